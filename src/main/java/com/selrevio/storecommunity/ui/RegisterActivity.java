/*
 * Collects a phone number and a six-digit verification code and passes them to the presenter to
 * open a store. Three listeners, on the phone field, the code field and the agreement checkbox,
 * each rerun the same check on every change. They make the open-store button red only when both
 * fields are non-empty and the box is checked, and gray otherwise. The colour does not disable the
 * button, so the click handler validates everything again before submitting. countDown is a public
 * hook that starts a 60-second resend timer on the code button and opens the keyboard on the code
 * field.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.presents.PRegisterImpl;
import com.selrevio.storecommunity.utils.TimeNewCount;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

/**
 * 注册页
 */
public class RegisterActivity extends BaseSwipeBackActivity<PRegisterImpl> {
    @BindView(R.id.et_user_phone)
    AddClearButtonEditText etUserPhone;
    @BindView(R.id.et_verification_code)
    AddClearButtonEditText etVerificationCode;
    @BindView(R.id.tv_get_register_verification_code)
    TextView tvGetRegisterVerificationCode;
    @BindView(R.id.cb_read_or_accept)
    CheckBox cbReadOrAccept;
    @BindView(R.id.tv_open_store_now)
    TextView tvOpenStoreNow;

    @Override
    public View getContentLayoutById(LinearLayout content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_register, content, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // mToolBar is used directly; needTitle returns true for this page. The back arrow goes
        // through onBackPressed.
        mToolBar.setCenterTitle(R.string.open_store_now)
                .setNavigationWithClick(v -> onBackPressed());

        etUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read again rather than using s, so the colour reflects the
                // current state of the other field too. ValueUtils first checks the Editable, then
                // its string. Example: phone filled, code empty, box checked gives gray.
                if (ValueUtils.isNotEmpty(etVerificationCode.getText()) && ValueUtils.isStrNotEmpty(etVerificationCode.getText().toString())
                        && ValueUtils.isNotEmpty(etUserPhone.getText()) && ValueUtils.isStrNotEmpty(etUserPhone.getText().toString())
                        && cbReadOrAccept.isChecked()) {
                    tvOpenStoreNow.setBackgroundResource(R.drawable.bg_red_rectangle_2);
                } else {
                    tvOpenStoreNow.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same condition as the phone watcher, so an edit in either field gives the same
                // colour.
                if (ValueUtils.isNotEmpty(etVerificationCode.getText()) && ValueUtils.isStrNotEmpty(etVerificationCode.getText().toString())
                        && ValueUtils.isNotEmpty(etUserPhone.getText()) && ValueUtils.isStrNotEmpty(etUserPhone.getText().toString())
                        && cbReadOrAccept.isChecked()) {
                    tvOpenStoreNow.setBackgroundResource(R.drawable.bg_red_rectangle_2);
                } else {
                    tvOpenStoreNow.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cbReadOrAccept.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The callback's isChecked is used because this runs while the box's state is
            // changing.
            if (ValueUtils.isNotEmpty(etVerificationCode.getText()) && ValueUtils.isStrNotEmpty(etVerificationCode.getText().toString())
                    && ValueUtils.isNotEmpty(etUserPhone.getText()) && ValueUtils.isStrNotEmpty(etUserPhone.getText().toString())
                    && isChecked) {
                tvOpenStoreNow.setBackgroundResource(R.drawable.bg_red_rectangle_2);
            } else {
                tvOpenStoreNow.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
            }
        });
    }

    @Override
    public PRegisterImpl newPresent() {
        return new PRegisterImpl();
    }

    @Override
    protected void updateViews(boolean isRefreshData) {

    }

    @OnClick({R.id.tv_get_register_verification_code, R.id.tv_open_store_now, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_register_verification_code://获取注册验证码

                // Each case filters fast clicks on its own, so a dropped click skips all the work
                // of that case.
                if (UtilTools.isFastClick()) {
                    return;
                }
                hideSoftKeyBoard();

                // The phone number must pass UtilTools.isMobileNO before a code is requested. On
                // failure a toast is shown and no request is sent.
                if (ValueUtils.isEmpty(etUserPhone.getText()) || !UtilTools.isMobileNO(etUserPhone.getText().toString())) {
                    ToastUtil.showShort("请输入正确手机号");
                    return;
                }
                getPresenter().getVerificationCode(etUserPhone.getText().toString());
                // Focus moves to the code field once the request is sent, without waiting for any
                // reply.
                etVerificationCode.setFocusable(true);
                etVerificationCode.requestFocus();
                etVerificationCode.setCursorVisible(true);
                break;

            case R.id.tv_open_store_now://开通超市
                if (UtilTools.isFastClick()) {
                    return;
                }
                hideSoftKeyBoard();
                // Submit checks the fields in order: phone first, then code, then agreement. Only
                // the first failure shows a toast.
                if (ValueUtils.isEmpty(etUserPhone.getText()) || !UtilTools.isMobileNO(etUserPhone.getText().toString())) {
                    ToastUtil.showShort("请输入正确手机号");
                    return;
                }
                // Only the length is checked: "12345" and "1234567" both get the six-digit toast,
                // while any six characters pass.
                if (ValueUtils.isEmpty(etVerificationCode.getText()) || ValueUtils.isStrEmpty(etVerificationCode.getText().toString())
                        || etVerificationCode.getText().toString().length() != 6) {
                    ToastUtil.showShort("请输入6位验证码");
                    return;
                }
                if (!cbReadOrAccept.isChecked()) {
                    ToastUtil.showShort(R.string.read_and_accept);
                    return;
                }
                // Both values are sent as raw strings, without trimming.
                getPresenter().doRegisterByVerificationCode(etUserPhone.getText().toString(), etVerificationCode.getText().toString());
                break;
            case R.id.tv_protocol://服务协议与隐私政策

                if (UtilTools.isFastClick()) {
                    return;
                }
                // Opens the agreement page in MyBusinessWebView, passing its URL, a title and
                // needTitle as the string "true".
                Router.newIntent(this)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", Config.getUserProtocol())
                        .putString("title", "《服务协议与隐私政策》")
                        .putString("needTitle", "true")
                        .launch();
                break;
        }
    }

    public void countDown() {
        // A total of 60000 ms with 1000 ms steps gives 60 ticks. While running, the button shows
        // the tick title on a gray background, and when done it shows the finish title on a
        // light-blue background.
        TimeNewCount timer = new TimeNewCount(tvGetRegisterVerificationCode, 60000L, 1000L, false)
                .setOnTickTitle("秒后重新获取")
                .setOnFinishTitle("重新获取")
                .setOnTickBG(R.drawable.bg_gray_rectangle_2)
                .setOnFinishBG(R.drawable.bg_light_blue_rectangle_2);
        timer.start();
        // The keyboard opens on the code field while the timer runs.
        showSoftKeyBoard(etVerificationCode);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCur() {
        // logCur and logCti supply this page's identifiers to the base class's logging hooks.
        return "Register";
    }

    @Override
    public String logCti() {
        return "注册";
    }
}
