/* Stand-in for the Tencent location SDK's internals (not served by Maven Central): the members the
 * first commit's upload.LocationUploader calls, doing the work for real. */
package com.tencent.map.geolocation.upload;

import android.content.Context;

import com.tencent.map.geolocation.internal.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ComponentLoader {

    /** The components downloaded to files/TencentLocation/comp, as "name,version,md5". */
    public static List<String> listComponents(Context context) {
        List<String> list = new ArrayList<>();
        File[] files = new File(context.getFilesDir(), "TencentLocation/comp").listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.isFile()) {
                list.add(file.getName() + "," + SdkInfo.sdkVersion.replace(".", "") + "," + FileUtil.getFileMd5(file));
            }
        }
        return list;
    }
}
