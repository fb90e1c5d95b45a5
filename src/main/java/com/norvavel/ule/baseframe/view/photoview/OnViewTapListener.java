package com.norvavel.ule.baseframe.view.photoview;

import android.view.View;

/**
 * 单击图片控件的回调
 */
public interface OnViewTapListener {
    /**
     * @param view 被点击的控件
     * @param x    点击位置相对控件左边的 x
     * @param y    点击位置相对控件上边的 y
     */
    void onViewTap(View view, float x, float y);
}
