/*
 * Connects the activity to its tab strip and pager. The constructor finds both by id under the
 * given root and writes them into the activity; unbind drops the activity reference, then nulls
 * both fields.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selrevio.storecommunity.R;

/**
 * Binds the member tabs and their pager. The search box is bound separately by SearchViewHolder.
 */
public class MemberListingActivity_ViewBinding implements Unbinder {
  private MemberListingActivity target;

  @UiThread
  public MemberListingActivity_ViewBinding(MemberListingActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberListingActivity_ViewBinding(MemberListingActivity target, View source) {
    this.target = target;

    target.tabMemberList = Utils.findRequiredViewAsType(source, R.id.tab_member_list, "field 'tabMemberList'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds null here and throws.
    this.target = null;

    target.tabMemberList = null;
    target.viewpager = null;
  }
}
