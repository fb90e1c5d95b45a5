/* Stand-in for the Umeng push SDK's message handler (the served SDK fails HotSpot's bytecode
 * verification): an arrived notification message goes to dealWithNotificationMessage, which the app
 * overrides. Showing the notification itself is the SDK's part and is not rebuilt here. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void handleMessage(Context context, UMessage msg) {
        dealWithNotificationMessage(context, msg);
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
