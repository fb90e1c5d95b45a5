/*
 * Turns app analytics calls into WorkManager jobs. These jobs are a device-info upload, inserts of
 * common and business logs, an upload chain that fetches server time before sending logs, and a
 * delayed job started from PeriodicWork. Settings are global: setIsPrd and setIsPrintLog write
 * static fields of UleAnalyticsConsts, user and source ids go to UleAnalyticsLogCommon, and
 * network time goes to the CurrentTimeManager singleton. Unique work names decide how repeated
 * calls combine: KEEP ignores a new request while one is pending, and REPLACE cancels the pending
 * one. Every scheduling method catches exceptions and only prints them, so callers never see a
 * failure.
 */
package com.norvavel.ule.analytics;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.norvavel.ule.analytics.entity.UleAnalyticsConsts;
import com.norvavel.ule.analytics.entity.UleAnalyticsLogCommon;
import com.norvavel.ule.analytics.time.CurrentTimeManager;
import com.norvavel.ule.analytics.utils.UleAnalyticsPrintLogUtil;
import com.norvavel.ule.analytics.workers.GetTimeWork;
import com.norvavel.ule.analytics.workers.InsertCommonDBWrok;
import com.norvavel.ule.analytics.workers.InsertLogDBWrok;
import com.norvavel.ule.analytics.workers.PeriodicWork;
import com.norvavel.ule.analytics.workers.UpLoadDeviceWork;
import com.norvavel.ule.analytics.workers.UpLoadLogWork;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class UleAnalyticsManager {
    private static final String TAG = "UleAnalytics";
    /**
     * volatile together with the double-checked locking in getsInstance makes other threads see a
     * fully built instance.
     */
    private static volatile UleAnalyticsManager sInstance;

    public static UleAnalyticsManager getsInstance() {
        if (sInstance == null) {
            synchronized (UleAnalyticsManager.class) {
                if (sInstance == null) {
                    sInstance = new UleAnalyticsManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns this so it can be chained with setIsPrintLog; the flag is static, so it changes
     * behaviour for every caller.
     */
    public UleAnalyticsManager setIsPrd(boolean isPrd) {
        UleAnalyticsConsts.isPrd = isPrd;
        return this;
    }

    public UleAnalyticsManager setIsPrintLog(boolean isPrintLog) {
        UleAnalyticsConsts.isPrintLog = isPrintLog;
        return this;
    }

    public void setU_uid(String u_uid) {
        UleAnalyticsLogCommon.setU_uid(u_uid);
    }

    public void setSrcid(String srcid) {
        UleAnalyticsLogCommon.setSrcid(srcid);
    }

    /**
     * appStartTime is stored as the net time and elapsedTime is stored separately; getNetTime
     * reads the current time that CurrentTimeManager derives from them.
     */
    public void setNetTime(long appStartTime, long elapsedTime) {
        CurrentTimeManager.getsInstance().setNetTime(appStartTime);
        CurrentTimeManager.getsInstance().setElapsedTime(elapsedTime);
    }

    /**
     * Falls back to the device clock while CurrentTimeManager reports no positive time, for
     * example before setNetTime has been called.
     */
    public long getNetTime() {
        if (Long.valueOf(CurrentTimeManager.getsInstance().getCurrentNetTime()) <= 0) {
            return System.currentTimeMillis();
        }
        return CurrentTimeManager.getsInstance().getCurrentNetTime();
    }

    /**
     * 设备信息日志
     */
    public void onDevice(Context context, Map<String, Object> logMap) {
        try {
            UleAnalyticsPrintLogUtil.i("onDevice");

            // latLon stays empty when logMap is null; a non-String value under "latLon" throws
            // ClassCastException, which the catch below swallows.
            String latLon = "";
            if (logMap != null) {
                latLon = (String) logMap.get("latLon");
            }

            //检查是否需要记录
            if (!UpLoadDeviceWork.isNeedRecordingDeviceLog(context, latLon)) {
                // Returning here schedules nothing, so a repeated device log is dropped on the
                // caller's thread.
                UleAnalyticsPrintLogUtil.i("onDevice last and today equals true ");
                return;
            }

            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

            if (logMap == null) {
                logMap = new HashMap();
            }
            // WorkManager Data accepts only its supported value types; any other value makes
            // putAll throw IllegalArgumentException, which the catch turns into a silently dropped
            // event.
            Data locationData = new Data.Builder().putAll(logMap).build();
            // Linear backoff waits 10 s, 20 s, 30 s and so on between attempts, but only when the
            // worker asks for a retry.
            OneTimeWorkRequest locationWorkRequest = new OneTimeWorkRequest.Builder(UpLoadDeviceWork.class)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                    .setConstraints(constraints)
                    .setInputData(locationData).
                            build();
            // With KEEP, further device logs are ignored while one device upload is still enqueued
            // or running under this name.
            WorkManager.getInstance().enqueueUniqueWork("unique_analytics_work_name", ExistingWorkPolicy.KEEP, locationWorkRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存公共日志
     */
    public void onCommonLog(Map<String, Object> logMap) {
        if (logMap == null) {
            return;
        }
        try {

            if (logMap == null) {
                logMap = new HashMap();
            }
            Data commonData = new Data.Builder().putAll(logMap).build();
            OneTimeWorkRequest commonWorkRequest = new OneTimeWorkRequest.Builder(InsertCommonDBWrok.class)
                    .setInputData(commonData)
                    .build();
            // REPLACE cancels a common insert that has not finished yet and runs this one instead.
            WorkManager.getInstance().enqueueUniqueWork("unique_insert_common_db_work_name", ExistingWorkPolicy.REPLACE, commonWorkRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 业务日志
     */
    public void onLog(Map<String, Object> logMap) {
        if (logMap == null) {
            return;
        }
        try {

            if (logMap == null) {
                logMap = new HashMap();
            }

            Data commonData = new Data.Builder().putAll(logMap).build();
            OneTimeWorkRequest commonWorkRequest = new OneTimeWorkRequest.Builder(InsertLogDBWrok.class)
                    .setInputData(commonData)
                    .build();
            // A plain enqueue gives every business log its own insert job; the periodic job is
            // then ensured with KEEP, so each new log does not push back a pending timer.
            WorkManager.getInstance().enqueue(commonWorkRequest);
            startPeriodicWork(ExistingWorkPolicy.KEEP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报用户行为日志
     */
    public void upLoadAnalytics() {
        try {
            //通知后台上报  去获取服务器时间 然后再去上传日志
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            // Both steps need a connected network; the chain below starts UpLoadLogWork only after
            // GetTimeWork succeeds.
            OneTimeWorkRequest timeWorkRequest = new OneTimeWorkRequest.Builder(GetTimeWork.class)
                    .setConstraints(constraints).build();

            OneTimeWorkRequest locationWorkRequest = new OneTimeWorkRequest.Builder(UpLoadLogWork.class).setConstraints(constraints).build();
            // REPLACE means a second call cancels a chain that is still pending and starts over
            // with a fresh time fetch.
            WorkManager.getInstance().beginUniqueWork("unique_upload_analytics_work_name", ExistingWorkPolicy.REPLACE, timeWorkRequest).then(locationWorkRequest).enqueue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始启动定时传输 后台数据
     */
    public void startPeriodicWork(ExistingWorkPolicy existingWorkPolicy) {
        try {
            // This is a single delayed job, not a repeating request; the caller's policy decides
            // whether an existing timer is kept (KEEP) or restarted with a full
            // PERIODIC_TIME-second delay (REPLACE).
            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(PeriodicWork.class)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                    .setInitialDelay(UleAnalyticsConsts.PERIODIC_TIME, TimeUnit.SECONDS)//延迟时间
                    .build();
            WorkManager.getInstance().enqueueUniqueWork("unique_periodic_work_name", existingWorkPolicy, oneTimeWorkRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 取消定时传输
     */
    public void cancelPeriodicWork() {
        try {
            // Cancels whatever is pending under the periodic name; a later onLog call schedules it
            // again.
            WorkManager.getInstance().cancelUniqueWork("unique_periodic_work_name");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
