/*
 * Drives the payment-password reset screen: it asks the server for a reset verification code, then
 * submits that code with a new password. Both calls sign the same header set, using a key derived
 * from the token and the current timestamp. reSetPayPassword also encrypts a small JSON body with
 * that key and a token-derived IV. A reply with code "0000" either starts the activity's timer
 * through startTimeCount() or closes the activity with finish(); each call is guarded by
 * currentPageFinished().
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.PaymentCodeReSetActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class PPaymentCodeReSetImpl extends BaseMvpPresent<PaymentCodeReSetActivity>{



    /**
     * 密码重置
     * @param code 验证码
     * @param newpwd 新密码
     */
    public void reSetPayPassword(String code, String newpwd) {
        SortedMap<String, String> headMap = new TreeMap<>();
        String encodeStr = "";
        try {
            // The same timestamp string is used for the key, the signed map and the header, so it
            // is read once and reused.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The IV is needed only because this request carries an encrypted body.
            byte[] iv = CalcKeyIvUtils.getIv(AppManager.getAppManager().getUserInfo().getToken());
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, map);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", signature);
            headMap.put("X-Emp-Timestamp", timestamp);

            // The body holds just randomCode and newpwd, with no old password as in the modify
            // flow; both values are inserted into the JSON text as given.
            String content = "{\"randomCode\":\"" + code + "\",\"newpwd\":\"" + newpwd + "\"}";
            encodeStr = EncryptUtils.getEncodeParam(content, key, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().resetPayPassword(headMap, encodeStr).
                compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        // Success toasts the server message and then closes the activity, but only
                        // while the page is still open.
                        if ("0000".equals(model.getCode())) {
                            ToastUtil.showShort(model.getMessage());
                            if (!currentPageFinished()) {
                                getV().finish();
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Errors here show the throwable's own message rather than the fixed retry
                        // string used elsewhere in these presenters.
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取密码重置验证码
     */
    public void getVerificationCode(){
        // This request sends headers only, so no IV is derived and nothing is encrypted.
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, map);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", signature);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike reSetPayPassword, a failure while signing stops here with a retry toast, and
            // no request is sent.
            ToastUtil.showShort(R.string.net_error_please_try_again_later);
            return;
        }
        Api.getYlxdApiServer().getVerificationCodeToResetPayPWD(headMap)
        .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    // Transport errors produce no toast and do not start the timer.
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                    @Override
                    public void onNext(BaseModel model) {
                        if ("0000".equals(model.getCode())) {
                            // Success shows the fixed send_success string rather than the server
                            // message, then starts the activity's timer only while the page is
                            // open.
                            ToastUtil.showShort(R.string.send_success);
                            if (!currentPageFinished()) {
                                getV().startTimeCount();
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }




}
