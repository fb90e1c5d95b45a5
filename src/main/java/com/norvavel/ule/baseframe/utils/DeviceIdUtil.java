/*
 * Produces a device id that is kept between launches where possible: it looks in
 * SharedPreferences, then in a file in external or internal storage, then hashes the IMEI and
 * Android ID, and finally hashes build fields with a random UUID. A single lazily created instance
 * holds the chosen id in memory and writes it back to both SharedPreferences and the file, so
 * later calls and later launches find the same value. Callers use getInstance() and
 * getDeviceId(Context); the other methods are steps of that lookup.
 */
package com.norvavel.ule.baseframe.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 获取 deviceId
 */
public class DeviceIdUtil {
    private final static String TAG = "DeviceIdUtil";

    /**
     * sp 存储
     */
    private final static String SP_DID_NAME = "ule_deviceid_name";
    /**
     * Key of the id inside the preference file named above.
     */
    private final static String DID_KEY = "ule_deviceid_key";
    /**
     * sd 卡中存储
     */
    private static final String DEVICES_FILE_NAME = ".DEVICEID";
    /**
     * volatile so the double-checked locking in getInstance hands a fully built instance to other
     * threads.
     */
    private volatile static DeviceIdUtil instance;
    // 缓存deviceid
    private String mDid;

    private DeviceIdUtil() {
    }

    public static DeviceIdUtil getInstance() {
        if (instance == null) {
            synchronized (DeviceIdUtil.class) {
                if (instance == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each creating an instance.
                    instance = new DeviceIdUtil();
                }
            }
        }
        return instance;
    }

    public String getDeviceId(Context context) {
        // 1. 如果上次没能拿到或者是首次运行，则从各种渠道取数据
        if(TextUtils.isEmpty(mDid)) {
            // 2. 读取本地缓存是否存在，如不存在则取 imei_android_id_build生成的deviceid
            mDid = getCacheOrCreateDeviceId(context);
            // Both stores are rewritten whenever the id is resolved, so an id found in one store
            // is copied into the other; both savers ignore an empty id.
            saveDeviceIdInSp(context, mDid);
            saveDeviceIDInSdCard(context, mDid);
        }
        return mDid;
    }



    /**
     * 获取DeviceId 优先级
     * 1.SP缓存
     * 2.SDCard文件
     * 3.imei+androidId生成
     * 4.内存缓存
     * 5.手机静态信息生成
     */
    private String getCacheOrCreateDeviceId(Context context) {
        // Each source is tried only when the one before it returned null or empty; the SD-card
        // reader returns null on a read error, which counts as empty.
        String deviceId = getDeviceIdFromSp(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceIDFromSDCard(context);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getDeviceIdFromIMEIAndAndroidId(context);
                if (TextUtils.isEmpty(deviceId)) {
                    if (!TextUtils.isEmpty(mDid)) {
                        deviceId = mDid;
                    } else {
                        deviceId = getDeviceIdFromDeviceInfo();
                    }
                }
            }
        }
        return deviceId;
    }

    /**
     * 读取SP中的deviceId
     */
    private String getDeviceIdFromSp(Context context) {
        String deviceId = "";
        if (context == null) {
            return deviceId;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_DID_NAME, Context.MODE_PRIVATE);
        // A missing key gives the empty default, which sends the lookup on to the file.
        deviceId = sharedPreferences.getString(DID_KEY, "");
        return deviceId;
    }

    /**
     * 将 deviceId 存到SP
     */
    private void saveDeviceIdInSp(Context context, String deviceId) {
        if (context == null || TextUtils.isEmpty(deviceId)) {
            return;
        }
        context.getSharedPreferences(SP_DID_NAME, Context.MODE_PRIVATE).edit().putString(DID_KEY, deviceId).apply();
    }

    /**
     * 从SDCard获取
     */
    private String getDeviceIDFromSDCard(Context context) {
        // Without read permission the file is not read at all.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String deviceId = "";
        try {
            File storeFile = getDeviceStoreDir(context);
            if (storeFile == null || !storeFile.exists()) {
                return deviceId;
            }
            StringBuffer result = new StringBuffer();
            try (FileInputStream fis = new FileInputStream(storeFile);
                 InputStreamReader sr = new InputStreamReader(fis, "UTF-8");
                 BufferedReader br = new BufferedReader(sr)) {
                int ch = 0;
                // Reads the whole file one character at a time with no trimming, so the id is the
                // full file content.
                while ((ch = br.read()) > -1) {
                    result.append((char) ch);
                }
                br.close();
            }
            deviceId = result.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return deviceId;
    }

    /**
     * 存到SDCard
     */
    private void saveDeviceIDInSdCard(Context context, String deviceId) {
        if (context == null || TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            File storeFile = getDeviceStoreDir(context);
            // FileOutputStream truncates an existing file, so the file holds only the latest id.
            try (FileOutputStream fos = new FileOutputStream(storeFile);
                 OutputStreamWriter osr = new OutputStreamWriter(fos, "UTF-8")) {
                osr.write(deviceId);
                osr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取DEVICE_ID保存位置，SD卡已装载时保存在SD卡上，否则保存在私有目录
     */
    private File getDeviceStoreDir(Context context) {
        String PACKAGE_NAME = context.getPackageName();
        File filesDir;
        String status = Environment.getExternalStorageState();// 获得sdcard状态
        // When external storage is mounted the file goes to <external root>/<package
        // name>/.DEVICEID, otherwise to the same layout under the app's private files directory;
        // the parent directory is created if absent, and the File returned is the id file itself.
        if (TextUtils.equals(status, Environment.MEDIA_MOUNTED)) {//判断存储卡是否装载
            filesDir = new File(Environment.getExternalStorageDirectory(), PACKAGE_NAME);
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            filesDir = new File(filesDir, DEVICES_FILE_NAME);
        } else {
            filesDir = new File(context.getFilesDir(), PACKAGE_NAME);
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            filesDir = new File(filesDir, DEVICES_FILE_NAME);
        }
        return filesDir;
    }

    /**
     * 由IMEI和AndroidID生成
     */
    private String getDeviceIdFromIMEIAndAndroidId(Context context) {
        String imei = getImei(context);
        Log.i(TAG, "iemi:" + imei);
        String android_id = getAndroid_Id(context);
        Log.i(TAG, "android_id:" + android_id);
        // When neither value is available this step gives empty and the lookup moves on.
        if (TextUtils.isEmpty(imei) && TextUtils.isEmpty(android_id)) {
            return "";
        }
        String deviceId = "";
        StringBuilder stringBuilder = new StringBuilder();
        try {
            String tag = "";
            if (!TextUtils.isEmpty(imei)) {
                stringBuilder.append(imei);
                tag += "1";
            } else {
                // "-1" stands in for a missing part, and tag records which parts were present:
                // with no IMEI and Android ID "abc", "-1,abc" is hashed and "01" appended, giving
                // 16 hex chars plus 2, or 18 characters.
                stringBuilder.append("-1");
                tag += "0";
            }
            stringBuilder.append(",");
            if (!TextUtils.isEmpty(android_id)) {
                stringBuilder.append(android_id);
                tag += "1";
            } else {
                stringBuilder.append("-1");
                tag += "0";
            }

            deviceId = md5Decode16(stringBuilder.toString()) + tag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 由手机信息和随机UUID生成
     */
    private String getDeviceIdFromDeviceInfo() {
        // Joins "35", the lengths of seven Build fields and a random UUID, so the result differs
        // on every call; only the in-memory and stored copies keep it stable.
        StringBuilder sb = new StringBuilder("35");
        sb.append(Build.BOARD.length());
        sb.append(Build.BRAND.length());
        sb.append(Build.CPU_ABI.length());
        sb.append(Build.DEVICE.length());
        sb.append(Build.MANUFACTURER.length());
        sb.append(Build.MODEL.length());
        sb.append(Build.PRODUCT.length());
        sb.append(UUID.randomUUID().toString());
        // Characters 8 to 25 of the 32-character hex digest give 18 characters, the same length as
        // the IMEI/Android ID form.
        return md5Decode32(sb.toString()).substring(8, 26);
    }

    private String getImei(Context context) {
        try {
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE, or if the telephony call throws, the IMEI is null and only
            // the Android ID can contribute.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            String imei = null;
            if (mTelephony != null) {
                imei = mTelephony.getDeviceId();
            }
            return imei;
        } catch (Exception e) {
            return null;
        }
    }

    private String getAndroid_Id(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String md5Decode32(String content) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads bytes below 0x10 so each byte gives exactly two hex digits, e.g. 0x0a becomes
            // "0a", which keeps the digest 32 characters long.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    private String md5Decode16(String content) {
        String md5Str = md5Decode32(content);
        // Keeps the middle 16 hex characters, indexes 8 through 23 of the 32-character MD5.
        return md5Str.substring(8, 24);
    }
}
