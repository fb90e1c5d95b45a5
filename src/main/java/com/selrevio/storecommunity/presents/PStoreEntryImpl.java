/*
 * Runs the two login flows of the store-entry page: a quick login keyed by a quickRegisterAuto
 * value, and a one-key login that falls back to the normal login screen. Both login requests
 * derive a key and IV from a fresh token, encrypt the JSON body with that pair, and sign chosen
 * fields into X-Emp headers. The reply's data is then decrypted with the same pair. A successful
 * login stores the user in AppManager, calls getEnterpriseData(false), fetches referral info, and
 * jumps to the next step if the page is still open. In the one-key path, goLoginOnekey asks for
 * the phone-state permission, opens the auth page, and passes the returned token to onekeyLogin.
 */
package com.selrevio.storecommunity.presents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.HMAC1Util;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.App;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.LoginModel;
import com.selrevio.storecommunity.model.ReferralInfoModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.storecommunity.ui.LoginActivity;
import com.selrevio.storecommunity.ui.StoreEntryActivity;
import com.selrevio.storecommunity.utils.NextStepJumpUtil;
import com.selrevio.storecommunity.utils.ShanYanConfigUtils;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Presenter bound to StoreEntryActivity; getV() returns that activity, and currentPageFinished()
 * guards every step that touches it after an asynchronous wait.
 */
public class PStoreEntryImpl extends PBaseHasEnterpriseImpl<StoreEntryActivity> {
    /**
     * 快速登录
     */
    public void h5QuickLogin(String quickRegisterAuto) {
        // Plain request fields before encryption; mobileCode, deviceId and deviceToken all reuse
        // the same sessionID value.
        HashMap<String, String> map = new HashMap<>();
        map.put("marketID", AppManager.getAppManager().appinfo.marketId);
        map.put("appKey", AppManager.getAppManager().appinfo.appKey);
        map.put("mobileCode", AppManager.getAppManager().appinfo.sessionID);
        map.put("deviceId", AppManager.getAppManager().appinfo.sessionID);
        map.put("deviceToken", AppManager.getAppManager().appinfo.sessionID);
        map.put("quickRegisterAuto", quickRegisterAuto);
        // Set before the try block so that if token or key derivation throws, the request is still
        // sent, with an empty body string and null signature headers.
        byte[] loginKey = new byte[]{};
        byte[] loginIv = new byte[]{};
        String emptyval = "";
        SortedMap<String, String> signmap = null;
        try {
            String token = EncryptUtils.getToken();
            String timestamp = String.valueOf(System.currentTimeMillis());
            loginKey = CalcKeyIvUtils.getLoginKey(token);
            loginIv = CalcKeyIvUtils.getLoginIv(token);
            // TreeMap keeps the signed fields in key order (QUICK_REGISTER_AUTO, X-EMP-TIMESTAMP,
            // X-EMP-TOKEN), so the signature input does not depend on insertion order.
            SortedMap<String, Object> lastmap = new TreeMap<>();
            lastmap.put("QUICK_REGISTER_AUTO", quickRegisterAuto);
            lastmap.put("X-EMP-TIMESTAMP", timestamp);
            lastmap.put("X-EMP-TOKEN", token);
            emptyval = new Gson().toJson(map);
            // The body is the map's JSON encrypted with the login key and IV; the reply's data
            // field is decrypted later with this same pair.
            emptyval = EncryptUtils.getEncodeParam(emptyval, loginKey, loginIv);
            // The signature covers only lastmap's fields, not the encrypted body.
            String sign = EncryptUtils.getFeedbackSign(loginKey, lastmap);
            signmap = new TreeMap<>();
            signmap.put("X-Emp-Signature", sign);
            signmap.put("X-Emp-Timestamp", timestamp);
            signmap.put("X-Emp-Token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Effectively final copies, because loginKey and loginIv are reassigned in the try block
        // and so cannot be captured by the anonymous subscriber.
        byte[] finalLoginKey = loginKey;
        byte[] finalLoginIv = loginIv;
        // The call yields the raw Retrofit Response so that onNext can read the X-Emp-Token
        // response header as well as the body.
        Api.getYlxdApiServer().loginByCopy(signmap, emptyval)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<Response<LoginModel>>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(Response<LoginModel> t) {
                        // The session token comes from the response header, not the body; it is
                        // stored on the user at setToken below.
                        String token = t.headers().get("X-Emp-Token");
                        try {
                            // A null body is dropped without any toast.
                            if (ValueUtils.isNotEmpty(t.body())) {
                                if ("0000".equals(t.body().getCode())) {
                                    String userInfo = AESUtils.decode(new String(finalLoginKey), finalLoginIv, t.body().getData());

                                    Logger.i("userInfo is " + userInfo);

                                    UserInfo userInfo1 = new Gson().fromJson(userInfo, UserInfo.class);

                                    // If the decrypted data parses to null, nothing is stored and
                                    // no jump happens.
                                    if (ValueUtils.isNotEmpty(userInfo1)) {
                                        userInfo1.setToken(token);
                                        // The user must be stored before getReferralByUsrId runs,
                                        // because its callback reads getUserInfo() and writes the
                                        // referral info back onto that object.
                                        AppManager.getAppManager().setUserInfo(userInfo1);
                                        AppManager.getAppManager().addOrganizationTopic(userInfo1.getOrgProvince(), userInfo1.getOrgCity(), userInfo1.getOrgArea());
                                        getEnterpriseData(false);
                                        getReferralByUsrId(token, userInfo1.getUsrOnlyid());
                                        // The page may have closed during the request; the user is
                                        // still stored, but no navigation is started.
                                        if (!currentPageFinished()) {
                                            NextStepJumpUtil.goAfterLogin((Activity) getV(), NextStepJumpUtil.getNextStepModel((Activity) getV()));
                                        }
                                        // The user name is saved under the key user_name after the
                                        // jump has been started.
                                        AppManager.mAppSpUserUtils.put("user_name", userInfo1.getUsrName());
                                    }
                                } else {
                                    ToastUtil.showShort(t.body().getMessage());
                                }
                            }

                        } catch (Exception e) {
                            // Any decrypt or JSON parse failure ends here and shows the generic
                            // network-error toast.
                            e.printStackTrace();
                            ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        }
                    }
                });

    }

    /**
     * 查询用户推荐关系
     */
    private void getReferralByUsrId(String token, String usrOnlyId) {
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // Unlike the login calls, this key comes from getKey(token, timestamp), so it changes
            // with every timestamp; the same timestamp is sent in the header so both sides use
            // matching inputs.
            byte[] theKey = CalcKeyIvUtils.getKey(token, timestamp);

            SortedMap<String, Object> lastmap = new TreeMap<>();
            lastmap.put("X-EMP-TIMESTAMP", timestamp);
            lastmap.put("X-EMP-TOKEN", token);
            // The user id is part of the signed fields but is not sent as a header.
            lastmap.put("X-EMP-U", usrOnlyId);
            String sign = EncryptUtils.getFeedbackSign(theKey, lastmap);

            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Emp-Token", token);
            headerMap.put("X-Emp-Signature", sign);
            headerMap.put("X-Emp-Timestamp", timestamp);


            Api.getYlxdApiServer().getReferralByUsrId(headerMap)
                    .compose(RxApiUtil.defaultTransformerWithoutLife())
                    .subscribe(new ApiSubscriber<ReferralInfoModel>() {
                        // Failures are ignored; the stored user simply keeps no referral info.
                        @Override
                        public void onError(ResponseThrowable throwable) {

                        }

                        @Override
                        public void onNext(ReferralInfoModel t) {
                            if ("0000".equalsIgnoreCase(t.getCode())) {
                                // Loads the stored user, sets the referral data on it, and saves
                                // it back; this relies on the login callback having already called
                                // setUserInfo.
                                UserInfo userInfo = AppManager.getAppManager().getUserInfo();
                                userInfo.setReferralInfo(t.getData());
                                AppManager.getAppManager().setUserInfo(userInfo);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts one-key login; CheckResult is suppressed because the subscription returned by
     * subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    public void goLoginOnekey() {
        if (currentPageFinished()) {
            return;
        }

        RxPermissions permissions = new RxPermissions(getV());
        PStoreEntryImpl impl = this;
        // The lambda ignores the granted flag, so the flow goes on whether the permission is
        // granted or denied.
        permissions.request("android.permission.READ_PHONE_STATE")
                .subscribe(aBoolean -> {

                    // Checked again because the permission result arrives asynchronously, after
                    // the page may have closed.
                    if (impl.currentPageFinished()) {
                        return;
                    }

                    IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(impl.getV());
                    // goLoginNormal is passed into the auth-page theme so that the page can switch
                    // to the normal login screen.
                    OneKeyLoginManager.getInstance().setAuthThemeConfig(ShanYanConfigUtils.getCJSConfig(App.getInstance(), impl::goLoginNormal));
                    OneKeyLoginManager.getInstance().openLoginAuth(false, (code, result) -> {

                        // Both listeners dismiss the dialog shown above, so it closes whether
                        // opening fails or the user acts on the page.
                        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                        //拉起授权页失败时改走普通登录
                        if (code != 1000) {
                            impl.goLoginNormal();
                        }
                        Logger.i("getAuthCode=" + code + "result=" + result);
                    }, (code, result) -> {
                        //隐藏加载
                        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                        Logger.i("点击一键登录code=" + code);
                        //执行自己的登录请求
                        if (code == 1000) {
                            try {
                                // Only the token field of the JSON result is used; a missing or
                                // empty token, or a parse error, falls through to closing the auth
                                // page without logging in.
                                JSONObject jsonObject = new JSONObject(result);
                                String onekeyToken = jsonObject.optString("token");
                                if (!TextUtils.isEmpty(onekeyToken)) {
                                    // Returns without closing the auth page; onekeyLogin closes it
                                    // once the server replies.
                                    impl.onekeyLogin(onekeyToken);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            impl.closeAuthActivity();
                        } else if (code == 1011) {
                            impl.closeAuthActivity();
                        } else {
                            ToastUtil.showShort("一键登录失败");
                            impl.closeAuthActivity();
                        }
                    });
                });
    }

    /**
     * 原去登录页面
     */
    private void goLoginNormal() {

        // Guard so no login screen is launched from a page that has already closed.
        if (currentPageFinished()) {
            return;
        }

        // The next-step model is passed on so LoginActivity can continue to the same destination
        // after a normal login.
        Router.newIntent(getV())
                .to(LoginActivity.class)
                .putParcelable("jump_next_step_key", NextStepJumpUtil.getNextStepModel(getV()))
                .launch();
    }

    /**
     * Exchanges a one-key token for a session. It works like h5QuickLogin, but signs ONEKEYTOKEN,
     * X-EMP-TIMESTAMP and X-EMP-TOKEN with HMAC-SHA1 directly, and closes the auth page after any
     * reply or error.
     */
    private void onekeyLogin(String onekeyToken) {
        byte[] loginKey = new byte[]{};
        byte[] loginIv = new byte[]{};
        String emptyval = "";
        SortedMap<String, String> signmap = null;

        // Comma-joined key=value pairs, for example
        // "deviceId=…,deviceType=android,…,screenResolution=1080*1920", with width before height.
        String remark = "deviceId=" + AppManager.getAppManager().appinfo.sessionID + ","
                + "deviceType=android" + ","
                + "versionCode=" + AppManager.getAppManager().appinfo.versionCode + ","
                + "markId=" + AppManager.getAppManager().appinfo.marketId + ","
                + "deviceModel=" + AppManager.getAppManager().dev.deviceInfo.getOS_MODEL() + ","
                + "deviceVersion_Release=" + AppManager.getAppManager().dev.deviceInfo.getOS_VERSION_RELEASE() + ","
                + "screenResolution=" + AppManager.getAppManager().dev.deviceInfo.getDisplayWidth() + "*" + AppManager.getAppManager().dev.deviceInfo.getDisplayHeight();


        HashMap<String, String> map = new HashMap<>();
        map.put("onekeyToken", onekeyToken);
        map.put("remark", remark);
        map.put("channel", "mobile");

        try {
            String token = EncryptUtils.getToken();
            String timestamp = String.valueOf(System.currentTimeMillis());
            loginKey = CalcKeyIvUtils.getLoginKey(token);
            loginIv = CalcKeyIvUtils.getLoginIv(token);
            SortedMap<String, Object> lastmap = new TreeMap<>();
            lastmap.put("X-EMP-TOKEN", token);
            lastmap.put("ONEKEYTOKEN", onekeyToken);
            lastmap.put("X-EMP-TIMESTAMP", timestamp);
            byte[] signKey;
            if (ValueUtils.isEmpty(loginKey)) {
                signKey = "".getBytes();
            } else {
                signKey = loginKey;
            }
            // The HMAC key is the login key read as a string, and the signed text is built from
            // the sorted lastmap.
            String sign = HMAC1Util.doHMACSha1(new String(signKey), HMAC1Util.generateSignStr(lastmap));
            emptyval = new Gson().toJson(map);
            emptyval = EncryptUtils.getEncodeParam(emptyval, loginKey, loginIv);
            signmap = new TreeMap<>();
            signmap.put("X-Emp-Signature", sign);
            signmap.put("X-Emp-Timestamp", timestamp);
            signmap.put("X-Emp-Token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] finalLoginKey = loginKey;
        byte[] finalLoginIv = loginIv;
        Api.getYlxdApiServer().oneKeyLogin(signmap, emptyval)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<Response<LoginModel>>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        closeAuthActivity();
                    }

                    @Override
                    public void onNext(Response<LoginModel> t) {

                        try {
                            String token = t.headers().get("X-Emp-Token");
                            if (ValueUtils.isNotEmpty(t.body())) {
                                if ("0000".equals(t.body().getCode())) {
                                    Logger.e(t.body().getCode());
                                    String userInfo = AESUtils.decode(new String(finalLoginKey), finalLoginIv, t.body().getData());

                                    Logger.i("userInfo is " + userInfo);

                                    UserInfo user = new Gson().fromJson(userInfo, UserInfo.class);
                                    user.setToken(token);
                                    AppManager.getAppManager().setUserInfo(user);
                                    AppManager.getAppManager().addOrganizationTopic(user.getOrgProvince(), user.getOrgCity(), user.getOrgArea());
                                    getEnterpriseData(false);
                                    getReferralByUsrId(token, user.getUsrOnlyid());
                                    if (!currentPageFinished()) {
                                        NextStepJumpUtil.goAfterLogin((Activity) getV(), NextStepJumpUtil.getNextStepModel((Activity) getV()));
                                    }
                                } else if ("70520".equals(t.body().getCode()) || "70407".equals(t.body().getCode())) {
                                    ToastUtil.showShort("邮乐优鲜现暂停开放注册\n您可联系邮乐优鲜用户推荐邀请，即可开通。");
                                } else {
                                    ToastUtil.showShort(t.body().getMessage());
                                }
                            }

                        } catch (Exception e) {
                            // Failures here are only printed, with no toast, unlike the
                            // quick-login path.
                            e.printStackTrace();
                        }
                        // Runs after every reply, successful or not, so the auth page closes after
                        // any jump has already been launched.
                        closeAuthActivity();
                    }
                });
    }

    /**
     * Closes the one-key auth page through the SDK singleton. It is called at each end of the
     * one-key flow except the fallback to normal login and a successful token handoff.
     */
    private void closeAuthActivity() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }
}
