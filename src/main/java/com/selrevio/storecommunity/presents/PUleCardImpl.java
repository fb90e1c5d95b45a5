/*
 * Loads the signed-in user's card list for the card screen, and copies a balance passed in the
 * launching intent onto that screen. getUleCardList signs a request with the stored token and the
 * current time. It sends the request through the API server with the default and progress-dialog
 * transformers. It then hands the parsed model to the view, or null on a network error. Both
 * methods touch the view only while its page is not finished.
 */
package com.selrevio.storecommunity.presents;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.MyUleCardModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.UleCardActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class PUleCardImpl extends BaseMvpPresent<UleCardActivity> {
    public void getUleCardList() {
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            // The current time in milliseconds is both the timestamp header and the second input
            // to the key derivation, so the signature and X-Emp-Timestamp always carry the same
            // value.
            String usrOnlyld = String.valueOf(System.currentTimeMillis());
            byte[] aesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), usrOnlyld);
            // A TreeMap keeps the signed fields in key order, so the signature is computed over a
            // stable ordering of timestamp, token and user id.
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("X-EMP-TIMESTAMP", usrOnlyld);
            sortedMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            sortedMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(aesKey, sortedMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", signature);
            headerMap.put("X-Emp-Timestamp", usrOnlyld);
        } catch (Exception e) {
            // If any signing step throws, the trace is printed and the request is still sent with
            // whatever headers were put before the failure.
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getUleCardList(headerMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<MyUleCardModel>() {

                    @Override
                    public void onError(ResponseThrowable et) {
                        // This toast shows even when the page has already closed; only the view
                        // update below is guarded.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        if (!currentPageFinished()) {
                            getV().setUleCardList(null);
                        }
                    }

                    @Override
                    public void onNext(MyUleCardModel result) {
                        // A code of "0000" marks success; any other code only shows the server
                        // message and leaves the list untouched.
                        if ("0000".equals(result.getCode())) {
                            if (!currentPageFinished()) {
                                getV().setUleCardList(result);
                            }
                        } else {
                            ToastUtil.showShort(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Reads the balance string stored under ule_card_balance_key. A missing intent, missing extras
     * or an empty string leave the view's balance unchanged.
     */
    public void getBundleData() {
        if (!currentPageFinished()) {
            Intent intent = getV().getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String ulecardBalance = bundle.getString("ule_card_balance_key");
                    if (!TextUtils.isEmpty(ulecardBalance)) {
                        getV().setUleCardBalance(ulecardBalance);
                    }


                }
            }

        }
    }
}
