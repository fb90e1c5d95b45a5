/*
 * Sends the module's own messages to logcat. A null message prints as "null", so logcat never
 * receives a null, and exceptions go under the shared tag.
 */
package com.norvavel.ule.log.tools;

import android.util.Log;

import com.norvavel.ule.log.UleMobileLog;

/**
 * 日志模块自己的输出，只在 UleMobileLog.DEBUG 为 true 时打印。
 */
public class Logger {

    private static final String TAG = "UleMobileLog";

    public static void info(String tag, String msg) {
        if (UleMobileLog.DEBUG) {
            Log.i(tag, msg == null ? "null" : msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (UleMobileLog.DEBUG) {
            Log.d(tag, msg == null ? "null" : msg);
        }
    }

    public static void exception(Throwable e) {
        if (UleMobileLog.DEBUG) {
            // getMessage may be null, so String.valueOf turns it into "null".
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
