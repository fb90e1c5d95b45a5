/*
 * Presenter for phone-number registration by SMS code. getVerificationCode signs and encrypts the
 * phone number with a key built from a fresh token and timestamp, and on success starts the view's
 * countdown. doRegisterByVerificationCode turns the registration fields and the app and device
 * identifiers into JSON and encrypts the whole string with a login key and IV built from a token.
 * On a "0000" reply it decrypts the returned user data with that same key and IV, stores the user,
 * adds organisation topics and opens store registration. The token kept on the stored user comes
 * from the reply's X-Emp-Token header.
 */
package com.selrevio.storecommunity.presents;

import com.google.gson.Gson;
import com.norvavel.ule.baseframe.router.Router;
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
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.storecommunity.ui.RegisterActivity;
import com.selrevio.storecommunity.ui.RegisterStoreActivity;
import com.selrevio.storecommunity.utils.NextStepJumpUtil;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import retrofit2.Response;

public class PRegisterImpl extends PBaseHasEnterpriseImpl<RegisterActivity> {

    /**
     * 验证码注册
     *
     * @param userPhone
     * @param verificationCode
     */
    public void doRegisterByVerificationCode(String userPhone, String verificationCode) {
        Map<String, Object> map = new HashMap<>();
        // These start empty so the final copies taken before the request always exist, even when
        // key derivation throws.
        byte[] key = new byte[]{};
        byte[] iv = new byte[]{};
        // If any step in the try block throws, headerMap stays null and encodeParam stays "", and
        // the request is still sent with those values.
        SortedMap<String, String> headerMap = null;
        String encodeParam = "";
        map.put("mobile", userPhone);
        map.put("validateCode", verificationCode);
        map.put("marketID", AppManager.getAppManager().appinfo.marketId);
        map.put("appKey", AppManager.getAppManager().appinfo.appKey);
        // The device id fills both mobileCode and deviceId, and deviceToken carries
        // appinfo.sessionID.
        map.put("mobileCode", AppManager.getAppManager().dev.deviceInfo.getDeviceId());
        map.put("deviceId", AppManager.getAppManager().dev.deviceInfo.getDeviceId());
        map.put("deviceToken", AppManager.getAppManager().appinfo.sessionID);
        map.put("registerFlag", "1");
        try {
            // No stored user token is used here; EncryptUtils.getToken supplies the token for
            // signing and key derivation.
            String token = EncryptUtils.getToken();
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // The login key comes from the token alone, unlike getKey(token, timeStamp), and the
            // same key decrypts the reply below.
            key = CalcKeyIvUtils.getLoginKey(token);
            iv = CalcKeyIvUtils.getLoginIv(token);
            SortedMap<String, Object> parameters = new TreeMap<>();
            // Besides the token and timestamp, the signature also covers the phone number and the
            // code; the TreeMap fixes their order.
            parameters.put("MOBILE", userPhone);
            parameters.put("X-EMP-TIMESTAMP", timeStamp);
            parameters.put("VALIDATECODE", verificationCode);
            parameters.put("X-EMP-TOKEN", token);

            // The whole map is encrypted as a single JSON string, not field by field.
            String mapJson = new Gson().toJson(map);
            encodeParam = EncryptUtils.getEncodeParam(mapJson, key, iv);
            String signature = EncryptUtils.getFeedbackSign(key, parameters);

            headerMap = new TreeMap<>();
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timeStamp);
            headerMap.put("X-Emp-Token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Effectively final copies so the anonymous subscriber can use the key and IV to decrypt
        // the reply.
        byte[] finalKey = key;
        byte[] finalIv = iv;
        Api.getYlxdApiServer().registerStoreByCode(headerMap,encodeParam)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<Response<LoginModel>>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(Response<LoginModel> loginModelResponse) {
                        try {
                            // This header token is attached to the new user below.
                            String token = loginModelResponse.headers().get("X-Emp-Token");
                            // A null body is ignored without any message.
                            if (ValueUtils.isNotEmpty(loginModelResponse.body())) {
                                if ("0000".equals(loginModelResponse.body().getCode())) {
                                    String data = loginModelResponse.body().getData();
                                    // The key bytes are turned into a String with the platform
                                    // default charset before being passed to AESUtils.decode.
                                    String decode = AESUtils.decode(new String(finalKey), finalIv, data);
                                    Gson gson = new Gson();
                                    UserInfo userInfo = gson.fromJson(decode, UserInfo.class);
                                    // Calls that read getUserInfo().getToken(), such as the signed
                                    // requests in the real-name presenter, then use this header
                                    // token.
                                    userInfo.setToken(token);
                                    AppManager.getAppManager().setUserInfo(userInfo);
                                    AppManager.getAppManager().addOrganizationTopic(userInfo.getOrgProvince(),
                                            userInfo.getOrgCity(), userInfo.getOrgArea());
                                    // Store registration opens only after the user has been stored
                                    // and topics added.
                                    goRegisterStoreActivity(userPhone);
                                } else {
                                    ToastUtil.showShort(loginModelResponse.body().getMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while decrypting, parsing or storing is only printed,
                            // and the user stays on this page.
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * 注册成功跳转门店注册
     *
     * @param phoneNo
     */
    private void goRegisterStoreActivity(String phoneNo) {
        // The next-step model and the phone number go to the store registration screen.
        Router.newIntent(getV())
                .to(RegisterStoreActivity.class)
                .putParcelable("jump_next_step_key", NextStepJumpUtil.getNextStepModel(getV()))
                .putString("register_phone_no", phoneNo)
                .launch();
    }

    /**
     * 验证码注册页面--获取手机验证码
     *
     * @param userPhone
     */
    public void getVerificationCode(String userPhone) {
        SortedMap<String, String> headerMap = null;
        String encodeParam = "";
        try {
            String token = EncryptUtils.getToken();
            String timeStamp = String.valueOf(System.currentTimeMillis());
            // This request uses getKey and getIv, not the login key and IV used for registration.
            byte[] key = CalcKeyIvUtils.getKey(token, timeStamp);
            byte[] iv = CalcKeyIvUtils.getIv(token);
            SortedMap<String, Object> parameters = new TreeMap<>();
            parameters.put("X-EMP-TOKEN", token);
            parameters.put("MOBILE", userPhone);
            parameters.put("X-EMP-TIMESTAMP", timeStamp);
            String signature = EncryptUtils.getFeedbackSign(key, parameters);
            // Only the phone number is encrypted and sent as the body.
            encodeParam = EncryptUtils.getEncodeParam(userPhone, key, iv);
            headerMap = new TreeMap<>();
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timeStamp);
            headerMap.put("X-Emp-Token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getRegisterCode(headerMap,encodeParam)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // The countdown starts only on "0000" and only while the page is open.
                        if ("0000".equals(baseModel.getCode())) {
                            if (currentPageFinished()) {
                                return;
                            }
                            getV().countDown();
                        }
                        // The message is shown for both success and failure, but on success with a
                        // closed page the early return above skips it.
                        if (ValueUtils.isStrNotEmpty(baseModel.getMessage())) {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }
    

}
