/*
 * Builds a checkbox from two nested views: an inner FrameLayout whose background shows the checked
 * or normal box image, and an ImageView centered inside it for the optional icon. init reads
 * sizes, padding, images and the starting state from XML attributes, builds the views, then adds a
 * click listener that flips the state. Every state change runs through setChecked(boolean,
 * boolean), which stores the flag, swaps both backgrounds in setIcon and then notifies the
 * registered listener.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevio.storecommunity.R;

/**
 * 自定义 CheckBox UI
 */

public class UiCheckBox extends FrameLayout implements Checkable {
    /**
     * 被选中的背景图片
     */
    private int checkedBackgroundRes;
    /**
     * 正常状态下的背景图片
     */
    private int normalBackgroundRes;
    /**
     * 被选中的图标图片
     */
    private int checkedIcon;
    /**
     * 正常状态下的图标图片
     */
    private int normalIcon;

    /**
     * 背景图的宽与高
     */
    private float checkWidth;
    private float checkHeight;
    /**
     * 设置图标的宽与高
     */
    private float iconWidth;
    private float iconHeight;

    private float checkPadding;
    private float checkPaddingLeft;
    private float checkPaddingRight;
    private float checkPaddingTop;
    private float checkPaddingBottom;

    /**
     * Current state, read by setIcon and the click handler and changed only inside
     * setChecked(boolean, boolean).
     */
    private boolean isChecked;

    private FrameLayout checkLayout;
    private ImageView mIcon;

    private OnCheckedChangeListener mOnCheckedChangeListener;


    public UiCheckBox(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public UiCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UiCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    /**
     * Each numeric index reads one entry of R.styleable.UiCheckBox, and an absent entry takes the
     * default given beside it. The array is recycled once every value has been copied into a
     * field.
     */
    private void init(final Context context, AttributeSet attrs) {
        // 得到UiCheckBox的自定义属性数组
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UiCheckBox);
        // 得到该位置上的属性值如果没有则给出一个默认值
        checkedBackgroundRes = typedArray.getResourceId(7, R.drawable.icon_cb_selected);
        normalBackgroundRes = typedArray.getResourceId(12, R.drawable.icon_cb_unselected);
        checkedIcon = typedArray.getResourceId(8, 0);
        normalIcon = typedArray.getResourceId(13, 0);
        iconWidth = typedArray.getDimension(10, dp2px(19));
        iconHeight = typedArray.getDimension(9, dp2px(19));
        checkWidth = typedArray.getDimension(6, dp2px(19));
        checkHeight = typedArray.getDimension(0, dp2px(19));
        // Each of the four side paddings falls back to this shared value, so one attribute can pad
        // all sides; with none set, every side is 0.
        checkPadding = typedArray.getDimension(1, 0);
        checkPaddingLeft = typedArray.getDimension(3, checkPadding);
        checkPaddingTop = typedArray.getDimension(5, checkPadding);
        checkPaddingRight = typedArray.getDimension(4, checkPadding);
        checkPaddingBottom = typedArray.getDimension(2, checkPadding);
        isChecked = typedArray.getBoolean(11, false);
        typedArray.recycle();

        // Padding goes on the outer layout, so the box sits inset from the clickable area; the
        // float pixel values are truncated, e.g. 10.7 becomes 10.
        setPadding((int) (checkPaddingLeft), (int) checkPaddingTop, (int) checkPaddingRight, (int) checkPaddingBottom);

        checkLayout = new FrameLayout(context);
        // The box takes its own width and height, while the icon inside gets its separate size and
        // is centered.
        FrameLayout.LayoutParams checkParam = new FrameLayout.LayoutParams((int) checkWidth, (int) checkHeight);
        checkLayout.setLayoutParams(checkParam);

        mIcon = new ImageView(context);
        FrameLayout.LayoutParams iconParam = new FrameLayout.LayoutParams((int) iconWidth, (int) iconHeight);
        iconParam.gravity = Gravity.CENTER;
        mIcon.setLayoutParams(iconParam);
        checkLayout.addView(mIcon);

        addView(checkLayout);


        // isChecked already equals the value passed here, so setChecked returns early without
        // drawing; the setIcon call below is what applies the initial images.
        setChecked(isChecked);
        setIcon();

        // Every tap goes through setChecked, so the listener hears each change made by a click.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!isChecked);
            }
        });

    }


    public void setChecked(boolean checked, boolean mJson) {
        // Setting the state it already has does nothing: neither the images nor the listener are
        // touched.
        if (checked == this.isChecked)
            return;

        this.isChecked = checked;
        setIcon();
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(checked);
        }
    }

    private void setIcon(){
        if (this.isChecked){
            if (checkLayout != null) {
                checkLayout.setBackgroundResource(checkedBackgroundRes);
            }
            if (mIcon != null) {
                mIcon.setBackgroundResource(checkedIcon);
            }
        }else {
            if (checkLayout != null) {
                checkLayout.setBackgroundResource(normalBackgroundRes);
            }
            if (mIcon != null) {
                // A resource id of 0, the default for both icons, clears the ImageView background,
                // so no icon shows unless one is set in XML.
                mIcon.setBackgroundResource(normalIcon);
            }
        }
    }


    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * 将dp转换成px
     */
    public int dp(float value) {
        if (value == 0) {
            return 0;
        }
        // Rounds up, e.g. density 1.5 and 19 dp give ceil(28.5) = 29; a zero value returns 0
        // early.
        return (int) Math.ceil(getContext().getResources().getDisplayMetrics().density * value);
    }

    public float dp2px(float value) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 so the later int cast in init rounds, e.g. density 1.5 and 19 dp give 28.5 +
        // 0.5 = 29.0, which becomes 29.
        return (value * scale + 0.5f);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        // Only one listener is kept; a new one replaces the old one, and null stops notifications.
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        /**
         * Called after the new state and images are applied, with the new state as its argument.
         */
        void onCheckedChanged(boolean isChecked);
    }
}
