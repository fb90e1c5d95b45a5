/*
 * Presenter behind an H5 page shown in a DSBridge DWebView, parameterised by WebViewFragment. It
 * configures WebSettings and the user agent, registers three JavaScript bridge objects, and
 * exposes the WebViewClient, WebChromeClient and ShareListener for the host to install. Page
 * requests arrive two ways: custom-scheme navigations are caught in overUrlInterceptor and decoded
 * by jumpNative, and bridge calls reach the public onJs* methods, which open share dialogs, route
 * to screens, run permission flows, upload data or show lottery dialogs. Answers go back into the
 * page either as javascript: URLs through getV().loadUrl or as DSBridge calls through
 * nativeCallDsMethod. Most UI steps are gated on currentPageFinished(), and checked again inside
 * handler posts because state can change between posting and running; onCreate and onDestroy pair
 * an RxBusManager subscription keyed by mBusTag.
 */
package com.selrevio.storecommunity.presents;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.analytics.entity.UleAnalyticsLogCommon;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.download.DownLoadCallBack;
import com.norvavel.ule.basenet.download.DownLoadManager;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.DESSecret;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.App;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.ConstUleSrcid;
import com.selrevio.storecommunity.jsinterfaces.JsApi;
import com.selrevio.storecommunity.jsinterfaces.JsToJava;
import com.selrevio.storecommunity.jsinterfaces.JsToOrderSuccessJava;
import com.selrevio.storecommunity.model.ContactModel;
import com.selrevio.storecommunity.model.H5CallBackJsEvent;
import com.selrevio.storecommunity.model.H5TakePicModel;
import com.selrevio.storecommunity.model.JsNativeModel;
import com.selrevio.storecommunity.model.JsNativeTitle;
import com.selrevio.storecommunity.model.JsNotifyEvent;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.PopularizePostStoreModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.SharePkInvite;
import com.selrevio.storecommunity.model.UploadUserIconViewModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.redpacket.RedPacketLottryUtil;
import com.selrevio.storecommunity.ui.DummyActivityForResultActy;
import com.selrevio.storecommunity.ui.MemberListingActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.fragment.WebViewFragment;
import com.selrevio.storecommunity.utils.BitmapUtil;
import com.selrevio.storecommunity.utils.H5CookieManager;
import com.selrevio.storecommunity.utils.IndexGpsDataUtil;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.StringTools;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UserRelatedUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.pay.H5PayUtil;
import com.selrevio.storecommunity.utils.share.ShareDirect;
import com.selrevio.storecommunity.utils.share.ShareListener;
import com.selrevio.storecommunity.utils.share.ShareMedia;
import com.selrevio.storecommunity.widget.dialog.share.ShareSingleImageDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class PWebViewImpl extends BaseMvpPresent<WebViewFragment> {

    /**
     * Bundle argument keys; getParamsData and needTitle read them, and load_url is also the
     * fallback source for mCur_H5 in setCurAndSrcidFromParams.
     */
    public static final String PARAM_WEBVIEW_LOAD_URL = "load_url";
    public static final String PARAM_WEBVIEW_RELOAD_URL = "reload_url";
    public static final String PARAM_WEBVIEW_TITLE = "title";
    public static final String PARAM_WEBVIEW_NEEDTITLE = "needTitle";
    public static final String PARAM_JS_FUNCTION = "jsFunction";
    public static final String PARAM_WEBVIEW_IS_FROM_GAME = "isFromGame";


    /**
     * Markers searched for in the upper-cased URL in onPageStarted, so matching ignores case:
     * uleNeedNativeTitle=true shows the title bar, =false hides it, and a URL with neither leaves
     * the visibility as it was.
     */
    public static final String PARAM_URL_NEED_TITLE = "ULENEEDNATIVETITLE=TRUE";
    public static final String PARAM_URL_NONEED_TITLE = "ULENEEDNATIVETITLE=FALSE";

    public static final String NATIVE_SCHEME = "ULEMOBILE://";

    /**
     * Checked in onPageFinished; present in any case and with a non-visitor user, the right-hand
     * button is shown, otherwise it is hidden for that page.
     */
    private static final String PARAM_URL_NEED_SHARE = "NEEDSHARE=TRUE";

    /**
     * Holds a player only while one beep is playing; the completion listener set in
     * onJsMessageSoundHint releases it and nulls this field.
     */
    private MediaPlayer mediaPlayer;


    /**
     * videoView and myCallback describe the fullscreen custom view; onShowCustomView sets both
     * together and onHideCustomView undoes both, so they are either both set or both null.
     */
    private View videoView;
    private WebChromeClient.CustomViewCallback myCallback;
    //上传
    private ValueCallback<Uri> mUploadMessage;// 表单的数据信息
    /**
     * Pending file-chooser callbacks: mUploadMessage for the single-Uri openFileChooser overloads,
     * mUploadCallbackAboveL for onShowFileChooser. onTakePicResultEvent answers each at most once
     * and nulls it; whether mUploadCallbackAboveL is set is also sent to the picker as
     * h5_call_take_pic_type.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * The URL loaded by getParamsData, returned by getRefreshUrl; null until the arguments have
     * been read.
     */
    private String mRefreshUrl;


    /**
     * Left-button action set by the page through onJsSetLeftAction; onPageStarted resets it to
     * null for every new page, and onJsOrderSuccess replaces it with a ulePopView action.
     */
    private JsNativeModel mLeftAction;


    //接受到js通知，是否需要通知js
    private Map<String, Boolean> jsNotifyMap = new HashMap<>();

    //定位
    private boolean needCheckLocation = false;
    /**
     * Request saved by onUploadCoordinate so onCallBackLocation knows which DSBridge method gets
     * the coordinates; nulled after one answer. Above it, jsNotifyMap holds function names
     * registered by onJsAction type 5 and is what onJsEvent checks, and needCheckLocation is
     * raised when the location dialog sends the user to a settings screen.
     */
    private JsNativeModel uploadCoordinateJsNativeModel;

    //判断H5是否需要调用
    private String jsFuncCallStart = "";
    /**
     * Current page address: getParamsData sets it to the loaded URL and setCurAndSrcidFromParams
     * may replace it with a decoded refid. jsFuncCallStart above holds the jsFunction argument,
     * run once at the next onPageFinished and then emptied.
     */
    private String mCur_H5;
    public String getCur_H5() {
        return mCur_H5;
    }

    /**
     * Tag built from this instance's hashCode; onCreate registers it with
     * RxBusManager.subscribeH5, and it travels as back_bus_msg_tag to every
     * DummyActivityForResultActy launch, tying those screens to this subscription.
     */
    private final String mBusTag = "" + hashCode();

    /**
     * Returns at once for null settings. JavaScript, DOM storage and databases are switched on for
     * the bridge and the H5 pages; geolocation is enabled with its database in an app-private
     * directory.
     */
    public void setWebSettings(WebSettings settings) {
        Logger.i("setWebSettings");
        if (settings == null) {
            return;
        }
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        // getDir creates the "database" directory in app-private storage if it is missing, so the
        // geolocation path always exists.
        settings.setGeolocationDatabasePath(App.getInstance().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSavePassword(false);
        //支持缩放
        settings.setBuiltInZoomControls(true);
        // Wide viewport with overview mode lays pages out at their meta viewport width and starts
        // them zoomed out to fit the screen; zoom controls above let the user zoom back in.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setSupportZoom(true);

        //允许内容访问
        settings.setAllowContentAccess(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(false);

        // setMediaPlaybackRequiresUserGesture false lets page media start without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        //https页面不加载http脚本等主动内容，图片等被动内容照常
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // setUserAgent appends to whatever string is current, so it runs once, after the other
        // settings.
        setUserAgent(settings);
    }

    /**
     * Extends the default user agent with an underscore-joined token of fixed labels, the market
     * id, the version code and the session id from AppManager; the result is logged.
     */
    private void setUserAgent(WebSettings settings) {
        if (settings == null) {
            return;
        }
        settings.setUserAgentString(settings.getUserAgentString() + " UlxdApp/"
                + "android_ylxdsq" + "_"
                + AppManager.getAppManager().appinfo.marketId + "_"
                + AppManager.getAppManager().appinfo.versionCode + "_"
                + "tracklog-ylxd" + "_"
                + "deviceId"
                + AppManager.getAppManager().getSessionID() + "_");
        Logger.i("user_agent is " + settings.getUserAgentString());
    }

    /**
     * JsToJava is exposed to JavaScript as "group", JsToOrderSuccessJava as "ordersuccess", and
     * JsApi through DSBridge with a null namespace. Each receives this presenter so it can call
     * back into its public methods.
     */
    public void setJSInterfaces(DWebView dWebView) {
        dWebView.addJavascriptInterface(new JsToJava(this), "group");
        dWebView.addJavascriptInterface(new JsToOrderSuccessJava(this), "ordersuccess");
        dWebView.addJavascriptObject(new JsApi(this), null);
    }

    /**
     * The default cookie is written first, then the user cookie. The callback given to
     * writeH5UserCookie runs getParamsData, which reads the arguments and loads the URL, so the
     * first page load is started from that callback, not directly here.
     */
    public void writeCookie() {
        H5CookieManager.writeDefaultCookie();
        H5CookieManager.writeH5UserCookie(s -> PWebViewImpl.this.getParamsData());
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.i("shouldOverrideUrlLoading");
            // URLs overUrlInterceptor handles are consumed here (true); for http, https and ftp it
            // returns false and the default WebViewClient decision applies.
            return overUrlInterceptor(view, url) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.i("onPageStarted");

            // A new page starts with a fresh JavaScript context, so the DSBridge script is
            // injected again at every page start.
            if (view instanceof DWebView) {
                Logger.i("DWebView injectJs at onPageStarted");
                ((DWebView) view).injectJs();
            }
            // The left action belonged to the previous page; the new page has to set its own
            // through onJsSetLeftAction.
            setLeftAction(null);
            // Title visibility changes only when the URL carries one of the two markers; other
            // URLs keep the current state.
            if (!currentPageFinished()) {
                if (url.toUpperCase(Locale.US).contains(PARAM_URL_NEED_TITLE)) {
                    getV().setTitleVisibility(true);
                } else if (url.toUpperCase(Locale.US).contains(PARAM_URL_NONEED_TITLE)) {
                    getV().setTitleVisibility(false);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.i("onPageFinished");

            if (!currentPageFinished()) {
                // The right button is recomputed for every finished page: shown only for a
                // non-empty URL with the NEEDSHARE=TRUE marker and a user who is not a visitor,
                // hidden in all other cases.
                if (!TextUtils.isEmpty(url) && url.toUpperCase(Locale.US).contains(PARAM_URL_NEED_SHARE) && !UserRelatedUtil.isVisitor()) {
                    getV().setRightVisibility(View.VISIBLE);
                } else {//默认不显示分享按钮
                    getV().setRightVisibility(View.GONE);
                }

                // The start function from the arguments runs once; emptying it after the first
                // finished page keeps later navigations in the same WebView from running it again.
                if (!TextUtils.isEmpty(jsFuncCallStart)) {
                    getV().loadUrl("javascript:" + jsFuncCallStart + "()");
                    jsFuncCallStart = "";
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // From API 23 the request-based overload below is used; its super call forwards
            // main-frame errors back into this method, so returning here keeps the error view from
            // being shown twice.
            if (Build.VERSION.SDK_INT >= 23) {
                return;
            }
            if (!currentPageFinished()) {
                getV().showErrorView();
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a main-frame failure shows the error view; a failed image or script leaves the
            // page on screen.
            if (!currentPageFinished() && request.isForMainFrame()) {
                getV().showErrorView();
            }
        }

        // Every certificate error is answered with cancel(), so the resource with the bad
        // certificate is not loaded.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            //默认处理方式
            sslErrorHandler.cancel();
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress reaches the fragment only while currentPageFinished() is false.
            if (!currentPageFinished()) {
                getV().showWebLoadProgress(newProgress);
            }
        }


        // Returning true tells WebView the alert is handled by the app, so no default dialog
        // appears; the custom one via showJsAlert is shown only while currentPageFinished() is
        // false.
        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            if (!currentPageFinished()) {
                getV().showJsAlert(webView, s, s1, jsResult);
            }
            return true;
        }

        //For Android < 3.0
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            Logger.i("openFileChooser For Android < 3.0");
            // The three openFileChooser overloads all store the single-Uri callback and enter the
            // same camera flow in onTakePic.
            mUploadMessage = valueCallback;
            onTakePic();
        }

        //For Android 3.0+
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            Logger.i("openFileChooser For Android 3.0+");
            mUploadMessage = valueCallback;
            onTakePic();
        }

        //For Android  >= 4.1.1
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Logger.i("openFileChooser For Android > 4.1.1");
            mUploadMessage = valueCallback;
            onTakePic();
        }

        // For Android  >= 5.0
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Logger.i("onShowFileChooser For Lollipop 5.0+ Devices");
            // Returning true commits to answering filePathCallback later; onTakePicResultEvent
            // delivers either the results or null.
            mUploadCallbackAboveL = filePathCallback;
            onTakePic();
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A show request while a custom view is still tracked hides the tracked one and
            // returns without showing the new view.
            if (null != myCallback) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }
            if (!currentPageFinished()) {
                // The WebView is replaced in its parent by the fullscreen view; onHideCustomView
                // removes that view and adds the WebView back to the same parent.
                ViewGroup parent = (ViewGroup) getV().getWebView().getParent();
                parent.removeView(getV().getWebView());
                parent.addView(view);
                videoView = view;
                myCallback = callback;
            }
        }

        @Override
        public void onHideCustomView() {
            // Nothing to restore if no custom view was ever shown.
            if (videoView == null) {
                return;
            }
            // The callback is told the view is hidden before the views are swapped back, and
            // nulled so onShowCustomView can accept the next request.
            if (null != myCallback) {
                myCallback.onCustomViewHidden();
                myCallback = null;
            }
            if (!currentPageFinished()) {
                ViewGroup parent = (ViewGroup) videoView.getParent();
                parent.removeView(videoView);
                parent.addView(getV().getWebView());
                videoView = null;
            }
        }
    };

    /**
     * Only onSuccess acts: after a successful share it calls the page function named by
     * ShareInfo.getJsFunction, e.g. a name done gives javascript:done(); start, failure and cancel
     * do nothing.
     */
    private ShareListener mShareListener = new ShareListener() {
        @Override
        public void onStart(ShareMedia platform, ShareInfo params) {
        }

        @Override
        public void onSuccess(ShareMedia platform, ShareInfo params) {
            if (currentPageFinished()) {
                return;
            }
            if (null != params && !TextUtils.isEmpty(params.getJsFunction())) {
                getV().loadUrl("javascript:" + params.getJsFunction() + "()");
            }
        }

        @Override
        public void onFailure(ShareMedia platform, ShareInfo params, Throwable tr) {

        }

        @Override
        public void onCancel(ShareMedia platform, ShareInfo params) {

        }
    };

    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }


    public WebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }


    public ShareListener getShareListener() {
        return mShareListener;
    }

    /**
     * Null when hasV() is false, so callers that navigate or show dialogs gate on
     * currentPageFinished() before using it.
     */
    public Activity getActivityContext() {
        return hasV() ? getV().getActivity() : null;
    }

    //拦截scheme协议
    private boolean overUrlInterceptor(WebView webView, String url) {
        // Null or empty URLs are not intercepted. Others are percent-decoded first, so scheme
        // payloads such as JSON reach the handlers in readable form.
        if (!TextUtils.isEmpty(url)) {
            try {
                // URLDecoder throws IllegalArgumentException on a % not followed by two hex
                // digits, and only UnsupportedEncodingException is caught, so such a % is escaped
                // to %25 first. Example: 50%off becomes 50%25off and decodes back to 50%off, while
                // %7B is left alone and decodes to {.
                url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Logger.i("overUrlInterceptor is " + url);
            // Prefixes are compared on an upper-cased copy so schemes match in any case; the
            // decoded url keeps its own case for the handlers.
            String uriString = url.toUpperCase(Locale.US);
            if (uriString.startsWith("HTTP:")
                    || uriString.startsWith("HTTPS:")
                    || uriString.startsWith("FTP:")) {
                return false;
            } else if (uriString.startsWith("TEL:")
                    && !currentPageFinished()) {
                // The whole tel: URL is passed to UtilTools.callSomeOne with the activity.
                UtilTools.callSomeOne(getActivityContext(), url, false);
                return true;
            } else if (uriString.startsWith(NATIVE_SCHEME)) {
                // jumpNative returns true for every input, so any native-scheme URL is consumed
                // here, recognised or not.
                return jumpNative(url.substring(NATIVE_SCHEME.length()));
            }
            // This payment scheme is handed to the system with ACTION_VIEW; if no activity can
            // take it, startActivity throws and the URL is still consumed.
            if (url.startsWith("weixin://wap/pay?")) {//微信H5支付
                try {
                    if (!currentPageFinished()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getV().startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
            }
            String[] customUrlParam = url.split("&");
            if (customUrlParam.length > 0) {
                if (customUrlParam.length > 1) {
                    webView.loadUrl("javascript:" + customUrlParam[1] + "()");
                }
                try {
                    if (!currentPageFinished()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customUrlParam[0]));
                        getV().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True even when starting the activity failed, so the WebView does not try to load
                // an unknown scheme itself.
                return true;
            }
        }
        return false;
    }

    /**
     * 协议外部内容分解执行
     *
     * @param actionUrl
     */
    private boolean jumpNative(String actionUrl) {
        // Tries the underscore commands first and then the action&& commands; empty input and
        // unknown commands also return true, so they are swallowed without effect.
        Logger.i("jumpNative actionUrl is " + actionUrl);
        if (TextUtils.isEmpty(actionUrl)) {
            return true;
        }
        if (jumpNativeSplitByUndline(actionUrl)) {
            return true;
        }
        if (jumpNativeSplitByAnd(actionUrl)) {
            return true;
        }
        return true;
    }


    /**
     * "ylxdShare_"分享
     * "uleShare_"旧版分享
     * "ulePopView"关闭h5
     * "uleHomePage"跳转首页
     * "inviteFriend"邀请好友分享
     * "vipChoose"会员选择
     * "showRedpacketRain"显示红包雨
     * "drawCashLottery" 获取抽奖码并显示大转盘
     * "newDrawCashLottery" 获取抽奖码并显示大转盘新接口
     *
     * @param actionUrl 协议
     * @return
     */
    private boolean jumpNativeSplitByUndline(String actionUrl) {
        // Only the first underscore-separated token picks the command; payloads are cut from the
        // full string with substring, so JSON with underscores inside survives. Example:
        // ylxdShare_{"a_b":1} passes {"a_b":1} to h5CallShare.
        String[] actionUrlType = actionUrl.split("_");
        if (actionUrlType.length <= 0) {
            return false;
        }
        if ("ylxdShare".equalsIgnoreCase(actionUrlType[0])) {
            // A bare prefix with nothing after the underscore is still consumed but does nothing.
            if (actionUrl.length() > "ylxdShare_".length()) {
                h5CallShare(actionUrl.substring("ylxdShare_".length()));
            }
            return true;
        }
        if ("uleShare".equalsIgnoreCase(actionUrlType[0])) {
            if (actionUrl.length() > "uleShare_".length()) {
                onJsH5CallShareOld(actionUrl.substring("uleShare_".length()));
            }
            return true;
        }
        if ("ulePopView".equalsIgnoreCase(actionUrlType[0])) {
            if (!currentPageFinished()) {
                getV().finish();
            }
            return true;
        }
        if ("uleHomePage".equalsIgnoreCase(actionUrlType[0])) {
            if (!currentPageFinished()) {
                // SlideActivity is brought forward with CLEAR_TOP and SINGLE_TOP and told to
                // switch to tab 0; the current activity is then finished unless it is
                // SlideActivity itself, which would close the screen just shown.
                Router.newIntent(getActivityContext())
                        .to(SlideActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .launch();
                RxBusManager.postSlideTabSwitch(0);
                if (!(getActivityContext() instanceof SlideActivity)) {
                    getActivityContext().finish();
                }
            }
            return true;
        }
        if ("inviteFriend".equalsIgnoreCase(actionUrlType[0])) {
            try {
                if (actionUrl.length() > "inviteFriend_".length()) {
                    String json = actionUrl.substring("inviteFriend_".length());
                    Logger.i("json is " + json);
                    // Bad JSON is caught and logged, and the command counts as handled either way.
                    SharePkInvite model = new Gson().fromJson(json, SharePkInvite.class);
                    if (!currentPageFinished()) {
                        if (null != model) {
                            getV().showSharePkDialog(new ShareInfo().transSharePk(model));
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return true;
        }
        if ("vipChoose".equalsIgnoreCase(actionUrlType[0])) {
            if (!currentPageFinished()) {
                Router.newIntent(getActivityContext())
                        .to(MemberListingActivity.class)
                        .launch();
            }
            return true;
        }
        if ("showRedpacketRain".equalsIgnoreCase(actionUrlType[0])) {
            if (actionUrl.length() > "showRedpacketRain_".length()) {
                // When the parsed parameters carry no type, showRedpacketRain sets type 1 and both
                // draw-lottery commands set type 2; a type already present is kept.
                HashMap<String, String> params = RedPacketLottryUtil.h5GetParams(actionUrl.substring("showRedpacketRain_".length()));
                if (null != params && TextUtils.isEmpty(params.get("type"))) {
                    params.put("type", "1");
                }
                doLottry(params);

            }
            return true;
        }
        if ("drawCashLottery".equalsIgnoreCase(actionUrlType[0])) {
            if (actionUrl.length() > "drawCashLottery_".length()) {
                HashMap<String, String> params = RedPacketLottryUtil.h5GetParams(actionUrl.substring("drawCashLottery_".length()));
                if (null != params && TextUtils.isEmpty(params.get("type"))) {
                    params.put("type", "2");
                }

                doLottry(params);
            }
            return true;
        }
        if ("newDrawCashLottery".equalsIgnoreCase(actionUrlType[0])) {
            if (actionUrl.length() > "newDrawCashLottery_".length()) {
                HashMap<String, String> params = RedPacketLottryUtil.h5GetParams(actionUrl.substring("newDrawCashLottery_".length()));
                if (null != params && TextUtils.isEmpty(params.get("type"))) {
                    params.put("type", "2");
                }

                doLottry(params);
            }
            return true;
        }
        return false;
    }

    /**
     * "action&&takePhoto" 拍照
     * "action&&addToFavorites" 收藏
     * "action&&withdrawClaim" 积分兑现
     * "action&&" 跳转协议
     *
     * @param actionUrl 协议
     * @return
     */
    private boolean jumpNativeSplitByAnd(String actionUrl) {
        // Commands start with action&&; the second segment picks takePhoto, addToFavorites or
        // withdrawClaim, otherwise the rest is a routing spec. A first segment other than action
        // returns false, and jumpNative still reports it handled.
        String[] actionUrlType = actionUrl.split("&&");
        if (actionUrlType.length <= 0) {
            return false;
        }

        if ("action".equalsIgnoreCase(actionUrlType[0])) {
            if (actionUrlType.length >= 2 && "takePhoto".equalsIgnoreCase(actionUrlType[1])) {
                // Photo request: request code 520 and this presenter's bus tag are sent to
                // DummyActivityForResultActy.
                Router.newIntent(getActivityContext())
                        .to(DummyActivityForResultActy.class)
                        .putInt("request_code_key", 520)
                        .putString("back_bus_msg_tag", this.mBusTag)
                        .anim(-1, -1)
                        .launch();
                return true;
            }
            //收藏
            if (actionUrlType.length >= 2 && "addToFavorites".equalsIgnoreCase(actionUrlType[1])) {
                RxBusManager.postAddToFavorites();
                return true;
            }
            //积分兑现
            if (actionUrlType.length >= 2 && "withdrawClaim".equalsIgnoreCase(actionUrlType[1])) {
                RxBusManager.postWithdrawClaim();
                return true;
            }
            // The cut is computed from the first token's length plus two, so any casing of action
            // works: ACTION&&spec passes spec to ParseParamsModel.splitByThreeChar.
            ParseParamsModel model = new ParseParamsModel(getActivityContext()).splitByThreeChar(actionUrl.substring(actionUrlType[0].length() + "&&".length()));
            // refid and srcid from this jump are applied before navigating, so mCur_H5 and the
            // analytics source id reflect it.
            setCurAndSrcidFromParams(model);
            // A target whose class name contains inviteFriends is not opened; a share link is
            // fetched and shown through getPopularizeLink instead.
            if (!TextUtils.isEmpty(model.getToClassName()) && model.getToClassName().contains("inviteFriends")) {
                getPopularizeLink();
            } else {
                if (!currentPageFinished()) {
                    Router.newIntent(getActivityContext())
                            .to(model.getToClass())
                            .data(model.getData())
                            .launch();
                }
            }
            return true;

        }

        return false;
    }

    private void getPopularizeLink() {
        // Request signing: timestamp, token and user id go into a TreeMap, so keys are sorted and
        // the signature input has a fixed order; the key comes from token and timestamp. The three
        // X-Emp headers are added only after the signature has been computed, and an exception
        // leaves the map without them.
        SortedMap<String, String> remap = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timeStamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            remap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            remap.put("X-Emp-Signature", signature);
            remap.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("clientType", "app_ylxdsq");
        Api.getYlxdApiServer().getPopularizeLink(remap, paramsMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getActivityContext()))
                .subscribe(new ApiSubscriber<PopularizePostStoreModel>() {
                    @Override
                    public void onNext(PopularizePostStoreModel model) {
                        // Code "0000" builds a store-invite ShareInfo and shows it; any other code
                        // toasts the server message. onError is left empty.
                        if ("0000".equals(model.getCode())) {
                            if (!currentPageFinished()) {
                                ShareInfo shareInfo = new ShareInfo().transShareStoreInvite(model);
                                getV().shareStoreInvite(shareInfo);
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable err) {

                    }
                });
    }

    public void onJsSetNativeTitle(final JsNativeTitle jsNativeTitle) {
        if (!currentPageFinished()) {
            // Bridge methods run off the UI thread, so the title change is posted to the handler,
            // and currentPageFinished() is checked again when the post runs. An empty title hides
            // the bar instead of showing a blank one.
            getV().getHandler().post(() -> {
                if (currentPageFinished()) {
                    return;
                }
                if (!TextUtils.isEmpty(jsNativeTitle.getTitle())) {
                    getV().setTitleVisibility(true);
                    getV().setTitle(jsNativeTitle.getTitle());
                } else {
                    getV().setTitleVisibility(false);
                }
            });
        }
    }

    public void onJsPay(Object arg, CompletionHandler<String> handler) {
        // Payment is run entirely by the H5PayUtil constructor, which gets the bridge's
        // CompletionHandler to answer the page; nothing is stored here.
        if (!currentPageFinished()) {
            new H5PayUtil(getActivityContext(), arg, handler);
        }
    }

    public void setLeftAction(JsNativeModel jsNativeModel) {
        this.mLeftAction = jsNativeModel;
    }

    public JsNativeModel getLeftAction() {
        return this.mLeftAction;
    }

    /**
     * Null clears the action. Otherwise the action is dropped when minversion is set and
     * versionCode lies outside the bounds after getVersionInterval and parseInt; e.g. bounds 100
     * and 200 keep it for versionCode 150 and drop it for 99 or 201. With no minversion it is kept
     * without checking maxversion.
     */
    public void onJsSetLeftAction(JsNativeModel jsNativeModel) {
        if (jsNativeModel == null) {
            Logger.i("onJsSetLeftAction jsNativeModel == null");
            setLeftAction(null);
        } else if (!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMinversion()) &&
                (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion())) ||
                        AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion())))) {
            Logger.i("onJsSetLeftAction 版本号限制区间[" + jsNativeModel.getMinversion() + "," + jsNativeModel.getMaxversion() + "]");
            setLeftAction(null);
        } else {
            setLeftAction(jsNativeModel);
        }

    }

    /**
     * "0","3"解析协议,"2"分享,"4"调用js方法,"5"登记js通知,"6"发送js通知,"8"跳转其他应用
     *
     * @param jsNativeModel
     */
    public void onJsAction(JsNativeModel jsNativeModel) {
        // Dispatch runs on the UI thread through the handler. The version window of
        // onJsSetLeftAction also applies here, and an empty android_action drops the request;
        // unknown types fall through silently.
        if (currentPageFinished()) {
            return;
        }
        getV().getHandler().post(() -> {
            if (jsNativeModel == null) {
                return;
            }
            if (!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMinversion()) &&
                    (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion())) ||
                            AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion())))) {
                Logger.i("onJsAction 版本号限制区间[" + jsNativeModel.getMinversion() + "," + jsNativeModel.getMaxversion() + "]");
                return;
            }
            if (TextUtils.isEmpty(jsNativeModel.getAndroid_action())) {
                return;
            }
            if (TextUtils.equals("0", jsNativeModel.getType())) {
                jumpNative(jsNativeModel.getAndroid_action());
            } else if (TextUtils.equals("1", jsNativeModel.getType())) {
                //"1"不做处理
            } else if (TextUtils.equals("2", jsNativeModel.getType())) {
                h5CallShare(jsNativeModel.getAndroid_action());
            } else if (TextUtils.equals("3", jsNativeModel.getType())) {
                jumpNative(jsNativeModel.getAndroid_action());
            } else if (TextUtils.equals("4", jsNativeModel.getType())) {
                if (!currentPageFinished()) {
                    getV().loadUrl("javascript:" + jsNativeModel.getAndroid_action() + "()");
                }
            } else if (TextUtils.equals("5", jsNativeModel.getType())) {
                // Type 5 parses a JsNotifyEvent and registers its function name as true for
                // onJsEvent; names are only ever added, so a registration lasts as long as this
                // presenter.
                try {
                    JsNotifyEvent jsNotifyEvent = new Gson().fromJson(jsNativeModel.getAndroid_action(), JsNotifyEvent.class);
                    if (null != jsNotifyEvent && !TextUtils.isEmpty(jsNotifyEvent.getFunctionName())) {
                        if (null == jsNotifyMap) {
                            jsNotifyMap = new HashMap<>();
                        }
                        jsNotifyMap.put(jsNotifyEvent.getFunctionName(), true);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("6", jsNativeModel.getType())) {
                // Type 6 only posts the event on RxBusManager; delivery into a page happens in
                // onJsEvent, which needs the name registered by type 5.
                try {
                    JsNotifyEvent jsNotifyEvent = new Gson().fromJson(jsNativeModel.getAndroid_action(), JsNotifyEvent.class);
                    if (null != jsNotifyEvent) {
                        RxBusManager.postH5JsNotifyEvent(jsNotifyEvent);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }else if(TextUtils.equals("8", jsNativeModel.getType())){
                // Type 8: android_action is a JSON object with pkgName and downloadUrl; optString
                // gives empty strings for missing keys, and invalid JSON is caught and logged.
                try {
                    if (!currentPageFinished()) {
                        JSONObject jsonObject = new JSONObject(jsNativeModel.getAndroid_action());
                        String packageName = jsonObject.optString("pkgName");
                        String downloadUrl = jsonObject.optString("downloadUrl");
                        UtilTools.jumpOtherApp(getActivityContext(), packageName, downloadUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void onJsJumpWithCallBack(JsNativeModel jsNativeModel) {
        // The page's callback name travels with the launch, empty when none was given.
        String actionParams = "";
        if (!TextUtils.isEmpty(jsNativeModel.getJsFuntion())) {
            actionParams = jsNativeModel.getJsFuntion();
        }
        String jumpReal;
        // A leading action&& is removed, e.g. action&&foo becomes foo; a bare spec is passed on as
        // it is.
        if (jsNativeModel.getAndroid_action().contains("action&&")) {
            jumpReal = jsNativeModel.getAndroid_action().substring("action&&".length());
        } else {
            jumpReal = jsNativeModel.getAndroid_action();
        }
        ParseParamsModel model = new ParseParamsModel(getActivityContext()).splitByThreeChar(jumpReal);
        setCurAndSrcidFromParams(model);
        // Request code 4353 carries the parsed model, this presenter's bus tag and the callback
        // name to DummyActivityForResultActy.
        Router.newIntent(getActivityContext())
                .to(DummyActivityForResultActy.class)
                .putInt("request_code_key", 4353)
                .putParcelable("jump_next_step_key", model)
                .putString("back_bus_msg_tag", this.mBusTag)
                .putString("back_h5_js_function", actionParams)
                .anim(-1, -1)
                .launch();
    }


    public void onJsCallWhenBackEvent(H5CallBackJsEvent event) {
        if (currentPageFinished()) {
            return;
        }
        if (null == event) {
            return;
        }

        // Three forms: a DSBridge method getting the params as its one argument; a plain function
        // with no arguments when params are empty; otherwise params quoted as one string argument.
        // Example: cb and x give javascript:cb('x').
        if (!TextUtils.isEmpty(event.getJsFuntion())) {
            if (event.isDsbridgeMethodCall()) {
                getV().nativeCallDsMethod(event.getJsFuntion(), new Object[]{event.getJsParams()});
            } else if (TextUtils.isEmpty(event.getJsParams())) {
                getV().loadUrl("javascript:" + event.getJsFuntion() + "()");
            } else {
                getV().loadUrl("javascript:" + event.getJsFuntion() + "('" + event.getJsParams() + "')");
            }
        }
    }

    public void onJsEvent(JsNotifyEvent event) {
        if (currentPageFinished()) {
            return;
        }
        // Events reach the page only for names registered as true by onJsAction type 5;
        // unregistered names, a null event or an empty name stop here.
        if (null == jsNotifyMap) {
            return;
        }
        if (event == null || TextUtils.isEmpty(event.getFunctionName())) {
            return;
        }
        // A missing entry gives null from get, so both null and false count as not registered.
        if (null == jsNotifyMap.get(event.getFunctionName())
                || !jsNotifyMap.get(event.getFunctionName())) {
            return;
        }
        Logger.d("onJsEvent " + event.getFunctionName() + "," + event.getFunctionParams());
        // Same quoting as onJsCallWhenBackEvent: name f with params p gives javascript:f('p'), and
        // empty params give javascript:f().
        if (TextUtils.isEmpty(event.getFunctionParams())) {
            getV().loadUrl("javascript:" + event.getFunctionName() + "()");
        } else {
            getV().loadUrl("javascript:" + event.getFunctionName() + "('" + event.getFunctionParams() + "')");
        }
    }

    public void onSelectImageEvent(ArrayList<String> mSelectPath) {
        // Only exactly one selected path is handled; an empty list or several paths are ignored.
        if (null == mSelectPath || mSelectPath.size() != 1) {
            return;
        }
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssssssssssss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate);

            // The file is decoded, re-encoded as JPEG at quality 80, Base64-encoded and uploaded
            // under a timestamp-based name ending in .jpg. A file that cannot be decoded gives a
            // null bitmap, and the exception that follows is caught and logged, so nothing is
            // uploaded.
            Bitmap bm = BitmapFactory.decodeFile(mSelectPath.get(0));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] b = baos.toByteArray();

            String savedBase64Str = Base64.encodeToString(b, Base64.DEFAULT);
            baos.close();
            uploadHeadPortrait(savedBase64Str, str + ".jpg", AppManager.getAppManager().getUserInfo().getOrgType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadHeadPortrait(String base64ImageString, String imageName, final String orgType) {
        // Signed as in getPopularizeLink, with IMAGENAME also in the signed map.
        SortedMap<String, String> remap = new TreeMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", timeStamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("IMAGENAME", imageName);
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            remap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            remap.put("X-Emp-Signature", signature);
            remap.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("imageBase64", base64ImageString);
        paramsMap.put("imageName", imageName);
        paramsMap.put("orgType", orgType);
        Api.getYlxdApiServer().uploadPic(remap, paramsMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getActivityContext()))
                .subscribe(new ApiSubscriber<UploadUserIconViewModel>() {
                    @Override
                    public void onNext(UploadUserIconViewModel model) {
                        // Success needs code "0000" and a non-empty image URL: the URL is stored
                        // in the user info, saved with setUserInfo, and passed to the page's
                        // catchPhoto function. Other responses only toast the message.
                        if ("0000".equals(model.getCode()) && model.getData() != null && !TextUtils.isEmpty(model.getData().getImageUrl())) {
                            ToastUtil.showShort(model.getMessage());
                            AppManager.getAppManager().getUserInfo().setImageUrl(model.getData().getImageUrl());
                            AppManager.getAppManager().setUserInfo(AppManager.getAppManager().getUserInfo());
                            if (!currentPageFinished()) {
                                getV().loadUrl("javascript:catchPhoto('" + model.getData().getImageUrl() + "')");
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable err) {
                        //空实现
                    }
                });
    }


    @SuppressLint("CheckResult")
    public void onUploadContacts(final JsNativeModel jsNativeModel) {
        if (currentPageFinished()) {
            return;
        }
        getV().getHandler().post(() -> {

            // READ_CONTACTS is asked for on the UI thread. Granted, contacts are read in
            // getContacts; denied, a tip dialog is shown whose buttons both answer the page.
            RxPermissions rxPermissions = new RxPermissions(getV());
            rxPermissions.setLogging(true);
            rxPermissions.request(Manifest.permission.READ_CONTACTS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(granted -> {
                        Logger.i("onUploadContacts granted is " + granted);
                        if (granted) {
                            getContacts(jsNativeModel);
                        } else {
                            if (!currentPageFinished()) {
                                getV().showPermissionTipDialog(getV().getString(R.string.permission_message), (dialog, which) -> {
                                    UtilTools.launchAppDetailsSettings(getActivityContext());
                                    // Both buttons send code 0001 with an empty list to the page
                                    // method, the first also opening app settings, so the page
                                    // gets an answer either way when the dialog appears.
                                    doUploadContacts("0001", new ArrayList<>(), jsNativeModel.getAndroid_action());
                                }, (dialog, which) -> {
                                    dialog.dismiss();
                                    doUploadContacts("0001", new ArrayList<>(), jsNativeModel.getAndroid_action());
                                });
                            }
                        }
                    });
        });

    }

    /**
     * 获取手机通讯录
     *
     * @param jsNativeModel 回调
     */

    @SuppressLint("CheckResult")
    private void getContacts(JsNativeModel jsNativeModel) {
        // The query runs on the io scheduler and the list is delivered on the main thread, where
        // doUploadContacts answers the page.
        Flowable.just(jsNativeModel)
                .subscribeOn(Schedulers.io())
                .map(jsonModel -> {
                    List<ContactModel.ContactInfo> mSortList = new ArrayList<>();
                    try {
                    /*
                     * 读取通讯录的姓名和号码
                     */
                        ContentResolver resolver = getActivityContext().getContentResolver();
                        // Phone.CONTENT_URI has one row per phone number, so a contact with two
                        // mobile numbers appears twice in the list.
                        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                        while (phoneCursor != null && phoneCursor.moveToNext()) {
                    /*
                     * 得到手机号码
                     */
                            String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            // Non-digits are stripped, then the pattern looks for a mobile number
                            // at the end: 1, a listed second and third digit group, then eight
                            // digits. Example: 138-1234-5678 becomes 13812345678 and is kept; a
                            // number with no matching prefix is dropped.
                            String phoneNumber = StringTools.getReplaceAll(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)), "[^0-9]", "");
                            List<String> list = StringTools.getMatches("((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$", phoneNumber);
                            if (list.size() > 0) {
                                phoneNumber = list.get(0);
                                mSortList.add(new ContactModel.ContactInfo(name, phoneNumber));
                            }

                        }
                        phoneCursor.close();
                    } catch (Exception e) {
                        Logger.e(e.getLocalizedMessage());
                    }
                    // Errors in the query are caught above, so whatever was collected is still
                    // emitted and answered with 0000; onError only sees failures outside that
                    // block.
                    return mSortList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ContactModel.ContactInfo>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // An unbounded request lets the single emitted list through at once.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<ContactModel.ContactInfo> listInfos) {
                        Logger.i("getContacts onNext");
                        doUploadContacts("0000", listInfos, jsNativeModel.getAndroid_action());
                    }

                    @Override
                    public void onError(Throwable t) {
                        Logger.i("getContacts onError");
                        doUploadContacts("0001", new ArrayList<>(), jsNativeModel.getAndroid_action());
                    }

                    @Override
                    public void onComplete() {
                        Logger.i("getContacts onComplete");

                    }
                });
    }

    private void doUploadContacts(String returnCode, List<ContactModel.ContactInfo> mSortList, String andriodAction) {
        // returnCode and the list are serialised into ContactModel JSON and sent as the single
        // argument of the DSBridge method named by the page.
        ContactModel mData = new ContactModel();
        mData.setReturnCode(returnCode);
        mData.setData(mSortList);
        String json = new Gson().toJson(mData);
        Logger.i("contacts json :" + json);
        if (!currentPageFinished()) {
            getV().nativeCallDsMethod(andriodAction, new Object[]{json});
        }
    }

    @SuppressLint("CheckResult")
    public void onUploadCoordinate(JsNativeModel jsNativeModel) {
        if (currentPageFinished()) {
            return;
        }
        // Saved before asking for permission, so onCallBackLocation can answer once a fix arrives.
        this.uploadCoordinateJsNativeModel = jsNativeModel;
        getV().getHandler().post(() -> {
            RxPermissions rxPermissions = new RxPermissions(getV());
            rxPermissions.setLogging(true);
            // RxPermissions emits true only when both location permissions are granted. Location
            // services must also be on; then startLocation runs, and onCallBackLocation later
            // sends coordinates to the saved model.
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(granted -> {
                        Logger.i("onUploadCoordinate granted is " + granted);
                        if (currentPageFinished()) {
                            return;
                        }
                        if (granted && UtilTools.isLocationOpened(getActivityContext())) {
                            this.getV().startLocation();
                        } else {
                            // The positive button raises needCheckLocation, then opens app
                            // settings when permission is missing or GPS settings when location is
                            // off; the negative button returns to SlideActivity and finishes this
                            // activity.
                            this.getV().showPermissionTipDialog(getV().getString(R.string.str_permission_web_loaction_message), (dialog, which) -> {
                                if (!currentPageFinished()) {
                                    this.needCheckLocation = true;
                                    if (!granted) {
                                        Logger.i("定位权限未开启");
                                        UtilTools.launchAppDetailsSettings(getActivityContext());
                                    } else if (!UtilTools.isLocationOpened(getActivityContext())) {
                                        Logger.i("不可以GPS和网络定位");
                                        UtilTools.launchGpsSetting(getActivityContext());
                                    }
                                }
                            }, (dialog, which) -> {
                                dialog.dismiss();
                                if (!currentPageFinished()) {
                                    Router.newIntent(getV())
                                            .to(SlideActivity.class)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            .launch();
                                    getActivityContext().finish();
                                }
                            });
                        }
                    });
        });


    }

    public void onCallBackLocation() {
        Logger.i("onCallBackLocation");
        if (currentPageFinished()) {
            return;
        }
        // The latitude and longitude held in AppManager are sent as a JSON string to the saved
        // method, which is then cleared, so one request gets one answer. Example: 31.2 and 121.4
        // give {"latitude":"31.2","longitude":"121.4"}.
        if (null != uploadCoordinateJsNativeModel && !TextUtils.isEmpty(uploadCoordinateJsNativeModel.getAndroid_action())) {
            getV().nativeCallDsMethod(uploadCoordinateJsNativeModel.getAndroid_action(), new Object[]{"{\"latitude\":\"" + AppManager.latitude + "\",\"longitude\":\"" + AppManager.longitude + "\"}"});
            uploadCoordinateJsNativeModel = null;
        }
    }

    public void recheckUploadCoordinate() {
        // The flag is cleared first, so each trip to settings is rechecked once.
        needCheckLocation = false;
        if (currentPageFinished()) {
            return;
        }

        // Returns to SlideActivity only when both coarse and fine are denied; either one granted
        // starts location. Whether location services are on is not checked here.
        if ((ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(getActivityContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            Router.newIntent(getV())
                    .to(SlideActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .launch();
            getActivityContext().finish();
        } else {
            this.getV().startLocation();
        }
    }

    public boolean isNeedCheckLocation() {
        return needCheckLocation;
    }

    public void getCurrentCityCode(JsNativeModel jsNativeModel) {
        if (currentPageFinished()) {
            return;
        }
        if (null == jsNativeModel || TextUtils.isEmpty(jsNativeModel.getAndroid_action())) {
            return;
        }
        // Answers with the chosen city code and coordinates from IndexGpsDataUtil, as a JSON
        // string of three string fields.
        getV().nativeCallDsMethod(jsNativeModel.getAndroid_action(), new Object[]{"{\"cityCode\":\"" + IndexGpsDataUtil.getInstance().getChooseCityCode() + "\",\"latitude\":\"" + IndexGpsDataUtil.getInstance().getChooseLatitude() + "\",\"longitude\":\"" + IndexGpsDataUtil.getInstance().getChooseLongitude() + "\"}"});
    }

    public void onJsMessageSoundHint() {
        if (currentPageFinished()) {
            return;
        }
        if (getActivityContext() == null) {
            return;
        }
        // MediaPlayer.create returns null when the resource cannot be prepared, and then nothing
        // plays. Each call creates a new player and overwrites this field.
        this.mediaPlayer = MediaPlayer.create(this.getActivityContext().getApplicationContext(), R.raw.msgbeep);
        if (this.mediaPlayer == null) {
            return;
        }
        // Each player releases itself when it completes; start failures are caught and logged.
        this.mediaPlayer.setOnCompletionListener(mp -> {
            mp.release();
            PWebViewImpl.this.mediaPlayer = null;
        });
        try {
            this.mediaPlayer.start();
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
        }
    }

    public void onJsNativeUserInfo(String ret, String funcName) {
        // The prepared string is passed unchanged as the only argument of funcName; empty input on
        // either side is ignored.
        if (TextUtils.isEmpty(ret) || TextUtils.isEmpty(funcName)) {
            return;
        }
        if (currentPageFinished()) {
            return;
        }
        getV().nativeCallDsMethod(funcName, new Object[]{ret});
    }

    public void onJsOrderSuccess(boolean needSetLeftAction) {
        Logger.i("onJsOrderSuccess " + needSetLeftAction);
        if (needSetLeftAction) {
            // A type 0 action with ulePopView, which through onJsAction and jumpNative reaches the
            // ulePopView branch and finishes the page. It is stored even when the page is
            // finished.
            final JsNativeModel jsNativeModel = new JsNativeModel();
            jsNativeModel.setType("0");
            jsNativeModel.setAndroid_action("ulePopView");
            setLeftAction(jsNativeModel);
            if (currentPageFinished()) {
                return;
            }
            getV().getHandler().post(() -> {
                if (currentPageFinished()) {
                    return;
                }
                getV().setLeftVisibility(View.GONE);
                // Left button hidden and activity result 8202 set on the UI thread, only while the
                // activity is present.
                if (ValueUtils.isNotEmpty(getActivityContext())) {
                    getActivityContext().setResult(8202);
                }
            });
        }
    }

    //--------------h5拍照-----------------------------------------------------------------------
    @SuppressLint("CheckResult")
    private void onTakePic() {
        Logger.i("onTakePic");
        if (currentPageFinished()) {
            return;
        }
        getV().getHandler().post(() -> {
            // Shared by all file-chooser entry points; CAMERA is requested on the UI thread.
            RxPermissions rxPermissions = new RxPermissions(getV());
            rxPermissions.setLogging(true);
            rxPermissions.request(Manifest.permission.CAMERA)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(granted -> {
                        Logger.i("granted is " + granted);
                        if (granted) {
                            // Request code 18, the bus tag, and whether the array callback is
                            // pending go to DummyActivityForResultActy; onTakePicResultEvent then
                            // answers the callbacks.
                            Router.newIntent(getActivityContext())
                                    .to(DummyActivityForResultActy.class)
                                    .putInt("request_code_key", 18)
                                    .putBoolean("h5_call_take_pic_type", mUploadCallbackAboveL != null)
                                    .putString("back_bus_msg_tag", mBusTag)
                                    .anim(-1, -1)
                                    .launch();

                        } else {
                            if (!currentPageFinished()) {
                                // Both buttons cancel the pending callbacks with null, the first
                                // also opening app settings.
                                getV().showPermissionTipDialog(getV().getString(R.string.permission_message), (dialog, which) -> {
                                    UtilTools.launchAppDetailsSettings(getActivityContext());
                                    onTakePicResultEvent(null);
                                }, (dialog, which) -> {
                                    dialog.dismiss();
                                    onTakePicResultEvent(null);
                                });
                            }
                        }
                    });
        });
    }

    public void onTakePicResultEvent(H5TakePicModel takePicModel) {
        // Nothing pending means nothing to answer, so a late or repeated result is ignored.
        if (mUploadMessage == null && mUploadCallbackAboveL == null) {
            return;
        }

        // A null model means cancel: both callbacks receive null. WebView expects every pending
        // chooser callback to be answered, null meaning cancel, before it opens a chooser again.
        if (takePicModel == null) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        } else {
            // Otherwise the array callback gets getResults() and the single-Uri one getResult();
            // each is nulled after use.
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(takePicModel.getResults());
                mUploadCallbackAboveL = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(takePicModel.getResult());
                mUploadMessage = null;
            }
        }

    }

    //----H5图片分享相关start-----------------------------------------------------------------------
    public void onJsH5CallShareOld(String json) {
        ShareInfo mShareInfo = new ShareInfo();

        // Legacy format fields##...&&function. Example: T##C##I##U&&f sets title T, content C,
        // image URL I, share URL U and function f.
        String[] params = json.split("&&");
        if (params.length >= 2) {
            mShareInfo.setJsFunction(params[1]);
        }
        if (params.length >= 1) {
            String[] shareParam = params[0].split("##");
            if (shareParam.length >= 1) {
                mShareInfo.setShareTitle(shareParam[0]);
            }
            if (shareParam.length >= 2) {
                // A non-empty fifth field replaces the second as the content.
                if (shareParam.length >= 5 && !TextUtils.isEmpty(shareParam[4])) {
                    mShareInfo.setShareContent(shareParam[4]);
                } else {
                    mShareInfo.setShareContent(shareParam[1]);
                }
            }
            if (shareParam.length >= 3) {
                mShareInfo.setShareImageUrl(shareParam[2]);
            }
            if (shareParam.length >= 4) {
                mShareInfo.setShareUrl(shareParam[3]);
            }
            // A sixth field overrides the function taken from the part after &&.
            if (shareParam.length >= 6) {
                mShareInfo.setJsFunction(shareParam[5]);
            }
        }
        mShareInfo.checkImageUrls();
        if (!currentPageFinished()) {
            getV().showShareWxOrWxCircleDialog(mShareInfo, mShareListener);
        }
    }

    private void h5CallShare(String json) {
        try {
            Logger.i("json is " + json);
            // shareMode above -1 shares straight to the platform from ShareMedia.fromTypeValue
            // with no dialog; insuranceFlag "1" limits the dialog to WEIXIN and WEIXIN_CIRCLE;
            // isOldShareMode "1" uses the older two-choice dialog; otherwise the default dialog.
            // Bad JSON is logged and ignored.
            ShareInfo mShareInfo = new Gson().fromJson(json, ShareInfo.class);
            if (currentPageFinished()) {
                return;
            }
            if (null != mShareInfo) {
                mShareInfo.checkImageUrls();
                if (mShareInfo.getShareMode() > -1) {
                    ShareMedia media = ShareMedia.fromTypeValue(mShareInfo.getShareMode() + "");
                    new ShareDirect(getV().getActivity()).setShareInfo(mShareInfo).setShareListener(mShareListener).share(media);
                } else if (TextUtils.equals("1", mShareInfo.getInsuranceFlag())) {
                    this.getV().showShareDialog(mShareInfo, mShareListener, ShareMedia.WEIXIN, ShareMedia.WEIXIN_CIRCLE);
                } else if (TextUtils.equals("1", mShareInfo.getIsOldShareMode())) {
                    this.getV().showShareWxOrWxCircleDialog(mShareInfo, mShareListener);
                } else {
                    this.getV().showShareDialog(mShareInfo, mShareListener);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public void downloadImage(String url, Bitmap bitmap, boolean share) {

        // Without a bitmap the image is fetched from url first. With one it is shared at once or
        // saved as a PNG named by the MD5 of url, so the same url always maps to the same file
        // name.
        if (ValueUtils.isEmpty(bitmap)) {
            realDownloadImage(url, share);
        } else {
            if (share) {
                if (currentPageFinished()) {
                    return;
                }
                getV().shareSingleImage(url, bitmap);
            } else {
                if (currentPageFinished()) {
                    return;
                }
                String fileName = DESSecret.String2MD5(url);
                BitmapUtil.saveShareQrPic(getV().getActivity(), bitmap, fileName + ".png");
            }

        }
    }

    private void realDownloadImage(String url, boolean share) {
        // The suffix comes from the last path segment: pic.jpeg gives jpeg, and a segment with no
        // dot keeps png.
        String suffix = "png";
        String lastSegment = Uri.parse(url).getLastPathSegment();
        if (lastSegment != null && lastSegment.contains(".")) {
            suffix = lastSegment.substring(lastSegment.lastIndexOf(".") + 1);
        }
        String fileName = DESSecret.String2MD5(url) + "." + suffix;
        // The progress dialog shown in onStart is dismissed in both onError and onComplete.
        DownLoadManager.getInstance().download(url, ShareSingleImageDialog.getShareSinglePicDirPath(), fileName, true, new DownLoadCallBack() {
            @Override
            public void onStart(String source) {
                if (!currentPageFinished()) {
                    IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(getV().getActivity());
                }
            }

            @Override
            public void onProgress(String source, long totalSize, long loadedSize, boolean isComplete) {

            }

            @Override
            public void onError(String source, Throwable error) {
                IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
            }

            @Override
            public void onComplete(String dirPath, String fileName) {
                IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                // dirPath and fileName are joined with no separator, so dirPath must end with one
                // for the exists check to find the download.
                File file = new File(dirPath + fileName);
                if (file.exists()) {
                    // The media scan runs for both share and save, so the image reaches the
                    // gallery either way.
                    notifySystemPhoto(file);
                    if (share) {
                        if (currentPageFinished()) {
                            return;
                        }
                        getV().shareSingleImage(dirPath + fileName, null);
                    } else {
                        ToastUtil.showShort("图片已保存");
                    }
                }
            }

            @Override
            public void onPause(String source) {

            }
        });
    }

    private void notifySystemPhoto(File file) {
        // ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the media scanner to index this one
        // file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        if (currentPageFinished()) {
            return;
        }
        getV().getContext().sendBroadcast(intent);
    }


    //----H5图片分享相关end-----------------------------------------------------------------------

    public String getRefreshUrl() {
        return mRefreshUrl;
    }


    private void doLottry(HashMap<String, String> params) {
        // When the lottery dialog is dismissed, the page's pkRefresh function is called while the
        // page is still live.
        new RedPacketLottryUtil(getActivityContext()).setOnDismissListener(dialog -> {
            if (!currentPageFinished()) {
                getV().loadUrl("javascript:pkRefresh()");
            }
        }).h5Lottry(params);
    }

    public void onCreate() {
        // Paired with onDestroy: the subscription registered here under mBusTag is removed there,
        // and events tagged with mBusTag depend on it being active.
        RxBusManager.subscribeH5(this, this.mBusTag);

    }

    public void onDestroy() {
        RxBusManager.unregisterH5(this);

    }


    /**
     * 如果参数中包含refid，则解码后作为当前页面地址；包含srcid则设置到统计中
     * 当前页面地址为空时，用加载地址生成
     *
     * @param model 跳转协议解析结果
     */
    private void setCurAndSrcidFromParams(ParseParamsModel model) {
        // refid and srcid are read from the parsed model's data; a missing model or data skips
        // straight to the fallback below.
        if (model != null && model.getData() != null) {
            String refId = (String) model.getData().get("refid");
            String srcId = (String) model.getData().get("srcid");
            if (!TextUtils.isEmpty(refId)) {
                try {
                    // refid is URL-safe Base64; when decoding throws on bad input, the raw value
                    // is kept as mCur_H5.
                    if (Base64.decode(refId.getBytes("UTF-8"), Base64.URL_SAFE) != null) {
                        mCur_H5 = new String(Base64.decode(refId.getBytes("UTF-8"), Base64.URL_SAFE));
                    } else {
                        mCur_H5 = refId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCur_H5 = refId;
                }
            }
            if (!TextUtils.isEmpty(srcId)) {
                // srcid becomes the analytics manager's source id.
                UleAnalyticsManager.getsInstance().setSrcid(srcId);
            }
        }

        // If neither refid nor an earlier load set mCur_H5, it is rebuilt from the load_url
        // argument and the srcid of the page's log data.
        if (TextUtils.isEmpty(mCur_H5) && !currentPageFinished()) {
            mCur_H5 = constructUrl(getV().getArguments().getString(PARAM_WEBVIEW_LOAD_URL), (String) getV().logPage().get("srcid"));

        }
    }

    /**
     * url中加上srcid，有ref时再加上base64编码的refid
     *
     * @param url    原始url
     * @param srcid  参数查看 ConstUleSrcid类
     */
    private String constructUrl(String url, String srcid) {
            // Only URLs starting with http (which covers https) and outside the two excluded shop
            // prefixes are tagged; others come back unchanged. srcid is added first, so the ? test
            // for refid sees any query that step added: a URL ending ?a=1 gets &refid=, one
            // without a query gets ?refid=.
            if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))
                    && !url.startsWith("http://shop.example/") && !url.startsWith("https://shop.example/")) {
                url = ConstUleSrcid.getUrlWithSrcid(url, srcid);
                if (!TextUtils.isEmpty(UleAnalyticsLogCommon.getRef())) {
                    try {
                        String refEncode = Base64.encodeToString(UleAnalyticsLogCommon.getRef().getBytes("UTF-8"), 11);
                        if (url.contains("?")) {
                            url += "&refid=" + refEncode;
                        } else {
                            url += "?" + "refid" + "=" + refEncode;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            }

        return url;
    }

    /**
     * 接收跳转到本界面所带的参数
     */
    private void getParamsData() {
        if (currentPageFinished()) {
            return;
        }
        Bundle bundle = getV().getArguments();
        if (ValueUtils.isNotEmpty(bundle)) {

            String title = bundle.getString(PARAM_WEBVIEW_TITLE);
            String reloadUrl = bundle.getString(PARAM_WEBVIEW_RELOAD_URL);
            // A non-empty reload_url is used as given; otherwise load_url is tagged through
            // constructUrl.
            if (TextUtils.isEmpty(reloadUrl)) {
                reloadUrl = constructUrl(bundle.getString(PARAM_WEBVIEW_LOAD_URL), (String) getV().logPage().get("srcid"));
            }

            mRefreshUrl = reloadUrl;
            mCur_H5 = mRefreshUrl;
            // The URL becomes both mRefreshUrl and mCur_H5, jsFunction waits for the first
            // onPageFinished, then the title is set and the page loaded. Without arguments nothing
            // loads.
            jsFuncCallStart = bundle.getString(PARAM_JS_FUNCTION);
            getV().setTitle(title);
            getV().loadUrl(mRefreshUrl);
        }
    }


    public boolean needTitle() {
        if (!currentPageFinished() && ValueUtils.isNotEmpty(getV().getArguments())) {
            // Boolean.valueOf is true only for the string true in any case; a missing or other
            // value gives false.
            return Boolean.valueOf(getV().getArguments().getString(PARAM_WEBVIEW_NEEDTITLE));
        }
        return false;
    }
}
