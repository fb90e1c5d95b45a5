/* Stand-in for the Tencent location SDK's internals (not served by Maven Central): the members the
 * first commit's upload.LocationUploader calls, doing the work for real. */
package com.tencent.map.geolocation.internal.util;

import android.os.Handler;
import android.os.Message;

public class HandlerUtil {

    public static boolean sendMessageDelayed(Handler handler, Message message, long delayMillis) {
        return handler != null && handler.sendMessageDelayed(message, delayMillis);
    }

    public static boolean sendEmptyMessageDelayed(Handler handler, int what, long delayMillis) {
        return handler != null && handler.sendEmptyMessageDelayed(what, delayMillis);
    }
}
