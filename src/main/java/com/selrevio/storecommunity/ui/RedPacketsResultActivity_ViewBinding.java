/*
 * Looks up each bound view of RedPacketsResultActivity by id and stores it in the activity's
 * fields. It also attaches a listener to each of the five clickable views (win and unwin
 * go-to-index, bounty, rules and close), and each listener forwards the click to onViewClicked.
 * unbind reverses this once: it nulls every bound field and detaches the listeners through the
 * view references kept here.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class RedPacketsResultActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings. It is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private RedPacketsResultActivity target;

  /**
   * These fields keep the clickable views, one per clicked id, only so that unbind can remove
   * their listeners.
   */
  private View view2131296689;

  private View view2131297659;

  private View view2131296681;

  private View view2131297538;

  private View view2131296573;

  @UiThread
  public RedPacketsResultActivity_ViewBinding(RedPacketsResultActivity target) {
    // The search root is the window's decor view, so the activity's content layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketsResultActivity_ViewBinding(final RedPacketsResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.rlvWinCoupon = Utils.findRequiredViewAsType(source, R.id.rlv_win_coupon, "field 'rlvWinCoupon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_win_go_index, "field 'ivWinGoIndex' and method 'onViewClicked'");
    target.ivWinGoIndex = Utils.castView(view, R.id.iv_win_go_index, "field 'ivWinGoIndex'", ImageView.class);
    view2131296689 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one. The activity's own isFastClick check comes on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_win_go_bounty, "field 'tvWinGoBounty' and method 'onViewClicked'");
    target.tvWinGoBounty = Utils.castView(view, R.id.tv_win_go_bounty, "field 'tvWinGoBounty'", TextView.class);
    view2131297659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clWin = Utils.findRequiredViewAsType(source, R.id.cl_win, "field 'clWin'", ConstraintLayout.class);
    target.ivUnwinBg = Utils.findRequiredViewAsType(source, R.id.iv_unwin_bg, "field 'ivUnwinBg'", ImageView.class);
    target.tvUnwinInterval = Utils.findRequiredViewAsType(source, R.id.tv_unwin_interval, "field 'tvUnwinInterval'", TextView.class);
    target.ivUnwinPig = Utils.findRequiredViewAsType(source, R.id.iv_unwin_pig, "field 'ivUnwinPig'", ImageView.class);
    target.tvUnwinTip1 = Utils.findRequiredViewAsType(source, R.id.tv_unwin_tip1, "field 'tvUnwinTip1'", TextView.class);
    target.tvUnwinTip2 = Utils.findRequiredViewAsType(source, R.id.tv_unwin_tip2, "field 'tvUnwinTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_unwin_go_index, "field 'ivUnwinGoIndex' and method 'onViewClicked'");
    target.ivUnwinGoIndex = Utils.castView(view, R.id.iv_unwin_go_index, "field 'ivUnwinGoIndex'", ImageView.class);
    view2131296681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clUnwin = Utils.findRequiredViewAsType(source, R.id.cl_unwin, "field 'clUnwin'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_result_rules, "field 'tvResultRules' and method 'onViewClicked'");
    target.tvResultRules = Utils.castView(view, R.id.tv_result_rules, "field 'tvResultRules'", TextView.class);
    view2131297538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RedPacketsResultActivity target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds views after unbinding.
    target.rlvWinCoupon = null;
    target.ivWinGoIndex = null;
    target.tvWinGoBounty = null;
    target.clWin = null;
    target.ivUnwinBg = null;
    target.tvUnwinInterval = null;
    target.ivUnwinPig = null;
    target.tvUnwinTip1 = null;
    target.tvUnwinTip2 = null;
    target.ivUnwinGoIndex = null;
    target.clUnwin = null;
    target.tvResultRules = null;
    target.ivClose = null;

    // Listeners are cleared so these views stop calling into the activity.
    view2131296689.setOnClickListener(null);
    view2131296689 = null;
    view2131297659.setOnClickListener(null);
    view2131297659 = null;
    view2131296681.setOnClickListener(null);
    view2131296681 = null;
    view2131297538.setOnClickListener(null);
    view2131297538 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
  }
}
