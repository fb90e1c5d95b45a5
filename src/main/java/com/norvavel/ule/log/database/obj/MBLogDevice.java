/*
 * Device information record with sixteen extra columns. After the shared fields are filled, the
 * constructor also replaces the shared marketId and clientType with the caller's values.
 */
package com.norvavel.ule.log.database.obj;

import android.content.Context;

/**
 * 设备信息（UleMobileLog.onDevice），表 MB_LOG_DEVICE。
 * updateTime 由 UpLoadDeviceTask 在上传前填服务器时间；version 为 init 的应用版本。
 */
public class MBLogDevice extends BaseDatabaseObj {

    public static final String TABLE_NAME = "MB_LOG_DEVICE";

    /**
     * updateTime has no constructor argument. It stays null until it is set before upload, so a
     * newly inserted row stores it as NULL.
     */
    private static final String[] COLUMNS = {"userId", "deviceSystem", "resolution", "imei", "imsi", "osVersion",
            "sdkInt", "mobileBrand", "mobileModel", "mac", "org", "province", "androidId", "fingerPrint", "isForce",
            "updateTime"};

    public String userId;
    public String deviceSystem;
    // 屏幕宽*高（像素）
    public String resolution;
    public String imei;
    public String imsi;
    public String osVersion;
    public String sdkInt;
    public String mobileBrand;
    public String mobileModel;
    public String mac;
    public String org;
    public String province;
    public String androidId;
    public String fingerPrint;
    // "1" 强制上传，"0" 否
    public String isForce;
    public String updateTime;

    public MBLogDevice() {
    }

    public MBLogDevice(String userId, String marketId, String deviceSystem, String resolution, String clientType,
                       String imei, String imsi, String osVersion, String sdkInt, String mobileBrand,
                       String mobileModel, String mac, String org, String province, String androidId,
                       String fingerPrint, boolean isForce, Context context) {
        super(context);
        this.userId = userId;
        // Assigned after super(context), so it replaces the value copied from MobileLogConsts.
        // clientType below works the same way.
        this.marketId = marketId;
        this.deviceSystem = deviceSystem;
        this.resolution = resolution;
        this.clientType = clientType;
        this.imei = imei;
        this.imsi = imsi;
        this.osVersion = osVersion;
        this.sdkInt = sdkInt;
        this.mobileBrand = mobileBrand;
        this.mobileModel = mobileModel;
        this.mac = mac;
        this.org = org;
        this.province = province;
        this.androidId = androidId;
        this.fingerPrint = fingerPrint;
        // Stored as a string like every column: true becomes "1" and false becomes "0".
        this.isForce = isForce ? "1" : "0";
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected String[] getRecordColumns() {
        return COLUMNS;
    }
}
