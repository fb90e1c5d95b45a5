/*
 * Looks up the single banner view of HomeStoreFragment.UleBannerHolder by id and clears it on
 * unbind.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.banner.UleBanner;

public class HomeStoreFragment$UleBannerHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.UleBannerHolder target;

  @UiThread
  public HomeStoreFragment$UleBannerHolder_ViewBinding(HomeStoreFragment.UleBannerHolder target,
      View source) {
    this.target = target;

    // The found view is cast to UleBanner; a wrong type or an absent id throws
    // IllegalStateException.
    target.uleBanner = Utils.findRequiredViewAsType(source, R.id.uleBanner, "field 'uleBanner'", UleBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.UleBannerHolder target = this.target;
    // A second unbind throws here instead of clearing an already cleared field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uleBanner = null;
  }
}
