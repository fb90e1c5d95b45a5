/*
 * Fills the pagerIndicator field of a CenterViewHolder from the source view it is given, which the
 * activity passes as its inflated toolbar tab layout. unbind nulls that field once and throws on a
 * second call.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.indicator.ScrollIndicatorView;

public class SingleClassificationAddGoodsActivity$CenterViewHolder_ViewBinding implements Unbinder {
  private SingleClassificationAddGoodsActivity.CenterViewHolder target;

  @UiThread
  public SingleClassificationAddGoodsActivity$CenterViewHolder_ViewBinding(SingleClassificationAddGoodsActivity.CenterViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the source lacks pagerIndicator or if that view is not a
    // ScrollIndicatorView.
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'pagerIndicator'", ScrollIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleClassificationAddGoodsActivity.CenterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerIndicator = null;
  }
}
