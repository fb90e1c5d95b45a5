/*
 * Registers, once per process, an inexact repeating alarm that sends UPLOAD_LOG to EventReceiver
 * by explicit component, so queued logs are uploaded about every UPLOAD_INTERVAL. The enum
 * singleton holds the only state, a flag guarded by the synchronized method.
 */
package com.norvavel.ule.log;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.norvavel.ule.log.component.EventReceiver;
import com.norvavel.ule.log.tools.Logger;

/**
 * 上传策略：进程里第一次记日志时注册一个不唤醒设备的重复定时器，
 * 每隔 UPLOAD_INTERVAL 向 EventReceiver 发 UPLOAD_LOG，由它把数据库里的日志批量上传。
 */
public enum PolicyContrl {
    INSTANCE;

    // 上传间隔 5 分钟（不精确，系统可合并推迟）
    public static final long UPLOAD_INTERVAL = 5 * 60 * 1000L;

    /**
     * Lives only in memory, so a new process registers again. It is set only after the alarm call,
     * so a null context or missing AlarmManager lets a later call retry.
     */
    private boolean alarmRegistered = false;

    /**
     * 每个进程只注册一次，之后的调用直接返回；同一个 PendingIntent 会替换上一个进程留下的定时器。
     */
    public synchronized void registerAlarmManager(Context context) {
        if (alarmRegistered || context == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(EventReceiver.ACTION_UPLOAD_LOG);
        // The explicit component ties the broadcast to RECEIVER_PATH, which must stay equal to
        // EventReceiver's full class name.
        intent.setComponent(new ComponentName(context.getPackageName(), EventReceiver.RECEIVER_PATH));
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        // ELAPSED_REALTIME does not wake a sleeping device. The first trigger comes one interval
        // after registration, that is 300000 ms later.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + UPLOAD_INTERVAL, UPLOAD_INTERVAL, pendingIntent);
        alarmRegistered = true;
        Logger.info("PolicyContrl", "upload alarm registered, interval: " + UPLOAD_INTERVAL);
    }
}
