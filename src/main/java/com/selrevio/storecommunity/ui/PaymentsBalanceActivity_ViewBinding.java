/*
 * Binds the statement screen's pager and tab strip into the activity's fields and sets both to
 * null on unbind.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selrevio.storecommunity.R;

public class PaymentsBalanceActivity_ViewBinding implements Unbinder {
  private PaymentsBalanceActivity target;

  @UiThread
  public PaymentsBalanceActivity_ViewBinding(PaymentsBalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentsBalanceActivity_ViewBinding(PaymentsBalanceActivity target, View source) {
    this.target = target;

    target.vpTurnover = Utils.findRequiredViewAsType(source, R.id.vp_turnover, "field 'vpTurnover'", ViewPager.class);
    target.tabTurnover = Utils.findRequiredViewAsType(source, R.id.tab_turnover, "field 'tabTurnover'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentsBalanceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTurnover = null;
    target.tabTurnover = null;
  }
}
