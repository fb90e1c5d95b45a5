/*
 * Connects EnterpriseFragment to its footer, refresh layout and list, found by id under the given
 * root view, and disconnects them in unbind. The same object owns the target reference until
 * unbind clears it, so binding happens once per instance and unbinding at most once, or an
 * IllegalStateException is thrown.
 */
package com.selrevio.storecommunity.ui.fragment;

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
 * Fills EnterpriseFragment's three bound fields. The banner header is bound separately by
 * EnterpriseBannerHolder.
 */
public class EnterpriseFragment_ViewBinding implements Unbinder {
  private EnterpriseFragment target;

  @UiThread
  public EnterpriseFragment_ViewBinding(EnterpriseFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, before the
    // fragment can use a null or wrong field.
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so any later unbind call fails fast instead of repeating
    // work.
    this.target = null;

    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.rvCommonRecyclerView = null;
  }
}
