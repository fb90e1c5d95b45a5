/*
 * Rescales DisplayMetrics.xdpi on the given Resources so that pt sizes follow a design draft by
 * width, by height, or by the tighter of both. Each public method checks its input, computes a
 * target xdpi and hands it to applyXdpi, which changes the shared metrics in place.
 */
package com.selrevio.storecommunity.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿尺寸改写 DisplayMetrics.xdpi，布局中以 pt 为单位的尺寸按设计稿等比缩放
 * （1pt = xdpi / 72 px，所以 xdpi = 屏幕像素 * 72 / 设计稿尺寸 时，1pt 等于设计稿的 1px）
 * 只改 xdpi，dp、sp 和资源查找都不受影响，返回的仍是传入的 Resources
 */
public final class AdaptScreenUtils {

    private AdaptScreenUtils() {
    }

    /**
     * 以宽度为基准适配
     *
     * @param designWidth 设计稿宽度（px）
     */
    public static Resources adaptWidth(Resources resources, int designWidth) {
        if (resources == null || designWidth <= 0) {
            return resources;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Example: a 1080 px wide screen with a 750 px draft gives 1080*72/750 = 103.68, so 1pt
        // becomes 1.44 px.
        applyXdpi(dm, dm.widthPixels * 72f / designWidth);
        return resources;
    }

    /**
     * 以高度为基准适配
     *
     * @param designHeight  设计稿高度（px）
     * @param includeNavBar 屏幕高度是否算上导航栏
     */
    public static Resources adaptHeight(Resources resources, int designHeight, boolean includeNavBar) {
        if (resources == null || designHeight <= 0) {
            return resources;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        // When includeNavBar is set, the system navigation_bar_height dimen is added to
        // heightPixels. If that dimen is not found, heightPixels is used alone.
        float screenHeight = dm.heightPixels + (includeNavBar ? getNavBarHeight(resources) : 0);
        applyXdpi(dm, screenHeight * 72f / designHeight);
        return resources;
    }

    /**
     * 宽高同时适配：取宽、高两个方向缩放比中较小的一个，保证设计稿内容在屏幕内完整显示
     * 例：1080*1920 的屏幕对 750*1334 的设计稿，宽 1.44、高 1.439，取 1.439
     */
    public static Resources adapt(Resources resources, int designWidth, int designHeight, boolean includeNavBar) {
        if (resources == null || designWidth <= 0 || designHeight <= 0) {
            return resources;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        float screenHeight = dm.heightPixels + (includeNavBar ? getNavBarHeight(resources) : 0);
        // The float cast on designWidth avoids integer division; screenHeight is already a float.
        float scale = Math.min(dm.widthPixels / (float) designWidth, screenHeight / designHeight);
        applyXdpi(dm, scale * 72f);
        return resources;
    }

    private static void applyXdpi(DisplayMetrics dm, float xdpi) {
        // 屏幕尺寸取不到时保持系统值
        if (xdpi > 0 && dm.xdpi != xdpi) {
            dm.xdpi = xdpi;
        }
    }

    /**
     * 导航栏高度，取不到时为 0
     */
    private static int getNavBarHeight(Resources resources) {
        int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resId != 0) {
            return resources.getDimensionPixelSize(resId);
        }
        return 0;
    }
}
