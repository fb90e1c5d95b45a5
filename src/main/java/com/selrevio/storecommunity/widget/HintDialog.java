/*
 * Full-screen transparent dialog holding one bubble beside an anchor view. The setters only store
 * values; onCreate builds a root filled with the outside color, inflates the given layout into a
 * BubbleLayout and adds it hidden. After each root layout pass, placeBubble runs on a posted
 * message: it finds the anchor relative to the root, picks above or below, moves the bubble by
 * translation and points its arrow, and on the first placement reveals it with an optional fade.
 * dismiss can play a fade first, with mDismissing blocking a second start.
 */
package com.selrevio.storecommunity.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;

/**
 * 气泡提示弹框：把指定布局放进带小三角的气泡里，三角指向依附的 View。
 * 气泡默认放在 View 下方，下方放不下时放在上方；气泡外铺满 outsideColor。
 * 所有 set 方法只记录参数，须在 show() 之前调用
 */
public class HintDialog extends Dialog {

    /**
     * Used to build views, inflate the layout and convert margins in onCreate.
     */
    private final Context mContext;
    private int mLayoutResourceId;
    private int mBackgroundColor = Color.WHITE;
    /**
     * Fill of the full-screen root around the bubble; transparent by default.
     */
    private int mOutsideColor = Color.TRANSPARENT;
    private View mAttachedView;
    /**
     * Gravity.TOP 放在上方，Gravity.BOTTOM 放在下方，其它按空间自动选择
     */
    private int mGravity = Gravity.NO_GRAVITY;
    private boolean mTouchOutsideDismiss = true;
    /**
     * When true, the bubble spans the width between the margins and wraps its height, and mWidth
     * and mHeight are ignored.
     */
    private boolean mMatchParent = true;
    /**
     * 左右外边距（dp）
     */
    private int mMarginLeft;
    private int mMarginRight;
    /**
     * 不铺满时气泡的宽高（px），0 表示按内容
     */
    private int mWidth;
    private int mHeight;

    /**
     * The show fade runs only when this is above 0; the alphas default to 1, so with no fade the
     * bubble appears fully opaque.
     */
    private long mShowDuration;
    private float mShowFromAlpha = 1f;
    private float mShowToAlpha = 1f;
    private long mDismissDuration;
    private float mDismissFromAlpha = 1f;
    private float mDismissToAlpha = 1f;
    /**
     * True while the dismiss fade runs, so further dismiss calls are ignored until it ends.
     */
    private boolean mDismissing;

    private BubbleLayout mBubbleLayout;

    public HintDialog(@NonNull Context context) {
        // Whatever the style sets, onCreate then forces a transparent, undimmed, full-size window.
        super(context, R.style.FullScreenDialog);
        mContext = context;
    }

    /**
     * The default 0 leaves the bubble empty, since nothing is inflated.
     */
    public HintDialog setLayoutResourceId(int layoutResourceId) {
        mLayoutResourceId = layoutResourceId;
        return this;
    }

    public HintDialog setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        return this;
    }

    /**
     * Without an anchor, placement uses the root's center point as an anchor of zero size.
     */
    public HintDialog setLocationByAttachedView(View attachedView) {
        mAttachedView = attachedView;
        return this;
    }

    public HintDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public HintDialog setAnimationAlphaShow(int duration, float fromAlpha, float toAlpha) {
        mShowDuration = duration;
        mShowFromAlpha = fromAlpha;
        mShowToAlpha = toAlpha;
        return this;
    }

    public HintDialog setAnimationAlphaDismiss(int duration, float fromAlpha, float toAlpha) {
        mDismissDuration = duration;
        mDismissFromAlpha = fromAlpha;
        mDismissToAlpha = toAlpha;
        return this;
    }

    public HintDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        mTouchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    public HintDialog setMatchParent(boolean matchParent) {
        mMatchParent = matchParent;
        return this;
    }

    /**
     * Values are dp and are converted in onCreate; they bound both the full-width bubble and the
     * clamp of a centered one.
     */
    public HintDialog setMarginLeftAndRight(int left, int right) {
        mMarginLeft = left;
        mMarginRight = right;
        return this;
    }

    /**
     * Used only when match-parent is off; a value of 0 or less wraps content in that dimension.
     */
    public HintDialog setMatchParentSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public HintDialog setOutsideColor(int outsideColor) {
        mOutsideColor = outsideColor;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(mOutsideColor);
        // The bubble is clickable and takes its own touches, so touches that reach the root are
        // outside it; all are consumed, and a lift closes the dialog only when outside dismiss is
        // on.
        root.setOnTouchListener((v, event) -> {
            // 点到气泡之外
            if (event.getAction() == MotionEvent.ACTION_UP && mTouchOutsideDismiss) {
                dismiss();
            }
            return true;
        });

        mBubbleLayout = new BubbleLayout(mContext);
        mBubbleLayout.setColor(mBackgroundColor);
        if (mLayoutResourceId != 0) {
            LayoutInflater.from(mContext).inflate(mLayoutResourceId, mBubbleLayout, true);
        }
        // 气泡内部的点击不传到外层
        mBubbleLayout.setClickable(true);
        // Example: match-parent off, width 0 and height 200 give WRAP_CONTENT by 200; match-parent
        // on always wraps the height.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                mMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT
                        : (mWidth > 0 ? mWidth : ViewGroup.LayoutParams.WRAP_CONTENT),
                mMatchParent || mHeight <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeight);
        lp.leftMargin = ViewUtils.dp2px(mContext, mMarginLeft);
        lp.rightMargin = ViewUtils.dp2px(mContext, mMarginRight);
        root.addView(mBubbleLayout, lp);
        // 在布局完成后按依附 View 的位置摆放气泡
        mBubbleLayout.setVisibility(View.INVISIBLE);
        // Posting defers placement until the current layout pass has finished; every later root
        // layout runs placement again.
        root.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                v.post(() -> placeBubble(root)));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Keeps the dialog's own outside-touch cancel on the same flag as the root listener.
        setCanceledOnTouchOutside(mTouchOutsideDismiss);
    }

    /**
     * 计算气泡的位置与三角的指向，只在每次显示后第一次摆放时播放出现动画
     */
    private void placeBubble(View root) {
        // A width of 0 means the bubble has not been laid out yet; the next layout change tries
        // again.
        if (mBubbleLayout == null || mBubbleLayout.getWidth() == 0) {
            return;
        }
        int[] rootLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        int bubbleWidth = mBubbleLayout.getWidth();
        int bubbleHeight = mBubbleLayout.getHeight();

        // 依附 View 在本弹框内的位置；没有依附 View 时以屏幕中间为准
        int anchorLeft;
        int anchorTop;
        int anchorWidth;
        int anchorHeight;
        if (mAttachedView != null) {
            int[] location = new int[2];
            mAttachedView.getLocationOnScreen(location);
            // Screen position minus the root's screen position gives the anchor in root
            // coordinates, the space the translations are measured in.
            anchorLeft = location[0] - rootLocation[0];
            anchorTop = location[1] - rootLocation[1];
            anchorWidth = mAttachedView.getWidth();
            anchorHeight = mAttachedView.getHeight();
        } else {
            anchorLeft = root.getWidth() / 2;
            anchorTop = root.getHeight() / 2;
            anchorWidth = 0;
            anchorHeight = 0;
        }

        boolean below;
        if (mGravity == Gravity.TOP) {
            below = false;
        } else if (mGravity == Gravity.BOTTOM) {
            below = true;
        } else {
            // Auto mode goes below when the bubble fits there, and also when the space above is
            // smaller than the bubble; it goes above only when it fits above but not below.
            below = anchorTop + anchorHeight + bubbleHeight <= root.getHeight() || anchorTop < bubbleHeight;
        }
        // Example: root 1000 high, anchor top 800 and height 40, bubble 300: 1140 exceeds 1000 and
        // 800 is not below 300, so y is 800 - 300 = 500.
        float y = below ? anchorTop + anchorHeight : anchorTop - bubbleHeight;

        // 非铺满时水平方向尽量与依附 View 居中，且不超出左右边距
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBubbleLayout.getLayoutParams();
        // A full-width bubble keeps its left margin as x.
        float x = lp.leftMargin;
        if (!mMatchParent) {
            float centerX = anchorLeft + anchorWidth / 2f - bubbleWidth / 2f;
            // Example: root 1080, margins 40 and bubble 400 give a range of 40 to 640; an anchor
            // center of 100 gives -100, raised to 40, and one of 1050 gives 850, lowered to 640.
            x = Math.max(lp.leftMargin, Math.min(centerX, root.getWidth() - lp.rightMargin - bubbleWidth));
        }
        // The bubble keeps its layout position; translation adds the difference to the computed
        // point, so a relayout does not undo the placement.
        mBubbleLayout.setTranslationX(x - mBubbleLayout.getLeft());
        mBubbleLayout.setTranslationY(y - mBubbleLayout.getTop());
        // Arrow x is the anchor's center measured from the bubble's left edge; BubbleLayout keeps
        // it clear of the rounded corners.
        mBubbleLayout.setArrow(below, anchorLeft + anchorWidth / 2f - x);

        // Later placements only move the bubble; the fade plays again after a dismiss only when
        // the dismiss fade ran, as only that path hides the bubble.
        if (mBubbleLayout.getVisibility() != View.VISIBLE) {
            mBubbleLayout.setVisibility(View.VISIBLE);
            if (mShowDuration > 0) {
                mBubbleLayout.setAlpha(mShowFromAlpha);
                mBubbleLayout.animate().alpha(mShowToAlpha).setDuration(mShowDuration).start();
            }
        }
    }

    /**
     * Without a created bubble, with no dismiss fade, or when not showing, the dialog closes at
     * once.
     */
    @Override
    public void dismiss() {
        // 有消失动画时先播完动画再关闭
        if (mBubbleLayout == null || mDismissDuration <= 0 || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        // Stops a running show fade so its end alpha can't override the dismiss fade.
        mBubbleLayout.animate().cancel();
        mBubbleLayout.setAlpha(mDismissFromAlpha);
        mBubbleLayout.animate().alpha(mDismissToAlpha).setDuration(mDismissDuration)
                .withEndAction(() -> {
                    // Hiding the bubble and resetting alpha lets the next show reveal and fade it
                    // in again through placeBubble.
                    mDismissing = false;
                    mBubbleLayout.setVisibility(View.INVISIBLE);
                    mBubbleLayout.setAlpha(1f);
                    // Calls Dialog's dismiss directly; this override would start the fade again,
                    // because mDismissing was just cleared.
                    HintDialog.super.dismiss();
                })
                .start();
    }

    /**
     * 带小三角的圆角气泡，三角在上边（气泡在 View 下方）或下边
     */
    private static class BubbleLayout extends FrameLayout {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final RectF mRect = new RectF();
        private final int mArrowWidth;
        private final int mArrowHeight;
        private final int mRadius;
        private boolean mArrowOnTop = true;
        /**
         * Arrow center in the bubble's own x coordinates; a negative value means centered.
         */
        private float mArrowX = -1;

        BubbleLayout(Context context) {
            super(context);
            // A FrameLayout skips onDraw by default; this is needed for the body and arrow to be
            // painted.
            setWillNotDraw(false);
            mArrowWidth = ViewUtils.dp2px(context, 12);
            mArrowHeight = ViewUtils.dp2px(context, 6);
            mRadius = ViewUtils.dp2px(context, 4);
            // Sets the starting top padding so inflated content stays off the arrow strip.
            updatePadding();
        }

        void setColor(int color) {
            mPaint.setColor(color);
            invalidate();
        }

        void setArrow(boolean onTop, float arrowX) {
            // Padding changes only when the side flips, because setPadding requests a new layout.
            if (mArrowOnTop != onTop) {
                mArrowOnTop = onTop;
                updatePadding();
            }
            mArrowX = arrowX;
            invalidate();
        }

        /**
         * 三角所在一侧留出三角的高度
         */
        private void updatePadding() {
            // Example: arrow on top gives top padding equal to the arrow height and none at the
            // bottom.
            setPadding(0, mArrowOnTop ? mArrowHeight : 0, 0, mArrowOnTop ? 0 : mArrowHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // The rounded body leaves the arrow strip free on the arrow's side.
            float top = mArrowOnTop ? mArrowHeight : 0;
            float bottom = mArrowOnTop ? h : h - mArrowHeight;
            mRect.set(0, top, w, bottom);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
            // 三角中心限制在圆角之内
            float cx = mArrowX < 0 ? w / 2f : mArrowX;
            // Example: width 200, radius 12 and arrow width 36 keep cx between 30 and 170, so the
            // arrow base never overlaps a corner curve.
            cx = Math.max(mRadius + mArrowWidth / 2f, Math.min(cx, w - mRadius - mArrowWidth / 2f));
            mPath.reset();
            if (mArrowOnTop) {
                mPath.moveTo(cx - mArrowWidth / 2f, top);
                // The tip reaches the view's top edge, pointing up toward an anchor above the
                // bubble.
                mPath.lineTo(cx, 0);
                mPath.lineTo(cx + mArrowWidth / 2f, top);
            } else {
                mPath.moveTo(cx - mArrowWidth / 2f, bottom);
                mPath.lineTo(cx, h);
                mPath.lineTo(cx + mArrowWidth / 2f, bottom);
            }
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
