/*
 * Stores one tab's icons, title and colors for BottomNavigationBar, which reads them through the
 * package-private getters. Icons may be resource ids or URL strings. Both icon getters use the
 * same test to choose between the active and inactive set, so the URL and resource returned for
 * one state always come from the same set.
 */
package com.selrevio.storecommunity.widget.bottomnavigation;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 底部导航的一项：选中/未选中图标（资源或网络地址）、标题、选中/未选中文字颜色。
 * 未设置未选中图标时两种状态都用选中图标；颜色未设置或无法解析时用导航栏的颜色
 */
public class BottomNavigationItem {

    private int mActiveIconResource;
    private String mActiveIconUrl;
    private int mInactiveIconResource;
    private String mInactiveIconUrl;
    private final String mTitle;
    /**
     * 0 表示未设置
     */
    private int mActiveColor;
    /**
     * As with mActiveColor, 0 means unset.
     */
    private int mInActiveColor;

    public BottomNavigationItem(int activeIconResource, String title) {
        mActiveIconResource = activeIconResource;
        mTitle = title;
    }

    public BottomNavigationItem(String activeIconUrl, String title) {
        mActiveIconUrl = activeIconUrl;
        mTitle = title;
    }

    public BottomNavigationItem setInactiveIconResource(int inactiveIconResource) {
        mInactiveIconResource = inactiveIconResource;
        return this;
    }

    /**
     * 未选中图标的网络地址
     */
    public BottomNavigationItem setInactiveIconResource(String inactiveIconUrl) {
        mInactiveIconUrl = inactiveIconUrl;
        return this;
    }

    /**
     * @param color 形如 "#ef3b39" 的颜色
     */
    public BottomNavigationItem setActiveColor(String color) {
        mActiveColor = parseColor(color);
        return this;
    }

    public BottomNavigationItem setInActiveColor(String color) {
        mInActiveColor = parseColor(color);
        return this;
    }

    /**
     * Empty input and strings that Color.parseColor rejects both become 0. Since 0 means unset, a
     * color that parses to fully transparent black, such as "#00000000", is treated as unset too.
     */
    private static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            // 服务端给的颜色不合法时退回导航栏颜色
            return 0;
        }
    }

    String getTitle() {
        return mTitle;
    }

    int getActiveColor() {
        return mActiveColor;
    }

    int getInActiveColor() {
        return mInActiveColor;
    }

    int getIconResource(boolean active) {
        // The inactive set is used only if an inactive resource or an inactive URL was set.
        // Example: with only an inactive URL set, the inactive state returns resource 0 together
        // with that URL, and the bar loads the URL.
        if (!active && (mInactiveIconResource != 0 || !TextUtils.isEmpty(mInactiveIconUrl))) {
            return mInactiveIconResource;
        }
        return mActiveIconResource;
    }

    String getIconUrl(boolean active) {
        // Uses the same condition as getIconResource. If only an inactive resource was set, this
        // returns the null inactive URL, and the bar falls back to the resource.
        if (!active && (mInactiveIconResource != 0 || !TextUtils.isEmpty(mInactiveIconUrl))) {
            return mInactiveIconUrl;
        }
        return mActiveIconUrl;
    }
}
