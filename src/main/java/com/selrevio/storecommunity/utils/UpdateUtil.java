/*
 * Decides whether a downloaded update package can be installed, and launches either the installer
 * or a browser download. isReadyApk uses getApkPath, which builds on getApkDirPath, to find the
 * file in a fixed folder on external storage. localIsCanInstall then reads the archive's package
 * info and requires the running app's package name and a version not below the target, as judged
 * by lessVersionName. An empty string stands for "no directory" or "no file" throughout, so
 * callers test for emptiness rather than null.
 */
package com.selrevio.storecommunity.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.orhanobut.logger.Logger;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.io.File;

/**
 * 版本更新逻辑
 */

public class UpdateUtil {

    /***
     * 当前版本号小于升级版本号
     * @param currentVersionName 当前版本号
     * @param upgradeVersionName 升级版本号
     */
    public static boolean lessVersionName(String currentVersionName, String upgradeVersionName) {
        boolean isLess = false;
        try {
            if (TextUtils.isEmpty(currentVersionName) || TextUtils.isEmpty(upgradeVersionName)) {
                return false;
            }
            // When the target has no dot, the current name's dots are dropped and both are
            // compared as whole numbers; for example "1.2.3" becomes 123, which is less than
            // "124".
            if (!upgradeVersionName.contains(".")) {
                String upgradeVer = upgradeVersionName.replace(".", "");
                String currentVer = currentVersionName.replace(".", "");
                int upgradeVerValue = Integer.valueOf(upgradeVer);
                int currentVerValue = Integer.valueOf(currentVer);
                if (currentVerValue < upgradeVerValue) {
                    return true;
                } else {
                    return false;
                }
            }
            String[] currentVersions = currentVersionName.split("\\.");
            String[] upgradeVersions = upgradeVersionName.split("\\.");

            // Names with different numbers of parts, such as "1.2" and "1.2.0", count as not less.
            if (currentVersions.length == 0 || currentVersions.length != upgradeVersions.length) {
                return false;
            }
            // Parts are compared left to right and the first unequal pair decides: "1.2.9" against
            // "1.3.0" stops at 2 < 3 and returns true, while fully equal names fall through to
            // false.
            for (int i = 0; i < currentVersions.length; i++) {
                int currentVerValue = Integer.valueOf(currentVersions[i]);
                int upgradeVerValue = Integer.valueOf(upgradeVersions[i]);
                if (currentVerValue < upgradeVerValue) {
                    return true;
                } else if (currentVerValue == upgradeVerValue) {
                    continue;
                } else {
                    return false;
                }
            }

        } catch (NumberFormatException e) {
            return false;
        }

        return isLess;
    }

    /***
     *  判断是否存在可安装的apk
     */
    public static boolean isReadyApk(Context mContext, String filename, String versionName) {
        if (TextUtils.isEmpty(filename) || !hasLocalApkFile(filename)) return false;
        String apkPath = getApkPath(filename);
        return localIsCanInstall(mContext, apkPath, versionName);
    }

    /***
     *  是否存在本地apk文件
     */
    public static boolean hasLocalApkFile(String filename) {
        String apkPath = getApkPath(filename);
        // getApkPath returns an empty string when storage is unavailable or the file is absent, so
        // emptiness means there is no file.
        return !apkPath.equals("");
    }

    /***
     *  获取apk文件的目录绝对路径   /mnt/sdcard/StoreCommunity/download/
     */
    public static String getApkDirPath() {

        String apkDirPath = "";
        // Without mounted external storage the empty string is returned, and every later lookup in
        // this class reports no file.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return apkDirPath;
        }

        File storagePath = Environment.getExternalStorageDirectory();
        if (storagePath == null) return apkDirPath;
        apkDirPath = storagePath.getAbsolutePath() + "/" + "StoreCommunity" + "/download" + File.separator;
        return apkDirPath;
    }

    /***
     * 获取（如果存在）apk文件的路径
     */
    public static String getApkPath(String filename) {

        String path = "";
        String apkDirPath = getApkDirPath();
        if (TextUtils.isEmpty(apkDirPath) || TextUtils.isEmpty(filename)) return path;
        File apkFile = new File(apkDirPath + filename);
        if (apkFile.exists()) {
            path = apkFile.getPath();
        }
        return path;
    }

    /***
     * 验证本地apk包是否可安装
     */
    public static boolean localIsCanInstall(Context mContext, String apkPath, String upgradeVersionName) {

        // Returns null when the path does not point to a readable package archive, which counts as
        // not installable.
        PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo == null) return false;
        String apkPackName = packageInfo.packageName;
        String apkVersionName = packageInfo.versionName;
        // 新安装apk包名和当前安装包名是否一致
        boolean isSameApkName = TextUtils.equals(apkPackName, AppManager.getAppManager().packageinfo.packageName);
        // 新安装apk的版本不低于升级版本
        boolean isLargerVersionName = !lessVersionName(apkVersionName, upgradeVersionName);

        return isSameApkName && isLargerVersionName;
    }


    /***
     *  安装apk
     */
    public static void installApk(Context mContext, String installApkPath) {

        File apk = new File(installApkPath);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //第二个参数是在mainifest.xml definition的provider的authorities属性如：com.selrevio.storecommunity.fileprovider
            uri = FileProvider.getUriForFile(mContext, "com.selrevio.storecommunity.fileprovider", apk);

        } else {
            uri = Uri.fromFile(apk);
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /***
     *  打开浏览器下载apk
     */
    public static void openBrowserDownApk(Context mContext, String Url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Url));
        // When no app can open the URL, a toast is shown instead of starting an activity, which
        // would otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(mContext.getPackageManager()) != null)
        {
            ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
            Logger.i("componentName = " + componentName.getClassName());
            mContext.startActivity(Intent.createChooser(intent,"\u8bf7\u9009\u62e9\u6d4f\u89c8\u5668"));
        }
        else
        {
            ToastUtil.showShort("\u8bf7\u4e0b\u8f7d\u6d4f\u89c8\u5668");
        }

    }

    public static boolean isShowUpdateTip() {
        // Math.random lies in [0, 1), so the tip is shown when the scaled value is at most 5, on
        // about half of the calls.
        double random = Math.random();
        double i = random * 10;
        if(i > 5.0){
            return false;
        }else{
            return true;
        }
    }
}
