/*
 * Checks a remote update configuration in a background IntentService and decides whether to open
 * an update dialog, download a new APK silently, or do nothing. launch starts the service (in the
 * foreground on Android O and later), onStartCommand posts the required notification and records
 * whether the user asked for the check, and onHandleIntent calls checkUpdate. The response flows
 * through filterUpdateData, which picks the entry for this app's market ID and hands off to
 * needUpdate or noNeedUpdate; each of those ends with stopSelf. A finished background download
 * saves its file path in preferences, where later checks look for a ready installer.
 */
package com.selrevio.storecommunity.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.utils.NotificationHelper;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.download.DownLoadCallBack;
import com.norvavel.ule.basenet.download.DownLoadManager;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.App;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.entities.AppInfo;
import com.selrevio.storecommunity.model.UpdateModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.UpdateDialogActivity;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UpdateUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.List;

public class UpdateService extends IntentService {

    private static final String TAG = UpdateService.class.getSimpleName();
    /**
     * Bundle key read by onStartCommand; true marks a check the user started, which forces the
     * dialog when an update exists and shows a toast when none does.
     */
    public static final String INTENT_UPDATE_INITIATIVE_KEY = "intent_update_initiative_key";

    /**
     * Set per start command on the main thread and read later by needUpdate and noNeedUpdate when
     * the network result arrives.
     */
    private boolean isInitiativeUpdate = false;

    /**
     * Holds the current app's market ID and version name, captured once in onCreate and compared
     * against each server entry.
     */
    private AppInfo appInfo;

    public UpdateService() {
        super(TAG);
    }

    /**
     * A null context is ignored; a non-null bundle is added to the intent's extras so callers can
     * pass INTENT_UPDATE_INITIATIVE_KEY.
     */
    public static void launch(@Nullable Context context, @Nullable Bundle bundle) {
        if (context == null)
            return;

        Intent intent = new Intent(context, UpdateService.class);
        if (bundle != null)
            intent.putExtras(bundle);

        // Android O and later restrict background service starts, so startForegroundService is
        // used there, which obliges the service to call startForeground soon after starting;
        // onStartCommand does that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.t(TAG).i("startForegroundService");
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInfo = AppManager.getAppManager().appinfo;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        Logger.t(TAG).i("onStartCommand");
        if (intent != null) {
            isInitiativeUpdate = intent.getBooleanExtra(INTENT_UPDATE_INITIATIVE_KEY, false);
        }

        // Must run on O and later to meet the startForegroundService contract from launch; the
        // minimum-importance channel keeps the notification unobtrusive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper helper = new NotificationHelper(this);
            Notification notification = helper.init("ylxd_one", "Demo Store", "Demo Store")
                    .setNotificationChannel(NotificationManager.IMPORTANCE_MIN)
                    .getNotification(App.getInstance().getResources().getString(R.string.app_name),
                            "正在运行……", null)
                    .build();
            startForeground(1, notification);
        }

        // The superclass queues the intent for onHandleIntent on its worker thread.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        checkUpdate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).i("onDestroy");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removes the ongoing notification posted in onStartCommand.
            stopForeground(true);
        }
    }

    /**
     * The result arrives asynchronously through the subscriber: a network error or any response
     * code other than "0000" goes straight to noNeedUpdate.
     */
    public void checkUpdate() {
        //获取升级信息
        Api.getYlxdStaticServer().getUpdateModel()
                .compose(RxApiUtil.<UpdateModel>defaultTransformer(this))
                .subscribe(new ApiSubscriber<UpdateModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        Logger.t(TAG).d("error msg :" + ex.getMessage());
                        noNeedUpdate();
                    }

                    @Override
                    public void onNext(UpdateModel model) {
                        String code = model.getCode();
                        if ("0000".equalsIgnoreCase(code)) {
                            filterUpdateData(model.getIndexInfo());
                        } else {
                            noNeedUpdate();
                        }
                    }
                });
    }

    /**
     * attribute1 	版本号
     * attribute2 	升级说明
     * attribute3 	市场ID
     * attribute4 	是否强制更新（0：否，1：是）
     * attribute5 	下载地址
     * attribute6   低于该版本号强制更新
     */
    private void filterUpdateData(List<UpdateModel.IndexInfoBean> indexInfo) {
        // A null or empty list falls through to noNeedUpdate. Settings from the first entry are
        // stored regardless of its market ID.
        if (indexInfo != null && indexInfo.size() > 0) {
            AppManager.mAppSpDataUtils.put("scanUrlHost", indexInfo.get(0).getAttribute13());
            AppManager.mAppSpDataUtils.put("commission_title", indexInfo.get(0).getCommission_title());
            AppManager.mAppSpUtils.put("isGetPreviewUrl", indexInfo.get(0).getAttribute10());

            for (UpdateModel.IndexInfoBean bean : indexInfo) {
                // Only the first entry whose attribute3 equals this app's market ID, ignoring
                // case, is used; entries for other markets are skipped, and if none matches the
                // loop ends and noNeedUpdate runs.
                if (!appInfo.marketId.equalsIgnoreCase(bean.getAttribute3())) {
                    continue;
                }
                //版本升级逻辑
                AppManager.getAppManager().setIndexFlag(bean.getIndex_listings_flag());//首页标题展示问题
                RxBusManager.postSettingCenterUpdate(bean.getPoststore_my_update());//我的列表展示

                // When lessVersionName(current, attribute1) is true, needUpdate handles the entry
                // and the return skips noNeedUpdate; otherwise the break leads to noNeedUpdate.
                boolean isNeedUpdate = UpdateUtil.lessVersionName(appInfo.versionName, bean.getAttribute1());
                if (isNeedUpdate) {
                    needUpdate(bean);
                    return;
                }
                // 只处理第一个匹配市场ID的条目
                break;
            }
        }

        noNeedUpdate();
    }

    //需要更新
    private void needUpdate(UpdateModel.IndexInfoBean updateInfo) {
        Logger.t(TAG).i("needUpdate");
        // Forced path: a user-started check, attribute4 equal to "1", or a current version below
        // attribute6 each open the dialog.
        if (isInitiativeUpdate || "1".equalsIgnoreCase(updateInfo.getAttribute4())
                || UpdateUtil.lessVersionName(appInfo.versionName, updateInfo.getAttribute6())) {
            //强制更新
            Logger.t(TAG).i("needUpdate 强制更新");
            showUpdateTip(true, updateInfo);
        } else {
            //判断手机当前网络状态 0,移动
            Logger.t(TAG).i("needUpdate 非强制更新");
            // Optional updates still show the dialog when UpdateUtil.isShowUpdateTip allows it;
            // otherwise the choice depends on the network type.
            if (UpdateUtil.isShowUpdateTip()) {
                //展示提示框
                showUpdateTip(true, updateInfo);
            } else {
                int isWifi = AppManager.getAppManager().getNetType();
                // Net type 0 is treated as mobile data, where an optional update is only logged,
                // with no dialog or download.
                if (isWifi == 0) {
                    Logger.t(TAG).i("needUpdate 移动网络下非强制更新");
                    //移动网络下非强制更新
                } else {
                    Logger.t(TAG).i("needUpdate wifi网络下非强制更新");
                    boolean isApkReady = false, isBrowserDownload = false;
                    //本地是否有apk安装文件
                    String apkName = (String) AppManager.mAppSpUtils.get("preference_apk_filename_key", "");
                    // An installer already saved for version attribute1 takes priority over a
                    // browser download; the browser route applies only when download_by_browser
                    // contains the current version name.
                    if (UpdateUtil.isReadyApk(this, apkName, updateInfo.getAttribute1())) {
                        //有最新的安装包
                        isApkReady = true;
                    } else if (!TextUtils.isEmpty(updateInfo.getDownload_by_browser())) {
                        if (updateInfo.getDownload_by_browser().contains(appInfo.versionName)) {
                            isBrowserDownload = true;
                        }
                    }

                    if (isApkReady) {
                        //有最新安装包
                        Logger.t(TAG).i("needUpdate 本地已有最新包:" + UpdateUtil.getApkPath(apkName));
                    } else if (isBrowserDownload) {
                        //去浏览器下载
                        Logger.t(TAG).i("needUpdate 本地无最新包，需要从浏览器下载");
                    } else {
                        // Only when neither applies does the APK at attribute5 download in the
                        // background, for a later check to find.
                        Logger.t(TAG).i("needUpdate 本地无最新包，且可以应用内更新，后台下载");
                        //应用内下载资源文件
                        doDownLoad(updateInfo.getAttribute5());
                    }
                }
            }
        }

        // Reached from every branch above, so the service stops whether a dialog, a download or
        // nothing followed.
        stopSelf();
    }

    //不需要更新
    private void noNeedUpdate() {
        Logger.t(TAG).i("noNeedUpdate");
        // The toast appears only for user-started checks, so automatic checks finish silently.
        if (isInitiativeUpdate) {
            ToastUtil.showShort(R.string.update_no_need_label);
        }
        stopSelf();
    }

    //展示更新提示框，是否更新
    private void showUpdateTip(boolean updateFlag, UpdateModel.IndexInfoBean updateInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_update_need_key", updateFlag);
        if (updateFlag) {
            if (updateInfo != null) {
                // The force flag leaves out isInitiativeUpdate: a user-started check of an
                // optional update opens the dialog with "0", while attribute4 "1" or a version
                // below attribute6 gives "1".
                bundle.putString("intent_update_force_flag_key",
                        "1".equalsIgnoreCase(updateInfo.getAttribute4()) ||
                                UpdateUtil.lessVersionName(appInfo.versionName,
                                        updateInfo.getAttribute6()) ?
                                "1" : "0");
                bundle.putString("intent_update_url_key", updateInfo.getAttribute5());
                bundle.putString("intent_update_describe_key", updateInfo.getAttribute2());

                // Same browser rule as needUpdate: true only when download_by_browser is non-empty
                // and contains the current version name.
                if (!TextUtils.isEmpty(updateInfo.getDownload_by_browser())) {
                    bundle.putBoolean("intent_update_need_browser_down_key",
                            updateInfo.getDownload_by_browser().contains(appInfo.versionName));
                } else {
                    bundle.putBoolean("intent_update_need_browser_down_key", false);
                }
                //本地是否有安装包
                String apkName = (String) AppManager.mAppSpUtils.get("preference_apk_filename_key", "");
                Logger.t(TAG).i("saveName:" + apkName);
                // The dialog receives a local path only when the saved installer matches version
                // attribute1.
                if (UpdateUtil.isReadyApk(this, apkName, updateInfo.getAttribute1())) {
                    Logger.t(TAG).i("saveName:" + UpdateUtil.getApkPath(apkName));
                    bundle.putString("intent_install_localpath_key", UpdateUtil.getApkPath(apkName));
                }
            }
        }

        // Both callers in this class pass true, so the toast branch is not reached from here.
        if (updateFlag) {
            // A service is not an activity context, so FLAG_ACTIVITY_NEW_TASK is required to start
            // the dialog activity.
            Router.newIntent(this)
                    .to(UpdateDialogActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .data(bundle)
                    .launch();
        } else {
            ToastUtil.showShort(R.string.update_no_need_label);
        }

    }

    private void doDownLoad(String url) {
        // Only onComplete acts: it stores the downloaded file's path under the same preference key
        // that needUpdate and showUpdateTip read. Errors and pauses are ignored.
        DownLoadManager.getInstance().download(url, UpdateUtil.getApkDirPath(), "", true,
                new DownLoadCallBack() {
                    @Override
                    public void onStart(String url) {

                    }

                    @Override
                    public void onProgress(String url, long progress, long total, boolean done) {

                    }

                    @Override
                    public void onComplete(String url, String filePath) {
                        AppManager.mAppSpUtils.put("preference_apk_filename_key", filePath);
                    }

                    @Override
                    public void onPause(String url) {

                    }

                    @Override
                    public void onError(String url, Throwable o) {

                    }
                });
    }
}
