/*
 * Broadcast receiver for the red-packet reminder alarm; when the matching broadcast arrives it
 * calls sendNotification on the RedPacketNotificationManager singleton.
 */
package com.selrevio.storecommunity.redpacket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

/**
 * 活动开始前的定时提醒：RedPacketNotificationManager 设置的闹钟到点后发出通知
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * 和 RedPacketNotificationManager.doSetAlarms 中设置的 action 一致
     */
    public static final String ACTION_RED_PACKET = "com.selrevio.red_packet";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored, so only the alarm's own action posts a
        // notice.
        if (intent == null || !ACTION_RED_PACKET.equals(intent.getAction())) {
            return;
        }
        Logger.i("AlarmReceiver onReceive");
        RedPacketNotificationManager.getInstance().sendNotification();
    }
}
