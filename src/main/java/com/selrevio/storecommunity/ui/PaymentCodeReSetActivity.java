/*
 * Lets the user set a new payment password after entering a verification code. Opening the screen
 * starts a 60-second countdown on the get-code view and attaches text watchers to the code,
 * new-password and confirm fields. The two password watchers share three boolean flags and the
 * tick/cross icons. They update the flags from the length and character rules and from whether the
 * two entries are equal. Each watcher then calls checkUpUserPwdSubmit to repaint the submit button
 * red or gray, but that colour is only a cue, because the click handler applies its own check
 * before calling the presenter.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.presents.PPaymentCodeReSetImpl;
import com.selrevio.storecommunity.utils.TimeNewCount;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class PaymentCodeReSetActivity extends BaseSwipeBackActivity<PPaymentCodeReSetImpl> {


    @BindView(R.id.et_verification_code)
    AddClearButtonEditText etVerificationCode;
    @BindView(R.id.et_new_user_pwd)
    AddClearButtonEditText etNewUserPwd;
    @BindView(R.id.et_confirm_new_pwd)
    AddClearButtonEditText etConfirmNewPwd;
    @BindView(R.id.tv_confirm_submit)
    TextView tvConfirmSubmit;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.iv_new_pwd)
    ImageView ivNewPwd;
    @BindView(R.id.iv_confirm_pwd)
    ImageView ivConfirmPwd;
    @BindView(R.id.tv_pwd_error_toast)
    TextView tvPwdErrorToast;

    /**
     * True when the new-password field has text that passes isMatchRules; it is reset to false at
     * the start of every change to that field.
     */
    private boolean confirmNewPwdFlag = false;
    /**
     * Set to true once the confirm field receives non-empty text; checkUpUserPwdSubmit requires
     * it.
     */
    private boolean confirmNewPwdFlagAgain = false;
    /**
     * True when both entries are equal and the confirm entry passes isMatchRules; it is recomputed
     * only while both fields hold text.
     */
    private boolean confirmPwdEquals = false;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout layout) {
        // With attachToRoot true, inflate returns the passed parent layout rather than the
        // inflated layout's own root, so the base class gets back the container with the content
        // already added.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_payment_reset_code, layout, true);
        return rootView;
    }

    @Override
    public PPaymentCodeReSetImpl newPresent() {
        return new PPaymentCodeReSetImpl();
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mToolBar.setCenterTitle("找回支付密码")
                .setNavigationWithClick(view -> PaymentCodeReSetActivity.this.onBackPressed());

        // The countdown starts as soon as the screen is set up, so the get-code view opens in its
        // gray ticking state instead of waiting for a click.
        startTimeCount();

        initViewEvent();

    }

    private void initViewEvent() {

        // Only repaints the submit button; this watcher does not check the code's content beyond
        // the non-empty test in checkUpUserPwdSubmit.
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkUpUserPwdSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        etNewUserPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Hides the tick/cross before each edit; onTextChanged shows it again when the
                // field is not empty.
                ivNewPwd.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvPwdErrorToast.setVisibility(View.INVISIBLE);
                String newPwdStr = s.toString();
                String newConfirmPwdStr = "";
                // The confirm entry is read here so that editing the first password re-checks the
                // match without the user touching the confirm field.
                if (ValueUtils.isNotEmpty(etConfirmNewPwd.getText())) {
                    newConfirmPwdStr = etConfirmNewPwd.getText().toString();
                }
                // Cleared first so that an empty or failing entry leaves the flag false.
                confirmNewPwdFlag = false;

                if (s.length() > 0) {
                    if (isMatchRules(newPwdStr)) {
                        confirmNewPwdFlag = true;
                        ivNewPwd.setImageResource(R.drawable.pwd_o);
                        ivNewPwd.setVisibility(View.VISIBLE);
                    } else {
                        ivNewPwd.setImageResource(R.drawable.pwd_x);
                        ivNewPwd.setVisibility(View.VISIBLE);
                    }
                    if (ValueUtils.isStrNotEmpty(newConfirmPwdStr)) {
                        // checkPwdAndConfirmPwd runs before isMatchRules so the mismatch notice is
                        // updated even when the confirm entry breaks the rules. For example, new
                        // "abc123" and confirm "abc12" are unequal, so the notice shows, the &&
                        // stops there, a cross appears and confirmPwdEquals becomes false.
                        if (checkPwdAndConfirmPwd(newPwdStr, newConfirmPwdStr) && isMatchRules(newConfirmPwdStr)) {
                            ivConfirmPwd.setImageResource(R.drawable.pwd_o);
                            ivConfirmPwd.setVisibility(View.VISIBLE);
                            confirmPwdEquals = true;
                        } else {
                            ivConfirmPwd.setImageResource(R.drawable.pwd_x);
                            ivConfirmPwd.setVisibility(View.VISIBLE);
                            confirmPwdEquals = false;
                        }
                    }

                } else {
                    ivNewPwd.setVisibility(View.INVISIBLE);
                    // With the first field empty, the confirm icon shows a cross only for a
                    // confirm entry that breaks the rules, and is hidden otherwise.
                    // confirmPwdEquals is left unchanged here, but confirmNewPwdFlag is now false,
                    // so submit stays gray.
                    if (!TextUtils.isEmpty(newConfirmPwdStr) && !isMatchRules(newConfirmPwdStr)) {
                        ivConfirmPwd.setImageResource(R.drawable.pwd_x);
                        ivConfirmPwd.setVisibility(View.VISIBLE);
                    } else {
                        ivConfirmPwd.setVisibility(View.INVISIBLE);
                    }
                }

                checkUpUserPwdSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        etConfirmNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Hides the confirm icon before each edit; onTextChanged decides whether to show
                // it again.
                ivConfirmPwd.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvPwdErrorToast.setVisibility(View.INVISIBLE);
                String newConfirmPwdStr = s.toString();
                String newPwdStr = "";
                if (ValueUtils.isNotEmpty(etNewUserPwd.getText())) {
                    newPwdStr = etNewUserPwd.getText().toString();
                }
                if (s.length() > 0) {
                    // Marks that the confirm field has been filled.
                    confirmNewPwdFlagAgain = true;
                    if (ValueUtils.isStrNotEmpty(newPwdStr)) {
                        if (checkPwdAndConfirmPwd(newPwdStr, newConfirmPwdStr) && isMatchRules(newConfirmPwdStr)) {
                            ivConfirmPwd.setImageResource(R.drawable.pwd_o);
                            ivConfirmPwd.setVisibility(View.VISIBLE);
                            confirmPwdEquals = true;
                        } else {
                            ivConfirmPwd.setImageResource(R.drawable.pwd_x);
                            ivConfirmPwd.setVisibility(View.VISIBLE);
                            confirmPwdEquals = false;
                        }
                    } else {
                        // With no first password to compare against, only a rule failure is
                        // marked; an entry that passes the rules shows no icon.
                        if (isMatchRules(newConfirmPwdStr)) {
                            ivConfirmPwd.setVisibility(View.INVISIBLE);
                        } else {
                            ivConfirmPwd.setImageResource(R.drawable.pwd_x);
                            ivConfirmPwd.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An empty confirm field shows no icon.
                    ivConfirmPwd.setVisibility(View.INVISIBLE);
                }
                checkUpUserPwdSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public void startTimeCount() {
        // Counts down 60000 ms in 1000 ms steps on the get-code view, switching its label and
        // background between the ticking and finished states.
        TimeNewCount timeCount = new TimeNewCount(tvGetVerificationCode, 60000, 1000, false);
        timeCount.setOnTickTitle("秒后重新获取")
                .setOnFinishTitle("重新获取")
                .setOnTickBG(R.drawable.bg_gray_rectangle_2)
                .setOnFinishBG(R.drawable.bg_light_blue_rectangle_2)
                .start();
    }

    /**
     * Red only when both password flags and the match flag are true and the code field has text;
     * any other combination is gray. For example, valid matching passwords with an empty code
     * field stay gray.
     */
    private void checkUpUserPwdSubmit() {
        if (confirmNewPwdFlag && confirmNewPwdFlagAgain && confirmPwdEquals && etVerificationCode.getText() != null && ValueUtils.isStrNotEmpty(etVerificationCode.getText().toString())) {
            tvConfirmSubmit.setBackgroundResource(R.drawable.bg_red_radius_2);
        } else {
            tvConfirmSubmit.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
        }
    }

    @OnClick({R.id.tv_confirm_submit, R.id.tv_get_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_submit:
                // Rapid repeat taps return before any check or request.
                if (UtilTools.isFastClick()) {
                    return;
                }

                // Sends only when the code and confirm fields are non-empty and the confirm value
                // equals the new password. The code is trimmed; the password is sent as typed.
                if (ValueUtils.isNotEmpty(etVerificationCode.getText()) && ValueUtils.isNotEmpty(etConfirmNewPwd.getText())
                        && etConfirmNewPwd.getText().toString().equals(String.valueOf(etNewUserPwd.getText()))) {
                    getPresenter().reSetPayPassword(etVerificationCode.getText().toString().trim(), etConfirmNewPwd.getText().toString());
                }
                break;
            case R.id.tv_get_verification_code:
                if (UtilTools.isFastClick()) {
                    return;
                }
                getPresenter().getVerificationCode();
                break;
        }
    }

    /**
     * Accepts 6 to 20 characters that are not all digits, not all letters, and pass
     * checkIsNumberAndLetter; an empty string fails first. For example, "ab1" fails on length 3,
     * and any 21-character entry fails on length before the helper checks run.
     */
    private boolean isMatchRules(String pwdStr) {
        if (ValueUtils.isStrEmpty(pwdStr) || pwdStr.length() < 6 || pwdStr.length() > 20 || ValueUtils.checkIsAllNumber(pwdStr) || ValueUtils.checkIsAllLetter(pwdStr) || !ValueUtils.checkIsNumberAndLetter(pwdStr)) {
            return false;
        }
        return true;
    }

    /**
     * Compares the two entries and, as a side effect, shows the mismatch notice when they differ
     * or hides it when they are equal. When either entry is empty it returns false and leaves the
     * notice unchanged.
     */
    private boolean checkPwdAndConfirmPwd(String pwdStr, String pwdConfirmStr) {
        Logger.d("checkPwdAndConfirmPwd");
        if (ValueUtils.isStrNotEmpty(pwdStr) && ValueUtils.isStrNotEmpty(pwdConfirmStr)) {
            if (pwdStr.equals(pwdConfirmStr)) {
                tvPwdErrorToast.setVisibility(View.INVISIBLE);
                return true;
            } else {
                tvPwdErrorToast.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }
}
