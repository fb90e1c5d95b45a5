/*
 * Null-safe emptiness checks for lists, strings and plain objects; the two list checks are exact
 * opposites and both treat null as empty.
 */
package com.selrevio.photoselector.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 常用判空
 */
public class ValueUtils {

    /**
     * 列表是否有数据
     */
    public static boolean isListNotEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * 列表是否为空
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 字符串是否有内容（只有空白也算空）
     */
    public static boolean isStrNotEmpty(String str) {
        // trim() runs only after the null check, so a null string returns false instead of
        // throwing.
        return str != null && !TextUtils.isEmpty(str.trim());
    }

    /**
     * 对象是否为 null
     */
    public static boolean isEmpty(Object o) {
        // Tests only for null, so an empty string or an empty list still counts as not empty here.
        return o == null;
    }
}
