/*
 * Binds AdviseGoodsActivity's three view fields by id and nulls them on unbind. Given only the
 * activity, it searches the decor view, and each lookup requires a view with that id and type.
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

public class AdviseGoodsActivity_ViewBinding implements Unbinder {
  private AdviseGoodsActivity target;

  @UiThread
  public AdviseGoodsActivity_ViewBinding(AdviseGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviseGoodsActivity_ViewBinding(AdviseGoodsActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the message reported when a lookup fails.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local first lets the null check and the clearing use one value.
    AdviseGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a second unbind throws IllegalStateException.
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
