/*
 * Animates a number in a TextView from 0 to a target. A withNumber overload stores the target, the
 * integer or two-decimal mode and the exact final text. start then runs a decelerating
 * ValueAnimator whose frames go through format, and its end listener replaces the last frame with
 * that final text. The withNumber setters must run before start, which only reads what they
 * stored.
 */
package com.selrevio.storecommunity.widget.risenumber;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 数字从 0 滚动到目标值的 TextView。withNumber 的第二个参数表示是否按整数显示，
 * 否则保留两位小数；动画结束时显示准确的目标值
 */
public class RiseNumberTextView extends AppCompatTextView implements IRiseNumberBase {

    private static final long DEFAULT_DURATION = 1000L;

    private float mNumber;
    private boolean mIsInteger;
    /**
     * 动画结束时显示的文字
     */
    private String mEndText = "";
    private long mDuration = DEFAULT_DURATION;
    /**
     * Kept so a new start or detaching from the window can cancel a running animation.
     */
    private ValueAnimator mAnimator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RiseNumberTextView withNumber(float number, boolean isInteger) {
        mNumber = number;
        mIsInteger = isInteger;
        // The final text uses the same format as the frames, so in integer mode 12.9 shows as 12.
        mEndText = format(number);
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number, boolean isInteger) {
        return withNumber((float) number, isInteger);
    }

    /**
     * 数字文本无法解析时直接显示原文，不做动画
     */
    @Override
    public RiseNumberTextView withNumber(String number, boolean isInteger) {
        mIsInteger = isInteger;
        try {
            // Parsed as BigDecimal so the final text keeps exact digits: "1234.565" ends as
            // 1234.57 without float rounding. The float only drives the animation frames.
            BigDecimal value = new BigDecimal(number.trim());
            mNumber = value.floatValue();
            mEndText = isInteger ? value.setScale(0, BigDecimal.ROUND_DOWN).toPlainString()
                    : value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            // A null or unparsable string throws inside the try. NaN marks the failure so start
            // shows the raw text without animating.
            mNumber = Float.NaN;
            mEndText = number == null ? "" : number;
        }
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    @Override
    public void start() {
        if (mAnimator != null) {
            // Cancelling runs the old animator's end listener, which writes the current end text
            // before the new run begins.
            mAnimator.cancel();
        }
        // A zero target, a failed parse or a non-positive duration leaves nothing to animate, so
        // the final text is set directly.
        if (Float.isNaN(mNumber) || mNumber == 0 || mDuration <= 0) {
            setText(mEndText);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0, mNumber);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> setText(format((float) animation.getAnimatedValue())));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(mEndText);
            }
        });
        mAnimator.start();
    }

    private String format(float number) {
        return mIsInteger ? String.valueOf((int) number) : String.format(Locale.getDefault(), "%.2f", number);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口时直接显示结果
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
            setText(mEndText);
        }
    }
}
