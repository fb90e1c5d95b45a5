/*
 * Login screen with two modes, password and SMS code, that checks the form and passes login and
 * code requests to the PLoginImpl presenter. initData runs initView, which sets the toolbar back
 * behaviour, reads the "jumpFromForgetGesturePassword" extra, fills in the stored user name and
 * wires the password-visibility checkbox. onViewClicked handles every button tap by view id, and
 * isPasswordLogin decides which fields a login reads. countDown turns the get-code button into a
 * timer. When the flag is set, both toolbar navigation and the back key open StoreEntryActivity
 * instead of going back.
 */
package com.selrevio.storecommunity.ui;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.config.Config;
import com.selrevio.storecommunity.presents.PLoginImpl;
import com.selrevio.storecommunity.utils.TimeNewCount;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class LoginActivity extends BaseActivity<PLoginImpl> {

    /**
     * Holds the launching intent. Only initView reads it, to get the forget-password flag.
     */
    private Intent getIntent;
    /**
     * 是否密码登陆
     */
    private boolean isPasswordLogin = false;

    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.tv_password_login)
    TextView tvPasswordLogin;
    @BindView(R.id.et_login_phone)
    AddClearButtonEditText etLoginPhone;
    @BindView(R.id.et_login_verification_code)
    AddClearButtonEditText etLoginVerificationCode;
    @BindView(R.id.tv_get_login_verification_code)
    TextView tvGetLoginVerificationCode;
    @BindView(R.id.ll_get_verification_code)
    LinearLayout llGetVerificationCode;
    @BindView(R.id.et_login_password)
    AddClearButtonEditText etLoginPassword;
    @BindView(R.id.cb_login_password)
    CheckBox cbLoginPassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rl_login_password)
    RelativeLayout rlLoginPassword;
    @BindView(R.id.ll_forget_password)
    LinearLayout llForgetPassword;
    @BindView(R.id.cb_read_or_accept)
    CheckBox cbReadOrAccept;

    /**
     * 是否通过在找回密码时引导至登陆界面
     */
    private boolean jumpFromForgetGesturePassword = false;


    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        final LoginActivity activity = this;
        // The lambda reads the flag when tapped, not when it is registered, so it sees the value
        // that is assigned from the intent a few lines below.
        mToolBar.setNavigationWithClick(l -> {
            if (activity.jumpFromForgetGesturePassword) {
                //是通过在忘记密码时引导至登陆界面
                Router.newIntent(activity).to(StoreEntryActivity.class).launch();
                finish();
            } else {
                activity.onBackPressed();
            }
        }).setBackgroundResource(R.color.transparent);
        getIntent = getIntent();
        if (ValueUtils.isNotEmpty(getIntent)) {
            jumpFromForgetGesturePassword = getIntent.getBooleanExtra("jumpFromForgetGesturePassword", false);
        }
        // The stored "user_name" value fills the phone field and puts the cursor at its end. An
        // empty stored value leaves the field untouched.
        String user_name = (String) AppManager.mAppSpUserUtils.get("user_name", "");
        if (!ValueUtils.isStrEmpty(user_name)) {
            etLoginPhone.setText(user_name);
            etLoginPhone.setSelection(user_name.length());
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //去除复选框默认样式
            StateListDrawable stateListDrawable = new StateListDrawable();
            cbLoginPassword.setButtonDrawable(stateListDrawable);
        }

        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any phone text that differs from the "user_name" value in mAppSpUtils clears the
                // password, so an edited number never keeps an old password. Appending "" turns
                // the CharSequence into a String so equals can compare it.
                if (!(s + "").equals(AppManager.mAppSpUtils.get("user_name", ""))) {
                    etLoginPassword.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Checked switches to visible-password input and unchecked restores masked text input. In
        // both cases the cursor is moved to the end of any existing text.
        cbLoginPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (cbLoginPassword.isChecked()) {
                activity.context.runOnUiThread(() -> {
                    etLoginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    if (ValueUtils.isNotEmpty(etLoginPassword.getText())) {
                        etLoginPassword.setSelection(etLoginPassword.getText().toString().length());
                    }
                });
            } else {
                activity.context.runOnUiThread(() -> {
                    etLoginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    if (ValueUtils.isNotEmpty(etLoginPassword.getText())) {
                        etLoginPassword.setSelection(etLoginPassword.getText().toString().length());
                    }
                });
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // The status bar is made transparent, with the toolbar as title bar, only when the base
        // class has created mToolBar.
        if (null != mToolBar) {
            ImmersionBar.with(this)
                    .titleBar(mToolBar)
                    .transparentStatusBar()
                    .init();
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_login, llContent, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public PLoginImpl newPresent() {
        return new PLoginImpl();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @OnClick({R.id.tv_code_login, R.id.tv_forget_password, R.id.tv_get_login_verification_code
            , R.id.tv_login, R.id.tv_password_login, R.id.tv_protocol})
    public void onViewClicked(View v) {
        // Every branch first drops rapid repeat taps through UtilTools.isFastClick, so a quick
        // second tap does nothing.
        switch (v.getId()) {
            case R.id.tv_code_login:
                //验证码登陆
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Switching to code mode moves the underline drawable and bold text to the code
                // tab and shows the code row. It sets the password row to GONE so it takes no
                // space, and sets the forget-password row to INVISIBLE so its space is kept.
                tvPasswordLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvPasswordLogin.getPaint().setFakeBoldText(false);
                tvCodeLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.sanjiao);
                tvCodeLogin.getPaint().setFakeBoldText(true);
                llGetVerificationCode.setVisibility(View.VISIBLE);
                rlLoginPassword.setVisibility(View.GONE);
                llForgetPassword.setVisibility(View.INVISIBLE);
                isPasswordLogin = false;
                break;
            case R.id.tv_password_login:
                //密码登陆
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The mirror of code mode: the password row and forget-password row are shown and
                // the code row is removed from the layout.
                tvPasswordLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.sanjiao);
                tvPasswordLogin.getPaint().setFakeBoldText(true);
                tvCodeLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvCodeLogin.getPaint().setFakeBoldText(false);
                llGetVerificationCode.setVisibility(View.GONE);
                rlLoginPassword.setVisibility(View.VISIBLE);
                llForgetPassword.setVisibility(View.VISIBLE);
                isPasswordLogin = true;
                break;
            case R.id.tv_protocol:
                //服务协议与隐私政策
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The URL comes from Config.getUserProtocol, and needTitle is passed as the string
                // "true", not a boolean.
                Router.newIntent(this).to(MyBusinessWebView.class)
                        .putString("load_url", Config.getUserProtocol())
                        .putString("title", "《服务协议与隐私政策》")
                        .putString("needTitle", "true")
                        .launch();
                break;
            case R.id.tv_forget_password:
                //忘记密码
                if (UtilTools.isFastClick()) {
                    return;
                }
                UleMobileLog.onClick(this, "", "登录", "忘记密码", "");
                Bundle bundle = new Bundle();
                bundle.putString("Title", "忘记密码");
                //找回方式
                bundle.putInt("type", 1);
                // The number is passed on only when isMobileNO accepts it. Otherwise the reset
                // screen opens with no mobile entry in the bundle.
                if (ValueUtils.isNotEmpty(etLoginPhone.getText()) && UtilTools.isMobileNO(etLoginPhone.getText().toString())) {
                    //手机号
                    bundle.putString("mobile", etLoginPhone.getText().toString());
                }
                Router.newIntent(context).to(UpUserPassWordActivity.class).data(bundle).launch();
                break;
            case R.id.tv_get_login_verification_code:
                //获取验证码
                if (UtilTools.isFastClick()) {
                    return;
                }
                // A valid number sends the code request and moves focus to the code field. An
                // empty or invalid number keeps focus on the phone field with the cursor at its
                // end and shows a toast, and no request is sent.
                if (ValueUtils.isNotEmpty(etLoginPhone.getText()) && UtilTools.isMobileNO(etLoginPhone.getText().toString())) {
                    getPresenter().getVerificationCode(etLoginPhone.getText().toString());
                    etLoginVerificationCode.setFocusable(true);
                    etLoginVerificationCode.requestFocus();
                    etLoginVerificationCode.setCursorVisible(true);
                } else {
                    etLoginPhone.setFocusable(true);
                    etLoginPhone.setCursorVisible(true);
                    etLoginPhone.setSelection(etLoginPhone.getText().toString().length());
                    ToastUtil.showShort(R.string.please_enter_right_phone_no);
                }
                break;
            case R.id.tv_login:
                //登陆
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The keyboard is hidden before any check, so it closes even when a check fails
                // and the method returns early.
                hideSoftKeyBoard();
                // Checks run in this order: valid phone, then the agreement checkbox, then the
                // password or the code. The first failure shows a toast and returns without
                // calling the presenter.
                if (ValueUtils.isEmpty(etLoginPhone.getText()) || !UtilTools.isMobileNO(etLoginPhone.getText().toString())) {
                    ToastUtil.showShort(getString(R.string.please_enter_right_phone_no));
                    return;
                }
                String phone_number = "";
                if (ValueUtils.isNotEmpty(etLoginPhone.getText())) {
                    phone_number = etLoginPhone.getText().toString();
                }
                if (TextUtils.isEmpty(phone_number)) {
                    ToastUtil.showShort(R.string.please_enter_your_phone);
                    return;
                }
                // Both login modes require the agreement checkbox to be ticked.
                if (!cbReadOrAccept.isChecked()) {
                    ToastUtil.showShort(R.string.read_and_accept);
                    return;
                }
                if (isPasswordLogin) {
                    //密码登陆
                    String password = "";
                    if (ValueUtils.isNotEmpty(etLoginPassword.getText())) {
                        password = etLoginPassword.getText().toString();
                    }
                    // Only an empty password is rejected here. Length and content are left to the
                    // presenter call.
                    if (ValueUtils.isStrEmpty(password)) {
                        //密码为空
                        ToastUtil.showShort(R.string.please_enter_password);
                        return;
                    }
                    getPresenter().doLoginByPwd(phone_number, password);
                } else {
                    //验证码登陆
                    if (ValueUtils.isEmpty(etLoginVerificationCode.getText()) || ValueUtils.isStrEmpty(etLoginVerificationCode.getText().toString())
                            || etLoginVerificationCode.getText().toString().length() != 6) {
                        ToastUtil.showShort(R.string.please_enter_six_verification_code);
                        return;
                    }
                    getPresenter().doLoginByVerificationCode(phone_number, etLoginVerificationCode.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    public void countDown() {
        // 60000 ms with a 1000 ms tick gives a 60-second countdown on the get-code button. The
        // tick text and gray background show while it runs, and "重新获取" with a light blue
        // background appears at the end.
        new TimeNewCount(tvGetLoginVerificationCode, 60000L, 1000L, false)
                .setOnTickTitle("秒后重新获取")
                .setOnFinishTitle("重新获取")
                .setOnTickBG(R.drawable.bg_gray_rectangle_2)
                .setOnFinishBG(R.drawable.bg_light_blue_rectangle_2)
                .start();

        // Opens the keyboard on the code field so the received code can be typed at once.
        showSoftKeyBoard(etLoginVerificationCode);
    }

    @Override
    public String logCti() {
        return "登录密码修改";
    }

    @Override
    public String logCur() {
        return "LoginPwdModify";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the flag set, back opens StoreEntryActivity, finishes this screen and returns true,
        // so the default back handling does not also run. Any other key, or back without the flag,
        // goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && jumpFromForgetGesturePassword) {
            //是通过在忘记密码时引导至登陆界面
            Router.newIntent(this).to(StoreEntryActivity.class).launch();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isBelowToolBar() {
        return false;
    }
}
