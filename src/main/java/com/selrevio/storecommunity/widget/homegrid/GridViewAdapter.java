/*
 * Shows one page of a paged grid. Each adapter instance covers the slice of the shared list that
 * starts at curIndex * pageSize and turns page-local positions into absolute list indexes. getView
 * inflates a cell sized from the screen width, reuses it through a ViewHolder stored as the view
 * tag, binds title and image, and then passes the image view and absolute index to an optional
 * listener.
 */
package com.selrevio.storecommunity.widget.homegrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CommonItemInfo;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;            //视图容器
    private List<? extends CommonItemInfo> mData;
    private int curIndex;                       // 当前页
    private int pageSize;                     // 每页显示的最大条目数
    /**
     * May be null; getView then skips the callback. setListener can swap it after construction.
     */
    private GridViewPager.ImageSetListener listener;

    private int mScreenWidth;

    /**
     * Subtracted from the cell height when the list is long enough; see getView.
     */
    private int mPointHeight;


    public GridViewAdapter(Context context, int screenWidth, int pointHeight, List<? extends CommonItemInfo> mData, int curIndex, int pageSize, GridViewPager.ImageSetListener listener) {
        inflater = LayoutInflater.from(context);

        this.mData = mData;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.listener = listener;

        this.mScreenWidth = screenWidth;
        this.mPointHeight = pointHeight;
    }

    public void setListener(GridViewPager.ImageSetListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Full pages return pageSize and the last page returns the remainder. Example: 10 items,
        // pageSize 8. Page 0 gives 10 > 8, so 8; page 1 gives 10 > 16 false, so 10 - 8 = 2.
        return mData.size() > (curIndex + 1) * pageSize ? pageSize : (mData.size() - curIndex * pageSize);
    }


    @Override
    public CommonItemInfo getItem(int position) {
        // The position is relative to this page, so the page offset is added to index the shared
        // list.
        return mData.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View containView, ViewGroup parent) {

        ViewHolder vh;
        if (containView == null) {
            containView = inflater.inflate(R.layout.item_grid_view, parent, false);

            // Size is set only when a view is inflated; recycled cells keep theirs. The test uses
            // the whole list size, not this page's count, so every page built over the same list
            // gets the same cell height.
            if (mData.size() > 8) {
                // 条目较多时高度减去指示点的高度
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(mScreenWidth / 4, mScreenWidth / 4 - mPointHeight);
                containView.setLayoutParams(layoutParams);
            } else {
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(mScreenWidth / 4, mScreenWidth / 4);
                containView.setLayoutParams(layoutParams);
            }
            vh = new ViewHolder();
            vh.tv_grid_item = (TextView) containView.findViewById(R.id.tv_grid_item);
            vh.iv_grid_item = (UleImageView) containView.findViewById(R.id.iv_grid_item);
            containView.setTag(vh);
        } else {
            vh = (ViewHolder) containView.getTag();
        }
        // This absolute index is used both for the data lookup and for the listener, so callers
        // receive list positions rather than page positions.
        int posX = position + curIndex * pageSize;
        vh.tv_grid_item.setText(mData.get(posX).getTitle());
        vh.iv_grid_item.load(mData.get(posX).getImgUrl());
        // Runs after the default load, so the listener can adjust or replace the image that was
        // just requested.
        if (listener != null) {
            listener.setImage(vh.iv_grid_item, posX);
        }

        return containView;
    }

    private static class ViewHolder {
        TextView tv_grid_item;
        UleImageView iv_grid_item;
    }
}
