/*
 * Slides the attached view down as the nested-scrolling content moves up, and back as it moves
 * down. The offset is tracked in mTotalDy and clamped between zero and the view's height.
 */
package com.selrevio.storecommunity.widget.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * 收藏页底部菜单的滑动行为：列表向上滑时菜单随之下移隐藏，向下滑时移回，
 * 移动距离不超过菜单自身高度。totalDy 为当前下移的距离
 */
public class CollectionBottomBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Current downward offset in px. It is kept across scrolls, so the view stays where the last
     * scroll left it.
     */
    private int mTotalDy;

    public CollectionBottomBehavior() {
        super();
    }

    public CollectionBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 底部菜单当前下移的距离（px）
     */
    public int getTotalDy() {
        return mTotalDy;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // 只关心竖直方向的滑动
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // 只移动菜单，不消耗滑动距离
        mTotalDy = Math.max(0, Math.min(child.getHeight(), mTotalDy + dy));
        child.setTranslationY(mTotalDy);
    }
}
