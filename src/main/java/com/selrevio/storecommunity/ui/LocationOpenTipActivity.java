/*
 * Shows the activity_location_open_tip layout with no title bar and a single tappable view.
 * Tapping that view opens NearbyAddressActivity with the boolean extra "NoNeedBackArrow" set to
 * true, then closes this screen. The back key goes to a DoubleClickExitUtils helper that initData
 * creates, and newPresent supplies the PLocationOpenTipImpl presenter.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.presents.PLocationOpenTipImpl;
import com.selrevio.storecommunity.utils.DoubleClickExitUtils;
import com.selrevio.storecommunity.utils.UtilTools;

public class LocationOpenTipActivity extends BaseActivity<PLocationOpenTipImpl> {

    /**
     * Created in initData. While it is still null, onKeyDown skips it and the back key gets the
     * base class handling.
     */
    private DoubleClickExitUtils doubleClick;

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_location_open_tip, llContent, true);
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        doubleClick = new DoubleClickExitUtils(this);
    }


    @OnClick(R.id.tv_goNearbyAddressActivity)
    public void onViewClick(View v) {
        // Rapid repeat taps are dropped, so only one NearbyAddressActivity is opened per burst of
        // taps.
        if (UtilTools.isFastClick()) {
            return;
        }
        //定位
        Router.newIntent(this).to(NearbyAddressActivity.class).putBoolean("NoNeedBackArrow", true).launch();
        // Finishing right after the launch takes this screen off the back stack, so backing out of
        // the next screen does not return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键主动关闭应用
        if (keyCode == KeyEvent.KEYCODE_BACK && ValueUtils.isNotEmpty(doubleClick)) {
            // The helper's return value is passed on unchanged, so the helper alone decides
            // whether this back press is consumed.
            return doubleClick.onBackKeyDown();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public PLocationOpenTipImpl newPresent() {
        return new PLocationOpenTipImpl();
    }
}
