/* Stand-in for the Tencent location SDK's internals (not served by Maven Central): the members the
 * first commit's upload.LocationUploader calls, doing the work for real. */
package com.tencent.map.geolocation.internal.util;

import android.content.Context;

import com.tencent.map.geolocation.upload.ComponentInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class FileUtil {

    private static final String PREFERENCES = "TencentLocationComp";

    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (Exception e) {
            return data;
        }
        return out.toByteArray();
    }

    /** The length as two big-endian bytes. */
    public static byte[] lengthToBytes(int length) {
        return new byte[]{(byte) (length >> 8), (byte) length};
    }

    public static String getPreference(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putPreference(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** "name,version,md5" entries separated by ";". */
    public static List<ComponentInfo> parseComponentInfos(String text) {
        List<ComponentInfo> infos = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return infos;
        }
        for (String entry : text.split(";")) {
            String[] parts = entry.split(",");
            if (parts.length == 3) {
                try {
                    infos.add(new ComponentInfo(parts[0], Integer.parseInt(parts[1]), parts[2]));
                } catch (NumberFormatException ignored) {
                    // a broken entry is skipped
                }
            }
        }
        return infos;
    }

    public static String serializeComponentInfos(List<ComponentInfo> infos) {
        StringBuilder sb = new StringBuilder();
        for (ComponentInfo info : infos) {
            sb.append(sb.length() == 0 ? "" : ";").append(info.name).append(',').append(info.version).append(',').append(info.md5);
        }
        return sb.toString();
    }

    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean copyFile(String srcPath, String destDir, String destName, byte[] buffer) {
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(new File(dir, destName))) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
