/*
 * Creates the low-importance notification channel and builds the notification that posts to it.
 * Both use CHANNEL_ID, so on Android 8.0 and later createNotificationChannel should run before a
 * notification built here is shown. The small icon comes from UleMobileLog.SMALLICONID when that
 * is non-zero; otherwise a drawable is looked up by name.
 */
package com.norvavel.ule.log.tools;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.norvavel.ule.log.UleMobileLog;

public class NotificationUtil {

    /**
     * The channel and the builder share this id, which ties each built notification to the channel
     * created below.
     */
    private static final String CHANNEL_ID = "ule_log_channel";

    @SuppressLint("NewApi")
    public static void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26, so on older versions nothing is created
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Ule Log", importance);
            notificationChannel.enableVibration(false);
            // Vibration is switched off and also given a single zero-length pattern, so the
            // channel stays silent to the touch.
            notificationChannel.setVibrationPattern(new long[]{0});
            notificationChannel.setDescription("");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @SuppressLint("RestrictedApi")
    public static Notification buildNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setContentText("正在运行……");

        int smallIconId;
        // Zero means no icon was configured, so the app's own resources are searched instead.
        if (UleMobileLog.SMALLICONID == 0){
            smallIconId = getResField(context);
        } else {
            smallIconId = UleMobileLog.SMALLICONID;
        }

        builder.setSmallIcon(smallIconId);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);


        return builder.build();
    }

    /**
     * Returns the id of a drawable named "logo" in the app's package, or 0 when there is no such
     * resource or the lookup throws.
     */
    private static int getResField(Context context) {
        int resId = 0;

        try {
            resId = context.getResources().getIdentifier("logo", "drawable",
                    context.getPackageName());

        } catch (Exception e) {

        }
        return resId;
    }
}
