/*
 * Holds one label's text and style for LabelTextView as public fields with defaults. Text size is
 * in sp; the paddings are in dp, because they pass through dp2px.
 */
package com.selrevio.storecommunity.widget;

import android.view.View;

import java.io.Serializable;

/**
 * <p>描述：标签文本信息</p>
 */
public class LabelTextViewItem implements Serializable {
    public View.OnClickListener onClickListener;
    public int textSizeSp = 12;
    public int gradientDrawableColor = 0xFFFC7400;
    public int backgroundResource = 0;

    public int textPaddingLeft = 4;
    public int textPaddingRight = 4;
    public int textPaddingTop = 1;
    public int textPaddingBottom = 1;

    public String text = "";
    public int textColor = 0xFFFFFFFF;
}
