/*
 * Draws one dot per ViewPager page and a spring-shaped blob that moves between them. setViewPager
 * reads the page count and current page and subscribes a page change listener. That listener's
 * callbacks store mPosition and mOffset for onDraw. onMeasure and dotX use the same count, radius
 * and spacing, so the measured size and the drawn dots agree. A tap is mapped back to the nearest
 * dot and may change the pager's page.
 */
package com.selrevio.storecommunity.widget.indicator.spring;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvavel.ule.baseframe.view.util.ViewUtils;

/**
 * 弹性圆点指示器：每页一个圆点，翻页时选中点像弹簧一样先伸出头部、再收回尾部移到下一页。
 * 点击圆点切换到对应页（设置了 TabClickListener 时由其返回值决定是否切换）
 */
public class SpringIndicator extends View {

    private static final int COLOR_NORMAL = 0xFFDDDDDD;
    private static final int COLOR_SPRING = 0xFFEF3B39;

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSpringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mSpringPath = new Path();
    private final int mRadius;
    private final int mSpacing;

    private ViewPager mViewPager;
    private TabClickListener mTabClickListener;
    private int mCount;
    private int mPosition;
    /**
     * Fraction toward page mPosition + 1, as last reported by onPageScrolled; 0 when resting on a
     * page.
     */
    private float mOffset;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mPosition = position;
            mOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // 直接 setCurrentItem(不带动画) 时不会有 onPageScrolled，这里补上
            if (mOffset == 0) {
                mPosition = position;
                invalidate();
            }
        }
    };

    public SpringIndicator(Context context) {
        this(context, null);
    }

    public SpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = ViewUtils.dp2px(context, 4);
        mSpacing = ViewUtils.dp2px(context, 20);
        mDotPaint.setColor(COLOR_NORMAL);
        mSpringPaint.setColor(COLOR_SPRING);
    }

    /**
     * 绑定 ViewPager，圆点数为其 adapter 的页数（须先设置 adapter）
     */
    public void setViewPager(ViewPager viewPager) {
        // The old pager is detached so its scrolling no longer moves these dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // The dot count is read only here, so it reflects the adapter as it is at this call;
        // viewPager must not be null.
        mCount = adapter == null ? 0 : adapter.getCount();
        mPosition = viewPager.getCurrentItem();
        mOffset = 0;
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // The measured width depends on mCount, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setOnTabClickListener(TabClickListener tabClickListener) {
        mTabClickListener = tabClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits the span of all centers plus one diameter, and height leaves 4r so the
        // spring's circles, up to 1.3r, fit. For example, 3 dots with r 4 and spacing 20 give 48
        // before padding.
        int width = getPaddingLeft() + getPaddingRight() + Math.max(0, mCount - 1) * mSpacing + mRadius * 2;
        int height = getPaddingTop() + getPaddingBottom() + mRadius * 4;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * 第 i 个圆点的圆心 x，所有圆点整体居中
     */
    private float dotX(int i) {
        float contentWidth = Math.max(0, mCount - 1) * mSpacing;
        // Centers the span of dot centers inside the padded width; 3 dots with spacing 20 in a 100
        // px view without padding sit at 30, 50 and 70.
        float start = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f;
        return start + i * mSpacing;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount == 0) {
            return;
        }
        float cy = centerY();
        for (int i = 0; i < mCount; i++) {
            canvas.drawCircle(dotX(i), cy, mRadius, mDotPaint);
        }
        // 前半程头部移向下一页，后半程尾部跟上
        float headProgress = Math.min(1f, mOffset * 2);
        float footProgress = Math.max(0f, mOffset * 2 - 1);
        float from = dotX(mPosition);
        // On the last page there is no next dot, so both ends stay on the current one.
        float distance = mPosition + 1 < mCount ? mSpacing : 0;
        float headX = from + distance * headProgress;
        float footX = from + distance * footProgress;
        // 拉得越长越细
        float stretch = distance == 0 ? 0 : (headX - footX) / distance;
        float headRadius = mRadius * (1.3f - 0.3f * stretch);
        float footRadius = mRadius * (1.3f - 0.6f * stretch);
        canvas.drawCircle(headX, cy, headRadius, mSpringPaint);
        canvas.drawCircle(footX, cy, footRadius, mSpringPaint);
        // Below about a pixel of separation the circles overlap, and the connecting shape is
        // skipped.
        if (headX - footX > 1) {
            float midX = (headX + footX) / 2;
            float waist = Math.min(headRadius, footRadius) * (1 - 0.6f * stretch);
            mSpringPath.reset();
            // The outline runs along the top from tail to head, down the head, and back along the
            // bottom; each long side bends inward to the waist at midX.
            mSpringPath.moveTo(footX, cy - footRadius);
            mSpringPath.quadTo(midX, cy - waist, headX, cy - headRadius);
            mSpringPath.lineTo(headX, cy + headRadius);
            mSpringPath.quadTo(midX, cy + waist, footX, cy + footRadius);
            mSpringPath.close();
            canvas.drawPath(mSpringPath, mSpringPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a pager or dots, touches fall back to normal View handling.
        if (mViewPager == null || mCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 落点最近的圆点
            int index = Math.round((event.getX() - dotX(0)) / mSpacing);
            index = Math.max(0, Math.min(mCount - 1, index));
            // A listener returning false keeps the current page, but the click is still performed.
            if (mTabClickListener == null || mTabClickListener.onTabClick(index)) {
                mViewPager.setCurrentItem(index);
            }
            performClick();
        }
        // Every event is consumed, including ACTION_DOWN, which is what lets this view receive the
        // later ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
