/*
 * Base screen that the app's other screens extend, wiring a shared layout, analytics, a
 * user-agreement prompt, update checks and a gesture-lock gate into the activity lifecycle.
 * onCreate builds the analytics agent, reads the ad source id, calls updateViews(true) and
 * registers a screen on/off receiver, while doSetupView finds the shared toolbar, empty view and
 * content container and hands the container to the subclass. Each onResume re-pushes the source
 * id, restarts page-view logging, may show the agreement dialog or the unlock screen, re-arms the
 * Home watcher and sends a device report; onPause undoes the Home watcher and flushes the page
 * view. The static isShowGestureUnlock flag is shared by every instance: Home presses and
 * screen-off events set it, and launching the unlock screen clears it.
 */
package com.selrevio.storecommunity.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.analytics.entity.UleAnalyticsLogCommon;
import com.norvavel.ule.analytics.interfaces.UleAnalyticsDataInterface;
import com.norvavel.ule.baseframe.mvp.BaseMvpActivity;
import com.norvavel.ule.baseframe.mvp.IMvpContract;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.norvavel.ule.basenet.util.SecureRandomUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.UleAnalyticsAgent;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.ui.LoginActivity;
import com.selrevio.storecommunity.ui.MainActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.RegisterActivity;
import com.selrevio.storecommunity.ui.RegisterStoreActivity;
import com.selrevio.storecommunity.ui.StoreEntryActivity;
import com.selrevio.storecommunity.ui.UpdateDialogActivity;
import com.selrevio.storecommunity.ui.WithdrawAgreementActivity;
import com.selrevio.storecommunity.ui.pattern.UnlockGesturePasswordActivity;
import com.selrevio.storecommunity.update.UpdateService;
import com.selrevio.storecommunity.utils.AdaptScreenUtils;
import com.selrevio.storecommunity.utils.AndroidBug5497Workaround;
import com.selrevio.storecommunity.utils.HomeWatcher;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.manager.UmengPageManager;
import com.selrevio.storecommunity.widget.EmptyLayout;
import com.selrevio.storecommunity.widget.dialog.DoubleClickDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基类
 *
 */
public abstract class BaseActivity<P extends IMvpContract.IMvpPresent> extends BaseMvpActivity<P> implements EmptyLayout.OnRetryListener, UleAnalyticsDataInterface {
    /**
     * Static and shared by all instances: when set, the next isAppOnForeground() call returns true
     * without asking the system and clears it again.
     */
    public static boolean isAppOnForeground = false;
    private DoubleClickDialog protocolDialog;
    /**
     * Created anew in each onResume and stopped in onPause, so Home presses are only watched while
     * this screen is resumed.
     */
    private HomeWatcher mHomeWatcher;
    /**
     * Container from the shared base layout; it is null when a subclass returns a layout without
     * ll_content_base, and doSetupView then skips the content setup.
     */
    public LinearLayout mLlContent;
    public UleToolBar mToolBar;
    public View statusBarView;
    /**
     * May be null for layouts without view_empty_layout; showEmpty checks for that before touching
     * it.
     */
    protected EmptyLayout mEmptyLayout;
    //每次程序回到前台 手势密码都要验证 用来保存是否切到后台，回到前台的标志
    public static boolean isShowGestureUnlock = false;
    /**
     * Built in onCreate from this screen's logPv, logCur and logCti, with this activity as its
     * listener; onResume feeds it a fresh page-view id and onPause tells it to log.
     */
    protected UleAnalyticsAgent uleAnalyticsAgent;

    /**
     * Ad source id for this screen: it comes from the launching intent, or from the value last
     * stored in UleAnalyticsLogCommon when the intent has none.
     */
    private String srcid;

    //是否已经显示了使用许可协议弹框
    protected boolean isShowProtocolDialog = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //数据上报
        uleAnalyticsAgent = new UleAnalyticsAgent(logPv(), logCur(), logCti()).setListener(this);
        // Called after the agent exists and before any subclass loading, so srcid is ready for the
        // first logPage() call.
        getSrcid();
        //页面被系统回收后重建时，直接回到Main页面
        if (savedInstanceState != null) {
            // CLEAR_TASK together with NEW_TASK drops every activity in the task, including this
            // recreated one, and starts a fresh main screen. The rest of onCreate still runs for
            // this instance.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        //处理软键盘遮挡布局的问题
        if (needKeyBoardBugAssist()) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        // The first load passes true; onRetry passes false, so subclasses can tell an initial load
        // from a retry.
        updateViews(true);
        //注册锁屏监听广播
        registerScreenReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance may get a different srcid extra, so it is read again here rather than
        // keeping the old value.
        getSrcid();
    }

    //重新处理了派去UI控件
    @Override
    public void doSetupView() {
        // The shared views are looked up only after the superclass setup, so they must exist in
        // the inflated layout by this point.
        super.doSetupView();
        statusBarView = findViewById(R.id.status_bar_padding_base);
        mToolBar = (UleToolBar) findViewById(R.id.tb_base);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.view_empty_layout);

        setTitleVisibility(needTitle());

        mLlContent = (LinearLayout) findViewById(R.id.ll_content_base);
        if (mLlContent != null) {
            // Adds a BELOW rule relative to the toolbar; this cast needs ll_content_base to sit
            // directly inside a RelativeLayout, or it throws ClassCastException.
            if (isBelowToolBar()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlContent.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.tb_base);
                mLlContent.setLayoutParams(params);
            }
            // The returned view is ignored here; subclasses are expected to add their own views to
            // llContent themselves.
            getContentLayoutById(mLlContent);
        }
    }

    /**
     * 是否显示标题栏
     *
     * @param is
     */
    public void setTitleVisibility(boolean is) {
        // GONE rather than INVISIBLE, so a hidden toolbar takes no space, and content placed below
        // it moves up.
        if (mToolBar != null) {
            mToolBar.setVisibility(is ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 是否调整到标题栏下
     */
    public boolean isBelowToolBar() {
        // Subclasses return false to let the content container overlap the toolbar instead of
        // starting under it.
        return true;
    }


    /**
     * 是否需要标题栏
     */
    public abstract boolean needTitle();

    /**
     * Defaults to applying the soft-keyboard layout workaround in onCreate; override to return
     * false to skip it.
     */
    public boolean needKeyBoardBugAssist() {
        return true;
    }

    /**
     * 添加UI控件
     */
    public abstract View getContentLayoutById(LinearLayout llContent);


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The transparent status bar is set up only when the layout has the status bar padding
        // view to put it on.
        if (statusBarView != null) {
            ImmersionBar.with(this).
                    statusBarView(statusBarView)
                    .transparentStatusBar()
                    .init();
        }
    }


    /**
     * 内容区域显示是否显示
     *
     * @param emptyStatus 无、网络异常、无数据、加载中
     */
    @Override
    public void showEmpty(int emptyStatus) {
        // The retry listener is set each time, so onRetry on this activity runs whenever the empty
        // view asks for a retry.
        if (mEmptyLayout != null) {
            mEmptyLayout.setRetryListener(this);
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setEmptyStatus(emptyStatus);
        }
    }

    /**
     * 布局和数据加载
     */
    protected abstract void updateViews(boolean isFirstLoad);

    //手动点击重试
    @Override
    public void onRetry() {
        // Shows the empty view with status 1001 before reloading through updateViews(false).
        showEmpty(1001);
        updateViews(false);
    }

    /**
     * 设置网络
     */
    @Override
    public void onSetNet() {
        // Opens the system settings root screen, not a page just for networking; NEW_TASK starts
        // it in its own task.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (uleAnalyticsAgent != null) {
            // Writes this screen's srcid back to the shared store, so that after returning from a
            // later page the shared value again matches this screen.
            setSrcid(srcid);
            uleAnalyticsAgent.onUpdatePv(logPv());
        }
        // The simple class name drives both the exclusion list below and the page name passed to
        // UmengPageManager.
        String name = getClass().getSimpleName();
        //非登陆，注册，用户协议，业务主界面不用显示用户同意协议界面
        if (!name.equals(WithdrawAgreementActivity.class.getSimpleName()) &&
                !name.equals(RegisterStoreActivity.class.getSimpleName()) &&
                !name.equals(RegisterActivity.class.getSimpleName()) &&
                !name.equals(MainActivity.class.getSimpleName()) &&
                !name.equals(LoginActivity.class.getSimpleName()) &&
                !name.equals(StoreEntryActivity.class.getSimpleName()) &&
                !name.equals(UpdateDialogActivity.class.getSimpleName())) {

            // Runs for every screen except the seven listed, so login, register, agreement, main,
            // entry and update screens never show the agreement dialog.
            handleShowProtocolGuide();
        }

        //开启了手势密码且不是主页面时，显示手势解锁
        if ("0".equals(AppManager.mAppSpUtils.get("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""))
                && !name.equals(MainActivity.class.getSimpleName())) {
            // Only reached when the stored unlock value for the current mobile number is "0" and
            // this is not the main screen; showGestureUnlock still checks its own conditions
            // before launching anything.
            showGestureUnlock();
        }
        // A new watcher is made on every resume; onPause stops it again.
        registerHomeReceiver();
        // 超过缓存时间则检查更新
        if (UtilTools.isCacheTimeOver("check_update_catche_time_key", 21600000L) == 1) {
            // The window is 21,600,000 ms, which is 6 × 3,600,000 ms, or six hours; checkUpdate
            // stores the current time under the same key, which starts the next window.
            checkUpdate(false);
        }

        // Runs on every resume, so the device report goes out each time a screen comes back to the
        // front.
        openAndDevice();

        UmengPageManager.umengResume(this, name);
    }

    /**
     * 设备数据上报
     */
    private void openAndDevice() {
        // Any exception while building or sending the report is caught and printed, so a missing
        // device field never breaks onResume.
        try {
            //经纬度不为空
            String latlon = "";
            // Both coordinates must be present; otherwise latLon stays an empty string rather than
            // a half-filled pair.
            if (!TextUtils.isEmpty(AppManager.getAppManager().latitude) && !TextUtils.isEmpty(AppManager.getAppManager().longitude)) {
                latlon = AppManager.getAppManager().latitude + "," + AppManager.getAppManager().longitude;
            }
            int width = getResources().getDisplayMetrics().widthPixels;// 手机屏幕的宽度
            int highth = getResources().getDisplayMetrics().heightPixels;// 手机屏幕的高度
            // Height comes first, so a 1080×2340 portrait screen gives "2340*1080". getResources()
            // here is the adapted override below, so these pixel counts come from those resources.
            String resolution = highth + "*" + width;
            Map<String, Object> params = new HashMap<>();
            // A logged-in user supplies live profile fields; otherwise values cached in
            // preferences under the preference_log_cache keys are used, each defaulting to "". In
            // both branches org and province receive the same province value.
            if (AppManager.getAppManager().isLogin()) {
                UserInfo userInfo = AppManager.getAppManager().getUserInfo();
                params.put("userID", userInfo.getUsrOnlyid());
                params.put("org", userInfo.getOrgProvince());
                params.put("province", userInfo.getOrgProvince());
                params.put("city", userInfo.getOrgCity());
                params.put("area", userInfo.getOrgArea());
                params.put("town", userInfo.getOrgTown());
            } else {
                params.put("userID", AppManager.mAppSpUtils.get("preference_log_cache_userid", ""));
                params.put("org", AppManager.mAppSpUtils.get("preference_log_cache_province", ""));
                params.put("province", AppManager.mAppSpUtils.get("preference_log_cache_province", ""));
                params.put("city", AppManager.mAppSpUtils.get("preference_log_cache_city", ""));
                params.put("area", AppManager.mAppSpUtils.get("preference_log_cache_area", ""));
                params.put("town", AppManager.mAppSpUtils.get("preference_log_cache_town", ""));
            }
            params.put("mobileBrand", AppManager.getAppManager().dev.deviceInfo.getOS_MANUFACTURER());
            // deviceId and pushDeviceToken below both take the session id.
            params.put("deviceId", AppManager.getAppManager().getSessionID());
            params.put("appVersion", String.valueOf(AppManager.getAppManager().packageinfo.versionCode));
            params.put("osVersion", AppManager.getAppManager().dev.deviceInfo.getOS_VERSION_RELEASE());
            params.put("clientType", "ylxdsq");
            params.put("osType", "android");
            params.put("mobileModel", AppManager.getAppManager().dev.deviceInfo.getOS_MODEL());
            params.put("marketId", AppManager.getAppManager().appinfo.marketId);
            params.put("deviceType", "android");
            params.put("pushDeviceToken", AppManager.getAppManager().getSessionID());//暂时写个SessionID
            params.put("appkey", Config.getAppKey());
            params.put("resolution", resolution);
            params.put("oldVersion", AppManager.mAppSpUtils.get("old_version", ""));
            params.put("imei", AppManager.getAppManager().dev.deviceInfo.getImei());
            params.put("imsi", AppManager.getAppManager().dev.deviceInfo.getImsi());
            params.put("sdkInt", AppManager.getAppManager().dev.deviceInfo.getOS_SDK_INT());
            params.put("mac", AppManager.getAppManager().dev.deviceInfo.getMacAddress());
            params.put("latLon", latlon);
            // The Android ID is read straight from Settings.Secure rather than from the device
            // info object the other fields use.
            params.put("androidId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            params.put("fingerPrint", AppManager.getAppManager().dev.deviceInfo.getOS_FINGERPRINT());

            // Sent through the analytics manager's singleton; no result is checked here.
            UleAnalyticsManager.getsInstance().onDevice(this, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首次进入 或者 新用户安装app 从登陆界面进入业务主界面，要设置用户协议
     */
    private void handleShowProtocolGuide() {
        // Shows the dialog only when none is on screen, a user is loaded, and that user's protocol
        // flag is "0". The first check keeps repeated resumes from stacking dialogs.
        if ((ValueUtils.isEmpty(protocolDialog) || !protocolDialog.isShowing())
                && ValueUtils.isNotEmpty(AppManager.getAppManager().getUserInfo())
                && "0".equals(AppManager.getAppManager().getUserInfo().getIsUserProtocol())) {//0为未签订
            // Set before showing, and not reset in this class when the dialog closes.
            isShowProtocolDialog = true;
            showProtocolGuide();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page view is logged on pause, pairing with the fresh id made in onResume.
        if (uleAnalyticsAgent != null) uleAnalyticsAgent.onPvLog();
        // Stops the watcher made in the matching onResume.
        unregisterHomeReceiver();

        UmengPageManager.umengPause(this, getClass().getSimpleName());
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; registering in onCreate and unregistering here
        // keeps the receiver alive while the screen is paused.
        super.onDestroy();
        // 注销锁屏广播监听
        unregisterScreenReceiver();
    }

    /**
     * 显示用户协议
     */
    private void showProtocolGuide() {
        // A new dialog is made on each call; the field keeps the latest one so
        // handleShowProtocolGuide can tell whether it is still showing.
        protocolDialog = new DoubleClickDialog(context, R.style.FullScreenDialog);
        protocolDialog.setContentView(R.layout.dialog_user_protocol);
        protocolDialog.show();
        // Touching outside does not dismiss it; the dialog closes through the read button or the
        // back key.
        protocolDialog.setCanceledOnTouchOutside(false);

        // The agreement page is launched with a confirm option and the protocol URL, and the
        // dialog is dismissed after launch, so this screen shows it again on its next resume if
        // the user's flag is still "0".
        protocolDialog.findViewById(R.id.tv_go_read).setOnClickListener(view -> {
            Router.newIntent(context)
                    .to(WithdrawAgreementActivity.class)
                    .putBoolean("showConfirm", true)
                    .putString("needTitle", "true")
                    .putString("load_url", Config.getUserProtocol())
                    .putString("title", getResources().getString(R.string.protocol_name))
                    .launch();
            protocolDialog.dismiss();
        });
        protocolDialog.setOnDismissListener(dialogInterface -> {

        });
    }

    /**
     * 检查更新
     *
     * @param isInitiative:是否时主动去检查更新
     */
    public void checkUpdate(boolean isInitiative) {
        // 记录本次检查更新的时间
        AppManager.mAppSpUtils.put("check_update_catche_time_key", System.currentTimeMillis());
        // The flag tells UpdateService whether the user asked for this check (true) or it came
        // from the timed check in onResume (false).
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_update_initiative_key", isInitiative);
        UpdateService.launch(this, bundle);
    }

    /**
     * 设置预览页面
     */
    public void setPreviewUrl(String url) {
        // Opens the given URL in the in-app web view; no check is made on the URL here.
        Router.newIntent(context)
                .to(MyBusinessWebView.class)
                .putString("load_url", url)
                .launch();
    }

    /**
     * 注册锁屏监听广播
     */
    private void registerScreenReceiver() {
        // Reuses an existing receiver object, but each call still registers it with the system.
        if (screenReceiver == null) {
            screenReceiver = new ScreenBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);  // 手机解锁
        filter.addAction(Intent.ACTION_SCREEN_OFF); // 手机锁屏
        // Screen on/off broadcasts can only be received by a receiver registered in code, so this
        // cannot be declared in the manifest.
        registerReceiver(screenReceiver, filter);
    }

    /**
     * 注销锁屏广播监听
     */
    private void unregisterScreenReceiver() {
        // Skipped when onCreate never got as far as creating the receiver.
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    /**
     * 注销home键广播监听
     */
    private void unregisterHomeReceiver() {
        // Null until the first onResume, which creates the watcher.
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
    }

    /**
     * 注册home键广播监听
     */
    private void registerHomeReceiver() {
        // Each resume replaces the previous watcher; the old one was already stopped in onPause.
        mHomeWatcher = new HomeWatcher(context);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // Only raises the flag; the unlock screen shows on the next resume that passes the
                // checks in needShowGestureUnlock.
                isShowGestureUnlock = true;
            }

            @Override
            public void onHomeLongPressed() {
                isShowGestureUnlock = true;
            }
        });
        mHomeWatcher.startWatch();
    }

    /**
     * 判断当前app是否在前台
     */
    public boolean isAppOnForeground() {
        // Returned false whenever the system service or its process list is unavailable.
        boolean isForeground = false;
        if (isAppOnForeground) {//标志已置位时直接视为在前台，并复位标志
            isAppOnForeground = false;
            return true;
        }
        // Uses the application context for both the service and the package name, so the result is
        // the same for every activity.
        ActivityManager activityManager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = this.getApplicationContext().getPackageName();

        if (ValueUtils.isEmpty(activityManager)) {
            return isForeground;
        }
        // Can return null when no processes are listed; that case counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return isForeground;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
            // Needs both the main process name and IMPORTANCE_FOREGROUND; other processes of the
            // app or a visible-but-not-foreground state do not count.
            if (runningAppProcess.processName.equals(packageName) && runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isForeground = true;
                break;
            }
        }
        return isForeground;
    }

    /**
     * 以宽度做基准进行适配
     */
    public boolean onlyAdaptWidth() {
        // When this returns true, getResources scales only to a design width of 750 and leaves
        // height unadapted.
        return false;
    }

    /**
     * 以高度做基准进行适配
     */
    public boolean onlyAdaptHeight() {
        // Checked only when onlyAdaptWidth() is false; then scaling uses a design height of 1334.
        return false;
    }

    @Override
    public Resources getResources() {
        Resources resources;
        // Width-only wins over height-only when a subclass returns true from both.
        if (onlyAdaptWidth()) {
            resources = AdaptScreenUtils.adaptWidth(super.getResources(), 750);
        } else if (onlyAdaptHeight()) {
            resources = AdaptScreenUtils.adaptHeight(super.getResources(), 1334, false);
        } else {
            // Default path: adapts to both 750 and 1334 at once. Every resource lookup in the
            // activity, including display metrics in openAndDevice, goes through this.
            resources = AdaptScreenUtils.adapt(super.getResources(), 750, 1334, false);
        }
        return resources;
    }

    /**
     * 显示手势解锁
     */
    public void showGestureUnlock() {
        // Logs the stored gesture value, the shared flag and the unlock value before deciding.
        Logger.e("手势开关0是开：" + AppManager.mAppSpUtils.get("gesture_key" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "")
                + "  isShowGestureUnlock=" + isShowGestureUnlock + " 是否设置了手势密码："
                + AppManager.mAppSpUtils.get("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""));

        // All three conditions in needShowGestureUnlock must hold; otherwise nothing is launched
        // and the flag stays as it is.
        if (needShowGestureUnlock()) {//有密码
            isShowGestureUnlock = false;//置为false，避免重复进入手势密码页面
            // NEW_TASK with CLEAR_TOP reuses an unlock screen already in the stack rather than
            // adding a second one; false tells it not to go to the main screen by default.
            Router.newIntent(context)
                    .to(UnlockGesturePasswordActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putBoolean("param_need_tomain_ifnull_key", false)
                    .launch();
        }
    }

    /**
     * 显示手势解锁
     */
    public static void showGestureUnlock(Context context, ParseParamsModel model) {
        // Static form for callers without an activity instance; it uses the given context and
        // carries a next-step model to the unlock screen.
        Logger.e("手势开关0是开：" + AppManager.mAppSpUtils.get("gesture_key" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "")
                + "  isShowGestureUnlock=" + isShowGestureUnlock + " 是否设置了手势密码："
                + AppManager.mAppSpUtils.get("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""));

        // Same gate as the instance method, so both forms clear the shared flag before launching.
        if (needShowGestureUnlock()) {//有密码
            isShowGestureUnlock = false;//置为false，避免重复进入手势密码页面
            // Unlike the instance form, this passes true for the to-main flag and attaches the
            // model under jump_next_step_key.
            Router.newIntent(context)
                    .to(UnlockGesturePasswordActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putParcelable("jump_next_step_key", model)
                    .putBoolean("param_need_tomain_ifnull_key", true)
                    .launch();
        }
    }

    /**
     * 是否需要显示手势密码
     *
     * @return true 有密码
     */
    public static boolean needShowGestureUnlock() {
        // True only when a gesture is stored for the current user's mobile number, the shared flag
        // is raised, and the unlock value for that number is "0". Each key is the prefix plus the
        // number, e.g. "unlock" and "138" give "unlock138".
        return ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("gesture_key" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""))
                && isShowGestureUnlock
                && "0".equals(AppManager.mAppSpUtils.get("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""));
    }

    /**
     * Created on the first registerScreenReceiver call and kept for the life of the activity.
     */
    private ScreenBroadcastReceiver screenReceiver;

    //返回数据收集类
    public UleAnalyticsAgent getUleAnalyticsAgent() {
        // Lets subclasses and helpers report through the same agent and page-view id this screen
        // uses.
        return uleAnalyticsAgent;
    }

    // 用于获取 广告数据上报 srcid 数据
    private void getSrcid() {
        // The srcid is read first from the launching intent; a non-empty value also replaces the
        // shared one.
        if (getIntent() != null) {
            // 在 onCreate 和 onNewIntent 中都获取一次
            srcid = getIntent().getStringExtra("srcid");
            if (!TextUtils.isEmpty(srcid)) {
                UleAnalyticsLogCommon.setSrcid(srcid);
            }
        }
        // With no srcid on the intent, the shared value is used, so a page opened from an ad
        // landing page keeps reporting that ad's id.
        if (TextUtils.isEmpty(srcid)) {
            // 连续 跳转 落地页
            srcid = UleAnalyticsLogCommon.getSrcid();
        }
    }

    // 用于记录广告跳转对应的 落地页
    protected void setSrcid(String srcid) {
        // Updates both this screen's copy and the shared value, so the next screen opened inherits
        // it.
        this.srcid = srcid;
        UleAnalyticsLogCommon.setSrcid(srcid);
    }

    /**
     * The id is logCur(), then current milliseconds, then three random characters: a logCur of
     * "page" at 123 ms gives "page123" plus three characters.
     */
    @Override
    public String logPv() {
        //页面pv  logCur+当前时间毫秒值+随机的3位
        return logCur() + System.currentTimeMillis() + SecureRandomUtil.genRandomNumAndLetter(3);
    }

    @Override
    public Map<String, Object> logPage() {
        // Extra fields attached to this page's log; only srcid, which may be null.
        Map<String, Object> params = new HashMap<>();
        // 返回 广告落地页 id
        params.put("srcid", srcid);
        return params;
    }

    @Override
    public int getLayoutId() {
        // Shared base layout with the status bar view, toolbar, empty view and content container
        // that doSetupView looks up.
        return R.layout.activity_base;
    }

    @Override
    public String logCti() {
        // Default with no value; screens that log under their own value override this.
        return null;
    }

    @Override
    public String logCur() {
        // Default with no value; it also forms the prefix of logPv, where Java string
        // concatenation writes a null as the text null.
        return null;
    }

    /**
     * 实时屏幕锁屏广播
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares against the enclosing activity's context field, so a receiver that belongs
            // to a login screen ignores both screen events.
            if (LoginActivity.class.getSimpleName().equals(BaseActivity.this.context.getClass().getSimpleName())) {
                //进入登录页面不弹出解锁
                return;
            }
            // Screen-on only logs; the unlock is triggered on screen-off so it is already in place
            // when the user returns.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                Logger.i("ACTION_SCREEN_ON");
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                Logger.i("ACTION_SCREEN_OFF");


                // Raised on every screen-off, so the unlock check on the next resume can pass even
                // when the app is not in the foreground now.
                isShowGestureUnlock = true;

                //判断App是否在前台
                if (isAppOnForeground()) {
                    //如果App在前台，就启动手势密码唤起界面
                    showGestureUnlock();
                }
            }

        }
    }
}
