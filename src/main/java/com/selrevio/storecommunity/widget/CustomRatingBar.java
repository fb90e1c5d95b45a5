/*
 * Five-star bar that draws each star as an off image with a left-to-right slice of the on image
 * over it, so fractional values show partial stars. A single float, mStar, drives drawing; setStar
 * clamps it to 0..5 and redraws. Touch input is handled only when a listener is set and the view
 * is enabled; starAt then maps the touch x to a whole star from 1 to 5, and each change goes
 * through setStar and is reported to the listener.
 */
package com.selrevio.storecommunity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norvavel.ule.baseframe.view.util.ViewUtils;

/**
 * 五星评分条。setStar 可显示半星（如店铺评分 4.5）；设置了监听后可点击/滑动打分，
 * 打分按整星计，最少 1 星，并回调监听
 */
public class CustomRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private Drawable mStarOn;
    private Drawable mStarOff;
    /**
     * 单颗星的边长与星间距（px）
     */
    private int mStarSize;
    private int mStarSpacing;
    /**
     * 当前星数，0 到 5
     */
    private float mStar;
    private OnRatingChangeListener mOnRatingChangeListener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStarOn = ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on);
        mStarOff = ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_off);
        mStarSize = ViewUtils.dp2px(context, 18);
        mStarSpacing = ViewUtils.dp2px(context, 6);
    }

    /**
     * 设置星数，超出 0~5 的按边界处理
     */
    public void setStar(float star) {
        // Example: 7 becomes 5, -1 becomes 0, and 4.5 stays 4.5 for a half-filled fifth star.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    /**
     * 当前评分（整星）
     */
    public int getRating() {
        // Truncates toward zero, so a displayed 4.5 reads back as 4.
        return (int) mStar;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        mOnRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with no padding, a star side of 54 and a spacing of 18, the wanted width is
        // 5*54 + 4*18 = 342.
        int width = getPaddingLeft() + getPaddingRight() + mStarSize * STAR_COUNT + mStarSpacing * (STAR_COUNT - 1);
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        // resolveSize lets an exact or smaller parent size win; stars are still drawn at their
        // fixed size from the top-left padding, so a tight size cuts off the end.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            int starLeft = left + i * (mStarSize + mStarSpacing);
            if (mStarOff != null) {
                mStarOff.setBounds(starLeft, top, starLeft + mStarSize, top + mStarSize);
                mStarOff.draw(canvas);
            }
            // 第 i 颗星点亮的比例：整星为 1，半星按小数部分裁剪
            float fill = Math.max(0, Math.min(1, mStar - i));
            // Example: mStar 3.5 gives a fill of 1 for stars 0 to 2, 0.5 for star 3 and 0 for star
            // 4.
            if (fill > 0 && mStarOn != null) {
                canvas.save();
                // The clip keeps only the left fill fraction of the full-size on image; save and
                // restore keep the clip from reaching later stars.
                canvas.clipRect(starLeft, top, starLeft + mStarSize * fill, top + mStarSize);
                mStarOn.setBounds(starLeft, top, starLeft + mStarSize, top + mStarSize);
                mStarOn.draw(canvas);
                canvas.restore();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 没有监听时只用于展示
        if (mOnRatingChangeListener == null || !isEnabled()) {
            // Without a listener, or when disabled, touches get the default View handling and
            // never change the rating.
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Down, move and up all rate, so dragging updates the value live; the listener
                // fires only when the whole-star value actually changes.
                int star = starAt(event.getX());
                if (mStar != star) {
                    setStar(star);
                    mOnRatingChangeListener.onRatingChange(this, star);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                // Other actions, such as cancel, are consumed without changing the rating.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 触点 x 对应的星数：落在第 n 颗星（含其后的间距）上即为 n 星
     */
    private int starAt(float x) {
        float offset = x - getPaddingLeft();
        // Example: star 54, spacing 18, no padding and x 150 give 150/72 = 2.08, cast to 2, plus
        // one is 3 stars; touches left of the padding map to 1 and past the end to 5.
        int star = (int) (offset / (mStarSize + mStarSpacing)) + 1;
        return Math.max(1, Math.min(STAR_COUNT, star));
    }

    public interface OnRatingChangeListener {
        void onRatingChange(CustomRatingBar ratingBar, int rating);
    }
}
