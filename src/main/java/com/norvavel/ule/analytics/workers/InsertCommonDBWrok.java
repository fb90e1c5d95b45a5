/*
 * Stores the common fields shared by analytics uploads as a database row built from this work's
 * input data. It looks the row up first. When none is found it inserts a new AnalyticsCommon;
 * otherwise it overwrites the found row's fields with setData and updates it. A row is therefore
 * inserted only when the query returns nothing.
 */
package com.norvavel.ule.analytics.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norvavel.ule.analytics.database.AnalyticsCommon;
import com.norvavel.ule.analytics.database.AnalyticsLogDatabase;
import com.norvavel.ule.analytics.utils.UleAnalyticsPrintLogUtil;

public class InsertCommonDBWrok extends Worker {

    public InsertCommonDBWrok(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            UleAnalyticsPrintLogUtil.i("InsertCommonDBWrok doWork");
            AnalyticsCommon analyticsCommon = AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsCommonDao().queryAnalyticsCommon();
            if(analyticsCommon == null){
                analyticsCommon = new AnalyticsCommon(getInputData());
                AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsCommonDao().insert(analyticsCommon);
            }else {
                UleAnalyticsPrintLogUtil.i("InsertCommonDBWrok analyticsCommon != null");
                analyticsCommon.setData(getInputData());
                AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsCommonDao().update(analyticsCommon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Success is returned even after an exception, so WorkManager never retries a failed
        // write.
        return Result.success();
    }
}
