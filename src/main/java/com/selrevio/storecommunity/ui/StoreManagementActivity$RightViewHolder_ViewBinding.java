/*
 * Binds tvHeaderRight on the header view holder from the given view and throws if tv_header_right
 * is missing or is not a TextView. unbind nulls the field and clears target first, so a second
 * call throws IllegalStateException.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class StoreManagementActivity$RightViewHolder_ViewBinding implements Unbinder {
  private StoreManagementActivity.RightViewHolder target;

  @UiThread
  public StoreManagementActivity$RightViewHolder_ViewBinding(StoreManagementActivity.RightViewHolder target,
      View source) {
    this.target = target;

    // The holder's field is set directly, which is why it is package-visible rather than private.
    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagementActivity.RightViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderRight = null;
  }
}
