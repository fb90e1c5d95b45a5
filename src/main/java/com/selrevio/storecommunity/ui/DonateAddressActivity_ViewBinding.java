/*
 * Binds the region list and sends clicks on the confirm view to onViewClicked; unbind undoes both.
 * The one-argument constructor binds against the activity window's decor view. The confirm view is
 * kept only so unbind can clear its listener, and a second unbind throws.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class DonateAddressActivity_ViewBinding implements Unbinder {
  private DonateAddressActivity target;

  private View tvConfirmView;

  @UiThread
  public DonateAddressActivity_ViewBinding(DonateAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonateAddressActivity_ViewBinding(final DonateAddressActivity target, View source) {
    this.target = target;

    View view;
    target.lvAddress = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lvAddress'", ListView.class);
    // The confirm view has no field in the activity, so only its click is bound, through a
    // debouncing listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAddress = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
