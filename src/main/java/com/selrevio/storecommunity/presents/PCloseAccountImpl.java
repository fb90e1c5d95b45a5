/*
 * Presenter for the close-account screen: it loads account details to display and submits the
 * close request, signing both calls with the token, timestamp and user id. A successful close
 * shows a confirmation dialog. Its confirm button clears the stored user, resets the
 * gesture-unlock flag and starts StoreEntryActivity in a new, cleared task. A failed close shows a
 * dialog with the server message or a fixed fallback text, and the user stays on the screen.
 */
package com.selrevio.storecommunity.presents;

import android.content.Intent;
import android.view.Gravity;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.CloseAccountModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.CloseAccountActivity;
import com.selrevio.storecommunity.ui.StoreEntryActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.dialog.UleDialog;

import java.util.SortedMap;
import java.util.TreeMap;

public class PCloseAccountImpl extends BaseMvpPresent<CloseAccountActivity> {

    public void getAccountData() {
        SortedMap<String, String> param = new TreeMap<>();
        // If signing throws, the stack trace is printed and the request is still sent with a
        // partial or empty header map.
        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", time);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            param.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            param.put("X-Emp-Signature", signature);
            param.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity itself is the view here, so it is passed directly to the progress dialog
        // transformer.
        Api.getYlxdApiServer().getAccountData(param)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CloseAccountModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        // Errors show a fixed network-error string and skip the
                        // currentPageFinished check that onNext performs.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(CloseAccountModel closeAccountModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        // Any code other than "0000" is ignored, so the detail view is simply not
                        // built.
                        if ("0000".equals(closeAccountModel.getCode())) {
                            getV().createDetailView(closeAccountModel);
                        }
                    }
                });
    }

    /**
     * The request uses the same signed-header recipe as getAccountData. Only a "0000" reply leads
     * to the logout path.
     */
    public void commitCloseAccount() {
        SortedMap<String, String> param = new TreeMap<>();
        try {
            String time = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), time);
            SortedMap<String, Object> params = new TreeMap<>();
            params.put("X-EMP-TIMESTAMP", time);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            param.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            param.put("X-Emp-Signature", signature);
            param.put("X-Emp-Timestamp", time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().commitCloseAccount(param)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (currentPageFinished()) {
                            return;
                        }
                        if ("0000".equals(baseModel.getCode())) {
                            // The success dialog is centred with 20dp side margins and has only a
                            // confirm button. Its icon and title mark success.
                            new UleDialog(getV())
                                    .setGravity(Gravity.CENTER)
                                    .setMargin(ViewUtils.dp2px(getV(), 20),
                                            0,
                                            ViewUtils.dp2px(getV(), 20),
                                            0)
                                    .setTitleDrawable(R.drawable.icon_commit_true)
                                    .setStrTitle("申请成功！")
                                    .setStrMessage(baseModel.getMessage())
                                    .setOnlyConfirm(true)
                                    .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                                        @Override
                                        public void onConfirm(UleDialog uleDialog) {
                                            // The dialog is dismissed before the page check, so it
                                            // closes even when the activity has finished and no
                                            // navigation follows.
                                            if (ValueUtils.isNotEmpty(uleDialog) && uleDialog.isShowing()){
                                                uleDialog.dismiss();
                                                if (currentPageFinished()){
                                                    return;
                                                }
                                                // The stored user is cleared first, so the entry
                                                // screen starts with no logged-in user.
                                                AppManager.getAppManager().setUserInfo(null);
                                                BaseActivity.isShowGestureUnlock=false;
                                                // NEW_TASK combined with CLEAR_TASK drops the
                                                // existing back stack, leaving StoreEntryActivity as
                                                // the only activity and making back unable to return
                                                // to the closed account.
                                                Router.newIntent(getV()).
                                                        to(StoreEntryActivity.class).
                                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).
                                                        launch();
                                            }
                                        }

                                        @Override
                                        public void onCancel(UleDialog uleDialog) {

                                        }
                                    }).show();
                        } else {
                            new UleDialog(getV())
                                    .setGravity(Gravity.CENTER)
                                    .setMargin(ViewUtils.dp2px(getV(), 20),
                                            0,
                                            ViewUtils.dp2px(getV(), 20),
                                            0)
                                    .setTitleDrawable(R.drawable.icon_commit_false)
                                    .setStrTitle("申请失败！")
                                    .setStrMessage(ValueUtils.isStrNotEmpty(baseModel.getMessage()) ? baseModel.getMessage() : "申请失败，稍后重试")
                                    .setOnlyConfirm(true)
                                    .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                                        @Override
                                        public void onConfirm(UleDialog uleDialog) {
                                            // On failure, confirming only closes the dialog; no
                                            // session state changes.
                                            if (ValueUtils.isNotEmpty(uleDialog) && uleDialog.isShowing()){
                                                uleDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onCancel(UleDialog uleDialog) {

                                        }
                                    }).show();
                        }
                    }
                });
    }
}
