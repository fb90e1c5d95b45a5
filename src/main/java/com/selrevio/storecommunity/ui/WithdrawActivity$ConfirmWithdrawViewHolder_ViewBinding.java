/*
 * Fills the three TextView fields of a ConfirmWithdrawViewHolder by looking up each id under a
 * source view and casting it, and sets them back to null in unbind. The binding holds its target
 * until unbind runs. unbind works once per binding: a second call finds target null and throws
 * IllegalStateException.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class WithdrawActivity$ConfirmWithdrawViewHolder_ViewBinding implements Unbinder {
  private WithdrawActivity.ConfirmWithdrawViewHolder target;

  @UiThread
  public WithdrawActivity$ConfirmWithdrawViewHolder_ViewBinding(
      WithdrawActivity.ConfirmWithdrawViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the quoted field if the id is absent or the
    // view found is not a TextView.
    target.tvConfirmWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_confirm_withdraw_money, "field 'tvConfirmWithdrawMoney'", TextView.class);
    target.tvPopConfirmBack = Utils.findRequiredViewAsType(source, R.id.tv_pop_confirm_back, "field 'tvPopConfirmBack'", TextView.class);
    target.tvPopConfirmOk = Utils.findRequiredViewAsType(source, R.id.tv_pop_confirm_ok, "field 'tvPopConfirmOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity.ConfirmWithdrawViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirmWithdrawMoney = null;
    target.tvPopConfirmBack = null;
    target.tvPopConfirmOk = null;
  }
}
