/*
 * Shows the customer list screen: a search box placed in the toolbar above two tabs, each a
 * MemberListFragment, in a ViewPager. The search term is kept in mSearchContent and pushed to the
 * fragment on the current page when Enter is pressed. Switching pages clears both the box and the
 * term, then pushes an empty search to the newly shown fragment. The tab titles and fragmentList
 * are built in the same order and handed to the adapter together.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.presents.PMemberListingImpl;
import com.selrevio.storecommunity.ui.adapter.ViewPagerFragmentAdapter;
import com.selrevio.storecommunity.ui.fragment.MemberListFragment;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

import java.util.ArrayList;
import java.util.List;

public class MemberListingActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tab_member_list)
    TabLayout tabMemberList;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private SearchViewHolder viewHolder;
    /**
     * Last submitted term; it becomes an empty string after a blank submit or a page change.
     */
    private String mSearchContent;
    private List<String> tabs;
    private List<MemberListFragment> fragmentList;
    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public boolean needKeyBoardBugAssist() {
        return false;
    }

    @Override
    protected void updateViews(boolean isRefreshing) {

    }

    /**
     * Holds the search box from view_common_search_view, which is inflated separately and added to
     * the toolbar, so it is bound on its own rather than together with the activity's views.
     */
    static class SearchViewHolder {
        @BindView(R.id.et_search)
        AddClearButtonEditText etSearch;

        SearchViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_member_list, parent, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Inflated without a parent so that it can be handed to the toolbar's center slot.
        View inflateView = LayoutInflater.from(this).inflate(R.layout.view_common_search_view, null);
        viewHolder = new SearchViewHolder(inflateView);
        viewHolder.etSearch.setHint(R.string.name_or_phone);
        mToolBar.addCenterView(inflateView).setNavigationWithClick(v -> onBackPressed());
        viewHolder.etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down of Enter runs a search, so the matching key-up does not run a
            // second one. Returning true consumes the event, while other keys return false so
            // typing still works.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideSoftKeyBoard();
                // Blank text submits an empty string rather than null.
                if (ValueUtils.isNotEmpty(viewHolder.etSearch.getText())) {

                    mSearchContent = viewHolder.etSearch.getText().toString();
                } else {
                    mSearchContent = "";
                }
                // Guards against a null or empty fragment list; the search goes only to the
                // fragment on the visible page.
                if (ValueUtils.isListNotEmpty(fragmentList)) {
                    fragmentList.get(viewpager.getCurrentItem()).memberSearch(mSearchContent);
                }
                return true;
            }

            return false;
        });
        tabMemberList.setupWithViewPager(viewpager);
        tabMemberList.setTabMode(TabLayout.MODE_FIXED);
        tabs = new ArrayList<>();
        tabs.add("全部客户");
        tabs.add("扫码购客户");
        fragmentList = new ArrayList<>();
        fragmentList.add(MemberListFragment.newInstance("1"));
        fragmentList.add(MemberListFragment.newInstance("2"));
        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        viewPagerFragmentAdapter.setItems(fragmentList, tabs);
        viewpager.setAdapter(viewPagerFragmentAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page starts without a search term. For example, leaving a page with abc
                // entered shows the next page with an empty box and calls memberSearch("") on it.
                viewHolder.etSearch.setText("");
                mSearchContent = "";
                fragmentList.get(position).memberSearch(mSearchContent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ImmersionBar.with(this).setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // When the keyboard closes while a term is held, only the box text is cleared and
                // mSearchContent keeps the term. For example, if Enter submits abc and the
                // keyboard then reports closed, the box empties but abc stays stored.
                if (!isPopup) {
                    if (ValueUtils.isStrNotEmpty(mSearchContent)) {
                        viewHolder.etSearch.setText("");
                    }
                }
            }
        });
    }

    @Override
    public PMemberListingImpl newPresent() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public String logCti() {
        return "客户";
    }

    @Override
    public String logCur() {
        return "MemberListing";
    }
}
