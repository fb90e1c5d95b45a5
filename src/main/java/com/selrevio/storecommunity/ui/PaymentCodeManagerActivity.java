/*
 * Offers two payment password actions: the modify row opens PaymentCodeModifyActivity directly,
 * while the find row first confirms in a dialog showing the user's mobile number and then requests
 * an SMS code. The request carries the user token, a millisecond timestamp and a signature
 * computed with a key derived from that token and timestamp. Only a response whose code is "0000"
 * opens PaymentCodeReSetActivity; any other code shows the message sent back with it. The user
 * info cached in initData supplies the dialog's number, while the request reads the current user
 * from AppManager each time.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.dialog.UleDialog;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 支付密码管理
 */

public class PaymentCodeManagerActivity extends BaseSwipeBackActivity {

    @BindView(R.id.ll_modify_pay_password)
    LinearLayout llModifyPayPassword;
    @BindView(R.id.ll_find_pay_password)
    LinearLayout llFindPayPassword;
    /**
     * Set in initData and read by showFastLoginDialog, so the dialog relies on initData having run
     * with non-null user info.
     */
    private UserInfo userInfo;

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout ll) {
        return LayoutInflater.from(this).inflate(R.layout.activity_payment_manager, ll, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle bundle) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle("支付安全管理")
                .setNavigationWithClick(v -> onBackPressed());

    }

    @Override
    public Object newPresent() {
        return null;
    }

    @OnClick({R.id.ll_modify_pay_password, R.id.ll_find_pay_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_pay_password://修改
                // Each branch checks isFastClick on its own; a tap that counts as too fast returns
                // without navigating or showing the dialog.
                if (UtilTools.isFastClick()) {
                    return;
                }
                Router.newIntent(this)
                        .to(PaymentCodeModifyActivity.class)
                        .launch();
                break;
            case R.id.ll_find_pay_password://找回
                if (UtilTools.isFastClick()) {
                    return;
                }
                showFastLoginDialog();
                break;
        }
    }

    @Override
    public String logCur() {
        return "PayPwdModifyList";
    }

    @Override
    public String logCti() {
        return "支付密码管理";
    }

    //弹框
    private void showFastLoginDialog() {
        // The number comes from the cached userInfo, not a fresh read, so it shows the user held
        // at initData time.
        String mobileNumber = userInfo.getMobileNumber();
        new UleDialog(this)
                .setStrTitle("我们将发送短信验证码到手机号")
                .setStrMessage(mobileNumber)
                .setStrThirdHint("请注意查收")
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog uleDialog) {
                        // The code request starts before the dialog is dismissed; its result
                        // arrives later through the subscriber, not here.
                        getVerificationCodeToResetPayPWD();
                        if (ValueUtils.isNotEmpty(uleDialog) && uleDialog.isShowing()) {
                            uleDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(UleDialog uleDialog) {
                        if (ValueUtils.isNotEmpty(uleDialog) && uleDialog.isShowing()) {
                            uleDialog.dismiss();
                        }
                    }
                })
                .show();

    }

    //发送验证码
    private void getVerificationCodeToResetPayPWD() {
        // Any exception below leaves this map incomplete, so the request is not sent.
        SortedMap<String, String> request = new TreeMap<>();
        try {
            // One timestamp feeds the key, the signed parameters and the request, so all three
            // carry the same value.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] bytesKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            // TreeMap keeps entries sorted by key, giving the signature a fixed parameter order
            // whatever the insertion order.
            SortedMap<String, Object> headerParams = new TreeMap<>();
            headerParams.put("X-EMP-TIMESTAMP", timeStamp);
            headerParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            headerParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            //签名
            String signature = EncryptUtils.getFeedbackSign(bytesKey, headerParams);
            request.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            request.put("X-Emp-Signature", signature);
            request.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(R.string.net_error_please_try_again_later);
            return;
        }
        Api.getYlxdApiServer().getVerificationCodeToResetPayPWD(request)
                .compose(RxApiUtil.defaultTransformer(this))
                .compose(RxApiUtil.progressDialogTransformer(this))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable ex) {
                        // Errors delivered to the subscriber show the same generic retry toast as
                        // a signing failure, and no screen is opened.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Success is decided by the code alone: "0000" shows send_success and
                        // opens the reset screen; any other code shows the accompanying message
                        // instead.
                        if ("0000".equals(baseModel.getCode())) {
                            ToastUtil.showShort(R.string.send_success);
                            Router.newIntent(PaymentCodeManagerActivity.this)
                                    .to(PaymentCodeReSetActivity.class)
                                    .launch();

                        } else {
                            ToastUtil.showShort(baseModel.getMessage());
                        }
                    }
                });
    }
}
