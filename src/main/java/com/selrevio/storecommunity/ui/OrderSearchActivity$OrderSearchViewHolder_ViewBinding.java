/*
 * Binds the holder's etSearch field to the et_search view under the given root view. The lookup
 * throws if that view is missing or is not an AddClearButtonEditText. unbind clears both the field
 * and the stored target.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class OrderSearchActivity$OrderSearchViewHolder_ViewBinding implements Unbinder {
  private OrderSearchActivity.OrderSearchViewHolder target;

  @UiThread
  public OrderSearchActivity$OrderSearchViewHolder_ViewBinding(
      OrderSearchActivity.OrderSearchViewHolder target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AddClearButtonEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchActivity.OrderSearchViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
  }
}
