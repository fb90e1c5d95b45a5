/*
 * Binds the holder's tvHeaderRight field to the tv_header_right TextView under the given root
 * view, throwing if it is missing or of another type. unbind clears the field and the stored
 * target.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class OrderSearchActivity$SearchTextHolder_ViewBinding implements Unbinder {
  private OrderSearchActivity.SearchTextHolder target;

  @UiThread
  public OrderSearchActivity$SearchTextHolder_ViewBinding(OrderSearchActivity.SearchTextHolder target,
      View source) {
    this.target = target;

    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchActivity.SearchTextHolder target = this.target;
    // A repeated unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderRight = null;
  }
}
