/*
 * Binds vpUleOrder on an UleOrderActivity to the ViewPager with id vp_ule_order, and nulls it
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class UleOrderActivity_ViewBinding implements Unbinder {
  private UleOrderActivity target;

  @UiThread
  public UleOrderActivity_ViewBinding(UleOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UleOrderActivity_ViewBinding(UleOrderActivity target, View source) {
    this.target = target;

    // The lookup throws when the id is missing or is not a ViewPager.
    target.vpUleOrder = Utils.findRequiredViewAsType(source, R.id.vp_ule_order, "field 'vpUleOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UleOrderActivity target = this.target;
    // A second unbind fails, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpUleOrder = null;
  }
}
