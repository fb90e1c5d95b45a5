/*
 * Connects the poster dialog's avatar, store name, QR image, content layout and four clickable
 * views to its eight fields. The clickable views are routed to the dialog's share, save and cancel
 * methods. They are also stored here so unbind can detach their listeners. unbind clears every
 * dialog field and throws if it is called again.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.view.View;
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

public class ShareStorePosterDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind nulls it, and a null target marks the bindings as already
   * cleared.
   */
  private ShareStorePosterDialog target;

  /**
   * This and the next three view fields are held only so unbind can remove their click listeners.
   */
  private View view7f080290;

  private View view7f080291;

  private View view7f0801e7;

  private View view7f080569;

  /**
   * Searches the dialog window's decor view, so the dialog's content view must be set before this
   * binding is created.
   */
  @UiThread
  public ShareStorePosterDialog_ViewBinding(ShareStorePosterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareStorePosterDialog_ViewBinding(final ShareStorePosterDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field if the id is absent from the layout or
    // has the wrong type, so no bound field is left null.
    target.uivHeadIcon = Utils.findRequiredViewAsType(source, R.id.uiv_head_icon, "field 'uivHeadIcon'", UleImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.uivQrIcon = Utils.findRequiredViewAsType(source, R.id.uiv_qr_icon, "field 'uivQrIcon'", UleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'shareToWx'");
    target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    view7f080290 = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which ignores further clicks
    // until it re-enables itself on the main thread, then calls the dialog method.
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
    // rlShareContent is bound without a listener because it is only drawn into the snapshot
    // bitmap.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareStorePosterDialog target = this.target;
    // A repeated unbind throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uivHeadIcon = null;
    target.tvStoreName = null;
    target.uivQrIcon = null;
    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.llDownload = null;
    target.rlShareContent = null;
    target.tvCancelShare = null;

    // Detaching the listeners means the stored views no longer hold a reference to the dialog
    // after unbinding.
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
