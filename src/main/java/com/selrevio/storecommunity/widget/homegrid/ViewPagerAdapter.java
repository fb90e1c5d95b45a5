/*
 * Pager adapter over a fixed list of ready-made views, one page per view, where each page's key
 * object is the view itself.
 */
package com.selrevio.storecommunity.widget.homegrid;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter<T extends View> extends PagerAdapter {

    private List<T> mViewList;

    public ViewPagerAdapter(List<T> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public int getCount() {
        if (mViewList == null)
            return 0;
        return mViewList.size();
    }

    /**
     * 销毁条目
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the view from the pager but keeps it in the list, so it can be added again when
        // the page comes back.
        container.removeView(mViewList.get(position));
    }

    /**
     * 初始化条目
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }


}
