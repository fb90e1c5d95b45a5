/*
 * Fills the four view fields of a PostCardWrongViewHolder from ids found under a source view, and
 * sets them back to null in unbind. As in the other holder bindings, calling unbind after the
 * target was already cleared throws IllegalStateException.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class WithdrawActivity$PostCardWrongViewHolder_ViewBinding implements Unbinder {
  private WithdrawActivity.PostCardWrongViewHolder target;

  @UiThread
  public WithdrawActivity$PostCardWrongViewHolder_ViewBinding(
      WithdrawActivity.PostCardWrongViewHolder target, View source) {
    this.target = target;

    // tv_content and ll_pop_confirm are also ids that the no-bank holder binds. Each lookup only
    // searches the source view passed in, so the two holders never share views.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llPopConfirm = Utils.findRequiredViewAsType(source, R.id.ll_pop_confirm, "field 'llPopConfirm'", LinearLayout.class);
    target.tvPopConfirmBack = Utils.findRequiredViewAsType(source, R.id.tv_pop_confirm_back, "field 'tvPopConfirmBack'", TextView.class);
    target.tvPopConfirmOk = Utils.findRequiredViewAsType(source, R.id.tv_pop_confirm_ok, "field 'tvPopConfirmOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity.PostCardWrongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.llPopConfirm = null;
    target.tvPopConfirmBack = null;
    target.tvPopConfirmOk = null;
  }
}
