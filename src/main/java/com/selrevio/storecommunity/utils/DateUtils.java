/*
 * Formats and parses dates with a new SimpleDateFormat on each call, using the device's default
 * time zone. The parsing helpers catch parse failures and return fallbacks instead: 0, the epoch
 * Date, or the input string unchanged.
 */
package com.selrevio.storecommunity.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
    public static String formatDate(long time) {
        // The input is in seconds and is multiplied by 1000 because Date takes milliseconds, so
        // 86400 formats as the day after the epoch.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
    }

    /***
     *
     * @param time 需要输入的字符串时间戳
     * @param str 格式化的时间类型
     */
    public static String formatData(String time, String str) {
        // A non-numeric time leaves date at 0, so the epoch is formatted in the requested pattern.
        long date = 0;
        try {
            date = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Date d = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        return sdf.format(d);
    }


    public static String formatData(long time, String str) {
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        return sdf.format(d);
    }


    /**
     * 给指定日期加上指定的天数
     *
     * @param time yyyy-MM-dd 格式的日期
     */

    public static Date datePlus(String time, int day) throws ParseException {
        // cal.add rolls months and years over as needed, and a negative day counts backwards. A
        // string that doesn't match yyyy-MM-dd throws ParseException to the caller.
        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, day);
        return cal.getTime();

    }

    /**
     * 获取当前系统时间
     */
    public static String getDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * 字符串转换Date
     */
    @SuppressLint("SimpleDateFormat")
    public static Date stringToDate(String time, String rule) {
        Date d;
        try {
            SimpleDateFormat sf = new SimpleDateFormat(rule);
            d = sf.parse(time);
        } catch (ParseException e) {
            // On parse failure the epoch Date is returned instead of null.
            d = new Date(0L);
            e.printStackTrace();
        }
        return d;
    }

    /**
     * 将时间转换为时间戳
     */
    public static long stringTolongDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        // Returns milliseconds since the epoch, or 0 if time doesn't match yyyy-MM-dd HH:mm:ss.
        long date = 0;
        try {
            d = sdf.parse(time);
            date = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将年月日转换为时间戳
     */
    public static long dateToLong(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        // The result is midnight at the start of that day in the default time zone, or 0 on
        // failure.
        long date = 0;
        try {
            d = sdf.parse(time);
            date = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }



    /**
     * @param script     旧的时间格式
     * @param changeFrom 想转换成的日期格式
     */

    public static String convertDateFormat(String time, String script, String changeFrom) {
        // Any failure, including a bad pattern or a time that can't be parsed, returns time
        // unchanged.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(script);
            Date date = dateFormat.parse(time);
            SimpleDateFormat change = new SimpleDateFormat(changeFrom);
            return change.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return time;
    }

    /**
     * 将时间转换为时间戳,传入的时间格式为yyyy-MM-dd HH:mm:ss
     */
    public static String stringToStringDate(String time) {
        // Yields "0" when the input doesn't parse.
        return String.valueOf(stringTolongDate(time));
    }

    /**
     * 将时间戳转换为yyyyMMdd格式的日期
     *
     */

    public static String timeToDay(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }


    /**
     * Accepts either a numeric timestamp string, returned as is, or a yyyy-MM-dd HH:mm:ss string;
     * empty input and parse failures give 0. A digit string too long for a long makes
     * Long.parseLong throw, since only ParseException is caught below.
     */
    public static long dateToStamp(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        if (isNumeric(s)) {
            return Long.parseLong(s);
        }
        long re = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(s);
            re = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re;

    }

    /**
     * 判断字符串是否是整数
     */
    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // The pattern matches digits only, so signs, spaces and decimal points return false. Empty
        // input is rejected above because [0-9]* would match it.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(value);
        return isNum.matches();
    }
}
