/*
 * Fills and clears the two view fields of PopupWindowIndexTabs.ViewHolder. The constructor looks
 * up each view by id in the source view and casts it to the field's type. It throws if a view is
 * missing or has another type. unbind nulls both fields and drops the target.
 */
package com.selrevio.storecommunity.widget.popupWindow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class PopupWindowIndexTabs$ViewHolder_ViewBinding implements Unbinder {
  private PopupWindowIndexTabs.ViewHolder target;

  @UiThread
  public PopupWindowIndexTabs$ViewHolder_ViewBinding(PopupWindowIndexTabs.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description appears in the exception message when the id is missing or the
    // view has the wrong type.
    target.ivCloseGoodsClassMenu = Utils.findRequiredViewAsType(source, R.id.iv_close_goods_class_menu, "field 'ivCloseGoodsClassMenu'", UleImageView.class);
    target.rvIndexGoodsTabs = Utils.findRequiredViewAsType(source, R.id.rv_index_goods_tabs, "field 'rvIndexGoodsTabs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupWindowIndexTabs.ViewHolder target = this.target;
    // A second unbind call finds the target already null and fails here rather than silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloseGoodsClassMenu = null;
    target.rvIndexGoodsTabs = null;
  }
}
