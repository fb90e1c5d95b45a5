/*
 * Vertical layout that pages a list of CommonItemInfo across a ViewPager, with one four-column
 * GridView per page and a row of page dots below. The setters for page size, width, dot height and
 * listeners only store values. init then splits the data into pages, creates a GridViewAdapter per
 * page from those values, maps item clicks back to whole-list indices and rebuilds the dots. The
 * page-change listener and setCurIndex both keep curIndex and the dots in step, and curIndex
 * survives a re-init when it still fits the new page count.
 */
package com.selrevio.storecommunity.widget.homegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CommonItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页宫格：把数据按 pageSize 分成多页，每页一个四列 GridView，放在 ViewPager 里，
 * 多于一页时下方显示页码圆点。先设置 pageSize、宽度等，再调用 init 生成页面
 */
public class GridViewPager extends LinearLayout {

    private static final int NUM_COLUMNS = 4;

    private final Context mContext;
    /**
     * Given a generated id because it is created in code and has no id from a layout.
     */
    private final ViewPager mPager;
    private final LinearLayout mDotLayout;
    private final List<GridView> mPagerList = new ArrayList<>();
    /**
     * Holds the caller's list itself. Click handling reads its size and items again on each tap.
     */
    private List<? extends CommonItemInfo> mData = new ArrayList<>();
    private int pageCount;
    private int pageSize = 8;
    /**
     * 当前页面
     */
    private int curIndex = 0;
    private int mScreenWidth;
    /**
     * 下方圆点区域的高度（px）
     */
    private int mPointHeight;
    private GridItemClickListener gridItemClickListener;
    private ImageSetListener imageSetListener;

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;

        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        // A height of 0 with weight 1 lets the pager take whatever height the dot row leaves.
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mDotLayout = new LinearLayout(context);
        mDotLayout.setOrientation(HORIZONTAL);
        mDotLayout.setGravity(Gravity.CENTER);
        addView(mDotLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Keeps curIndex and the dots in step when the user swipes.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curIndex = position;
                updateDots();
            }
        });
    }

    /**
     * 按数据生成各页
     */
    public GridViewPager init(List<? extends CommonItemInfo> data) {
        // A null argument becomes an empty list, which gives zero pages, an empty pager and a
        // hidden dot row.
        mData = data == null ? new ArrayList<>() : data;
        // 向上取整，例如 17 项、每页 8 项为 3 页
        pageCount = (int) Math.ceil(mData.size() * 1.0 / pageSize);
        // Old pages are dropped, and the new ViewPagerAdapter set below replaces the previous one.
        mPagerList.clear();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = new GridView(mContext);
            gridView.setNumColumns(NUM_COLUMNS);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setSelector(android.R.color.transparent);
            // Each adapter gets its page index and the page size to select its slice, plus the
            // width, dot height and image listener as they stand at this call.
            gridView.setAdapter(new GridViewAdapter(mContext, mScreenWidth, mPointHeight, mData, i, pageSize, imageSetListener));
            // Captured per GridView, so a later setPageSize does not change the index math for
            // pages that are already built.
            final int page = i;
            final int size = pageSize;
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                if (gridItemClickListener == null) {
                    return;
                }
                // 页内位置换算成整个列表的下标
                int index = page * size + position;
                if (index < mData.size()) {
                    gridItemClickListener.click(position, index, mData.get(index));
                }
            });
            mPagerList.add(gridView);
        }
        mPager.setAdapter(new ViewPagerAdapter<>(mPagerList));
        // Keeps the current page across a re-init when it still exists. Otherwise it returns to
        // the first page, for example when the pager was on page 3 and now only 2 pages exist.
        if (curIndex >= pageCount) {
            curIndex = 0;
        }
        // false jumps to the page without a scroll animation.
        mPager.setCurrentItem(curIndex, false);
        buildDots();
        return this;
    }

    /**
     * Recreates one dot per page. With one page or none, the row is left empty and hidden.
     */
    private void buildDots() {
        mDotLayout.removeAllViews();
        if (pageCount <= 1) {
            mDotLayout.setVisibility(GONE);
            return;
        }
        mDotLayout.setVisibility(VISIBLE);
        int dotHeight = ViewUtils.dp2px(mContext, 4);
        int margin = ViewUtils.dp2px(mContext, 2);
        if (mPointHeight > 0) {
            // Keeps the dot row at least as tall as the configured point height. A value of 0
            // leaves the row's wrap-content height.
            mDotLayout.setMinimumHeight(mPointHeight);
        }
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(mContext);
            LayoutParams lp = new LayoutParams(dotHeight, dotHeight);
            lp.setMargins(margin, 0, margin, 0);
            mDotLayout.addView(dot, lp);
        }
        // Sets the widths and backgrounds, which were left unset when the dots were added.
        updateDots();
    }

    /**
     * 当前页的圆点加宽到 15dp，其余 4dp
     */
    private void updateDots() {
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            View dot = mDotLayout.getChildAt(i);
            ViewGroup.LayoutParams lp = dot.getLayoutParams();
            boolean selected = i == curIndex;
            // Only the width changes; the height stays at the 4dp from buildDots.
            lp.width = ViewUtils.dp2px(mContext, selected ? 15 : 4);
            dot.setLayoutParams(lp);
            dot.setBackgroundResource(selected ? R.drawable.dot_selected_index : R.drawable.dot_normal_index);
        }
    }

    /**
     * 下次 init 时生效
     */
    public GridViewPager setPageSize(int pageSize) {
        // Values that are not positive are ignored, so the division in init never uses zero.
        if (pageSize > 0) {
            this.pageSize = pageSize;
        }
        return this;
    }

    public GridViewPager setScreenWidth(int screenWidth) {
        // Overrides the display width read in the constructor. It is used only by adapters created
        // on the next init.
        mScreenWidth = screenWidth;
        return this;
    }

    /**
     * @param pointHeight 下方圆点区域的高度（px），数据多于一页时格子高度减去该值
     */
    public GridViewPager setBottomPointHeight(int pointHeight) {
        // Read by init when it creates adapters and by buildDots, so it has to be set before init
        // to take effect.
        mPointHeight = pointHeight;
        return this;
    }

    public GridViewPager setGridItemClickListener(GridItemClickListener gridItemClickListener) {
        // Read when a tap happens, so it can be set before or after init.
        this.gridItemClickListener = gridItemClickListener;
        return this;
    }

    /**
     * 已生成的页面也会用上新的监听
     */
    public GridViewPager setImageSetListener(ImageSetListener imageSetListener) {
        this.imageSetListener = imageSetListener;
        // The cast holds because init installs only GridViewAdapter instances.
        for (GridView grid : mPagerList) {
            ((GridViewAdapter) grid.getAdapter()).setListener(imageSetListener);
        }
        return this;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public GridViewPager setCurIndex(int curIndex) {
        // Negative values are ignored. The upper bound is checked only once init has produced
        // pages; before that, any non-negative value is stored and init checks it again.
        if (curIndex < 0 || (pageCount > 0 && curIndex >= pageCount)) {
            return this;
        }
        this.curIndex = curIndex;
        // Animated move. The page-change listener also updates curIndex and the dots when the page
        // actually changes.
        mPager.setCurrentItem(curIndex);
        updateDots();
        return this;
    }

    /**
     * gridIndex is the position within the page; dataIndex is the position in the whole list.
     */
    public interface GridItemClickListener {
        void click(int gridIndex, int dataIndex, CommonItemInfo data);
    }

    public interface ImageSetListener {
        void setImage(UleImageView imageView, int position);
    }
}
