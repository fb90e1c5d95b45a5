/*
 * Wires the views of one share template layout into the fields of a
 * ShareQrDialog.TemplateViewHolder. The constructor looks up each view by id in the inflated
 * source view and assigns it to the matching holder field, and unbind() later clears the same
 * fields. A binding serves exactly one holder: the target reference is both the link to that
 * holder and the marker of whether it is still bound.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class ShareQrDialog$TemplateViewHolder_ViewBinding implements Unbinder {
  private ShareQrDialog.TemplateViewHolder target;

  @UiThread
  public ShareQrDialog$TemplateViewHolder_ViewBinding(ShareQrDialog.TemplateViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the inflated layout, so every template
    // layout must contain these seven ids.
    target.tvListName = Utils.findRequiredViewAsType(source, R.id.tv_list_name, "field 'tvListName'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.llSalePrice = Utils.findRequiredViewAsType(source, R.id.ll_sale_price, "field 'llSalePrice'", LinearLayout.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.uivHeadIcon = Utils.findRequiredViewAsType(source, R.id.uiv_head_icon, "field 'uivHeadIcon'", UleImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.uivQrIcon = Utils.findRequiredViewAsType(source, R.id.uiv_qr_icon, "field 'uivQrIcon'", UleImageView.class);
    // The only optional lookup: it yields null when the layout has no background view, which is
    // why the holder field is @Nullable and showTemplate checks it before loading.
    target.uivTemplateBg = Utils.findOptionalViewAsType(source, R.id.uiv_template_bg, "field 'uivTemplateBg'", UleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareQrDialog.TemplateViewHolder target = this.target;
    // A second unbind() call finds target already null and throws, so each binding can be cleared
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvListName = null;
    target.tvSalePrice = null;
    target.llSalePrice = null;
    target.tvMarketPrice = null;
    target.uivHeadIcon = null;
    target.tvStoreName = null;
    target.uivQrIcon = null;
    target.uivTemplateBg = null;
  }
}
