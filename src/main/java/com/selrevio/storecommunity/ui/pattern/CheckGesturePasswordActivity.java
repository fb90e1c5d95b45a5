/*
 * Asks the signed-in user to redraw their gesture pattern and checks it against the stored lock. A
 * correct pattern opens the pattern creation screen and closes this one. Each wrong pattern raises
 * a shared failure counter, shows the tries left and shakes the prompt. The fifth failure offers
 * to clear everything and log out. It also locks the pattern view for a thirty-second countdown,
 * which re-enables the view and resets the counter when it ends. The lockout runnable and the
 * timer can outlive a drawing, so onDestroy cancels both.
 */
package com.selrevio.storecommunity.ui.pattern;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.ui.LoginActivity;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.CircularImageView;
import com.selrevio.storecommunity.widget.dialog.UleDialog;

import java.util.List;

public class CheckGesturePasswordActivity extends BaseSwipeBackActivity {

    @BindView(R.id.iv_user)
    CircularImageView ivUser;
    @BindView(R.id.tv_gesture_unlock)
    TextView tvGestureUnlock;
    @BindView(R.id.lpv_gesture_lock_view)
    LockPatternView lpvGestureLockView;
    @BindView(R.id.tv_forget_gesture_password)
    TextView tvForgetGesturePassword;
    @BindView(R.id.ll_gesture_unlock)
    LinearLayout llGestureUnlock;

    private Animation mShakeAnim;
    private UserInfo userInfo;
    private Handler mHandler = new Handler();
    private CountDownTimer mCountDownTimer;
    /**
     * This counter goes up on each wrong pattern and is reset only in the countdown's onFinish, so
     * failures add up across drawings until a lockout has fully run.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;

    @Override
    public String logCti() {
        return "手势验证";
    }

    @Override
    public String logCur() {
        return "GestureVerify";
    }

    @Override
    public View getContentLayoutById(LinearLayout topLL) {
        // With attachToRoot true, inflate adds the layout to topLL and returns topLL itself, not
        // the layout's own root.
        return LayoutInflater.from(this).inflate(R.layout.activity_check_gesture_password, topLL, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    protected void onDestroy() {
        // Dropping the pending lockout and cancelling the countdown stops either one from touching
        // the pattern view or the prompt after the activity is gone.
        mHandler.removeCallbacks(attemptLockout);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle("手势密码验证")
                .setNavigationWithClick(v->onBackPressed());
        userInfo = AppManager.getAppManager().getUserInfo();
        // The avatar is loaded only when the stored image URL is non-empty; otherwise the layout's
        // default image stays.
        if (ValueUtils.isStrNotEmpty(userInfo.getImageUrl()))
            ivUser.load(userInfo.getImageUrl());

        // The animation is loaded once here and replayed on the prompt after each wrong pattern.
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        // setFlags replaces every paint flag, which turns off anti-aliasing, so the next line
        // turns it back on.
        tvForgetGesturePassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvForgetGesturePassword.getPaint().setAntiAlias(true);

        lpvGestureLockView.setOnPatternListener(mChooseNewLockPatternListener);
    }

    @OnClick(R.id.tv_forget_gesture_password)
    public void onViewClicked() {
    }

    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // A new drawing cancels the clear that a previous wrong attempt queued 500 ms ahead,
            // so the clear cannot wipe the pattern being drawn.
            lpvGestureLockView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        @Override
        public void onPatternCleared() {
            lpvGestureLockView.removeCallbacks(mClearPatternRunnable);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        private void patternInProgress() {

        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null)
                return;

            // The drawn cells are compared with the pattern held by the LockPatternUtils instance
            // that AppManager shares.
            if (AppManager.getAppManager().getLockPatternUtils().checkPattern(pattern)) { //密码正确
                lpvGestureLockView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                // Finishing after the launch keeps this check off the back stack, so going back
                // from the creation screen does not return here.
                Router.newIntent(CheckGesturePasswordActivity.this).to(CreateGesturePasswordActivity.class).launch();
                finish();
            } else { //密码错误
                lpvGestureLockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                mFailedPatternAttemptsSinceLastTimeout++;
                // The number of tries left is derived from a fixed limit of five. For example, the
                // third failure gives 5 - 3 = 2 and the prompt shows 2. The fifth gives 0, which
                // also opens the clear-and-logout dialog. A negative value leaves the prompt text
                // unchanged.
                int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
                if (pattern.size() >= 3) {
                    if (retry >= 0) {
                        if (retry == 0) {
                            showClearGesturePasswordDialog();
                        }
                        tvGestureUnlock.setText("密码错误，还可以再输入" + retry + "次");
                        tvGestureUnlock.setTextColor(Color.RED);
                        tvGestureUnlock.startAnimation(mShakeAnim);
                    }
                } else {
                    if (retry >= 0) {
                        if (retry == 0) {
                            showClearGesturePasswordDialog();
                        }
                        tvGestureUnlock.setText("密码错误，还可以再输入" + retry + "次");
                        tvGestureUnlock.setTextColor(Color.RED);
                        tvGestureUnlock.startAnimation(mShakeAnim);
                    }
                }

                // At five failures the view is locked 300 ms later instead of being cleared. Below
                // five, the wrong pattern stays visible for 500 ms and is then wiped so the user
                // can try again.
                if (mFailedPatternAttemptsSinceLastTimeout >= 5){
                    mHandler.postDelayed(attemptLockout, 300);
                } else { // 给他一个机会再接着输入
                    lpvGestureLockView.postDelayed(mClearPatternRunnable, 500);
                }
            }
        }
    };

    /**
     * The clear is posted on the pattern view itself, so removeCallbacks on that view in the
     * listener can cancel it.
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            lpvGestureLockView.clearPattern();
        }
    };

    // 5 attempts for pattern
    Runnable attemptLockout = new Runnable() {

        @Override
        public void run() {
            // The view is cleared and disabled first, so no drawing can reach the listener while
            // the countdown runs.
            lpvGestureLockView.clearPattern();
            lpvGestureLockView.setEnabled(false);
            // Runs for 30001 ms with a tick each second. On the first tick about 30000 ms remain,
            // so 30 - 1 = 29 seconds is shown. Once fewer than 2000 ms remain, the value is 1 - 1
            // = 0 or less, and the normal prompt comes back in the usual dark colour in place of
            // the red error text.
            mCountDownTimer = new CountDownTimer(30001, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        tvGestureUnlock.setText(secondsRemaining + " 秒后重试");
                    } else {
                        tvGestureUnlock.setText(getResources().
                                getString(R.string.please_draw_gesture_password));
                        tvGestureUnlock.setTextColor(getResources().
                                getColor(R.color.ff333333));
                    }
                }

                @Override
                public void onFinish() {
                    // The view is re-enabled and the counter reset together, so the next series of
                    // failures again starts with five tries.
                    lpvGestureLockView.setEnabled(true);
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }
            };
            mCountDownTimer.start();
        }
    };

    /**
     * The dialog is built and shown on the fifth wrong pattern. Confirm logs out through
     * goToLogin; cancel only closes the dialog, leaving the countdown lockout in place.
     */
    private void showClearGesturePasswordDialog() {
        new UleDialog(this)
                .setStrTitle("提示")
                .setStrMessage("是否强制清除手势密码并退出登录到登录页")
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialogInterface) {
                        goToLogin();
                        // goToLogin has already finished the activity, so the dialog is dismissed
                        // only if it is non-empty and still showing.
                        if (ValueUtils.isNotEmpty(dialogInterface) && dialogInterface.isShowing()) {
                            dialogInterface.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(UleDialog dialogInterface) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Clears the user held by AppManager, opens the login screen and closes this one. The stored
     * pattern is not touched here.
     */
    public void goToLogin() {
        AppManager.getAppManager().setUserInfo(null);
        Router.newIntent(this).to(LoginActivity.class).launch();
        finish();
    }
}
