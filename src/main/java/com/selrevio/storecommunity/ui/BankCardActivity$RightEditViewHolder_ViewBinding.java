/*
 * Connects RightEditViewHolder to its header view. The constructor finds the required
 * tv_header_right text view inside source and stores it on the holder, and unbind later clears
 * that field together with the kept holder reference.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class BankCardActivity$RightEditViewHolder_ViewBinding implements Unbinder {
  private BankCardActivity.RightEditViewHolder target;

  @UiThread
  public BankCardActivity$RightEditViewHolder_ViewBinding(BankCardActivity.RightEditViewHolder target,
                                                          View source) {
    this.target = target;

    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardActivity.RightEditViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderRight = null;
  }
}
