/*
 * Butter Knife binding for the toolbar toggle holder. It looks up tvMyCategory by id in the given
 * view and clears it again on unbind.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class MyClassificationActivity$ViewHolder_ViewBinding implements Unbinder {
  private MyClassificationActivity.ViewHolder target;

  @UiThread
  public MyClassificationActivity$ViewHolder_ViewBinding(MyClassificationActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tvMyCategory = Utils.findRequiredViewAsType(source, R.id.tv_my_category, "field 'tvMyCategory'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassificationActivity.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyCategory = null;
  }
}
