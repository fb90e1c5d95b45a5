/*
 * Looks up the list, the footer and the refresh layout under the given root and writes them into
 * the activity's fields; unbind nulls the same three fields once.
 */
package com.selrevio.storecommunity.ui;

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
 * Binds SearchStoreGoodsActivity's result list. The search box and button live in the toolbar
 * views and are looked up when those are inflated.
 */
public class SearchStoreGoodsActivity_ViewBinding implements Unbinder {
  private SearchStoreGoodsActivity target;

  @UiThread
  public SearchStoreGoodsActivity_ViewBinding(SearchStoreGoodsActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchStoreGoodsActivity_ViewBinding(SearchStoreGoodsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so the
    // activity never receives a null here.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStoreGoodsActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
