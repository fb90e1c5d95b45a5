/*
 * Binds NearbyAddressActivity's four annotated views and two click targets under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as the
 * root. Each required lookup fails fast when an id is missing from the layout. Both click targets
 * call onViewClicked through a DebouncingOnClickListener, which drops clicks that come too close
 * together.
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

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class NearbyAddressActivity_ViewBinding implements Unbinder {
  private NearbyAddressActivity target;

  /**
   * These views are kept so that unbind can detach their click listeners.
   */
  private View tvLocationAgainView;
  private View llSearchAddressView;

  @UiThread
  public NearbyAddressActivity_ViewBinding(NearbyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyAddressActivity_ViewBinding(final NearbyAddressActivity target, View source) {
    this.target = target;

    View view;
    target.rvAdressRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_address_recycler_view, "field 'rvAdressRecycleView'", RecyclerView.class);
    target.rvSearchRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_search_recycler_view, "field 'rvSearchRecycleView'", RecyclerView.class);
    target.tvLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    target.etSearchAddress = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'etSearchAddress'", AddClearButtonEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_location_again, "method 'onViewClicked'");
    tvLocationAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_address, "method 'onViewClicked'");
    llSearchAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyAddressActivity target = this.target;
    // target is nulled first, so calling unbind a second time throws instead of clearing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAdressRecycleView = null;
    target.rvSearchRecycleView = null;
    target.tvLocationAddress = null;
    target.etSearchAddress = null;

    tvLocationAgainView.setOnClickListener(null);
    tvLocationAgainView = null;
    llSearchAddressView.setOnClickListener(null);
    llSearchAddressView = null;
  }
}
