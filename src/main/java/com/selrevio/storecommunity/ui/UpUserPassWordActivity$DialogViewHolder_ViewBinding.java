/*
 * Binds the hint, cancel and confirm text views of the password confirmation dialog holder from
 * the inflated dialog view, and nulls all three on unbind.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class UpUserPassWordActivity$DialogViewHolder_ViewBinding implements Unbinder {
  private UpUserPassWordActivity.DialogViewHolder target;

  @UiThread
  public UpUserPassWordActivity$DialogViewHolder_ViewBinding(
      UpUserPassWordActivity.DialogViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the dialog layout or the view is not a
    // TextView.
    target.tvContentHint = Utils.findRequiredViewAsType(source, R.id.tv_content_hint, "field 'tvContentHint'", TextView.class);
    target.tvCancelUpPwd = Utils.findRequiredViewAsType(source, R.id.tv_cancel_up_pwd, "field 'tvCancelUpPwd'", TextView.class);
    target.tvConfirmUpPwd = Utils.findRequiredViewAsType(source, R.id.tv_confirm_up_pwd, "field 'tvConfirmUpPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpUserPassWordActivity.DialogViewHolder target = this.target;
    // After the first unbind the target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContentHint = null;
    target.tvCancelUpPwd = null;
    target.tvConfirmUpPwd = null;
  }
}
