/*
 * Recolors or re-strokes a view's existing background drawable in place.
 */
package com.selrevio.storecommunity.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * 描述： 背景设置封装类
 */
public class BackgroundUtils {

    public static void setBackgroundGradientDrawable(View view, @ColorInt int color) {
        if (view == null || null == view.getBackground()) {
            return;
        }
        // The cast requires the background to be a GradientDrawable, otherwise a
        // ClassCastException is thrown; a null view or background returns early instead.
        GradientDrawable group = (GradientDrawable) view.getBackground();
        group.setColor(color);
        view.setBackground(group);
    }

    public static void setBackgroundStroke(View view, int strokeWidth, @ColorInt int strokeColor) {
        if (view == null || null == view.getBackground()) {
            return;
        }
        // Stroke width is in pixels, as GradientDrawable.setStroke expects.
        GradientDrawable group = (GradientDrawable) view.getBackground();
        group.setStroke(strokeWidth, strokeColor);
        view.setBackground(group);
    }

}
