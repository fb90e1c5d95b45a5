/*
 * Binds the four views of the popup's view holder to their layout ids, then clears them on
 * request. The constructor looks up each view in source and stores it in the holder's fields.
 * unbind nulls those fields once.
 */
package com.selrevio.storecommunity.widget.popupWindow;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.DrawableTextView;

public class PopupWindowCollectionSearch$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it is null once unbind has run.
   */
  private PopupWindowCollectionSearch.ViewHolder target;

  @UiThread
  public PopupWindowCollectionSearch$ViewHolder_ViewBinding(
      PopupWindowCollectionSearch.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the named class, so a layout
    // change fails here and not later.
    target.rvMyGoodsClass = Utils.findRequiredViewAsType(source, R.id.rv_my_goods_class, "field 'rvMyGoodsClass'", RecyclerView.class);
    target.llCategoryTips = Utils.findRequiredViewAsType(source, R.id.ll_category_tips, "field 'llCategoryTips'", LinearLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", DrawableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupWindowCollectionSearch.ViewHolder target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyGoodsClass = null;
    target.llCategoryTips = null;
    target.llView = null;
    target.tvSearch = null;
  }
}
