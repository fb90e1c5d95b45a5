/*
 * Butter Knife binding for the new-category dialog holder. It fills the holder's name field and
 * its cancel and confirm text views from a view tree, and nulls all three on unbind.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class MyClassificationActivity$EditClassificationHolder_ViewBinding implements Unbinder {
  private MyClassificationActivity.EditClassificationHolder target;

  @UiThread
  public MyClassificationActivity$EditClassificationHolder_ViewBinding(
      MyClassificationActivity.EditClassificationHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted field name only appears in that error message.
    target.etClassName = Utils.findRequiredViewAsType(source, R.id.et_class_name, "field 'etClassName'", AddClearButtonEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassificationActivity.EditClassificationHolder target = this.target;
    // Unbinding is single-use. After the first call, target is null, so a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etClassName = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
