/*
 * Connects the red packet tip dialog's two clickable views to its single onViewClicked handler and
 * undoes that wiring in unbind. The handler receives the clicked view so it can tell the two
 * apart. Views are looked up under the given source root, and unbind may run only once.
 */
package com.selrevio.storecommunity.widget.dialog.redpacket;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class RedPacketTipDialog_ViewBinding implements Unbinder {
  private RedPacketTipDialog target;

  private View tvGoMainVenueView;
  private View tvGoUseView;

  @UiThread
  public RedPacketTipDialog_ViewBinding(RedPacketTipDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the window must exist and already
    // hold the content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketTipDialog_ViewBinding(final RedPacketTipDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_go_main_venue, "method 'onViewClicked'");
    tvGoMainVenueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_use, "method 'onViewClicked'");
    tvGoUseView = view;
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
    // A second unbind fails fast here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvGoMainVenueView.setOnClickListener(null);
    tvGoMainVenueView = null;
    tvGoUseView.setOnClickListener(null);
    tvGoUseView = null;
  }
}
