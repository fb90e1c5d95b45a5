/*
 * Handles login for the login screen by password or SMS code, and requests the SMS code. Each
 * request is signed with a fresh token and timestamp, and its parameters are encrypted with a key
 * and IV derived from that token. On success, the AES-encrypted user data in the response is
 * decrypted with the same key and IV. The user is then saved with the token from the response
 * header, and the app subscribes to push topics for the user's organization. Enterprise data and
 * referral info are then fetched, and the screen moves to the next step.
 */
package com.selrevio.storecommunity.presents;

import android.app.Activity;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.LoginModel;
import com.selrevio.storecommunity.model.ReferralInfoModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.storecommunity.ui.LoginActivity;
import com.selrevio.storecommunity.utils.NextStepJumpUtil;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import retrofit2.Response;

/**
 * 登录界面的相关接口
 */
public class PLoginImpl extends PBaseHasEnterpriseImpl<LoginActivity> {

    /**
     * 通过密码登录
     *
     * @param username
     * @param password
     */
    public void doLoginByPwd(final String username, String password) {

        // These start empty so the final copies below always exist. If anything in the try block
        // throws, they stay empty, sortedMap stays null, and the request is still sent.
        byte[] key = new byte[0], iv = new byte[0];
        String token;

        // A comma-separated key=value string of device and app details, for example
        // "deviceId=…,deviceType=android,…,screenResolution=1080*1920", with width before height.
        String remark = "deviceId=" + AppManager.getAppManager().appinfo.sessionID + ","
                + "deviceType=android" + ","
                + "versionCode=" + AppManager.getAppManager().appinfo.versionCode + ","
                + "markId=" + AppManager.getAppManager().appinfo.marketId + ","
                + "deviceModel=" + AppManager.getAppManager().dev.deviceInfo.getOS_MODEL() + ","
                + "deviceVersion_Release=" + AppManager.getAppManager().dev.deviceInfo.getOS_VERSION_RELEASE() + ","
                + "screenResolution=" + AppManager.getAppManager().dev.deviceInfo.getDisplayWidth() + "*" +
                AppManager.getAppManager().dev.deviceInfo.getDisplayHeight();

        // These fields are turned into JSON and then encrypted into paramCode; they are never sent
        // in plain text.
        Map<String, String> param = new HashMap<>();
        param.put("loginName", username);
        param.put("password", password);
        param.put("remark", remark);
        param.put("channel", "mobile");
        String paramCode = "";
        SortedMap<String, String> sortedMap = null;

        try {
            // A fresh token for each login. The login key and IV are derived from it, so the same
            // key and IV later decrypt the response.
            token = EncryptUtils.getToken();
            String timeStamp = String.valueOf(System.currentTimeMillis());
            key = CalcKeyIvUtils.getLoginKey(token);
            iv = CalcKeyIvUtils.getLoginIv(token);
            // The password-login signature covers the username, password, key, token and
            // timestamp.
            String signatureTemp = EncryptUtils.getLoginSign(username, password, key, token, timeStamp);
            paramCode = new Gson().toJson(param);
            paramCode = EncryptUtils.getEncodeParam(paramCode, key, iv);

            // The headers carry the same token and timestamp that went into the signature.
            sortedMap = new TreeMap<>();
            sortedMap.put("X-Emp-Signature", signatureTemp);
            sortedMap.put("X-Emp-Timestamp", timeStamp);
            sortedMap.put("X-Emp-Token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The anonymous subscriber can only capture final values, so the key and IV are copied
        // here.
        final byte[] finalKey = key;
        final byte[] finalIv = iv;
        Api.getYlxdApiServer().login(sortedMap, paramCode).compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new ApiSubscriber<Response<LoginModel>>() {
            @Override
            public void onError(ResponseThrowable t) {
                ToastUtil.showShort(R.string.net_error_please_try_again_later);
            }

            @Override
            public void onNext(Response<LoginModel> model) {
                // The session token comes from the response header, not the body, and is stored on
                // the user for later signed requests.
                String headerToken = model.headers().get("X-Emp-Token");
                try {
                    if (ValueUtils.isNotEmpty(model.body())) {
                        if ("0000".equals(model.body().getCode())) {
                            // The data field is AES-encrypted with this request's key and IV. The
                            // key bytes are turned into a String with the platform default
                            // charset.
                            String s = AESUtils.decode(new String(finalKey), finalIv, model.body().getData());
                            Logger.i("userInfo is " + s);
                            UserInfo userInfo = new Gson().fromJson(s, UserInfo.class);
                            if (ValueUtils.isNotEmpty(userInfo)) {
                                // 设置token
                                userInfo.setToken(headerToken);
                                //保存用户信息
                                AppManager.getAppManager().setUserInfo(userInfo);
                                // 设置推送
                                AppManager.getAppManager().addOrganizationTopic(userInfo.getOrgProvince(),
                                        userInfo.getOrgCity(), userInfo.getOrgArea());

                                // 请求推荐企业并保存数据
                                getEnterpriseData(false);
                                // 获取引荐人信息
                                getReferralByUsrId(headerToken, userInfo.getUsrOnlyid());
                                // Navigation happens only if the login activity has not finished
                                // while the request ran.
                                if (!currentPageFinished()) {
                                    // 跳转到下一步
                                    NextStepJumpUtil.goAfterLogin((Activity) getV(),
                                            NextStepJumpUtil.getNextStepModel((Activity) getV()));
                                }
                            }
                            //保存用户名
                            AppManager.mAppSpUserUtils.put("user_name", username);
                        } else {
                            ToastUtil.showShort(model.body().getMessage());
                        }
                    }
                } catch (Exception e) {
                    // Decryption or JSON errors end up here with only a stack trace, and the user
                    // sees no message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 通过验证码登录
     *
     * @param username
     * @param verificationCode
     */
    public void doLoginByVerificationCode(String username, String verificationCode) {
        // Same setup as password login. If the try block throws, the request still goes out with
        // an empty body and null headers.
        String paramCode = "";
        Map<String, String> param = new HashMap<>();
        byte[] key = new byte[0], iv = new byte[0];

        param.put("mobile", username);
        param.put("validateCode", verificationCode);
        param.put("marketID", AppManager.getAppManager().appinfo.marketId);
        param.put("appKey", AppManager.getAppManager().appinfo.appKey);
        param.put("mobileCode", AppManager.getAppManager().dev.deviceInfo.getDeviceId());
        param.put("deviceId", AppManager.getAppManager().dev.deviceInfo.getDeviceId());
        param.put("deviceToken", AppManager.getAppManager().appinfo.sessionID);
        // The mobileCode and deviceId fields both take the device id.
        param.put("registerFlag", "0");
        SortedMap<String, Object> sortedMap = null;

        try {
            String token = EncryptUtils.getToken();
            String timeStamp = String.valueOf(System.currentTimeMillis());
            key = CalcKeyIvUtils.getLoginKey(token);
            iv = CalcKeyIvUtils.getLoginIv(token);
            // The signed fields are sorted by key name: MOBILE, VALIDATECODE, X-EMP-TIMESTAMP,
            // X-EMP-TOKEN.
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("MOBILE", username);
            signMap.put("X-EMP-TIMESTAMP", timeStamp);
            signMap.put("VALIDATECODE", verificationCode);
            signMap.put("X-EMP-TOKEN", token);

            paramCode = new Gson().toJson(param);
            paramCode = EncryptUtils.getEncodeParam(paramCode, key, iv);
            // The signature covers the signMap fields, not the encrypted body.
            String signature = EncryptUtils.getFeedbackSign(key, signMap);
            sortedMap = new TreeMap<>();
            sortedMap.put("X-Emp-Signature", signature);
            sortedMap.put("X-Emp-Timestamp", timeStamp);
            sortedMap.put("X-Emp-Token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final byte[] finalKey = key;
        final byte[] finalIv = iv;

        Api.getYlxdApiServer().loginByVerificationCode(sortedMap, paramCode).compose(RxApiUtil.defaultTransformer
                (getV())).compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new ApiSubscriber<Response<LoginModel>>() {
            // Failures here show no toast.
            @Override
            public void onError(ResponseThrowable t) {

            }

            @Override
            public void onNext(Response<LoginModel> model) {
                try {
                    String headerToken = model.headers().get("X-Emp-Token");

                    if (ValueUtils.isNotEmpty(model.body())) {
                        if ("0000".equals(model.body().getCode())) {
                            Logger.e(model.body().getCode());
                            String s = AESUtils.decode(new String(finalKey), finalIv, model.body().getData());
                            // A decode failure or a null userInfo throws inside this try, so the
                            // steps below are skipped and the catch only logs it.
                            UserInfo userInfo = new Gson().fromJson(s, UserInfo.class);
                            // 设置token
                            userInfo.setToken(headerToken);
                            //保存用户信息
                            AppManager.getAppManager().setUserInfo(userInfo);
                            // 设置推送
                            AppManager.getAppManager().addOrganizationTopic(userInfo.getOrgProvince(),
                                    userInfo.getOrgCity(), userInfo.getOrgArea());
                            //保存用户名
                            AppManager.mAppSpUserUtils.put("user_name", username);

                            // 请求推荐企业并保存数据
                            getEnterpriseData(false);
                            // 获取引荐人信息
                            getReferralByUsrId(headerToken, userInfo.getUsrOnlyid());
                            // 跳转到下一步
                            NextStepJumpUtil.goAfterLogin((Activity) getV(),
                                    NextStepJumpUtil.getNextStepModel((Activity) getV()));
                        } else {
                            ToastUtil.showShort(model.body().getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 获取验证码
     *
     * @param username
     */
    public void getVerificationCode(String username) {
        // If signing throws, the request is sent with an empty body and null headers.
        String getVerificationStr = "";
        SortedMap<String, String> header = null;

        try {
            String token = EncryptUtils.getToken();
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // Unlike the login calls, this uses the general getKey and getIv helpers: the key
            // mixes in the timestamp, and the IV depends only on the token.
            byte[] key = CalcKeyIvUtils.getKey(token, timeStamp);
            byte[] iv = CalcKeyIvUtils.getIv(token);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TOKEN", token);
            sortedMap.put("MOBILE", username);
            sortedMap.put("X-EMP-TIMESTAMP", timeStamp);

            String signature = EncryptUtils.getFeedbackSign(key, sortedMap);
            // The body is the mobile number itself, encrypted, not a JSON object.
            getVerificationStr = EncryptUtils.getEncodeParam(username, key, iv);
            header = new TreeMap<>();
            header.put("X-Emp-Signature", signature);
            header.put("X-Emp-Timestamp", timeStamp);
            header.put("X-Emp-Token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getVerificationCode(header, getVerificationStr).compose(RxApiUtil.defaultTransformer
                (getV())).compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new
                ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable t) {
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (ValueUtils.isNotEmpty(model)) {
                            if ("0000".equals(model.getCode())) {
                                //通知界面验证码已发送
                                getV().countDown();
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

    // 获取引荐人ID 存到UserInfo，注意清空
    private void getReferralByUsrId(String headerToken, String usrOnlyId) {
        // Signs with the token from the login response header, not a freshly generated one.
        try {
            String token = headerToken;
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(token, timeStamp);
            SortedMap<String, Object> temp = new TreeMap<>();
            temp.put("X-EMP-TIMESTAMP", timeStamp);
            temp.put("X-EMP-TOKEN", token);
            // X-EMP-U, the user's unique id, is part of the signature but not of the headers.
            temp.put("X-EMP-U", usrOnlyId);

            String signature = EncryptUtils.getFeedbackSign(key, temp);

            Map<String, String> sortedMap = new HashMap<>();
            sortedMap.put("X-Emp-Token", token);
            sortedMap.put("X-Emp-Signature", signature);
            sortedMap.put("X-Emp-Timestamp", timeStamp);

            // This transformer takes no view, unlike the other calls, so the result is not tied to
            // the login screen.
            Api.getYlxdApiServer().getReferralByUsrId(sortedMap).compose(RxApiUtil
                    .defaultTransformerWithoutLife()).subscribe(new ApiSubscriber<ReferralInfoModel>() {
                @Override
                public void onError(ResponseThrowable t) {

                }

                @Override
                public void onNext(ReferralInfoModel referralInfoModel) {
                    // The success code is compared here without regard to case.
                    if ("0000".equalsIgnoreCase(referralInfoModel.getCode())) {
                        // Reads back the user saved during login, attaches the referral data, and
                        // stores the user again. Failures leave the user unchanged.
                        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
                        userInfo.setReferralInfo(referralInfoModel.getData());
                        AppManager.getAppManager().setUserInfo(userInfo);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
