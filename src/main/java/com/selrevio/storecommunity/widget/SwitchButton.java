/*
 * Toggle view whose drawn thumb position, mProgress, is kept apart from its logical state,
 * isOpened. With a listener set, a tap only asks to turn on or off and the caller decides.
 * setOpened jumps mProgress to 0 or 1, while toggleSwitch animates it from where it is; both set
 * isOpened at once, so isOpened reports the target even mid-slide. onDraw blends the track color
 * and places the thumb from mProgress.
 */
package com.selrevio.storecommunity.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.norvavel.ule.baseframe.view.util.ViewUtils;

/**
 * 开关按钮。点击本身不改变状态：关时点击回调 toggleToOn，开时回调 toggleToOff，
 * 由调用方决定是否调用 toggleSwitch 切换（带动画）；setOpened 直接设置状态、不回调。
 * 没有设置监听时点击直接切换
 */
public class SwitchButton extends View {

    /**
     * Track colors at progress 1 and 0; values between blend the two.
     */
    private static final int COLOR_ON = 0xFFEF3B39;
    private static final int COLOR_OFF = 0xFFE5E5E5;

    private boolean isOpened = false;
    /**
     * 滑块位置，0 为关，1 为开
     */
    private float mProgress = 0f;
    /**
     * Only one animator exists at a time; every state change cancels the last one first.
     */
    private ValueAnimator mAnimator;
    private OnStateChangedListener mOnStateChangedListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mDefaultWidth;
    private final int mDefaultHeight;
    private final int mThumbPadding;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefaultWidth = ViewUtils.dp2px(context, 50);
        mDefaultHeight = ViewUtils.dp2px(context, 30);
        mThumbPadding = ViewUtils.dp2px(context, 2);
        // Registering a click listener also makes the view clickable, which it needs to get taps.
        setOnClickListener(v -> onSwitchClick());
    }

    public boolean isOpened() {
        return isOpened;
    }

    /**
     * 直接设置开关状态，无动画、不回调
     */
    public void setOpened(boolean opened) {
        // Cancelling first stops a running slide from overwriting the jumped position.
        cancelAnimator();
        isOpened = opened;
        mProgress = opened ? 1f : 0f;
        invalidate();
    }

    /**
     * 切换到指定状态，带滑动动画、不回调
     */
    public void toggleSwitch(boolean opened) {
        cancelAnimator();
        isOpened = opened;
        // Starting from the current mProgress, not from 0 or 1, lets a reversed toggle continue
        // smoothly from mid-slide.
        mAnimator = ValueAnimator.ofFloat(mProgress, opened ? 1f : 0f);
        // The full 200 ms is used even when starting part-way.
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        mOnStateChangedListener = onStateChangedListener;
    }

    private void onSwitchClick() {
        if (mOnStateChangedListener == null) {
            // Without a listener, a tap flips the state with animation.
            toggleSwitch(!isOpened);
            return;
        }
        if (isOpened) {
            mOnStateChangedListener.toggleToOff(this);
        } else {
            mOnStateChangedListener.toggleToOn(this);
        }
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            // Cancelling leaves mProgress at its in-between value; each caller then sets or
            // animates the final value itself.
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 动画中途离开窗口时直接落到最终位置
        cancelAnimator();
        // Snaps the thumb to match isOpened so a reattached view isn't left mid-slide.
        mProgress = isOpened ? 1f : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a preferred width of 150 under an exact width of 300 gives 150, while an exact
        // width of 100 still gives 100.
        int width = mDefaultWidth + getPaddingLeft() + getPaddingRight();
        int height = mDefaultHeight + getPaddingTop() + getPaddingBottom();
        // 宽度取自身大小，不随 match_parent 拉伸
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                        ? Math.min(width, MeasureSpec.getSize(widthMeasureSpec)) : resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding that fills the whole view leaves nothing to draw.
        if (width <= 0 || height <= 0) {
            return;
        }
        // 底色随滑块位置在关/开两色之间过渡
        mPaint.setColor(ColorUtils.blendARGB(COLOR_OFF, COLOR_ON, mProgress));
        // A corner radius of half the height makes the track a pill shape.
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, height / 2, height / 2, mPaint);
        // 滑块
        float radius = height / 2 - mThumbPadding;
        // The thumb radius is half the height minus mThumbPadding. Example: width 150 and height
        // 90 move the thumb center from left + 45 at progress 0 to left + 105 at 1.
        float cx = left + height / 2 + (width - height) * mProgress;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + height / 2, radius, mPaint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchButton view);

        void toggleToOff(SwitchButton view);
    }
}
