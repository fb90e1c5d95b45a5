/*
 * Shows one message's time, title and body, all read from the time, title and content extras of
 * the launching Intent. Nothing is loaded from the network and no presenter is created; the screen
 * is filled once in initData.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.utils.DateUtils;

public class MessageDetail extends BaseSwipeBackActivity {

    @BindView(R.id.txt_msg_detail_time)
    TextView txtMsgDetailTime;
    @BindView(R.id.tv_msg_detail_title)
    TextView tvMsgDetailTitle;
    @BindView(R.id.tv_msg_detail_content)
    TextView tvMsgDetailContent;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefreshing) {

    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_push_message_detail, parent, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.message_detail).setNavigationWithClick(view -> onBackPressed());
        Intent intent = getIntent();
        // When there is no Intent, the views are left unfilled.
        if (ValueUtils.isNotEmpty(intent)) {
            // A missing or empty time shows 刚刚 instead. The lists hand epoch milliseconds, shown
            // as the lists show them.
            if (TextUtils.isEmpty(intent.getStringExtra("time"))) {
                txtMsgDetailTime.setText("刚刚");
            } else {
                // The time extra is formatted as year-month-day with a 24-hour time of day, down
                // to seconds.
                txtMsgDetailTime.setText(DateUtils.formatData(intent.getStringExtra("time"), "yyyy-MM-dd HH:mm:ss"));
            }
            tvMsgDetailTitle.setText(intent.getStringExtra("title"));
            // Two tab characters in front indent the first line of the body.
            tvMsgDetailContent.setText("\t\t" + intent.getStringExtra("content"));
        }
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public String logCti() {
        return "消息详情";
    }

    @Override
    public String logCur() {
        return "MessageDetail";
    }
}
