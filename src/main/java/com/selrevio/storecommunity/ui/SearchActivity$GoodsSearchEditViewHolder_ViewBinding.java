/*
 * Looks up the et_search view inside the given root view and stores it, typed as
 * AddClearButtonEditText, in a GoodsSearchEditViewHolder's etSearch field. unbind() clears that
 * field and drops the held target, so the binding can be released only once.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class SearchActivity$GoodsSearchEditViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.GoodsSearchEditViewHolder target;

  @UiThread
  public SearchActivity$GoodsSearchEditViewHolder_ViewBinding(
      SearchActivity.GoodsSearchEditViewHolder target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AddClearButtonEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.GoodsSearchEditViewHolder target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
  }
}
