/*
 * Reports an app open and device details to the tracking server at most once per local calendar
 * day. doWork first calls isNeedRecordingDeviceLog, which compares the stored last-success date
 * with today, and returns success without sending if they match. Otherwise it copies all input
 * data into request parameters, fills in or remembers the coordinate through the shared
 * preferences file, and posts to an endpoint chosen by the clientType input. It records today's
 * date only when the response carries returnCode "0000".
 */
package com.norvavel.ule.analytics.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.norvavel.ule.analytics.entity.UleAnalyticsConsts;
import com.norvavel.ule.analytics.https.HttpsEntity;
import com.norvavel.ule.analytics.utils.UleAnalyticsPrintLogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadDeviceWork extends Worker {

    public UpLoadDeviceWork(@NonNull Context context,
                            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        UleAnalyticsPrintLogUtil.i("UpLoadDeviceWork");
    }

    @NonNull
    @Override
    public Result doWork() {
        // Only the "0000" branch below changes this, so a failed request, another code or
        // unparsable JSON all end as failure.
        Result result = Result.failure();
        try {
            UleAnalyticsPrintLogUtil.i("UpLoadDeviceWork doWork");

            // Passing an empty latlon means this check never writes the coordinate preference.
            if(!isNeedRecordingDeviceLog(getApplicationContext(), "")){
                UleAnalyticsPrintLogUtil.i("UpLoadDeviceWork last and today equals true ");
                return Result.success();
            }

            if(getInputData().getKeyValueMap() != null){
                Map<String, Object> params = new HashMap<>();
                params.putAll(getInputData().getKeyValueMap());

                String clientType = getInputData().getString("clientType");
                String latlon = getInputData().getString("latLon");

                // An empty input coordinate is replaced by the last one saved; a non-empty one is
                // saved for later runs and sent as given.
                if(TextUtils.isEmpty(latlon)){
                    String deviceLatlon = getApplicationContext().getSharedPreferences(
                            "ule_analytics_preference", Context.MODE_PRIVATE)
                            .getString("preferences_device_latlon", "");
                    params.put("latLon", deviceLatlon);
                }else {
                    getApplicationContext().getSharedPreferences(
                            "ule_analytics_preference", Context.MODE_PRIVATE)
                            .edit()
                            .putString("preferences_device_latlon", latlon)
                            .apply();
                }

                HttpsEntity httpsEntity =
                        new HttpsEntity("track."+(UleAnalyticsConsts.isPrd?"":"beta.")+"selrevio.com/",
                                "apiLog/app/openAndDevice/"+clientType+".do");
                if(httpsEntity.run(params)){
                    String resultStr = httpsEntity.getResult();
                    UleAnalyticsPrintLogUtil.i("UpLoadDeviceWork open result: " + resultStr);
                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        // Only this branch stamps today's date, so a day without a success is
                        // tried again on the next run.
                        if("0000".equals(jsonObject.optString("returnCode"))){
                            getApplicationContext().getSharedPreferences(
                                    "ule_analytics_preference", Context.MODE_PRIVATE)
                                    .edit()
                                    .putString("preferences_open_time", getTodayDate())
                                    .apply();
                            result = Result.success();
                        }
                    } catch (JSONException e) {
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 以天为单位判断是否需要统计
     * @param context 上下文
     * @param latlon 经纬度
     * @return 是否需要统计
     */
    public static boolean isNeedRecordingDeviceLog(Context context, String latlon){
        // Without a context the stored date cannot be read, so the check errs toward recording.
        if(context == null){
            return true;
        }
        String todayDate = getTodayDate();
        String lastOpenDate = context.getSharedPreferences(
                "ule_analytics_preference", Context.MODE_PRIVATE)
                .getString("preferences_open_time", "");

        if(!TextUtils.isEmpty(latlon)){
            context.getSharedPreferences(
                    "ule_analytics_preference", Context.MODE_PRIVATE)
                    .edit()
                    .putString("preferences_device_latlon", latlon)
                    .apply();
        }

        // Returns false only when a stored date exists and equals today; an empty value or one
        // from an earlier day gives true.
        return !(!TextUtils.isEmpty(lastOpenDate) && TextUtils.equals(lastOpenDate, todayDate));
    }

    private static String getTodayDate(){
        // Formatted in the device's default time zone, so the once-per-day boundary is local
        // midnight; plain string equality works because the format has a fixed width.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }
}
