/*
 * Looks up the balance, hint, withdraw button, tabs and pager under the given root, assigns them
 * to the activity and sends withdraw clicks to onViewClicked. The button view is also kept here so
 * unbind can remove its listener after nulling the fields. A second unbind throws.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selrevio.storecommunity.R;

/**
 * Binds SelfGoodsIncomeActivity's balance, hint, tabs and pager, and routes the withdraw button to
 * onViewClicked.
 */
public class SelfGoodsIncomeActivity_ViewBinding implements Unbinder {
  private SelfGoodsIncomeActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View withdrawCashView;

  @UiThread
  public SelfGoodsIncomeActivity_ViewBinding(SelfGoodsIncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfGoodsIncomeActivity_ViewBinding(final SelfGoodsIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvAvailableIncome = Utils.findRequiredViewAsType(source, R.id.tv_available_income, "field 'tvAvailableIncome'", TextView.class);
    target.tvSelfGoodsHint = Utils.findRequiredViewAsType(source, R.id.tv_self_goods_hint, "field 'tvSelfGoodsHint'", TextView.class);
    // One lookup serves both the field and the click target, and the description names both in any
    // failure message.
    view = Utils.findRequiredView(source, R.id.tv_withdraw_cash, "field 'tvWithdrawCash' and method 'onViewClicked'");
    target.tvWithdrawCash = Utils.castView(view, R.id.tv_withdraw_cash, "field 'tvWithdrawCash'", TextView.class);
    withdrawCashView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling onViewClicked,
    // in addition to the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabTurnover = Utils.findRequiredViewAsType(source, R.id.tab_turnover, "field 'tabTurnover'", TabLayout.class);
    target.vpTurnover = Utils.findRequiredViewAsType(source, R.id.vp_turnover, "field 'vpTurnover'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfGoodsIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvailableIncome = null;
    target.tvSelfGoodsHint = null;
    target.tvWithdrawCash = null;
    target.tabTurnover = null;
    target.vpTurnover = null;

    // Removing the listener drops the click callback's hold on the activity.
    withdrawCashView.setOnClickListener(null);
    withdrawCashView = null;
  }
}
