/*
 * Schedules reminders that fire two minutes before activity sessions start, then posts a
 * notification with a sound when one fires. A page's JSON, parsed as H5AlarmsModel, is checked for
 * a theme code and an app-version range and saved to app preferences. Its theme code drives a
 * chain: server time is fetched, the session list for the theme is requested, today's and
 * tomorrow's sessions are filtered to those still ahead, and one exact alarm per session is set
 * through AlarmManager. The singleton keeps the scheduled PendingIntents so each reschedule or
 * cancel first removes the earlier alarms, and sendNotification rereads the saved JSON.
 */
package com.selrevio.storecommunity.redpacket;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.utils.NotificationHelper;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.push.tools.NotificationsPermissionUtils;
import com.selrevio.storecommunity.App;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.H5AlarmsModel;
import com.selrevio.storecommunity.model.NineOneNineSession;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.MainActivity;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.ServerTimeUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.reactivestreams.Publisher;

import wendu.dsbridge.CompletionHandler;

/**
 * 活动开始前的定时提醒
 */
public class RedPacketNotificationManager {

    /**
     * Preference keys: the first holds the subscribed theme code string and the second the full
     * JSON from the page; doSetH5Alarms writes both together and cancelH5Alarms removes both
     * together.
     */
    public static final String H5_ALARMS_THEMECODES_KEY = "h5_alarms_themecodes_key";
    public static final String H5_ALARMS_PARAM_JSON_KEY = "h5_alarms_param_json_key";
    /**
     * Notification channel id, also the channel that checkNotificationEnabled tests before
     * scheduling and that the settings intent is given.
     */
    public static final String REDPACKET_NOTIFICATION_ID = "ylxd_redpacket";
    public static final String REDPACKET_NOTIFICATION_NAME = "活动提醒";
    public static final String REDPACKET_NOTIFICATION_DESC = "活动提醒通知";
    /**
     * Lead time of 120000 ms (2 × 60 × 1000): alarms fire this long before a session starts, and
     * sessions starting sooner than this are skipped.
     */
    public static final long BEFORE_TIMEMILLIS = 2 * 60 * 1000L;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RedPacketNotificationManager mManager;
    /**
     * Every alarm PendingIntent built by doSetAlarms, kept so doCancelAlarms can hand each one to
     * AlarmManager.cancel.
     */
    private List<PendingIntent> mPendingIntents = new ArrayList<>();
    private AlarmManager mAlarmManage;
    private MediaPlayer mediaPlayer;
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * One permission dialog at a time: it is reused while the field is set, and either button
     * clears the field so the next call builds a new one.
     */
    private Dialog notifyPermissionDialog;

    /**
     * Uses the application context from App rather than a caller's context, so the singleton holds
     * no activity.
     */
    private RedPacketNotificationManager() {
        mAlarmManage = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);
    }

    public static RedPacketNotificationManager getInstance() {
        if (mManager == null) {
            synchronized (RedPacketNotificationManager.class) {
                if (mManager == null) {
                    mManager = new RedPacketNotificationManager();
                }
            }
        }
        return mManager;
    }

    /**
     * Entry point for the page bridge: nothing happens unless the JSON is non-empty and a handler
     * is given. With the reminder channel enabled, the reminders are scheduled and the handler
     * gets "true" at once. Otherwise the settings dialog is shown and the handler gets "false" on
     * dismiss, whichever button closed it, so opening settings also reports "false".
     */
    public void setH5Alarms(Context context, String paramJsonStr, final CompletionHandler<String> handler) {
        try {
            if (TextUtils.isEmpty(paramJsonStr)) {
                return;
            }
            if (handler != null) {
                if (NotificationsPermissionUtils.checkNotificationEnabled(context, REDPACKET_NOTIFICATION_ID)) {
                    doSetH5Alarms(paramJsonStr);
                    handler.complete("true");
                } else {
                    showNotifyPermissionDialog(context);
                    if (notifyPermissionDialog != null) {
                        // The listener is set after show, on the same dialog instance, and
                        // replaces any listener from an earlier call.
                        notifyPermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                if (handler != null) {
                                    handler.complete("false");
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 H5 定时提醒
     *
     * @param paramJsonStr 参数 json
     */
    public void doSetH5Alarms(String paramJsonStr) {
        try {
            if (TextUtils.isEmpty(paramJsonStr)) {
                return;
            }
            H5AlarmsModel h5AlarmsModel = new Gson().fromJson(paramJsonStr, H5AlarmsModel.class);
            if (h5AlarmsModel == null) {
                return;
            }
            // Without a theme code the method returns here, so nothing is saved or requested.
            if (TextUtils.isEmpty(h5AlarmsModel.getThemeCode())) {
                return;
            }
            // The range check applies only when both min and max are given; the app's versionCode
            // must lie within both converted bounds, inclusive. With bounds converting to 100 and
            // 120, code 99 or 121 returns here and 100 or 120 passes. A bound that does not parse
            // as an integer throws, the catch swallows it, and nothing is scheduled or saved.
            if (!TextUtils.isEmpty(h5AlarmsModel.getMinversion()) && !TextUtils.isEmpty(h5AlarmsModel.getMaxversion()) && (AppManager.getAppManager().appinfo.versionCode < Integer.parseInt(UtilTools.getVersionInterval(h5AlarmsModel.getMinversion())) || AppManager.getAppManager().appinfo.versionCode > Integer.parseInt(UtilTools.getVersionInterval(h5AlarmsModel.getMaxversion())))) {
                Logger.i("setH5Alarms 版本号限制区间[" + h5AlarmsModel.getMinversion() + "," + h5AlarmsModel.getMaxversion() + "]");
                return;
            }
            // Starts the fetch-and-schedule chain; the preferences written next are what
            // doSetAlarms and sendNotification read back, and a later call overwrites this
            // subscription.
            getActivityAndTime(h5AlarmsModel.getThemeCode());
            AppManager.mAppSpUtils.put(H5_ALARMS_PARAM_JSON_KEY, paramJsonStr);
            AppManager.mAppSpUtils.put(H5_ALARMS_THEMECODES_KEY, h5AlarmsModel.getThemeCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹窗引导打开系统通知设置
     */
    private void showNotifyPermissionDialog(final Context context) {
        try {
            // The dialog is built with the first caller's context and reused while the field is
            // non-null; setCancelable(false) leaves only the two buttons to close it.
            if (notifyPermissionDialog == null) {
                notifyPermissionDialog =
                        new AlertDialog.Builder(context).setMessage("开启消息通知，优惠权益再也不错过")
                                .setPositiveButton(R.string.permission_settings,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = getSettingIntent(context);
                                                if (context != null && intent != null) {
                                                    context.startActivity(intent);
                                                }
                                                // Cleared after dismiss so the following call builds
                                                // a fresh dialog.
                                                if (notifyPermissionDialog != null) {
                                                    notifyPermissionDialog.dismiss();
                                                    notifyPermissionDialog = null;
                                                }
                                            }
                                        }).setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (notifyPermissionDialog != null) {
                                            notifyPermissionDialog.dismiss();
                                            notifyPermissionDialog = null;
                                        }
                                    }
                                }).setCancelable(false).create();
            }
            notifyPermissionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取跳转设置页面的 intent
     */
    private Intent getSettingIntent(Context context) {
        try {
            // When notifications are on for the app as a whole, the reminder channel id is passed
            // to the helper; otherwise, and always below KITKAT, an empty id is passed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    return NotificationsPermissionUtils.getAppDetailSettingIntent(context,
                            REDPACKET_NOTIFICATION_ID);
                } else {
                    return NotificationsPermissionUtils.getAppDetailSettingIntent(context, "");
                }
            } else {
                return NotificationsPermissionUtils.getAppDetailSettingIntent(context, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null comes back only after an exception, and the click handler then starts nothing.
        return null;
    }

    /**
     * 取消订阅
     */
    public void cancelH5Alarms() {
        try {
            // With both keys gone, a later updateH5Alarms finds no theme and only cancels, and
            // sendNotification parses the empty default to null and cancels.
            AppManager.mAppSpUtils.remove(H5_ALARMS_PARAM_JSON_KEY);
            AppManager.mAppSpUtils.remove(H5_ALARMS_THEMECODES_KEY);
            doCancelAlarms();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查订阅状态
     */
    public boolean getH5AlarmsStatus(String themeCode) {
        try {
            // False whenever the reminder channel is disabled, whatever codes are stored.
            if (NotificationsPermissionUtils.checkNotificationEnabled(App.getInstance(), REDPACKET_NOTIFICATION_ID)) {
                String themeCodes = (String) AppManager.mAppSpUtils.get(H5_ALARMS_THEMECODES_KEY, "");
                if (!TextUtils.isEmpty(themeCode) && !TextUtils.isEmpty(themeCodes)) {
                    // themeCode may list several codes separated by commas. Every one must
                    // equal one of the stored comma-separated codes for the result to be true.
                    String[] themeCodeArray = themeCode.split(",");
                    // Example: stored "a,b,c" with query "a,c" returns true; query "a,d" returns
                    // false at "d". Spaces count, so " c" does not match "c".
                    List<String> storedCodes = Arrays.asList(themeCodes.split(","));
                    for (String arrayThemeCde : themeCodeArray) {
                        if (!storedCodes.contains(arrayThemeCde)) {
                            return false;
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 按已保存的主题重新设置提醒
     */
    public void updateH5Alarms() {
        try {
            // Re-runs the chain with the saved theme, replacing the current alarms with fresh
            // ones; with no saved theme it only cancels the alarms this instance holds.
            String themeCodes = (String) AppManager.mAppSpUtils.get(H5_ALARMS_THEMECODES_KEY, "");
            if (!TextUtils.isEmpty(themeCodes)) {
                getActivityAndTime(themeCodes);
            } else {
                doCancelAlarms();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取活动时间
     *
     * @param themeCode 主题
     */
    public void getActivityAndTime(final String themeCode) {
        try {
            // The serverTime passed to onSuccess is not used here; the later filter and scheduling
            // read time from ServerTimeManager. A failed time fetch stops the chain, leaving
            // existing alarms as they are.
            if (!TextUtils.isEmpty(themeCode)) {
                //获取服务器时间
                new ServerTimeUtil()
                        .setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
                            @Override
                            public void onSuccess(long serverTime) {
                                //时间获取成功后调用活动查询
                                getActivityInfos(themeCode);
                            }

                            @Override
                            public void onFailure() {

                            }
                        }).getSystemTime();//获取时间
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求活动
     *
     * @param themeCode 主题
     */
    private void getActivityInfos(String themeCode) {
        if (TextUtils.isEmpty(themeCode)) {
            return;
        }
        // Only a response whose code equals "0000", ignoring case, reaches filtering; other codes
        // and errors end the chain with the current alarms untouched.
        Api.getYlxdStaticServer().getActivities(themeCode).compose(RxApiUtil.<NineOneNineSession>defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<NineOneNineSession>() {
                    @Override
                    public void onNext(NineOneNineSession nineOneNineSession) {
                        if ("0000".equalsIgnoreCase(nineOneNineSession.getCode())) {
                            filteActivityInfo(nineOneNineSession);
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable e) {

                    }
                });
    }

    /**
     * 过滤即将开始的活动
     *
     * @param nineOneNineSession
     */
    @SuppressLint("CheckResult")
    private void filteActivityInfo(NineOneNineSession nineOneNineSession) {
        // Flattens and filters on the io scheduler and delivers the collected list on the main
        // thread. Today's sessions from every content item and tomorrow's sessions are merged into
        // one stream, skipping null items and empty field lists. An empty result still reaches
        // doSetAlarms, which then cancels the old alarms and sets none; errors are dropped.
        Flowable.just(nineOneNineSession).subscribeOn(Schedulers.io())
                .flatMap(new Function<NineOneNineSession, Publisher<NineOneNineSession.FieldInfosBean>>() {
                    @Override
                    public Publisher<NineOneNineSession.FieldInfosBean> apply(NineOneNineSession nineOneNineSession) throws Exception {
                        List<NineOneNineSession.FieldInfosBean> fieldInfos = new ArrayList<>();
                        if (nineOneNineSession.getContent() != null && nineOneNineSession.getContent().size() > 0) {
                            for (NineOneNineSession.ContentBean itemSession : nineOneNineSession.getContent()) {
                                if (null != itemSession && itemSession.getFieldInfos() != null && itemSession.getFieldInfos().size() > 0)
                                    fieldInfos.addAll(itemSession.getFieldInfos());
                            }
                        }
                        //提醒明天每一个时段
                        if (nineOneNineSession.getTomorrowContent() != null
                                && nineOneNineSession.getTomorrowContent().getFieldInfos() != null) {
                            fieldInfos.addAll(nineOneNineSession.getTomorrowContent().getFieldInfos());
                        }
                        return Flowable.fromIterable(fieldInfos);
                    }
                })
                .filter(new Predicate<NineOneNineSession.FieldInfosBean>() {
                    @Override
                    public boolean test(NineOneNineSession.FieldInfosBean fieldInfosBean) throws Exception {
                        // A session is kept only if it has not ended and starts more than 120000
                        // ms from now. With now at 10:00:00, a start at 10:01:30 is 90000 ms away
                        // and dropped, a start at 10:05:00 is 300000 ms away and kept, and a
                        // session already running has a negative gap and is dropped.
                        long currentTimeLong = ServerTimeUtil.ServerTimeManager.getManager().getRealTime();
                        return fieldInfosBean != null &&
                                currentTimeLong < DateUtils.dateToStamp(fieldInfosBean.getEndTime())
                                && DateUtils.dateToStamp(fieldInfosBean.getStartTime()) - currentTimeLong > BEFORE_TIMEMILLIS;//活动开始前2分钟发提醒
                    }
                }).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<NineOneNineSession.FieldInfosBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<NineOneNineSession.FieldInfosBean> fieldInfos) {
                        Logger.i("filteActivityInfo onSuccess");
                        doSetAlarms(fieldInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 初始化定时器
     */
    private void doSetAlarms(List<NineOneNineSession.FieldInfosBean> fieldInfos) {
        try {
            // Old alarms are cancelled before any check, so a missing or unparsable saved JSON
            // leaves no reminders at all.
            doCancelAlarms();
            if (fieldInfos != null && fieldInfos.size() > 0) {
                String paramJsonStr = (String) AppManager.mAppSpUtils.get(H5_ALARMS_PARAM_JSON_KEY, "");
                // The model is only checked for null here; sendNotification reads its fields when
                // an alarm fires.
                H5AlarmsModel h5AlarmsModel = new Gson().fromJson(paramJsonStr, H5AlarmsModel.class);
                if (h5AlarmsModel == null) {
                    return;
                }
                for (NineOneNineSession.FieldInfosBean fieldInfo : fieldInfos) {
                    //设置定时器
                    Intent alarmIntent = new Intent(App.getInstance(), AlarmReceiver.class);
                    alarmIntent.setAction("com.selrevio.red_packet");
                    // The explicit component sends the broadcast to this app's AlarmReceiver only.
                    alarmIntent.setComponent(new ComponentName("com.selrevio.storecommunity", "com.selrevio.storecommunity.redpacket.AlarmReceiver"));
                    //10位时间戳，/1000是精确到秒，*1000是精确到毫秒
                    final PendingIntent pintent = PendingIntent.getBroadcast(App.getInstance(), (int) (DateUtils.dateToStamp(fieldInfo.getStartTime()) / 1000), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // The request code is the start time in seconds cast to int, so each start
                    // time gets its own PendingIntent; two sessions with the same start share one
                    // through FLAG_UPDATE_CURRENT, leaving a single alarm.
                    mPendingIntents.add(pintent);
                    //设置需要执行定时任务的时间
                    long currentTimeLong = ServerTimeUtil.ServerTimeManager.getManager().getRealTime();
                    // The delay is a gap, not a clock time: for a start 600000 ms after server
                    // now, the gap is 600000 − 120000 = 480000 ms. Adding it to elapsedRealtime
                    // keeps the alarm independent of the device's wall clock, which may differ
                    // from server time.
                    long triggerAtMillis = DateUtils.dateToStamp(fieldInfo.getStartTime()) - currentTimeLong - BEFORE_TIMEMILLIS;
                    Logger.i("doSetAlarms triggerAtMillis " + triggerAtMillis + ",fieldInfo.startTimeLong " + DateUtils.dateToStamp(fieldInfo.getStartTime()) + ",currentTimeLong " + currentTimeLong);
                    // The filter already required a gap above 120000 ms, but time is read again
                    // here and can have moved past it, so a non-positive delay is skipped.
                    if (triggerAtMillis <= 0) continue;
                    // From API 19 a plain set() may be deferred and batched, so setExact is used
                    // there to fire on time.
                    if (Build.VERSION.SDK_INT < 19) {
                        mAlarmManage.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + triggerAtMillis, pintent);
                    } else {
                        //AlarmManager.ELAPSED_REALTIME_WAKEUP  系统启动后，不改变时间，持续进行。从系统启动开始算起
                        mAlarmManage.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + triggerAtMillis, pintent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消定时器
     */
    private void doCancelAlarms() {
        try {
            Logger.i("doCancelAlarms");
            if (mPendingIntents != null && mPendingIntents.size() > 0) {
                for (PendingIntent pendingIntent : mPendingIntents) {
                    if (pendingIntent == null)
                        continue;
                    // Cancelling an intent whose alarm already fired has no further effect.
                    mAlarmManage.cancel(pendingIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送通知
     */
    public void sendNotification() {
        try {
            Logger.i("sendNotification");
            // Reads the JSON saved by doSetH5Alarms; the empty default parses to null, and then
            // every held alarm is cancelled.
            String paramJsonStr = (String) AppManager.mAppSpUtils.get(H5_ALARMS_PARAM_JSON_KEY, "");
            Logger.i("sendNotification " + paramJsonStr);
            H5AlarmsModel h5AlarmsModel = new Gson().fromJson(paramJsonStr, H5AlarmsModel.class);
            if (h5AlarmsModel == null) {
                doCancelAlarms();
                return;
            }
            // The same inclusive version range as in doSetH5Alarms is checked again at fire time,
            // so an app whose version is outside it cancels its alarms instead of notifying.
            if (!TextUtils.isEmpty(h5AlarmsModel.getMinversion()) && !TextUtils.isEmpty(h5AlarmsModel.getMaxversion()) && (AppManager.getAppManager().appinfo.versionCode < Integer.parseInt(UtilTools.getVersionInterval(h5AlarmsModel.getMinversion())) || AppManager.getAppManager().appinfo.versionCode > Integer.parseInt(UtilTools.getVersionInterval(h5AlarmsModel.getMaxversion())))) {
                doCancelAlarms();
                return;
            }
            // The sound starts before the notification is posted, and only when no earlier sound
            // is still playing.
            initBeepSound();
            int notificationId = 0;
            // Builds the notification on the reminder channel; the fixed id 0 is passed for every
            // reminder.
            NotificationHelper notificationHelper = new NotificationHelper(App.getInstance()).init(REDPACKET_NOTIFICATION_ID, REDPACKET_NOTIFICATION_NAME, REDPACKET_NOTIFICATION_DESC).setNotificationChannel(1);
            notificationHelper.setSmallIcon(R.drawable.logo);

            // The page's android_action string is parsed into a ParseParamsModel and sent as a
            // parcelable extra, so MainActivity receives it when the notification is tapped.
            ParseParamsModel parseParamsModel = new ParseParamsModel(App.getInstance()).splitByAndThreeChar(h5AlarmsModel.getAndroid_action());
            //创建等待跳转
            Intent mRedirectIntent = Router.newIntent(App.getInstance())
                    .to(MainActivity.class)
                    .putParcelable("jump_next_step_key", parseParamsModel)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).getIntent();
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for all reminders
            // and replaces its extras with the latest action.
            PendingIntent mRedirectPendingIntent = PendingIntent.getActivity(App.getInstance(), 0, mRedirectIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationHelper.sendNotification(notificationId, h5AlarmsModel.getTitle() + "", h5AlarmsModel.getContent() + "", mRedirectPendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and plays the sound only while no player exists. The player is released when playback
     * completes, so later calls play again. A failure resets the field, so the next call
     * tries again.
     */
    private void initBeepSound() {
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                AssetFileDescriptor file = App.getInstance().getResources().openRawResourceFd(
                        R.raw.clock);
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource returns, before prepare.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        // Compared before clearing so a player created after this one is not
                        // dropped from the field.
                        if (mediaPlayer == mp) {
                            mediaPlayer = null;
                        }
                    }
                });
                mediaPlayer.start();
            } catch (Exception e) {
                mediaPlayer = null;
            }
        }
    }
}
