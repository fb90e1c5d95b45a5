/*
 * Runs two signed requests for the store-management page: reading the store's info, and uploading
 * a base64 avatar image. Each request builds headers from the stored user's token, a
 * timestamp-based key, and a signature over sorted fields. A successful upload writes the new
 * image URL into the stored user, then updates the page if it is still open.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.model.StoreContentModel;
import com.selrevio.storecommunity.model.UploadUserIconViewModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.StoreManagementActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Extends BaseMvpPresent directly, so it gets currentPageFinished() and getV() but none of the
 * share or preview hooks of the other presenters.
 */
public class PStoreManagementImpl extends BaseMvpPresent<StoreManagementActivity> {
    public void getStoreInfo() {
        SortedMap<String, String> headers = new TreeMap<String, String>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // Requires a logged-in user; if key derivation throws, the headers stay empty and the
            // request still goes out.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            SortedMap<String, Object> infoMap = new TreeMap<String, Object>();
            infoMap.put("X-EMP-TIMESTAMP", timestamp);
            infoMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            // Only the timestamp, token and user id are signed; this request has no body.
            infoMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, infoMap);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer()
                .getStoreInfo(headers)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<StoreContentModel>() {
                    // Errors are ignored, so the page keeps whatever store info it already shows.
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }

                    @Override
                    public void onNext(StoreContentModel t) {
                        // If the page has closed, the reply is dropped entirely, including any
                        // error toast.
                        if (!currentPageFinished()) {
                            if ("0000".equals(t.getCode())) {
                                getV().setStoreInfo(t);
                            } else {
                                ToastUtil.showShort(t.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * imageType is sent to the server as the orgType parameter.
     */
    public void uploadHeadPortrait(final String imageBase64, final String imageName, final String imageType) {
        SortedMap<String, String> headers = new TreeMap<String, String>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            SortedMap<String, Object> infoMap = new TreeMap<String, Object>();
            infoMap.put("X-EMP-TIMESTAMP", timestamp);
            infoMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            // Of the body fields, only imageName is signed; the base64 image and orgType are left
            // out of the signature input.
            infoMap.put("IMAGENAME", imageName);
            infoMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, infoMap);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("imageBase64", imageBase64);
        params.put("imageName", imageName);
        params.put("orgType", imageType);

        Api.getYlxdApiServer().uploadPic(headers, params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<UploadUserIconViewModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Shows the throwable's own message rather than a fixed network-error
                        // string.
                        ToastUtil.showShort(throwable.getMessage());
                    }

                    @Override
                    public void onNext(UploadUserIconViewModel t) {
                        // Needs both code "0000" and non-null data; if data is present but the
                        // image URL is empty, nothing happens and no toast is shown.
                        if ("0000".equals(t.getCode()) && ValueUtils.isNotEmpty(t.getData())) {
                            if (ValueUtils.isNotEmpty(t.getData().getImageUrl())) {
                                ToastUtil.showShort(t.getMessage());
                                // The stored user is updated before the page check, so the new URL
                                // is kept even if the page has already closed.
                                AppManager.getAppManager().getUserInfo().setImageUrl(t.getData().getImageUrl());
                                AppManager.getAppManager().setUserInfo(AppManager.getAppManager().getUserInfo());
                                if (!currentPageFinished()) {
                                    getV().setUserImage(t.getData().getImageUrl());
                                }
                            }
                        } else {
                            ToastUtil.showShort(t.getMessage());
                        }
                    }
                });
    }
}
