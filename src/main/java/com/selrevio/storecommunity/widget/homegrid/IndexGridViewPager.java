/*
 * Shows a list of icon models as horizontally swiped pages of grids, with a row of dots marking
 * the current page. Setters are chained, then init splits the data into pages of pageSize items,
 * builds one GridView with its own IndexGridViewAdapter per page, and hands the grids to a
 * ViewPager. Page size, screen width and image listener are passed to each adapter when init runs,
 * so they should be set first. The click listeners are read at click time and may be set at any
 * point. A page-change listener keeps the selected dot in step with the pager through the shared
 * curIndex.
 */
package com.selrevio.storecommunity.widget.homegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.MainPageModel;

import java.util.ArrayList;
import java.util.List;

public class IndexGridViewPager extends RelativeLayout {
    private Context mContext;
    private LayoutInflater inflater;
    private ViewPager mPager;
    private List<GridView> mPagerList;
    private LinearLayout ll_circle;
    /**
     * Number of pages from the last init call; 0 when the data is empty.
     */
    private int pageCount;
    private List<MainPageModel.IconsModel> mData;
    /**
     * Items per page, used both when init splits the data and in the click index math, so changing
     * it after init does not re-split pages already built.
     */
    private int pageSize = 8;
    ViewGroup.LayoutParams layoutParams;
    View dot;
    /**
     * Default dot listener currently attached to the pager, kept so it can be removed before the
     * dots are rebuilt or replaced.
     */
    private ViewPager.OnPageChangeListener ovalPageListener;
    /**
     * 当前页面
     */
    private int curIndex = 0;
    private int mScreenWidth;
    /**
     * Set once a custom dot view is supplied; later init calls then leave the dot row alone.
     */
    private boolean hasCustomOval = false;
    private GridItemClickListener gridItemClickListener;
    private GridItemLongClickListener gridItemLongClickListener;
    private ImageSetListener imageSetListener;

    public IndexGridViewPager(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public IndexGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public IndexGridViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 布局初始化与布局view的赋值
     */
    private void initView() {
        inflater = LayoutInflater.from(mContext);
        // Inflating with this as the root attaches the layout's views directly under this
        // RelativeLayout, so the pager and dot row are looked up from it.
        View view = inflater.inflate(R.layout.index_grid_view_pager,this);
        mPager = (ViewPager) view.findViewById(R.id.viewpager);
        ll_circle = (LinearLayout) view.findViewById(R.id.ll_circle);
    }

    public IndexGridViewPager init(List<MainPageModel.IconsModel> data) {
        this.mData = data;
        // Rounds up so a partial last page still gets a grid, e.g. 17 items at 8 per page give
        // ceil(2.125) = 3 pages. The data must be non-null because its size is read here.
        pageCount = (int) Math.ceil(mData.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<>();
        GridView gridView;
        //首先是初始化GridView的数据源
        for (int i = 0; i < pageCount; i++) {
            gridView = (GridView) inflater.inflate(R.layout.index_grid_view, mPager, false);
            // Each adapter receives the whole list plus its page number, page size, screen width
            // and the current image listener.
            IndexGridViewAdapter adapter = new IndexGridViewAdapter(mContext, mScreenWidth, mData, i, pageSize, imageSetListener);
            gridView.setAdapter(adapter);
            mPagerList.add(gridView);
            final IndexGridViewPager pager = this;
            // 该GridView所在的页码
            final int page = i;
            final int size = pageSize;
            //grid设置点击监听
            gridView.setOnItemClickListener((parent, view, position, id) -> {
                if (pager.gridItemClickListener == null) {
                    return;
                }
                // Maps a cell back to the full list, e.g. position 3 on page 1 with 8 per page
                // gives 11. The bound check drops positions past the end of the data.
                int index = page * size + position;
                if (index < mData.size()) {
                    pager.gridItemClickListener.click(position, index, mData.get(index));
                }
            });
            //grid设置长按监听
            gridView.setOnItemLongClickListener((parent, view, position, id) -> {
                if (pager.gridItemLongClickListener == null) {
                    // With no listener the long press is left unhandled. Once a listener is set,
                    // every long press is consumed, even one whose index falls outside the data.
                    return false;
                }
                int index = page * size + position;
                if (index < mData.size()) {
                    pager.gridItemLongClickListener.click(position, index, mData.get(index));
                }
                return true;
            });
        }
        //设置ViewPager适配器
        curIndex = 0;
        mPager.setAdapter(new ViewPagerAdapter<>(mPagerList));
        if (!hasCustomOval) {
            setOvalLayout();
        }
        return this;
    }

    /**
     * 设置自定义的小圆点布局
     */
    public void setOvalLayout(View ovalView, ViewPager.OnPageChangeListener listener) {
        // Stops later init calls from rebuilding the default dots over this view.
        hasCustomOval = true;
        // Detaches the default dot listener so it no longer touches the replaced dot row.
        mPager.removeOnPageChangeListener(ovalPageListener);
        ovalPageListener = null;
        ll_circle.removeAllViews();
        ll_circle.addView(ovalView);
        mPager.addOnPageChangeListener(listener);
    }

    /**
     * 设置小圆点布局
     */
    private void setOvalLayout() {
        mPager.removeOnPageChangeListener(ovalPageListener);
        ovalPageListener = null;
        ll_circle.removeAllViews();
        // With one page or none, the dots are hidden and no listener is attached.
        if (pageCount > 1) {
            ll_circle.setVisibility(VISIBLE);
        } else {
            ll_circle.setVisibility(GONE);
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            ll_circle.addView(inflater.inflate(R.layout.dot_circle, null));
        }
        // Page 0 starts selected: its dot is widened to 15dp and given the selected background.
        dot = ll_circle.getChildAt(0).findViewById(R.id.view_dot);
        layoutParams = dot.getLayoutParams();
        layoutParams.width = ViewUtils.dp2px(mContext, 15);
        dot.setLayoutParams(layoutParams);
        dot.setBackgroundResource(R.drawable.dot_selected_index);
        // 设置圆点图片滚动指示器(跟随着页面移动)
        ovalPageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Shrinks the previously selected dot to 4dp with the normal background, then
                // widens the new one to 15dp, so the highlight moves with the page.
                dot = ll_circle.getChildAt(curIndex).findViewById(R.id.view_dot);
                layoutParams = dot.getLayoutParams();
                layoutParams.width = ViewUtils.dp2px(mContext, 4);
                dot.setLayoutParams(layoutParams);
                dot.setBackgroundResource(R.drawable.dot_normal_index);
                dot = ll_circle.getChildAt(position).findViewById(R.id.view_dot);
                layoutParams = dot.getLayoutParams();
                layoutParams.width = ViewUtils.dp2px(mContext, 15);
                dot.setLayoutParams(layoutParams);
                dot.setBackgroundResource(R.drawable.dot_selected_index);
                curIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mPager.addOnPageChangeListener(ovalPageListener);
    }

    public IndexGridViewPager setGridItemClickListener(GridItemClickListener gridItemClickListener) {
        this.gridItemClickListener = gridItemClickListener;
        return this;
    }

    public IndexGridViewPager setGridItemLongClickListener(GridItemLongClickListener gridItemLongClickListener) {
        this.gridItemLongClickListener = gridItemLongClickListener;
        return this;
    }

    public IndexGridViewPager setImageSetListener(ImageSetListener imageSetListener) {
        this.imageSetListener = imageSetListener;
        // Grids already built by init get the new listener too; before init there are none, and
        // only the field is stored.
        if (mPagerList != null) {
            for (GridView grid : mPagerList) {
                ((IndexGridViewAdapter) grid.getAdapter()).setListener(imageSetListener);
            }
        }
        return this;
    }

    public List<GridView> getmPagerList() {
        return mPagerList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Takes effect on the next init call.
     */
    public IndexGridViewPager setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public IndexGridViewPager setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
        return this;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public IndexGridViewPager setCurIndex(int curIndex) {
        // Expects the default dots to exist at both the old and new index. Because setCurrentItem
        // runs before the new index is stored, the page listener, if it fires, still finds the old
        // dot through curIndex.
        ll_circle.getChildAt(this.curIndex).findViewById(R.id.view_dot).setBackgroundResource(R.drawable.dot_normal);
        ll_circle.getChildAt(curIndex).findViewById(R.id.view_dot).setBackgroundResource(R.drawable.dot_selected);
        mPager.setCurrentItem(curIndex);
        this.curIndex = curIndex;
        return this;
    }

    /**
     * gridIndex is the cell position within its page; dataIndex is the position in the full list.
     */
    public interface GridItemClickListener {
        void click(int gridIndex, int dataIndex, MainPageModel.IconsModel data);
    }

    public interface GridItemLongClickListener {
        void click(int gridIndex, int dataIndex, MainPageModel.IconsModel data);
    }

    public interface ImageSetListener {
        void setImage(ImageView imageView, int position);
    }
}
