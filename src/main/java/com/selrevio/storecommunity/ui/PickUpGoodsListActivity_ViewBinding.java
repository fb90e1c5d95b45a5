/*
 * Binds the three views this activity reads (the list, the refresh layout and its load-more
 * footer) by id into its fields, and clears them again on unbind. The one-argument constructor
 * searches the window's decor view, so it must run after the content view is in place.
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

public class PickUpGoodsListActivity_ViewBinding implements Unbinder {
  private PickUpGoodsListActivity target;

  @UiThread
  public PickUpGoodsListActivity_ViewBinding(PickUpGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickUpGoodsListActivity_ViewBinding(PickUpGoodsListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type, and
    // names the field in its message.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpGoodsListActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.smartRefreshLayout = null;
    target.loadMore = null;
  }
}
