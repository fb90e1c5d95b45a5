/*
 * Handles the password-reset flow: requesting a verification code for a mobile number, then
 * submitting that code with a new password. Neither request uses a signed-in user; the token comes
 * from EncryptUtils.getToken. An AES key is derived from that token and the current time, and an
 * IV from the token alone. The timestamp and token are signed, and the payload is encrypted with
 * that key and IV. A successful reset clears the stored user and opens the store entry screen.
 */
package com.selrevio.storecommunity.presents;

import android.content.Intent;

import com.google.gson.Gson;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.StoreEntryActivity;
import com.selrevio.storecommunity.ui.UpUserPassWordActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class PUpUserPassWordImpl extends BaseMvpPresent<UpUserPassWordActivity> {
    /**
     * Requests a reset code for mobile. On success it shows a "sent successfully" toast and calls
     * refreshGetVerificationCode on the view if the page is still open.
     */
    public void getResetPasswordCode(String mobile) {
        SortedMap<String, String> headerMap = new TreeMap<>();
        // encodeParam keeps this initial value if the try block throws before it is set.
        String encodeParam = "";
        try {
            String usrOnlyld = String.valueOf(System.currentTimeMillis());
            String token = EncryptUtils.getToken();
            byte[] aesKey = CalcKeyIvUtils.getKey(token, usrOnlyld);
            byte[] iv = CalcKeyIvUtils.getIv(token);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", usrOnlyld);
            sortedMap.put("X-EMP-TOKEN", token);
            // Here the mobile number is one of the signed fields as well as the request body.
            sortedMap.put("MOBILE", mobile);
            String signature = EncryptUtils.getFeedbackSign(aesKey, sortedMap);
            // The encrypted body is the raw mobile string, not JSON.
            encodeParam = EncryptUtils.getEncodeParam(mobile, aesKey, iv);
            headerMap.put("X-Emp-Token", token);
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", usrOnlyld);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getResetPasswordCode(headerMap, encodeParam)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onError(ResponseThrowable et) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel result) {
                        if ("0000".equals(result.getCode())) {
                            ToastUtil.showShort("发送成功");
                            if (!currentPageFinished()) {
                                getV().refreshGetVerificationCode();
                            }
                        } else {
                            ToastUtil.showShort(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Submits mobile, code and new password. Unlike getResetPasswordCode, the signature covers
     * only the timestamp and token.
     */
    public void resetPassword(String mobile, String code, String passWord) {
        SortedMap<String, String> headerMap = new TreeMap<>();
        String encodeParam = "";
        try {
            String usrOnlyld = String.valueOf(System.currentTimeMillis());
            String token = EncryptUtils.getToken();
            byte[] aesKey = CalcKeyIvUtils.getKey(token, usrOnlyld);
            byte[] iv = CalcKeyIvUtils.getIv(token);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", usrOnlyld);
            sortedMap.put("X-EMP-TOKEN", token);
            String signature = EncryptUtils.getFeedbackSign(aesKey, sortedMap);
            headerMap.put("X-Emp-Token", token);
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", usrOnlyld);
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("validateCode", code);
            params.put("newPwd", passWord);
            // The three fields are first serialized to JSON with Gson; the JSON text is then
            // encrypted with the same key and IV behind the signature.
            encodeParam = new Gson().toJson(params);
            encodeParam = EncryptUtils.getEncodeParam(encodeParam, aesKey, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Api.getYlxdApiServer().resetPassword(headerMap, encodeParam)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    public void onError(ResponseThrowable et) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel result) {
                        // A null or empty result is ignored without any toast.
                        if (ValueUtils.isNotEmpty(result)) {
                            if ("0000".equals(result.getCode())) {
                                // On success the server's own message is shown rather than a fixed
                                // text.
                                ToastUtil.showShort(result.getMessage());
                                if (!currentPageFinished()) {
                                    //退出登录
                                    AppManager.getAppManager().setUserInfo(null);
                                    // The static gesture-unlock flag is cleared together with the
                                    // user.
                                    BaseActivity.isShowGestureUnlock = false;
                                    Intent intent = new Intent(getV(), StoreEntryActivity.class);
                                    getV().startActivity(intent);
                                }
                            } else {
                                if (ValueUtils.isStrNotEmpty(result.getMessage())) {
                                    ToastUtil.showShort(result.getMessage());
                                }
                            }
                        }
                    }
                });
    }
}
