/*
 * Binds the reset screen's views into the activity's package-visible fields and sends clicks on
 * the submit and get-code views to its onViewClicked. The one-argument constructor looks views up
 * from the window's decor view, so it must run after the content layout has been added. unbind
 * clears every bound field and both click listeners, and it can be called only once.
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

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class PaymentCodeReSetActivity_ViewBinding implements Unbinder {
  private PaymentCodeReSetActivity target;

  /**
   * Kept so that unbind can detach this view's click listener after the activity field has been
   * cleared.
   */
  private View tvConfirmSubmitView;

  private View tvGetVerificationCodeView;

  @UiThread
  public PaymentCodeReSetActivity_ViewBinding(PaymentCodeReSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentCodeReSetActivity_ViewBinding(final PaymentCodeReSetActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view is of another type, so a layout
    // without any of these views fails at bind time rather than later with a null field.
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", AddClearButtonEditText.class);
    target.etNewUserPwd = Utils.findRequiredViewAsType(source, R.id.et_new_user_pwd, "field 'etNewUserPwd'", AddClearButtonEditText.class);
    target.etConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_pwd, "field 'etConfirmNewPwd'", AddClearButtonEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_submit, "field 'tvConfirmSubmit' and method 'onViewClicked'");
    target.tvConfirmSubmit = Utils.castView(view, R.id.tv_confirm_submit, "field 'tvConfirmSubmit'", TextView.class);
    tvConfirmSubmitView = view;
    // The debouncing listener drops repeat clicks that come before it re-enables, on top of the
    // activity's own isFastClick guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    tvGetVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNewPwd = Utils.findRequiredViewAsType(source, R.id.iv_new_pwd, "field 'ivNewPwd'", ImageView.class);
    target.ivConfirmPwd = Utils.findRequiredViewAsType(source, R.id.iv_confirm_pwd, "field 'ivConfirmPwd'", ImageView.class);
    target.tvPwdErrorToast = Utils.findRequiredViewAsType(source, R.id.tv_pwd_error_toast, "field 'tvPwdErrorToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCodeReSetActivity target = this.target;
    // A second call finds target already null and throws, so bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerificationCode = null;
    target.etNewUserPwd = null;
    target.etConfirmNewPwd = null;
    target.tvConfirmSubmit = null;
    target.tvGetVerificationCode = null;
    target.ivNewPwd = null;
    target.ivConfirmPwd = null;
    target.tvPwdErrorToast = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    tvConfirmSubmitView.setOnClickListener(null);
    tvConfirmSubmitView = null;
    tvGetVerificationCodeView.setOnClickListener(null);
    tvGetVerificationCodeView = null;
  }
}
