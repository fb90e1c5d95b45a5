/*
 * Binds the pager, group title and title row of HomeStoreFragment.GridViewPagerHolder from a view
 * tree, and clears them in unbind. The fragment builds this holder for two separate modules, and
 * each holder is bound against its own inflated view.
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
import com.selrevio.storecommunity.widget.homegrid.GridViewPager;

public class HomeStoreFragment$GridViewPagerHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.GridViewPagerHolder target;

  @UiThread
  public HomeStoreFragment$GridViewPagerHolder_ViewBinding(
      HomeStoreFragment.GridViewPagerHolder target, View source) {
    this.target = target;

    target.gridViewPager = Utils.findRequiredViewAsType(source, R.id.gridViewPager, "field 'gridViewPager'", GridViewPager.class);
    // tv_group_title and ll_home_title are looked up inside source only, so the same ids in other
    // module layouts do not clash.
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", DrawableTextView.class);
    target.llHomeTitle = Utils.findRequiredViewAsType(source, R.id.ll_home_title, "field 'llHomeTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.GridViewPagerHolder target = this.target;
    // A repeated unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridViewPager = null;
    target.tvGroupTitle = null;
    target.llHomeTitle = null;
  }
}
