/*
 * Builds and posts notifications through a ContextWrapper that holds one channel id, name,
 * description and small icon. Callers run init first to fill those fields, then
 * setNotificationChannel to register the channel on Android 8.0 and later, and then send, build or
 * cancel notifications by id. The NotificationManager is looked up once and reused. A progress
 * variant adds a large icon, a timestamp and a progress bar out of 100.
 */
package com.norvavel.ule.baseframe.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

public class NotificationHelper extends ContextWrapper {
    private String channelId;
    private String channelName;
    private String channelDesc;
    /**
     * Drawable id for the small icon; 0 until init resolves the "logo" drawable or setSmallIcon
     * sets it.
     */
    @DrawableRes
    private int smallIconId = 0;
    private final static String PRIMARY_CHANNEL_ID = "default";
    private final static String PRIMARY_CHANNEL_NAME = "Default Channel";
    private final static String PRIMARY_CHANNEL_DESCRIPTION = "this is default channel!";
    private NotificationManager manager;

    public NotificationHelper(Context context) {
        super(context);
    }

    public NotificationHelper init(String channelId, String channelName, String channelDescription) {
        // Null or empty arguments fall back to the "default" channel constants.
        this.channelId = TextUtils.isEmpty(channelId) ? PRIMARY_CHANNEL_ID : channelId;
        this.channelName = TextUtils.isEmpty(channelName) ? PRIMARY_CHANNEL_NAME : channelName;
        this.channelDesc = TextUtils.isEmpty(channelDescription) ? PRIMARY_CHANNEL_DESCRIPTION : channelDescription;
        // init also replaces any icon set earlier through setSmallIcon, so call setSmallIcon after
        // init.
        this.smallIconId = getResField();
        return this;
    }

    public NotificationHelper setNotificationChannel(int type) {
        // Below Android 8.0 there are no channels, so nothing is registered and the builders set a
        // priority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Type 1 registers the silent channel; any other value registers the default one, both
            // under the same channelId.
            if (type == 1) {
                createNotificationChannelTypeOne(channelId, channelName, channelDesc);
            } else {
                createNotificationChannelTypeDefault(channelId, channelName, channelDesc);
            }
        }
        return this;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannelTypeDefault(String id, String name, String descriptionText) {
        // Registration uses the id stored by init, so init has to run before
        // setNotificationChannel.
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(descriptionText);
        channel.canBypassDnd();//可否绕过请勿打扰模式
        channel.enableLights(true);//显示灯光
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//可见性（锁屏中不显示）
        channel.setLightColor(Color.GREEN);//灯光颜色
        channel.canShowBadge();//是否显示应用图标角标
        channel.enableVibration(true);//震动
        channel.getAudioAttributes();//获取声音属性
        channel.getGroup();//获取分组属性
        channel.setBypassDnd(true);//在勿打扰模式接收通知
        channel.setVibrationPattern(new long[]{100, 100, 200});//震动延时时间
        channel.shouldShowLights();//获取通知灯光
        getManager().createNotificationChannel(channel);
    }

    //无声的通知渠道
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannelTypeOne(String id, String name, String descriptionText) {
        // Same importance as the default channel, but without the lights, lockscreen or
        // do-not-disturb settings, and with sound and vibration turned off.
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(descriptionText);
        channel.enableVibration(false);//不震动
        channel.setVibrationPattern(new long[]{0});
        // 关闭通知声音
        channel.setSound(null, null);
        getManager().createNotificationChannel(channel);
    }

    public NotificationCompat.Builder getNotification(String title, String content, PendingIntent pi) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0 and later the builder is tied to channelId, which must name a channel already
            // registered for the notification to show.
            builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(smallIconId);
        builder.setAutoCancel(true);
        // A null intent is replaced by an immutable PendingIntent wrapping an empty Intent, so
        // tapping the notification still has an intent to fire and auto-cancel dismisses it.
        if (pi == null) {
            pi = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        }
        builder.setContentIntent(pi);
        return builder;
    }

    public NotificationCompat.Builder getNotificationProgress(String title, String content, int progress, PendingIntent pi) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(smallIconId);
        // The large icon is decoded from the same drawable id as the small icon.
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), smallIconId));
        // Only values 1 to 99 show a bar out of 100; 0, 100 and anything outside that range pass
        // max 0, which removes the bar, e.g. progress 100 for a finished download.
        if(progress > 0 && progress < 100) {
            builder.setProgress(100,progress,false);
        } else {
            builder.setProgress(0,0,false);
        }
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        if (pi == null) {
            pi = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        }
        builder.setContentIntent(pi);
        return builder;
    }

    public void sendNotification(final int id, final String title, final String content, final PendingIntent pi) {
        NotificationCompat.Builder builder = getNotification(title, content, pi);
        // Posting again with the same id replaces the earlier notification, which is how progress
        // updates overwrite one another.
        getManager().notify(id, builder.build());
    }

    public void sendNotificationProgress(final int id, final String title, final String content, final int progress, final PendingIntent pi) {
        NotificationCompat.Builder builder = getNotificationProgress(title, content, progress, pi);
        getManager().notify(id, builder.build());
    }

    public void sendNotification(int id, NotificationCompat.Builder builder) {
        getManager().notify(id, builder.build());
    }

    public void cancel(int id) {
        getManager().cancel(id);
    }

    public void setSmallIcon(@DrawableRes int id) {
        this.smallIconId = id;
    }

    private int getResField() {
        try {
            Resources res = getApplicationContext().getResources();
            // getIdentifier returns 0 when no drawable named "logo" exists in the app package, and
            // any exception also gives 0.
            int resId = res.getIdentifier("logo", "drawable",
                    getApplicationContext().getPackageName());
            return resId;
        } catch (Exception e) {
            return 0;
        }
    }

    private NotificationManager getManager() {
        // Looked up on first use and kept in the field for later calls.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }


}
