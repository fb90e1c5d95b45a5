/*
 * Binds and releases the four views of a RegisterStoreActivity.EditDialogViewHolder. The
 * constructor looks each id up in the source view and stores the typed result in the holder's
 * field, and unbind() nulls those fields. Each lookup goes through Utils.findRequiredViewAsType,
 * which fails when the id is absent or the view has another type. The quoted field name is used in
 * that error message.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class RegisterStoreActivity$EditDialogViewHolder_ViewBinding implements Unbinder {
  private RegisterStoreActivity.EditDialogViewHolder target;

  @UiThread
  public RegisterStoreActivity$EditDialogViewHolder_ViewBinding(
      RegisterStoreActivity.EditDialogViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", AddClearButtonEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStoreActivity.EditDialogViewHolder target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind() call throws here
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etInput = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
