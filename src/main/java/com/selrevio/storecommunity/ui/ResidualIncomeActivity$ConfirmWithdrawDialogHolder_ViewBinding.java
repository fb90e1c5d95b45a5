/*
 * Fills the six view fields of ResidualIncomeActivity.ConfirmWithdrawDialogHolder from the
 * dialog's inflated layout, and clears them again on unbind. No click handlers are attached here;
 * the activity sets the listeners on tvPopConfirmBack and tvPopConfirmOk itself.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class ResidualIncomeActivity$ConfirmWithdrawDialogHolder_ViewBinding implements Unbinder {
  private ResidualIncomeActivity.ConfirmWithdrawDialogHolder target;

  @UiThread
  public ResidualIncomeActivity$ConfirmWithdrawDialogHolder_ViewBinding(ResidualIncomeActivity.ConfirmWithdrawDialogHolder target, View source) {
    this.target = target;

    target.ivConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'ivConfirm'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llPopConfirm = Utils.findRequiredViewAsType(source, R.id.ll_pop_confirm, "field 'llPopConfirm'", LinearLayout.class);
    target.tvPopConfirmBack = Utils.findRequiredViewAsType(source, R.id.tv_pop_confirm_back, "field 'tvPopConfirmBack'", TextView.class);
    target.tvPopConfirmOk = Utils.findRequiredViewAsType(source, R.id.tv_pop_confirm_ok, "field 'tvPopConfirmOk'", TextView.class);
    target.rlPopZero = Utils.findRequiredViewAsType(source, R.id.rl_pop_zero, "field 'rlPopZero'", RelativeLayout.class);
  }

  /**
   * Can run only once: after the first call target is null, and a repeat call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ResidualIncomeActivity.ConfirmWithdrawDialogHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivConfirm = null;
    target.tvContent = null;
    target.llPopConfirm = null;
    target.tvPopConfirmBack = null;
    target.tvPopConfirmOk = null;
    target.rlPopZero = null;
  }
}
