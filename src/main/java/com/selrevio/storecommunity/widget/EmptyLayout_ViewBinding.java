/*
 * Links EmptyLayout's annotated fields to views found by id under a source view and attaches its
 * click handling; unbind undoes this. The one-argument constructor uses the target as its own
 * source. Each of the three clickable views gets a DebouncingOnClickListener that forwards to
 * target.onClick. Each is also kept in a field so unbind can detach its listener later. unbind
 * clears the target's fields and its own reference, so it works once, after binding.
 */
package com.selrevio.storecommunity.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.selrevio.storecommunity.R;

public class EmptyLayout_ViewBinding implements Unbinder {
  private EmptyLayout target;

  private View view2131296792;

  private View view2131297452;

  private View view2131296454;

  @UiThread
  public EmptyLayout_ViewBinding(EmptyLayout target) {
    this(target, target);
  }

  @UiThread
  public EmptyLayout_ViewBinding(final EmptyLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with the field and method names in the message,
    // so a layout without this id fails when bound.
    view = Utils.findRequiredView(source, R.id.ll_net_error, "field 'llNetError' and method 'onClick'");
    // castView throws if the view found is not a LinearLayout.
    target.llNetError = Utils.castView(view, R.id.ll_net_error, "field 'llNetError'", LinearLayout.class);
    view2131296792 = view;
    // The debouncing listener drops repeat clicks that come right after one another, before
    // onClick's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNetError = Utils.findRequiredViewAsType(source, R.id.tv_net_error, "field 'mTvNetError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData' and method 'onClick'");
    target.tvNoData = Utils.castView(view, R.id.tv_no_data, "field 'tvNoData'", DrawableTextView.class);
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlEmptyContainer = Utils.findRequiredView(source, R.id.rl_empty_container, "field 'mRlEmptyContainer'");
    target.mEmptyLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mEmptyLoading'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout' and method 'onClick'");
    target.mEmptyLayout = Utils.castView(view, R.id.empty_layout, "field 'mEmptyLayout'", FrameLayout.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyLayout target = this.target;
    // target is cleared just below, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNetError = null;
    target.mTvNetError = null;
    target.tvNoData = null;
    target.mRlEmptyContainer = null;
    target.mEmptyLoading = null;
    target.mEmptyLayout = null;

    // Removing the listeners ends the views' references to target through the anonymous listeners.
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
  }
}
