/*
 * Supplies the timestamp put on each log record. syncServerTime fetches the server clock and
 * stores it together with the boot-relative time at which it was read. getCurrentTime then moves
 * that value forward by the elapsed boot time, which changes to the phone's clock do not affect.
 * Both shared fields are read and written under the class lock, so a reader never sees one updated
 * without the other.
 */
package com.norvavel.ule.log.time;

import android.os.SystemClock;
import android.text.TextUtils;

import com.norvavel.ule.log.MobileLogConsts;
import com.norvavel.ule.log.http.HttpsEntity;
import com.norvavel.ule.log.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 日志时间。服务器时间格式为 "yyyy-MM-dd HH:mm:ss"（本地时区）。取到服务器时间后，
 * 日志记录用服务器时间加上之后经过的开机时间，取到之前用手机时间。
 */
public class CurrentTimeProvider {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // 服务器时间（毫秒）和取到它时的开机时间，serverTime 为 0 表示还没取到
    private static long serverTime = 0;
    /**
     * elapsedRealtime counts from boot, so the pair is valid only within one boot. The fields are
     * static, so each new process starts again at 0.
     */
    private static long elapsedTime = 0;

    /**
     * 服务器返回的是空日期（数字全为 0，如 "0000-00-00 00:00:00"）时为 true。
     */
    public static boolean isDateZero(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        boolean hasDigit = false;
        // For example, "0000-00-00 00:00:00" returns true, "0001-00-00" returns false at its first
        // non-zero digit, and "--" returns false because it has no digits.
        for (int i = 0; i < time.length(); i++) {
            char c = time.charAt(i);
            if (c >= '0' && c <= '9') {
                hasDigit = true;
                if (c != '0') {
                    return false;
                }
            }
        }
        return hasDigit;
    }

    /**
     * 手机当前时间，"yyyy-MM-dd HH:mm:ss"。
     */
    public static String getCurrrentSystemTime() {
        // A new SimpleDateFormat is made per call because instances are not thread-safe. It
        // formats in the default time zone.
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 日志记录用的当前时间：取到过服务器时间时按服务器时间推算，否则为手机时间。
     */
    public static String getCurrentTime() {
        long now;
        synchronized (CurrentTimeProvider.class) {
            if (serverTime == 0) {
                return getCurrrentSystemTime();
            }
            // For example, after a sync to server time S at elapsed 100000 ms, a call at elapsed
            // 160000 ms gives S plus 60000 ms.
            now = serverTime + SystemClock.elapsedRealtime() - elapsedTime;
        }
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(now));
    }

    /**
     * 向 timeserver 请求服务器时间并记下（阻塞，需在后台线程调用）。返回是否取到。
     */
    public static boolean syncServerTime() {
        if (TextUtils.isEmpty(MobileLogConsts.timeserver)) {
            return false;
        }
        HttpsEntity entity;
        if ("ylxd".equals(MobileLogConsts.clientType)) {
            entity = new HttpsEntity(MobileLogConsts.timeserver, "/yzgApiWAR/ylxd/system/getSysTime.do");
        } else {
            entity = new HttpsEntity(MobileLogConsts.timeserver, "/api/mobile/getSysTime.do");
        }
        // Sends an empty parameter map. A false return means the request failed, and the stored
        // time is left unchanged.
        if (!entity.run(new HashMap<String, String>())) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(entity.getResult());
            String time = json.optString("sysTime");
            // Empty or all-zero times are rejected, so serverTime keeps its earlier value, or 0,
            // and phone time is still used.
            if (TextUtils.isEmpty(time) || isDateZero(time)) {
                return false;
            }
            // Parsed in the default time zone, which matches how getCurrentTime formats the value
            // back.
            Date date = new SimpleDateFormat(TIME_FORMAT).parse(time);
            synchronized (CurrentTimeProvider.class) {
                serverTime = date.getTime();
                // Taken right after parsing, so the elapsed offset starts from the moment the
                // answer arrived.
                elapsedTime = SystemClock.elapsedRealtime();
            }
            Logger.info("CurrentTimeProvider", "sysTime: " + time);
            return true;
        } catch (JSONException e) {
            Logger.exception(e);
        } catch (ParseException e) {
            Logger.exception(e);
        }
        return false;
    }
}
