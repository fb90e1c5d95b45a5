/*
 * Turns a millisecond timestamp into a coarse label by comparing it with the current time on a
 * Calendar in the default time zone and locale.
 */
package com.selrevio.photoselector.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 图片时间显示
 */
public class DateUtils {

    /**
     * 图片列表滚动时显示的时间：本周内为"本周"，本月内为"这个月"，更早的为"yyyy/MM"
     *
     * @param timeMillis 毫秒时间戳
     */
    public static String getImageTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        // Both tests are needed: WEEK_OF_YEAR alone would match the same week number in another
        // year, and the seven-day window rules that out. Example: two days ago in the same
        // calendar week gives the week label. Two days ago but in the previous week falls through
        // to the month test.
        if (Math.abs(now.getTimeInMillis() - timeMillis) < 7L * 24 * 60 * 60 * 1000
                && now.get(Calendar.WEEK_OF_YEAR) == time.get(Calendar.WEEK_OF_YEAR)) {
            return "本周";
        }
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == time.get(Calendar.MONTH)) {
            return "这个月";
        }
        // Any other time prints as a four-digit year, a slash and a two-digit month.
        return new SimpleDateFormat("yyyy/MM", Locale.CHINA).format(new Date(timeMillis));
    }
}
