/*
 * Gathers device details into its public DeviceInfo. init must run first. It stores the
 * application context, market id, display size, device id, IMEI, IMSI and wlan0 MAC address, and
 * keeps the folder names that refrashstoragestatic uses later. refrashstoragestatic tries the
 * external storage root, then the app's external files folder, then internal storage, and records
 * the paths it obtained.
 */
package com.norvavel.ule.baseframe.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.norvavel.ule.baseframe.utils.DeviceIdUtil;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息管理：init 之后通过 deviceInfo 读取
 */
public class DeviceManager {
    public DeviceInfo deviceInfo = new DeviceInfo();

    private Context context;
    private String cacheDirName = "";
    private String downloadDirName = "";

    /**
     * @param context         上下文，内部只保存 ApplicationContext
     * @param marketId        渠道号
     * @param cacheDirName    缓存目录（相对存储根目录，如 /App/Cache）
     * @param downloadDirName 下载目录（相对存储根目录，如 /App/download）
     */
    public void init(Context context, String marketId, String cacheDirName, String downloadDirName) {
        // Keeping the application context means an Activity passed in is not held. A null folder
        // name becomes "", which later resolves to the parent folder itself.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.cacheDirName = cacheDirName == null ? "" : cacheDirName;
        this.downloadDirName = downloadDirName == null ? "" : downloadDirName;

        // The context reaches DeviceInfo first, so its live network query works as soon as init
        // returns.
        deviceInfo.setContext(this.context);
        deviceInfo.setMarketId(marketId);
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        deviceInfo.setDisplay(metrics.widthPixels, metrics.heightPixels);
        // Device id, telephony and MAC values come last; when they can't be read they end up as ""
        // instead of throwing.
        deviceInfo.setDeviceId(DeviceIdUtil.getInstance().getDeviceId(this.context));
        readTelephony();
        deviceInfo.setMacAddress(readMacAddress());
    }

    /**
     * 刷新存储状态：外部存储可用时缓存、下载目录建在存储根目录下，否则建在应用私有目录下
     */
    public void refrashstoragestatic(Context context) {
        // When this runs before init, it adopts the given context, but the folder names are still
        // "", so both paths become the chosen root itself.
        if (this.context == null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        File cacheDir = null;
        File downloadDir = null;
        if (mounted) {
            File root = Environment.getExternalStorageDirectory();
            // new File(root, "/App/Cache") joins root and name, so a root of /storage/emulated/0
            // gives /storage/emulated/0/App/Cache.
            cacheDir = makeDir(root, cacheDirName);
            downloadDir = makeDir(root, downloadDirName);
            if (cacheDir == null || downloadDir == null) {
                // 存储根目录不可写（无权限或分区存储），改用应用在外部存储上的私有目录
                File own = this.context.getExternalFilesDir(null);
                if (own != null) {
                    cacheDir = makeDir(own, cacheDirName);
                    downloadDir = makeDir(own, downloadDirName);
                }
            }
        }
        // Reached when storage is not mounted or neither external location could hold both
        // folders. mounted is then reported false even if the media is mounted, and internal app
        // storage is used.
        if (cacheDir == null || downloadDir == null) {
            mounted = false;
            cacheDir = makeDir(this.context.getFilesDir(), cacheDirName);
            downloadDir = makeDir(this.context.getFilesDir(), downloadDirName);
        }
        // A folder that could not be created even in internal storage is recorded as "".
        deviceInfo.setStorage(mounted,
                cacheDir == null ? "" : cacheDir.getAbsolutePath(),
                downloadDir == null ? "" : downloadDir.getAbsolutePath());
    }

    /**
     * Returns the folder if it already exists or if mkdirs creates it with any missing parents.
     * Returns null when the parent is null, a plain file has that name, or creation fails.
     */
    private static File makeDir(File parent, String name) {
        if (parent == null) {
            return null;
        }
        File dir = new File(parent, name);
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    /**
     * IMEI、IMSI，需要 READ_PHONE_STATE 权限；高版本系统不再对普通应用开放，取不到时为空
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void readTelephony() {
        // Without READ_PHONE_STATE the calls below are skipped entirely and IMEI and IMSI stay "".
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return;
        }
        // Separate try blocks let IMSI still be read when the IMEI call throws, and the other way
        // round.
        try {
            deviceInfo.setImei(tm.getDeviceId());
        } catch (SecurityException e) {
            deviceInfo.setImei("");
        }
        try {
            deviceInfo.setImsi(tm.getSubscriberId());
        } catch (SecurityException e) {
            deviceInfo.setImsi("");
        }
    }

    /**
     * wlan0 的硬件地址，如 "a1:b2:c3:d4:e5:f6"，取不到时为空
     */
    private static String readMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the wlan0 interface counts; if it is absent, the loop ends and "" is
                // returned.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // b & 0xff turns the signed byte into 0..255, and %02x pads it to two digits.
                    // For example, byte -1 gives "ff" and byte 10 gives "0a".
                    builder.append(String.format("%02x", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // SocketException，或系统不允许读取
        }
        return "";
    }
}
