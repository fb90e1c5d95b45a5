/*
 * Binds OrderMessageActivity's indicator and pager fields to views found by id, and clears them
 * again on unbind.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.indicator.ScrollIndicatorView;

public class OrderMessageActivity_ViewBinding implements Unbinder {
  private OrderMessageActivity target;

  @UiThread
  public OrderMessageActivity_ViewBinding(OrderMessageActivity target) {
    // Searches the window's whole decor view, so both ids must exist somewhere in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMessageActivity_ViewBinding(OrderMessageActivity target, View source) {
    this.target = target;

    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'pagerIndicator'", ScrollIndicatorView.class);
    target.vpOrderMessage = Utils.findRequiredViewAsType(source, R.id.vp_order_message, "field 'vpOrderMessage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMessageActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerIndicator = null;
    target.vpOrderMessage = null;
  }
}
