/*
 * Converts this work's input data into one AnalyticsLog row and inserts it through the log DAO,
 * where UpLoadLogWork later picks up all stored logs for a batch upload.
 */
package com.norvavel.ule.analytics.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norvavel.ule.analytics.database.AnalyticsLog;
import com.norvavel.ule.analytics.database.AnalyticsLogDatabase;
import com.norvavel.ule.analytics.utils.UleAnalyticsPrintLogUtil;

public class InsertLogDBWrok extends Worker {

    public InsertLogDBWrok(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            UleAnalyticsPrintLogUtil.i("InsertLogDBWrok doWork");
            AnalyticsLog analyticsLog = new AnalyticsLog(getInputData());
            AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsLogDao().insert(analyticsLog);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reports success even if building or inserting the row threw, so a lost event is not
        // retried.
        return Result.success();
    }

}
