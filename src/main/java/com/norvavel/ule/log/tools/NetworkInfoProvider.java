/*
 * Caches the current network type in a volatile static, which new log records read through
 * getNetwork. The value is read on first use and refreshed only when updateNetwork is called
 * again, so records carry the last value read rather than a live one.
 */
package com.norvavel.ule.log.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * 记录当前网络类型，日志记录生成时带上。需要 ACCESS_NETWORK_STATE 权限。
 */
public class NetworkInfoProvider {

    public static final String NETWORK_NONE = "none";
    public static final String NETWORK_WIFI = "wifi";

    /**
     * null means the network has never been read successfully. getNetwork turns that into "".
     */
    private static volatile String network;

    /**
     * 读取当前网络：无网络为 "none"，WiFi 为 "wifi"，移动网络为子类型名（如 "LTE"），取不到子类型时为 "mobile"。
     */
    public static void updateNetwork(Context context) {
        if (context == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                network = NETWORK_NONE;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                network = NETWORK_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE && !TextUtils.isEmpty(info.getSubtypeName())) {
                network = info.getSubtypeName();
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                network = "mobile";
            } else {
                // Any other connected type reports the platform's type name.
                network = info.getTypeName();
            }
        } catch (SecurityException e) {
            // 没有 ACCESS_NETWORK_STATE 权限
            Logger.exception(e);
        }
    }

    /**
     * 返回上次读到的网络类型，还没读过时先读一次；读不到时为 ""。
     */
    public static String getNetwork(Context context) {
        if (network == null) {
            // Only the first call reads. If the read fails, the value stays null and later calls
            // try again.
            updateNetwork(context);
        }
        return network == null ? "" : network;
    }
}
