/*
 * Paints the bar under the selected tab for ScrollIndicatorView, which asks getWidth for each tab
 * it blends between and then calls draw with the blended center and width.
 */
package com.selrevio.storecommunity.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 标签下方的滑动条：颜色与高度固定，宽度与标签文字同宽（标签不是 TextView 时与标签同宽）
 */
public class TextWidthColorBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHeight;

    /**
     * @param indicatorView 所属的指示器
     * @param color         颜色
     * @param height        高度（px）
     */
    public TextWidthColorBar(Context context, ScrollIndicatorView indicatorView, int color, int height) {
        mPaint.setColor(color);
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * 滑动条在该标签下的宽度
     */
    int getWidth(View tabView) {
        if (tabView instanceof TextView) {
            TextView textView = (TextView) tabView;
            CharSequence text = textView.getText();
            if (!TextUtils.isEmpty(text)) {
                // Text is measured on one line with the TextView's own paint and capped at the
                // view width, so the bar never runs past the tab; text measuring 120 in a 90 px
                // tab gives 90.
                return (int) Math.min(textView.getPaint().measureText(text.toString()), tabView.getWidth());
            }
        }
        // Empty text and tabs that are not TextViews use the full view width.
        return tabView.getWidth();
    }

    /**
     * 以 centerX 为中心、底边贴着 bottom 绘制
     */
    void draw(Canvas canvas, float centerX, float width, float bottom) {
        canvas.drawRect(centerX - width / 2, bottom - mHeight, centerX + width / 2, bottom, mPaint);
    }
}
