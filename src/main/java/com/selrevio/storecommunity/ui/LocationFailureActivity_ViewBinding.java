/*
 * Finds tv_choose_address under the given root and sends its clicks to the activity's onViewClick
 * through Butter Knife's debouncing listener. The view is kept so that unbind can remove that
 * listener.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

/**
 * Binds the tv_choose_address tap to onViewClick.
 */
public class LocationFailureActivity_ViewBinding implements Unbinder {
  private LocationFailureActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View tvChooseAddressView;

  @UiThread
  public LocationFailureActivity_ViewBinding(LocationFailureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationFailureActivity_ViewBinding(final LocationFailureActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_choose_address, "method 'onViewClick'");
    tvChooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through to onViewClick.
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class, which still holds the activity through the
    // captured target parameter.
    tvChooseAddressView.setOnClickListener(null);
    tvChooseAddressView = null;
  }
}
