/*
 * Binds the two buttons of the cancel dialog's footer onto a FooterViewHolder, looking them up by
 * id in the inflated footer view. unbind clears those fields and can be called only once per
 * binding.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class CancelOrderDownDialog$FooterViewHolder_ViewBinding implements Unbinder {
  private CancelOrderDownDialog.FooterViewHolder target;

  @UiThread
  public CancelOrderDownDialog$FooterViewHolder_ViewBinding(
      CancelOrderDownDialog.FooterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view is not a Button, so the footer layout must contain both ids.
    target.btnCancelOrderDismiss = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order_dismiss, "field 'btnCancelOrderDismiss'", Button.class);
    target.btnCancelOrderSure = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order_sure, "field 'btnCancelOrderSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderDownDialog.FooterViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancelOrderDismiss = null;
    target.btnCancelOrderSure = null;
  }
}
