/*
 * Finds the views of a ShareDialog's content, stores them in the dialog's fields, and routes taps
 * on the cancel text to the dialog's onViewClicked. unbind undoes both steps. The one-argument
 * constructor searches under the dialog window's decor view, and the two-argument constructor
 * searches under any root it is given. Every lookup is required, so a missing id or a view of the
 * wrong class throws during binding instead of leaving a field null. unbind may run only once
 * after binding: it nulls each bound field, removes the click listener and drops the target.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards means the bindings are already cleared.
   */
  private ShareDialog target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View viewCancelShare;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // The decor view holds the dialog content only after setContentView has run; before that, the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    target.tvAddOk = Utils.findRequiredViewAsType(source, R.id.tv_add_ok, "field 'tvAddOk'", TextView.class);
      target.tvCommissionTip = Utils.findRequiredViewAsType(source, R.id.tv_commission_tip, "field 'tvCommissionTip'", TextView.class);
      target.tvCommission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);

    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);

    target.llClip = Utils.findRequiredViewAsType(source, R.id.ll_clip, "field 'llClip'", LinearLayout.class);
    target.llTextArea = Utils.findRequiredViewAsType(source, R.id.ll_text_area, "field 'llTextArea'", LinearLayout.class);

    target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rvShare'", RecyclerView.class);
    target.llShareTo = Utils.findRequiredViewAsType(source, R.id.ll_share_to, "field 'llShareTo'", LinearLayout.class);

    // Found as a plain View first, so the same reference can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel_share, "field 'tvCancelShare' and method 'onViewClicked'");
    target.tvCancelShare = Utils.castView(view, R.id.tv_cancel_share, "field 'tvCancelShare'", TextView.class);
    viewCancelShare = view;
    // The debouncing listener drops clicks that follow each other too closely, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });

      target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
      target.tvRuleTitle = Utils.findRequiredViewAsType(source, R.id.tv_rule_title, "field 'tvRuleTitle'", TextView.class);
      target.llRule = Utils.findRequiredViewAsType(source, R.id.ll_rule, "field 'llRule'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind fails at once instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddOk = null;
      target.tvCommissionTip = null;
      target.tvCommission = null;


    target.rlTop = null;
    target.tvContent = null;
    target.tvTips = null;

      target.llClip = null;
      target.llTextArea = null;
      target.rvShare = null;
      target.llShareTo=null;
      target.tvCancelShare = null;
      target.tvRule = null;
      target.tvRuleTitle = null;
      target.llRule = null;

      // The anonymous listener captures the dialog, so removing it stops the cancel view from
      // keeping the dialog reachable.
      viewCancelShare.setOnClickListener(null);
    viewCancelShare = null;
  }
}
