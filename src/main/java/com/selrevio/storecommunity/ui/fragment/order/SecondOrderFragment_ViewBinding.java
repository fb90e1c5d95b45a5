/*
 * Binds a SecondOrderFragment's tab strip and view pager from an already inflated root view, and
 * later clears them. The constructor writes the found views into the fragment's fields. unbind
 * nulls those fields and drops the target, so each binding can be cleared only once.
 */
package com.selrevio.storecommunity.ui.fragment.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selrevio.storecommunity.R;

public class SecondOrderFragment_ViewBinding implements Unbinder {
  private SecondOrderFragment target;

  @UiThread
  public SecondOrderFragment_ViewBinding(SecondOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if either id is absent from the source view or has a
    // different type, so a layout mismatch shows up when binding rather than later as a null
    // field.
    target.tabLayoutOrder = Utils.findRequiredViewAsType(source, R.id.tab_layout_order, "field 'tabLayoutOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondOrderFragment target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutOrder = null;
    target.vpOrder = null;
  }
}
