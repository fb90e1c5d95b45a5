/*
 * Binds the activity's refresh layout and list. Each lookup requires the id to exist with the
 * expected view class, and unbind lets go of both views by nulling the fields.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selrevio.storecommunity.R;

/**
 * Binds OrderMenuActivity's refresh layout and menu list. unbind clears both and throws if called
 * twice.
 */
public class OrderMenuActivity_ViewBinding implements Unbinder {
  private OrderMenuActivity target;

  @UiThread
  public OrderMenuActivity_ViewBinding(OrderMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMenuActivity_ViewBinding(OrderMenuActivity target, View source) {
    // Kept only for unbind; it is the one reference this object holds to the activity.
    this.target = target;

    // Either lookup throws IllegalStateException naming the field if its view is absent, so the
    // layout must be in place before construction.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rvCommonRecyclerView = null;
  }
}
