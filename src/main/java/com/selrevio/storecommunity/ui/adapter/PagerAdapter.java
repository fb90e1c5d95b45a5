/*
 * Serves fragments from the list given to setItems and titles them by matching index. It reports
 * every page as changed, so notifyDataSetChanged rebuilds the pages.
 */
package com.selrevio.storecommunity.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrevio.storecommunity.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment 分页适配器，页面与标题一一对应(第 i 个标题属于第 i 个页面)
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Empty until setItems is called, so the pager shows no pages.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list throws from List.get.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // 标题比页面少时，多出的页面没有标题
        return position < mTitles.size() ? mTitles.get(position) : "";
    }

    /**
     * 列表按引用保存，调用方清空重填同一个列表后再调用本方法即可刷新
     */
    public void setItems(List<BaseFragment> fragments, List<String> titles) {
        mFragments = fragments;
        mTitles = titles;
        notifyDataSetChanged();
    }

    public void setItems(List<BaseFragment> fragments, String[] titles) {
        mFragments = fragments;
        // Arrays.asList keeps a fixed-size view over the array, so later changes to its elements
        // show up as titles.
        mTitles = Arrays.asList(titles);
        notifyDataSetChanged();
    }

    /**
     * 返回 POSITION_NONE，每次 notifyDataSetChanged 都重建页面，换成新的 Fragment 后能显示出来
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
