/*
 * Runs the network calls behind the withdraw screen and hands each result to WithdrawActivity. The
 * calls load bank cards, withdrawable income, a hint from the static server, paged withdrawal
 * records, and the withdrawal apply itself. Each call except the hint builds the same signed
 * headers: a key derived from the token and a timestamp signs a sorted map of timestamp, token and
 * user id. When isDistributor is true, accTypeId "A010" is added, and withdrawApply sends "A002"
 * otherwise. Most view updates are skipped once currentPageFinished reports the page closed.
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
import com.selrevio.storecommunity.model.IndexFeaturedGetModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.PresentRecordModel;
import com.selrevio.storecommunity.model.ResidualIncomeModel;
import com.selrevio.storecommunity.model.WithdrawModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.WithdrawActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class PWithdrawImpl extends BaseMvpPresent<WithdrawActivity>{

    /**
     * On a network error the activity gets null from setBankCardList, so it must treat null as "no
     * cards". A reply whose code is not "0000" only shows a toast and never reaches the activity.
     */
    public void getBankCardList(){
        SortedMap<String, String> mTreeMap2 = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key depends on both token and timestamp, so it changes with every call and must
            // be derived again each time.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> mTreeMap = new TreeMap<>();
            mTreeMap.put("X-EMP-TIMESTAMP", timestamp);
            mTreeMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            mTreeMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, mTreeMap);
            mTreeMap2.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            mTreeMap2.put("X-Emp-Signature", sign);
            mTreeMap2.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The progress dialog is bound to the activity itself here, because the view type of this
        // presenter is an activity.
        Api.getYlxdApiServer().getBankCardList(mTreeMap2)
                .compose(RxApiUtil.<BankCardModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BankCardModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BankCardModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        if(!currentPageFinished())
                            getV().setBankCardList(null);
                    }

                    @Override
                    public void onNext(BankCardModel model) {
                        if("0000".equals(model.getCode())){
                            if(!currentPageFinished())
                                getV().setBankCardList(model);
                        }else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * Requests the remaining withdrawable income. This call runs without a progress dialog,
     * ignores errors, and passes the model to the activity whatever its code.
     */
    public void getWithdrawalIncome(boolean isDistributor){
        SortedMap<String, String> mTreeMap2 = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> mTreeMap = new TreeMap<>();
            mTreeMap.put("X-EMP-TIMESTAMP", timestamp);
            mTreeMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            mTreeMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, mTreeMap);
            mTreeMap2.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            mTreeMap2.put("X-Emp-Signature", sign);
            mTreeMap2.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When isDistributor is false, this map is sent empty.
        Map<String,String> params = new HashMap<>();
        if(isDistributor){
            params.put("accTypeId","A010");
        }
        Api.getYlxdApiServer().getWithdrawalIncome(mTreeMap2, params)
                .compose(RxApiUtil.<ResidualIncomeModel>defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<ResidualIncomeModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {

                    }

                    @Override
                    public void onNext(ResidualIncomeModel residualIncomeModel) {
                        if(!currentPageFinished())
                            getV().setResidualIncome(residualIncomeModel);
                    }
                });
    }

    /**
     * Loads the hint text from the static server without any auth headers. Errors are silent, and
     * only a "0000" reply reaches the activity.
     */
    public void getRealNameHint(){
        Api.getYlxdStaticServer().getRealNameHint()
                .compose(RxApiUtil.<IndexFeaturedGetModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<IndexFeaturedGetModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeaturedGetModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                    }

                    @Override
                    public void onNext(IndexFeaturedGetModel model) {
                        // Returns before the code check, so a closed page gets neither the hint
                        // nor any message.
                        if(currentPageFinished())
                            return;
                        if("0000".equals(model.getCode())){
                            getV().setRealNameHint(model);
                        }
                    }
                });
    }

    /**
     * Requests one page of withdrawal records, narrowed to accTypeId "A010" when isDistributor is
     * true.
     */
    public void getPresentRecordData(PageModel pageModel, boolean isDistributor){
        SortedMap<String, String> mTreeMap2 = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> mTreeMap = new TreeMap<>();
            mTreeMap.put("X-EMP-TIMESTAMP", timestamp);
            mTreeMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            mTreeMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, mTreeMap);
            mTreeMap2.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            mTreeMap2.put("X-Emp-Signature", sign);
            mTreeMap2.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String , Object> params = new HashMap<>();
        params.put("pageIndex",pageModel.PageIndex);
        params.put("pageSize",pageModel.PageSize);
        if(isDistributor){
            params.put("accTypeId","A010");
        }
        Api.getYlxdApiServer().getPresentRecordData(mTreeMap2,params)
                .compose(RxApiUtil.<PresentRecordModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<PresentRecordModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<PresentRecordModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // The network error toast is shown even after the page has closed.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(PresentRecordModel model) {
                        // bindData receives the model before its code is checked, so the activity
                        // also gets failed replies. A non-"0000" code then shows the server
                        // message as a toast.
                        if(!currentPageFinished())
                            getV().bindData(model);
                        if(!"0000".equals(model.getCode())){
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });
    }

    /**
     * Submits a withdrawal of presentMoney to the given bank account. The headers and the body are
     * both filled inside one try block.
     */
    public void withdrawApply(boolean isDistributor,String bankCode,String bankOrgan,String presentMoney){
        SortedMap<String, String> mTreeMap2 = new TreeMap<>();
        Map<String,Object> params = new HashMap<>();
        // If anything here throws, every entry after the failing step stays unset, and the request
        // is still sent with what was filled.
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> mTreeMap = new TreeMap<>();
            mTreeMap.put("X-EMP-TIMESTAMP", timestamp);
            mTreeMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            mTreeMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, mTreeMap);
            mTreeMap2.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            mTreeMap2.put("X-Emp-Signature", sign);
            mTreeMap2.put("X-Emp-Timestamp", timestamp);
            // The IV is derived from the token alone, while the key also uses the timestamp. The
            // phone number is encrypted with both, so it differs on every call.
            byte[] iv = CalcKeyIvUtils.getIv(AppManager.getAppManager().getUserInfo().getToken());
            params.put("phone", EncryptUtils.getEncodeParam(AppManager.getAppManager().getUserInfo().getMobileNumber(), key, iv));
            // Unlike the other calls, this one always sends an account type: "A010" when
            // isDistributor is true and "A002" when it is false.
            if(isDistributor){
                params.put("accTypeId","A010");
            }else{
                params.put("accTypeId","A002");
            }
            params.put("bankCode",bankCode);
            params.put("bankOrgan",bankOrgan);
            params.put("transMoney",presentMoney);
            // transTypeId "T102" and transFlag "E" are fixed for every apply.
            params.put("transTypeId","T102");
            params.put("transFlag","E");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().withdrawApply(mTreeMap2,params)
                .compose(RxApiUtil.<WithdrawModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<WithdrawModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<WithdrawModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(WithdrawModel withdrawModel) {
                        // The model is passed on without a code check, so the activity must handle
                        // both success and failure replies.
                        if(!currentPageFinished()){
                            getV().setWithdrawApply(withdrawModel);
                        }
                    }
                });
    }
}
