/*
 * Connects the invite QR dialog's content views to its seven fields and routes four clickable
 * views to its share, save and cancel methods. Each clickable view is also kept in a field of its
 * own so that unbind can later detach its listener. After unbind, the dialog fields and listeners
 * are cleared, and a second unbind throws.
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

public class ShareStoreInviteQrDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null and uses that null to detect a repeated unbind.
   */
  private ShareStoreInviteQrDialog target;

  /**
   * This and the next three view fields exist only so unbind can remove the click listeners
   * attached to them.
   */
  private View view7f080290;

  private View view7f080291;

  private View view7f0801e7;

  private View view7f080569;

  /**
   * Uses the dialog window's decor view as the search root, so the dialog's content view must
   * already be set, as onCreate does before binding.
   */
  @UiThread
  public ShareStoreInviteQrDialog_ViewBinding(ShareStoreInviteQrDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareStoreInviteQrDialog_ViewBinding(final ShareStoreInviteQrDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing from the
    // layout or has the wrong type, rather than leaving the field null.
    target.uivQrIcon = Utils.findRequiredViewAsType(source, R.id.uiv_qr_icon, "field 'uivQrIcon'", UleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'shareToWx'");
    target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    view7f080290 = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which ignores further clicks
    // until it re-enables itself on the main thread. This works alongside the dialog's own
    // isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wx_circle, "field 'llShareWxCircle' and method 'shareToWxCircle'");
    target.llShareWxCircle = Utils.castView(view, R.id.ll_share_wx_circle, "field 'llShareWxCircle'", LinearLayout.class);
    view7f080291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'downLoadShareQrPic'");
    target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    view7f0801e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downLoadShareQrPic();
      }
    });
    // rlShareContent gets no listener because it serves only as the drawing source for the
    // snapshot.
    target.rlShareContent = Utils.findRequiredViewAsType(source, R.id.rl_share_content, "field 'rlShareContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_share, "field 'tvCancelShare' and method 'cancelShare'");
    target.tvCancelShare = Utils.castView(view, R.id.tv_cancel_share, "field 'tvCancelShare'", TextView.class);
    view7f080569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelShare();
      }
    });
    // iv_poster is a display target only, so it is bound without a click handler.
    target.iv_poster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'iv_poster'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareStoreInviteQrDialog target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uivQrIcon = null;
    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.llDownload = null;
    target.rlShareContent = null;
    target.tvCancelShare = null;
    target.iv_poster = null;

    // Removing the listeners stops the views from referencing the dialog once bindings are
    // cleared.
    view7f080290.setOnClickListener(null);
    view7f080290 = null;
    view7f080291.setOnClickListener(null);
    view7f080291 = null;
    view7f0801e7.setOnClickListener(null);
    view7f0801e7 = null;
    view7f080569.setOnClickListener(null);
    view7f080569 = null;
  }
}
