/*
 * Generated ButterKnife binding that fills the holder's uleBanner field from the given view and
 * clears it again in unbind(); unbind() may run only once per binding.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.banner.UleBanner;

public class EnterpriseFragment$EnterpriseBannerHolder_ViewBinding implements Unbinder {
  private EnterpriseFragment.EnterpriseBannerHolder target;

  @UiThread
  public EnterpriseFragment$EnterpriseBannerHolder_ViewBinding(
      EnterpriseFragment.EnterpriseBannerHolder target, View source) {
    this.target = target;

    // Looks up R.id.uleBanner under source and casts it to UleBanner; a missing view fails here
    // instead of leaving the field null.
    target.uleBanner = Utils.findRequiredViewAsType(source, R.id.uleBanner, "field 'uleBanner'", UleBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseFragment.EnterpriseBannerHolder target = this.target;
    // A second unbind() finds target already nulled and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uleBanner = null;
  }
}
