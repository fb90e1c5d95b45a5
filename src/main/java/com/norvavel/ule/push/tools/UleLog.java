/*
 * Two static flags gate the module's logging. debug and error each check their own flag and pass
 * the message to android.util.Log, writing the text "null" when the message is null.
 */
package com.norvavel.ule.push.tools;

import android.util.Log;

/**
 * 推送模块的日志开关。setEnable 按 verbose、debug、info、warn、error、assert 六级设置，
 * 模块里只输出 debug 和 error 两级。默认全关。
 */
public class UleLog {

    private static boolean debugEnable = false;
    private static boolean errorEnable = false;

    public static void setEnable(boolean verbose, boolean debug, boolean info, boolean warn, boolean error, boolean wtf) {
        debugEnable = debug;
        errorEnable = error;
    }

    public static void debug(String tag, String msg) {
        if (debugEnable) {
            Log.d(tag, msg == null ? "null" : msg);
        }
    }

    public static void error(String tag, String msg) {
        if (errorEnable) {
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
