/*
 * Resets a forgotten password: the user enters a phone number, requests a verification code, types
 * a new password twice and confirms in a bottom dialog before the presenter's resetPassword runs.
 * Two text watchers keep pwd, confirm_Pwd and their flags current, toggle tick or cross icons and
 * the mismatch warning, and recolor the submit button through checkUpUserPwdSubmit. The submit
 * click checks the phone format and code length again before opening the dialog. Intent extras
 * decide whether the phone row shows and whether the countdown starts as soon as the screen opens.
 */
package com.selrevio.storecommunity.ui;

import android.app.Dialog;
import android.content.Intent;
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

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.presents.PUpUserPassWordImpl;
import com.selrevio.storecommunity.utils.TimeNewCount;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

/**
 * 忘记密码，设置新密码
 */
public class UpUserPassWordActivity extends BaseSwipeBackActivity<PUpUserPassWordImpl> {

	@BindView(R.id.ll_user_phone)
	LinearLayout llUserPhone;
	@BindView(R.id.et_user_phone)
	AddClearButtonEditText etUserPhone;
	@BindView(R.id.et_verification_code)
	AddClearButtonEditText etVerificationCode;
	@BindView(R.id.tv_get_verification_code)
	TextView tvGetVerificationCode;
	@BindView(R.id.et_new_user_pwd)
	AddClearButtonEditText etNewUserPwd;
	@BindView(R.id.iv_new_pwd)
	ImageView ivNewPwd;
	@BindView(R.id.tv_pwd_error_toast)
	TextView tvPwdErrorToast;
	@BindView(R.id.et_confirm_new_pwd)
	AddClearButtonEditText etConfirmNewPwd;
	@BindView(R.id.iv_confirm_pwd)
	ImageView ivConfirmPwd;
	@BindView(R.id.tv_confirm_submit)
	TextView tvConfirmSubmit;

	/**
	 * Read from the intent; together with type 2 it starts the 60-second countdown when the screen
	 * opens.
	 */
	private boolean isStartTimeCount;

	/**
	 * Accepts 6 to 20 ASCII letters or digits only: "abc123" matches, while "abc12" (too short)
	 * and "abc 123" (space) do not.
	 */
	private String regex = "^[0-9A-Za-z]{6,20}$";

	private String pwd = "";
	/**
	 * True once the new password matches regex; together with confirm_PwdFlag it gates submission.
	 */
	private boolean pwdFlag = false;
	private String confirm_Pwd = "";
	/**
	 * True only when the confirmation matches regex and also equals pwd.
	 */
	private boolean confirm_PwdFlag = false;

	private String userPhone;
	private String verificationCode;

	private boolean isCanSubmit = true;

	@Override
	protected void updateViews(boolean isRefresh) {
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		mToolBar.setCenterTitle(R.string.forget_password).setNavigationWithClick(view -> onBackPressed());

		Intent intent = getIntent();
		if (ValueUtils.isNotEmpty(intent)) {
			String mobile = intent.getStringExtra("mobile");
			// Types 1 and 0 show the phone row; type 2 hides it. The hidden field still has to
			// hold the number from the "mobile" extra, because submit returns early when it is
			// empty.
			int type = intent.getIntExtra("type", 0);
			isStartTimeCount = intent.getBooleanExtra("timeCount", false);
			if (ValueUtils.isStrNotEmpty(mobile)) {
				etUserPhone.setText(mobile);
				etUserPhone.setSelection(mobile.length());
			}
			switch (type) {
				case 1:
					llUserPhone.setVisibility(View.VISIBLE);
					break;
				case 2:
					llUserPhone.setVisibility(View.GONE);
					if (isStartTimeCount) {
						refreshGetVerificationCode();
					}
					break;
				default:
					llUserPhone.setVisibility(View.VISIBLE);
					break;
			}
		}

		etNewUserPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Hidden before each edit; onTextChanged shows it again unless the text ends up
				// empty.
				ivNewPwd.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ivNewPwd.setVisibility(View.VISIBLE);
				tvPwdErrorToast.setVisibility(View.INVISIBLE);
				pwd = s + "";
				if (s.length() > 0) {
					pwdFlag = pwd.matches(regex);
					if (pwdFlag) {
						ivNewPwd.setImageResource(R.drawable.pwd_o);
					} else {
						ivNewPwd.setImageResource(R.drawable.pwd_x);
					}
				} else {
					ivNewPwd.setVisibility(View.INVISIBLE);
				}
				/*如果区域有字段 并且符合 则打勾 否则叉*/
				if (ValueUtils.isStrNotEmpty(confirm_Pwd)) {
					confirm_PwdFlag = confirm_Pwd.matches(regex);
					if (checkPwdAndConfirmPwd() && confirm_PwdFlag) {
						ivConfirmPwd.setImageResource(R.drawable.pwd_o);
					} else {
						confirm_PwdFlag = false;
						ivConfirmPwd.setImageResource(R.drawable.pwd_x);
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
				ivConfirmPwd.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ivConfirmPwd.setVisibility(View.VISIBLE);
				tvPwdErrorToast.setVisibility(View.INVISIBLE);
				confirm_Pwd = s + "";
				if (s.length() > 0) {
					confirm_PwdFlag = confirm_Pwd.matches(regex);
					if (checkPwdAndConfirmPwd() && confirm_PwdFlag) {
						ivConfirmPwd.setImageResource(R.drawable.pwd_o);
					} else {
						confirm_PwdFlag = false;
						ivConfirmPwd.setImageResource(R.drawable.pwd_x);
					}
				} else {
					// An empty confirmation clears its flag, so the submit button turns gray.
					confirm_PwdFlag = false;
					ivConfirmPwd.setVisibility(View.INVISIBLE);
				}
				checkUpUserPwdSubmit();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Only changes the look; the click handler checks the same flags itself.
	 */
	private void checkUpUserPwdSubmit() {
		if (pwdFlag && confirm_PwdFlag) {
			tvConfirmSubmit.setBackgroundResource(R.drawable.bg_red_radius_2);
		} else {
			tvConfirmSubmit.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
		}
	}

	@Override
	public View getContentLayoutById(LinearLayout titleView) {

		return LayoutInflater.from(this).inflate(R.layout.activity_up_user_pass_word, titleView, true);
	}

	@Override
	public boolean needTitle() {
		return true;
	}

	@Override
	public PUpUserPassWordImpl newPresent() {
		return new PUpUserPassWordImpl();
	}

	@OnClick({R.id.tv_confirm_submit, R.id.tv_get_verification_code})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_confirm_submit:
				if (UtilTools.isFastClick()) return;
				// An empty phone or code field ends the click without a toast.
				if (ValueUtils.isEmpty(etUserPhone.getText())) return;
				userPhone = etUserPhone.getText().toString().trim();
				if (ValueUtils.isEmpty(etVerificationCode.getText())) return;
				verificationCode = etVerificationCode.getText().toString().trim();

				// When either flag is false, the click does nothing.
				if (pwdFlag && confirm_PwdFlag) {
					if (!checkPwdAndConfirmPwd()) return;
					if (!UtilTools.isMobileNO(userPhone)) {
						ToastUtil.showShort("请输入正确手机号");
						return;
					}
					// The trimmed code must be exactly 6 characters, so "12345" gets a toast.
					if (ValueUtils.isStrEmpty(verificationCode) || verificationCode.length() != 6) {
						ToastUtil.showShort("请输入正确验证码");
						return;
					}
					if (isCanSubmit)
						showModifyPasswordConfirmDialog();
				}

				break;
			case R.id.tv_get_verification_code:
				if (UtilTools.isFastClick()) return;
				hideSoftKeyBoard();
				// Clears any old code and moves focus to the code field before asking the
				// presenter to send a code to the number.
				if (ValueUtils.isNotEmpty(etUserPhone.getText()) && UtilTools.isMobileNO(etUserPhone.getText().toString())) {
					etVerificationCode.setText("");
					etVerificationCode.setFocusable(true);
					etVerificationCode.requestFocus();
					etVerificationCode.setCursorVisible(true);

					getPresenter().getResetPasswordCode(etUserPhone.getText().toString());
				} else {
					// When the number is rejected, focus returns to the phone field with the
					// cursor at the end of the text.
					etUserPhone.setFocusable(true);
					etUserPhone.setCursorVisible(true);
					if (ValueUtils.isNotEmpty(etUserPhone.getText())) {
						etUserPhone.setSelection(etUserPhone.getText().toString().length());
					}
					ToastUtil.showShort("请输入正确手机号");
				}
				break;
		}
	}

	/**
	 * 判断输入与确认密码是不是相同的密码
	 */
	private boolean checkPwdAndConfirmPwd() {
		// If either box is empty it returns false and leaves the warning unchanged; it shows the
		// warning only when both boxes are filled and differ.
		if (ValueUtils.isStrNotEmpty(pwd) && ValueUtils.isStrNotEmpty(confirm_Pwd)) {
			if (pwd.equals(confirm_Pwd)) {
				tvPwdErrorToast.setVisibility(View.INVISIBLE);
				return true;
			}
			tvPwdErrorToast.setVisibility(View.VISIBLE);
			return false;
		} else {
			return false;
		}
	}

	/**
	 * 输入密码确认
	 */
	private void showModifyPasswordConfirmDialog() {
		final UpUserPassWordActivity activity = this;
		final Dialog UpUserPasswordConfirmDialog = new Dialog(this, R.style.dialog_background_transparent_float_true);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_up_user_pwd_submit, null);
		DialogViewHolder holder = new DialogViewHolder(view);
		UpUserPasswordConfirmDialog.setContentView(view);
		UpUserPasswordConfirmDialog.setCanceledOnTouchOutside(true);// 点击外面区域可关闭对话框
		UpUserPasswordConfirmDialog.show();
		// By this point confirm_Pwd equals pwd; the phone and code were stored by the submit
		// handler just before the dialog opened.
		holder.tvConfirmUpPwd.setOnClickListener(v -> {
			if (UtilTools.isFastClick()) return;
			//重置密码
			getPresenter().resetPassword(activity.userPhone, activity.verificationCode, activity.confirm_Pwd);
			if (UpUserPasswordConfirmDialog.isShowing()) {
				UpUserPasswordConfirmDialog.dismiss();
			}
		});
		holder.tvCancelUpPwd.setOnClickListener(v -> {
			if (UtilTools.isFastClick()) return;
			if (UpUserPasswordConfirmDialog.isShowing()) {
				UpUserPasswordConfirmDialog.dismiss();
			}
		});

		// Resizes the dialog after show() to the full screen width, anchored to the bottom.
		Display d = context.getWindowManager().getDefaultDisplay();
		Window dialogWindow = UpUserPasswordConfirmDialog.getWindow();
		if (ValueUtils.isNotEmpty(dialogWindow)) {
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			Point point = new Point();
			d.getSize(point);
			p.width = point.x;
			p.gravity = Gravity.BOTTOM;
			dialogWindow.setAttributes(p);
		}
	}

	/**
	 * Holds the dialog's hint, cancel and confirm views bound from the inflated dialog layout.
	 */
	static
	class DialogViewHolder {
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
	 * Counts down for 60000 ms in 1000 ms steps, which gives 60 ticks. The button is gray while
	 * ticking and shows the reacquire label and light-blue background at the end. Nothing happens
	 * if the button is not bound.
	 */
	public void refreshGetVerificationCode() {
		if (ValueUtils.isNotEmpty(tvGetVerificationCode)) {
			//冻结时间
			TimeNewCount tc = new TimeNewCount(tvGetVerificationCode, 60000L, 1000L, false);
			tc.setOnTickTitle("秒后重新获取")
					.setOnFinishTitle("重新获取")
					.setOnTickBG(R.drawable.bg_gray_rectangle_2)
					.setOnFinishBG(R.drawable.bg_light_blue_rectangle_2);
			tc.start();
		}
	}

	@Override
	public String logCti() {
		return "登录";
	}

	@Override
	public String logCur() {
		return "Login";
	}
}
