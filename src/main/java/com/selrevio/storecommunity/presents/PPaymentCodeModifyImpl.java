/*
 * Sends the two signed, encrypted requests of the payment-password change screen: one asks the
 * server for a verification code, and the other submits that code with the old and new passwords.
 * Both methods build the same headers. The current millisecond timestamp and the session token
 * derive a key, and the token alone derives an IV. A signature over timestamp, token and user id
 * fills X-Emp-Signature. The body is encrypted with that key and IV, and a reply with code "0000"
 * drives the activity through countDown() or finish().
 */
package com.selrevio.storecommunity.presents;

import com.google.gson.Gson;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.PaymentCodeModifyActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.io.Serializable;
import java.util.SortedMap;
import java.util.TreeMap;

public class PPaymentCodeModifyImpl extends BaseMvpPresent<PaymentCodeModifyActivity>{


    /**
     * 提交密码修改
     * @param randomCode
     * @param oldpwd
     * @param newpwd
     */
    public void postModifyCode(String randomCode, String oldpwd, String newpwd) {
        SortedMap<String, String> headMap = new TreeMap<>();
        String encodeStr = "";
        try {
            // One timestamp string feeds the key derivation, the signed map and the
            // X-Emp-Timestamp header; reading the clock again for any of them would make those
            // three values disagree.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The IV depends only on the token, so unlike the key it stays the same for every
            // request made with one session token.
            byte[] iv = CalcKeyIvUtils.getIv(AppManager.getAppManager().getUserInfo().getToken());
            // A TreeMap keeps the signed entries in key order, so the map iterates the same way on
            // every call regardless of insertion order.
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            // The user id is part of the signature input but is not sent as a header of its own.
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, map);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", signature);
            headMap.put("X-Emp-Timestamp", timestamp);

            // Gson serializes the fields under their names randomCode, newpwd and oldpwd, so
            // renaming a field changes the JSON key the server receives.
            ModifyPayRequestParams modifyParams = new ModifyPayRequestParams(randomCode, oldpwd, newpwd);
            String postData = new Gson().toJson(modifyParams);

            // The JSON text is encrypted with the same key used for signing plus the token IV, and
            // the ciphertext is what gets posted.
            encodeStr = EncryptUtils.getEncodeParam(postData, key, iv);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().postModifyCode(headMap,encodeStr)
        .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Transport failures show a fixed retry string, never server text.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                    @Override
                    public void onNext(BaseModel model) {
                        // Only code "0000" counts as success; the toast and finish() run only
                        // while currentPageFinished() returns false, so a closed page gets
                        // neither.
                        if ("0000".equals(model.getCode())) {
                            if (!currentPageFinished()) {
                                ToastUtil.showShort(model.getMessage());
                                getV().finish();
                            }
                        } else {
                            // A failure reply with an empty or null message shows nothing at all.
                            if (ValueUtils.isStrNotEmptyAndNull(model.getMessage())){
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * 获取支付密码修改验证码
     */
    public void getModifyPayPasswordVerificationCode(String content) {
        SortedMap<String, String> headMap = new TreeMap<>();
        String encodeStr = "";
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            byte[] iv = CalcKeyIvUtils.getIv(AppManager.getAppManager().getUserInfo().getToken());
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, map);

            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", signature);
            headMap.put("X-Emp-Timestamp", timestamp);
            // Here the caller's content string is encrypted as given, not wrapped in JSON as in
            // postModifyCode.
            encodeStr = EncryptUtils.getEncodeParam(content, key, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getModifyPayPasswordVerificationCode(headMap, encodeStr)
        .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                    @Override
                    public void onNext(BaseModel model) {
                        // On success the message is toasted even if the page has finished; only
                        // the countDown() call on the activity is guarded.
                        if ("0000".equals(model.getCode())) {
                            ToastUtil.showShort(model.getMessage());
                            if (!currentPageFinished()) {
                                getV().countDown();
                            }
                        } else {
                            // Unlike postModifyCode, the failure message is toasted without an
                            // emptiness check.
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }


    /**
     * 修改密码请求参数
     */
    public static class ModifyPayRequestParams implements Serializable{

        /**
         * randomCode : string
         * newpwd : string
         * oldpwd : string
         */
        private String randomCode;
        private String newpwd;
        private String oldpwd;

        /**
         * The constructor takes oldpwd before newpwd, which differs from the field order; swapping
         * the two password arguments at a call site compiles without complaint and sends the
         * passwords reversed.
         */
        public ModifyPayRequestParams(String randomCode, String oldpwd, String newpwd) {
            this.randomCode = randomCode;
            this.newpwd = newpwd;
            this.oldpwd = oldpwd;
        }

        public String getRandomCode() {
            return randomCode;
        }

        public void setRandomCode(String randomCode) {
            this.randomCode = randomCode;
        }

        public String getNewpwd() {
            return newpwd;
        }

        public void setNewpwd(String newpwd) {
            this.newpwd = newpwd;
        }

        public String getOldpwd() {
            return oldpwd;
        }

        public void setOldpwd(String oldpwd) {
            this.oldpwd = oldpwd;
        }
    }
}
