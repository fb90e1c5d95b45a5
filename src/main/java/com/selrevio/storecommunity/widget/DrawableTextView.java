/*
 * An AppCompatTextView that draws its compound drawables at explicit pixel sizes instead of their
 * intrinsic sizes. At construction the drawables come from the standard android:drawableX
 * attributes and the sizes from the dt_ styleable attributes, each defaulting to 10dp. Each
 * measure pass sets every stored drawable's bounds from the stored sizes, and each layout pass
 * hands the drawables to TextView, using start/end or left/right depending on API level. The
 * setters only store values and take effect at the next measure and layout pass, which they don't
 * request themselves.
 */
package com.selrevio.storecommunity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;

/**
 * 可自定义drawable大小和方向的textview
 */
public class DrawableTextView extends AppCompatTextView {

    /**
     * Used to read the platform drawable attributes straight from the AttributeSet, since they are
     * not part of the DrawableTextView styleable.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Start and end are what API 17+ displays; left and right are used only below 17, or as
     * fallbacks for start and end.
     */
    private Drawable startDrawable;
    private Drawable leftDrawable;
    private Drawable topDrawable;
    private Drawable bottomDrawable;
    private Drawable rightDrawable;
    private Drawable endDrawable;

    /**
     * Start uses the left sizes and end uses the right sizes; there are no separate start/end
     * sizes.
     */
    private int drawableLeftWidth;
    private int drawableLeftHeight;
    private int drawableTopWidth;
    private int drawableTopHeight;
    private int drawableRightWidth;
    private int drawableRightHeight;
    private int drawableBottomWidth;
    private int drawableBottomHeight;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Without attributes, as when built in code, every drawable stays null and every size
        // stays 0 until the setters are used.
        if (null == attrs) {
            return;
        }

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);

        // getAttributeResourceValue returns the default 0 when the attribute is absent, which
        // getDefaultDrawable turns into null.
        leftDrawable = getDefaultDrawable(attrs.getAttributeResourceValue(ANDROID_NS, "drawableLeft", 0));
        topDrawable = getDefaultDrawable(attrs.getAttributeResourceValue(ANDROID_NS, "drawableTop", 0));
        rightDrawable = getDefaultDrawable(attrs.getAttributeResourceValue(ANDROID_NS, "drawableRight", 0));
        bottomDrawable = getDefaultDrawable(attrs.getAttributeResourceValue(ANDROID_NS, "drawableBottom", 0));
        startDrawable = getDefaultDrawable(attrs.getAttributeResourceValue(ANDROID_NS, "drawableStart", 0));
        endDrawable = getDefaultDrawable(attrs.getAttributeResourceValue(ANDROID_NS, "drawableEnd", 0));

        // Lets a layout using only drawableLeft/drawableRight still show them on API 17+, where
        // start and end are applied.
        if (null == startDrawable){
            startDrawable = leftDrawable;
        }
        if (null == endDrawable){
            endDrawable = rightDrawable;
        }

        // A missing dt_ size defaults to 10dp converted with ViewUtils.dp2px.
        drawableLeftWidth = t.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableLeftWidth, ViewUtils.dp2px(context,10));
        drawableLeftHeight = t.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableLeftHeight, ViewUtils.dp2px(context,10));
        drawableTopWidth = t.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableTopWidth, ViewUtils.dp2px(context,10));
        drawableTopHeight = t.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableTopHeight, ViewUtils.dp2px(context,10));
        drawableRightWidth = t.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableRightWidth, ViewUtils.dp2px(context,10));
        drawableRightHeight = t.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableRightHeight, ViewUtils.dp2px(context,10));
        drawableBottomWidth = t.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableBottomWidth, ViewUtils.dp2px(context,10));
        drawableBottomHeight = t.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableBottomHeight, ViewUtils.dp2px(context,10));

        t.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Bounds are set before super.onMeasure and before onLayout, so the setCompoundDrawables
        // calls in onLayout pick up these sizes. When start is the same object as left, it just
        // gets the same bounds twice.
        if (null != leftDrawable) {
            leftDrawable.setBounds(0, 0, drawableLeftWidth, drawableLeftHeight);
        }
        if (null != rightDrawable) {
            rightDrawable.setBounds(0, 0, drawableRightWidth, drawableRightHeight);
        }
        if (null != topDrawable) {
            topDrawable.setBounds(0, 0, drawableTopWidth, drawableTopHeight);
        }
        if (null != bottomDrawable) {
            bottomDrawable.setBounds(0, 0, drawableBottomWidth, drawableBottomHeight);
        }
        if (null != startDrawable) {
            startDrawable.setBounds(0, 0, drawableLeftWidth, drawableLeftHeight);
        }
        if (null != endDrawable) {
            endDrawable.setBounds(0, 0, drawableRightWidth, drawableRightHeight);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // API 18+ lets TextView resolve start/end; API 17 mirrors them by hand for RTL; below 17
        // start and end are ignored and left/right are used as-is.
        if (Build.VERSION.SDK_INT >= 18) {
            this.setCompoundDrawablesRelative(startDrawable, topDrawable, endDrawable, bottomDrawable);
        } else if (Build.VERSION.SDK_INT >= 17) {
            boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            this.setCompoundDrawables(isRtl ? endDrawable : startDrawable, topDrawable, isRtl ? startDrawable : endDrawable, bottomDrawable);
        } else {
            this.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        // The loaded drawables are stored so the next measure and layout resize and reapply them;
        // super first installs them at intrinsic size. Left and right fields are left untouched
        // here.
        topDrawable = getDefaultDrawable(top);
        bottomDrawable = getDefaultDrawable(bottom);
        startDrawable = getDefaultDrawable(start);
        endDrawable = getDefaultDrawable(end);
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        topDrawable = getDefaultDrawable(top);
        bottomDrawable = getDefaultDrawable(bottom);
        // Left and right ids are stored as left and right, and as start and end for the current
        // layout direction.
        leftDrawable = getDefaultDrawable(left);
        rightDrawable = getDefaultDrawable(right);
        // Layout direction exists only from API 17; in RTL the left id becomes the end drawable
        // and the right id the start drawable.
        boolean isRtl = Build.VERSION.SDK_INT >= 17 && getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        startDrawable = isRtl ? rightDrawable : leftDrawable;
        endDrawable = isRtl ? leftDrawable : rightDrawable;
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * 清除所有的绘制
     */
    public DrawableTextView clearAllDrawable() {
        // Only the stored fields are cleared; drawables already handed to TextView stay visible
        // until the next onLayout passes the nulls on.
        leftDrawable = null;
        topDrawable = null;
        rightDrawable = null;
        bottomDrawable = null;
        startDrawable = null;
        endDrawable = null;

        drawableLeftWidth = 0;
        drawableLeftHeight = 0;
        drawableTopWidth = 0;
        drawableTopHeight = 0;
        drawableRightWidth = 0;
        drawableRightHeight = 0;
        drawableBottomWidth = 0;
        drawableBottomHeight = 0;
        return this;
    }

    private Drawable getDefaultDrawable(int drawableId) {
        // 0 means no resource, so the slot becomes null.
        if (0 == drawableId) {
            return null;
        }
        // From API 22 the drawable is loaded against the context theme so themed attributes
        // resolve; older levels use the theme-less overload.
        if (Build.VERSION.SDK_INT >= 22) {
            return getResources().getDrawable(drawableId, getContext().getTheme());
        }
        return getResources().getDrawable(drawableId);
    }

    /**
     * 设置文本view Drawable的大小
     *
     * @param leftDrawable   左侧图片的宽高 均相等   px
     * @param topDrawable    顶部图片的宽高 均相等   px
     * @param rightDrawable  右侧图片的宽高 均相等   px
     * @param bottomDrawable 底部图片的宽高 均相等   px
     */
    public DrawableTextView setDrawableSize(int leftDrawable, int topDrawable, int rightDrawable, int bottomDrawable) {
        // Each edge becomes square; start and end follow because they reuse the left and right
        // sizes.
        this.drawableLeftHeight = leftDrawable;
        this.drawableLeftWidth = leftDrawable;
        this.drawableTopHeight = topDrawable;
        this.drawableTopWidth = topDrawable;
        this.drawableRightHeight = rightDrawable;
        this.drawableRightWidth = rightDrawable;
        this.drawableBottomHeight = bottomDrawable;
        this.drawableBottomWidth = bottomDrawable;
        return this;
    }

    /**
     * The size and drawable accessors below return this for chaining and change only stored
     * values.
     */
    public int getDrawableLeftWidth() {
        return drawableLeftWidth;
    }

    public DrawableTextView setDrawableLeftWidth(int drawableLeftWidth) {
        this.drawableLeftWidth = drawableLeftWidth;
        return this;
    }

    public int getDrawableLeftHeight() {
        return drawableLeftHeight;
    }

    public DrawableTextView setDrawableLeftHeight(int drawableLeftHeight) {
        this.drawableLeftHeight = drawableLeftHeight;
        return this;
    }

    public int getDrawableTopWidth() {
        return drawableTopWidth;
    }

    public DrawableTextView setDrawableTopWidth(int drawableTopWidth) {
        this.drawableTopWidth = drawableTopWidth;
        return this;
    }

    public int getDrawableTopHeight() {
        return drawableTopHeight;
    }

    public DrawableTextView setDrawableTopHeight(int drawableTopHeight) {
        this.drawableTopHeight = drawableTopHeight;
        return this;
    }

    public int getDrawableRightWidth() {
        return drawableRightWidth;
    }

    public DrawableTextView setDrawableRightWidth(int drawableRightWidth) {
        this.drawableRightWidth = drawableRightWidth;
        return this;
    }

    public int getDrawableRightHeight() {
        return drawableRightHeight;
    }

    public DrawableTextView setDrawableRightHeight(int drawableRightHeight) {
        this.drawableRightHeight = drawableRightHeight;
        return this;
    }

    public int getDrawableBottomWidth() {
        return drawableBottomWidth;
    }

    public DrawableTextView setDrawableBottomWidth(int drawableBottomWidth) {
        this.drawableBottomWidth = drawableBottomWidth;
        return this;
    }

    public int getDrawableBottomHeight() {
        return drawableBottomHeight;
    }

    public DrawableTextView setDrawableBottomHeight(int drawableBottomHeight) {
        this.drawableBottomHeight = drawableBottomHeight;
        return this;
    }

    public Drawable getLeftDrawable() {
        return leftDrawable;
    }

    /**
     * Does not update startDrawable, so on API 17+ a new left drawable shows only if start is also
     * set.
     */
    public DrawableTextView setLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
        return this;
    }

    public Drawable getTopDrawable() {
        return topDrawable;
    }

    public DrawableTextView setTopDrawable(Drawable topDrawable) {
        this.topDrawable = topDrawable;
        return this;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    /**
     * Does not update endDrawable, so on API 17+ a new right drawable shows only if end is also
     * set.
     */
    public DrawableTextView setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
        return this;
    }

    public Drawable getBottomDrawable() {
        return bottomDrawable;
    }

    public DrawableTextView setBottomDrawable(Drawable bottomDrawable) {
        this.bottomDrawable = bottomDrawable;
        return this;
    }

    public Drawable getStartDrawable() {
        return startDrawable;
    }

    /**
     * On API 17 this drawable goes on the right side in RTL layouts.
     */
    public DrawableTextView setStartDrawable(Drawable startDrawable) {
        this.startDrawable = startDrawable;
        return this;
    }

    public Drawable getEndDrawable() {
        return endDrawable;
    }

    public DrawableTextView setEndDrawable(Drawable endDrawable) {
        this.endDrawable = endDrawable;
        return this;
    }
}
