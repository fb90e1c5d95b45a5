/*
 * Shows the user's coupons on two ViewPager pages, usable and used, each a fragment, under two tab
 * labels with underlines. Tapping a label recolors the tabs and moves the pager. Swiping the pager
 * fires onPageSelected, which only recolors, so both paths end with the same tab highlighted.
 * There is no presenter and nothing to reload.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.ui.adapter.ViewPagerFragmentAdapter;
import com.selrevio.storecommunity.ui.fragment.MyUsableCouponFragment;
import com.selrevio.storecommunity.ui.fragment.MyUsedCouponFragment;
import com.selrevio.storecommunity.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the page-change listener of its own ViewPager.
 */
public class MyCouponActivity extends BaseSwipeBackActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_usable_coupon)
    TextView tvUsableCoupon;
    @BindView(R.id.view_usable_coupon_line)
    View viewUsableCouponLine;
    @BindView(R.id.tv_used_coupon)
    TextView tvUsedCoupon;
    @BindView(R.id.view_used_coupon_line)
    View viewUsedCouponLine;
    @BindView(R.id.vp_my_coupon)
    ViewPager vpMyCoupon;
    /**
     * 可用优惠券
     */
    private static final int POSITION_USABLE = 0;
    /**
     * 已使用优惠券
     */
    private static final int POSITION_USED = 1;

    /**
     * Tab titles; their order must match mFragmentList and the POSITION constants.
     */
    private List<String> mTabList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ViewPagerFragmentAdapter mAdapter;

    @Override
    public void initData(Bundle instance) {
        mTabList.add("可用");
        mTabList.add("已用");
        // Index 0 gets the usable-coupon fragment and every other index gets the used one; both
        // receive the analytics agent.
        for (int i = 0; i < mTabList.size(); i++) {
            if (i == POSITION_USABLE) {
                mFragmentList.add(MyUsableCouponFragment.newInstance().setUleAnalyticsAgent(uleAnalyticsAgent));
            } else {
                mFragmentList.add(MyUsedCouponFragment.newInstance().setUleAnalyticsAgent(uleAnalyticsAgent));
            }
        }
        mToolBar.setCenterTitle(R.string.title_my_coupon).setNavigationWithClick(v -> MyCouponActivity.this.onBackPressed());
        // The adapter is attached to the pager before its items are set.
        mAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        vpMyCoupon.setAdapter(mAdapter);
        mAdapter.setItems(mFragmentList, mTabList);
        vpMyCoupon.addOnPageChangeListener(this);
        // Starts on the usable tab and sets its colors directly, without relying on a page-change
        // callback.
        setUsableCoupon(true);
    }

    /**
     * Empty: the fragments hold the data, so there is nothing to refresh here.
     */
    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public Object newPresent() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public View getContentLayoutById(LinearLayout parentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_my_coupon, parentLayout, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCur() {
        return "MyCoupon";
    }

    @Override
    public String logCti() {
        return "优惠券列表";
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Passes false because the pager is already on this page; only the tab colors change.
        switch (position) {
            case POSITION_USABLE:
                setUsableCoupon(false);
                break;
            case POSITION_USED:
                setUsedCoupon(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 选中可用优惠券标签，isClick 为 true 时同时切换页面
     */
    private void setUsableCoupon(boolean isClick) {
        // The chosen tab's text and underline get the selected color, and the other tab's text and
        // underline get the unselected one.
        tvUsableCoupon.setTextColor(0xffc60a1e);
        tvUsedCoupon.setTextColor(0xffd9d9d9);
        viewUsableCouponLine.setBackgroundColor(0xffc60a1e);
        viewUsedCouponLine.setBackgroundColor(0xffd9d9d9);
        if (isClick) {
            // Moving the pager fires onPageSelected, which reapplies these colors with false and
            // stops there, so there is no loop.
            vpMyCoupon.setCurrentItem(0);
        }
    }

    /**
     * 选中已用优惠券标签，isClick 为 true 时同时切换页面
     */
    private void setUsedCoupon(boolean isClick) {
        // Same as setUsableCoupon with the two tabs swapped.
        tvUsedCoupon.setTextColor(0xffc60a1e);
        tvUsableCoupon.setTextColor(0xffd9d9d9);
        viewUsableCouponLine.setBackgroundColor(0xffd9d9d9);
        viewUsedCouponLine.setBackgroundColor(0xffc60a1e);
        if (isClick) {
            vpMyCoupon.setCurrentItem(1);
        }
    }

    @OnClick({R.id.tv_usable_coupon, R.id.tv_used_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_usable_coupon:
                // isFastClick drops rapid repeat taps before switching.
                if (UtilTools.isFastClick()) {
                    return;
                }
                setUsableCoupon(true);
                break;
            case R.id.tv_used_coupon:
                if (UtilTools.isFastClick()) {
                    return;
                }
                setUsedCoupon(true);
                break;
        }
    }
}
