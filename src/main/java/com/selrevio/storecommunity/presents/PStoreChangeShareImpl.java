/*
 * Presenter for a screen that edits a store's name together with a share description. It mirrors
 * the rename flow: signed headers come from the token, a timestamp and the user id. The name,
 * orgType and, when present, the description are posted to commitStoreChange. After code "0000",
 * getAppUserInfo refreshes and decodes the profile, stores it in AppManager, and registers the
 * organization's province, city and area topic. returnChange then sets result 8199 with both
 * values and finishes the activity.
 */
package com.selrevio.storecommunity.presents;

import android.content.Intent;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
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
import com.selrevio.storecommunity.model.UpdateUserInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.StoreChangeShareActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PStoreChangeShareImpl extends BaseMvpPresent<StoreChangeShareActivity> {

    /**
     * Reads the "storeName" and "shareStoreContext" extras and passes both to the view in one
     * call, unless the page has finished.
     */
    public void getIntentData(){
        Intent intent = getV().getIntent();
        if(ValueUtils.isNotEmpty(intent)){
            String storeName = intent.getStringExtra("storeName");
            String referrerStr = intent.getStringExtra("shareStoreContext");
            Logger.d("storeName="+storeName+"  shareStoreContext="+referrerStr);
            if(!currentPageFinished())
                getV().setStoreName(storeName,referrerStr);
        }
    }

    /**
     * Unlike the rename presenter, this path has no "0011" dialog branch. Every code except "0000"
     * only toasts the message.
     */
    public void commitStoreChange(String storeName,String shareStoreContext) {
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // The headers are filled inside the try, but the request below is still sent if signing
        // throws.
        SortedMap<String, String> map = new TreeMap();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> signMap = new TreeMap();
            signMap.put("X-EMP-TIMESTAMP", timestamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(key, signMap);
            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", feedbackSign);
            map.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> params=new HashMap<>();
        params.put("storeNameOther",storeName);

        // Uses the same orgType rule: "0" and "100" become "100", other values pass through, and
        // null is put as null.
        if (!"0".equals(userInfo.getOrgType())&&!"100".equals(userInfo.getOrgType())) {
            params.put("orgType", userInfo.getOrgType());
        }else {
            params.put("orgType", "100");
        }

        // The storeNameDescribe key is left out entirely when isStrNotEmpty rejects the text,
        // rather than being sent empty.
        if(ValueUtils.isStrNotEmpty(shareStoreContext)){
            params.put("storeNameDescribe", shareStoreContext);
        }


        Api.getYlxdApiServer().commitStoreChange(map,params).compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            public void onError(ResponseThrowable throwable) {
                ToastUtil.showShort(R.string.net_error_please_try_again_later);
            }
            @Override
            public void onNext(BaseModel commentaryModel) {
                if ("0000".equals(commentaryModel.getCode())) {
                    // The refresh runs first, then the toast is shown.
                    getAppUserInfo(storeName,shareStoreContext);
                    ToastUtil.showShort(commentaryModel.getMessage());
                } else {
                    ToastUtil.showShort(commentaryModel.getMessage());
                }
            }
        });
    }


    /**
     * Both arguments are carried through to returnChange on success, on error, and after a decode
     * failure.
     */
    private void getAppUserInfo(String storeName, String shareStoreContext){
        try {
            final String token = AppManager.getAppManager().getUserInfo().getToken();
            final String timestamp = String.valueOf(System.currentTimeMillis());
            // AES 解密秘钥
            final byte[] key = CalcKeyIvUtils.getKey(token, timestamp);
            // The key depends on this call's timestamp, so the onNext decode must use this same
            // captured key and IV.
            final byte[] iv = CalcKeyIvUtils.getIv(token);
            SortedMap<String, Object> signMap = new TreeMap<>();
            signMap.put("X-EMP-TIMESTAMP", timestamp);
            signMap.put("X-EMP-TOKEN", token);
            signMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, signMap);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-Emp-Signature", signature);
            map.put("X-Emp-Timestamp", timestamp);
            map.put("X-Emp-Token", token);
            Api.getYlxdApiServer().getUserInfo(map).compose(RxApiUtil.defaultTransformer(getV()))
                    .compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new ApiSubscriber<LoginModel>() {
                // The change itself succeeded, so a failed refresh still returns the new name and
                // text to the caller.
                @Override
                public void onError(ResponseThrowable throwable) {
                    returnChange(storeName, shareStoreContext);
                }
                @Override
                public void onNext(LoginModel userInfoModel) {
                    try {
                        if (ValueUtils.isNotEmpty(userInfoModel)) {
                            if ("0000".equals(userInfoModel.getCode())) {
                                String decode = AESUtils.decode(new String(key), iv, userInfoModel.getData());
                                Logger.d("decode=" + decode);
                                UpdateUserInfo updateUserInfo = new Gson().fromJson(decode, UpdateUserInfo.class);

                                UserInfo userInfo = AppManager.getAppManager().getUserInfo().update(updateUserInfo);

                                AppManager.getAppManager().setUserInfo(userInfo);
                                // Organization topics are registered from the merged user, so they
                                // reflect the refreshed province, city and area.
                                AppManager.getAppManager().addOrganizationTopic(userInfo.getOrgProvince(),userInfo.getOrgCity(),userInfo.getOrgArea());

                                returnChange(storeName, shareStoreContext);
                            } else {
                                // Any other refresh code only toasts, and the activity is left
                                // open.
                                ToastUtil.showShort(userInfoModel.getMessage());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // A decode or parse failure goes to onError, which still returns the
                        // changes to the caller.
                        onError(new ResponseThrowable(e, "100002"));
                    }
                }
            });
        }catch (Exception e){
            // If the signature cannot be built, no request is made and nothing is returned.
            e.printStackTrace();
        }
    }

    /**
     * Returns the name as "shareStoreName" and the text as "shareStoreContext" under result code
     * 8199. The text may be null or empty when none was entered.
     */
    private void returnChange(String storeName, String shareStoreContext) {
        if (!currentPageFinished()) {
            Intent intent = new Intent();
            intent.putExtra("shareStoreName", storeName);
            intent.putExtra("shareStoreContext", shareStoreContext);
            getV().setResult(8199, intent);
            getV().finish();
        }
    }
}
