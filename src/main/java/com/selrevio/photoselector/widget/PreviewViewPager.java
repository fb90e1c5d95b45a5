/*
 * ViewPager that catches IllegalArgumentException while deciding whether to intercept a touch and
 * reports no interception, so the event goes on to the page's view.
 */
package com.selrevio.photoselector.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 大图预览用的 ViewPager。页面里的 PhotoView 双指缩放时，ViewPager 拦截事件可能因手指索引失效
 * 抛出 IllegalArgumentException，这里忽略该事件
 */
public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context) {
        super(context);
    }

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false leaves the gesture with the child view, so pinch zoom continues and
            // the exception does not propagate.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
