/*
 * Looks up the UleLinearLayout of HomeStoreFragment.UleLinearLayoutHolder by id and nulls it again
 * when unbound.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.UleLinearLayout;

public class HomeStoreFragment$UleLinearLayoutHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.UleLinearLayoutHolder target;

  @UiThread
  public HomeStoreFragment$UleLinearLayoutHolder_ViewBinding(
      HomeStoreFragment.UleLinearLayoutHolder target, View source) {
    this.target = target;

    // The view must exist in source and be a UleLinearLayout, or the lookup throws
    // IllegalStateException.
    target.homeUleLinearLayout = Utils.findRequiredViewAsType(source, R.id.homeUleLinearLayout, "field 'homeUleLinearLayout'", UleLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.UleLinearLayoutHolder target = this.target;
    // Once target is null, every further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeUleLinearLayout = null;
  }
}
