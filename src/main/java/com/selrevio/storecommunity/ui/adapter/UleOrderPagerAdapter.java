/*
 * Supplies the order-list ViewPager with fragments and titles kept in two parallel lists, where
 * index i of each list describes the same page. The lists can be replaced, appended to, trimmed,
 * swapped or retitled, and every change calls notifyDataSetChanged. Because getItemPosition
 * returns POSITION_NONE, each change makes the pager rebuild all of its pages.
 */
package com.selrevio.storecommunity.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrevio.storecommunity.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 订单列表分页适配器
 */
public class UleOrderPagerAdapter extends FragmentStatePagerAdapter {

    List<BaseFragment> mFragments = new ArrayList<>();
    List<String> mTitles = new ArrayList<>();

    public UleOrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }


    /**
     * Stores the given lists by reference. Both must have the same length, and they must be
     * mutable for the add and delete methods to work later.
     */
    public void setItems(List<BaseFragment> fragments, List<String> titles) {
        mFragments = fragments;
        mTitles = titles;
        notifyDataSetChanged();
    }

    /**
     * Arrays.asList gives a fixed-size title list, so a later addItem or delItem throws
     * UnsupportedOperationException.
     */
    public void setItems(List<BaseFragment> fragments, String[] titles) {
        mFragments = fragments;
        mTitles = Arrays.asList(titles);
        notifyDataSetChanged();
    }


    public void addItem(BaseFragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
        notifyDataSetChanged();
    }

    public void delItem(int position) {
        mTitles.remove(position);
        mFragments.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the removed index, or -1 with nothing changed when no title matches; only the first
     * matching title is removed.
     */
    public int delItem(String title) {
        int idx = mTitles.indexOf(title);
        if (idx != -1) {
            delItem(idx);
        }
        return idx;
    }

    public void swapItems(int fromPosition, int toPosition) {
        Collections.swap(mTitles, fromPosition, toPosition);
        Collections.swap(mFragments, fromPosition, toPosition);
        notifyDataSetChanged();
    }

    public void modifyTitle(int position, String title) {
        mTitles.set(position, title);
        notifyDataSetChanged();
    }


    /**
     * Reports every page as changed so that notifyDataSetChanged recreates all pages, which lets
     * removals and swaps take effect.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
