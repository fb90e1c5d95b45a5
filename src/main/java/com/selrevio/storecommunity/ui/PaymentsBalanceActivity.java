/*
 * Shows the statement screen as three swipeable tabs, each an IncomeBalanceFragment created with
 * its tab index 0, 1 or 2 and paired with the title at the same position in mTabTitles. The screen
 * has no presenter, so newPresent returns null.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.ui.adapter.PagerAdapter;
import com.selrevio.storecommunity.ui.fragment.IncomeBalanceFragment;

import java.util.ArrayList;
import java.util.List;

public class PaymentsBalanceActivity extends BaseSwipeBackActivity {

    @BindView(R.id.vp_turnover)
    ViewPager vpTurnover;
    @BindView(R.id.tab_turnover)
    TabLayout tabTurnover;
    /**
     * Order matters: the index passed to each fragment equals its title's position in this array.
     */
    private String[] mTabTitles = {"收入", "支出", "全部"};
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout layout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_payments_balance, layout, true);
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
        mToolBar.setCenterTitle(R.string.receipt_and_disbursement_statement)
                .setNavigationWithClick(view -> PaymentsBalanceActivity.this.onBackPressed());

        // One fragment per title, so adding a title here adds a page.
        for (int i = 0; i < mTabTitles.length; i++) {
            mFragmentList.add(IncomeBalanceFragment.newInstance(i));
        }

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.setItems(mFragmentList, mTabTitles);
        vpTurnover.setAdapter(adapter);
        // A limit of 2 with three pages keeps every fragment alive, so switching tabs does not
        // recreate them.
        vpTurnover.setOffscreenPageLimit(2);

        tabTurnover.setTabMode(TabLayout.MODE_FIXED);
        // Tab labels come from the adapter set above, which holds the titles from setItems.
        tabTurnover.setupWithViewPager(vpTurnover);

        vpTurnover.setCurrentItem(0);
    }

    @Override
    public String logCti() {
        return "收支明细";
    }

    @Override
    public String logCur() {
        return "PaymentsBalance";
    }

}
