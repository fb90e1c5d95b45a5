/*
 * A singleton that reports push events to an HTTP logging endpoint and keeps its switches in the
 * app's own SharedPreferences file, which is named after the package. setPrdOrBeta rewrites static
 * UpushConfig fields, including the scheme and host that every request URL here is built from, so
 * it should run before any report is sent. Device info is uploaded only when its encoded body or
 * the calendar day changes. Receive and click reports go out on every valid call. Each request
 * carries a version_no header. Each response is parsed by Gson into ResultModel, and the code acts
 * only on a returnCode of "0000".
 */
package com.norvavel.ule.push.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norvavel.ule.push.config.UpushConfig;
import com.norvavel.ule.push.obj.ResultModel;
import com.norvavel.ule.push.okhttp3.HttpCallback;
import com.norvavel.ule.push.okhttp3.HttpUtils;
import com.norvavel.ule.push.tools.UleLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：推送接口
 */
public class UPushInterface {

    private static final String TAG = "UPushInterface";

    /**
     * Created eagerly. The class holds no instance fields, so every caller shares this object.
     */
    private static final UPushInterface single = new UPushInterface();

    public static UPushInterface getInstance() {
        return single;
    }

    /**
     * 描述：是否开启调试模式
     *
     * @param isEnable 是否开启
     */
    public void setDebugMode(boolean isEnable) {
        // One flag drives all six switches of UleLog.setEnable together.
        UleLog.setEnable(isEnable, isEnable, isEnable, isEnable, isEnable, isEnable);
    }

    /**
     * 设置环境 false 是测试环境 true 是正式环境
     *
     * @param isPrd production environment
     */
    public void setPrdOrBeta(boolean isPrd) {
        // Both branches assign all five fields, so switching environments never leaves values from
        // both environments mixed together.
        if (isPrd) {
            UpushConfig.MQTT_BROKER = "push.example";
            UpushConfig.MQTT_PORT = 80;
            UpushConfig.HTTP_EX = "https://";
            UpushConfig.MQTT_API_URL = "push-api.example";
            UpushConfig.LOG_PUSH_API_URL = "track.example";
        } else {
            UpushConfig.MQTT_BROKER = "push-api.beta.example";
            UpushConfig.MQTT_PORT = 1883;
            UpushConfig.HTTP_EX = "https://";
            UpushConfig.MQTT_API_URL = "push-api.beta.example";
            UpushConfig.LOG_PUSH_API_URL = "track.beta.example";
        }
    }

    /**
     * 描述：判断是否永驻状态
     *
     * @param mContext 上下文
     * @return true:永驻 ，false表示关闭推送
     */
    public static boolean isNeverPush(Context mContext) {

        // Reads the "stop_never_restart" flag from the package-named preferences file. It is false
        // if the flag was never written.
        SharedPreferences sp = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        return sp.getBoolean("stop_never_restart", false);
    }

    /**
     * 功能描述：  设置推送开关
     *
     * @param mContext context
     * @param isSave   isSaveBoolean
     */
    public void setNeverPush(Context mContext, boolean isSave) {
        SharedPreferences sp = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("stop_never_restart", isSave);
        // commit writes synchronously, so a following isNeverPush call already sees the new value.
        editor.commit();
    }

    /**
     * 描述：保存app信息
     *
     * @param mContext
     * @param map
     */
    public static void saveAppDeviceInfo(Context mContext, Map<String, Object> map) {

        Map<String, Object> headMap = new HashMap<>();
        headMap.put("version_no", "apr_2010_build01");

        // A null body is logged and dropped without any request being sent.
        if (map == null) {
            UleLog.error(TAG, "ulepush log saveAppDeviceInfo bodyMap == null");
            return;
        }
        // This writes into the caller's own map, so the caller sees the added "os" entry
        // afterward.
        map.put("os", "android");
        saveAppDeviceInfo(mContext, headMap, map);
    }

    /**
     * Sends the body only if it differs from the last one the server accepted, or if the day has
     * changed since then.
     */
    private static void saveAppDeviceInfo(final Context context, Map<String, Object> headParams, Map<String, Object> bodyParams) {

        final SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // An eight-digit day stamp. Comparing it with the stored one limits unchanged uploads to
        // at most one successful upload per day.
        final String currentDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
        final String saveDate = sp.getString("saveappdeviceinfo_time_key", "");
        int oldDeviceInfo = sp.getInt("saveappdeviceinfo_key", 0);
        // The body is encoded first, and the hash of that string becomes the fingerprint that is
        // compared with the saved one.
        final String bodyParamsStr = HttpUtils.getInstance().getEncodeParams(bodyParams);
        final int bodyParamsStrHashCode = bodyParamsStr.hashCode();
        UleLog.debug(TAG, "ulepush log saveAppDeviceInfo bodyParams is " + bodyParamsStr);
        UleLog.debug(TAG, "ulepush log deviceinfo is " + oldDeviceInfo + " and " + bodyParamsStrHashCode);
        // Example: if the stored hash equals the new one and saveDate equals today, nothing is
        // sent. A stored value of 0 counts as nothing saved, so a body whose hash is exactly 0 is
        // sent on every call.
        if (oldDeviceInfo == 0 || oldDeviceInfo != bodyParamsStrHashCode || TextUtils.isEmpty(saveDate) || !saveDate.equals(currentDate)) {
            HttpUtils.getInstance().post(UpushConfig.HTTP_EX + UpushConfig.LOG_PUSH_API_URL + "/pushmsg-api/app/saveAppDeviceInfo.do", headParams, bodyParams, new HttpCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String data) {
                    Gson gson = new Gson();
                    try {
                        ResultModel bean = gson.fromJson(data, ResultModel.class);
                        // The fingerprint and the day are stored only for returnCode "0000". Any
                        // other reply, or a parse failure, leaves the old values, so the next call
                        // sends the body again.
                        if (bean != null && "0000".equals(bean.returnCode)) {
                            SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
                            editor.putInt("saveappdeviceinfo_key", bodyParamsStrHashCode);
                            editor.putString("saveappdeviceinfo_time_key", currentDate);
                            editor.commit();
                        }
                    } catch (JsonSyntaxException e) {
                    }
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    /**
     * 功能：消息收到打点
     */
    public void setMsgReceiveLog(String batchId) {
        // A null or empty batchId is logged and no request is made.
        if (TextUtils.isEmpty(batchId)) {
            UleLog.error(TAG, "ulepush log setMsgReceiveLog batchId == null");
            return;
        }
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("version_no", "apr_2010_build01");

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("batchId", batchId);

        // This report has no deduplication: each call posts once.
        HttpUtils.getInstance().post(UpushConfig.HTTP_EX + UpushConfig.LOG_PUSH_API_URL + "/pushmsg-api/pushmsg/pushmsgReceive.do", headMap, paramMap, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                try {
                    ResultModel bean = gson.fromJson(data, ResultModel.class);
                    // A successful reply is only logged, and nothing is stored.
                    if (bean != null && "0000".equals(bean.returnCode)) {
                        UleLog.debug(TAG, "ulepush log MsgReceive result:" + bean.returnMessage);
                    }
                } catch (JsonSyntaxException e) {
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }


    /**
     * 功能：消息点击打点
     */
    public void setMsgClickLog(String batchId, String userID) {
        if (TextUtils.isEmpty(batchId)) {
            UleLog.error(TAG, "ulepush log setMsgClickLog batchId == null");
            return;
        }
        Map<String, Object> headMap = new HashMap<>();
        headMap.put("version_no", "apr_2010_build01");

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("batchId", batchId);
        // A null or empty userID is sent as an empty string, so the key is always present in the
        // body.
        paramMap.put("userID", TextUtils.isEmpty(userID) ? "" : userID);
        paramMap.put("mobileType", "android");

        // This uses the same host and version_no header as the receive report, with only the path
        // and the body fields differing.
        HttpUtils.getInstance().post(UpushConfig.HTTP_EX + UpushConfig.LOG_PUSH_API_URL + "/pushmsg-api/pushmsg/pushmsgClick.do", headMap, paramMap, new HttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                try {
                    ResultModel bean = gson.fromJson(data, ResultModel.class);
                    if (bean != null && "0000".equals(bean.returnCode)) {
                        UleLog.debug(TAG, "ulepush log MsgClick result:" + bean.returnMessage);
                    }
                } catch (JsonSyntaxException e) {
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
