/*
 * Binds the pager indicator for the order screen's toolbar center holder to the
 * ScrollIndicatorView with id pagerIndicator inside a given view, and clears it again on unbind.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.indicator.ScrollIndicatorView;

public class UleOrderActivity$CenterViewHolder_ViewBinding implements Unbinder {
  private UleOrderActivity.CenterViewHolder target;

  @UiThread
  public UleOrderActivity$CenterViewHolder_ViewBinding(UleOrderActivity.CenterViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the view is missing or has another type, so the inflated layout must
    // contain this id.
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'pagerIndicator'", ScrollIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UleOrderActivity.CenterViewHolder target = this.target;
    // Unbinding twice fails here, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerIndicator = null;
  }
}
