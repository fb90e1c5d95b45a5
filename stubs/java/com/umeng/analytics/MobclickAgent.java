/* Stand-in for the Umeng analytics SDK (its served jar fails HotSpot's bytecode verification): the
 * statistics service is not rebuilt here; events are only written to the log, when the SDK log is on. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        log("scenario " + type);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log(eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        log(eventId + " " + attributes);
    }

    private static void log(String text) {
        if (UMConfigure.isDebugLog()) {
            Log.i(TAG, text);
        }
    }
}
