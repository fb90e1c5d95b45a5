/*
 * Keeps an activity's content above the soft keyboard by resizing the first child of
 * android.R.id.content on every global layout pass. assistActivity attaches one listener per call.
 * Each pass compares the visible height below the content top with the last applied height, then
 * sets the child to that height or back to MATCH_PARENT.
 */
package com.selrevio.storecommunity.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 处理软键盘遮挡布局的问题（Android issue 5497）：
 * 沉浸式（透明状态栏）页面里 adjustResize 不生效，软键盘弹出时输入框被挡住。
 * 这里监听布局变化，键盘弹出时把内容布局的高度改成可见区域的高度，收起时恢复 MATCH_PARENT
 */
public class AndroidBug5497Workaround {

    private final FrameLayout mContentParent;
    private View mChildOfContent;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content != null) {
            // Only the listener it registers keeps the instance alive, and calling this twice adds
            // two listeners.
            new AndroidBug5497Workaround(content);
        }
    }

    private AndroidBug5497Workaround(FrameLayout contentParent) {
        mContentParent = contentParent;
        // 内容布局可能还没设置，所以在每次布局时再取
        mContentParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        if (mContentParent.getChildCount() == 0) {
            return;
        }
        View child = mContentParent.getChildAt(0);
        // A replaced content view resets the cached height, so the new child is measured afresh.
        if (child != mChildOfContent) {
            mChildOfContent = child;
            usableHeightPrevious = 0;
        }
        int usableHeightNow = computeUsableHeight();
        // Returns early when nothing changed, which also stops the requestLayout below from
        // looping through its own layout pass.
        if (usableHeightNow <= 0 || usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = mContentParent.getRootView().getHeight();
        int heightDifference = fullHeight - usableHeightNow - getContentTopOnScreen();
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        if (params == null) {
            return;
        }
        // 被挡住的高度超过整屏的 1/4 视为软键盘弹出
        if (heightDifference > fullHeight / 4) {
            params.height = usableHeightNow;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.setLayoutParams(params);
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    /**
     * 内容区顶部到可见区域底部的高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mContentParent.getWindowVisibleDisplayFrame(r);
        return r.bottom - getContentTopOnScreen();
    }

    private int getContentTopOnScreen() {
        int[] location = new int[2];
        mContentParent.getLocationOnScreen(location);
        return location[1];
    }
}
