/*
 * Splits a remaining duration in milliseconds into two-character hour, minute and second strings
 * and fills TimerInfo with each string's first part and last character.
 */
package com.selrevio.storecommunity.utils;

import com.selrevio.storecommunity.model.TimerInfo;

/**
 * 倒计时工具类
 */
public class TimerUtil {

    public static TimerInfo returnTimerInfo(long surplusTime) {
        long lefTime = surplusTime;
        long onDayTime = 24 * 60 * 60 * 1000;
        long onHourTime = 60 * 60 * 1000;
        long onMinuteTime = 60 * 1000;
        // Remainders step down: after whole days, then after whole hours, then after whole
        // minutes.
        long overDayTime = lefTime - (lefTime / onDayTime) * onDayTime;
        long overTime = overDayTime - ((overDayTime / onHourTime) * onHourTime);
        long overMinuteTime = overTime - (overTime / onMinuteTime) * onMinuteTime; //不足一分钟的剩余毫秒
        String day;
        String hour;
        String min;
        String sec;

        long nowDay = (lefTime / onDayTime);
        day = nowDay == 0 ? "" : nowDay < 10 && nowDay > 0 ? "0" + nowDay : nowDay + "";

        // Hours count the whole duration, not the day remainder, so 26 hours gives "26". From 100
        // hours on, hour becomes the day text plus "天": 100 hours is 4 days, giving "04天", split
        // into "04" and "天".
        long nowHour = (lefTime / onHourTime);
        if (nowHour < 10) {
            hour = "0" + nowHour;
        } else if (nowHour >= 100) {
            hour = day + "天";
        } else {
            hour = nowHour + "";
        }

        long nowMin = (overTime / onMinuteTime);
        if (nowMin < 10) {
            min = "0" + nowMin;
        } else {
            min = "" + nowMin;
        }

        long nowSec = (overMinuteTime / 1000);
        if (nowSec < 10) {
            sec = "0" + nowSec;
        } else {
            sec = "" + nowSec;
        }

        // Example: 3,723,000 ms is 1 h 2 min 3 s, giving "01", "02" and "03", so hourUnit is "0"
        // and hourDecade is "1".
        TimerInfo timerInfo = new TimerInfo();
        if (hour.length() > 2) {
            timerInfo.hourUnit = hour.substring(0,hour.length() - 1);
            timerInfo.hourDecade = hour.substring(hour.length() - 1);
        }else{
            timerInfo.hourUnit = hour.substring(0,1);
            timerInfo.hourDecade = hour.substring(1);
        }
        timerInfo.minUnit = min.substring(0,1);
        timerInfo.minDecade = min.substring(1);
        timerInfo.secUnit = sec.substring(0,1);
        timerInfo.secDecade = sec.substring(1);
        return timerInfo;
    }

}
