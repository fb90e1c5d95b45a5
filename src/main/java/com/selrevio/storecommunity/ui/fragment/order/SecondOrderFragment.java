/*
 * Hosts four order lists in a ViewPager with fixed tabs: all, awaiting payment, awaiting shipping
 * and awaiting receipt. Each tab is an OrderFragment that shares this fragment's category, listing
 * flag and analytics agent and has its own status code. initData reads currentPosition only once,
 * at the end, so setFlag has to run before initData for its tab to be selected. The fragment has
 * no presenter, and updateViews does nothing.
 */
package com.selrevio.storecommunity.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.ui.adapter.UleOrderPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SecondOrderFragment extends BaseFragment {

    /**
     * Argument key for categoryName, which each child list receives as its belonging value, for
     * example "2" for my orders.
     */
    private static final String CATEGORY_NAME = "single_second_tab_name";
    private String categoryName;
    private String showMyListing;

    @BindView(R.id.tab_layout_order)
    TabLayout tabLayoutOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    private UleOrderPagerAdapter pagerAdapter;
    private List<String> mTabTitles = new ArrayList<>(4);
    private List<BaseFragment> mFragmentList = new ArrayList<>(4);
    private int currentPosition = 0;


    public static SecondOrderFragment newInstance(String categoryName, String showMyListing) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_NAME, categoryName);
        // An empty listing flag is not stored, so showMyListing is null when the children are
        // created.
        if (ValueUtils.isStrNotEmpty(showMyListing)) {
            args.putString(OrderConstant.SHOW_MY_LISTING, showMyListing);
        }

        SecondOrderFragment fragment = new SecondOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout parentView) {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_second_order, parentView, true);
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (ValueUtils.isNotEmpty(getArguments())) {
            categoryName = getArguments().getString(CATEGORY_NAME);
            showMyListing = getArguments().getString(OrderConstant.SHOW_MY_LISTING);
        }

        // With four pages, a limit of 3 keeps every tab's fragment attached once it has been
        // created.
        vpOrder.setOffscreenPageLimit(3);

        pagerAdapter = new UleOrderPagerAdapter(getChildFragmentManager());
        // These titles must stay in the same order as the fragments added below, since tab i shows
        // title i.
        mTabTitles.add("全部");
        mTabTitles.add("待付款");
        mTabTitles.add("待发货");
        mTabTitles.add("待签收");
        // Status codes in order: empty for all, then "3", "4" and "5", matching the tab titles
        // above.
        mFragmentList.add(OrderFragment.newInstance(categoryName, OrderConstant.ALL_ORDER_STATUS,showMyListing).setUleAnalyticsAgent(uleAnalyticsAgent));
        mFragmentList.add(OrderFragment.newInstance(categoryName, OrderConstant.WAIT_PAY_ORDER_STATUS,showMyListing).setUleAnalyticsAgent(uleAnalyticsAgent));
        mFragmentList.add(OrderFragment.newInstance(categoryName, OrderConstant.WAIT_DELIVER_ORDER_STATUS,showMyListing).setUleAnalyticsAgent(uleAnalyticsAgent));
        mFragmentList.add(OrderFragment.newInstance(categoryName, OrderConstant.WAIT_RECEIPT_ORDER_STATUS,showMyListing).setUleAnalyticsAgent(uleAnalyticsAgent));
        pagerAdapter.setItems(mFragmentList, mTabTitles);

        vpOrder.setAdapter(pagerAdapter);
        tabLayoutOrder.setTabMode(TabLayout.MODE_FIXED);
        tabLayoutOrder.setupWithViewPager(vpOrder);

        //是否切换到指定页面
        Logger.d("currentPosition=" + currentPosition);
        // Uses whatever setFlag stored before this point; the default is the first tab.
        vpOrder.setCurrentItem(currentPosition);
    }

    public void setFlag(String flag) {
        //设置跳转的翻页tab
        if (ValueUtils.isStrNotEmptyAndNull(flag)) {
            currentPosition = ValueUtils.parseInt(flag);
        }
    }
}
