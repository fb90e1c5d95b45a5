/*
 * Attaches ShareWxOrWxCircleDialog's three bound views and their click handlers (share to WEIXIN,
 * share to WEIXIN_CIRCLE, cancel) found under a source view, and releases them in unbind. The
 * one-argument constructor searches the dialog's decor view, so the content view must already be
 * set. A missing id or a view of the wrong type makes the lookup throw, naming the field in the
 * message.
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

public class ShareWxOrWxCircleDialog_ViewBinding implements Unbinder {
  private ShareWxOrWxCircleDialog target;

  /**
   * Kept so that unbind can remove the listeners after it has nulled the target's fields.
   */
  private View llShareWxView;
  private View llShareWxCircleView;
  private View tvCancelView;

  @UiThread
  public ShareWxOrWxCircleDialog_ViewBinding(ShareWxOrWxCircleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareWxOrWxCircleDialog_ViewBinding(final ShareWxOrWxCircleDialog target, View source) {
    this.target = target;

    // Each view is found once, cast into its field, stored for unbind, and given a debouncing
    // listener that calls the matching dialog method.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_share_wx, "field 'llShareWx' and method 'shareToWx'");
    target.llShareWx = Utils.castView(view, R.id.ll_share_wx, "field 'llShareWx'", LinearLayout.class);
    llShareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_wx_circle, "field 'llShareWxCircle' and method 'shareToWxCircle'");
    target.llShareWxCircle = Utils.castView(view, R.id.ll_share_wx_circle, "field 'llShareWxCircle'", LinearLayout.class);
    llShareWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'dismissDialog'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Can run only once; clearing target first makes any later call throw IllegalStateException.
    ShareWxOrWxCircleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.tvCancel = null;

    // Detaching the listeners drops the views' references to the dialog held by the anonymous
    // handlers.
    llShareWxView.setOnClickListener(null);
    llShareWxView = null;
    llShareWxCircleView.setOnClickListener(null);
    llShareWxCircleView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
