/*
 * Connects MyShareRecords to its RecyclerView, load-more footer and refresh layout by id. On
 * unbind it nulls those fields so the activity stops holding the views.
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

public class MyShareRecords_ViewBinding implements Unbinder {
  private MyShareRecords target;

  @UiThread
  public MyShareRecords_ViewBinding(MyShareRecords target) {
    // With no source given, ids are looked up in the activity window's decor view, so the layout
    // must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShareRecords_ViewBinding(MyShareRecords target, View source) {
    this.target = target;

    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShareRecords target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
