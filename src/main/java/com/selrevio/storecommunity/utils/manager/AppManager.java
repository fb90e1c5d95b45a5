/*
 * Holds process-wide app state in a lazily created singleton and runs the startup sequence that
 * sets up logging, package and device details, networking, preferences, routing, activity
 * tracking, location, third-party SDKs, analytics, push and web cookies. initApp must run first,
 * from the application object, because most other methods read what it fills in: packageinfo, dev,
 * appinfo and the three static SPUtils stores. The signed-in user lives in mUserInfo and is
 * mirrored as JSON in the user store; getUserInfo reloads it from there when the in-memory copy
 * lacks an id or token, and setUserInfo writes or clears it, then refreshes the common analytics
 * fields. Location strings and a few flags are static so other classes can read them directly.
 */
package com.selrevio.storecommunity.utils.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.baseframe.device.DeviceManager;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.utils.ChannelUtil;
import com.norvavel.ule.baseframe.utils.DeviceIdUtil;
import com.norvavel.ule.basenet.XApi;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interceptor.HttpLoggingInterceptor;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.interfaces.IRequestHandler;
import com.norvavel.ule.basenet.provider.SimpleNetProvider;
import com.norvavel.ule.basenet.util.FormatLogCatStrategy;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.push.api.UPushInterface;
import com.norvavel.ule.push.tools.AccountSyncManager;
import com.selrevio.photoselector.utils.ScreenUtils;
import com.selrevio.storecommunity.App;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.UleAnalyticsAgent;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.entities.AppInfo;
import com.selrevio.storecommunity.model.LocationInfoModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.service.LocationService;
import com.selrevio.storecommunity.ui.MainActivity;
import com.selrevio.storecommunity.ui.StoreEntryActivity;
import com.selrevio.storecommunity.ui.pattern.LockPatternUtils;
import com.selrevio.storecommunity.utils.ActivityStackManager;
import com.selrevio.storecommunity.utils.H5CookieManager;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.SPUtils;
import com.selrevio.storecommunity.utils.ServerTimeUtil;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UserRelatedUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.CommonProgressDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能：应用管理
 */
public class AppManager {

    /**
     * Created on the first call to getAppManager and then reused for the life of the process.
     */
    private static AppManager instance;

    /**
     * Filled by loadPackageInfo and set to null when the package lookup fails; versionName and
     * versionCode are read from it by device setup, analytics, logging and push registration.
     */
    public PackageInfo packageinfo = null;//包的信息

    /**
     * Built in loadDeviceInfo; its deviceInfo supplies manufacturer, model, OS version, session id
     * and network type to analytics, app info and push registration.
     */
    public DeviceManager dev = null;//设备信息
    public static String city = "";//城市
    public static String province = "";//省份
    /**
     * initAnalyticsCommon uses these coordinates when they are non-empty and otherwise falls back
     * to the values cached in mAppSpUtils.
     */
    public static String longitude = "";//经度
    public static String latitude = "";//纬度
    public static String commission_title;

    /**
     * Built by loadAppInfo; its fields become request headers in initNetBase and the market id
     * given to launch logging.
     */
    public AppInfo appinfo = null;//应用信息

    public App app;

    /**
     * Device id cached by getSessionID; because it is static it survives for the whole process
     * once fetched.
     */
    private static String ULE_ANDROID_ID;

    /**
     * Current user; getUserInfo replaces it from the user store whenever it is null or lacks an id
     * or token.
     */
    private UserInfo mUserInfo;

    /**
     * General preference store, assigned in initSp; it is null until then, which is why initSp
     * comes before every step in initApp that reads preferences.
     */
    public static SPUtils mAppSpUtils;

    /**
     * Set in cacheUserInfoForLog when no user id had been cached before, reported as newUserFlag
     * by saveAppDeviceInfo, which then resets it.
     */
    private boolean isNewUserFlag;
    private LockPatternUtils mLockPatternUtils;
    /**
     * One dialog shared by the global progress listener; it is rebuilt whenever a show request
     * comes from a different context.
     */
    private CommonProgressDialog progressDialog;

    private LocationService locationService;

    private ArrayList<TencentPoi> tencentPoiList;
    //是否是正式环境
    public static boolean sIsPrd = true;

    //sp 用来保存一些设置参数的SP
    public static SPUtils mAppSpDataUtils;

    //设置中心版本号
    private String settingCenterVersion;

    /**
     * Non-null only while a server time request is pending; upLoadAnalytics starts nothing new
     * while it is set, and both callbacks clear it.
     */
    private ServerTimeUtil upLoadAnalyticsTimeUtil;
    //sp 用来保存用户相关SP
    public static SPUtils mAppSpUserUtils;
    private LocationInfoModel locationInfoModel;

    private String myShareGoodsToken = "";
    /**
     * In-memory copy of the value stored under index_listings_flag; getIndexFlag falls back to the
     * stored value.
     */
    private String indexFlag = "";

    private AppManager() {
    }

    //单例
    public static AppManager getAppManager() {
        // First call creates the instance; later calls return the same object.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    //初始化数据
    public void initApp(App app) {

        // Stored first because nearly every later step reads app.
        this.app = app;

        // Installs the Logger adapter and the RxJava global error handler before any other setup
        // runs.
        initLogger();

        // Order matters here: loadDeviceInfo reads packageinfo.versionName, and loadAppInfo reads
        // both packageinfo and dev.deviceInfo, so the three run in this sequence.
        loadPackageInfo();

        loadDeviceInfo();

        loadAppInfo();

        setProgressDialog();

        // The request handler registered here reads appinfo on every request, so appinfo must
        // already exist.
        initNetBase();

        // Creates the three preference stores that updateOldVersionCode, the user methods and
        // analytics read below.
        initSp(app);

        initRouter();

        // Registers activity callbacks that count started activities to detect moves between
        // foreground and background.
        initLifecycle(app);

        initLocation();

        //老版本的code
        updateOldVersionCode();

        //注册微信分享
        registerWeChatApp("WECHAT_APP_ID_1");

        registerWeChatApp("WECHAT_APP_ID_2");

        // Any converted legacy user is persisted through setUserInfo first, so the following
        // getUserInfo can load it from the user store.
        transOldToNewUserInfo();

        getUserInfo();

        // Runs after the user is loaded because initAnalyticsCommon reads the user's organisation
        // codes.
        initUleAnalytics();

        mLockPatternUtils = new LockPatternUtils(app);

        //初始化推送
        initPush(app);
        //初始化积分日志记录
        initUleMobileLog();

        //更新Cookie
        updateCookie();
        clearSPDataWhenRestartApp();

        initShanYanSdk();
        // LeakCanary is installed only when sIsPrd is false.
        if (!sIsPrd) {
            LeakCanary.install(app);
        }
    }

    /**
     * 数据统计
     */
    private void initUleAnalytics() {
        // Any exception during analytics setup is printed and swallowed, so initApp still goes on
        // to push, logging and cookie setup.
        try {
            UleAnalyticsManager.getsInstance()
                    .setIsPrd(sIsPrd)
                    .setIsPrintLog(false);

            // WorkManager is initialised explicitly with INFO as its minimum logging level; if
            // this throws, the catch below also skips the main-process steps that follow.
            WorkManager.initialize(app, new Configuration.Builder()
                    .setMinimumLoggingLevel(Log.INFO)
                    .build());
            // Only the main process sets the srcid, sends the common fields and starts an upload;
            // other processes of the app only configure the manager.
            if (UtilTools.isMainProcess(app)) {
                UleAnalyticsManager.getsInstance().setSrcid("");

                initAnalyticsCommon();
                //上传数据统计
                upLoadAnalytics();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 当打开APP的时候，初始化公共数据
     */
    public void initAnalyticsCommon() {
        if (UtilTools.isMainProcess(app)) {
            // Cached coordinates written elsewhere under these keys; they default to an empty
            // string when never stored.
            String longitudeCache = (String) AppManager.mAppSpUtils.get("preference_key_longitude", "");
            String latitudeCache = (String) AppManager.mAppSpUtils.get("preference_key_latitude", "");
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("ap", UleAnalyticsAgent.ap);
            maps.put("mpb", dev.deviceInfo.getOS_MANUFACTURER());
            maps.put("mpm", dev.deviceInfo.getOS_MODEL());
            maps.put("osv", dev.deviceInfo.getOS_VERSION_RELEASE());
            maps.put("apn", "ylxdsq");
            maps.put("apv", packageinfo.versionName + "");
            // Example: if the static longitude is empty and the cache holds a value, the cached
            // value is sent as lon.
            maps.put("lon", !TextUtils.isEmpty(longitude) ? longitude : longitudeCache);
            maps.put("lat", !TextUtils.isEmpty(latitude) ? latitude : latitudeCache);
            maps.put("sr", ScreenUtils.getScreenDispaly(app));
            maps.put("tz", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            // uv carries the device id returned by getSessionID.
            maps.put("uv", getSessionID());
            // getUserInfo never returns null, so these calls work for a signed-out user too; the
            // codes are then whatever an empty UserInfo returns.
            maps.put("xd_s_code", getUserInfo().getOrgTown());
            maps.put("xd_a_code", getUserInfo().getOrgArea());
            maps.put("xd_c_code", getUserInfo().getOrgCity());
            maps.put("xd_p_code", getUserInfo().getOrgProvince());
            maps.put("xd_orgtype", getUserInfo().getOrgType());
            maps.put("xd_orgcode", getUserInfo().getOrgCode());
            Logger.i(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            // Hands the assembled map to the analytics manager as the fields shared by later
            // events.
            UleAnalyticsManager.getsInstance().onCommonLog(maps);
        }
    }

    /**
     * 开始获取系统时间
     */
    public void upLoadAnalytics() {
        // Called at startup and on every foreground and background transition from the lifecycle
        // callbacks.
        if (UtilTools.isMainProcess(app)) {
            // Guard against overlapping requests: a call made while a server time request is
            // pending is dropped.
            if (upLoadAnalyticsTimeUtil == null) {
                // The server time is only logged; the upload runs on both success and failure, so
                // the time request only sets when the upload starts.
                upLoadAnalyticsTimeUtil = new ServerTimeUtil().setServerTimeListener(new ServerTimeUtil.ServerTimeListener() {
                    @Override
                    public void onSuccess(long serverTime) {
                        Logger.i("initUleAnalytics serverTime:" + serverTime);
                        // Clearing the field before uploading lets the next transition start a
                        // fresh request.
                        upLoadAnalyticsTimeUtil = null;

                        UleAnalyticsManager.getsInstance().upLoadAnalytics();
                    }

                    @Override
                    public void onFailure() {
                        upLoadAnalyticsTimeUtil = null;
                        UleAnalyticsManager.getsInstance().upLoadAnalytics();
                    }
                });
                if (upLoadAnalyticsTimeUtil != null) {
                    upLoadAnalyticsTimeUtil.getSystemTime();
                }
            }
        }
    }

    /**
     * 初始化推送
     *
     * @param app
     */
    private void initPush(App app) {
        // Push is configured with fixed values: debug mode off and setPrdOrBeta(true), independent
        // of sIsPrd.
        UMengPushManager.INSTANCE.onCreate(app);
        UPushInterface.getInstance().setDebugMode(false);
        UPushInterface.getInstance().setPrdOrBeta(true);
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setScenarioType(app, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //账号同步设置
        AccountSyncManager.INSTANCE.initAccountSyncConfig(app, app.getString(R.string.authority), app.getString(R.string.account), app.getString(R.string.account_type));

    }

    private void initUleMobileLog() {
        UleMobileLog.DEBUG = false;
        // Hosts are built by inserting beta. when sIsPrd is false; for example the tracking host
        // becomes track.beta.shop.example, and track.shop.example in production.
        UleMobileLog.init(App.getInstance(), getSessionID(), appinfo.marketId, String.valueOf(packageinfo.versionCode), "ylxdsq", "android",
                Config.getAppKey(), "track." + (AppManager.sIsPrd ? "" : "beta.") + "shop.example", "api." + (AppManager.sIsPrd ? "" : "beta.") + "shop.example", Config.getAppSecret(), R.drawable.logo);

    }

    private void initLocation() {
        // Also called lazily from getLocationService when the service is still null.
        locationService = LocationService.getInstance(App.getInstance());
    }

    /**
     * 老版本code
     */
    private void updateOldVersionCode() {
        String currentVersion = (String) mAppSpUtils.get("current_version", "");
        // current_version moves to each new version code and old_version takes the one it had, so
        // on a fresh install old_version is first set to "" and then replaced below. Example: first
        // install at 25 gives current_version "25" and old_version "25"; after upgrading to 26,
        // old_version becomes "25", and after upgrading on to 27 it becomes "26".
        if (!TextUtils.equals(String.valueOf(packageinfo.versionCode), currentVersion)) {
            mAppSpUtils.put("current_version", String.valueOf(packageinfo.versionCode));
            mAppSpUtils.put("old_version", currentVersion);
        }

        // An empty old_version here means no earlier version was recorded, so it is set to the
        // running version code.
        currentVersion = (String) mAppSpUtils.get("old_version", "");
        if (TextUtils.isEmpty(currentVersion)) {
            mAppSpUtils.put("old_version", String.valueOf(packageinfo.versionCode));
        }
    }

    /**
     * 初始化包信息
     */
    private void loadPackageInfo() {
        // Flag 0 asks for basic package data only; loadAppInfo checks for a null result before
        // copying the version fields.
        PackageManager packageManager = app.getPackageManager();
        try {
            packageinfo = packageManager.getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageinfo = null;
        }
    }

    /**
     * 初始化设备信息
     */
    private void loadDeviceInfo() {
        dev = new DeviceManager();
        // Channel comes from ChannelUtil; the two paths name the cache and download folders.
        dev.init(app.getApplicationContext(), ChannelUtil.getChannel(app), "/StoreCommunity/Cache", "/StoreCommunity/download");
        // The session id stored on the device info is the same device id used elsewhere as session
        // id, uv and push device token.
        dev.deviceInfo.setSessionID(getSessionID());
        dev.deviceInfo.setAppVersionName(packageinfo.versionName);
        dev.refrashstoragestatic(app);
    }

    /**
     * Fetches the device id once and keeps it while it is non-empty; an empty result is fetched
     * again on the next call, and each call logs the value.
     */
    public String getSessionID() {

        if (TextUtils.isEmpty(ULE_ANDROID_ID)) {
            ULE_ANDROID_ID = DeviceIdUtil.getInstance().getDeviceId(app);
        }
        Logger.d("ULE_ANDROID_ID:" + ULE_ANDROID_ID);
        return ULE_ANDROID_ID;

    }

    /**
     * 获取LockPatternUtils
     *
     * @return
     */
    public LockPatternUtils getLockPatternUtils() {
        return mLockPatternUtils;
    }

    /**
     * 初始化应用信息
     */
    private void loadAppInfo() {
        appinfo = new AppInfo();
        if (ValueUtils.isNotEmpty(packageinfo)) {
            appinfo.versionCode = packageinfo.versionCode;
            appinfo.versionName = packageinfo.versionName;
        }
        // Copies the session id already placed on dev.deviceInfo, so it matches getSessionID.
        appinfo.sessionID = dev.deviceInfo.getSessionID();
        appinfo.appKey = Config.getAppKey();
        appinfo.marketId = ChannelUtil.getChannel(app);
        // The same client type string is used in the request headers, logging setup and push
        // registration.
        appinfo.clientType = "ylxdsq";
    }

    /**
     * Three named stores: general preferences, settings data and user info; each static field
     * keeps its store for the process.
     */
    private void initSp(App app) {
        //appSp初始化
        mAppSpUtils = new SPUtils(app, "postStorePreferences");
        mAppSpDataUtils = new SPUtils(app, "postStoreData");
        mAppSpUserUtils = new SPUtils(app, "postStoreUserInfo");
    }

    /**
     * 初始化路由设置
     */
    private void initRouter() {
        // Every Router transition uses a slide-in from the right while the old screen holds.
        Router.setGlobalAnim(R.anim.slide_right_enter, R.anim.hold);
    }

    /**
     * 初始化日志
     */
    private void initLogger() {
        // Pretty format without thread info, written through FormatLogCatStrategy under the
        // PostStore tag.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                // (Optional) Whether to show thread info or not. Default true
                .showThreadInfo(false)
                .logStrategy(new FormatLogCatStrategy())
                // (Optional) Custom tag for each log. Default PRETTY_LOGGER
                .tag("PostStore")
                .build();
        // isLoggable returns false for every priority, so Logger calls routed through this adapter
        // produce no output.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return false;
            }
        });

        // RxJava calls this handler for errors it cannot deliver to a subscriber, such as errors
        // raised after disposal; without a handler it would rethrow them.
        RxJavaPlugins.setErrorHandler(throwable -> {

            // Unwraps the real cause; for example an UndeliverableException around a
            // SocketException from a cancelled request is then dropped by the next check.
            if (throwable instanceof UndeliverableException) {
                throwable = throwable.getCause();
            }
            // Network and I/O failures after disposal are ignored.
            if ((throwable instanceof IOException) || (throwable instanceof SocketException)) {
                return;
            }
            // Interruptions of work that was already cancelled are ignored as well.
            if (throwable instanceof InterruptedException) {
                return;
            }
            // Null-pointer and illegal-argument errors are passed to the thread's
            // uncaught-exception handler rather than hidden.
            if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), throwable);
                return;
            }
            // Illegal-state errors are forwarded the same way.
            if (throwable instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), throwable);
                return;
            }
            // Anything else is only logged, and the adapter above suppresses that output.
            Logger.w("Undeliverable exception received, not sure what to do", throwable);
        });
    }

    /**
     * Signed in means user id, token and province are all non-empty; if any is missing the user is
     * reloaded from the store first. Example: a stored user with id and token but no province is
     * not reloaded by getUserInfo and yields false here.
     */
    public boolean isLogin() {
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getUsrOnlyid())
                || TextUtils.isEmpty(mUserInfo.getToken()) || TextUtils.isEmpty(mUserInfo.getOrgProvince())) {
            getUserInfo();
        }
        Logger.d("mUserInfo.getUsrOnlyid()=" + mUserInfo.getUsrOnlyid());
        return !(mUserInfo == null || TextUtils.isEmpty(mUserInfo.getUsrOnlyid())
                || TextUtils.isEmpty(mUserInfo.getToken()) || TextUtils.isEmpty(mUserInfo.getOrgProvince()));
    }

    /**
     * If the converter returns a user, setUserInfo persists it as JSON and caches its log fields.
     */
    private void transOldToNewUserInfo() {
        // 转换老数据
        mUserInfo = UserRelatedUtil.transOldToNewUserInfo();
        if (mUserInfo != null) {
            setUserInfo(mUserInfo);
        }
    }

    /**
     * Reloads only when the current user is missing or lacks an id or token; the province is not
     * checked here.
     */
    public UserInfo getUserInfo() {

        if (!ValueUtils.isNotEmpty(mUserInfo)
                || !ValueUtils.isStrNotEmpty(mUserInfo.getUsrOnlyid())
                || !ValueUtils.isStrNotEmpty(mUserInfo.getToken())) {
            String cache = (String) mAppSpUserUtils.get("ule_user_info", "");
            if (ValueUtils.isStrNotEmpty(cache)) {
                try {
                    // Parsing errors and a null parse result both leave a fresh empty UserInfo, so
                    // callers always get an object.
                    mUserInfo = new Gson().fromJson(cache, UserInfo.class);
                    if (!ValueUtils.isNotEmpty(mUserInfo)) {
                        mUserInfo = new UserInfo();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mUserInfo = new UserInfo();
                }
            } else {
                mUserInfo = new UserInfo();
            }
        }
        return mUserInfo;
    }

    /**
     * 登录
     *
     * @param mUserInfo
     */
    public void setUserInfo(UserInfo mUserInfo) {
        // Sign-in path: store the user as JSON and refresh the cached log fields.
        if (ValueUtils.isNotEmpty(mUserInfo)) {
            mAppSpUserUtils.put("ule_user_info", JSONUtil.createJsonString(mUserInfo));
            cacheUserInfoForLog();
        } else {
            // Sign-out path: remove the stored JSON and the previous user's unlock and gesture_key
            // entries, which are keyed by mobile number, then hide the gesture unlock page and
            // clear web cookies.
            mAppSpUserUtils.remove("ule_user_info");
            if (ValueUtils.isNotEmpty(this.mUserInfo)) {
                mAppSpUtils.remove("unlock" + this.mUserInfo.getMobileNumber());
                mAppSpUtils.remove("gesture_key" + this.mUserInfo.getMobileNumber());
            }
            //退出时 不显示手势解锁页面
            BaseActivity.isShowGestureUnlock = false;
            H5CookieManager.removeALlCookie();

        }

        // The field may become null here; the next getUserInfo then finds an empty store and
        // returns a new empty UserInfo.
        this.mUserInfo = mUserInfo;
        // Refreshes the common analytics fields so they carry the new user's organisation codes.
        initAnalyticsCommon();

    }

    /**
     * 把mUserInfo中的用户ID和组织信息缓存起来，供日志使用。
     */
    private void cacheUserInfoForLog() {
        // Only a user with both id and token is cached; otherwise nothing changes.
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUsrOnlyid()) && !TextUtils.isEmpty(mUserInfo.getToken())) {
            //当缓存中的用户ID不为空时，说明是老用户
            if (!isNewUserFlag) {
                // Once true, the flag stays true until saveAppDeviceInfo resets it, so a later
                // sign-in in the same run does not clear it.
                isNewUserFlag = TextUtils.isEmpty((String) mAppSpUtils.get("preference_log_cache_userid", ""));
            }
            mAppSpUtils.put("preference_log_cache_userid", mUserInfo.getUsrOnlyid());
            mAppSpUtils.put("preference_log_cache_province", mUserInfo.getOrgProvince());
            mAppSpUtils.put("preference_log_cache_city", mUserInfo.getOrgCity());
            mAppSpUtils.put("preference_log_cache_area", mUserInfo.getOrgArea());
            mAppSpUtils.put("preference_log_cache_town", mUserInfo.getOrgTown());
        }
    }

    /**
     * 初始化
     */
    private void initNetBase() {
        // Registers the provider that shapes every XApi request and handles its errors.
        XApi.registerProvider(new SimpleNetProvider() {
            @Override
            public IRequestHandler configHandler() {

                return new IRequestHandler() {
                    @Override
                    public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
                        // Headers are rebuilt per request from appinfo, so they carry version,
                        // key, session and market values from startup; uuid is sent empty.
                        return request.newBuilder()
                                .addHeader("Content-Type", "application/json; charset=UTF-8")
                                .addHeader("Connection", "keep-alive")
                                .addHeader("Accept", "*/*")
                                .addHeader("Charset", "UTF-8")
                                .addHeader("version_no", "apr_2010_build01")
                                .addHeader("appkey", appinfo.appKey)
                                .addHeader("session_id", appinfo.sessionID)


                                .addHeader("market_id", appinfo.marketId)
                                .addHeader("uuid", "")
                                .addHeader("webp", "0")
                                .addHeader("version", appinfo.versionName)
                                .addHeader("app_version", "" + appinfo.versionCode)
                                .addHeader("client_type", "ylxdsq")
                                .addHeader("type", "android")
                                .build();
                    }

                    @Override
                    public Response onAfterRequest(Response response, Interceptor.Chain chain) {
                        return null;
                    }
                };
            }

            @Override
            public boolean handleError(ResponseThrowable error) {
                Logger.d("error.getMessage()=" + error.getMessage() + " error.getType()=" + error.getType());
                // Error type 0023 shows a toast, clears the user through the sign-out path and
                // opens the store entry screen.
                if ("0023".equalsIgnoreCase(error.getType())) {//账号被禁用
                    Logger.d("handleError 0023");
                    ToastUtil.showShort(app.getResources().getString(R.string.login_info_disabled));
                    setUserInfo(null);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the launch comes from the
                    // application context, not an Activity; CLEAR_TOP removes screens above the
                    // entry screen.
                    Router.newIntent(app).to(StoreEntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).launch();
                    // Returning true marks the error handled, so the default handling below is
                    // skipped.
                    return true;
                }
                // Every other error type goes to the provider's default handling.
                return super.handleError(error);
            }

            @Override
            public HttpLoggingInterceptor.Level configLogEnable() {
                // HTTP logging is off for all requests.
                return HttpLoggingInterceptor.Level.NONE;
            }
        });
    }

    private void setProgressDialog() {
        // Registers the global show and dismiss hooks used by the network layer's progress
        // transfer.
        IProgressDialogTransfer.INSTANCE.setProgressDialogListener(new IProgressDialogTransfer.IProgressDialogListener() {
            @Override
            public void showDialog(@NonNull Context context) {

                // The dialog is bound to the context it was built with; a request for another
                // context dismisses the old dialog and builds a new one.
                if (progressDialog == null || progressDialog.getContext() != context) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    progressDialog = new CommonProgressDialog(context, R.style.global_progress_dialog, "");
                }


                // A finishing activity does not get the dialog, so no window is added to a screen
                // that is going away.
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        progressDialog.show();
                    }
                } else {
                    progressDialog.show();
                }
            }

            @Override
            public void dismissDialog() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取当前设备网络环境
     *
     * @return
     */

    public int getNetType() {
        // Returns 0 when dev has not been created yet.
        return dev != null ? dev.deviceInfo.getNetworktype() : 0;

    }

    private void initLifecycle(App app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Number of started and not yet stopped activities; zero means the app is in the
            // background.
            private int activitiesNum = 0;
            private long backTime = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Keeps ActivityStackManager in step with created activities; onActivityDestroyed
                // removes them.
                ActivityStackManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

                // Count zero means this start brings the app back from the background or is the
                // first start.
                if (activitiesNum == 0) {
                    long nowTime = System.currentTimeMillis();
                    if (activity != null && !(activity instanceof MainActivity)) {
                        // Logs a launch only after at least 30 seconds in the background and not
                        // for MainActivity. Example: backTime 1,000,000 ms and now 1,030,000 gives
                        // exactly 30,000 and logs; now 1,029,999 does not. backTime 0 on first
                        // start never logs.
                        if (backTime != 0 && nowTime - 30 * 1000 >= backTime) {
                            UleMobileLog.onLaunch(activity, ValueUtils.isNotEmpty(mUserInfo) && ValueUtils.isStrNotEmpty(mUserInfo.getUsrOnlyid()) ? mUserInfo.getUsrOnlyid() : "", appinfo.marketId, "ylxdsq");
                        }
                    }
                    // Reset so a later start without a recorded stop cannot count as a return.
                    backTime = 0;

                    //从后台重回前台
                    //上传数据统计
                    upLoadAnalytics();
                }
                activitiesNum++;
            }


            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaches zero when the last visible activity stops, which marks the move to the
                // background.
                activitiesNum--;

                if (activitiesNum == 0) {
                    backTime = System.currentTimeMillis();

                    //程序进入后台
                    //上传数据统计
                    upLoadAnalytics();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * 注册微信
     */
    private void registerWeChatApp(String wxId) {
        // Creates a WeChat API client for the given id and registers it; initApp does this once
        // per id.
        IWXAPI api = WXAPIFactory.createWXAPI(app, wxId, true);
        api.registerApp(wxId);
    }

    /**
     * 获取分享商品token
     */
    public String getMyShareGoodsToken() {
        return myShareGoodsToken;
    }


    /**
     * 分享商品token
     */
    public void setMyShareGoodsToken(String myShareGoodsToken) {
        this.myShareGoodsToken = myShareGoodsToken;
    }

    public LocationService getLocationService() {
        // Recreates the service on demand if it was never set up.
        if (locationService == null) {
            initLocation();
        }
        return locationService;
    }

    /**
     * Enables push and reports pushFlag 1; stopPush does the reverse and reports 0.
     */
    public void startPush() {
        UMengPushManager.INSTANCE.startPush(app);
        saveAppDeviceInfo("1");
    }

    public void stopPush() {
        UMengPushManager.INSTANCE.stopPush(app);
        saveAppDeviceInfo("0");
    }

    /**
     * 记录设备信息接口
     */
    public void saveAppDeviceInfo(String pushFlag) {
        // Reads mUserInfo fields directly, so a user object must be set before this runs; the
        // device id doubles as the push device token.
        Map<String, Object> params = new HashMap<>();
        //推送的devicetoken参数
        params.put("deviceToken", getSessionID());
        //用户唯一识别，即userId
        params.put("userId", mUserInfo.getUsrOnlyid());
        //设备唯一识别码
        params.put("uuid", "");
        params.put("deviceType", "ylxdsq");
        //当前版本号
        params.put("version", packageinfo.versionCode);
        //用来标示是否允许接收推送（0为不允许，1为允许）
        params.put("pushFlag", pushFlag);
        //用户代码
        params.put("userCode", "");
        //标示操作系统（android或ios）
        params.put("os", "android");
        //省级组织
        params.put("org", mUserInfo.getOrgProvince());
        //省
        params.put("province", mUserInfo.getOrgProvince());
        //市
        params.put("city", mUserInfo.getOrgCity());
        //区
        params.put("area", mUserInfo.getOrgArea());
        //乡镇
        params.put("town", mUserInfo.getOrgTown());
        //推送类别
        params.put("pushSdk", "5");
        //手机品牌
        params.put("mobileBrand", dev.deviceInfo.getOS_MANUFACTURER());
        //手机版本 :也就是安卓系统版本
        params.put("osVersion", dev.deviceInfo.getOS_VERSION_RELEASE());
        //是否是新用户 1 是 0 否
        params.put("newUserFlag", isNewUserFlag ? "1" : "0");
        // Sends the registration through the push library.
        UPushInterface.saveAppDeviceInfo(app, params);
        // The new-user flag is sent once; later calls report 0 until cacheUserInfoForLog sets it
        // again.
        isNewUserFlag = false;

    }

    /**
     * 设置标签为所在组织代码
     */
    public void addOrganizationTopic(String province, String city, String area) {

        // Empty codes are skipped and the rest get a level prefix; for example province 11 becomes
        // tag P_11. Push is started even when no tag was added.
        if (ValueUtils.isStrNotEmpty(province)) {
            addTopic("P_" + province);
        }
        if (ValueUtils.isStrNotEmpty(city)) {
            addTopic("C_" + city);
        }
        if (ValueUtils.isStrNotEmpty(area)) {
            addTopic("A_" + area);
        }
        //启用推送服务
        startPush();
    }

    /**
     * Adds the given string as a push tag for this device.
     */
    private void addTopic(String city) {
        UMengPushManager.INSTANCE.addTags(app, city);
    }

    /**
     * 登录时载入Cookie 退出时清空Cookie
     */
    public void updateCookie() {
        //过滤下启动的是否是主进程
        if (UtilTools.isMainProcess(app)) {
            //先删除所有的cookie
            H5CookieManager.removeALlCookie();
            //是否登陆
            if (isLogin()) {
                //设置默认cookie
                H5CookieManager.writeDefaultCookie();
                //设置H5用户cookie
                H5CookieManager.writeH5UserCookie(null);

            }
        }

    }

    /**
     * 闪验初始化
     */
    private void initShanYanSdk() {
        OneKeyLoginManager.getInstance().setDebug(false);
        // The init result is only logged; nothing here waits for it or reacts to a failure.
        OneKeyLoginManager.getInstance().init(App.getInstance(), "SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Logger.i("初始化code=" + code + "result==" + result);
            }
        });
    }

    public void setIndexFlag(String indexFlag) {
        // Null or empty input is ignored, so the previous flag stays in memory and in the store.
        if (ValueUtils.isStrNotEmptyAndNull(indexFlag)) {
            this.indexFlag = indexFlag;
            mAppSpUtils.put("index_listings_flag", indexFlag);
        }
    }

    public String getIndexFlag() {
        // Prefers the in-memory value and otherwise reads the stored one, which defaults to an
        // empty string.
        if (ValueUtils.isNotEmpty(indexFlag)) {
            return indexFlag;
        }
        return (String) AppManager.mAppSpUtils.get("index_listings_flag", "");
    }

    public void setSettingCenterVersion(String settingCenterVersion) {
        this.settingCenterVersion = settingCenterVersion;
        // Saved to the store as given, so getSettingCenterVersion can return it after a restart.
        mAppSpUtils.put("settingCenterVersion", settingCenterVersion);
    }

    public String getSettingCenterVersion() {
        if (ValueUtils.isNotEmpty(settingCenterVersion)) {
            return settingCenterVersion;
        }
        // Stored fallback when the in-memory version is empty, defaulting to an empty string.
        return (String) AppManager.mAppSpUtils.get("settingCenterVersion", "");
    }

    public LocationInfoModel getLocationInfoModel() {
        return locationInfoModel;
    }

    public void setLocationInfoModel(LocationInfoModel locationInfoModel) {
        this.locationInfoModel = locationInfoModel;
    }

    public ArrayList<TencentPoi> getTencentPoiList() {
        return tencentPoiList;
    }

    public void setTencentPoiList(ArrayList<TencentPoi> tencentPoiList) {
        this.tencentPoiList = tencentPoiList;
    }

    private void clearSPDataWhenRestartApp() {
    }
}
