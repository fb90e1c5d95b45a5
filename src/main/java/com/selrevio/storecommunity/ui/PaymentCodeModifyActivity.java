/*
 * Lets a signed-in user change the payment password. The user requests an SMS code for their
 * stored mobile number, types the old password, a new one and its repeat, and then confirms in a
 * bottom dialog. Three text watchers keep the shared flags pwdFlag, confirm_PwdFlag and
 * confirmOldPasswordFlag in step with the fields, draw a tick or cross beside each field, and
 * recolor the submit button through checkUpUserPwdSubmit. A submit tap checks the flags, that both
 * new passwords match and that the code has six characters, then opens the dialog. The dialog's
 * confirm button passes the code, the old password and the new password to the presenter.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PPaymentCodeModifyImpl;
import com.selrevio.storecommunity.utils.TimeNewCount;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

/**
 * (PaymentCodeModifyActivity)
 * 支付密码修改
 */
public class PaymentCodeModifyActivity extends BaseSwipeBackActivity<PPaymentCodeModifyImpl> {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_verification_code)
    AddClearButtonEditText etVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.et_old_password)
    AddClearButtonEditText etOldPassword;
    @BindView(R.id.iv_confirm_old_pwd)
    UleImageView ivConfirmOldPwd;
    @BindView(R.id.et_new_user_pwd)
    AddClearButtonEditText etNewUserPwd;
    @BindView(R.id.iv_new_pwd)
    ImageView ivNewPwd;
    @BindView(R.id.et_confirm_new_pwd)
    AddClearButtonEditText etConfirmNewPwd;
    @BindView(R.id.iv_confirm_pwd)
    ImageView ivConfirmPwd;
    @BindView(R.id.tv_pwd_error_toast)
    TextView tvPwdErrorToast;
    @BindView(R.id.tv_confirm_submit)
    TextView tvConfirmSubmit;
    /**
     * Read from AppManager in initData; its mobile number is shown masked and is sent unmasked
     * when a code is requested.
     */
    private UserInfo mUserInfo;
    /*正则，密码6-20位，数字字母组成*/
    private String regex = "^[0-9A-Za-z]{6,20}$";
    /**
     * Snapshot of the new-password field, kept current by its watcher and compared with
     * confirm_Pwd.
     */
    private String pwd = "";//用户输入的密码
    /**
     * Snapshot of the repeat field; this is the value posted as the new password.
     */
    private String confirm_Pwd = "";//用户输入的密码
    /**
     * Snapshot of the old-password field, posted as the old password.
     */
    private String confirmOldPwd = "";//用户输入的密码
    /**
     * Trimmed code captured on the submit tap and read later by the dialog's confirm listener, so
     * it holds the field's text as it was at tap time.
     */
    private String verificationCode;
    /**
     * Set by the watchers from the regex check; confirm_PwdFlag is also forced false whenever the
     * repeat differs from pwd.
     */
    private boolean pwdFlag = false;
    private boolean confirm_PwdFlag = false;
    private boolean confirmOldPasswordFlag = false;
    /**
     * Gates opening the confirmation dialog in onViewClicked; starts true.
     */
    private boolean isCanSubmit = true;

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        // With attachToRoot true, the layout is added to parent and the returned view is parent
        // itself.
        return LayoutInflater.from(this).inflate(R.layout.activity_payment_modify, parent, true);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData(Bundle bundle) {
        //初始化UserInfo
        mUserInfo = AppManager.getAppManager().getUserInfo();
        mToolBar.setCenterTitle("修改支付密码")
                .setNavigationWithClick(v -> onBackPressed());
        if (UtilTools.isMobileNO(mUserInfo.getMobileNumber())) {
            // Runs only when UtilTools.isMobileNO accepts the number and masks the middle four
            // digits, e.g. 13812345678 becomes 138****5678; otherwise tvPhone keeps its layout
            // text.
            tvPhone.setText(mUserInfo.getMobileNumber().substring(0, 3) + "****" + mUserInfo.getMobileNumber().substring(7, 11));
        }
        initEvent();
    }

    /**
     * 监听事件
     */
    private void initEvent() {
        // The new-password watcher hides the icon before each edit and then shows a tick or cross
        // by the regex. If the repeat field already holds text, it also re-evaluates the repeat.
        etNewUserPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivNewPwd.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivNewPwd.setVisibility(View.VISIBLE);
                tvPwdErrorToast.setVisibility(View.INVISIBLE);
                // Concatenation takes a String copy of the current text, which later edits to the
                // field's Editable don't change.
                pwd = s + "";
                if (s.length() > 0) {
                    pwdFlag = pwd.matches(regex);//位数6-20，数字字母任意组合
                    if (pwdFlag) {
                        ivNewPwd.setImageResource(R.drawable.pwd_o);
                    } else {
                        ivNewPwd.setImageResource(R.drawable.pwd_x);
                    }
                } else {
                    ivNewPwd.setVisibility(View.INVISIBLE);
                }
                // Keeps the repeat's icon and flag consistent when the first password changes.
                // Example: both fields are "abc123", then the first is edited to "abc1234";
                // checkPwdAndConfirmPwd returns false, confirm_PwdFlag is forced false, the repeat
                // shows a cross and the mismatch text appears.
                if (ValueUtils.isStrNotEmpty(confirm_Pwd)) {
                    confirm_PwdFlag = confirm_Pwd.matches(regex);//位数6-20，数字字母任意组合
                    if (checkPwdAndConfirmPwd() && confirm_PwdFlag) {
                        ivConfirmPwd.setImageResource(R.drawable.pwd_o);
                    } else {
                        confirm_PwdFlag = false;
                        ivConfirmPwd.setImageResource(R.drawable.pwd_x);
                    }
                }
                // The button color is refreshed after every edit in any of the three fields.
                checkUpUserPwdSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The old-password watcher applies only the format rule; the old password is not compared
        // with anything in this class.
        etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivConfirmOldPwd.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivConfirmOldPwd.setVisibility(View.VISIBLE);
                confirmOldPwd = s + "";
                if (s.length() > 0) {
                    confirmOldPasswordFlag = confirmOldPwd.matches(regex);//位数6-20，数字字母任意组合
                    if (confirmOldPasswordFlag) {
                        ivConfirmOldPwd.setImageResource(R.drawable.pwd_o);
                    } else {
                        ivConfirmOldPwd.setImageResource(R.drawable.pwd_x);
                    }
                } else {
                    // Clearing the field resets its flag, so the submit button turns gray.
                    confirmOldPasswordFlag = false;
                    ivConfirmOldPwd.setVisibility(View.INVISIBLE);
                }
                checkUpUserPwdSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The repeat field gets a tick only when its text passes the regex and equals pwd.
        etConfirmNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ivConfirmPwd.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivConfirmPwd.setVisibility(View.VISIBLE);
                // The error text is hidden first, so checkPwdAndConfirmPwd shows it again only
                // while the two current texts differ.
                tvPwdErrorToast.setVisibility(View.INVISIBLE);
                confirm_Pwd = s + "";
                if (s.length() > 0) {
                    confirm_PwdFlag = confirm_Pwd.matches(regex);//位数6-20，数字字母任意组合
                    if (checkPwdAndConfirmPwd() && confirm_PwdFlag) {
                        ivConfirmPwd.setImageResource(R.drawable.pwd_o);
                    } else {
                        confirm_PwdFlag = false;
                        ivConfirmPwd.setImageResource(R.drawable.pwd_x);
                    }
                } else {
                    ivConfirmPwd.setVisibility(View.INVISIBLE);
                }
                checkUpUserPwdSubmit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public PPaymentCodeModifyImpl newPresent() {
        return new PPaymentCodeModifyImpl();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
    }

    /**
     * Both clicks arrive through the debounced listeners set up in the view binding; isFastClick
     * adds a second guard against rapid repeats.
     */
    @OnClick({R.id.tv_get_verification_code, R.id.tv_confirm_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verification_code:
                if (UtilTools.isFastClick()) return;
                // Sends the stored, unmasked number, not the masked text shown in tvPhone.
                getPresenter().getModifyPayPasswordVerificationCode(mUserInfo.getMobileNumber());
                break;
            case R.id.tv_confirm_submit:
                if (UtilTools.isFastClick()) return;
                // An empty code field ends the tap with no message; a non-empty code of the wrong
                // length gets the toast below instead.
                if (ValueUtils.isEmpty(etVerificationCode.getText())) {
                    return;
                }
                // Trimming means surrounding spaces don't count toward the six-character rule, so
                // " 123456 " passes.
                verificationCode = etVerificationCode.getText().toString().trim();
                // The two new-password flags and the old-password flag gate the dialog. If any is
                // false, the tap returns without any message.
                if (pwdFlag && confirm_PwdFlag && confirmOldPasswordFlag) {//如果两次输入都符合规则
                    // When the two new passwords differ, checkPwdAndConfirmPwd also makes
                    // tvPwdErrorToast visible, so the user still sees why the tap did nothing.
                    if (!checkPwdAndConfirmPwd()) { //如果判断统一不通过，return;
                        return;
                    }
                    // The code must be exactly six characters, so "12345" and "1234567" both get
                    // the toast.
                    if (ValueUtils.isStrEmpty(verificationCode) || verificationCode.length() != 6) {
                        ToastUtil.showShort("请输入正确验证码");
                        return;
                    }
                    if (isCanSubmit) {
                        showModifyPasswordConfirmDialog();
                    }
                }
                break;
        }
    }

    /**
     * 显示修改密码确认弹窗
     */
    private void showModifyPasswordConfirmDialog() {
        // A new dialog is built on each accepted tap; its listeners capture this dialog and the
        // activity's current fields.
        final Dialog dialog = new Dialog(this, R.style.dialog_background_transparent_float_true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_up_user_pwd_submit, null);
        DialogViewHolder holder = new DialogViewHolder(view);
        dialog.setContentView(view);
        // Tapping outside closes the dialog without posting, the same as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //确定按钮 点击事件
        holder.tvConfirmUpPwd.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) return;
            // Posts the repeat field's text as the new password; the submit path already checked
            // that it equals pwd. The dialog is closed right after the call returns.
            getPresenter().postModifyCode(verificationCode, confirmOldPwd, confirm_Pwd);
            if (dialog.isShowing()) dialog.dismiss();
        });
        //取消
        holder.tvCancelUpPwd.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) return;
            if (dialog.isShowing()) dialog.dismiss();
        });
        //设置弹窗宽度
        Display d = context.getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        if (ValueUtils.isNotEmpty(window)) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Point point = new Point();
            d.getSize(point);
            attributes.width = point.x;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }
    }

    /**
     * Holds the dialog's views; the constructor fills them through ButterKnife using the matching
     * DialogViewHolder view binding.
     */
    static class DialogViewHolder {
        @BindView(R.id.tv_content_hint)
        TextView tvContentHint;
        @BindView(R.id.tv_cancel_up_pwd)
        TextView tvCancelUpPwd;
        @BindView(R.id.tv_confirm_up_pwd)
        TextView tvConfirmUpPwd;

        DialogViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Starts a 60000 ms timer on the code button with 1000 ms ticks, which gives 60 ticks. The
     * button's title and background switch between the counting and finished states, and the
     * keyboard then opens on the code field.
     */
    public void countDown() {
        TimeNewCount timeCount = new TimeNewCount(tvGetVerificationCode, 60000, 1000, false);
        timeCount.setOnTickTitle("秒后重新获取").setOnFinishTitle("重新获取").
                setOnTickBG(R.drawable.bg_gray_rectangle_2)
                .setOnFinishBG(R.drawable.bg_light_blue_rectangle_2)
                .start();
        showSoftKeyBoard(etVerificationCode);
    }

    /**
     * 验证按钮是否可点击
     */
    private void checkUpUserPwdSubmit() {
        // Only the background changes; the button stays clickable, and onViewClicked does its own
        // check of the same three flags.
        if (pwdFlag && confirm_PwdFlag && confirmOldPasswordFlag) {
            tvConfirmSubmit.setBackgroundResource(R.drawable.bg_red_radius_2);
        } else {
            tvConfirmSubmit.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
        }
    }

    /**
     * 共同判断两密码是否相同
     */
    private boolean checkPwdAndConfirmPwd() {
        // Returns false without touching the error text when either side is empty, so a
        // half-filled form never shows the mismatch message. Example: "abc123" against "abc124"
        // shows the error and returns false.
        if (ValueUtils.isStrNotEmpty(pwd) && ValueUtils.isStrNotEmpty(confirm_Pwd)) {
            if (pwd.equals(confirm_Pwd)) {
                tvPwdErrorToast.setVisibility(View.INVISIBLE);
                return true;
            } else {
                tvPwdErrorToast.setVisibility(View.VISIBLE);
                return false;
            }
        }
        return false;
    }


    @Override
    public String logCti() {
        return "支付密码修改";
    }

    @Override
    public String logCur() {
        return "PayPwdModify";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

}
