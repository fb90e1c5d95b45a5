/*
 * Presenter for a store rename screen: it submits a new store name, refreshes the cached user
 * profile, and hands the name back to the calling screen. commitStoreChange signs the request
 * headers using the session token, a millisecond timestamp and the user id, then posts the name
 * with an orgType. On code "0000", getAppUserInfo fetches the profile with freshly signed headers,
 * AES-decodes its data, merges it into the user held by AppManager, and calls returnName, which
 * sets result 8198 and finishes the activity. Each UI step is skipped once the page has finished.
 */
package com.selrevio.storecommunity.presents;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.selrevio.storecommunity.ui.StoreChangeNameActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PStoreChangeNameImpl extends BaseMvpPresent<StoreChangeNameActivity> {


    /**
     * Sends storeNameOther to commitStoreChange and routes the reply by code; the follow-up
     * refresh only starts after a "0000" reply.
     */
    public void commitStoreChange(String storeNameOther){
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        // The headers are filled only inside the try, but the request below is built and sent
        // whether or not that block finishes.
        SortedMap<String, String> map = new TreeMap();
        try {
            // One timestamp feeds both the key derivation and the X-Emp-Timestamp header, so both
            // calls must see the same value.
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // A TreeMap keeps the three sign keys in sorted order regardless of insertion order.
            SortedMap<String, Object> signMap = new TreeMap();
            signMap.put("X-EMP-TIMESTAMP", timestamp);
            signMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signMap.put("X-EMP-U", userInfo.getUsrOnlyid());
            String feedbackSign = EncryptUtils.getFeedbackSign(key, signMap);
            map.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-Emp-Signature", feedbackSign);
            map.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String,Object> params=new HashMap<>();
        params.put("storeNameOther",storeNameOther);


        // The values "0" and "100" are both sent as "100", and any other value passes through,
        // e.g. "3" stays "3". A null orgType fails both equals checks, so null is put as-is.
        if (!"0".equals(userInfo.getOrgType())&&!"100".equals(userInfo.getOrgType())) {
            params.put("orgType", userInfo.getOrgType());
        }else {
            params.put("orgType", "100");
        }

        // Both transformers are bound to the activity. The progress transformer is composed after
        // the default one.
        Api.getYlxdApiServer().commitStoreChange(map,params).compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV())).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            public void onError(ResponseThrowable throwable) {
                ToastUtil.showShort(R.string.net_error_please_try_again_later);
            }
            @Override
            public void onNext(BaseModel commentaryModel) {
                // "0000" refreshes the profile and toasts the server message, "0011" shows the
                // message in a dialog and leaves the page open, and any other code only toasts.
                if ("0000".equals(commentaryModel.getCode())) {
                    getAppUserInfo(storeNameOther);
                    ToastUtil.showShort(commentaryModel.getMessage());
                } else if("0011".equals(commentaryModel.getCode())){
                    showSuccessDialog(commentaryModel.getMessage());
                }else {
                    ToastUtil.showShort(commentaryModel.getMessage());
                }
            }
        });
    }

    /**
     * Shows the server message in a bottom-styled dialog whose button dismisses it; touching
     * outside also cancels it. Nothing is shown if the activity has already finished.
     */
    private void showSuccessDialog(String msg){
        if (!currentPageFinished()) {
            final Dialog dialog = new Dialog(getV(), R.style.MyDialogStyleBottom);
            View inflate = LayoutInflater.from(getV()).inflate(R.layout.dialog_store_change_name, null);
            dialog.setContentView(inflate);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // The views come from the inflated layout, so looking them up after show() still finds
            // them.
            TextView tv_content=(TextView)inflate.findViewById(R.id.tv_content);
            tv_content.setText(msg);

            TextView tv_confirm_ok = (TextView) inflate.findViewById(R.id.tv_confirm_ok);
            tv_confirm_ok.setText("确定");
            tv_confirm_ok.setOnClickListener(v->{
                dialog.dismiss();
            });

        }

    }

    /**
     * Re-reads the token for a new signature and timestamp instead of reusing the commit's
     * headers.
     */
    private void getAppUserInfo(String storeName){
        try {
            final String token = AppManager.getAppManager().getUserInfo().getToken();
            final String timestamp = String.valueOf(System.currentTimeMillis());
            // AES 解密秘钥
            final byte[] key = CalcKeyIvUtils.getKey(token, timestamp);
            // The IV depends only on the token, while the key also depends on this call's
            // timestamp.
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
                // The name change itself succeeded, so a failed refresh still returns the new name
                // to the caller.
                @Override
                public void onError(ResponseThrowable throwable) {
                    returnName(storeName);
                }
                @Override
                public void onNext(LoginModel userInfoModel) {
                    try {
                        if (ValueUtils.isNotEmpty(userInfoModel)) {
                            if ("0000".equals(userInfoModel.getCode())) {
                                // The decode reuses the key captured for this request, turning the
                                // key bytes into a String with the platform default charset.
                                String decode = AESUtils.decode(new String(key), iv, userInfoModel.getData());
                                Logger.d("decode=" + decode);
                                UpdateUserInfo updateUserInfo = new Gson().fromJson(decode, UpdateUserInfo.class);

                                // The decoded fields are merged into the current user, and the
                                // merged object replaces the one stored in AppManager.
                                UserInfo userInfo = AppManager.getAppManager().getUserInfo().update(updateUserInfo);

                                AppManager.getAppManager().setUserInfo(userInfo);

                                returnName(storeName);
                            } else {
                                // On a non-"0000" refresh code the page stays open and no name is
                                // returned.
                                ToastUtil.showShort(userInfoModel.getMessage());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // A decrypt or JSON failure is sent to onError with code "100002", so the
                        // new name is still returned.
                        onError(new ResponseThrowable(e, "100002"));
                    }
                }
            });
        }catch (Exception e){
            // If building the signature throws, no refresh is sent and the page stays open.
            e.printStackTrace();
        }
    }

    /**
     * Returns the name under the "storeName" extra with result code 8198 and closes the screen;
     * this is skipped if the activity has already finished.
     */
    private void returnName(String storeName) {
        if (!currentPageFinished()) {
            Intent intent = new Intent();
            intent.putExtra("storeName", storeName);
            getV().setResult(8198, intent);
            getV().finish();
        }
    }

    /**
     * Fills the field from the launching intent's "storeName" extra, which may be null if the
     * extra is absent.
     */
    public void getIntentData(){
        Intent intent = getV().getIntent();
        if(ValueUtils.isNotEmpty(intent)){
            String storeName = intent.getStringExtra("storeName");
            if(!currentPageFinished())
                getV().setStoreName(storeName);
        }
    }
}
