/*
 * Activity base that turns a rightward swipe starting at the left edge into a back press by
 * watching touches in dispatchTouchEvent. The down event records the start point and whether it
 * lies in the edge strip. A second finger or a cancel stops tracking. On the up event, the
 * horizontal distance and direction decide the outcome. Every event except a qualifying up is
 * still passed on, so child views keep working during the gesture.
 */
package com.selrevio.storecommunity.base;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.norvavel.ule.baseframe.mvp.IMvpContract;

/**
 * 可侧滑返回的页面基类：从屏幕左边缘开始向右滑动超过屏幕宽度的三分之一时，按返回键处理(onBackPressed)。
 * 默认开启，setSwipeBackEnable(false) 关闭。
 */
public abstract class BaseSwipeBackActivity<P extends IMvpContract.IMvpPresent> extends BaseActivity<P> {

    /**
     * 左边缘触发区域宽度(dp)
     */
    private static final int EDGE_SIZE_DP = 20;

    private boolean mSwipeBackEnable = true;
    /**
     * 本次手势是否从左边缘开始
     */
    private boolean mEdgeTracking;
    private float mDownX;
    private float mDownY;

    /**
     * 设置是否可以侧滑返回
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
        if (!enable) {
            // Clears tracking so a gesture already in progress cannot trigger after the feature is
            // disabled.
            mEdgeTracking = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    // At density 3 the edge strip is 60 px, so a down at x=50 starts tracking and
                    // a down at x=70 does not.
                    mEdgeTracking = mDownX <= getEdgeSize();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_CANCEL:
                    // 多指或被取消的手势不算侧滑
                    mEdgeTracking = false;
                    break;
                case MotionEvent.ACTION_UP:
                    if (mEdgeTracking) {
                        mEdgeTracking = false;
                        // On a 1080 px wide page, dx must exceed 360 px and also be larger than
                        // the vertical movement.
                        float dx = ev.getX() - mDownX;
                        float dy = Math.abs(ev.getY() - mDownY);
                        // 向右滑过三分之一屏宽，且以水平方向为主
                        if (dx > getSwipeWidth() / 3f && dx > dy) {
                            // 子控件已收到按下事件，先取消，避免残留按压状态或触发点击
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                            onBackPressed();
                            // The original up event is consumed; children receive only the
                            // synthetic cancel.
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 左边缘触发宽度(px)。用系统的 DisplayMetrics，不受页面屏幕适配改动的 density 影响
     */
    private float getEdgeSize() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EDGE_SIZE_DP,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 页面宽度(px)，还没布局时用屏幕宽度
     */
    private int getSwipeWidth() {
        int width = getWindow().getDecorView().getWidth();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }
}
