/*
 * Builds file paths for camera and crop output in an app-owned pictures directory, naming each
 * file with a prefix and a millisecond timestamp. Only the directory is created on disk; the file
 * is left for whoever writes it.
 */
package com.selrevio.photoselector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、裁剪生成的图片文件
 */
public class FileUtils {

    /**
     * 新建拍照保存的文件（只生成路径，由相机写入）
     */
    public static File createCameraFile(Context context) {
        return new File(getImageDir(context), "IMG_" + timeStamp() + ".jpg");
    }

    /**
     * 新建裁剪结果保存的文件
     */
    public static File createCropFile(Context context) {
        return new File(getImageDir(context), "CROP_" + timeStamp() + ".jpg");
    }

    /**
     * 应用专属的图片目录（外部存储不可用时用内部存储），不需要存储权限
     */
    private static File getImageDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to internal files.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String timeStamp() {
        // 同一秒内连续生成时加毫秒区分
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
    }
}
