/*
 * Connects CollectionActivity's toolbar, indicator, pager, menu and arrow fields to views found by
 * id under a source view. Four views (tv_left, iv_switch, ll_menu_left and rl_menu_right) send
 * their clicks to the same onViewClicked(View), which receives the clicked view so the activity
 * can tell them apart. unbind sets every bound field to null, removes the four listeners, and
 * fails if it is called twice.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.UleToolBar;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.indicator.ScrollIndicatorView;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  /**
   * These four clickable views are kept so that unbind can remove their listeners after the
   * activity's fields have been set to null.
   */
  private View tvLeftClickView;
  private View ivSwitchClickView;
  private View llMenuLeftClickView;
  private View rlMenuRightClickView;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // This constructor binds against the window's decor view, so the activity's content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup below throws if its id is missing or the view has another type. A layout without
    // any one of these views therefore fails here rather than later.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", UleToolBar.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftClickView = view;
    // Each of the four click handlers passes p0, the view that was tapped, to the shared
    // onViewClicked. The debouncing stops a quick repeat tap from reaching it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMenuRight = Utils.findRequiredViewAsType(source, R.id.tv_menu_right, "field 'tvMenuRight'", TextView.class);
    target.tvIndicatorNoCategoryTips = Utils.findRequiredViewAsType(source, R.id.tv_indicator_noCategory_tips, "field 'tvIndicatorNoCategoryTips'", TextView.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'pagerIndicator'", ScrollIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpCollection = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'vpCollection'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_menu_left, "field 'llMenuLeft' and method 'onViewClicked'");
    target.llMenuLeft = Utils.castView(view, R.id.ll_menu_left, "field 'llMenuLeft'", LinearLayout.class);
    llMenuLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_right, "field 'rlMenuRight' and method 'onViewClicked'");
    target.rlMenuRight = Utils.castView(view, R.id.rl_menu_right, "field 'rlMenuRight'", RelativeLayout.class);
    rlMenuRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
    target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    // viewRedPoint is found with findRequiredView and is not cast, so any View type is accepted
    // for that id.
    target.viewRedPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'viewRedPoint'");
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", UleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // This guard turns a second unbind into an IllegalStateException instead of silently setting
    // fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvLeft = null;
    target.tvMenuRight = null;
    target.tvIndicatorNoCategoryTips = null;
    target.pagerIndicator = null;
    target.ivSwitch = null;
    target.vpCollection = null;
    target.llMenuLeft = null;
    target.rlMenuRight = null;
    target.llBottomMenu = null;
    target.llClass = null;
    target.viewRedPoint = null;
    target.ivArrow = null;

    // The listeners are removed through the kept views, because the matching fields on the target
    // are already null at this point.
    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
    ivSwitchClickView.setOnClickListener(null);
    ivSwitchClickView = null;
    llMenuLeftClickView.setOnClickListener(null);
    llMenuLeftClickView = null;
    rlMenuRightClickView.setOnClickListener(null);
    rlMenuRightClickView = null;
  }
}
