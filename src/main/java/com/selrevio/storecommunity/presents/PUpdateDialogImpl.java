/*
 * Backs the app-update dialog. It reads update details from the launching intent, then either
 * opens the browser to download the APK or downloads it in the app. In-app progress shows in the
 * dialog and, when installing, in a notification. parseUpdateData must run first, because it fills
 * the fields the other methods read. After a completed download, exit either calls the activity
 * stack manager's appExit for a forced update or finishes only the dialog.
 */
package com.selrevio.storecommunity.presents;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.utils.NotificationHelper;
import com.norvavel.ule.basenet.download.DownLoadCallBack;
import com.norvavel.ule.basenet.download.DownLoadManager;
import com.selrevio.storecommunity.App;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.ui.UpdateDialogActivity;
import com.selrevio.storecommunity.utils.ActivityStackManager;
import com.selrevio.storecommunity.utils.DoubleClickExitUtils;
import com.selrevio.storecommunity.utils.UpdateUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

public class PUpdateDialogImpl extends BaseMvpPresent<UpdateDialogActivity> {
    private static final String TAG = "PUpdateDialogImpl";

    /**
     * Intent extra keys that parseUpdateData reads; whoever starts the dialog must use these exact
     * keys.
     */
    public static final String INTENT_UPDATE_DESCRIBE_KEY = "intent_update_describe_key";
    public static final String INTENT_UPDATE_FORCE_FLAG_KEY = "intent_update_force_flag_key";
    public static final String INTENT_UPDATE_URL_KEY = "intent_update_url_key";
    public static final String INTENT_UPDATE_NEED_KEY = "intent_update_need_key";
    public static final String INTENT_INSTALL_LOCALPATH_KEY = "intent_install_localpath_key";
    public static final String INTENT_UPDATE_NEED_BROWSER_DOWN_KEY = "intent_update_need_browser_down_key";

    /**
     * Force flag as sent in the intent; only "1", in any letter case, means a forced update.
     */
    private String isForce;
    private String mDownUrl;
    /**
     * Path of an APK that is already downloaded; any non-empty value makes hasNewInstallApk true.
     */
    private String mReadyApkPath;
    private boolean isDownFromBrowser;
    private DoubleClickExitUtils doubleClickExitUtils;
    private NotificationHelper notificationHelper;
    private String notificationTitle;

    public void parseUpdateData() {
        Intent intent = getV().getIntent();
        //是否需要升级
        boolean isNeedUpdate = intent.getBooleanExtra(INTENT_UPDATE_NEED_KEY, false);
        //升级描述
        String mUpdateDescription = intent.getStringExtra(INTENT_UPDATE_DESCRIBE_KEY);
        isForce = intent.getStringExtra(INTENT_UPDATE_FORCE_FLAG_KEY);
        mDownUrl = intent.getStringExtra(INTENT_UPDATE_URL_KEY);
        mReadyApkPath = intent.getStringExtra(INTENT_INSTALL_LOCALPATH_KEY);
        isDownFromBrowser = intent.getBooleanExtra(INTENT_UPDATE_NEED_BROWSER_DOWN_KEY, false);
        Logger.t(TAG).i("{isNeedUpdate:" + isNeedUpdate + ",isForce:" + isForce + ",mDownUrl:" + mDownUrl + ",mUpdateDescription:" + mUpdateDescription + ",mReadyApkPath:" + mReadyApkPath + "}");
        if (isNeedUpdate) {
            String title = "";
            String content = "";
            if (!TextUtils.isEmpty(mUpdateDescription)) {
                // The description is split on "##": the first part becomes the title and each
                // later part becomes one content line. For "v2##Fix A##Fix B" the title is "v2"
                // and the content is "Fix A\nFix B\n". An empty description leaves both title and
                // content empty.
                String[] splits = mUpdateDescription.split("##");
                StringBuilder sBuilder = new StringBuilder();
                for (int i = 0; i < splits.length; i++) {
                    if (i == 0) {
                        title = splits[0];
                    } else {
                        sBuilder.append(splits[i]);
                        sBuilder.append("\n");
                    }
                }
                content = sBuilder.toString();
            }
            getV().needUpdate(title, content);
        } else {
            getV().noNeedUpdate();
        }
    }

    public boolean isForceUpateState() {
        return "1".equalsIgnoreCase(isForce);
    }

    public boolean isDownFromBrowser() {
        return isDownFromBrowser;
    }

    public boolean hasNewInstallApk() {
        return !TextUtils.isEmpty(mReadyApkPath);
    }

    public void goInstallApk() {
        UpdateUtil.installApk(getV(), mReadyApkPath);
    }

    /**
     * needInstall decides whether the browser opens, whether notifications are posted and whether
     * the APK is installed afterwards; the in-app download itself runs either way. With browser
     * download set and needInstall false, nothing happens.
     */
    public void startUpdateLoad(final boolean needInstall) {
        if (isDownFromBrowser) {
            if (needInstall) {
                UpdateUtil.openBrowserDownApk(getV(), mDownUrl);
            }
        } else {
            // The helper and title are created on each call, before the download starts, because
            // the callbacks below use them.
            notificationHelper = new NotificationHelper(getV()).init("ylxd_one", "邮乐优鲜", "邮乐优鲜").setNotificationChannel(1);
            notificationTitle = App.getInstance().getResources().getString(R.string.app_name);
            DownLoadManager.getInstance().download(mDownUrl, UpdateUtil.getApkDirPath(), "", true, new DownLoadCallBack() {
                @Override
                public void onStart(String filePath) {

                }

                @Override
                public void onProgress(String filePath, long progress, long max, boolean isPause) {
                    if (max > 0) {
                        // Progress becomes a whole percent; for example 3,500,000 of 7,000,000
                        // bytes gives 50. Multiplying before dividing keeps precision, and the max
                        // > 0 check avoids dividing by zero.
                        int pro = (int) (progress * 100 / max);
                        if (!currentPageFinished()) {
                            getV().updateProgress(pro);
                        }

                        // The hash of the download URL is the notification id, so progress,
                        // failure and success updates replace one another in a single
                        // notification.
                        if (needInstall) {
                            //发送下载进度通知
                            notificationHelper.sendNotificationProgress(mDownUrl.hashCode(), notificationTitle, "开始下载:" + filePath, pro, PendingIntent.getActivity(App.getInstance(), 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                        }
                    }
                }

                @Override
                public void onError(String filePath, Throwable e) {
                    if (needInstall) {
                        notificationHelper.cancel(mDownUrl.hashCode());
                        notificationHelper.sendNotification(mDownUrl.hashCode(), notificationTitle, "下载失败:" + filePath, null);
                    }
                    // The dialog shows the failure only while its page is open; the notification
                    // above does not depend on that.
                    if (!currentPageFinished()) {
                        getV().updateFailure();
                    }

                }

                @Override
                public void onComplete(String path, String filePath) {
                    // The file name is saved before any install, whether or not needInstall is
                    // set.
                    AppManager.mAppSpUtils.put("preference_apk_filename_key", filePath);
                    if (needInstall) {
                        notificationHelper.cancel(mDownUrl.hashCode());
                        notificationHelper.sendNotification(mDownUrl.hashCode(), notificationTitle, "下载成功:" + filePath, null);
                        // path and filePath are joined directly, with no separator added.
                        UpdateUtil.installApk(App.getInstance(), path + filePath);

                    }
                    // exit runs after every completed download, so a forced update reaches appExit
                    // even right after the install is started.
                    exit();
                }

                @Override
                public void onPause(String filePath) {

                }
            });

        }

    }

    /**
     * The double-click helper is created on the first back press and reused for later presses.
     */
    public void onBackKeyDown() {
        if (doubleClickExitUtils == null) {
            doubleClickExitUtils = new DoubleClickExitUtils(getV());
        }
        doubleClickExitUtils.onBackKeyDown();
    }

    public void exit() {
        // The forced state comes from isForce, which parseUpdateData sets.
        if (isForceUpateState()) {
            ActivityStackManager.getInstance().appExit();
        } else {
            if (!currentPageFinished()) {
                getV().finish();
            }
        }
    }
}
