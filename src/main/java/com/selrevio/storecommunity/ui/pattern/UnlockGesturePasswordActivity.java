/*
 * Gesture unlock screen that checks a drawn pattern against the one saved in `AppManager`. A match
 * either finishes the screen or hands off to `NextStepJumpUtil`. Each miss raises a failure count
 * and shows how many tries are left. On the fifth miss it offers the clear-and-relogin dialog,
 * then locks the pattern view for about 30 seconds before allowing retries. The "forget" link
 * opens the same dialog, whose confirm clears the stored user and opens the login screen. Back
 * presses are routed through `DoubleClickExitUtils`.
 */
package com.selrevio.storecommunity.ui.pattern;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.ui.LoginActivity;
import com.selrevio.storecommunity.utils.DoubleClickExitUtils;
import com.selrevio.storecommunity.utils.NextStepJumpUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.CircularImageView;
import com.selrevio.storecommunity.widget.dialog.UleDialog;

import java.util.List;

/**
 *  手势密码解锁
 *
 */
public class UnlockGesturePasswordActivity extends BaseActivity {
    /**
     * Intent extra key. When it is true, a successful unlock routes through `NextStepJumpUtil`
     * even if no next-step model exists.
     */
    public static final String PARAM_NEED_TOMAIN_IFNULL_KEY = "param_need_tomain_ifnull_key";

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
    private UserInfo userInfo;
    private DoubleClickExitUtils doubleClick;

    @Override
    public View getContentLayoutById(LinearLayout contentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_check_gesture_password, contentLayout, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo = AppManager.getAppManager().getUserInfo();
        // The avatar is loaded only for a non-empty URL; otherwise the view keeps its layout
        // default.
        if (ValueUtils.isStrNotEmpty(userInfo.getImageUrl())) {
            ivUser.load(userInfo.getImageUrl());
        }
        mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
        tvForgetGesturePassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvForgetGesturePassword.getPaint().setAntiAlias(true);// 抗锯齿

        // Every drawing on the pattern view reaches the listener below, which holds all of the
        // unlock logic.
        lpvGestureLockView.setOnPatternListener(mChooseNewLockPatternListener);

        doubleClick = new DoubleClickExitUtils(this);
    }

    @Override
    public Object newPresent() {
        return null;
    }

    @Override
    public boolean needTitle() {
        return false;
    }


    /**
     * 忘记手势密码的对话框
     */

    private void showClearGesturePasswordDialog() {
        new UleDialog(UnlockGesturePasswordActivity.this)
                .setStrTitle("提示")
                .setStrMessage("是否强制清除手势密码并退出登录到登录页")
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    // 点击弹框确认按钮
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        goToLogin();
                        // `goToLogin` has already called `finish`, so the dialog is dismissed only
                        // if it still exists and is showing.
                        if (ValueUtils.isNotEmpty(dialog) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    // 点击弹框取消按钮
                    @Override
                    public void onCancel(UleDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 跳转登录页面
     */
    public void goToLogin() {
        //置空信息
        AppManager.getAppManager().setUserInfo(null);
        // The extra tells the login screen it was opened from the forgotten-password path.
        // `finish` then removes this screen so Back cannot return to it.
        Router.newIntent(UnlockGesturePasswordActivity.this)
                .to(LoginActivity.class)
                .putBoolean("jumpFromForgetGesturePassword", true)
                .launch();

        finish();
    }

    @OnClick(R.id.tv_forget_gesture_password)
    public void onClick() {
        if (UtilTools.isFastClick()) return;
        showClearGesturePasswordDialog();
    }

    /**
     * Counts misses since the last lockout. It is reset only in the lockout timer's `onFinish`.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    private Handler mHandler = new Handler();
    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels a clear that is still pending from the last failed attempt, so it cannot
            // wipe the pattern now being drawn.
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

        @SuppressLint("SetTextI18n")
        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // A null pattern is ignored and leaves the count unchanged.
            if (pattern == null) {
                return;
            }
            if (AppManager.getAppManager().getLockPatternUtils().checkPattern(pattern)) {
                lpvGestureLockView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                Logger.i("手势密码解锁成功");
                // With no next-step model and the extra false or absent, the screen simply
                // finishes. Otherwise the next-step route is taken, possibly with a null model.
                if (NextStepJumpUtil.getNextStepModel(UnlockGesturePasswordActivity.this) == null &&
                        !getIntent().getBooleanExtra(PARAM_NEED_TOMAIN_IFNULL_KEY, false)) {
                    finish();
                } else {
                    NextStepJumpUtil.goAfterLoginByGesturePwd(UnlockGesturePasswordActivity.this,
                            NextStepJumpUtil.getNextStepModel(UnlockGesturePasswordActivity.this));
                }
            } else {
                lpvGestureLockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                mFailedPatternAttemptsSinceLastTimeout++;
                // `retry` is the number of tries left, e.g. the third miss gives 5 - 3 = 2. On the
                // fifth miss it is 0, so the clear dialog opens and the text reads "0次".
                int retry = 5 - mFailedPatternAttemptsSinceLastTimeout;
                // Both pattern lengths take the same steps: a red "tries left" message with a
                // shake, shown only while `retry` is not negative.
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
                // From the fifth miss, the lockout starts after 300 ms and clears the pattern
                // itself. Earlier misses only clear the wrong pattern after 500 ms.
                if (mFailedPatternAttemptsSinceLastTimeout >= 5) {
                    mHandler.postDelayed(attemptLockout, 300);
                } else {
                    // 过500毫秒后重置手势
                    lpvGestureLockView.postDelayed(mClearPatternRunnable, 500);
                }
            }
        }

        private void patternInProgress() {
        }
    };
    private Animation mShakeAnim;
    /**
     * Posted on the pattern view, so the listener's `removeCallbacks` calls on that same view can
     * cancel it.
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            lpvGestureLockView.clearPattern();
        }
    };


    private CountDownTimer mLockoutTimer;

    /**
     * 提示输入限制
     */
    Runnable attemptLockout = new Runnable() {

        @Override
        public void run() {
            lpvGestureLockView.clearPattern();
            lpvGestureLockView.setEnabled(false);
            // With one extra millisecond, the first tick sees about 30001 ms: 30001 / 1000 - 1 =
            // 29 seconds shown. Once under 2000 ms the value is 0, and the prompt and its color
            // are restored.
            mLockoutTimer = new CountDownTimer(30000 + 1, 1000) {

                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        tvGestureUnlock.setText(secondsRemaining + " 秒后重试");
                    } else {
                        tvGestureUnlock.setText(R.string.please_draw_gesture_password);
                        tvGestureUnlock.setTextColor(getResources().getColor(R.color.ff333333));
                    }
                }

                @Override
                public void onFinish() {
                    lpvGestureLockView.setEnabled(true);
                    // The view is re-enabled and the count reset only here, so a destroyed or
                    // cancelled timer leaves the view disabled.
                    mFailedPatternAttemptsSinceLastTimeout = 0;
                }
            }.start();
        }
    };

    @Override
    protected void onDestroy() {
        // Drops a lockout that has not started yet and cancels a running timer, so neither touches
        // views after the activity is destroyed.
        mHandler.removeCallbacks(attemptLockout);
        if (mLockoutTimer != null) {
            mLockoutTimer.cancel();
            mLockoutTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to the double-click helper, and its result is returned. Other keys and a
        // null helper fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && ValueUtils.isNotEmpty(doubleClick)) {
            return doubleClick.onBackKeyDown();
        }
        return super.onKeyDown(keyCode, event);
    }
}
