/*
 * Image span that makes the line tall enough for its drawable and draws the drawable centered on
 * the text's middle line, not on the baseline; getSize and draw both use that middle line.
 */
package com.selrevio.storecommunity.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 与文字垂直居中对齐的 ImageSpan，图片比文字高时把行高撑开
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drawableHeight = rect.height();
            // 以文字中线为基准，上下各占图片高度的一半
            int centerY = fmPaint.ascent + fontHeight / 2;
            // Example: ascent -28 and descent 8 give centerY -10; a 40 px image yields ascent -30
            // and descent 10, so the line grows, while a short image keeps the font values.
            fm.ascent = Math.min(fmPaint.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(fmPaint.descent, centerY + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字中线的位置：基线 y 加上 ascent 与 descent 的中点
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        // Example: baseline 100, ascent -28, descent 8 and an image 40 high give transY 100 - 10 -
        // 20 = 70.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
