/*
 * Uploads every stored analytics log in one batch together with the common row, stamped with the
 * timestamp passed in under key_analytics_time. With no common row, or with no logs, it cancels
 * the periodic work. After an upload attempt, sent logs are deleted. Failed logs get their fail
 * count raised, and those past the DAO's limit are removed. Then startPeriodicWork is called with
 * REPLACE.
 */
package com.norvavel.ule.analytics.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.analytics.database.AnalyticsCommon;
import com.norvavel.ule.analytics.database.AnalyticsLog;
import com.norvavel.ule.analytics.database.AnalyticsLogDatabase;
import com.norvavel.ule.analytics.entity.UleAnalyticsConsts;
import com.norvavel.ule.analytics.https.HttpsEntity;
import com.norvavel.ule.analytics.utils.UleAnalyticsPrintLogUtil;

import java.util.List;

public class UpLoadLogWork extends Worker {
    public UpLoadLogWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            UleAnalyticsPrintLogUtil.i("UpLoadLogWork doWork date is " + getInputData().getString("key_analytics_time"));
            AnalyticsCommon analyticsCommon = AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsCommonDao().queryAnalyticsCommon();
            if(analyticsCommon == null){
                UleAnalyticsPrintLogUtil.e("UpLoadLogWork analyticsCommon is null");
                // Without common fields no batch body can be built, so recurring uploads are
                // stopped instead of retried.
                UleAnalyticsManager.getsInstance().cancelPeriodicWork();
                return Result.failure();
            }else {

                List<AnalyticsLog> analyticsLogList = AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsLogDao().queryAllAnalyticsLogs();
                UleAnalyticsPrintLogUtil.i("UpLoadLogWork analyticsLogList size is " + analyticsLogList.size());
                if(analyticsLogList == null || analyticsLogList.size() <= 0){
                    // With nothing queued, startPeriodicWork is never reached on this path, so
                    // uploads stay stopped.
                    UleAnalyticsManager.getsInstance().cancelPeriodicWork();
                }else {
                    // The timestamp is set only on this in-memory row and is not written back to
                    // the database.
                    analyticsCommon.setT(getInputData().getString("key_analytics_time"));

                    // HTML escaping is off so characters such as < > & reach the server unchanged
                    // rather than as unicode escapes.
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    StringBuilder params = new StringBuilder();
                    // The body takes the shape {"common":{...},"data":[...]}.
                    params.append("{");
                    params.append("\"common\":");
                    params.append(gson.toJson(analyticsCommon));
                    params.append(",");
                    params.append("\"data\":");
                    params.append(gson.toJson(analyticsLogList));
                    params.append("}");

                    String entity = params.toString();
                    UleAnalyticsPrintLogUtil.i(params.toString());
                    if(!TextUtils.isEmpty(entity)){
                        HttpsEntity httpsEntity = new HttpsEntity("track."+(UleAnalyticsConsts.isPrd?"":"beta.")+"selrevio.com/","track2/batchv2");
                        boolean isSuccess = httpsEntity.run(entity);
                        UleAnalyticsPrintLogUtil.i("UpLoadLogWork isSuccess is " + isSuccess);
                        if(isSuccess){
                            AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsLogDao().delete(analyticsLogList);
                        }else {
                            // Count the failed attempt and drop logs that failed too often
                            for (AnalyticsLog item : analyticsLogList){
                                // Each failed attempt adds one to the count, e.g. 2 becomes 3;
                                // deleteIfFailTimesOver decides the cutoff.
                                item.setFail_times(item.getFail_times() + 1);
                            }
                            // The counts are saved before the purge so the DAO query sees the new
                            // values.
                            AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsLogDao().update(analyticsLogList);
                            AnalyticsLogDatabase.getInstance(getApplicationContext()).getAnalyticsLogDao().deleteIfFailTimesOver();
                        }
                    }

                    // Reached after either outcome, so the next upload is rescheduled and replaces
                    // any pending one.
                    UleAnalyticsManager.getsInstance().startPeriodicWork(ExistingWorkPolicy.REPLACE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Success is reported even when the upload failed or an exception was printed.
        return ListenableWorker.Result.success();
    }
}
