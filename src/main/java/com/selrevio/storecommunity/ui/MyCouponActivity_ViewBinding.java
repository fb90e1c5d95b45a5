/*
 * Binds the coupon screen's two tab labels, their underlines and the ViewPager into
 * MyCouponActivity's fields, and routes label clicks to its onViewClicked through debouncing
 * listeners. unbind nulls every field, removes both listeners, and throws if called again.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  /**
   * Kept so unbind can detach the listener.
   */
  private View tvUsableCouponClickedView;

  private View tvUsedCouponClickedView;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    // Found once for both the field and the click binding; an absent id or a wrong type throws
    // IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.tv_usable_coupon, "field 'tvUsableCoupon' and method 'onViewClicked'");
    target.tvUsableCoupon = Utils.castView(view, R.id.tv_usable_coupon, "field 'tvUsableCoupon'", TextView.class);
    tvUsableCouponClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The underlines are plain Views and need no cast.
    target.viewUsableCouponLine = Utils.findRequiredView(source, R.id.view_usable_coupon_line, "field 'viewUsableCouponLine'");
    view = Utils.findRequiredView(source, R.id.tv_used_coupon, "field 'tvUsedCoupon' and method 'onViewClicked'");
    target.tvUsedCoupon = Utils.castView(view, R.id.tv_used_coupon, "field 'tvUsedCoupon'", TextView.class);
    tvUsedCouponClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewUsedCouponLine = Utils.findRequiredView(source, R.id.view_used_coupon_line, "field 'viewUsedCouponLine'");
    target.vpMyCoupon = Utils.findRequiredViewAsType(source, R.id.vp_my_coupon, "field 'vpMyCoupon'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // Clearing target first makes a second call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsableCoupon = null;
    target.viewUsableCouponLine = null;
    target.tvUsedCoupon = null;
    target.viewUsedCouponLine = null;
    target.vpMyCoupon = null;

    // Listeners are removed so the label views stop holding the activity.
    tvUsableCouponClickedView.setOnClickListener(null);
    tvUsableCouponClickedView = null;
    tvUsedCouponClickedView.setOnClickListener(null);
    tvUsedCouponClickedView = null;
  }
}
