/*
 * Binds the rain screen's views onto the fields of RedPacketsRainActivity and makes a debounced
 * tap on the close icon call closeRedRain. Every lookup is required, so a missing or mistyped view
 * stops the binding with an error. unbind nulls the fields and removes the close listener, and it
 * can run only once.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.redpacket.RedPacketsLayout;

/**
 * 红包雨页面
 */
public class RedPacketsRainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and fails.
   */
  private RedPacketsRainActivity target;

  /**
   * Kept only so unbind can take the listener off the close icon.
   */
  private View ivRainVenueCloseClick;

  @UiThread
  public RedPacketsRainActivity_ViewBinding(RedPacketsRainActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketsRainActivity_ViewBinding(final RedPacketsRainActivity target, View source) {
    this.target = target;

    target.ivCountdownNumBg = Utils.findRequiredViewAsType(source, R.id.iv_countdown_num_bg, "field 'ivCountdownNumBg'", ImageView.class);
    target.ivCountdownNum = Utils.findRequiredViewAsType(source, R.id.iv_countdown_num, "field 'ivCountdownNum'", ImageView.class);
    target.clCountdown = Utils.findRequiredViewAsType(source, R.id.cl_countdown, "field 'clCountdown'", ConstraintLayout.class);
    target.redpacketsLayout = Utils.findRequiredViewAsType(source, R.id.redpackets_layout, "field 'redpacketsLayout'", RedPacketsLayout.class);
    target.tvRainVenueTime = Utils.findRequiredViewAsType(source, R.id.tv_rain_venue_time, "field 'tvRainVenueTime'", TextView.class);
    // One lookup serves both the field cast and the click wiring; the description names both uses
    // for the error message.
    View view = Utils.findRequiredView(source, R.id.iv_rain_venue_close, "field 'ivRainVenueClose' and method 'closeRedRain'");
    target.ivRainVenueClose = Utils.castView(view, R.id.iv_rain_venue_close, "field 'ivRainVenueClose'", ImageView.class);
    ivRainVenueCloseClick = view;
    // The debouncing listener ignores rapid repeat taps, so closeRedRain is not called twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeRedRain();
      }
    });
    target.clRain = Utils.findRequiredViewAsType(source, R.id.cl_rain, "field 'clRain'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken into a local before the field is cleared, so its view fields can still
    // be nulled below.
    RedPacketsRainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountdownNumBg = null;
    target.ivCountdownNum = null;
    target.clCountdown = null;
    target.redpacketsLayout = null;
    target.tvRainVenueTime = null;
    target.ivRainVenueClose = null;
    target.clRain = null;

    // Detaching the listener stops a late tap from calling closeRedRain after unbind.
    ivRainVenueCloseClick.setOnClickListener(null);
    ivRainVenueCloseClick = null;
  }
}
