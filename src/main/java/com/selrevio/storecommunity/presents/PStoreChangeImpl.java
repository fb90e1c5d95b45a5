/*
 * Presenter for the store-change screen that sends signed requests for location lists, company
 * lists, store and user-name changes, avatar upload and user tips, then routes each result back to
 * the StoreChangeActivity returned by getV(). Every public method follows the same path: build
 * signature headers from the current user's token and a fresh millisecond timestamp, call one
 * endpoint of Api.getYlxdApiServer(), apply the default and progress-dialog transformers with the
 * view, and in onNext treat code "0000" as success while showing the server message as a toast for
 * other codes. State is shared only through the AppManager singleton's UserInfo. That UserInfo is
 * read for signing and, after commitModify succeeds, replaced by the private getAppUserInfo
 * refresh.
 */
package com.selrevio.storecommunity.presents;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.AESUtils;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.LoginModel;
import com.selrevio.storecommunity.model.RegisterLocationModel;
import com.selrevio.storecommunity.model.StoreChangeUserModel;
import com.selrevio.storecommunity.model.UpdateUserInfo;
import com.selrevio.storecommunity.model.UploadUserIconViewModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.PBaseHasEnterpriseImpl;
import com.selrevio.storecommunity.ui.StoreChangeActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 描述：门店变更
 */
public class PStoreChangeImpl extends PBaseHasEnterpriseImpl<StoreChangeActivity> {

    /**
     * 获取省市区
     *
     * @param chinaPostOrgType
     * @param parentId
     * @param levelName
     */
    public void getRegisterLocation(String chinaPostOrgType, String parentId, String levelName, final int level) {
        // Headers actually sent with the request, kept by the TreeMap in ascending key order. If
        // signing throws below, this map is still sent with whichever entries were added before
        // the failure, possibly none.
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        try {
            //携带token加密签名时间戳参数
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The signing key is derived from the token together with this request's timestamp, so
            // each call gets a different key. The same timestamp string must go into both the
            // signed map and the sent header.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // Only these three upper-case entries are signed, and the sorted map hands them to
            // getFeedbackSign in the same key order on every call.
            SortedMap<String, Object> headMap = new TreeMap<>();
            headMap.put("X-EMP-TIMESTAMP", timestamp);
            headMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, headMap);
            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Query parameters for the location lookup. A null argument is stored as a null value,
        // since HashMap allows it.
        HashMap<String, String> params = new HashMap<>();
        params.put("parentId", parentId);
        params.put("levelName", levelName);
        params.put("chinaPostOrgType", chinaPostOrgType);
        Api.getYlxdApiServer().getRegisterLocation(requestHeadMap, params)
                .compose(RxApiUtil.defaultTransformer(getV())).compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<RegisterLocationModel>() {
                    @Override
                    public void onNext(RegisterLocationModel model) {
                        // Only code "0000" counts as success; for any other code the server's
                        // message is shown instead.
                        if ("0000".equals(model.getCode())) {
                            // The view is skipped once the page has finished, so a late response
                            // does not reach a finished activity. level is passed back unchanged
                            // so the view knows which level the returned list belongs to.
                            if (!currentPageFinished()) {
                                getV().setRegisterLocation(model, level);
                            }
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Transport failures show a generic retry message whatever the cause.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                });
    }

    /**
     * 提交用户门店信息
     *
     * @param stationName
     * @param orgType
     * @param orgProvince
     * @param orgCity
     * @param orgArea
     * @param orgTown
     */
    public void commitModify(final String stationName, final String usrName, final String orgType, final String orgProvince,
                             final String orgCity, final String orgArea, final String orgTown, final SparseArray<String> allSelectedLocation) {
        // The click log is recorded only while the page is alive, and before any network call is
        // made.
        if (!currentPageFinished()) {
            UleMobileLog.onClick(getV(), "", "用户信息", "setUpStore", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
        }
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        try {
            //携带token加密签名时间戳参数
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> headMap = new TreeMap<>();
            headMap.put("X-EMP-TIMESTAMP", timestamp);
            headMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, headMap);
            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // allSelectedLocation is not sent to the server; it is only handed back to the view after
        // success.
        HashMap<String, String> params = new HashMap<>();
        params.put("stationName", stationName);
        params.put("orgType", orgType);
        params.put("orgProvince", orgProvince);
        params.put("orgCity", orgCity);
        params.put("orgArea", orgArea);
        params.put("orgTown", orgTown);
        // Any identified value other than exactly "1", including null, is sent as "0". For
        // example, "2" becomes "0" and "1" stays "1".
        if (!"1".equals(AppManager.getAppManager().getUserInfo().getIdentified())) {
            params.put("identified", "0");
        } else {
            params.put("identified", "1");
        }
        // usrName is left out of the request when empty, yet it is still passed to setUserOrg on
        // success.
        if (ValueUtils.isStrNotEmpty(usrName)) {
            params.put("usrName", usrName);
        }
        Api.getYlxdApiServer().commitModifyStore(requestHeadMap, params).compose(RxApiUtil.defaultTransformer(getV())).compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if ("0000".equals(model.getCode())) {
                            //刷新数据
                            getV().setUserOrg(stationName, usrName, orgType, orgProvince, orgCity, orgArea, orgTown, allSelectedLocation);
                            // Chains a second request so that the cached UserInfo picks up the
                            // server-side changes.
                            getAppUserInfo();
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                });
    }

    /**
     * 请求用户信息
     */
    private void getAppUserInfo() {
        // The whole method, including header building, runs inside one try. A failure while
        // signing therefore skips the request entirely, unlike in the public methods.
        try {
            final String token = AppManager.getAppManager().getUserInfo().getToken();
            final String timestamp = String.valueOf(System.currentTimeMillis());
            // key and iv are final because the response handler below reuses them to decrypt the
            // data. The handler must decode with the key built from this same token and timestamp,
            // so neither may be recomputed later.
            final byte[] key = CalcKeyIvUtils.getKey(token, timestamp);
            final byte[] iv = CalcKeyIvUtils.getIv(token);
            //加密签名
            SortedMap<String, Object> headInfo = new TreeMap<>();
            headInfo.put("X-EMP-TIMESTAMP", timestamp);
            headInfo.put("X-EMP-TOKEN", token);
            headInfo.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());

            String sign = EncryptUtils.getFeedbackSign(key, headInfo);
            // Unlike the other methods, the sent headers use Object values and form the only
            // argument of getUserInfo.
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-Emp-Signature", sign);
            signMap.put("X-Emp-Timestamp", timestamp);
            signMap.put("X-Emp-Token", token);
            Api.getYlxdApiServer().getUserInfo(signMap).compose(RxApiUtil.defaultTransformer(getV())).compose(RxApiUtil.progressDialogTransformer(getV()))
                    .subscribe(new ApiSubscriber<LoginModel>() {
                        @Override
                        public void onNext(LoginModel model) {
                            try {
                                // A null or empty model is ignored without any message to the
                                // user.
                                if (ValueUtils.isNotEmpty(model)) {
                                    if ("0000".equals(model.getCode())) {
                                        //解密开始
                                        String strJson = AESUtils.decode(new String(key), iv, model.getData());
                                        UpdateUserInfo userInfo = new Gson()
                                                .fromJson(strJson, UpdateUserInfo.class);
                                        // The cached UserInfo's update builds the new info from
                                        // the decrypted fields. The result is stored back in
                                        // AppManager, so later calls sign with it.
                                        UserInfo info = AppManager.getAppManager().getUserInfo().update(userInfo);
                                        AppManager.getAppManager().setUserInfo(info);
                                        //刷新门店信息
                                        getEnterpriseData(true);
                                        //用户信息变更成功
                                        getV().changeUserInfoOk();
                                    } else {
                                        ToastUtil.showShort(model.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                // A decrypt or JSON failure is only printed. In that case neither
                                // getEnterpriseData nor changeUserInfoOk runs, and the view gets
                                // no signal.
                                e.printStackTrace();
                            }
                        }

                        // Network errors on this refresh produce no toast; the store change itself
                        // already succeeded in commitModify.
                        @Override
                        public void onError(ResponseThrowable throwable) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uploads an image passed as a Base64 string. On success with a non-empty image URL, the
     * message is toasted and the view is given the new URL.
     */
    public void uploadHeadPortrait(String imageBase64, String imageName, String orgType) {
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        try {
            //携带token加密签名时间戳参数
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> headMap = new TreeMap<>();
            headMap.put("X-EMP-TIMESTAMP", timestamp);
            headMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            // The image name is added to the signed map alongside the usual three fields, while it
            // travels to the server in the body below.
            headMap.put("IMAGENAME", imageName);
            headMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, headMap);
            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("imageBase64", imageBase64);
        params.put("imageName", imageName);
        params.put("orgType", orgType);
        Api.getYlxdApiServer().uploadPic(requestHeadMap, params).compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new ApiSubscriber<UploadUserIconViewModel>() {
            @Override
            public void onError(ResponseThrowable e) {
                ToastUtil.showShort(R.string.net_error_please_try_again_later);
            }

            @Override
            public void onNext(UploadUserIconViewModel model) {
                // A "0000" code with null data falls into the else branch and toasts the message.
                // Data that is present but has an empty imageUrl produces no feedback at all.
                if ("0000".equals(model.getCode()) && ValueUtils.isNotEmpty(model.getData())) {
                    if (ValueUtils.isNotEmpty(model.getData().getImageUrl())) {
                        ToastUtil.showShort(model.getMessage());
                        if (!currentPageFinished()) {
                            getV().setUserImage(model.getData().getImageUrl());
                        }
                    }
                } else {
                    ToastUtil.showShort(model.getMessage());
                }

            }
        });
    }

    /**
     * 提交门店名称及描述
     */
    public void commitStoreInfo(final String storeName, final String shareStoreContext) {
        // UserInfo is read once here for its orgType; the signing block below reads AppManager
        // again.
        final UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        try {
            //携带token加密签名时间戳参数
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> headMap = new TreeMap<>();
            headMap.put("X-EMP-TIMESTAMP", timestamp);
            headMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, headMap);
            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> params = new HashMap<>();
        // The new store name is sent under the key storeNameOther.
        params.put("storeNameOther", storeName);
        // orgType "0" and "100" are both sent as "100", and any other value is sent as is. For
        // example, "3" stays "3", while a null orgType passes both checks and is sent as null.
        if (!"0".equals(userInfo.getOrgType()) && !"100".equals(userInfo.getOrgType())) {
            params.put("orgType", userInfo.getOrgType());
        } else {
            params.put("orgType", "100");
        }
        // The description is optional and is left out of the request when empty.
        if (ValueUtils.isStrNotEmpty(shareStoreContext)) {
            params.put("storeNameDescribe", shareStoreContext);
        }

        Api.getYlxdApiServer().commitStoreChange(requestHeadMap, params).compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            public void onError(ResponseThrowable e) {
                ToastUtil.showShort(R.string.net_error_please_try_again_later);
            }

            @Override
            public void onNext(BaseModel model) {
                if ("0000".equals(model.getCode())) {
                    ToastUtil.showShort(model.getMessage());
                    if (!currentPageFinished()) {
                        // The view receives the submitted name and description, not values taken
                        // from the response.
                        getV().dismissDialogAndRefreshUserInfo(storeName, shareStoreContext);
                    }
                } else {
                    ToastUtil.showShort(model.getMessage());
                }

            }
        });
    }

    /**
     * 提交姓名
     */
    public void commitRealName(final String userName) {
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        try {
            //携带token加密签名时间戳参数
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> headMap = new TreeMap<>();
            headMap.put("X-EMP-TIMESTAMP", timestamp);
            headMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, headMap);
            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The name is passed as a direct argument of updateUserName rather than in a parameter
        // map.
        Api.getYlxdApiServer().updateUserName(requestHeadMap, userName).compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            public void onError(ResponseThrowable e) {
                ToastUtil.showShort(R.string.net_error_please_try_again_later);
            }

            @Override
            public void onNext(BaseModel model) {
                if ("0000".equals(model.getCode())) {
                    ToastUtil.showShort(model.getMessage());
                    if (!currentPageFinished()) {
                        // Only the submitted name is handed to the view, using the one-argument
                        // form of dismissDialogAndRefreshUserInfo.
                        getV().dismissDialogAndRefreshUserInfo(userName);
                    }
                } else {
                    ToastUtil.showShort(model.getMessage());
                }

            }
        });
    }

    /**
     * 获取公司
     */
    public void getPostCompany() {
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        try {
            //携带token加密签名时间戳参数
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> headMap = new TreeMap<>();
            headMap.put("X-EMP-TIMESTAMP", timestamp);
            headMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, headMap);
            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getCompany takes only the signed headers; the response reuses the RegisterLocationModel
        // type of the location lookup.
        Api.getYlxdApiServer().getCompany(requestHeadMap).compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new ApiSubscriber<RegisterLocationModel>() {
            @Override
            public void onError(ResponseThrowable e) {
                ToastUtil.showShort(R.string.net_error_please_try_again_later);
            }

            @Override
            public void onNext(RegisterLocationModel model) {
                // Here the finished-page check wraps both branches, so an error message is also
                // dropped once the page is gone, unlike in the other handlers.
                if(!currentPageFinished()){
                    if ("0000".equals(model.getCode())) {
                        getV().bindCompanyData(model);
                    }else {
                        ToastUtil.showShort(model.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 查询门店变更用户提示
     *
     * @param orgCode
     */
    public void queryStoreChangeUserTips(String orgCode){
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        try {
            //携带token加密签名时间戳参数
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> headMap = new TreeMap<>();
            headMap.put("X-EMP-TIMESTAMP", timestamp);
            headMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, headMap);
            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // orgCode is passed straight through as the only request parameter besides the headers.
        Api.getYlxdApiServer().queryStoreChangeUserTips(requestHeadMap,orgCode).compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new ApiSubscriber<StoreChangeUserModel>() {
            @Override
            public void onError(ResponseThrowable e) {
                ToastUtil.showShort(R.string.net_error_please_try_again_later);

            }

            @Override
            public void onNext(StoreChangeUserModel model) {
                // The failure message is toasted even if the page has finished; only the
                // initUserTips call is guarded.
                if ("0000".equals(model.getCode())) {
                    if(!currentPageFinished()){
                        getV().initUserTips(model);
                    }
                } else {
                    ToastUtil.showShort(model.getMessage());
                }
            }
        });
    }

}
