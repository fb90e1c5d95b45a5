/*
 * Binds PaymentCodeManagerActivity's two password rows to its fields and routes taps on both
 * through debouncing listeners to onViewClicked, passing the tapped view so the activity can
 * branch on its id. Each row view is also kept here so unbind can remove its listener.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class PaymentCodeManagerActivity_ViewBinding implements Unbinder {
  private PaymentCodeManagerActivity target;

  private View llModifyPayPasswordView;

  private View llFindPayPasswordView;

  @UiThread
  public PaymentCodeManagerActivity_ViewBinding(PaymentCodeManagerActivity target) {
    // Searches the window's whole decor view, so both row ids must be present in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentCodeManagerActivity_ViewBinding(final PaymentCodeManagerActivity target,
                                                View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_modify_pay_password, "field 'llModifyPayPassword' and method 'onViewClicked'");
    target.llModifyPayPassword = Utils.castView(view, R.id.ll_modify_pay_password, "field 'llModifyPayPassword'", LinearLayout.class);
    llModifyPayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped row; onViewClicked switches on its id, so a row whose id matches no
        // case does nothing.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find_pay_password, "field 'llFindPayPassword' and method 'onViewClicked'");
    target.llFindPayPassword = Utils.castView(view, R.id.ll_find_pay_password, "field 'llFindPayPassword'", LinearLayout.class);
    llFindPayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCodeManagerActivity target = this.target;
    // Nulling target before clearing the fields makes any later unbind throw instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llModifyPayPassword = null;
    target.llFindPayPassword = null;

    llModifyPayPasswordView.setOnClickListener(null);
    llModifyPayPasswordView = null;
    llFindPayPasswordView.setOnClickListener(null);
    llFindPayPasswordView = null;
  }
}
