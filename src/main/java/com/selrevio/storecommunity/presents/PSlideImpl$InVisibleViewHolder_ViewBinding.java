/*
 * Butter Knife binder for PSlideImpl.InVisibleViewHolder. The constructor looks up four views in
 * the inflated share-image layout and assigns them to the holder's fields. unbind() nulls those
 * fields and drops the holder so the views are no longer referenced from here.
 */
package com.selrevio.storecommunity.presents;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.CircularImageView;

public class PSlideImpl$InVisibleViewHolder_ViewBinding implements Unbinder {
  private PSlideImpl.InVisibleViewHolder target;

  @UiThread
  public PSlideImpl$InVisibleViewHolder_ViewBinding(PSlideImpl.InVisibleViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", UleImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", UleImageView.class);
    target.ivUserStore = Utils.findRequiredViewAsType(source, R.id.iv_user_store, "field 'ivUserStore'", CircularImageView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PSlideImpl.InVisibleViewHolder target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoods = null;
    target.ivQrCode = null;
    target.ivUserStore = null;
    target.tvStore = null;
  }
}
