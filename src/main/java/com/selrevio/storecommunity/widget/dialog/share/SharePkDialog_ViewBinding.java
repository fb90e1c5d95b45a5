/*
 * Binds a SharePkDialog's header, QR image, footer, content and bottom layouts and five clickable
 * views to the dialog's fields. Clicks on the save, copy, two share and cancel views go to the
 * dialog's methods through ButterKnife debouncing listeners. The constructor does every lookup as
 * required, so each id must exist in the source view. unbind() reverses this once: it clears the
 * dialog's fields, detaches each listener and drops the held views.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class SharePkDialog_ViewBinding implements Unbinder {
  private SharePkDialog target;

  /**
   * These five views are kept only so unbind() can remove their click listeners after the dialog's
   * own fields have been set to null.
   */
  private View ivSaveView;
  private View ivCopyView;
  private View llShareWxView;
  private View llShareWxCircleView;
  private View tvCancelView;

  @UiThread
  public SharePkDialog_ViewBinding(SharePkDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be in
    // its window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePkDialog_ViewBinding(final SharePkDialog target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.uivQrIcon = Utils.findRequiredViewAsType(source, R.id.uiv_qr_icon, "field 'uivQrIcon'", UleImageView.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'tvFooter'", TextView.class);
    View view;
    // The description names both the field and the method, so the error for a missing view says
    // which bindings depended on it.
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'savePoster'");
    // The same view serves as field and click target; castView reports a wrong view type using
    // this id and field name.
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    ivSaveView = view;
    // The debouncing listener drops taps that arrive before the previous click has been handled,
    // so quick repeated taps do not run savePoster twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.savePoster();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy, "field 'ivCopy' and method 'copyKouling'");
    target.ivCopy = Utils.castView(view, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    ivCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.copyKouling();
      }
    });
    target.rlSharePkContent = Utils.findRequiredViewAsType(source, R.id.rl_share_pk_content, "field 'rlSharePkContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'shareToWx'");
    target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    llShareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareToWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wx_circle, "field 'llShareWxCircle' and method 'shareToWxCircle'");
    target.llShareWxCircle = Utils.castView(view, R.id.ll_share_wx_circle, "field 'llShareWxCircle'", LinearLayout.class);
    llShareWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareToWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'dismissDialog'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dismissDialog();
      }
    });
    target.llShareBottom = Utils.findRequiredViewAsType(source, R.id.ll_share_bottom, "field 'llShareBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePkDialog target = this.target;
    // A second unbind() throws here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above.
    this.target = null;

    target.tvHeader = null;
    target.uivQrIcon = null;
    target.tvFooter = null;
    target.ivSave = null;
    target.ivCopy = null;
    target.rlSharePkContent = null;
    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.tvCancel = null;
    target.llShareBottom = null;

    // Each anonymous listener holds the dialog as target, so removing the listeners lets the views
    // stop referencing the dialog.
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
    llShareWxView.setOnClickListener(null);
    llShareWxView = null;
    llShareWxCircleView.setOnClickListener(null);
    llShareWxCircleView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
