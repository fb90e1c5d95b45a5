/*
 * Registers as the ImageView's touch and click listener. onTouch only records where the finger
 * went down and lets the view detect the click itself. onClick then passes the recorded point to
 * the OnViewTapListener, and falls back to the view's center when no point was recorded.
 */
package com.norvavel.ule.baseframe.view.photoview;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 挂在 PhotoView 上处理点击：记录按下的位置，单击时把位置交给 OnViewTapListener
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnClickListener {
    private final ImageView imageView;
    private OnViewTapListener onViewTapListener;
    private float lastDownX = -1;
    private float lastDownY = -1;

    @SuppressLint("ClickableViewAccessibility")
    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.setOnClickListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastDownX = event.getX();
            lastDownY = event.getY();
        }
        // 交给控件自己识别单击
        return false;
    }

    @Override
    public void onClick(View v) {
        if (onViewTapListener == null) {
            return;
        }
        // 没有触摸位置（如代码触发的点击）时取控件中心
        float x = lastDownX >= 0 ? lastDownX : imageView.getWidth() / 2f;
        float y = lastDownY >= 0 ? lastDownY : imageView.getHeight() / 2f;
        // Reset after each click, so a later click without a touch, such as performClick, uses the
        // center; for a 300×400 view that is (150, 200).
        lastDownX = -1;
        lastDownY = -1;
        onViewTapListener.onViewTap(imageView, x, y);
    }
}
