/*
 * Builds the settings screen for the signed-in user. initData reads the cached user and stored
 * preferences to set the push and sound switches, the gesture-lock label and the version text, and
 * shows a placeholder while the presenter computes the cache size. Row taps go through
 * onViewClicked, which opens other screens, asks the presenter for a reset code or the
 * payment-password status, clears the cache after confirmation, or logs out. Switch changes arrive
 * through toggleToOn and toggleToOff, which start or stop push and store the sound choice per user
 * id. The userInfo field is read once in initData and is used by the lock check, the dialogs and
 * the toggles afterwards.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.push.api.UPushInterface;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PPersonSettingImpl;
import com.selrevio.storecommunity.ui.pattern.GuideGesturePasswordActivity;
import com.selrevio.storecommunity.ui.pattern.LockSettingActivity;
import com.selrevio.storecommunity.utils.FileUtils;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.SwitchButton;
import com.selrevio.storecommunity.widget.dialog.UleDialog;

public class PersonSettingActivity extends BaseSwipeBackActivity<PPersonSettingImpl>
        implements SwitchButton.OnStateChangedListener {

    @BindView(R.id.sb_push)
    SwitchButton sbPush;
    @BindView(R.id.sb_voice)
    SwitchButton sbVoice;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.tv_lock)
    DrawableTextView tvLock;
    @BindView(R.id.ll_lock)
    LinearLayout llLock;
    @BindView(R.id.ll_pwd_pay_security)
    LinearLayout llPwdPaySecurity;
    @BindView(R.id.ll_close_account)
    LinearLayout llCloseAccount;
    @BindView(R.id.tv_personal_setting_cache_size)
    DrawableTextView tvPersonalSettingCacheSize;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.tv_help_feedback)
    DrawableTextView tvHelpFeedback;
    @BindView(R.id.ll_help_feedback)
    LinearLayout llHelpFeedback;
    @BindView(R.id.tv_about_version)
    DrawableTextView tvAboutVersion;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;

    /**
     * Cached from AppManager in initData. checkLock, the lock and password branches and both
     * toggle handlers dereference it, so they assume initData has already run and a user is signed
     * in.
     */
    private UserInfo userInfo;

    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle bundle) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle(R.string.settings)
                .setNavigationWithClick(v -> onBackPressed());
        initPushSwitch();
        checkLock();
        // The sound preference is keyed by the user's id, as "VoiceType" followed by the id; a
        // missing key yields the default "".
        String open = (String) AppManager.mAppSpUserUtils.get("VoiceType" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "");
        // Only the stored value "0" turns the switch off. "1", any other value, or the empty
        // default for a user who never chose all leave it on.
        if ("0".equals(open)) {//非开启声音
            sbVoice.toggleSwitch(false);
        } else {
            sbVoice.toggleSwitch(true);
        }
        // Prefixes the installed version name with "v", so a version name of 2.3 shows as v2.3.
        tvAboutVersion.setText("v" + AppManager.getAppManager().packageinfo.versionName);
        // 缓存大小
        setTotalCacheSize("正在计算缓存大小...");
        // Listeners are attached only after both switches have their initial state, so this setup
        // cannot reach toggleToOn or toggleToOff.
        sbPush.setOnStateChangedListener(this);
        sbVoice.setOnStateChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the lock flag on every return to this screen, so the label reflects a gesture
        // password created or removed in the lock screens opened from here.
        checkLock();
    }

    private void initPushSwitch() {
        // The push switch shows on unless the push library reports that push is turned off for
        // good.
        boolean never = UPushInterface.isNeverPush(this);
        sbPush.setOpened(!never);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Asks the presenter to recompute the cache size. setTotalCacheSize is the public entry
        // through which a size string can replace the placeholder.
        getPresenter().getTotalCacheSize();
    }

    @Override
    public View getContentLayoutById(LinearLayout layoutContent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_person_setting, layoutContent, true);
    }

    @Override
    public PPersonSettingImpl newPresent() {
        return new PPersonSettingImpl();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @OnClick({R.id.ll_pwd, R.id.ll_close_account, R.id.ll_clear_cache, R.id.ll_help_feedback,
            R.id.ll_lock, R.id.ll_about, R.id.ll_pwd_pay_security, R.id.tv_out})
    public void onViewClicked(View view) {
        // Every branch starts with UtilTools.isFastClick and returns early when it reports a
        // repeat, which drops rapid double taps before any dialog or screen launch.
        switch (view.getId()) {
            case R.id.ll_pwd:
                if (UtilTools.isFastClick()) return;
                showFastLoginDialog();
                break;
            case R.id.ll_lock:
                if (UtilTools.isFastClick()) return;
                // A non-empty value stored under "unlock" plus the mobile number means a gesture
                // password exists, so the user goes to its settings; otherwise the user goes to
                // first-time creation. checkLock uses the same key for the label.
                if (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("unlock" + userInfo.getMobileNumber(), ""))) {
                    //router 到手势密码设置界面
                    Router.newIntent(this)
                            .to(LockSettingActivity.class)
                            .launch();
                } else {
                    //router 到首次创建手势密码页面
                    Router.newIntent(this)
                            .to(GuideGesturePasswordActivity.class)
                            .launch();
                }
                break;
            case R.id.ll_pwd_pay_security:
                if (UtilTools.isFastClick()) return;
                // Stored per user id. Only "1" counts as a set payment password and opens
                // payment-code management; an empty value or anything else asks the presenter to
                // check through hasSetPayPassword.
                String isSetPay = (String) AppManager.mAppSpUserUtils.get("isSetPay" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "");
                if (ValueUtils.isStrNotEmpty(isSetPay)) {
                    if ("1".equals(isSetPay)) {   //已经设置支付密码
                        //router到支付码管理
                        Router.newIntent(this)
                                .to(PaymentCodeManagerActivity.class)
                                .launch();
                    } else {
                        getPresenter().hasSetPayPassword();
                    }
                }else {
                    getPresenter().hasSetPayPassword();
                }
                break;
            case R.id.ll_close_account:
                if (UtilTools.isFastClick()) return;
                Router.newIntent(this)
                        .to(CloseAccountActivity.class)
                        .launch();
                break;
            case R.id.ll_clear_cache:
                if (UtilTools.isFastClick()) return;
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onClickLog("CleanCache", "");
                }
                // While the label still holds the placeholder set in initData, the size is not
                // known yet. A toast repeats the placeholder, and clearing is refused until a size
                // has been shown.
                if (tvPersonalSettingCacheSize.getText().equals("正在计算缓存大小...")) {
                    ToastUtil.showShort("正在计算缓存大小...");
                    return;
                }
                showClearCache();
                break;
            case R.id.ll_help_feedback:
                if (UtilTools.isFastClick()) return;
                Router.newIntent(this)
                        .to(FeedBack.class)
                        .launch();
                break;
            case R.id.ll_about:
                if (UtilTools.isFastClick()) return;
                Router.newIntent(this)
                        .to(SettingAboutActivity.class)
                        .launch();
                break;
            case R.id.tv_out:
                if (UtilTools.isFastClick()) return;
                // Logout clears the cached user and the gesture-unlock flag. It then opens the
                // entry screen with NEW_TASK and CLEAR_TASK, so the previous activities, this one
                // included, are removed from the back stack.
                AppManager.getAppManager().setUserInfo(null);
                BaseActivity.isShowGestureUnlock = false;
                Router.newIntent(this)
                        .to(StoreEntryActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .launch();
                break;
        }
    }

    //清除本地缓存
    private void showClearCache() {
        new UleDialog(this)
                .setStrMessage("确定清楚本地缓存？")
                .setUleDialogCanceledOnTouchOutside(false)
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        // Cleans the application data together with the StoreCommunity folder on
                        // external storage, then asks the presenter for the new size so the label
                        // updates.
                        FileUtils.cleanApplicationData(context, Environment.getExternalStorageDirectory().getAbsoluteFile() + "/StoreCommunity");
                        getPresenter().getTotalCacheSize();
                        // Each button dismisses the dialog itself, after an emptiness check and an
                        // isShowing check.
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
                })
                .show();
    }

    private void showFastLoginDialog() {
        // Confirm asks the presenter for a reset-password code for the mobile number shown as the
        // dialog message; cancel only closes the dialog.
        new UleDialog(this)
                .setStrTitle("我们将发送短信验证码到手机号")
                .setStrMessage(userInfo.getMobileNumber())
                .setStrThirdHint("请注意查收")
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        getPresenter().getResetPasswordCode(userInfo.getMobileNumber());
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
                })
                .show();
    }

    @Override
    public String logCti() {
        return "设置";
    }

    @Override
    public String logCur() {
        return "PersonSetting";
    }

    private void checkLock() {
        // The label is empty when a gesture password is stored under "unlock" plus the mobile
        // number, and shows the not-set text otherwise.
        if (ValueUtils.isStrNotEmpty((String) AppManager.mAppSpUtils.get("unlock" + userInfo.getMobileNumber(), ""))) {
            tvLock.setText("");
        } else {
            tvLock.setText("未设置");
        }
    }

    //显示总缓存大小
    public void setTotalCacheSize(String totalCacheSize) {
        // Null or empty strings are ignored, so the label keeps its previous text, for example the
        // placeholder.
        if (ValueUtils.isStrNotEmpty(totalCacheSize)) {
            tvPersonalSettingCacheSize.setText(totalCacheSize);
        }
    }


    @Override
    public void toggleToOn(SwitchButton view) {
        if (UtilTools.isFastClick()) return;
        switch (view.getId()) {
            case R.id.sb_push:
                // 推送
                AppManager.getAppManager().startPush();
                // Turning push on starts push through AppManager, sets the switch on, shows a
                // toast and logs ClosePush with "false".
                view.toggleSwitch(true);
                ToastUtil.showShort("开启推送");
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onClickLog("ClosePush", "false");
                }
                break;
            case R.id.sb_voice:
                // 声音
                view.toggleSwitch(true);
                // Writes "1" under the same per-user key that initData reads, so the switch comes
                // back on when the screen is next opened.
                AppManager.mAppSpUserUtils.put("VoiceType" + userInfo.getUsrOnlyid(), "1");
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onClickLog("VoiceClose", "false");
                }
                break;
        }
    }

    @Override
    public void toggleToOff(SwitchButton view) {
        if (UtilTools.isFastClick()) return;
        switch (view.getId()) {
            case R.id.sb_push:
                // 推送
                new UleDialog(this)
                        .setStrMessage("关闭后，手机将不再接收新消息通知。")
                        .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                            @Override
                            public void onConfirm(UleDialog dialog) {
                                AppManager.getAppManager().stopPush();
                                view.toggleSwitch(false);
                                if (uleAnalyticsAgent != null) {
                                    uleAnalyticsAgent.onClickLog("ClosePush", "true");
                                }
                            }

                            @Override
                            public void onCancel(UleDialog dialog) {
                                view.toggleSwitch(true);
                            }
                        })
                        .show();
                break;
            case R.id.sb_voice:
                // 声音
                view.toggleSwitch(false);
                // Writes "0", the only value initData treats as sound off.
                AppManager.mAppSpUserUtils.put("VoiceType" + userInfo.getUsrOnlyid(), "0");
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onClickLog("VoiceClose", "true");
                }
                break;
        }
    }

}
