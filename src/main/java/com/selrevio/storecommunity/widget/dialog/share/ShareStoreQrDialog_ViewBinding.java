/*
 * Connects ShareStoreQrDialog's @BindView fields and @OnClick methods to views found under a
 * source view, and undoes these links in unbind. The one-argument constructor searches the
 * dialog's decor view, so the dialog's content must already be set when it runs. Each required
 * lookup throws if the id is missing or the view is of the wrong type, and the quoted field
 * description goes into the error message.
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

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class ShareStoreQrDialog_ViewBinding implements Unbinder {
  private ShareStoreQrDialog target;

  /**
   * Own references to the clickable views, so unbind can still remove their listeners after it has
   * nulled the target's fields.
   */
  private View llShareWxView;
  private View llShareWxCircleView;
  private View llDownloadView;

  @UiThread
  public ShareStoreQrDialog_ViewBinding(ShareStoreQrDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareStoreQrDialog_ViewBinding(final ShareStoreQrDialog target, View source) {
    this.target = target;

    target.uivHeadIcon = Utils.findRequiredViewAsType(source, R.id.uiv_head_icon, "field 'uivHeadIcon'", UleImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.uivQrIcon = Utils.findRequiredViewAsType(source, R.id.uiv_qr_icon, "field 'uivQrIcon'", UleImageView.class);
    target.uivQrHeadIcon = Utils.findRequiredViewAsType(source, R.id.uiv_qr_head_icon, "field 'uivQrHeadIcon'", UleImageView.class);
    target.llShareQrContent = Utils.findRequiredViewAsType(source, R.id.ll_share_qr_content, "field 'llShareQrContent'", LinearLayout.class);
    // For each clickable view the same steps run: find it once, cast it into the field, keep it
    // for unbind, and attach a DebouncingOnClickListener. That listener drops clicks in quick
    // succession on top of the dialog's own isFastClick checks.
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
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'downLoadShareQrPic'");
    target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    llDownloadView = view;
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
    // Unbinding may happen only once: the target is cleared first, so a second call finds null and
    // throws IllegalStateException.
    ShareStoreQrDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uivHeadIcon = null;
    target.tvStoreName = null;
    target.uivQrIcon = null;
    target.uivQrHeadIcon = null;
    target.llShareQrContent = null;
    target.llShareWx = null;
    target.llShareWxCircle = null;
    target.llDownload = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous click
    // handlers.
    llShareWxView.setOnClickListener(null);
    llShareWxView = null;
    llShareWxCircleView.setOnClickListener(null);
    llShareWxCircleView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
  }
}
