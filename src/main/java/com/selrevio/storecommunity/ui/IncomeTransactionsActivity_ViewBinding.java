/*
 * Binds an IncomeTransactionsActivity to eleven views and routes clicks from six of them to its
 * single onViewClicked method. The constructor finds each required view under the root and casts
 * it into the activity's field. For the clickable views (three rule or commission labels, start
 * time, end time and search) it also saves the view and sets a debouncing listener. unbind may run
 * only once; it nulls all fields, then removes the six listeners through the saved views.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.storecommunity.R;

public class IncomeTransactionsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private IncomeTransactionsActivity target;

  /**
   * Saved so unbind can remove this label's listener; the five fields after it serve the
   * virtual-income-rule, multiple-commission, start-time, end-time and search views, in that
   * order.
   */
  private View view2131559447;

  private View view2131559448;

  private View view2131559450;

  private View view2131559451;

  private View view2131559453;

  private View view2131559455;

  @UiThread
  public IncomeTransactionsActivity_ViewBinding(IncomeTransactionsActivity target) {
    // Searches from the decor view, so the content view must already be set or lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeTransactionsActivity_ViewBinding(final IncomeTransactionsActivity target,
      View source) {
    this.target = target;

    View view;
    // A plain lookup that throws if tv_money is missing or is not a TextView.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The view is found once and used for the field, the saved reference and the listener, so all
    // three refer to the same object.
    view = Utils.findRequiredView(source, R.id.tv_normal_income_rule, "field 'tvNormalIncomeRule' and method 'onViewClicked'");
    target.tvNormalIncomeRule = Utils.castView(view, R.id.tv_normal_income_rule, "field 'tvNormalIncomeRule'", TextView.class);
    view2131559447 = view;
    // Forwards the clicked view to onViewClicked, which must switch on the id of v because six
    // views share it; debouncing suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_virtual_income_rule, "field 'tvVirtualIncomeRule' and method 'onViewClicked'");
    target.tvVirtualIncomeRule = Utils.castView(view, R.id.tv_virtual_income_rule, "field 'tvVirtualIncomeRule'", TextView.class);
    view2131559448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_multiple_commission, "field 'tvMultipleCommission' and method 'onViewClicked'");
    target.tvMultipleCommission = Utils.castView(view, R.id.tv_multiple_commission, "field 'tvMultipleCommission'", TextView.class);
    view2131559450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views with no listener. Each lookup is independent, so their position among the
    // clickable ones does not matter.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The start-time, end-time and search views below follow the same pattern as the rule labels:
    // find, cast, save, listen.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view2131559451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131559453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131559455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeTransactionsActivity target = this.target;
    // Throws on a second call instead of nulling an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvNormalIncomeRule = null;
    target.tvVirtualIncomeRule = null;
    target.tvMultipleCommission = null;
    target.tvTotal = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSearch = null;

    // Listener removal goes through the saved views because the activity's fields were already
    // nulled above.
    view2131559447.setOnClickListener(null);
    view2131559447 = null;
    view2131559448.setOnClickListener(null);
    view2131559448 = null;
    view2131559450.setOnClickListener(null);
    view2131559450 = null;
    view2131559451.setOnClickListener(null);
    view2131559451 = null;
    view2131559453.setOnClickListener(null);
    view2131559453 = null;
    view2131559455.setOnClickListener(null);
    view2131559455 = null;
  }
}
