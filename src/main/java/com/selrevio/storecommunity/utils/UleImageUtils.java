/*
 * Rewrites image URLs from two recognised hosts into size variants by swapping a short suffix
 * placed before the file extension. getImageUrlBySize first checks the host with isUleImageUrl,
 * strips any existing size suffix with getImageUrl, then inserts the requested one with
 * appendImageTypeSuffix. URLs from other hosts pass through unchanged.
 */
package com.selrevio.storecommunity.utils;

import com.norvavel.ule.basenet.util.ValueUtils;

/**
 * 获取图片 地址的不同尺寸
 */

public class UleImageUtils {

    /**
     * Null or empty URLs do not match; otherwise a plain substring test for either host name
     * decides, wherever it appears in the string.
     */
    public static boolean isUleImageUrl(String imageUrl) {
        if (ValueUtils.isStrEmpty(imageUrl)) {
            return false;
        }
        if (imageUrl.contains("store.example") || imageUrl.contains("storecdn.example")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNotUleImageUrl(String imageUrl) {
        return !isUleImageUrl(imageUrl);
    }

    /**
     * @param imageUrl  图片原始url地址
     * @param imageSize 图片尺寸类型
     * @return 图片地址的不同尺寸
     */
    public static String getImageUrlBySize(String imageUrl, ImageSize imageSize) {
        if (isNotUleImageUrl(imageUrl)) {
            return imageUrl;
        }
        // Example: "a/b_s.jpg" with L becomes "a/b.jpg" and then "a/b_l.jpg"; O returns only the
        // stripped form.
        switch (imageSize) {
            case O:
                return getImageUrl(imageUrl);
            case S:
                return appendImageTypeSuffix(getImageUrl(imageUrl), "s");
            case M:
                return appendImageTypeSuffix(getImageUrl(imageUrl), "m");
            case SL:
                return appendImageTypeSuffix(getImageUrl(imageUrl), "sl");
            case L:
                return appendImageTypeSuffix(getImageUrl(imageUrl), "l");
            case XL:
                return appendImageTypeSuffix(getImageUrl(imageUrl), "xl");
            case Y:
                return appendImageTypeSuffix(getImageUrl(imageUrl), "y");
            default:
                return imageUrl;
        }
    }

    /**
     * 原始图片地址，即去掉尺寸后缀的地址。
     *
     * @param imageUrl 图片地址
     * @return 原始图片地址
     */
    public static String getImageUrl(String imageUrl) {
        String url;
        // Only the first suffix that matches in this order is removed, but every occurrence of
        // that suffix in the URL is replaced.
        if (imageUrl.contains("_s.")) {
            url = imageUrl.replace("_s.", ".");
        } else if (imageUrl.contains("_m.")) {
            url = imageUrl.replace("_m.", ".");
        } else if (imageUrl.contains("_sl.")) {
            url = imageUrl.replace("_sl.", ".");
        } else if (imageUrl.contains("_l.")) {
            url = imageUrl.replace("_l.", ".");
        } else if (imageUrl.contains("_xl.")) {
            url = imageUrl.replace("_xl.", ".");
        } else if (imageUrl.contains("_y.")) {
            url = imageUrl.replace("_y.", ".");
        } else {
            url = imageUrl;
        }
        return url;
    }

    /**
     * 取到不同类型图片对应的URL
     *
     * @param imageUrl 图片原始URL
     * @param type     类型
     * @return URL
     */
    private static String appendImageTypeSuffix(String imageUrl, String type) {
        String imageUrlUnit = "";
        try {
            // The suffix goes before the last dot, so "x.y/p.png" with "m" gives "x.y/p_m.png"; a
            // URL with no dot makes substring(0, -1) throw, and the empty string is returned.
            imageUrlUnit = imageUrl.substring(0, lastIndexOf(imageUrl, ".")) + "_" + type + imageUrl.substring(lastIndexOf(imageUrl, "."));
        } catch (Exception e) {
        }
        return imageUrlUnit;
    }

    private static int lastIndexOf(String imgUrl, String s) {
        return imgUrl.lastIndexOf(s);
    }

    public enum ImageSize {
        O,
        S,
        M,
        SL,
        L,
        XL,
        Y
    }
}
