/*
 * Handles local files in three ways. It creates a file together with its parent folders. It writes
 * a bitmap as JPEG or PNG and announces the file to the media scanner. It measures or empties the
 * app's cache folders plus any extra paths. Both sizing and deleting recurse through subfolders,
 * and sizes are formatted as B, KB, MB or GB.
 */
package com.selrevio.storecommunity.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;

/**
 * 文件工具：缓存大小计算、清除缓存、保存图片
 */
public class FileUtils {

    /**
     * 文件不存在时连同上级目录一起创建
     *
     * @return 文件已存在或创建成功返回 true；同名的是目录或创建失败返回 false
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing directory with this name counts as failure rather than being replaced.
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean createOrExistsDir(File dir) {
        // An existing path that is a plain file rather than a folder returns false; mkdirs builds
        // all missing ancestors.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * 保存图片到文件（.jpg/.jpeg 存为 JPEG，其余存为 PNG），成功后通知系统相册扫描
     *
     * @return 是否保存成功
     */
    public static boolean saveBitmapToSd(Context context, Bitmap bitmap, File file) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        // Only the extension picks the format. Lower-casing lets names like photo.JPG match, and
        // anything else, including no extension, becomes PNG.
        String name = file.getName().toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        OutputStream os = null;
        boolean success;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // The quality of 100 has no effect for PNG, which is lossless.
            success = bitmap.compress(format, 100, os);
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            // The stream is closed in finally, so the file handle is released even when compress
            // or flush throws.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (success && context != null) {
            // 通知系统媒体扫描该文件，使其出现在相册中
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
        }
        return success;
    }

    /**
     * 缓存总大小：应用内部缓存 + 外部缓存 + 传入的目录
     *
     * @param filePaths 另外要算进去的目录
     * @return 格式化后的大小，如 "12.34MB"
     */
    public static String getTotalCacheSize(Context context, String... filePaths) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while external storage is mounted, and getFolderSize
        // returns 0 for a null directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Empty entries are skipped, and a path that does not exist adds 0.
        if (filePaths != null) {
            for (String filePath : filePaths) {
                if (!TextUtils.isEmpty(filePath)) {
                    size += getFolderSize(new File(filePath));
                }
            }
        }
        return getFormatSize(size);
    }

    /**
     * 清除缓存：应用内部缓存、外部缓存和传入目录下的所有文件（目录本身保留）
     *
     * @param filePaths 另外要清空的目录
     */
    public static void cleanApplicationData(Context context, String... filePaths) {
        deleteFilesInDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesInDir(context.getExternalCacheDir());
        }
        // Each extra path is emptied only if it is an existing directory; a path to a plain file
        // is left alone.
        if (filePaths != null) {
            for (String filePath : filePaths) {
                if (!TextUtils.isEmpty(filePath)) {
                    deleteFilesInDir(new File(filePath));
                }
            }
        }
    }

    /**
     * 文件或目录（含子目录）的大小，不存在时为 0
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when access is denied, and that folder then
        // counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有文件和子目录
     */
    private static void deleteFilesInDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children of a subfolder are removed first, because File.delete refuses a folder that
            // is not empty.
            if (child.isDirectory()) {
                deleteFilesInDir(child);
            }
            child.delete();
        }
    }

    /**
     * 格式化大小：不足 1KB 显示字节数，其余保留两位小数，如 "512B"、"1.50KB"、"12.34MB"
     */
    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024d;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or GB is reached. Example: 1,572,864 bytes
        // gives 1536 KB, then 1.5, shown as "1.50MB". Sizes beyond that stay in GB, such as
        // "2048.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024d;
            unit++;
        }
        // HALF_UP rounds the value to two places, and toPlainString avoids exponent notation.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
