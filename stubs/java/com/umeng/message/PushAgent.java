/* Stand-in for the Umeng push SDK's agent (the served SDK fails HotSpot's bytecode verification): it
 * keeps the handler the app registers for arriving messages; the push channel (here the host) hands an
 * arrived message to getMessageHandler().handleMessage. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;

    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler == null ? new UmengMessageHandler() : handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }
}
