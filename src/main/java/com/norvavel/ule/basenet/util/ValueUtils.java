/*
 * Static helpers that check lists, strings and objects for emptiness, parse numeric strings with a
 * fallback of 0, format amounts to two decimal places, test strings against character classes, and
 * cut a province prefix from a place name. Parsing and formatting helpers catch their own
 * exceptions and return a default instead of throwing.
 */
package com.norvavel.ule.basenet.util;

import android.annotation.SuppressLint;

import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用判断
 */

public class ValueUtils {

    /**
     * 检查列表是否有数据
     */
    public static boolean isListNotEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * 检查列表是否为空
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 检查字符串是否为空
     */
    public static boolean isStrEmpty(String str) {
        // Whitespace-only strings count as empty, so "  " gives true.
        return str == null || "".equals(str.trim());
    }

    /**
     * 检查字符串是非空
     */
    public static boolean isStrNotEmptyAndNull(String str) {
        return !isStrEmptyAndNull(str);
    }

    /**
     * 检查字符串是否为空或为"null"
     */
    public static boolean isStrEmptyAndNull(String str) {
        // The literal "null" is matched exactly, so "NULL" or " null " with spaces is not treated
        // as empty by this check.
        return str == null || "".equals(str.trim()) || str.equals("null");
    }

    /**
     * 检查字符串是非空
     */
    public static boolean isStrNotEmpty(String str) {
        return !isStrEmpty(str);
    }

    /**
     * 格式化百分数据(保留两位数字)
     */
    public static String format2Percentile(double numberD) {
        // Double.toString may give forms such as "1.0E10"; Double.parseDouble accepts these when
        // the string is parsed again.
        return format2Percentile(Double.toString(numberD));
    }

    /**
     * 格式化百分数据(保留两位数字)
     */
    @SuppressLint("DefaultLocale")
    public static String format2Percentile(String numberS) {
        double numberD = 0d;
        // Null or "" formats as "0.00", as does an unparsable string; "3.14159" gives "3.14".
        // String.format uses the default locale, so the decimal separator may be a comma.
        if (numberS != null && numberS.length() >= 1) {
            try {
                numberD = Double.parseDouble(numberS);
            } catch (Exception e) {
                e.printStackTrace();
                return String.format("%.2f", 0d);
            }
        }
        return String.format("%.2f", numberD);
    }

    /**
     * 小数点后最多保留两位。
     */
    public static String saveAtMost2digits(String str){
        BigDecimal bigDecimal;
        try {
            bigDecimal = new BigDecimal(str);
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
            //金额有误，设置为0
            bigDecimal = new BigDecimal("0.0");
        }
        // Null or unparsable input has already become 0, so it returns "0", as do "0.00" and "-0".
        if (bigDecimal.compareTo(new BigDecimal(0)) == 0){
            return "0";
        }
        // "12.345" rounds to "12.35" and "12.50" strips to "12.5"; "100" becomes 100.00 and then
        // 1E+2 after stripping, so toPlainString is needed to print "100".
        return bigDecimal
                .setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    /**
     * 是否全是数字
     */
    public static boolean checkIsAllNumber(String checkStr) {
        // Only ASCII digits match and the empty string gives false; checkStr must not be null,
        // because Pattern.matcher throws on null.
        Pattern p = Pattern.compile("^[0-9]+$");
        Matcher m = p.matcher(checkStr);
        return m.matches();
    }

    /**
     * 转基础转化
     */
    public static long parseLong(String str) {
        if (isStrEmpty(str)) return 0l;
        long value = 0l;
        try {
            // Long.parseLong does not trim, so " 12" fails and returns 0, as do values outside the
            // long range.
            value = Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 是否全是字母
     */
    public static boolean checkIsAllLetter(String checkStr) {
        Pattern p = Pattern.compile("^[a-zA-Z]+$");
        Matcher m = p.matcher(checkStr);
        return m.matches();
    }

    /**
     * 是否全是数字与字母
     */
    public static boolean checkIsNumberAndLetter(String checkStr) {
        Pattern p = Pattern.compile("^[A-Za-z0-9]+$");
        Matcher m = p.matcher(checkStr);
        return m.matches();
    }

    /**
     * 转基础转化
     */
    public static int parseInt(String str) {
        if (isStrEmpty(str)) return 0;
        int value = 0;
        try {
            value = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 转基础转化
     */
    public static float parseFloat(String str) {
        if (isStrEmpty(str)) return 0f;
        float value = 0f;
        try {
            // Float.parseFloat, like Double.parseDouble below, trims surrounding whitespace
            // itself, so " 1.5" parses to 1.5, unlike parseInt and parseLong.
            value = Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 转基础转化
     */
    public static double parseDouble(String str) {
        if (isStrEmpty(str)) return 0d;
        double value = 0d;
        try {
            value = Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取省份
     */
    public static String getLocationProvince(String placeName) {
        // Returns "" for a null or blank name.
        String province = "";
        if (isStrNotEmpty(placeName)) {
            // These three-character names are cut to their first three characters, while every other
            // name is cut to its first two characters. For example, "广东省广州市" gives "广东". A one-character
            // name gives "".
            if (placeName.startsWith("内蒙古") || placeName.startsWith("黑龙江"))
                return placeName.substring(0, 3);
            if (placeName.length() >= 2) {
                province = placeName.substring(0, 2);
            }
        }
        return province;
    }


    /**
     * 判断对象是否为null
     *
     * @return 为null则返回true，否则返回false
     */
    public static boolean isEmpty(Object o) {
        // Only null counts as empty here; an empty string or an empty list gives false.
        if (null == o)
            return true;
        return false;
    }



    /**
     * 判断对象是否不为null
     */
    public static boolean isNotEmpty(Object o) {
        return o != null;
    }

}
