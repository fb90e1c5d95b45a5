/*
 * Assigns the dialog's spinner and hint fields by view ID from a root view; unbind sets them back
 * to null and throws if called a second time.
 */
package com.selrevio.storecommunity.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.selrevio.storecommunity.R;

public class CommonProgressDialog_ViewBinding implements Unbinder {
  private CommonProgressDialog target;

  @UiThread
  public CommonProgressDialog_ViewBinding(CommonProgressDialog target) {
    // Searches from the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonProgressDialog_ViewBinding(CommonProgressDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view is of another type, naming
    // the field in the message.
    target.skvProgress = Utils.findRequiredViewAsType(source, R.id.skv_progress, "field 'skvProgress'", SpinKitView.class);
    target.tvProgressHint = Utils.findRequiredViewAsType(source, R.id.tv_progress_hint, "field 'tvProgressHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProgressDialog target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skvProgress = null;
    target.tvProgressHint = null;
  }
}
