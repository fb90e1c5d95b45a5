/*
 * Runs as a started, unbound service that plays one voice announcement for each start request and
 * then stops itself. On Android O and later it first shows a foreground notification on its own
 * channel. Each start reads the VoiceType extra and passes it to play. While VoiceUtils reports a
 * clip playing, play keeps retrying; once it is free, play starts the clip and schedules stopSelf
 * two seconds later.
 */
package com.selrevio.storecommunity.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.selrevio.storecommunity.R;

public class VoiceService extends Service {

    private AudioManager audioManager;

    public static final String VoiceType = "VoiceType";

    public static final int INCOMCE=1;//来件
    public static final int ORDER=2;//发件

    private Handler handler;

    /**
     * Returns null, so clients cannot bind; the service is driven only by start intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onDestroy() {
        // Removes the foreground notification on O and later, matching the version check under
        // which onStartCommand called startForeground.
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }

    }

    @Override
    public int onStartCommand(@Nullable Intent intents, int flags, int startId) {
        if (audioManager == null) {
            audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        }
        if (handler == null){
            // Created on the thread running onStartCommand, which is the main thread, so a
            // stopSelf posted from play runs there even when play is called from a retry thread.
            handler = new Handler();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (manager != null) {

                String channelID = "postsotre_voice";


                //创建通道

                NotificationChannel notificationChannel = new NotificationChannel(channelID, "语音播报", NotificationManager.IMPORTANCE_DEFAULT);
                // Re-creating an existing channel ID does not add a second channel, so repeating
                // this on every start is harmless.
                manager.createNotificationChannel(notificationChannel);

                //创建通知

                Notification.Builder builder = new Notification.Builder(this, channelID);
                builder.setSmallIcon(R.drawable.ic_launcher)  //设置图标
                        .setContentTitle("邮乐优鲜") //设置标题
                        .setContentText("语音播报中...") //消息内容
                        .setAutoCancel(true); //打开程序后图标消失

                Notification notification = builder.build();


                // Called on each start with the same id 4, so the one notification is reused
                // rather than stacked.
                startForeground(4, notification);

            }
        }

        if (intents != null) {
            // A missing extra yields 0, which is still passed to play.
            int type = intents.getIntExtra(VoiceType, 0);
            play(type);
        }

        return super.onStartCommand(intents, flags, startId);

    }

    /**
     * If a clip is playing, a new thread sleeps 100 ms and calls play again, repeating until
     * playback ends; two starts in quick succession therefore play one after the other.
     */
    private synchronized void play(int type){
        if (VoiceUtils.with(this).GetIsPlay()){
            Logger.d("正在播放语音 ");
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(100);
                        play(type);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }.start();

        }else {
            Logger.d("不冲突");
            VoiceUtils.with(this).play(type);
            // Clearing pending callbacks first means each new clip moves the stop to 2000 ms after
            // its own start, so a timer set by an earlier start cannot stop the service.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::stopSelf,2000);
        }
    }


}
