/*
 * Binds the poster dialog's save button, background, QR code and close views into its fields.
 * Clicks on save and close are routed to savePoster and cancelShare through debouncing listeners,
 * and unbind reverses all of this once.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class ShareActivityPosterDialog_ViewBinding implements Unbinder {
  private ShareActivityPosterDialog target;

  private View btnSaveView;
  private View ivCloseView;

  @UiThread
  public ShareActivityPosterDialog_ViewBinding(ShareActivityPosterDialog target) {
    // The dialog's decor view is the lookup root, so its content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivityPosterDialog_ViewBinding(final ShareActivityPosterDialog target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field and method when the id is absent, and
    // castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'savePoster'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePoster();
      }
    });
    // These two image views are bound as fields only, with no click handling.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'cancelShare'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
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
    ShareActivityPosterDialog target = this.target;
    // Reading target into a local before nulling the field lets the view fields be cleared
    // afterwards; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.ivBackground = null;
    target.ivQrCode = null;
    target.ivClose = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
