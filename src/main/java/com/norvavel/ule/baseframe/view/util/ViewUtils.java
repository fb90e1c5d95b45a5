/*
 * Converts dp, sp and pt to px, and px to dp, using the DisplayMetrics of the given Context's
 * Resources. Results therefore follow that Context's density and font scale.
 */
package com.norvavel.ule.baseframe.view.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 尺寸换算，均按传入 Context 的 Resources 计算（页面可能改过 density）
 */
public class ViewUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        // applyDimension multiplies by density and the result is rounded to the nearest pixel; for
        // example, 3.3 dp at density 3 gives 9.9, which becomes 10.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics(context)));
    }

    /**
     * px 转 dp
     */
    public static float px2dp(Context context, float pxValue) {
        // Not rounded, so 10 px at density 3 gives about 3.33 dp.
        return pxValue / metrics(context).density;
    }

    /**
     * sp 转 px，四舍五入
     */
    public static int sp2px(Context context, float spValue) {
        // COMPLEX_UNIT_SP uses scaledDensity, so the result also grows with the user's font size
        // setting.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, metrics(context)));
    }

    /**
     * pt 转 px，四舍五入
     */
    public static int pt2px(Context context, float ptValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, ptValue, metrics(context)));
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
