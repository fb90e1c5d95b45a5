/*
 * Plays one short alert at a time through a single lazily created instance: play stops any current
 * sound, builds a MediaPlayer from a raw resource and starts it, and both completion and error end
 * in onPlayEnd. Methods that touch mediaPlayer synchronize on the instance; isPlay is set just
 * before start and cleared when that player ends or fails.
 */
package com.selrevio.storecommunity.service;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.orhanobut.logger.Logger;
import com.selrevio.storecommunity.R;

/**
 * 语音播报：来件播放 msgbeep，发件播放 clock，同一时间只播放一段
 */
public class VoiceUtils {

    /**
     * volatile so the double-checked lock in with() never hands out a half-built instance.
     */
    private static volatile VoiceUtils sInstance;

    private final Context mContext;
    private MediaPlayer mediaPlayer;
    /**
     * 是否正在播放，开始播放时置位，播放完或出错时复位
     */
    private volatile boolean isPlay = false;

    private VoiceUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static VoiceUtils with(Context context) {
        if (sInstance == null) {
            synchronized (VoiceUtils.class) {
                if (sInstance == null) {
                    sInstance = new VoiceUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 是否正在播放
     */
    public boolean GetIsPlay() {
        return isPlay;
    }

    /**
     * 播放提示音
     *
     * @param type VoiceService.INCOMCE 来件，VoiceService.ORDER 发件，其他值不播放
     */
    public synchronized void play(int type) {
        int rawId;
        if (type == VoiceService.INCOMCE) {
            rawId = R.raw.msgbeep;
        } else if (type == VoiceService.ORDER) {
            rawId = R.raw.clock;
        } else {
            Logger.d("VoiceUtils 未知的播报类型 " + type);
            return;
        }
        // Known types stop the current sound first; unknown types have already returned above and
        // leave it playing.
        release();
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor file = mContext.getResources().openRawResourceFd(rawId);
            // Raw resources sit inside the package file, so the offset and length select just this
            // sound.
            player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onPlayEnd(mp);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.d("VoiceUtils 播放出错 what=" + what + " extra=" + extra);
                    onPlayEnd(mp);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            player.prepare();
            mediaPlayer = player;
            isPlay = true;
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // If a step up to prepare threw, player is still local and is freed here; once
            // assigned to mediaPlayer, release() below frees it, so no player is released twice.
            if (player != null && player != mediaPlayer) {
                player.release();
            }
            release();
        }
    }

    private synchronized void onPlayEnd(MediaPlayer mp) {
        // A late callback from a player that was already replaced frees that player without
        // touching the current one or isPlay.
        if (mp == mediaPlayer) {
            release();
        } else {
            mp.release();
        }
    }

    private synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlay = false;
    }
}
