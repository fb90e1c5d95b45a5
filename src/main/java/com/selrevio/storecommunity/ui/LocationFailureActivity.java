/*
 * Shows a fixed location-failure screen whose only action opens NearbyAddressActivity and then
 * closes this screen. The title and analytics names are fixed strings.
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
import com.selrevio.storecommunity.presents.PLocationFailureImpl;
import com.selrevio.storecommunity.utils.UtilTools;

/**
 * 定位失败(首页定位权限提示选了"暂不授权")：提示用户手动选择所在地区。
 * 选择地址在 NearbyAddressActivity 里按关键字搜索，选中的地址(省、市、区和城市编码)通过
 * RxBus 交给首页。
 */
public class LocationFailureActivity extends BaseSwipeBackActivity<PLocationFailureImpl> {

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_location_failure, llContent, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * Nothing is loaded on this screen, so there is nothing to refresh.
     */
    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("定位失败")
                .setNavigationWithClick(v -> onBackPressed());
    }

    @OnClick(R.id.tv_choose_address)
    public void onViewClick(View v) {
        // A second fast tap is ignored, so the address page is not launched twice.
        if (UtilTools.isFastClick()) {
            return;
        }
        Router.newIntent(this).to(NearbyAddressActivity.class).launch();
        // 选择地址页返回时不再回到本页
        finish();
    }

    @Override
    public PLocationFailureImpl newPresent() {
        // The presenter is created here, but the activity itself makes no calls on it.
        return new PLocationFailureImpl();
    }

    @Override
    public String logCur() {
        return "LocationFailure";
    }

    @Override
    public String logCti() {
        return "定位失败";
    }
}
