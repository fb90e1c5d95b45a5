/*
 * Presenter for the bank-card list screen. It fetches the user's cards and unbinds one by id, each
 * request carrying the same three signed headers built from the logged-in user's token, id and the
 * current time. Responses with code "0000" go to the BankCardActivity view, guarded by
 * currentPageFinished, while other codes show the server message as a toast. The list position
 * given to unbindCard is carried through to the view callback so the screen can update the
 * matching row.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BankCardModel;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.BankCardActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

public class PBankCardImpl extends BaseMvpPresent<BankCardActivity> {

    public void getBankCardList() {
        // Filled only after the signature succeeds. If key or signature generation throws, the
        // list request is sent with no headers.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            //获取时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            //获取密钥
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //生成待签名字符串
            SortedMap<String, Object> mapForSign = new TreeMap<>();
            // The TreeMap sorts these keys as TIMESTAMP, TOKEN, U before getFeedbackSign sees
            // them.
            mapForSign.put("X-EMP-TIMESTAMP", timestamp);
            mapForSign.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            mapForSign.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, mapForSign);
            headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", sign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getBankCardList(headerMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BankCardModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        // A transport error goes to the view as setBankCardListError rather than a
                        // toast, and only while the page is open.
                        if (!currentPageFinished()) {
                            getV().setBankCardListError();
                        }
                    }

                    @Override
                    public void onNext(BankCardModel bankCardModel) {
                        if("0000".equals(bankCardModel.getCode())){
                            if (!currentPageFinished()) {
                                getV().setBankCardList(bankCardModel);
                            }
                        }else{
                            // A non-success code shows the server message without calling the
                            // view.
                            ToastUtil.showShort(bankCardModel.getMessage());
                        }

                    }
                });
    }

    /**
     * position is not sent to the server. The subscriber holds it and hands it back to
     * refreshUnbindCard on success.
     */
    public void unbindCard(String bankCardId,int position){
        // Same header building as getBankCardList, with its own timestamp.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            //获取时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            //获取密钥
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //生成待签名字符串
            SortedMap<String, Object> mapForSign = new TreeMap<>();
            mapForSign.put("X-EMP-TIMESTAMP", timestamp);
            mapForSign.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            mapForSign.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, mapForSign);
            headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", sign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().unbindCard(headerMap,bankCardId)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        // On failure only a toast is shown, and no view method is called.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if("0000".equals(baseModel.getCode())){
                            if (!currentPageFinished()) {
                                getV().refreshUnbindCard(position);
                            }
                        }else{
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }
}
