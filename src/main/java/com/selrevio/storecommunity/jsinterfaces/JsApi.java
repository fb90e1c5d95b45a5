/*
 * Exposes native operations to pages loaded in a WebView. Each annotated method takes a payload
 * from JavaScript, logs it, usually parses its string form with Gson into a title or action model,
 * and forwards the result to the PWebViewImpl presenter given at construction. Several action
 * methods first check the app's versionCode held by AppManager and drop the call when it falls
 * outside a min/max window carried in the payload. Methods that take a CompletionHandler answer
 * JavaScript later through that handler. A few methods skip the presenter and start activities or
 * query payment and alarm managers directly.
 */
package com.selrevio.storecommunity.jsinterfaces;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.model.JsNativeModel;
import com.selrevio.storecommunity.model.JsNativeTitle;
import com.selrevio.storecommunity.model.NativeUserInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PWebViewImpl;
import com.selrevio.storecommunity.redpacket.RedPacketNotificationManager;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import org.json.JSONException;

import wendu.dsbridge.CompletionHandler;

public class JsApi {

    /**
     * Receives every forwarded request; each method that uses it checks it for null first and
     * silently drops the call when it is missing.
     */
    private PWebViewImpl pWebViewImpl;

    public JsApi(PWebViewImpl pWebViewImpl) {
        this.pWebViewImpl = pWebViewImpl;
    }


    /***
     * 标题栏样式调整
     * */
    @JavascriptInterface
    public void setNativeTitle(Object object) throws JSONException {
        // JavaScript may call with no argument, so a null payload is ignored before toString() is
        // used for logging and parsing.
        if (object == null) return;
        Logger.i("JsApi setNativeTitle " + object.toString());
        Gson gson = new Gson();
        // The payload's string form is parsed as JSON into the title model; if parsing yields
        // null, for example from empty input, nothing is forwarded.
        JsNativeTitle jsNativeTitle = gson.fromJson(object.toString(), JsNativeTitle.class);
        if (null != pWebViewImpl && null != jsNativeTitle) {
            pWebViewImpl.onJsSetNativeTitle(jsNativeTitle);
        }
    }

    /***
     * 标题栏左键事件设置
     * */
    @JavascriptInterface
    public void setLeftNative(Object object) throws JSONException {
        if (object == null) return;
        Logger.i("JsApi setLeftNative " + object.toString());
        Gson gson = new Gson();
        JsNativeTitle jsNativeTitle = gson.fromJson(object.toString(), JsNativeTitle.class);
        if (null != pWebViewImpl && null != jsNativeTitle) {
            // Only the left-icon value reaches the presenter; any other title fields in the
            // payload are parsed but not used here.
            pWebViewImpl.onJsSetLeftAction(jsNativeTitle.getLeftIcon());
        }
    }


    /***
     * 获取所有可用于可付款SE卡片信息
     * */
    @JavascriptInterface
    public void getSEPayInfo(Object object, final CompletionHandler<String> handler) {
        Logger.i("JsApi getSEPayInfo");
        // Bridge methods are called on a WebView background thread, so the payment query is posted
        // to the main looper; this method returns at once and the answer reaches JavaScript later
        // through handler.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(() -> {
            try {
                if (pWebViewImpl != null && pWebViewImpl.getActivityContext() != null) {
                    // The query needs the activity context; when the presenter or its context is
                    // null, nothing is queried and handler is never completed.
                    UPPayAssistEx.getSEPayInfo(pWebViewImpl.getActivityContext(), new UPQuerySEPayInfoCallback() {

                        @Override
                        public void onResult(String SEName, String seType, int cardNumbers, Bundle extraInfo) {
                            Logger.d("{\"SEName\":\"" + SEName + "\",\"seType\":\"" + seType + "\",\"cardNumbers\":\"" + cardNumbers + "\"}");
                            if (null != handler) {
                                // The reply is hand-built JSON in which cardNumbers is quoted as a
                                // string; for example SEName "A", seType "01" and 2 cards give
                                // {"SEName":"A","seType":"01","cardNumbers":"2"}.
                                handler.complete("{\"SEName\":\"" + SEName + "\",\"seType\":\"" + seType + "\",\"cardNumbers\":\"" + cardNumbers + "\"}");
                            }
                        }

                        @Override
                        public void onError(String SEName, String seType, String errorCode, String errorDesc) {
                            Logger.d("{\"SEName\":\"" + SEName + "\",\"seType\":\"" + seType + "\",\"errorCode\":\"" + errorCode + "\",\"errorDesc\":\"" + errorDesc + "\"}");
                            if (null != handler) {
                                // The error reply keeps SEName and seType but carries errorCode
                                // and errorDesc instead of cardNumbers, so the page can tell the
                                // outcomes apart by which keys are present.
                                handler.complete("{\"SEName\":\"" + SEName + "\",\"seType\":\"" + seType + "\",\"errorCode\":\"" + errorCode + "\",\"errorDesc\":\"" + errorDesc + "\"}");
                            }
                        }
                    });
                }
            } catch (Exception e) {

            }
        });


    }

    /***
     * 支付样式回调调整
     * */
    @JavascriptInterface
    public void uleNativePay(Object object, CompletionHandler<String> handler) {
        if (object == null) return;
        Logger.i("JsApi uleNativePay " + object.toString());
        if (null != pWebViewImpl) {
            // Unlike the other actions, the payload is passed on unparsed together with handler;
            // this method never completes handler itself, so any reply comes from the presenter.
            pWebViewImpl.onJsPay(object, handler);
        }
    }

    /***
     * 通用action
     * */
    @JavascriptInterface
    public void generalAction(Object object) throws JSONException {
        if (object == null) return;
        Logger.i("JsApi generalAction " + object.toString());
        Gson gson = new Gson();
        // No version window and no android_action check are applied here, unlike jumpWithCallBack
        // and the other action methods below.
        JsNativeModel jsNativeModel = gson.fromJson(object.toString(), JsNativeModel.class);
        if (null != pWebViewImpl && null != jsNativeModel) {
            pWebViewImpl.onJsAction(jsNativeModel);
        }
    }


    /***
     * 通用跳转action 带回调
     * */
    @JavascriptInterface
    public void jumpWithCallBack(Object object) throws JSONException {
        if (object == null) return;
        Logger.i("JsApi jumpWithCallBack " + object.toString());
        Gson gson = new Gson();
        JsNativeModel jsNativeModel = gson.fromJson(object.toString(), JsNativeModel.class);
        // A null model is logged and dropped here, before any version or action checks read its
        // fields.
        if (jsNativeModel == null) {
            Logger.i("JsApi jumpWithCallBack jsNativeModel == null");
            return;
        }

        //检测版本号
        if (!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())) {
            //此原生作了版本限制
            if (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                    || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion()))) {
                // Reached when versionCode lies outside the inclusive window. The window applies
                // only when both minversion and maxversion are non-empty; each is passed through
                // UtilTools.getVersionInterval and then ValueUtils.parseInt. For example, bounds
                // that parse to 300 and 310 accept codes 300 through 310 and reject 311. If only
                // one bound is given, no check is made.
                Logger.i("jumpWithCallBack 版本号限制区间[" + jsNativeModel.getMinversion() + "," + jsNativeModel.getMaxversion() + "]");
                return;
            }
        }
        // A request without android_action is dropped silently, even after it passes the version
        // window.
        if (TextUtils.isEmpty(jsNativeModel.getAndroid_action())) return;
        if (null != pWebViewImpl && null != jsNativeModel) {
            pWebViewImpl.onJsJumpWithCallBack(jsNativeModel);
        }
    }

    /***
     * 导出通讯录信息
     * */
    @JavascriptInterface
    public void uleContact(Object object) throws JSONException {
        if (object == null) return;
        Logger.i("JsApi uleContact " + object.toString());
        Gson gson = new Gson();
        JsNativeModel jsNativeModel = gson.fromJson(object.toString(), JsNativeModel.class);
        if (jsNativeModel == null) {
            Logger.i("JsApi uleContact jsNativeModel == null");
            return;
        }

        //检测版本号
        if (!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())) {
            //此原生作了版本限制
            if (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                    || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion()))) {
                // The same inclusive version window as in jumpWithCallBack; a rejected call only
                // logs the bounds.
                Logger.i("uleContact 版本号限制区间[" + jsNativeModel.getMinversion() + "," + jsNativeModel.getMaxversion() + "]");
                return;
            }
        }
        if (TextUtils.isEmpty(jsNativeModel.getAndroid_action())) return;

        if (null != pWebViewImpl && null != jsNativeModel) {
            // Reached only for a non-null model that has an android_action and passes any version
            // window; the contact upload itself is left to the presenter.
            pWebViewImpl.onUploadContacts(jsNativeModel);
        }
    }

    /***
     * 用户信息同步
     * */
    @JavascriptInterface
    public void getNativeUserInfo(Object object) throws JSONException {
        if (object == null) return;
        Logger.i("JsApi getNativeUserInfo " + object.toString());
        Gson gson = new Gson();
        JsNativeModel jsNativeModel = gson.fromJson(object.toString(), JsNativeModel.class);
        if (jsNativeModel == null) {
            Logger.i("JsApi getNativeUserInfo jsNativeModel == null");
            return;
        }

        //检测版本号
        if (!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())) {
            //此原生作了版本限制
            if (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                    || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion()))) {
                Logger.i("getNativeUserInfo 版本号限制区间[" + jsNativeModel.getMinversion() + "," + jsNativeModel.getMaxversion() + "]");
                return;
            }
        }
        if (TextUtils.isEmpty(jsNativeModel.getAndroid_action())) return;

        UserInfo user = AppManager.getAppManager().getUserInfo();
        // The user's image URL falls back to Config.getUserDefIcon() when it is empty, so the page
        // gets the default icon instead of a blank avatar; station name, user id and mobile number
        // are copied as they are.
        NativeUserInfo userModel = new NativeUserInfo(TextUtils.isEmpty(user.getImageUrl()) ? Config.getUserDefIcon() : user.getImageUrl(), user.getStationName(), user.getUsrOnlyid(), user.getMobileNumber());
        String userjson = new Gson().toJson(userModel);
        if (null != pWebViewImpl && null != jsNativeModel) {
            // The serialized user JSON is handed over together with the payload's android_action
            // string; this method does not reply through any CompletionHandler.
            pWebViewImpl.onJsNativeUserInfo(userjson, jsNativeModel.getAndroid_action());
        }
    }


    /***
     * 设置H5 本地推送消息接口
     * */
    @JavascriptInterface
    public void setH5Alarms(Object object,CompletionHandler<String> handler) throws JSONException {
        // Payload, handler and presenter are all required; if any is missing the method returns
        // without completing handler, so the page gets no reply.
        if (object == null) return;
        if (handler == null) return;
        if (pWebViewImpl == null) return;
        Logger.i("setH5Alarms " + object.toString());
        // Scheduling is delegated to the RedPacketNotificationManager singleton with the raw JSON
        // string and handler, so the reply to JavaScript comes from that manager.
        RedPacketNotificationManager.getInstance().setH5Alarms(pWebViewImpl.getActivityContext(),object.toString(),handler);
    }

    /***
     * 取消H5 本地推送消息接口
     * */
    @JavascriptInterface
    public void cancelH5Alarms(Object object) throws JSONException {
        // The payload is ignored and may be null; the call is forwarded with no arguments.
        RedPacketNotificationManager.getInstance().cancelH5Alarms();
    }

    /***
     * 获取H5 本地推送消息接口
     * */
    @JavascriptInterface
    public void getH5AlarmsStatus(Object object,CompletionHandler<String> handler) throws JSONException {
        // The default "false" ensures the page still gets an answer for a null payload; the reply
        // is always the string "true" or "false", not a boolean.
        String ret="false";
        if (object != null) {
            Logger.i("getH5AlarmsStatus " + object.toString());
            boolean result=RedPacketNotificationManager.getInstance().getH5AlarmsStatus(object.toString());
            if(result){
                ret="true";
            }
        }
        Logger.i("getH5AlarmsStatus ret " + ret);
        if (null != handler) {
            handler.complete(ret);
        }
    }

    /***
     * 通用添加宝贝功能
     * */
    @JavascriptInterface
    public void addOwnGoodsAction(Object object) throws JSONException {
        // The payload is never read here; only a non-null presenter is needed.
        if (pWebViewImpl != null) {
            Intent intent =new Intent();
            // Explicit intent naming another app's activity by package and class; the fixed JSON
            // string is nested in a Bundle under "jump_action_push", and that Bundle goes under
            // the "bundle" extra.
            intent.setClassName("com.norvavel.ule.seller", "com.norvavel.ule.seller.acty.CallHandlerActivity");
            Bundle bundle=new Bundle();
            String jsonBundle="{\"msgparam\":\"acty.PrdPublishActy\"}";
            bundle.putString("jump_action_push", jsonBundle);
            intent.putExtra("bundle",bundle);

            // resolveActivity with flags 0 returns null when no activity matches, which is used to
            // tell whether the target app is installed.
            if(pWebViewImpl.getActivityContext().getPackageManager().resolveActivity(intent, 0) != null){
                //有此APP
                pWebViewImpl.getActivityContext().startActivity(intent);
            }else{
                //没有此APP
                Intent intentUrl= new Intent("android.intent.action.VIEW");
                // When the app is absent, the URI from Config.getSellerUriStr() is opened with
                // ACTION_VIEW instead.
                intentUrl.setData(Uri.parse(Config.getSellerUriStr()));
                pWebViewImpl.getActivityContext().startActivity(intentUrl);
            }

        }
    }

    /***
     * 优乐配通用action
     * */
    @JavascriptInterface
    public void jumpYzgApp(Object object) throws JSONException {
        if (object == null) return;
        Logger.i("JsApi jumpYzgApp " + object.toString());
        Gson gson = new Gson();
        JsNativeModel jsNativeModel = gson.fromJson(object.toString(), JsNativeModel.class);
        if (jsNativeModel == null) {
            Logger.i("JsApi jumpYzgApp jsNativeModel == null");
            return;
        }
        //检测版本号
        if (!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())) {
            //此原生作了版本限制
            if (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                    || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion()))) {
                // The current versionCode is logged next to the rejected bounds to help explain
                // why the jump was skipped.
                Logger.i("versionCode:" + AppManager.getAppManager().appinfo.versionCode);
                Logger.i("jumpYzgApp 版本号限制区间[" + jsNativeModel.getMinversion() + "," + jsNativeModel.getMaxversion() + "]");
                return;
            }
        }
        // Unlike the other action methods, an empty android_action does not stop the jump; it only
        // leaves the "JumpAction" extra unset.
        if (pWebViewImpl != null) {

            //去往优乐配
            Intent intent =new Intent();
            intent.setClassName("com.norvavel.postseller", "com.norvavel.postseller.ui.StartAppActivity");
            if(!TextUtils.isEmpty(jsNativeModel.getAndroid_action())){
                intent.putExtra("JumpAction",jsNativeModel.getAndroid_action());
            }
            // If the target activity does not resolve and the payload has no downloadUrl, neither
            // branch runs and nothing happens.
            if(pWebViewImpl.getActivityContext().getPackageManager().resolveActivity(intent, 0) != null){
                //有此APP
                pWebViewImpl.getActivityContext().startActivity(intent);
            }else if(!TextUtils.isEmpty(jsNativeModel.getDownloadUrl())){
                //没有此APP
                Intent intentUrl= new Intent("android.intent.action.VIEW");
                // The download URL from the payload is opened with ACTION_VIEW, leaving the choice
                // of handler to the system.
                intentUrl.setData(Uri.parse(jsNativeModel.getDownloadUrl()));
                pWebViewImpl.getActivityContext().startActivity(intentUrl);
            }

        }
    }




    /***
     * 获取经纬度
     * */
    @JavascriptInterface
    public void getCurrentCoordinate(Object object) throws JSONException {
        if (object == null) return;
        Logger.i("JsApi getCurrentCoordinate " + object.toString());
        Gson gson = new Gson();
        JsNativeModel jsNativeModel = gson.fromJson(object.toString(), JsNativeModel.class);
        if (jsNativeModel == null) {
            Logger.i("JsApi getCurrentCoordinate jsNativeModel == null");
            return;
        }

        //检测版本号
        if (!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())) {
            //此原生作了版本限制
            if (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                    || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion()))) {
                Logger.i("versionCode:" + AppManager.getAppManager().appinfo.versionCode);
                Logger.i("getCurrentCoordinate 版本号限制区间[" + jsNativeModel.getMinversion() + "," + jsNativeModel.getMaxversion() + "]");
                return;
            }
        }
        // As in jumpWithCallBack, the call goes on only when android_action is present.
        if (TextUtils.isEmpty(jsNativeModel.getAndroid_action())) return;
        if (null != pWebViewImpl && null != jsNativeModel) {
            // Fetching and returning the coordinates is left to the presenter, which receives the
            // whole model.
            pWebViewImpl.onUploadCoordinate(jsNativeModel);
        }
    }


    /***
     * 获取位置区域码
     * */
    @JavascriptInterface
    public void getCurrentCityCode(Object object) throws JSONException {
        if (object == null) return;
        Logger.i("JsApi getCurrentCityCode " + object.toString());
        Gson gson = new Gson();
        JsNativeModel jsNativeModel = gson.fromJson(object.toString(), JsNativeModel.class);
        if (jsNativeModel == null) {
            Logger.i("JsApi getCurrentCityCode jsNativeModel == null");
            return;
        }

        //检测版本号
        if (!TextUtils.isEmpty(jsNativeModel.getMinversion()) && !TextUtils.isEmpty(jsNativeModel.getMaxversion())) {
            //此原生作了版本限制
            if (AppManager.getAppManager().appinfo.versionCode < ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMinversion()))
                    || AppManager.getAppManager().appinfo.versionCode > ValueUtils.parseInt(UtilTools.getVersionInterval(jsNativeModel.getMaxversion()))) {
                Logger.i("versionCode:" + AppManager.getAppManager().appinfo.versionCode);
                Logger.i("getCurrentCityCode 版本号限制区间[" + jsNativeModel.getMinversion() + "," + jsNativeModel.getMaxversion() + "]");
                return;
            }
        }
        // Same gatekeeping as getCurrentCoordinate: the model must be non-null, inside any version
        // window, and carry android_action.
        if (TextUtils.isEmpty(jsNativeModel.getAndroid_action())) return;
        if (null != pWebViewImpl && null != jsNativeModel) {
            // The presenter gets the full model, including android_action.
            pWebViewImpl.getCurrentCityCode(jsNativeModel);
        }
    }


    /**
     * 消息语音提示
     */
    @JavascriptInterface
    public void callChatVoice(Object object) {
        // The payload is only logged; it must be non-null, but its contents do not affect the
        // sound hint.
        if (object == null) return;
        Logger.i("JsApi callChatVoice " + object.toString());
        if (null != pWebViewImpl) {
            pWebViewImpl.onJsMessageSoundHint();
        }
    }



}
