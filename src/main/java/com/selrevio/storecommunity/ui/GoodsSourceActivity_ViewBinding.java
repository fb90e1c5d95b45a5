/*
 * Wires a GoodsSourceActivity to its views. The constructor looks up seven views under a root view
 * and stores each in the activity's field. It also attaches a click listener to the three
 * TopNavView entries that forwards every click to the activity's onViewClicked. unbind reverses
 * this by nulling the fields and detaching the listeners, and it may run only once per binding.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.TopNavLayout;
import com.selrevio.storecommunity.widget.TopNavView;

public class GoodsSourceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and nulled by unbind, which treats null as the sign
   * that bindings are already cleared.
   */
  private GoodsSourceActivity target;

  /**
   * Kept so unbind can detach the earnings entry's click listener; the next two fields do the same
   * for the sales and price entries.
   */
  private View view2131558782;

  private View view2131558783;

  private View view2131558784;

  @UiThread
  public GoodsSourceActivity_ViewBinding(GoodsSourceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsSourceActivity_ViewBinding(final GoodsSourceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.ll_store_nav_earnings, "field 'llStoreNavEarnings' and method 'onViewClicked'");
    // castView throws when the found view is not a TopNavView, so the layout type and the field
    // type must agree.
    target.llStoreNavEarnings = Utils.castView(view, R.id.ll_store_nav_earnings, "field 'llStoreNavEarnings'", TopNavView.class);
    view2131558782 = view;
    // The debouncing listener suppresses rapid repeat clicks. All three entries share
    // onViewClicked, which must tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_nav_sales, "field 'llStoreNavSales' and method 'onViewClicked'");
    target.llStoreNavSales = Utils.castView(view, R.id.ll_store_nav_sales, "field 'llStoreNavSales'", TopNavView.class);
    view2131558783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_nav_price, "field 'llStoreNavPrice' and method 'onViewClicked'");
    target.llStoreNavPrice = Utils.castView(view, R.id.ll_store_nav_price, "field 'llStoreNavPrice'", TopNavView.class);
    view2131558784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listener, so no saved reference is needed for unbind.
    target.llStoreNavTop = Utils.findRequiredViewAsType(source, R.id.ll_store_nav_top, "field 'llStoreNavTop'", TopNavLayout.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSourceActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStoreNavEarnings = null;
    target.llStoreNavSales = null;
    target.llStoreNavPrice = null;
    target.llStoreNavTop = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it through them.
    view2131558782.setOnClickListener(null);
    view2131558782 = null;
    view2131558783.setOnClickListener(null);
    view2131558783 = null;
    view2131558784.setOnClickListener(null);
    view2131558784 = null;
  }
}
