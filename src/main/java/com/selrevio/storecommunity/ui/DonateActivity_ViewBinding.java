/*
 * Binds the donate screen's views and routes clicks on the address and donate views to
 * onViewClicked; unbind undoes both. The one-argument constructor binds against the activity
 * window's decor view. unbind may run once; it clears the four fields and both click listeners.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class DonateActivity_ViewBinding implements Unbinder {
  private DonateActivity target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View tvAddressView;

  private View tvDonateView;

  @UiThread
  public DonateActivity_ViewBinding(DonateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonateActivity_ViewBinding(final DonateActivity target, View source) {
    this.target = target;

    View view;
    target.tvDonateLimit = Utils.findRequiredViewAsType(source, R.id.tv_donate_limit, "field 'tvDonateLimit'", TextView.class);
    target.etDonate = Utils.findRequiredViewAsType(source, R.id.et_donate, "field 'etDonate'", AppCompatEditText.class);
    // The view is looked up once, then stored in the field and given the listener. The cast fails
    // if the layout's view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread. This comes on top of the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_donate, "field 'tvDonate' and method 'onViewClicked'");
    target.tvDonate = Utils.castView(view, R.id.tv_donate, "field 'tvDonate'", TextView.class);
    tvDonateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateActivity target = this.target;
    // Throws on a second call, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDonateLimit = null;
    target.etDonate = null;
    target.tvAddress = null;
    target.tvDonate = null;

    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvDonateView.setOnClickListener(null);
    tvDonateView = null;
  }
}
