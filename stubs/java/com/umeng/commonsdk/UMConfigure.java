/* Stand-in for the Umeng common SDK (its served jar fails HotSpot's bytecode verification): only the
 * members this app calls. */
package com.umeng.commonsdk;

public class UMConfigure {

    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** Whether the SDK writes its own log lines (off unless setLogEnabled(true)). */
    public static boolean isDebugLog() {
        return logEnabled;
    }
}
