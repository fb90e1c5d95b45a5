/* Stand-in for the Tencent location SDK's internals (not served by Maven Central): the members the
 * first commit's upload.LocationUploader calls, doing the work for real. */
package com.tencent.map.geolocation.internal.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

/** Keeps payloads that could not be sent as files named "d_<time>" in the app's files dir. */
public class FileStore {

    public final File directory;

    public FileStore(Context context) {
        directory = new File(context.getFilesDir(), "TencentLocation/data");
    }

    public boolean save(byte[] data) {
        if (!directory.exists() && !directory.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(directory, "d_" + System.nanoTime()))) {
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
