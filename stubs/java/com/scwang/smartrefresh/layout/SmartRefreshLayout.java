/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central): only the members this app calls. */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * 下拉刷新、上拉加载布局（1.x 的用法）。
 * <p>
 * 2.x 的 SmartRefreshLayout（refresh-layout-kernel 2.1.0）编译时依赖旧的 android.support 库，
 * 这里装不上，所以布局本身在这里实现；尾部交给 2.x 的 ClassicsFooter，状态沿用 2.x 的 RefreshState。
 * <p>
 * 子 View 的分工同 1.x：可滚动的 View（没有则第一个普通 View）是内容；内容在第 2 个时第 1 个是头部；
 * 内容后面的（或 RefreshFooter）是尾部。头部、尾部藏在内容上下，拖动或刷新时随内容一起平移。
 * 下拉超过头部高度松手即刷新，上拉超过尾部高度松手即加载；内容滚到底时自动加载。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int MIN_OPEN_TIME = 300;

    private View mContentView;
    private View mHeaderView;
    private View mFooterView;
    private RefreshFooter mRefreshFooter;

    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mHeaderHeightSet;
    private boolean mFooterHeightSet;
    private float mDragRate = 0.5f;
    private int mReboundDuration = 300;
    private final int mTouchSlop;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mFooterNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private long mLastOpenTime;
    private ValueAnimator mReboundAnimator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mAttachedToWindow;

    // 触摸拖动
    private float mTouchX;
    private float mTouchY;
    private int mTouchSpinner;
    private boolean mIsBeingDragged;
    private boolean mDragDown;
    private View mScrollableView;

    // 嵌套滚动（RecyclerView 等）
    private boolean mNestedInProgress;
    private float mTotalUnconsumed;

    // 内容滚到底时自动加载
    private RecyclerView mAutoLoadTarget;
    private final RecyclerView.OnScrollListener mAutoLoadListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mState == RefreshState.None && mEnableAutoLoadMore && isLoadMoreEnabled()
                    && !mFooterNoMoreData && !recyclerView.canScrollVertically(1)) {
                setStateLoading();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (100 * density + 0.5f);
        mFooterHeight = (int) (60 * density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Only the refresh and load-more switches, the auto-load switch and the header and footer
        // heights are read from XML here. The library also reads attributes such as srlDragRate,
        // srlReboundDuration and srlPrimaryColor, which this stub ignores, so the fixed defaults
        // above always apply.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smart.refresh.layout.kernel.R.styleable.SmartRefreshLayout);
        mEnableRefresh = ta.getBoolean(com.scwang.smart.refresh.layout.kernel.R.styleable.SmartRefreshLayout_srlEnableRefresh, mEnableRefresh);
        mEnableLoadMore = ta.getBoolean(com.scwang.smart.refresh.layout.kernel.R.styleable.SmartRefreshLayout_srlEnableLoadMore, mEnableLoadMore);
        mManualLoadMore = ta.hasValue(com.scwang.smart.refresh.layout.kernel.R.styleable.SmartRefreshLayout_srlEnableLoadMore);
        mEnableAutoLoadMore = ta.getBoolean(com.scwang.smart.refresh.layout.kernel.R.styleable.SmartRefreshLayout_srlEnableAutoLoadMore, mEnableAutoLoadMore);
        if (ta.hasValue(com.scwang.smart.refresh.layout.kernel.R.styleable.SmartRefreshLayout_srlHeaderHeight)) {
            mHeaderHeight = ta.getDimensionPixelSize(com.scwang.smart.refresh.layout.kernel.R.styleable.SmartRefreshLayout_srlHeaderHeight, mHeaderHeight);
            mHeaderHeightSet = true;
        }
        if (ta.hasValue(com.scwang.smart.refresh.layout.kernel.R.styleable.SmartRefreshLayout_srlFooterHeight)) {
            mFooterHeight = ta.getDimensionPixelSize(com.scwang.smart.refresh.layout.kernel.R.styleable.SmartRefreshLayout_srlFooterHeight, mFooterHeight);
            mFooterHeightSet = true;
        }
        ta.recycle();
    }

    // ---------------- 子 View 分工 ----------------

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        int indexContent = -1;
        int contentLevel = 0;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (isScrollableView(view) && (contentLevel < 2 || i == 1)) {
                indexContent = i;
                contentLevel = 2;
            } else if (!(view instanceof RefreshFooter) && contentLevel < 1) {
                indexContent = i;
                contentLevel = i > 0 ? 1 : 0;
            }
        }
        int indexHeader = -1;
        int indexFooter = -1;
        if (indexContent >= 0) {
            mContentView = getChildAt(indexContent);
            if (indexContent == 1) {
                indexHeader = 0;
                if (count == 3) {
                    indexFooter = 2;
                }
            } else if (count == 2) {
                indexFooter = 1;
            }
        }
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (i == indexHeader) {
                mHeaderView = view;
            } else if (i == indexFooter || (indexFooter == -1 && mFooterView == null && view instanceof RefreshFooter)) {
                mFooterView = view;
                mRefreshFooter = view instanceof RefreshFooter ? (RefreshFooter) view : null;
                // 有尾部就能加载，除非明确关掉了
                mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
            }
        }
        if (mHeaderView != null) {
            mHeaderView.bringToFront();
        }
        if (mFooterView != null) {
            mFooterView.bringToFront();
        }
    }

    /**
     * 可作为内容、判断能否继续滚动的 View
     */
    private static boolean isScrollableView(View view) {
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof WebView
                || view instanceof ScrollingView
                || view instanceof NestedScrollingChild;
    }

    /**
     * 内容里第一个可滚动的 View（内容本身优先），没有则用内容本身
     */
    private View findScrollableView() {
        if (mContentView == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(mContentView);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (isScrollableView(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return mContentView;
    }

    // ---------------- 测量和布局 ----------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            contentWidth = mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(Math.max(contentWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        if (mHeaderView != null && mHeaderView.getVisibility() != GONE) {
            ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
            if (!mHeaderHeightSet && lp.height > 0) {
                mHeaderHeight = lp.height;
            }
            mHeaderView.measure(innerWidth, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
        // Neither the header nor the footer is ever given onInitialized here. The library calls it
        // on a RefreshHeader or RefreshFooter with its kernel, the height and the maximum drag
        // height once measuring has fixed them.
        if (mFooterView != null && mFooterView.getVisibility() != GONE) {
            ViewGroup.LayoutParams lp = mFooterView.getLayoutParams();
            if (!mFooterHeightSet && lp.height > 0) {
                mFooterHeight = lp.height;
            }
            mFooterView.measure(innerWidth, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContentView.layout(cl, ct, cl + mContentView.getMeasuredWidth(), ct + mContentView.getMeasuredHeight());
        }
        if (mHeaderView != null && mHeaderView.getVisibility() != GONE) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(), left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null && mFooterView.getVisibility() != GONE) {
            int bottom = getMeasuredHeight() - getPaddingBottom();
            mFooterView.layout(left, bottom, left + mFooterView.getMeasuredWidth(), bottom + mFooterView.getMeasuredHeight());
        }
        applySpinner();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        View scrollable = findScrollableView();
        if (scrollable instanceof RecyclerView && scrollable != mAutoLoadTarget) {
            mAutoLoadTarget = (RecyclerView) scrollable;
            mAutoLoadTarget.addOnScrollListener(mAutoLoadListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttachedToWindow = false;
        // 离开窗口时收起，回到初始状态
        mManualLoadMore = true;
        cancelAnimator();
        mHandler.removeCallbacksAndMessages(null);
        if (mRefreshFooter != null && mState == RefreshState.Loading) {
            mRefreshFooter.onFinish(null, false);
        }
        setSpinner(0);
        notifyStateChanged(RefreshState.None);
        if (mAutoLoadTarget != null) {
            mAutoLoadTarget.removeOnScrollListener(mAutoLoadListener);
            mAutoLoadTarget = null;
        }
    }

    // ---------------- 位移与状态 ----------------

    /**
     * 内容、头部、尾部一起平移：正数下拉露出头部，负数上拉露出尾部
     */
    private void setSpinner(int spinner) {
        if (mSpinner == spinner) {
            return;
        }
        mSpinner = spinner;
        applySpinner();
    }

    private void applySpinner() {
        if (mContentView != null) {
            mContentView.setTranslationY(mSpinner);
        }
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(mSpinner);
        }
        if (mFooterView != null) {
            mFooterView.setTranslationY(mSpinner);
        }
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshFooter != null) {
            // Every footer callback in this stub gets null as its layout argument, where the
            // library passes the layout itself. Only the footer is told of state changes, so a
            // header view gets none of the callbacks a library RefreshHeader would receive.
            mRefreshFooter.onStateChanged(null, oldState, state);
        }
    }

    private void cancelAnimator() {
        if (mReboundAnimator != null) {
            ValueAnimator animator = mReboundAnimator;
            mReboundAnimator = null;
            animator.cancel();
        }
    }

    /**
     * 把位移动画到 end，结束后执行 onEnd；scrollContent 为 true 时内容同步滚动，看起来停在原处
     */
    private void animSpinner(int end, int startDelay, final boolean scrollContent, final Runnable onEnd) {
        cancelAnimator();
        if (mSpinner == end) {
            if (onEnd != null) {
                if (startDelay > 0) {
                    mHandler.postDelayed(onEnd, startDelay);
                } else {
                    onEnd.run();
                }
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, end);
        animator.setDuration(mReboundDuration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new DecelerateInterpolator());
        final View scrollable = scrollContent ? findScrollableView() : null;
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (scrollable != null) {
                scrollContentBy(scrollable, value - mSpinner);
            }
            setSpinner(value);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mReboundAnimator == animator) {
                    mReboundAnimator = null;
                }
                if (!canceled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mReboundAnimator = animator;
        animator.start();
    }

    private static void scrollContentBy(View scrollable, int dy) {
        if (dy == 0) {
            return;
        }
        if (scrollable instanceof AbsListView) {
            ((AbsListView) scrollable).scrollListBy(dy);
        } else {
            scrollable.scrollBy(0, dy);
        }
    }

    private boolean isLoadMoreEnabled() {
        return mEnableLoadMore;
    }

    /**
     * 手指拖动 offset（正数向下）后的位移，并更新拖动状态
     */
    private void moveSpinner(float offset) {
        if (offset > 0 && mEnableRefresh) {
            int spinner = (int) Math.min(offset * mDragRate, mHeaderHeight * MAX_DRAG_RATE);
            setSpinner(spinner);
            notifyStateChanged(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0 && isLoadMoreEnabled()) {
            int spinner = (int) Math.max(offset * mDragRate, -mFooterHeight * MAX_DRAG_RATE);
            setSpinner(spinner);
            notifyStateChanged(!mFooterNoMoreData && -spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            setSpinner(0);
            notifyStateChanged(RefreshState.None);
        }
    }

    /**
     * 松手：够远就刷新 / 加载，否则收回
     */
    private void overSpinner() {
        if (mState == RefreshState.ReleaseToRefresh) {
            setStateRefreshing();
        } else if (mState == RefreshState.ReleaseToLoad) {
            setStateLoading();
        } else if (mState.isDragging) {
            notifyStateChanged(mState.isHeader ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
            animSpinner(0, 0, false, () -> notifyStateChanged(RefreshState.None));
        }
    }

    private void setStateRefreshing() {
        notifyStateChanged(RefreshState.RefreshReleased);
        animSpinner(mHeaderHeight, 0, false, () -> {
            mLastOpenTime = System.currentTimeMillis();
            notifyStateChanged(RefreshState.Refreshing);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(SmartRefreshLayout.this);
            } else {
                finishRefresh(3000);
            }
        });
    }

    private void setStateLoading() {
        notifyStateChanged(RefreshState.LoadReleased);
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(null, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
        }
        animSpinner(-mFooterHeight, 0, false, () -> {
            mLastOpenTime = System.currentTimeMillis();
            notifyStateChanged(RefreshState.Loading);
            if (mRefreshFooter != null) {
                mRefreshFooter.onStartAnimator(null, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
            } else {
                finishLoadMore(2000, false);
            }
        });
    }

    // ---------------- 触摸拖动（非嵌套滚动的内容） ----------------

    private boolean canStartDrag(float dy) {
        if (!isEnabled() || mContentView == null || !(mState == RefreshState.None || mState.isDragging)) {
            return false;
        }
        if (dy > 0) {
            return mEnableRefresh && (mSpinner < 0 || mScrollableView == null || !mScrollableView.canScrollVertically(-1));
        }
        return isLoadMoreEnabled() && (mSpinner > 0 || mScrollableView == null || !mScrollableView.canScrollVertically(1));
    }

    private void onTouchDown(MotionEvent ev) {
        mTouchX = ev.getX();
        mTouchY = ev.getY();
        mTouchSpinner = mSpinner;
        mIsBeingDragged = false;
        mScrollableView = findScrollableView();
    }

    private boolean checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mTouchX;
        float dy = ev.getY() - mTouchY;
        if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && canStartDrag(dy)) {
            mIsBeingDragged = true;
            mDragDown = dy > 0;
            mTouchY = ev.getY();
            cancelAnimator();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mNestedInProgress) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mNestedInProgress) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkStartDrag(ev)) {
                    // 一次拖动只朝开始的方向拉出头部或尾部，拉回原处为止
                    float offset = mTouchSpinner / mDragRate + ev.getY() - mTouchY;
                    moveSpinner(mDragDown ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    overSpinner();
                }
                return true;
            default:
                return true;
        }
    }

    // ---------------- 嵌套滚动（RecyclerView 等） ----------------

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return isEnabled() && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0
                && (mEnableRefresh || isLoadMoreEnabled());
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        mNestedInProgress = true;
        mTotalUnconsumed = mState.isDragging ? mSpinner / mDragRate : 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // 头部或尾部露着时，反方向滑动先收回它
        if (mTotalUnconsumed > 0 && dy > 0) {
            float used = Math.min(dy, mTotalUnconsumed);
            mTotalUnconsumed -= used;
            consumed[1] = (int) used;
            moveSpinner(mTotalUnconsumed);
        } else if (mTotalUnconsumed < 0 && dy < 0) {
            float used = Math.max(dy, mTotalUnconsumed);
            mTotalUnconsumed -= used;
            consumed[1] = (int) used;
            moveSpinner(mTotalUnconsumed);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed == 0 || !(mState == RefreshState.None || mState.isDragging)) {
            return;
        }
        if (dyUnconsumed < 0 && mEnableRefresh && !target.canScrollVertically(-1)) {
            cancelAnimator();
            mTotalUnconsumed -= dyUnconsumed;
            moveSpinner(mTotalUnconsumed);
        } else if (dyUnconsumed > 0 && isLoadMoreEnabled() && !target.canScrollVertically(1)) {
            cancelAnimator();
            mTotalUnconsumed -= dyUnconsumed;
            moveSpinner(mTotalUnconsumed);
        }
    }

    /**
     * Nothing in this stub bounces the content when a fling reaches an edge. The library has
     * over-scroll bounce on by default.
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // 头部或尾部被拖出来时不让内容惯性滑动
        return mSpinner != 0 && mState.isDragging || super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        mNestedInProgress = false;
        mTotalUnconsumed = 0;
        overSpinner();
    }

    // ---------------- 对外方法 ----------------

    /**
     * 自动刷新：已挂到窗口时立即开始，否则等 400 毫秒
     */
    public boolean autoRefresh() {
        return autoRefresh(mAttachedToWindow ? 0 : 400);
    }

    /**
     * 延时 delayed 毫秒后展开头部并回调 onRefresh；正在刷新 / 加载或未开启刷新时返回 false
     */
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        Runnable runnable = () -> {
            if (mState == RefreshState.None && mEnableRefresh) {
                notifyStateChanged(RefreshState.PullDownToRefresh);
                setStateRefreshing();
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(runnable, delayed);
        } else {
            runnable.run();
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        int elapsed = (int) (System.currentTimeMillis() - mLastOpenTime);
        return finishRefresh(Math.min(Math.max(0, MIN_OPEN_TIME - elapsed), MIN_OPEN_TIME));
    }

    /**
     * 延时后收起头部；不在刷新中则什么也不做
     */
    private SmartRefreshLayout finishRefresh(int delayed) {
        mHandler.postDelayed(() -> {
            if (mState == RefreshState.Refreshing) {
                notifyStateChanged(RefreshState.RefreshFinish);
                animSpinner(0, 0, false, () -> notifyStateChanged(RefreshState.None));
            } else if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.RefreshReleased) {
                // 自动刷新还在展开时就结束了：直接收回，不再回调
                cancelAnimator();
                animSpinner(0, 0, false, () -> notifyStateChanged(RefreshState.None));
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        int elapsed = (int) (System.currentTimeMillis() - mLastOpenTime);
        return finishLoadMore(Math.min(Math.max(0, MIN_OPEN_TIME - elapsed), MIN_OPEN_TIME), false);
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        int elapsed = (int) (System.currentTimeMillis() - mLastOpenTime);
        return finishLoadMore(Math.min(Math.max(0, MIN_OPEN_TIME - elapsed), MIN_OPEN_TIME), true);
    }

    /**
     * 延时后结束加载：尾部显示完成，再收回；noMoreData 为 true 时标记没有更多数据
     */
    private SmartRefreshLayout finishLoadMore(int delayed, final boolean noMoreData) {
        mHandler.postDelayed(() -> {
            if (mState == RefreshState.Loading) {
                int startDelay = mRefreshFooter != null ? mRefreshFooter.onFinish(null, true) : 0;
                notifyStateChanged(RefreshState.LoadFinish);
                if (noMoreData) {
                    setNoMoreData(true);
                }
                // 加载到了新数据（内容还能往下滚）时，内容跟着收回一起滚，新的一行接在下面
                View scrollable = findScrollableView();
                boolean scrollContent = scrollable != null && scrollable.canScrollVertically(1);
                animSpinner(0, startDelay, scrollContent, () -> notifyStateChanged(RefreshState.None));
            } else if (noMoreData) {
                setNoMoreData(true);
            }
        }, delayed);
        return this;
    }

    private void setNoMoreData(boolean noMoreData) {
        if (mFooterNoMoreData != noMoreData) {
            mFooterNoMoreData = noMoreData;
            if (mRefreshFooter != null) {
                mRefreshFooter.setNoMoreData(noMoreData);
            }
        }
    }

    /**
     * 清除“没有更多数据”，可以再次加载
     */
    public SmartRefreshLayout resetNoMoreData() {
        setNoMoreData(false);
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /**
     * 头部高度，单位 dp
     */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        int height = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
        mHeaderHeightSet = true;
        if (height != mHeaderHeight) {
            mHeaderHeight = height;
            if (mState == RefreshState.Refreshing) {
                setSpinner(mHeaderHeight);
            }
            requestLayout();
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * 同时设置刷新和加载监听；没有明确关掉加载时顺带开启加载
     */
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }
}
