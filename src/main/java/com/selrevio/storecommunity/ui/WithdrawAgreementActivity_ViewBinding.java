/*
 * Binds a WithdrawAgreementActivity's checkbox, check row, confirm button and confirm bar to its
 * fields. The check row and the confirm button get click listeners that forward to onViewClicked,
 * and unbind() clears the fields and those listeners once.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class WithdrawAgreementActivity_ViewBinding implements Unbinder {
  private WithdrawAgreementActivity target;

  private View llCheckView;

  private View tvConfirmOkView;

  @UiThread
  public WithdrawAgreementActivity_ViewBinding(WithdrawAgreementActivity target) {
    // Looks views up under the decor view, so the activity's layout must already be in place, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawAgreementActivity_ViewBinding(final WithdrawAgreementActivity target,
      View source) {
    this.target = target;

    target.cbReadOrAccept = Utils.findRequiredViewAsType(source, R.id.cb_read_or_accept, "field 'cbReadOrAccept'", CheckBox.class);
    View view;
    // The raw view is kept in llCheckView so that unbind() can remove its listener after the typed
    // field has been nulled.
    view = Utils.findRequiredView(source, R.id.ll_check, "field 'llCheck' and method 'onViewClicked'");
    target.llCheck = Utils.castView(view, R.id.ll_check, "field 'llCheck'", LinearLayout.class);
    llCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_ok, "field 'tvConfirmOk' and method 'onViewClicked'");
    target.tvConfirmOk = Utils.castView(view, R.id.tv_confirm_ok, "field 'tvConfirmOk'", TextView.class);
    tvConfirmOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlConfirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rlConfirm'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawAgreementActivity target = this.target;
    // unbind() is one-shot: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbReadOrAccept = null;
    target.llCheck = null;
    target.tvConfirmOk = null;
    target.rlConfirm = null;

    // The listeners capture the activity, so clearing them stops the views from keeping it alive.
    llCheckView.setOnClickListener(null);
    llCheckView = null;
    tvConfirmOkView.setOnClickListener(null);
    tvConfirmOkView = null;
  }
}
