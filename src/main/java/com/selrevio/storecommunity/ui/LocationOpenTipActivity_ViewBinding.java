/*
 * Connects LocationOpenTipActivity to its layout. The constructor finds tv_goNearbyAddressActivity
 * under the source view and forwards its clicks to onViewClick through a debouncing listener. When
 * only the activity is given, the window's decor view is the source. unbind removes that listener
 * and may run only once.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class LocationOpenTipActivity_ViewBinding implements Unbinder {
  private LocationOpenTipActivity target;

  private View tvGoNearbyAddressActivityView;

  @UiThread
  public LocationOpenTipActivity_ViewBinding(LocationOpenTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationOpenTipActivity_ViewBinding(final LocationOpenTipActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is not in the layout, and the text names the bound method for
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_goNearbyAddressActivity, "method 'onViewClick'");
    tvGoNearbyAddressActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled on the first call, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvGoNearbyAddressActivityView.setOnClickListener(null);
    tvGoNearbyAddressActivityView = null;
  }
}
