/*
 * Shows the message center menu: five entries, each opening its own message list activity through
 * Router. The @OnClick on onViewClicked routes all five ids into one switch, where each case
 * checks UtilTools.isFastClick before launching, so a rapid second tap opens nothing.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.utils.UtilTools;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseSwipeBackActivity {

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefreshing) {

    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_center_message, parent, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.messages_center).setNavigationWithClick(view -> onBackPressed());
    }

    @Override
    public Object newPresent() {
        return null;
    }

    /**
     * Each click arrives here after the binding class's own debounce, so isFastClick acts as a
     * second, time-based check.
     */
    @OnClick({R.id.tv_normal_message, R.id.tv_activity_message, R.id.tv_express_message, R.id.tv_wallet_message, R.id.tv_order_message})
    public void onViewClicked(View view) {
        // Each id maps to one fixed target activity and launches it with no extras.
        switch (view.getId()) {
            case R.id.tv_normal_message:
                if (UtilTools.isFastClick())
                    return;
                Router.newIntent(context).to(NormalMessageActivity.class).launch();
                break;
            case R.id.tv_activity_message:
                if (UtilTools.isFastClick())
                    return;
                Router.newIntent(context).to(ActivityMessageActivity.class).launch();
                break;
            case R.id.tv_express_message:
                if (UtilTools.isFastClick())
                    return;
                Router.newIntent(context).to(ExpressMessageActivity.class).launch();
                break;
            case R.id.tv_wallet_message:
                if (UtilTools.isFastClick())
                    return;
                Router.newIntent(context).to(WalletMessageActivity.class).launch();
                break;
            case R.id.tv_order_message:
                if (UtilTools.isFastClick())
                    return;
                Router.newIntent(context).to(OrderMessageActivity.class).launch();
                break;
        }
    }

    @Override
    public String logCti() {
        return "消息中心";
    }

    @Override
    public String logCur() {
        return "MessageCenter";
    }
}
