/*
 * Binds ShareSingleImageDialog's four view fields and sends clicks on its two share buttons and
 * its cancel button to shareToWx, shareToWxCircle and dismissDialog. Each clickable view is also
 * kept in a private field so unbind can remove its listener. unbind nulls the dialog's fields and
 * throws if it is called a second time.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.DrawableTextView;

public class ShareSingleImageDialog_ViewBinding implements Unbinder {
  private ShareSingleImageDialog target;

  private View tvShareWxView;
  private View tvShareWxCircleView;
  private View tvCancelView;

  @UiThread
  public ShareSingleImageDialog_ViewBinding(ShareSingleImageDialog shareSingleImageDialog) {
    // The decor view is used as the root, so the dialog's layout must already be set.
    this(shareSingleImageDialog, shareSingleImageDialog.getWindow().getDecorView());
  }

  @UiThread
  public ShareSingleImageDialog_ViewBinding(final ShareSingleImageDialog target, View source) {
    this.target = target;

    View view;
    // The lookup fails with this description when the id is absent, so the layout must keep
    // tv_share_wx.
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "field 'tvShareWx' and method 'shareToWx'");
    target.tvShareWx = Utils.castView(view, R.id.tv_share_wx, "field 'tvShareWx'", DrawableTextView.class);
    tvShareWxView = view;
    // Debounced clicks still pass through the dialog's own isFastClick check inside shareToWx.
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
    // Cancel routes to dismissDialog, which closes the dialog.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'dismissDialog'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog();
      }
    });
    // This container is bound as a field only; it has no listener, so it needs no private
    // reference.
    target.llShareBottom = Utils.findRequiredViewAsType(source, R.id.ll_share_bottom, "field 'llShareBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareSingleImageDialog target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvShareWx = null;
    target.tvShareWxCircle = null;
    target.tvCancel = null;
    target.llShareBottom = null;

    // The listeners hold the target, so they are removed before the references are dropped.
    tvShareWxView.setOnClickListener(null);
    tvShareWxView = null;
    tvShareWxCircleView.setOnClickListener(null);
    tvShareWxCircleView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
