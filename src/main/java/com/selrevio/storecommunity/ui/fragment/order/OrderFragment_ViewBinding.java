/*
 * Binds OrderFragment's list, refresh layout and load-more footer from one root view and releases
 * them on unbind; unbinding twice throws.
 */
package com.selrevio.storecommunity.ui.fragment.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.storecommunity.R;

/**
 * Fills OrderFragment's order list, refresh layout and footer. Each tab of the order pager gets its
 * own binding on its own root view.
 */
public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  /**
   * A lookup throws when its id is missing from source or is bound to another view type, so the
   * order layout must contain all three ids.
   */
  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above rejects any later unbind on this instance.
    this.target = null;

    // Nulling the fields stops the fragment from pointing at views of a layout that is being torn
    // down.
    target.rvCommonRecyclerView = null;
    target.smartRefreshLayout = null;
    target.loadMore = null;
  }
}
