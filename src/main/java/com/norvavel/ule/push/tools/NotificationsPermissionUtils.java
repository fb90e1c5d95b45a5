/*
 * Decides whether the app can show notifications, and builds an intent for the system notification
 * settings, picking the action and extras by API level and by whether a channel id is given. Both
 * methods are static and keep no state. Their results come only from the passed context and the
 * current system settings.
 */
package com.norvavel.ule.push.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限：判断是否能显示通知，以及打开系统的通知设置页。
 */
public class NotificationsPermissionUtils {

    /**
     * 应用的通知设置页。8.0 起 channelId 不为空时打开该渠道的设置页，为空时打开应用的通知设置页；
     * 8.0 以下打开应用的通知设置页（5.0–7.1 用隐藏的 APP_NOTIFICATION_SETTINGS）。
     */
    public static Intent getAppDetailSettingIntent(Context context, String channelId) {
        Intent intent = new Intent();
        // From API 26 the public Settings actions are used, and the package extra is added for
        // both the channel page and the app page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!TextUtils.isEmpty(channelId)) {
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            // Below API 26 the action and extras are written as plain strings, because the
            // Settings constants used above exist only from API 26.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // NEW_TASK lets the intent be started from a non-activity context such as a service or the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 应用的通知总开关打开，并且（8.0 起）channelId 对应的渠道没有被关掉时为 true。
     * 渠道还没创建或 channelId 为空时只看总开关。
     */
    public static boolean checkNotificationEnabled(Context context, String channelId) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        // Example: app switch on and channel "push" set to IMPORTANCE_NONE gives false. The same
        // channel at any other importance, or not yet created, gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(channelId)) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A null manager is treated like a missing channel, so the answer falls back to the
            // app-wide switch alone.
            NotificationChannel channel = manager == null ? null : manager.getNotificationChannel(channelId);
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        return true;
    }
}
