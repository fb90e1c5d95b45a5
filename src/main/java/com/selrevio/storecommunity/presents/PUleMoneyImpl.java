/*
 * Drives the reward screen through two chained requests. getImageUrl loads an image model from the
 * static server. Only when the page is still open and the code is "0000" does it set the bottom
 * image and call getUleMoneyCount. That second call signs the headers with the stored token and
 * current time, encrypts the user's org code with DES and sends it as villageNo to fetch the
 * reward amount.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.DESSecret;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.RewardModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.UleMoneyActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class PUleMoneyImpl extends BaseMvpPresent<UleMoneyActivity> {
    public void getImageUrl(){
        Api.getYlxdStaticServer().getUleMoney()
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {


                    // Failures of the image request are ignored, so in that case the count request
                    // is never made.
                    @Override
                    public void onError(ResponseThrowable et) {

                    }

                    @Override
                    public void onNext(IndexFeatureModel result) {
                        if (!currentPageFinished() && "0000".equals(result.getCode())){
                            getV().setBottomImage(result);
                            // The count request starts only from here, after a successful image
                            // response on an open page.
                            getUleMoneyCount();
                        }
                    }
                });
    }
    private void getUleMoneyCount(){
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            // This value is the current time in milliseconds; it is both the timestamp header and
            // an input to the key derivation.
            String usrOnlyId = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), usrOnlyId);
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", usrOnlyId);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(aesKey, sortedMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", usrOnlyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // villageNo keeps this initial value if the DES encryption below throws.
        String deJson = "";
        try {
            // The org code is encrypted with the fixed key argument and the IV from Config.DES_IV.
            deJson = DESSecret.encryptDES(AppManager.getAppManager().getUserInfo().getOrgCode(), "YOUR_KEY", Config.DES_IV);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("villageNo",deJson);

        Api.getYlxdApiServer().getUleMoney(headerMap,params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<RewardModel>() {

                    @Override
                    public void onError(ResponseThrowable et) {
                        // Network errors always show a toast but never update the view.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(RewardModel result) {
                        if ("0000".equals(result.getCode())) {
                            if (!currentPageFinished()) {
                                getV().setUleMoneyCount(result);
                            }
                        } else {
                            // A non-success code with an empty message shows nothing.
                            if (ValueUtils.isStrNotEmpty(result.getMessage())) {
                                ToastUtil.showShort(result.getMessage());
                            }
                        }
                    }
                });

    }

}
