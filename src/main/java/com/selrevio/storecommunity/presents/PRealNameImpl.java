/*
 * Presenter behind the real-name verification screen: it reads the current verification status,
 * requests a verification code for the entered name, ID number, bank card and mobile number,
 * submits that code to complete verification, and loads hint text. Each authenticated call builds
 * the same signed header set from the stored user token, a millisecond timestamp and the user id.
 * The two submit calls also encrypt the personal fields with a key built from that token and
 * timestamp and an IV built from the token. Replies arrive in ApiSubscriber callbacks, where only
 * a code of "0000" counts as success, and most callbacks check that the page is still open before
 * calling back into the RealNameActivity view.
 */
package com.selrevio.storecommunity.presents;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.IndexFeaturedGetModel;
import com.selrevio.storecommunity.model.RealNameModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.RealNameActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * getV() returns the bound RealNameActivity, and currentPageFinished() is checked before the view
 * is touched from asynchronous callbacks.
 */
public class PRealNameImpl extends BaseMvpPresent<RealNameActivity> {
    /**
     * 获取实名认证状态
     */
    public void getRealNameInfo() {
        // If anything in the try block throws, this map is still sent, holding only the headers
        // added before the failure.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            // One timestamp string is reused for the key, the signed parameters and the header, so
            // all three agree.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String token = AppManager.getAppManager().getUserInfo().getToken();
            // The key depends on both the token and the timestamp, so each call signs with a
            // different key.
            byte[] key = CalcKeyIvUtils.getKey(token, timeStamp);
            // A TreeMap keeps the signed entries in key order: X-EMP-TIMESTAMP, X-EMP-TOKEN, then
            // X-EMP-U.
            SortedMap<String, Object> parameters = new TreeMap<>();
            parameters.put("X-EMP-TIMESTAMP", timeStamp);
            parameters.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            parameters.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, parameters);
            // The header names differ in case from the signed parameter names, and the user id is
            // signed but not sent as a header.
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getIsRealName(headerMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<RealNameModel>() {
                    // Failures are ignored here, and the view keeps whatever status it already
                    // shows.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }
                    @Override
                    public void onNext(RealNameModel model) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // Any code other than "0000" is dropped without feedback.
                        if ("0000".equals(model.getCode())) {
                            getV().setRealNameInfo(model);
                        }
                    }
                });
    }

    /**
     * 申请实名认证码
     *
     * @param userName
     * @param idCardNo
     * @param bankCardNo
     * @param cardType
     * @param mobileNumber
     */
    public void getRealNameCode(String userName, String idCardNo, String bankCardNo,
                                String cardType, String mobileNumber) {
        SortedMap<String, String> headerMap = new TreeMap<>();
        // Unlike the signed parameters, the body map is a HashMap and has no key order.
        Map<String, Object> params = new HashMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String token = AppManager.getAppManager().getUserInfo().getToken();
            byte[] key = CalcKeyIvUtils.getKey(token, timeStamp);
            // The IV depends only on the token, while the key also depends on the timestamp.
            byte[] iv = CalcKeyIvUtils.getIv(token);
            SortedMap<String, Object> parameters = new TreeMap<>();
            parameters.put("X-EMP-TIMESTAMP", timeStamp);
            parameters.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            parameters.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, parameters);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timeStamp);

            // The fixed values go out as plain text, and the caller's cardType is sent under
            // "type" while "cardType" always holds "D".
            params.put("cardType", "D");
            params.put("idcardType", "1");
            params.put("channelType", "1003");
            // Each personal field is encrypted on its own with the same key and IV pair used for
            // the signature.
            params.put("userName",
                    EncryptUtils.getEncodeParam(userName, key, iv));
            params.put("idcardNo",
                    EncryptUtils.getEncodeParam(idCardNo, key, iv));
            params.put("mobileNumber",
                    EncryptUtils.getEncodeParam(mobileNumber, key, iv));
            params.put("cardNo",
                    EncryptUtils.getEncodeParam(bankCardNo, key, iv));
            params.put("type", cardType);
            // The IP lookup needs the view's application context, so it is skipped once the page
            // has finished and ipAddr is then left out.
            if (!currentPageFinished()) {
                WifiManager wifiManager = (WifiManager) getV().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (ValueUtils.isNotEmpty(wifiManager)) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // The int from WifiInfo is turned into dotted form by intToIp.
                    params.put("ipAddr", ValueUtils.isStrEmpty(intToIp(wifiInfo.getIpAddress())) ? "" : intToIp(wifiInfo.getIpAddress()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This request also composes progressDialogTransformer, which the status query does not.
        Api.getYlxdApiServer().getRealNameCode(headerMap, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                    @Override
                    public void onNext(BaseModel model) {
                        // The server message is shown before the code is checked, so it appears on
                        // both success and failure, even after the page has closed.
                        if (ValueUtils.isStrNotEmpty(model.getMessage())) {
                            ToastUtil.showShort(model.getMessage());
                        }
                        if ("0000".equals(model.getCode())) {
                            if (currentPageFinished()) {
                                return;
                            }
                            // The view is told a code was sent only on "0000" and only while the
                            // page is open.
                            getV().setRealNameCode();
                        }
                    }
                });
    }

    /**
     * 开通实名认证
     *
     * @param userName
     * @param idCardNo
     * @param bankCardNo
     * @param cardType
     * @param mobileNumber
     * @param authCode
     */
    public void openRealNameCertification(String userName, String idCardNo, String bankCardNo,
                                          String cardType, String mobileNumber,
                                          String authCode) {
        SortedMap<String, String> headerMap = new TreeMap<>();
        Map<String, Object> params = new HashMap<>();
        try {
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String token = AppManager.getAppManager().getUserInfo().getToken();
            byte[] key = CalcKeyIvUtils.getKey(token, timeStamp);
            byte[] iv = CalcKeyIvUtils.getIv(token);
            SortedMap<String, Object> parameters = new TreeMap<>();
            parameters.put("X-EMP-TIMESTAMP", timeStamp);
            parameters.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            parameters.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, parameters);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", timeStamp);
            // The body carries the same encrypted fields as the code request, plus bankCode, an
            // optional deviceNo and the code the user typed.
            params.put("cardType", "D");
            params.put("bankCode", "PSBC");
            params.put("userName",
                    EncryptUtils.getEncodeParam(userName, key, iv));
            params.put("idcardNo",
                    EncryptUtils.getEncodeParam(idCardNo, key, iv));
            params.put("mobileNumber",
                    EncryptUtils.getEncodeParam(mobileNumber, key, iv));
            params.put("cardNo",
                    EncryptUtils.getEncodeParam(bankCardNo, key, iv));
            params.put("type", cardType);
            params.put("idcardType", "1");
            params.put("channelType", "1003");
            // deviceNo is added only when the stored MAC address is non-empty.
            if (ValueUtils.isStrNotEmpty(AppManager.getAppManager().dev.deviceInfo.getMacAddress())) {
                params.put("deviceNo", AppManager.getAppManager().dev.deviceInfo.getMacAddress());
            }
            // The verification code goes out unencrypted, unlike the personal fields.
            params.put("accountValidatecode", authCode);
            if (!currentPageFinished()) {
                WifiManager wifiManager = (WifiManager) getV().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (ValueUtils.isNotEmpty(wifiManager)) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    params.put("ipAddr", ValueUtils.isStrEmpty(intToIp(wifiInfo.getIpAddress())) ? "" : intToIp(wifiInfo.getIpAddress()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().setRealNameOk(headerMap, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                    @Override
                    public void onNext(BaseModel model) {
                        if ("0000".equals(model.getCode())) {
                            // The success flag is written before the page check, under a key made
                            // of "IsRealName" plus the user's mobile number, so it is recorded
                            // even when the screen has already closed.
                            AppManager.mAppSpUtils.put("IsRealName" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "1");
                            if (currentPageFinished()) {
                                return;
                            }
                            getV().setRealNameOk();
                        } else {
                            // Here the server message is shown only on failure, unlike the code
                            // request, which always shows it.
                            if (ValueUtils.isStrNotEmpty(model.getMessage())) {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

    private String intToIp(int address) {
        return (address & 0xFF)
                + "."
                + ((address >> 8) & 0xFF)
                + "."
                + ((address >> 16) & 0xFF)
                + "."
                + (address >> 24 & 0xFF);
    }

    /**
     * 实名认证提示语
     */
    public void getRealNameHint() {
        // The hint comes from the static server with no signed headers or body.
        Api.getYlxdStaticServer().getRealNameHint()
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeaturedGetModel>(){
                    // Failures leave the hint unset without any message.
                    @Override
                    public void onError(ResponseThrowable throwable) {
                    }

                    @Override
                    public void onNext(IndexFeaturedGetModel model) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(model.getCode())) {
                            getV().setRealNameHint(model);
                        }
                    }
                });
    }

}
