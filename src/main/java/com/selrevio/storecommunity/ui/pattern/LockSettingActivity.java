/*
 * Lets the user turn gesture unlock on or off for the signed-in account. On start, `initData`
 * reads a preference keyed by "unlock" plus the user's mobile number, where "0" means on. It sets
 * the switch and shows or hides the create button to match. Toggling the switch writes "0" or "1"
 * back under that key and updates the button. The button clears the `jump2setting` flag on
 * `CreateGesturePasswordActivity` and opens `CheckGesturePasswordActivity`.
 */
package com.selrevio.storecommunity.ui.pattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.SwitchButton;

/**
 *  手势解锁
 *
 */
public class LockSettingActivity extends BaseSwipeBackActivity {
    @BindView(R.id.btn_lock_setting_create)
    Button btnLockSettingCreate;
    @BindView(R.id.sb_gesture_password)
    SwitchButton sbGesturePassword;

    @Override
    public String logCti() {
        return "手势解锁";
    }

    @Override
    public String logCur() {
        return "LockSetting";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_lock_setting, contentLayout, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.title_pattern_setting)
                .setNavigationWithClick(v -> onBackPressed());
        // Any stored value other than "0", including the "" default when the key is absent, is
        // treated as off. So a user who never set this starts with the switch closed and the
        // button hidden.
        if ("0".equals(AppManager.mAppSpUtils.get("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), ""))) {
            sbGesturePassword.setOpened(true);
            btnLockSettingCreate.setVisibility(View.VISIBLE);
        } else {
            sbGesturePassword.setOpened(false);
            btnLockSettingCreate.setVisibility(View.GONE);
        }
        sbGesturePassword.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton view) {
                // The key is rebuilt from the current user's mobile number on every toggle, so
                // each account keeps its own setting in the same preference store.
                AppManager.mAppSpUtils.put("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "0");
                btnLockSettingCreate.setVisibility(View.VISIBLE);
                sbGesturePassword.toggleSwitch(true);

            }

            @Override
            public void toggleToOff(SwitchButton view) {
                AppManager.mAppSpUtils.put("unlock" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "1");
                btnLockSettingCreate.setVisibility(View.GONE);
                sbGesturePassword.toggleSwitch(false);
            }
        });
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @OnClick(R.id.btn_lock_setting_create)
    public void onViewClicked() {
        // A second tap that arrives too soon after the first returns here, so only one check
        // screen is launched.
        if (UtilTools.isFastClick()) return;
        // The static flag is reset before the launch, so the password screens opened from here
        // start with it false.
        CreateGesturePasswordActivity.jump2setting = false;
        Router.newIntent(this)
                .to(CheckGesturePasswordActivity.class)
                .launch();
    }
}
