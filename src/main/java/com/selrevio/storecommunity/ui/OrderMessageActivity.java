/*
 * Shows order messages in two swipeable tabs, one for each entry in mTabTitles, each backed by an
 * OrderMessageFragment created with that title. initData builds the fragment list and attaches a
 * PagerAdapter to the ViewPager and an indicator adapter to the ScrollIndicatorView. It then keeps
 * the two in step: a tab tap moves the pager, and pager scrolling and page selection move the
 * indicator. Tab position, title index and fragment index all refer to the same slot, so the order
 * of mTabTitles sets the order of every tab.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.ui.adapter.PagerAdapter;
import com.selrevio.storecommunity.ui.fragment.OrderMessageFragment;
import com.selrevio.storecommunity.widget.indicator.Indicator;
import com.selrevio.storecommunity.widget.indicator.ScrollIndicatorView;
import com.selrevio.storecommunity.widget.indicator.TextWidthColorBar;

import java.util.ArrayList;
import java.util.List;

/**
 * ════════════════════════════
 * 类说明： 成单消息/退单消息
 * ════════════════════════════
 */
public class OrderMessageActivity extends BaseSwipeBackActivity
        implements Indicator.OnItemSelectedListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.pagerIndicator)
    ScrollIndicatorView pagerIndicator;
    @BindView(R.id.vp_order_message)
    ViewPager vpOrderMessage;
    /**
     * The array's length sets the tab count for both the indicator and the fragment list, so
     * adding a title adds a tab and a fragment together.
     */
    private String[] mTabTitles = new String[]{"成单消息", "退单消息"};
    /**
     * Filled only in initData, one fragment per title in title order, so index 0 holds the first
     * tab's fragment.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>(2);

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout ll) {
        return LayoutInflater.from(this).inflate(R.layout.activity_order_message, ll, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        mToolBar.setCenterTitle(R.string.order_message)
                .setNavigationWithClick(v -> onBackPressed());

        for (String title : mTabTitles) {
            mFragmentList.add(OrderMessageFragment.newInstance(title));
        }

        // The adapter gets its fragments and titles only at the end of initData, after the pager,
        // listeners and indicator are wired.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        vpOrderMessage.setAdapter(pagerAdapter);

        // indicatorAdapter is declared further down, but field initializers run at construction,
        // so it is already set when initData runs.
        pagerIndicator.setAdapter(indicatorAdapter);
        pagerIndicator.setOnItemSelectListener(this);
        vpOrderMessage.addOnPageChangeListener(this);
        vpOrderMessage.setCurrentItem(0);

        pagerIndicator.setScrollBar(new TextWidthColorBar(context, pagerIndicator,
                -1, ViewUtils.dp2px(context, 2.0F)));
        pagerIndicator.setSplitAuto(false);
        pagerAdapter.setItems(mFragmentList, mTabTitles);
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public String logCur() {
        return "OrderMessage";
    }

    @Override
    public String logCti() {
        return "订单消息";
    }

    /**
     * getCount and getView both read mTabTitles, so the tab count and tab labels always come from
     * the same array.
     */
    private Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
        @Override
        public int getCount() {
            return mTabTitles.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without attaching to parent, so the indicator can add the returned view
                // itself; a non-null convertView is reused and only relabelled.
                convertView = LayoutInflater.from(context).inflate(R.layout.view_single_classification_tab, parent, false);
            }
            // The cast requires view_single_classification_tab to have a TextView as its root; any
            // other root throws ClassCastException here.
            TextView textView = (TextView) convertView;
            textView.setText(mTabTitles[position]);

            return convertView;
        }
    };

    @Override
    public void onItemSelected(View selectItemView, int select, int preSelect) {
        // Selecting tab 1 sets pager item 1, which then fires onPageSelected and sets the
        // indicator to index 1 as well.
        vpOrderMessage.setCurrentItem(select);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Forwards the position and offset of partial scrolls, not only settled pages, so the
        // indicator can track a swipe in progress.
        pagerIndicator.onPageScrolled(i, v, i1);
    }

    @Override
    public void onPageSelected(int i) {
        pagerIndicator.setCurrentItem(i, true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
