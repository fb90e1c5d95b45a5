/*
 * Wires the ShareQrDialog's view fields and click handlers to views found under a root view, and
 * undoes that wiring in unbind. The constructor looks up each required id, casts the view to the
 * field's type and assigns it on the dialog. For every clickable view it keeps a private reference
 * and attaches a DebouncingOnClickListener that calls the matching dialog method. unbind clears
 * the dialog's fields and those listeners, and it may run only once per binding.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.RoundConstraintLayout;
import com.selrevio.storecommunity.widget.banner.UleBanner;

public class ShareQrDialog_ViewBinding implements Unbinder {
  private ShareQrDialog target;

  private View tvShareWxView;
  private View tvShareWxCircleView;
  private View tvChangeTemplateView;
  private View tvCancelShareView;
  private View tvDownloadView;

  @UiThread
  public ShareQrDialog_ViewBinding(ShareQrDialog shareQrDialog) {
    // The search root is the dialog window's decor view, so the dialog's content must already be
    // set, or the required lookups below will not find their ids.
    this(shareQrDialog, shareQrDialog.getWindow().getDecorView());
  }

  @UiThread
  public ShareQrDialog_ViewBinding(final ShareQrDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with this description when the id is absent or the view has another
    // type, so a layout change that drops or retypes a view breaks binding at once.
    target.shareImageBanner = Utils.findRequiredViewAsType(source, R.id.share_image_banner, "field 'shareImageBanner'", UleBanner.class);
    target.flShareContent = Utils.findRequiredViewAsType(source, R.id.fl_share_content, "field 'flShareContent'", FrameLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // One view backs both a field and a click method, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'tvShareWx' and method 'shareToWx'");
    target.tvShareWx = Utils.castView(view, R.id.tv_share_wx, "field 'tvShareWx'", DrawableTextView.class);
    // The private copy lets unbind remove the listener after the dialog's field has been nulled.
    tvShareWxView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach shareToWx.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wx_circle, "field 'tvShareWxCircle' and method 'shareToWxCircle'");
    target.tvShareWxCircle = Utils.castView(view, R.id.tv_share_wx_circle, "field 'tvShareWxCircle'", DrawableTextView.class);
    tvShareWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_template, "field 'tvChangeTemplate' and method 'goShareImageTemplateActivity'");
    target.tvChangeTemplate = Utils.castView(view, R.id.tv_change_template, "field 'tvChangeTemplate'", DrawableTextView.class);
    tvChangeTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShareImageTemplateActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_share, "field 'tvCancelShare' and method 'dismissDialog'");
    target.tvCancelShare = Utils.castView(view, R.id.tv_cancel_share, "field 'tvCancelShare'", TextView.class);
    tvCancelShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog();
      }
    });
    target.clShareQrContent = Utils.findRequiredViewAsType(source, R.id.cl_share_qr_content, "field 'clShareQrContent'", RoundConstraintLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", UleImageView.class);
    // tv_download has a click method but no field on the dialog, so this private reference is the
    // only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'downLoadShareQrPic'");
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downLoadShareQrPic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareQrDialog target = this.target;
    // A second unbind finds target already null and throws rather than touching views that were
    // already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so any later call trips the guard above.
    this.target = null;

    target.shareImageBanner = null;
    target.flShareContent = null;
    target.llBottom = null;
    target.tvShareWx = null;
    target.tvShareWxCircle = null;
    target.tvChangeTemplate = null;
    target.tvCancelShare = null;
    target.clShareQrContent = null;
    target.ivBanner = null;

    // The anonymous listeners capture target, so they are detached here to stop the views from
    // keeping the dialog reachable.
    tvShareWxView.setOnClickListener(null);
    tvShareWxView = null;
    tvShareWxCircleView.setOnClickListener(null);
    tvShareWxCircleView = null;
    tvChangeTemplateView.setOnClickListener(null);
    tvChangeTemplateView = null;
    tvCancelShareView.setOnClickListener(null);
    tvCancelShareView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
