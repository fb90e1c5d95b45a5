/*
 * Reports Home and recent-apps presses by listening for the system close-dialogs broadcast and
 * reading its reason extra. A listener must be set first, because that call creates the receiver.
 * startWatch and stopWatch then register and unregister the receiver on the stored context, and a
 * flag keeps each pair balanced.
 */
package com.selrevio.storecommunity.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.orhanobut.logger.Logger;

/**
 * Home 键监听：系统在按 Home 键（或长按 / 最近任务键）时发出 ACTION_CLOSE_SYSTEM_DIALOGS 广播，
 * 广播里的 reason 区分是哪个键
 */
public class HomeWatcher {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    /**
     * 按 Home 键
     */
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    /**
     * 长按 Home 键 / 最近任务键
     */
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private final Context mContext;
    private final IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private InnerReceiver mReceiver;
    /**
     * Tracks registration, so a repeated start or stop call does nothing.
     */
    private boolean isWatching = false;

    public HomeWatcher(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * Home 键回调
     */
    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        // The receiver is built once and reused, so replacing the listener needs no
        // re-registration. The receiver reads mListener when a broadcast arrives.
        if (mReceiver == null) {
            mReceiver = new InnerReceiver();
        }
    }

    /**
     * 开始监听（注册广播），已在监听时不重复注册
     */
    public void startWatch() {
        // Without a prior setOnHomePressedListener call, mReceiver is null and nothing is
        // registered.
        if (mReceiver != null && !isWatching) {
            mContext.registerReceiver(mReceiver, mFilter);
            isWatching = true;
        }
    }

    /**
     * 停止监听（注销广播）
     */
    public void stopWatch() {
        if (mReceiver != null && isWatching) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            isWatching = false;
        }
    }

    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (reason == null || mListener == null) {
                return;
            }
            Logger.i("HomeWatcher reason=" + reason);
            // Any reason other than these two is only logged.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                mListener.onHomePressed();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                mListener.onHomeLongPressed();
            }
        }
    }
}
