/*
 * Recurring trigger that asks the UleAnalyticsManager singleton to run its analytics upload; what
 * gets uploaded is decided by that manager.
 */
package com.norvavel.ule.analytics.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.analytics.utils.UleAnalyticsPrintLogUtil;

public class PeriodicWork extends Worker {

    public PeriodicWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            UleAnalyticsPrintLogUtil.i("PeriodicWork doWork");
            UleAnalyticsManager.getsInstance().upLoadAnalytics();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always succeeds, so an exception from the upload call never makes WorkManager retry this
        // run.
        return Result.success();
    }
}
