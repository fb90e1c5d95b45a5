/*
 * Static regex helpers: replacing every match in a string, collecting every match, and cutting an
 * amount string down to its leading number with at most two decimals. Each call compiles its
 * pattern anew.
 */
package com.selrevio.storecommunity.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringTools {

    /**
     * 正则替换所有
     *
     * @param str 为null时返回空字符串
     */
    public static String getReplaceAll(String str, String rex, String repace) {
        if (str == null) {
            return "";
        }
        // rex and repace use Pattern syntax, so $ and \ in repace refer to groups or escape; e.g.
        // "a1b2" with "\\d" and "" gives "ab".
        Pattern pattern = Pattern.compile(rex);
        Matcher m = pattern.matcher(str);
        return m.replaceAll(repace);
    }

    /**
     * 提取匹配正则的所有文本
     *
     * @param regex 正则表达式
     * @param input 输入文本
     * @return 匹配结果列表
     */
    public static List<String> getMatches(String regex, CharSequence input) {
        // Null input gives an immutable empty list; otherwise a new mutable list is returned.
        if (input == null) return Collections.emptyList();

        List<String> matches = new ArrayList<>();

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        // Collects non-overlapping matches from left to right.
        while (matcher.find()) {
            matches.add(matcher.group());
        }

        return matches;
    }


    /**
     * 获取金额字符串，取一位或两位小数点
     * <p>
     * 为空时返回"0.00"，不匹配时返回原字符串
     *
     * @param money 金额字符串或数字
     */
    public static String getMoney(String money) {
        if (TextUtils.isEmpty(money)) return "0.00";
        Matcher matcher = null;
        String value = money;
        // Anchored at the start: digits, then optionally a dot and one or two decimals whose last
        // digit is nonzero. "12.345" gives "12.34", "12.50" gives "12.5", "12.00" gives "12", and
        // "abc" has no match, so it is returned unchanged.
        Pattern p = Pattern.compile("(^\\d+(\\.(\\d[1-9]|[1-9]))?)");
        matcher = p.matcher(money);
        try {
            if (matcher.find() && matcher.groupCount() >= 1) {
                value = matcher.group(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
