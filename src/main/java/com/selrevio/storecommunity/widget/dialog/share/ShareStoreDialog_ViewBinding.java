/*
 * Binds ShareStoreDialog's five view fields and sends clicks on the QR row, the link row and the
 * cancel button to onShareQr, onShareLink and dismissDialog. Each clickable view is kept in a
 * private field so unbind can remove its listener. unbind nulls the dialog's fields and throws on
 * a second call.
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

import com.selrevio.storecommunity.R;

public class ShareStoreDialog_ViewBinding implements Unbinder {
  private ShareStoreDialog target;

  private View rlShareQrCodeView;
  private View rlShareLinkView;
  private View tvCancelView;

  @UiThread
  public ShareStoreDialog_ViewBinding(ShareStoreDialog shareStoreDialog) {
    // The decor view is used as the root, so binding must follow setContentView, as it does in the
    // dialog's onCreate.
    this(shareStoreDialog, shareStoreDialog.getWindow().getDecorView());
  }

  @UiThread
  public ShareStoreDialog_ViewBinding(final ShareStoreDialog target, View source) {
    this.target = target;

    View view;
    // tvTitle must exist in the layout, because the dialog's initData writes to it right after
    // binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field and id keep the spelling "llTilte", and the layout must use the same id for the
    // lookup to succeed.
    target.llTilte = Utils.findRequiredViewAsType(source, R.id.ll_tilte, "field 'llTilte'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_share_qr_code, "field 'rlShareQrCode' and method 'onShareQr'");
    target.rlShareQrCode = Utils.castView(view, R.id.rl_share_qr_code, "field 'rlShareQrCode'", RelativeLayout.class);
    rlShareQrCodeView = view;
    // The debouncing listener and the dialog's isFastClick check both filter taps before a
    // follow-up dialog opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareQr();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_link, "field 'rlShareLink' and method 'onShareLink'");
    target.rlShareLink = Utils.castView(view, R.id.rl_share_link, "field 'rlShareLink'", RelativeLayout.class);
    rlShareLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareLink();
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
    ShareStoreDialog target = this.target;
    // A second unbind throws here instead of nulling fields and listeners again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.llTilte = null;
    target.rlShareQrCode = null;
    target.rlShareLink = null;
    target.tvCancel = null;

    // The listeners capture target, so they are cleared before the references are dropped.
    rlShareQrCodeView.setOnClickListener(null);
    rlShareQrCodeView = null;
    rlShareLinkView.setOnClickListener(null);
    rlShareLinkView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
