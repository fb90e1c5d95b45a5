/*
 * Lays out adapter-supplied tabs in a row. An optional pinned first tab sits in its own container
 * on the left, and the other tabs go into a LinearLayout inside a HorizontalScrollView that takes
 * the remaining width. rebuildTabs turns adapter data into tab views; it runs on setAdapter, on
 * adapter change, and when the split or pinned mode changes. setCurrentItem and onPageScrolled
 * store mScrollPosition and mScrollOffset, which dispatchDraw uses to paint the TextWidthColorBar
 * over the children, and both call scrollToTab to center the tab being moved to.
 */
package com.selrevio.storecommunity.widget.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可横向滚动的标签指示器。标签由 {@link Indicator.IndicatorAdapter} 提供，选中的标签会滚到中间，
 * 标签下方的滑动条随 ViewPager 的滑动移动（需把 onPageScrolled 转给本 View）。
 * setPinnedTabView(true) 时第一个标签固定在左侧，不随其它标签滚动
 */
public class ScrollIndicatorView extends LinearLayout implements Indicator {

    /**
     * 固定标签的容器
     */
    private final LinearLayout mPinnedLayout;
    private final HorizontalScrollView mScrollView;
    /**
     * 可滚动标签的容器
     */
    private final LinearLayout mTabLayout;
    /**
     * Every tab in adapter order, the pinned one included, so an index here equals the adapter
     * position used by selection, scrolling and drawing.
     */
    private final List<View> mTabViews = new ArrayList<>();

    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private TextWidthColorBar mScrollBar;
    private boolean mSplitAuto;
    private boolean mPinnedTabView;

    /**
     * Selected adapter position; never negative, and clamped to count - 1 whenever tabs exist.
     */
    private int mSelected;
    /**
     * ViewPager 滑动中的位置与偏移，用于绘制滑动条
     */
    private int mScrollPosition;
    private float mScrollOffset;

    /**
     * Registered only on the current adapter, so that adapter's notifyDataSetChanged rebuilds
     * these tabs.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        mPinnedLayout = new LinearLayout(context);
        mPinnedLayout.setOrientation(HORIZONTAL);
        mPinnedLayout.setVisibility(GONE);
        // Stays gone until a pinned tab exists, so it takes no width otherwise.
        addView(mPinnedLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mScrollView = new HorizontalScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // 滑动条画在外层，滚动时需要重画
                ScrollIndicatorView.this.invalidate();
            }
        };
        mScrollView.setHorizontalScrollBarEnabled(false);
        mScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Width 0 with weight 1 lets the scroll area take whatever width the pinned container
        // leaves.
        addView(mScrollView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(HORIZONTAL);
        // Wraps content so the row can grow wider than the viewport and scroll; setFillViewport in
        // rebuildTabs stretches it when tabs split the width.
        mScrollView.addView(mTabLayout, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        // Detaches from the old adapter first; otherwise that adapter's later changes would still
        // rebuild these tabs.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        rebuildTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setScrollBar(TextWidthColorBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    /**
     * true 时各标签平分宽度，false 时按标签自身宽度排列
     */
    public void setSplitAuto(boolean splitAuto) {
        if (mSplitAuto != splitAuto) {
            mSplitAuto = splitAuto;
            rebuildTabs();
        }
    }

    /**
     * 第一个标签是否固定在左侧
     */
    public void setPinnedTabView(boolean pinnedTabView) {
        if (mPinnedTabView != pinnedTabView) {
            mPinnedTabView = pinnedTabView;
            rebuildTabs();
        }
    }

    @Override
    public int getCurrentItem() {
        return mSelected;
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = mTabViews.size();
        // Without tabs only the index is stored, and rebuildTabs clamps it once the count is
        // known: for example, 3 is stored, then 2 tabs arrive and it becomes 1.
        if (count == 0) {
            mSelected = Math.max(0, item);
            return;
        }
        // Clamps into range (7 with 5 tabs becomes 4, -2 becomes 0) and puts the bar at rest
        // exactly under that tab.
        mSelected = Math.max(0, Math.min(item, count - 1));
        mScrollPosition = mSelected;
        mScrollOffset = 0;
        updateSelectedState();
        scrollToTab(mSelected, 0, anim);
        invalidate();
    }

    /**
     * 由 ViewPager.OnPageChangeListener#onPageScrolled 转入，滑动条跟随页面移动
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Positions that have no tab are ignored, so the bar state never points outside mTabViews.
        if (position < 0 || position >= mTabViews.size()) {
            return;
        }
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        scrollToTab(position, positionOffset, false);
        invalidate();
    }

    /**
     * 按 adapter 重新生成标签，原来的标签 View 作为 convertView 复用
     */
    private void rebuildTabs() {
        // Copies the old tabs before clearing, so position i can hand old view i to getView as
        // convertView.
        List<View> oldViews = new ArrayList<>(mTabViews);
        mTabViews.clear();
        mPinnedLayout.removeAllViews();
        mTabLayout.removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Pinning needs at least one tab; with count 0 the pinned container stays gone.
        boolean pinned = mPinnedTabView && count > 0;
        mPinnedLayout.setVisibility(pinned ? VISIBLE : GONE);
        // Fill viewport makes the tab row at least as wide as the scroll view, which the weight-1
        // params below need in order to share that width.
        mScrollView.setFillViewport(mSplitAuto);
        for (int i = 0; i < count; i++) {
            LinearLayout container = pinned && i == 0 ? mPinnedLayout : mTabLayout;
            View convertView = i < oldViews.size() ? oldViews.get(i) : null;
            View tab = mAdapter.getView(i, convertView, container);
            // A reused view may still have a parent, and adding a view that already has one
            // throws, so it is detached first.
            ViewParent parent = tab.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(tab);
            }
            final int position = i;
            // Set on every rebuild so the captured position matches the tab's new index.
            tab.setOnClickListener(v -> onTabClick(v, position));
            // In split mode only the scrolling tabs share the width; the pinned tab always wraps
            // its content.
            LayoutParams lp = mSplitAuto && container == mTabLayout
                    ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(tab, lp);
            mTabViews.add(tab);
        }
        // Keeps the selection valid when the data shrinks: selected 5 with 3 tabs gives 2, and no
        // tabs gives 0.
        if (mSelected >= count) {
            mSelected = Math.max(0, count - 1);
        }
        mScrollPosition = mSelected;
        mScrollOffset = 0;
        updateSelectedState();
        // 布局完成后再把选中的标签滚到可见位置
        post(() -> scrollToTab(mSelected, 0, false));
        invalidate();
    }

    private void onTabClick(View tab, int position) {
        // Read before setCurrentItem changes mSelected. The listener fires even when the clicked
        // tab was already selected, and then preSelect equals position.
        int preSelect = mSelected;
        setCurrentItem(position, true);
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(tab, position, preSelect);
        }
    }

    private void updateSelectedState() {
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setSelected(i == mSelected);
        }
    }

    /**
     * The pinned tab is the only child of mPinnedLayout, so its parent identifies it.
     */
    private boolean isPinned(View tab) {
        return tab.getParent() == mPinnedLayout;
    }

    /**
     * 把 position 与 position + 1 之间（按 offset 插值）的位置滚到中间；固定标签对应滚到最左
     */
    private void scrollToTab(int position, float offset, boolean anim) {
        if (position < 0 || position >= mTabViews.size()) {
            return;
        }
        View tab = mTabViews.get(position);
        int target;
        // The pinned tab never moves, so the scroll view just returns to its start.
        if (isPinned(tab)) {
            target = 0;
        } else {
            // Center in mTabLayout coordinates, moved toward the next tab's center by offset.
            float center = tab.getLeft() + tab.getWidth() / 2f;
            if (offset > 0 && position + 1 < mTabViews.size()) {
                View next = mTabViews.get(position + 1);
                center += (next.getLeft() + next.getWidth() / 2f - center) * offset;
            }
            // Scroll x that puts that center in the middle of the viewport. For example, centers
            // at 350 and 500 with offset 0.5 give 425, and a 400 px viewport gives 225.
            // HorizontalScrollView clamps values outside its range.
            target = (int) (center - mScrollView.getWidth() / 2f);
        }
        // Animated for clicks, immediate while following the pager so the row keeps up with the
        // finger.
        if (anim) {
            mScrollView.smoothScrollTo(target, 0);
        } else {
            mScrollView.scrollTo(target, 0);
        }
    }

    /**
     * 标签中心在本 View 中的 x 坐标
     */
    private float tabCenterX(View tab) {
        if (isPinned(tab)) {
            // Pinned tabs do not scroll, so only the container and tab offsets are added.
            return mPinnedLayout.getLeft() + tab.getLeft() + tab.getWidth() / 2f;
        }
        // Adds each parent's offset, then subtracts the scroll, so the result is where the tab
        // currently shows.
        return mScrollView.getLeft() + mTabLayout.getLeft() + tab.getLeft() + tab.getWidth() / 2f
                - mScrollView.getScrollX();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the bar is painted on top of them.
        super.dispatchDraw(canvas);
        if (mScrollBar == null || mScrollPosition < 0 || mScrollPosition >= mTabViews.size()) {
            return;
        }
        View tab = mTabViews.get(mScrollPosition);
        float centerX = tabCenterX(tab);
        float width = mScrollBar.getWidth(tab);
        // Clipping is dropped as soon as either end is pinned, because the bar then has to cross
        // into the pinned area.
        boolean clip = !isPinned(tab);
        // Between two tabs, the center and the width both move linearly; for example, widths 40
        // and 80 at offset 0.25 give 50.
        if (mScrollOffset > 0 && mScrollPosition + 1 < mTabViews.size()) {
            View next = mTabViews.get(mScrollPosition + 1);
            centerX += (tabCenterX(next) - centerX) * mScrollOffset;
            width += (mScrollBar.getWidth(next) - width) * mScrollOffset;
            clip = clip && !isPinned(next);
        }
        // save and restore keep the clip from affecting later drawing.
        canvas.save();
        if (clip) {
            // 滚动区域的滑动条不画到固定标签上
            canvas.clipRect(mScrollView.getLeft(), 0, mScrollView.getRight(), getHeight());
        }
        // The bar's bottom edge sits on the bottom padding line.
        mScrollBar.draw(canvas, centerX, width, getHeight() - getPaddingBottom());
        canvas.restore();
    }
}
