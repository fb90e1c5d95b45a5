/*
 * Backs the personal settings screen with three tasks: checking whether a payment password exists,
 * measuring the app cache folder, and requesting a login-password reset code. hasSetPayPassword
 * sends a signed, header-only request. On a "0000" reply it hands the status to
 * showPayPasswordSetting, which caches the status per user and then either opens the payment-code
 * manager or shows a one-button tip dialog. getResetPasswordCode signs over the phone number and
 * sends it encrypted; on success it opens the password-change screen through gotoUpUserPassWord.
 * getTotalCacheSize computes a size string off the main thread and passes it to the activity.
 */
package com.selrevio.storecommunity.presents;

import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.PayPasswordStatusModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.PaymentCodeManagerActivity;
import com.selrevio.storecommunity.ui.PersonSettingActivity;
import com.selrevio.storecommunity.ui.UpUserPassWordActivity;
import com.selrevio.storecommunity.utils.FileUtils;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.dialog.UleDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.SortedMap;
import java.util.TreeMap;

public class PPersonSettingImpl extends BaseMvpPresent<PersonSettingActivity>{




    /**
     * 是否设置过支付密码
     */
    public void hasSetPayPassword() {
        SortedMap<String, String> headMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key comes from the token plus this timestamp; no IV is derived because the
            // request has no encrypted body.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, map);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", signature);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().hasSetPayPassword(headMap)
        .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<PayPasswordStatusModel>() {
                    @Override
                    public void onNext(PayPasswordStatusModel model) {
                        // The page check wraps both branches, so neither navigation nor an error
                        // toast happens once the page has finished.
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                showPayPasswordSetting(model);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Transport failures show the fixed retry string whether or not the page
                        // is still open.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                });
    }

    /**
     * 跳转支付密码 设置or管理
     *
     * @param model
     */
    private void showPayPasswordSetting(PayPasswordStatusModel model) {
        // The status is stored under "isSetPay" plus the user id, so each signed-in user keeps a
        // separate flag; it is written before the navigation decision, whatever the status.
        // model.getData() must be non-null here.
        AppManager.mAppSpUserUtils.put("isSetPay" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), model.getData().getStatus());
        // Only the exact string "1" opens the manager screen; any other value, null included,
        // falls through to the tip dialog, because equals is called on the literal.
        if ("1".equals(model.getData().getStatus())) {
            // 已设置 跳转设置页
            Router.newIntent(getV()).to(PaymentCodeManagerActivity.class).launch();
        } else {
            // 展示弹窗
            showSetPayTipsDialog();
        }
    }

    /**
     * 提示设置支付密码弹窗
     */
    private void showSetPayTipsDialog() {
        // Both button handlers only dismiss the dialog if it is still showing; neither choice
        // leads anywhere else.
        final UleDialog mRefundDialog = new UleDialog(getV())
                .setStrTitle("")
                .setStrMessage("当前账户没有设置支付密码，请前往shop.example设置支付密码")
                .setStrThirdHint("")
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(UleDialog dialog) {
                        if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
        mRefundDialog.show();
        // After show(), the cancel button is hidden and the confirm button's left margin is set to
        // zero, so a single button remains. The cast requires the confirm button's layout params
        // to be LinearLayout.LayoutParams, otherwise it throws ClassCastException.
        mRefundDialog.getmTvCancleBtn().setVisibility(View.GONE);
        ((LinearLayout.LayoutParams) mRefundDialog.getmTvConfirmBtn().getLayoutParams()).leftMargin = 0;
    }



    /**
     *计算缓存大小
     * */
    public void getTotalCacheSize() {
        // just(true) only seeds the stream. The size is computed inside map on the io scheduler to
        // keep disk work off the UI thread, and the string is delivered on the main thread for
        // setTotalCacheSize.
        Flowable
                .just(true)
                .map(aBoolean -> FileUtils.getTotalCacheSize(getV(), Environment.getExternalStorageDirectory().getAbsoluteFile()+"/StoreCommunity"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        if (!currentPageFinished()) {
                            getV().setTotalCacheSize(s);
                        }
                    }

                    // Errors are dropped, so setTotalCacheSize is simply not called.
                    @Override
                    public void onError(ResponseThrowable throwable) {

                    }
                });
    }


    /**
     * 获取重置登录密码验证码
     *
     * @param iphoneNo 手机号
     */
    public void getResetPasswordCode(String iphoneNo) {
        SortedMap<String, String> headMap = new TreeMap<>();
        String encodeStr = "";
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            byte[] iv = CalcKeyIvUtils.getIv(AppManager.getAppManager().getUserInfo().getToken());
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            // This request signs MOBILE in place of X-EMP-U, matching the phone number that forms
            // the body.
            map.put("MOBILE",iphoneNo);
            String signature = EncryptUtils.getFeedbackSign(key, map);
            // The raw phone number, not a JSON object, is the text that gets encrypted and sent.
            encodeStr = EncryptUtils.getEncodeParam(iphoneNo, key, iv);
            headMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headMap.put("X-Emp-Signature", signature);
            headMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getResetPasswordCode(headMap, encodeStr)
        .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if ("0000".equals(model.getCode())) {
                            // Navigation runs before the toast, and neither is guarded by
                            // currentPageFinished().
                            gotoUpUserPassWord(iphoneNo);
                            ToastUtil.showShort("发送成功");
                        } else {
                            ToastUtil.showShort(model.getMessage());
                        }
                    }
                });

    }

    /**
     * 跳转登录密码修改界面
     * @param mobile
     */
    private void  gotoUpUserPassWord(String mobile){
        // An empty mobile skips navigation without any message, though the caller still shows its
        // success toast afterwards.
        if (ValueUtils.isStrNotEmpty(mobile)){
            // The target activity receives a title, type 2, the mobile number and timeCount true
            // under these exact extra keys, so renaming a key here breaks what it reads.
            Router.newIntent(getV())
                    .to(UpUserPassWordActivity.class)
                    .putString("Title","登录密码修改")
                    .putInt("type",2)
                    .putString("mobile",mobile)
                    .putBoolean("timeCount",true)
                    .launch();
        }
    }

}
