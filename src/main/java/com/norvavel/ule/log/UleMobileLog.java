/*
 * Static entry points of a mobile logging library. init copies app settings into MobileLogConsts's
 * static fields and creates the shared LogDatabaseHelper. The event methods turn page, click,
 * action, launch, device and visit calls into work for PageMachine, ActionMachine or tasks queued
 * on TaskExecutor. Most event methods first refresh network info and register the alarm through
 * PolicyContrl. onDevice reads MobileLogConsts.version, and onActionStart and onActionEnd fall
 * back to MobileLogConsts.context, so init must run before them.
 */
package com.norvavel.ule.log;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.norvavel.ule.log.action.ActionMachine;
import com.norvavel.ule.log.component.EventReceiver;
import com.norvavel.ule.log.database.LogDatabaseHelper;
import com.norvavel.ule.log.database.obj.MBLogClick;
import com.norvavel.ule.log.database.obj.MBLogDevice;
import com.norvavel.ule.log.database.obj.MBLogLaunch;
import com.norvavel.ule.log.page.PageMachine;
import com.norvavel.ule.log.task.CheckVisitTask;
import com.norvavel.ule.log.task.InsertDatabaseTask;
import com.norvavel.ule.log.task.TaskExecutor;
import com.norvavel.ule.log.task.UpLoadDeviceTask;
import com.norvavel.ule.log.task.UpLoadLanuchTask;
import com.norvavel.ule.log.tools.NetworkInfoProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UleMobileLog {

    /**
     * Each of these three flags starts true and is set false by onCheckVisit, onLaunch or onDevice
     * just before it queues its task. This class never sets them back to true, so each of those
     * tasks is queued at most once per process unless other code resets the flag.
     */
    public static boolean canCheckVisitTask = true;
    public static boolean canUpLoadLanuchTask = true;
    public static boolean canUpLoadDeviceTask = true;
    public static boolean DEBUG = false;

    /**
     * Created by init and held in a public static field; each later call to init replaces the
     * reference with a new helper.
     */
    public static LogDatabaseHelper mainDatabaseHelper;

    public static int SMALLICONID;

    /**
     * 初始化Log参数
     *
     * @param context
     * @param deviceId
     * @param appkey
     * @param server
     */
    public static void init(Application context, String deviceId,
                            String marketId, String version, String clientType, String deviceType, String appkey, String server, String timeserver, String appSercet, int SMALLICONID) {

        // Every value is stored in a static field, so calling init again overwrites the previous
        // settings for all later calls.
        MobileLogConsts.context = context;
        MobileLogConsts.appkey = appkey;
        MobileLogConsts.appSercet = appSercet;
        MobileLogConsts.deviceId = deviceId;
        MobileLogConsts.marketId = marketId;
        MobileLogConsts.version = version;
        MobileLogConsts.clientType = clientType;
        MobileLogConsts.deviceType = deviceType;
        MobileLogConsts.server = server;
        MobileLogConsts.timeserver = timeserver;
        // Taken from the Application itself rather than passed in by the caller.
        MobileLogConsts.packageName = context.getPackageName();
        UleMobileLog.SMALLICONID = SMALLICONID;

        mainDatabaseHelper = new LogDatabaseHelper(context);
    }

    /**
     * 设置HTTP请求的超时时间
     *
     * @param second
     */
    public static void setHttpTimeOut(int second) {
        // The argument is stored unchanged, with no range check.
        MobileLogConsts.HTTP_TIME_OUT = second;
    }

    /**
     * 上传设备信息
     *
     * @param context
     * @param userid
     * @param marketId
     * @param clientType
     * @param org
     * @param province
     */
    public static void onDevice(Context context, String userid, String marketId,
                                String clientType, String org, String province) {
        // Passes a null handler and isForce false, so the caller gets no message back and the
        // upload is not forced.
        UleMobileLog.onDevice(context, userid, marketId, clientType, org, province, null, false);
    }

    /**
     * 上传设备信息
     *
     * @param context
     * @param userid
     * @param marketId
     * @param clientType
     * @param org
     * @param province
     */
    public static void onDevice(Context context, String userid, String marketId,
                                String clientType, String org, String province, Handler handler, boolean isForce) {
        if (canUpLoadDeviceTask) {
            // The flag is cleared before the cached-success check, so even when that check returns
            // early, later calls in this process do nothing.
            canUpLoadDeviceTask = false;


            // All three values come from the private "ule_log_preference" file; the defaults false
            // and "" make a first run always go on to upload.
            boolean sucess = context.getSharedPreferences("ule_log_preference", Context.MODE_PRIVATE).getBoolean("device_success", false);
            String userId = context.getSharedPreferences("ule_log_preference", Context.MODE_PRIVATE).getString("device_userid_key", "");
            String version = context.getSharedPreferences("ule_log_preference", Context.MODE_PRIVATE).getString("device_version_key", "");
            // Upload is skipped only if success was recorded, the stored version equals
            // MobileLogConsts.version ignoring case, and the stored user id is non-empty and
            // equals userid ignoring case. For example, stored "1.2.0" and "u42" with version
            // "1.2.0" and userid "U42" return early. A new version or user goes on to upload;
            // isForce plays no part in this check.
            if (sucess && MobileLogConsts.version.equalsIgnoreCase(version) && !TextUtils.isEmpty(userId) && userId.equalsIgnoreCase(userid)) {
                if (handler != null) {
                    // Tells the caller's handler, with message code 768, that no upload was made.
                    handler.obtainMessage(768).sendToTarget();
                }
                return;
            }

            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE, devid and subscriberID stay empty strings, and the
            // TelephonyManager getters are never called.
            final int getPermissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            String devid = "";
            String subscriberID = "";
            if (getPermissionState == PackageManager.PERMISSION_GRANTED) {
                devid = tm.getDeviceId();
                subscriberID = tm.getSubscriberId();
            }


            // deviceSystem and osVersion both hold Build.VERSION.RELEASE.
            String deviceSystem = android.os.Build.VERSION.RELEASE;
            String deviceModel = android.os.Build.MODEL;
            String mobileBrand = android.os.Build.BRAND;
            String apiLevel = String.valueOf(Build.VERSION.SDK_INT);
            String osVersion = android.os.Build.VERSION.RELEASE;
            String finger = android.os.Build.FINGERPRINT;
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Formatted as width*height in pixels, e.g. "1080*2340".
            String displayInfo = context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources().getDisplayMetrics().heightPixels;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The MAC stays an empty string when there is no connection info or the getter returns
            // null, so MBLogDevice never gets null here.
            String macAddress = "";
            if (wifiInfo != null) {
                macAddress = wifiInfo.getMacAddress();
            }
            if (macAddress == null) {
                macAddress = "";
            }
            // isForce is passed only into the record; the handler goes to the task, which runs on
            // TaskExecutor.
            MBLogDevice MBLogDevice = new MBLogDevice(userid, marketId, deviceSystem, displayInfo, clientType, devid, subscriberID, osVersion, apiLevel, mobileBrand, deviceModel, macAddress, org, province, androidId, finger, isForce, context);
            UpLoadDeviceTask task = new UpLoadDeviceTask(handler,
                    MBLogDevice,
                    context);
            TaskExecutor.INSTANCE.execute(task);
        }
    }

    /**
     * 用户进入应用的日志收集
     */
    public static void onLaunch(Context context, String userid, String marketId,
                                String clientType) {
        NetworkInfoProvider.updateNetwork(context);
        // The explicit component sends the GET_TIME broadcast only to EventReceiver in this app's
        // own package.
        Intent intent = new Intent("com.norvavel.ule.log.GET_TIME");
        intent.setComponent(new ComponentName(context.getPackageName(), "" + EventReceiver.RECEIVER_PATH));
        context.sendBroadcast(intent);
        PolicyContrl.INSTANCE.registerAlarmManager(context.getApplicationContext());
        // Page and action state is cleared on every call, even when the launch upload below is
        // skipped because its flag is already false.
        PageMachine.INSTANCE.clear();
        ActionMachine.INSTANCE.clear();
        //启动日志
        if (canUpLoadLanuchTask) {
            canUpLoadLanuchTask = false;
            MBLogLaunch MBLogLaunch = new MBLogLaunch(userid, marketId,
                    clientType, context);
            UpLoadLanuchTask task = new UpLoadLanuchTask(null,
                    MBLogLaunch,
                    context);
            TaskExecutor.INSTANCE.execute(task);
        }
    }

    public static void onActivityPause() {

    }

    public static void onActivityResume() {

    }

    /**
     * 进入某个页面
     *
     * @param context
     * @param pageTitle
     * @param pageClassName
     * @param visible
     * @param pageid
     */
    public static void onPageChange(Context context, String pageTitle, String pageClassName, String pageid, String visible) {
        NetworkInfoProvider.updateNetwork(context);
        PolicyContrl.INSTANCE.registerAlarmManager(context.getApplicationContext());
        // The machine takes visible before pageid, the reverse of this method's parameter order.
        PageMachine.INSTANCE.onNewPage(pageTitle, pageClassName, visible, pageid, context);
    }

    /**
     * 点击事件
     *
     * @param context
     * @param clickTitle
     * @param visible
     * @param pageid
     * @param eventid
     */
    public static void onClick(Context context, String clickTitle, String visible, String pageid, String eventid) {
        NetworkInfoProvider.updateNetwork(context);
        String clickName;
        // A null title becomes an empty string; toString on a String returns that same string.
        if (clickTitle == null) {
            clickName = "";
        } else {
            clickName = clickTitle.toString();
        }
        PolicyContrl.INSTANCE.registerAlarmManager(context.getApplicationContext());
        // Clicks are stored in the local database through InsertDatabaseTask instead of being
        // uploaded from here.
        MBLogClick mblogClick = new MBLogClick(eventid, clickName, visible, pageid, context);
        InsertDatabaseTask insertDatabaseTask = new InsertDatabaseTask(null, mblogClick);
        TaskExecutor.INSTANCE.execute(insertDatabaseTask);
    }

    /**
     * 应用事件
     *
     * @param context
     * @param eventTitle
     * @param visible
     * @param pageid
     * @param eventid
     */
    public static void onAction(Context context, String eventTitle, String visible, String pageid, String eventid) {
        NetworkInfoProvider.updateNetwork(context);
        PolicyContrl.INSTANCE.registerAlarmManager(context.getApplicationContext());
        // This overload records the action with a value of 0.
        ActionMachine.INSTANCE.action(visible, pageid, eventTitle, 0, eventid, context);
    }


    public static void onActionStart(Context context, String eventTitle, String visible, String pageid, String eventid) {
        // Unlike onAction, this does not refresh network info. A null context falls back to the
        // one saved by init, and the call is dropped silently if init has not run.
        if (context == null && MobileLogConsts.context == null) {
            return;
        }
        if (context == null && MobileLogConsts.context != null) {
            context = MobileLogConsts.context;
        }
        PolicyContrl.INSTANCE.registerAlarmManager(context.getApplicationContext());
        ActionMachine.INSTANCE.actionStart(pageid, eventid, eventTitle, visible, context);
    }

    public static void onActionEnd(Context context, String actionID) {
        if (context == null && MobileLogConsts.context == null) {
            return;
        }
        // Same fallback as onActionStart: the init context replaces a null argument.
        if (context == null && MobileLogConsts.context != null) {
            context = MobileLogConsts.context;
        }
        PolicyContrl.INSTANCE.registerAlarmManager(context.getApplicationContext());
        ActionMachine.INSTANCE.actionEnd(actionID, context);
    }

    public static void onActionCancel(String actionID) {
        // Null or empty ids are ignored; no context is needed because no alarm is registered here.
        if (!TextUtils.isEmpty(actionID)) {
            ActionMachine.INSTANCE.actionCancel(actionID);
        }
    }

    /**
     * @param context
     * @param eventTitle
     * @param visible
     * @param pageid
     * @param value
     * @param eventid
     */
    public static void onAction(Context context, String eventTitle, String visible, String pageid, long value, String eventid) {
        NetworkInfoProvider.updateNetwork(context);
        PolicyContrl.INSTANCE.registerAlarmManager(context.getApplicationContext());
        // Same as the three-value overload but records the caller's numeric value.
        ActionMachine.INSTANCE.action(visible, pageid, eventTitle, value, eventid, context);
    }

    /**
     * @param context
     * @param eventTitle
     * @param visible
     * @param pageid
     * @param value
     * @param eventid
     */
    public static void onAction(Context context, String eventTitle, String visible, String pageid, String value, String eventid) {
        NetworkInfoProvider.updateNetwork(context);
        PolicyContrl.INSTANCE.registerAlarmManager(context.getApplicationContext());
        // Passes a string value to ActionMachine; otherwise the same as the numeric overload.
        ActionMachine.INSTANCE.action(visible, pageid, eventTitle, value, eventid, context);
    }

    /**
     * @param context
     * @param userID
     * @param mobileBrand
     * @param mobileModel
     * @param deviceId
     * @param appVersion
     * @param osVersion
     * @param clientType
     * @param marketID
     * @param org
     * @param province
     * @param city
     */
    @SuppressWarnings("unused")
    public static void onCheckVisit(Context context,
                                    String userID,
                                    String mobileBrand,
                                    String mobileModel,
                                    String deviceId,
                                    String appVersion,
                                    String osVersion,
                                    String clientType,
                                    String marketID,
                                    String org,
                                    String province,
                                    String city) {
        // Null arguments are kept as null map values; osType is always "android".
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("userID", userID);
        properties.put("mobileBrand", mobileBrand);
        properties.put("mobileModel", mobileModel);
        properties.put("deviceId", deviceId);
        properties.put("appVersion", appVersion);
        properties.put("osVersion", osVersion);
        properties.put("clientType", clientType);
        properties.put("marketID", marketID);
        properties.put("org", org);
        properties.put("province", province);
        properties.put("city", city);
        properties.put("osType", "android");
        onCheckVisit(context, properties);
    }

    public static void onCheckVisit(Context context, Map<String, String> properties) {
        if (canCheckVisitTask) {
            // Gated like onDevice: after the first call, later calls in this process queue
            // nothing.
            canCheckVisitTask = false;
            CheckVisitTask task = new CheckVisitTask(null, properties, context);
            TaskExecutor.INSTANCE.execute(task);
        }
    }

    public static void setConsumeTimeApiList(List<String> apiList) {
        // The list reference is stored as given, so later changes the caller makes to that list
        // are seen by isInConsumeTimeApiList.
        MobileLogConsts.LOG_CONSUMETIME_API_LIST = apiList;
    }

    public static List<String> getConsumeTimeApiList() {
        return MobileLogConsts.LOG_CONSUMETIME_API_LIST;
    }

    public static boolean isInConsumeTimeApiList(final String key) {
        // True only for a non-null, non-empty list that contains a non-empty key. For example,
        // with ["order/create"], "order/create" gives true, while "" or a null list gives false.
        if (MobileLogConsts.LOG_CONSUMETIME_API_LIST != null && MobileLogConsts.LOG_CONSUMETIME_API_LIST.size() > 0) {
            if (!TextUtils.isEmpty(key) && MobileLogConsts.LOG_CONSUMETIME_API_LIST.contains(key)) {
                return true;
            }
        }
        return false;
    }

    public static void setBaseConsumeTime(long baseConsumeTime) {
        // Stored without validation in a static field shared by all callers.
        MobileLogConsts.BASE_CONSUME_TIME = baseConsumeTime;
    }
}
