/*
 * Holds device, app and storage facts for the rest of the app to read. DeviceManager, in the same
 * package, fills most of them through package-private setters during init and
 * refrashstoragestatic. Any caller can set sessionID and appVersionName. The Build values are
 * captured when the instance is created. The network type is not stored; it is queried from
 * ConnectivityManager on each call, using the context handed over at init.
 */
package com.norvavel.ule.baseframe.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 设备信息，由 DeviceManager.init 填充
 */
public class DeviceInfo {
    /**
     * 网络类型：非 wifi（移动网络或无网络）
     */
    public static final int NETWORK_OTHER = 0;
    /**
     * 网络类型：wifi
     */
    public static final int NETWORK_WIFI = 1;

    /**
     * Application context from DeviceManager.init; while it is null, getNetworktype reports
     * NETWORK_OTHER.
     */
    private Context context;

    /**
     * Read from Build once at construction and never changed afterwards, since none of these has a
     * setter.
     */
    private String OS_MANUFACTURER = Build.MANUFACTURER;
    private String OS_MODEL = Build.MODEL;
    private String OS_BRAND = Build.BRAND;
    private String OS_VERSION_RELEASE = Build.VERSION.RELEASE;
    private int OS_SDK_INT = Build.VERSION.SDK_INT;
    private String OS_FINGERPRINT = Build.FINGERPRINT;

    /**
     * These start as empty strings and their setters turn null into "", so their getters never
     * return null.
     */
    private String deviceId = "";
    private String imei = "";
    private String imsi = "";
    private String macAddress = "";
    /**
     * Both stay 0 until setDisplay runs in DeviceManager.init.
     */
    private int displayWidth;
    private int displayHeight;

    /**
     * The public setters for sessionID and appVersionName accept null as given, so their getters
     * can return null once set that way.
     */
    private String sessionID = "";
    private String appVersionName = "";
    private String marketId = "";

    private boolean storageMounted;
    private String cachePath = "";
    private String downloadPath = "";

    void setContext(Context context) {
        this.context = context;
    }

    public String getOS_MANUFACTURER() {
        return OS_MANUFACTURER;
    }

    public String getOS_MODEL() {
        return OS_MODEL;
    }

    public String getOS_BRAND() {
        return OS_BRAND;
    }

    public String getOS_VERSION_RELEASE() {
        return OS_VERSION_RELEASE;
    }

    public int getOS_SDK_INT() {
        return OS_SDK_INT;
    }

    public String getOS_FINGERPRINT() {
        return OS_FINGERPRINT;
    }

    public String getDeviceId() {
        return deviceId;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    public String getImei() {
        return imei;
    }

    void setImei(String imei) {
        this.imei = imei == null ? "" : imei;
    }

    public String getImsi() {
        return imsi;
    }

    void setImsi(String imsi) {
        this.imsi = imsi == null ? "" : imsi;
    }

    public String getMacAddress() {
        return macAddress;
    }

    void setMacAddress(String macAddress) {
        this.macAddress = macAddress == null ? "" : macAddress;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    void setDisplay(int width, int height) {
        this.displayWidth = width;
        this.displayHeight = height;
    }

    /**
     * 当前网络类型（每次实时获取）：NETWORK_WIFI 或 NETWORK_OTHER
     */
    public int getNetworktype() {
        if (context == null) {
            return NETWORK_OTHER;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETWORK_OTHER;
        }
        try {
            // getActiveNetwork exists from API 23 (M); older systems fall through to the
            // NetworkInfo path below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                // Null capabilities, for example when there is no active network, give
                // NETWORK_OTHER. An active network with a wifi transport counts as wifi even if it
                // has other transports.
                return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        ? NETWORK_WIFI : NETWORK_OTHER;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            // On older systems a wifi network that is present but not connected still reports
            // NETWORK_OTHER.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI
                    ? NETWORK_WIFI : NETWORK_OTHER;
        } catch (SecurityException e) {
            // 没有 ACCESS_NETWORK_STATE 权限
            return NETWORK_OTHER;
        }
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    /**
     * 渠道号
     */
    public String getMarketId() {
        return marketId;
    }

    void setMarketId(String marketId) {
        this.marketId = marketId == null ? "" : marketId;
    }

    /**
     * 外部存储是否可用（最近一次 refrashstoragestatic 的结果）
     */
    public boolean isStorageMounted() {
        return storageMounted;
    }

    /**
     * 缓存目录的绝对路径
     */
    public String getCachePath() {
        return cachePath;
    }

    /**
     * 下载目录的绝对路径
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * Values are stored as given; DeviceManager passes "" for a folder it could not create.
     */
    void setStorage(boolean mounted, String cachePath, String downloadPath) {
        this.storageMounted = mounted;
        this.cachePath = cachePath;
        this.downloadPath = downloadPath;
    }
}
