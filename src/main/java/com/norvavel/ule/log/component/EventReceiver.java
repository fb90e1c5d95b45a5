/*
 * Hands the log module's two broadcasts to TaskExecutor: a server time sync or a batch upload. The
 * work leaves onReceive because a receiver runs on the main thread and syncServerTime blocks.
 */
package com.norvavel.ule.log.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvavel.ule.log.task.TaskExecutor;
import com.norvavel.ule.log.task.UploadLogTask;
import com.norvavel.ule.log.time.CurrentTimeProvider;
import com.norvavel.ule.log.tools.Logger;

/**
 * 日志模块的广播（都用显式组件发送，需在清单中注册本类）：
 * GET_TIME（UleMobileLog.onLaunch 发）取服务器时间；UPLOAD_LOG（PolicyContrl 的定时器发）上传数据库里的日志。
 */
public class EventReceiver extends BroadcastReceiver {

    /**
     * Must equal this class's full name, because PolicyContrl builds the alarm's ComponentName
     * from it.
     */
    public static final String RECEIVER_PATH = "com.norvavel.ule.log.component.EventReceiver";

    public static final String ACTION_GET_TIME = "com.norvavel.ule.log.GET_TIME";
    public static final String ACTION_UPLOAD_LOG = "com.norvavel.ule.log.UPLOAD_LOG";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or any other action, falls through both branches and does nothing.
        String action = intent == null ? null : intent.getAction();
        Logger.info("EventReceiver", "action: " + action);
        if (ACTION_GET_TIME.equals(action)) {
            TaskExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    CurrentTimeProvider.syncServerTime();
                }
            });
        } else if (ACTION_UPLOAD_LOG.equals(action)) {
            TaskExecutor.INSTANCE.execute(new UploadLogTask(null));
        }
    }
}
