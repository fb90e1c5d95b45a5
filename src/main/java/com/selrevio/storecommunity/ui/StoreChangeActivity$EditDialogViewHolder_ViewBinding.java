/*
 * Binds the four views of the edit-dialog layout into an EditDialogViewHolder's fields, and clears
 * them again on unbind. The constructor looks up each id in the source view and fails if a view is
 * missing or has the wrong type.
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

public class StoreChangeActivity$EditDialogViewHolder_ViewBinding implements Unbinder {
  private StoreChangeActivity.EditDialogViewHolder target;

  @UiThread
  public StoreChangeActivity$EditDialogViewHolder_ViewBinding(
      StoreChangeActivity.EditDialogViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", AddClearButtonEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreChangeActivity.EditDialogViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etInput = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
