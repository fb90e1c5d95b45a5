/*
 * Routes info, debug and error messages to Android's log under one shared tag, printing nothing
 * unless the global UleAnalyticsConsts.isPrintLog switch is on when the call is made.
 */
package com.norvavel.ule.analytics.utils;

import android.util.Log;

import com.norvavel.ule.analytics.entity.UleAnalyticsConsts;

public class UleAnalyticsPrintLogUtil {
    private static final String TAG = "UleAnalytics";

    public static void i(String info) {
        if(UleAnalyticsConsts.isPrintLog){
            Log.i(TAG, info);
        }
    }

    public static void d(String info) {
        if(UleAnalyticsConsts.isPrintLog){
            Log.d(TAG, info);
        }
    }

    public static void e(String info) {
        if(UleAnalyticsConsts.isPrintLog){
            Log.e(TAG, info);
        }
    }
}
