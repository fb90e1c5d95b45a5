/*
 * Presenter behind the store-registration screen: it loads the postal company list and the region
 * choices level by level, then submits the filled-in store form. Each request derives a key from
 * the session token and a fresh millisecond timestamp, signs a sorted map of timestamp, token and
 * user id with it, and sends token, signature and timestamp as headers. Results reach
 * RegisterStoreActivity through getV() only while currentPageFinished() is false. A successful
 * submission decodes the returned user data with the same key and the token's IV, applies it to
 * the stored UserInfo and then calls the inherited getEnterpriseData(true).
 */
package com.selrevio.storecommunity.presents;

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
import com.selrevio.storecommunity.model.LoginModel;
import com.selrevio.storecommunity.model.RegisterLocationModel;
import com.selrevio.storecommunity.model.UpdateUserInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.storecommunity.ui.RegisterStoreActivity;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * getV(), currentPageFinished() and getEnterpriseData come from the PBaseHasEnterpriseImpl base.
 */
public class PRegisterStoreImpl extends PBaseHasEnterpriseImpl<RegisterStoreActivity> {

    //获取邮局单位
    public void getPostCompany() {
        // The headers are filled inside the try below; if key derivation or signing throws, the
        // trace is printed and the request is still sent with whatever entries were added before
        // the failure, possibly none.
        SortedMap<String, String> headView = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // One timestamp string is used for the key, the signed entry and the header, so all
            // three always agree.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // TreeMap keeps its entries sorted by key, so the signature input has a fixed order
            // whatever the insertion order.
            SortedMap<String, Object> activityY = new TreeMap<>();
            activityY.put("X-EMP-TIMESTAMP", timestamp);
            activityY.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            activityY.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, activityY);

            headView.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headView.put("X-Emp-Signature", signature);
            headView.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No query values are sent; the company list is requested with the signed headers alone.
        Api.getYlxdApiServer().getCompany(headView)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<RegisterLocationModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // Network or parse failures only toast a generic retry message and leave
                        // the view unchanged.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(RegisterLocationModel data) {
                        // The page check comes first here, so no server message is toasted once
                        // the screen has finished.
                        if (!currentPageFinished()) {
                            // Only the code "0000" passes the model to the view; any other code,
                            // including null, shows the server message instead.
                            if ("0000".equals(data.getCode())) {
                                getV().bindCompanyData(data);
                            } else {
                                ToastUtil.showShort(data.getMessage());
                            }
                        }
                    }
                });

    }

    //获取注册所在地区
    public void getRegisterLocation(String chinaPostOrgType,String parentId, String levelName, int level, boolean isFirstRequest ) {
        Logger.d("chinaPostOrgType="+chinaPostOrgType+" mParentId="+parentId+" mLevelName="+levelName+" level="+level
                +" isFirstRequest="+isFirstRequest);

        SortedMap<String, String> headView = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> activityY = new TreeMap<>();
            activityY.put("X-EMP-TIMESTAMP", timestamp);
            activityY.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            activityY.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, activityY);

            headView.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headView.put("X-Emp-Signature", signature);
            headView.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only parentId, levelName and chinaPostOrgType go to the server; level and isFirstRequest
        // stay in the callback.
        HashMap<String, String> map = new HashMap<>();
        map.put("parentId",parentId);
        map.put("levelName",levelName);
        map.put("chinaPostOrgType",chinaPostOrgType);

        Api.getYlxdApiServer().getRegisterLocation(headView, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<RegisterLocationModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(RegisterLocationModel data) {
                        // Unlike getPostCompany, the code is checked before the page state, so a
                        // non-success message is toasted even after the screen has finished.
                        if ("0000".equals(data.getCode())) {
                            if (!currentPageFinished()) {
                                // level and isFirstRequest are handed back with the response, so
                                // the view receives the values of the request this result belongs
                                // to.
                                getV().setRegisterLocation(data, level, isFirstRequest);
                            }
                        } else {
                            ToastUtil.showShort(data.getMessage());
                        }
                    }
                });
    }

    //注册门店信息
    public void commitModify(String mobile, String storeName, String usrName, String orgType,
                             String orgProvinceCode, String orgCityCode, String orgAreaCode, String orgTownCode) {

        // Here the request is built and sent inside the try, so a failure while signing or
        // building the payload aborts the submission after printing the trace, and nothing is
        // sent.
        SortedMap<String, String> headView = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The IV depends on the token only, while the key also depends on the timestamp; both
            // are captured by the callback below to decode the reply.
            byte[] iv = CalcKeyIvUtils.getIv(AppManager.getAppManager().getUserInfo().getToken());

            SortedMap<String, Object> activityY = new TreeMap<>();
            activityY.put("X-EMP-TIMESTAMP", timestamp);
            activityY.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            activityY.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, activityY);

            headView.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headView.put("X-Emp-Signature", signature);
            headView.put("X-Emp-Timestamp", timestamp);

            // orgProvinceCode fills both orgProvince and provinceCode. hardInfo joins the device
            // IMEI and OS brand with "##", so "12345" and "BrandX" give "12345##BrandX". Current
            // province, city and coordinates come from static AppManager fields, not from the
            // form.
            UpRegisterInfo model = new UpRegisterInfo(orgType, storeName, usrName, mobile,orgProvinceCode, orgCityCode, orgAreaCode, orgTownCode, orgProvinceCode,
                    AppManager.getAppManager().dev.deviceInfo.getImei() + "##" + AppManager.getAppManager().dev.deviceInfo.getOS_BRAND(),
                    AppManager.province, AppManager.city, AppManager.longitude, AppManager.latitude
            );
            Logger.d("===========" + JSONUtil.createJsonString(model));

            // The model is serialised to JSON a second time here and sent as the request body.
            Api.getYlxdApiServer().commitStoreInfo(headView, JSONUtil.createJsonString(model))
                    .compose(RxApiUtil.defaultTransformer(getV()))
                    .compose(RxApiUtil.progressDialogTransformer(getV()))
                    .subscribe(new ApiSubscriber<LoginModel>() {
                        @Override
                        public void onError(ResponseThrowable ex) {
                            ToastUtil.showShort(R.string.net_error_please_try_again_later);
                            // Only a network or parse failure reaches this branch; a non-success
                            // code in onNext does not call setRefreshSwitch(true).
                            if (!currentPageFinished()) {
                                getV().setRefreshSwitch(true);
                            }
                        }

                        @Override
                        public void onNext(LoginModel data) {
                            try {
                                // When ValueUtils.isNotEmpty rejects the reply, nothing happens:
                                // no toast and no view update.
                                if (ValueUtils.isNotEmpty(data)) {
                                    if ("0000".equals(data.getCode())) {
                                        // new String(key) turns the key bytes into text with the
                                        // platform default charset before AESUtils.decode uses it
                                        // with the token IV.
                                        String decode = AESUtils.decode(new String(key), iv, data.getData());
                                        UpdateUserInfo update = new Gson().fromJson(decode, UpdateUserInfo.class);
                                        // The decoded UpdateUserInfo is applied through update on
                                        // the current UserInfo, and the returned object is stored
                                        // back before getEnterpriseData(true) runs; any decode,
                                        // JSON or update exception is only printed.
                                        UserInfo userInfo = AppManager.getAppManager().getUserInfo().update(update);
                                        AppManager.getAppManager().setUserInfo(userInfo);
                                        getEnterpriseData(true);
                                    } else {
                                        ToastUtil.showShort(data.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取用户信息
    private void getAppUserInfo() {
        // Same reply handling as the success path of commitModify, for a request that carries only
        // the signed headers; here the headers sit in a SortedMap of String to Object.
        try {
            String token = AppManager.getAppManager().getUserInfo().getToken();
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(token, timestamp);
            byte[] iv = CalcKeyIvUtils.getIv(token);
            SortedMap<String, Object> activityY = new TreeMap<>();
            activityY.put("X-EMP-TIMESTAMP", timestamp);
            activityY.put("X-EMP-TOKEN", token);
            activityY.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, activityY);
            SortedMap<String, Object> headData = new TreeMap<>();
            headData.put("X-Emp-Signature", signature);
            headData.put("X-Emp-Timestamp", timestamp);
            headData.put("X-Emp-Token", token);
            Api.getYlxdApiServer().getUserInfo(headData)
                    .compose(RxApiUtil.defaultTransformer(getV()))
                    .compose(RxApiUtil.progressDialogTransformer(getV()))
                    .subscribe(new ApiSubscriber<LoginModel>() {
                        // Failures are dropped without a toast or any view call.
                        @Override
                        public void onError(ResponseThrowable ex) {

                        }

                        @Override
                        public void onNext(LoginModel data) {
                            try {
                                if (ValueUtils.isNotEmpty(data)) {
                                    if ("0000".equals(data.getCode())) {
                                        String decode = AESUtils.decode(new String(key), iv, data.getData());
                                        UpdateUserInfo update = new Gson().fromJson(decode, UpdateUserInfo.class);
                                        UserInfo userInfo = AppManager.getAppManager().getUserInfo().update(update);
                                        AppManager.getAppManager().setUserInfo(userInfo);
                                        getEnterpriseData(true);
                                    } else {
                                        ToastUtil.showShort(data.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain holder of the fourteen string fields that commitModify submits; the constructor copies
     * its arguments in declaration order.
     */
    private static class UpRegisterInfo {
        public String orgType;
        public String storeName;
        public String usrName;
        public String mobile;
        public String orgProvince;
        public String orgCity;
        public String orgArea;
        public String orgTown;
        public String provinceCode;
        public String hardInfo;
        public String currentProvince;
        public String currentCity;
        public String longitude;
        public String latitude;

        /**
         * The argument order must match the call in commitModify: mobile is the fourth argument
         * here though it is the first parameter of commitModify.
         */
        public UpRegisterInfo(String orgType, String storeName, String usrName, String mobile, String orgProvince, String orgCity,
                              String orgArea, String orgTown, String provinceCode, String hardInfo, String currentProvince, String currentCity,
                              String longitude, String latitude) {
            this.orgType = orgType;
            this.storeName = storeName;
            this.usrName = usrName;
            this.mobile = mobile;
            this.orgProvince = orgProvince;
            this.orgCity = orgCity;
            this.orgArea = orgArea;
            this.orgTown = orgTown;
            this.provinceCode = provinceCode;
            this.hardInfo = hardInfo;
            this.currentProvince = currentProvince;
            this.currentCity = currentCity;
            this.longitude = longitude;
            this.latitude = latitude;
        }
    }

}
