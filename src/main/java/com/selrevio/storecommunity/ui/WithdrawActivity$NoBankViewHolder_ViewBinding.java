/*
 * Fills the five view fields of a NoBankViewHolder from ids found under a source view: one
 * UleImageView, one LinearLayout and three TextViews. unbind sets them back to null. unbind clears
 * this.target before it touches the fields, so it runs once per binding, and a second call throws
 * IllegalStateException.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class WithdrawActivity$NoBankViewHolder_ViewBinding implements Unbinder {
  private WithdrawActivity.NoBankViewHolder target;

  @UiThread
  public WithdrawActivity$NoBankViewHolder_ViewBinding(WithdrawActivity.NoBankViewHolder target,
      View source) {
    this.target = target;

    // The cast is to UleImageView. A missing id, or a view of another type, stops binding with an
    // exception that names the field in quotes.
    target.ivConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'ivConfirm'", UleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llPopConfirm = Utils.findRequiredViewAsType(source, R.id.ll_pop_confirm, "field 'llPopConfirm'", LinearLayout.class);
    target.tvConfirmBack = Utils.findRequiredViewAsType(source, R.id.tv_confirm_back, "field 'tvConfirmBack'", TextView.class);
    target.tvConfirmOk = Utils.findRequiredViewAsType(source, R.id.tv_confirm_ok, "field 'tvConfirmOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity.NoBankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConfirm = null;
    target.tvContent = null;
    target.llPopConfirm = null;
    target.tvConfirmBack = null;
    target.tvConfirmOk = null;
  }
}
