/*
 * Text input that shows a clear icon in the right compound-drawable slot while it is focused and
 * holds text, and empties itself when a tap lifts over that icon. Text changes and focus changes
 * both call updateClearIcon, which replaces only the right slot, so drawables set on the other
 * three sides are kept. The touch handler reads that same right slot to decide whether a lift hit
 * the icon, then calls the optional clear listener.
 */
package com.selrevio.storecommunity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.norvavel.ule.baseframe.view.util.ViewUtils;

/**
 * 带清除按钮的输入框：有焦点且有内容时在右侧显示清除图标，点击图标清空内容并回调
 */
public class AddClearButtonEditText extends AppCompatEditText {

    /**
     * 清除图标
     */
    private Drawable mClearDrawable;
    /**
     * Optional; when null, a tap on the icon only empties the text.
     */
    private OnClearTextListener mOnClearTextListener;

    public AddClearButtonEditText(Context context) {
        super(context);
        init();
    }

    public AddClearButtonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddClearButtonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // If the drawable can't be loaded the field stays null, and updateClearIcon then returns
        // at once, so the icon is never shown.
        mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (mClearDrawable != null) {
            // Bounds must be set here because setCompoundDrawables draws each drawable at its own
            // bounds; the side is ViewUtils.dp2px of 18.
            int size = ViewUtils.dp2px(getContext(), 18);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Applies the show rule once at construction so the right slot matches the starting text
        // and focus before any edit.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    /**
     * 有焦点且有内容才显示清除图标，左、上、下的图标保持不变
     */
    private void updateClearIcon() {
        // Without a loaded icon the compound drawables are left untouched.
        if (mClearDrawable == null) {
            return;
        }
        // Example: focused with "ab" shows the icon, focused and empty hides it, and unfocused
        // always hides it.
        boolean show = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP) {
            // 抬起点落在清除图标的区域内（含右内边距）即视为点击清除
            int iconLeft = getWidth() - getPaddingRight() - right.getBounds().width();
            if (event.getX() >= iconLeft && event.getX() <= getWidth()) {
                setText("");
                if (mOnClearTextListener != null) {
                    mOnClearTextListener.onClearText();
                }
                // Returning true consumes the lift, so the base class does not also handle it as a
                // normal tap or cursor move.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnClearTextListener(OnClearTextListener onClearTextListener) {
        mOnClearTextListener = onClearTextListener;
    }

    /**
     * 点击清除图标后回调
     */
    public interface OnClearTextListener {
        void onClearText();
    }
}
