/*
 * Presenter for ResidualIncomeActivity that loads withdrawal-income details and the user's
 * real-name status. Both calls build the same signed headers from the session token, a millisecond
 * timestamp and the user id, and send them with no query values. Network errors are dropped
 * silently, and results go to the view only while the page is still open.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.selrevio.storecommunity.model.RealNameModel;
import com.selrevio.storecommunity.model.ResidualIncomeModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.ResidualIncomeActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Extends BaseMvpPresent directly, taking getV() and currentPageFinished() from it.
 */
public class PResidualIncomeImpl extends BaseMvpPresent<ResidualIncomeActivity> {

    //获取提现收益详情
    public void getWithdrawalIncome() {
        // If signing throws, the trace is printed and the request is still sent with whatever
        // headers were added before the failure.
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

        // Unlike the register and search presenters, progressDialogTransformer is not applied to
        // this call.
        Api.getYlxdApiServer().getWithdrawalIncome(headView)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<ResidualIncomeModel>() {

                    // Errors are swallowed: the view receives nothing and no toast is shown.
                    @Override
                    public void onError(ResponseThrowable ex) {

                    }

                    @Override
                    public void onNext(ResidualIncomeModel data) {
                        if (!currentPageFinished()) {
                            // The model is passed on without checking its code, so the view
                            // receives non-success replies too.
                            getV().setResidualIncome(data);
                        }
                    }

                });
    }

    //获取用户是否实名认证
    public void getIsRealName() {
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

        // Same header construction and failure behaviour as getWithdrawalIncome.
        Api.getYlxdApiServer().getIsRealName(headView)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<RealNameModel>() {

                    @Override
                    public void onError(ResponseThrowable ex) {

                    }

                    @Override
                    public void onNext(RealNameModel data) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(data.getCode())) {
                                getV().setIsRealName(data);
                            } else {
                                // On any code other than "0000" the string "2" is stored under
                                // "IsRealName" plus the user's mobile number, giving each account
                                // its own key, e.g. mobile "100" gives "IsRealName100"; the
                                // success branch writes nothing here.
                                AppManager.mAppSpUtils.put("IsRealName" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "2");
                                ToastUtil.showShort(data.getMessage());
                            }
                        }
                    }

                });
    }

}
