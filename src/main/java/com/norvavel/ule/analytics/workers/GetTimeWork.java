/*
 * Obtains a network-based timestamp and passes it on as WorkManager output data. It first asks
 * CurrentTimeManager for a cached value; if that is zero or negative, it fetches the server's
 * clock endpoint and has CurrentTimeManager parse the response. Any exception is printed and
 * leaves the value at zero, which ends the work as a failure. Otherwise the value is published as
 * a string under key_analytics_time, the same key UpLoadLogWork reads from its input.
 */
package com.norvavel.ule.analytics.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norvavel.ule.analytics.entity.UleAnalyticsConsts;
import com.norvavel.ule.analytics.https.HttpsEntity;
import com.norvavel.ule.analytics.time.CurrentTimeManager;
import com.norvavel.ule.analytics.utils.UleAnalyticsPrintLogUtil;

import java.util.HashMap;

public class GetTimeWork extends Worker {

    public GetTimeWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        // Zero doubles as the "no time yet" marker, and every failure path below leaves it at
        // zero.
        long date = 0;
        try {
            date = CurrentTimeManager.getsInstance().getCurrentNetTime();
            if(date <= 0){
                // Fall back to the server clock when no network time is cached
                HttpsEntity httpsEntity =
                        new HttpsEntity("pub."+(UleAnalyticsConsts.isPrd?"":"beta.")+"selrevio.com/","clock/datetime");
                // The request carries an empty parameter map, and the response body is read only
                // when run reports success; on false the value stays at zero.
                if(httpsEntity.run(new HashMap<>())){
                    String netTimeStr = TextUtils.isEmpty(httpsEntity.getResult()) ?
                            "" : httpsEntity.getResult().trim();
                    date = CurrentTimeManager.getsInstance().getCurrentNetTime(netTimeStr);
                }
            }
            UleAnalyticsPrintLogUtil.i("GetTimeWork doWork date is " + date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(date <= 0){
            return Result.failure();
        }

        Data outputData = new Data.Builder()
                .putString("key_analytics_time", date+"")
                .build();
        return Result.success(outputData);
    }
}
