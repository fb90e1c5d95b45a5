/*
 * Wires the four views of HomeStoreFragment.BottomBannerViewHolder to an inflated view tree and
 * clears them again later. The constructor looks up each view by id in source and stores it on the
 * holder. unbind nulls the same fields and succeeds only once.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.HomeBottomLinearLayout;

public class HomeStoreFragment$BottomBannerViewHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.BottomBannerViewHolder target;

  @UiThread
  public HomeStoreFragment$BottomBannerViewHolder_ViewBinding(
      HomeStoreFragment.BottomBannerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when source lacks the id or holds a view
    // of another class, and the quoted field name goes into that message.
    target.homeUleBanner = Utils.findRequiredViewAsType(source, R.id.homeUleBanner, "field 'homeUleBanner'", HomeBottomLinearLayout.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", DrawableTextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.llHomeTitle = Utils.findRequiredViewAsType(source, R.id.ll_home_title, "field 'llHomeTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.BottomBannerViewHolder target = this.target;
    // target is nulled before the fields are, so a second unbind call reaches this check and
    // throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeUleBanner = null;
    target.tvGroupTitle = null;
    target.viewLine = null;
    target.llHomeTitle = null;
  }
}
