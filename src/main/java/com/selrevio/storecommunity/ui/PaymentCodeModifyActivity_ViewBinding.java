/*
 * Connects PaymentCodeModifyActivity's @BindView fields to the views in its window and routes
 * clicks on the code button and the submit button to onViewClicked; unbind undoes both. The
 * one-argument constructor passes the activity's decor view as the lookup root, and the
 * two-argument one does the work. The two View fields keep the clickable views, so unbind can
 * detach their listeners after the activity's fields are nulled.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class PaymentCodeModifyActivity_ViewBinding implements Unbinder {
  private PaymentCodeModifyActivity target;

  private View view7f090424;

  private View view7f0903f6;

  @UiThread
  public PaymentCodeModifyActivity_ViewBinding(PaymentCodeModifyActivity target) {
    // The decor view is the root of the whole window, so every id in the inflated content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentCodeModifyActivity_ViewBinding(final PaymentCodeModifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", AddClearButtonEditText.class);
    // The view is looked up once and kept both as the typed activity field and as the raw View
    // held here for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    view7f090424 = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // moved on, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", AddClearButtonEditText.class);
    target.ivConfirmOldPwd = Utils.findRequiredViewAsType(source, R.id.iv_confirm_old_pwd, "field 'ivConfirmOldPwd'", UleImageView.class);
    target.etNewUserPwd = Utils.findRequiredViewAsType(source, R.id.et_new_user_pwd, "field 'etNewUserPwd'", AddClearButtonEditText.class);
    target.ivNewPwd = Utils.findRequiredViewAsType(source, R.id.iv_new_pwd, "field 'ivNewPwd'", ImageView.class);
    target.etConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_pwd, "field 'etConfirmNewPwd'", AddClearButtonEditText.class);
    target.ivConfirmPwd = Utils.findRequiredViewAsType(source, R.id.iv_confirm_pwd, "field 'ivConfirmPwd'", ImageView.class);
    target.tvPwdErrorToast = Utils.findRequiredViewAsType(source, R.id.tv_pwd_error_toast, "field 'tvPwdErrorToast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_submit, "field 'tvConfirmSubmit' and method 'onViewClicked'");
    target.tvConfirmSubmit = Utils.castView(view, R.id.tv_confirm_submit, "field 'tvConfirmSubmit'", TextView.class);
    view7f0903f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCodeModifyActivity target = this.target;
    // Because target is nulled below, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etVerificationCode = null;
    target.tvGetVerificationCode = null;
    target.etOldPassword = null;
    target.ivConfirmOldPwd = null;
    target.etNewUserPwd = null;
    target.ivNewPwd = null;
    target.etConfirmNewPwd = null;
    target.ivConfirmPwd = null;
    target.tvPwdErrorToast = null;
    target.tvConfirmSubmit = null;

    // Detaching the listeners releases their captured reference to the activity from views that
    // may outlive this binding.
    view7f090424.setOnClickListener(null);
    view7f090424 = null;
    view7f0903f6.setOnClickListener(null);
    view7f0903f6 = null;
  }
}
