/*
 * Binds one push message to each row: time, title, indented body text and an optional picture.
 * Each field is written on every bind, including the cleared or hidden cases, because rows are
 * recycled.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.PushModel;
import com.selrevio.storecommunity.utils.DateUtils;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<PushModel.PushData.PushMsg, BaseViewHolder> {

    public MessageAdapter(@Nullable List<PushModel.PushData.PushMsg> data) {
        super(R.layout.item_push_message, data);
    }

    /**
     * SetTextI18n is suppressed because the body text is built by concatenation with a fixed
     * indentation prefix of two ideographic spaces.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, PushModel.PushData.PushMsg item) {
        // The time text is formatted when createTime is non-empty and cleared otherwise.
        if (ValueUtils.isStrNotEmpty(item.getCreateTime())) {
            String time = DateUtils.formatData(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            ((TextView) helper.getView(R.id.tv_push_time)).setText(time);
        } else {
            ((TextView) helper.getView(R.id.tv_push_time)).setText("");
        }

        ((TextView) helper.getView(R.id.tv_push_title)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_msg_content)).setText("\u3000\u3000" + item.getContent());
        String picUrl = item.getPic();
        // The picture view is shown and loaded only when the URL passes isStrNotEmptyAndNull.
        // Otherwise it is set GONE, so the row closes up instead of keeping the space.
        if (ValueUtils.isStrNotEmptyAndNull(picUrl)) {
            helper.getView(R.id.iv_push_image).setVisibility(View.VISIBLE);
            ((UleImageView) helper.getView(R.id.iv_push_image)).load(picUrl);
        } else {
            helper.getView(R.id.iv_push_image).setVisibility(View.GONE);
        }
    }
}
