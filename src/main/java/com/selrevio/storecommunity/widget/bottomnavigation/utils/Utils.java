/*
 * Static helpers for view code: screen width in pixels from the default display, a color attribute
 * resolved through the context's styled attributes, and dp-to-pixel conversion.
 */
package com.selrevio.storecommunity.widget.bottomnavigation.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.WindowManager;

public class Utils {

    public static final int NO_COLOR = 0;

    private Utils() {
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * Reads the single requested attribute from obtainStyledAttributes and returns NO_COLOR when
     * it does not resolve. The TypedArray is recycled before returning, so it must not be read
     * after that.
     */
    public static int fetchContextColor(Context context, int color) {
        TypedValue colorValue = new TypedValue();
        TypedArray colorArray = context.obtainStyledAttributes(colorValue.data, new int[]{color});
        int result = colorArray.getColor(0, NO_COLOR);
        colorArray.recycle();
        return result;
    }

    public static int dp2px(Context context, float f) {
        // applyDimension scales by display density, and Math.round then rounds to the nearest
        // pixel (for example 1.5 px becomes 2).
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, context.getResources().getDisplayMetrics()));
    }
}
