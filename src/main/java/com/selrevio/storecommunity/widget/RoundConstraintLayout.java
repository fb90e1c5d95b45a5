/*
 * ConstraintLayout that, in MODE_ALL, clips its whole draw pass, background and children alike, to
 * a rounded rectangle the size of the view; any other mode draws without a clip. The path is
 * rebuilt from the current size on every draw, so a mode change only needs a redraw.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvavel.ule.baseframe.view.util.ViewUtils;

/**
 * 可切换圆角的 ConstraintLayout：模式 1 四角裁成圆角，模式 0 不裁剪（保存图片时用直角）
 */
public class RoundConstraintLayout extends ConstraintLayout {

    /**
     * 直角
     */
    public static final int MODE_NONE = 0;
    /**
     * 四角圆角
     */
    public static final int MODE_ALL = 1;

    private int mRoundMode = MODE_ALL;
    private float mRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The radius is ViewUtils.dp2px of 8 and is fixed after construction.
        mRadius = ViewUtils.dp2px(context, 8);
    }

    public void setRoundMode(int roundMode) {
        // An unchanged mode skips the redraw.
        if (mRoundMode != roundMode) {
            mRoundMode = roundMode;
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // A zero-sized view would give an empty clip and hide everything, so it draws unclipped;
        // values other than 0 and 1 act like MODE_NONE.
        if (mRoundMode != MODE_ALL || getWidth() == 0 || getHeight() == 0) {
            super.draw(canvas);
            return;
        }
        // 背景与子 View 一起裁成圆角
        mClipPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restore();
    }
}
