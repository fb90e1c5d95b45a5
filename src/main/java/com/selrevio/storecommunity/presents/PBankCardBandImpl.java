/*
 * Presenter for the bank-card binding screen, which works through two signed requests. The first
 * asks the server to send an SMS code for the entered card details. The second submits the same
 * details plus that code to bind the card. Both build the same three signed headers from the
 * logged-in user's token and id before calling the API, and both treat response code "0000" as
 * success. After a successful bind, the screen either opens WithdrawActivity or returns a result
 * to its caller, depending on a flag in its launching intent.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.BankCardBindActivity;
import com.selrevio.storecommunity.ui.WithdrawActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class PBankCardBandImpl extends BaseMvpPresent<BankCardBindActivity> {

    public void getBindBankCardSmsCode(String accountName,String accountNum,String idNumber,String mobile){
        // Headers are filled only after the signature is computed. A thrown exception therefore
        // leaves this map empty, and the SMS request still goes out.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            //获取时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            //获取密钥
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //生成待签名字符串
            SortedMap<String, Object> mapForSign = new TreeMap<>();
            // The TreeMap orders these keys as TIMESTAMP, TOKEN, U before they reach
            // getFeedbackSign.
            mapForSign.put("X-EMP-TIMESTAMP", timestamp);
            mapForSign.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            mapForSign.put("X-EMP-U",AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, mapForSign);
            // Only token, signature and timestamp become headers. The user id travels only inside
            // the signature.
            headerMap.put("X-Emp-Token",AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", sign);
            headerMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Six fixed-name fields, of which account_id and card_type are constants. bindBankCard
        // repeats these six entries and adds two more.
        HashMap<String,Object> params = new HashMap<>();
        params.put("account_name",accountName);
        params.put("account_number",accountNum);
        params.put("account_id","1");
        params.put("account_idNumber",idNumber);
        params.put("account_mobile",mobile);
        params.put("card_type","D");
        Api.getYlxdApiServer().getBindBankCardSmsCode(headerMap,params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if("0000".equals(baseModel.getCode())){
                            // This success path calls the view without a currentPageFinished
                            // check, then confirms with a toast.
                            getV().refreshSendCode();
                            ToastUtil.showShort("请求成功");
                        }else{
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }

    public void bindBankCard(String accountName,String accountNum,String idNumber,String mobile,String smsCode){
        // Repeats the signing steps of getBindBankCardSmsCode with a fresh timestamp, so this
        // request gets its own key and signature.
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
        HashMap<String,Object> params = new HashMap<>();
        params.put("account_name",accountName);
        params.put("account_number",accountNum);
        params.put("account_id","1");
        params.put("account_idNumber",idNumber);
        params.put("account_mobile",mobile);
        params.put("card_type","D");
        // smsCode is sent as account_validatecode, and bank_code is a fixed value. The other six
        // fields match the SMS request.
        params.put("account_validatecode",smsCode);
        params.put("bank_code","psbc");
        Api.getYlxdApiServer().bindBankCard(headerMap,params)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if("0000".equals(baseModel.getCode())){
                            if (!currentPageFinished()) {
                                // The caller marks this flow with a boolean extra named
                                // ResidualIncomeActivity. When the extra is absent it reads as
                                // false.
                                boolean isResidualIncomeActivityClick = getV().getIntent().getBooleanExtra("ResidualIncomeActivity",false);
                                if (isResidualIncomeActivityClick) {
                                    // Opens WithdrawActivity and finishes this screen, so the bind
                                    // form is removed from the back stack.
                                    Router.newIntent(getV()).to(WithdrawActivity.class).launch();
                                    getV().finish();
                                }else {
                                    // Otherwise result code 8200 is set for the launching activity
                                    // to receive in onActivityResult, then this screen finishes.
                                    getV().setResult(8200);
                                    getV().finish();
                                }
                            }
                        }else{
                            // Non-success messages are toasted whether or not the page has
                            // finished.
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }
}
