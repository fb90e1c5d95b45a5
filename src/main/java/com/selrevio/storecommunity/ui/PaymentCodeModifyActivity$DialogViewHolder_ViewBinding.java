/*
 * Binds the three text views of the payment-password confirmation dialog into a DialogViewHolder
 * through ButterKnife, and clears them again in unbind.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class PaymentCodeModifyActivity$DialogViewHolder_ViewBinding implements Unbinder {
  private PaymentCodeModifyActivity.DialogViewHolder target;

  @UiThread
  public PaymentCodeModifyActivity$DialogViewHolder_ViewBinding(
      PaymentCodeModifyActivity.DialogViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the inflated dialog layout lacks one of these ids, binding
    // throws, and the quoted field name appears in the message.
    target.tvContentHint = Utils.findRequiredViewAsType(source, R.id.tv_content_hint, "field 'tvContentHint'", TextView.class);
    target.tvCancelUpPwd = Utils.findRequiredViewAsType(source, R.id.tv_cancel_up_pwd, "field 'tvCancelUpPwd'", TextView.class);
    target.tvConfirmUpPwd = Utils.findRequiredViewAsType(source, R.id.tv_confirm_up_pwd, "field 'tvConfirmUpPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCodeModifyActivity.DialogViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContentHint = null;
    target.tvCancelUpPwd = null;
    target.tvConfirmUpPwd = null;
  }
}
