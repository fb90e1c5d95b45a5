/*
 * Binds ShareImageTemplateActivity's RecyclerView and OK button by id and routes debounced clicks
 * on the button to onCheckOk. The button is kept so unbind can remove its listener. unbind clears
 * both fields and throws if it is called a second time.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class ShareImageTemplateActivity_ViewBinding implements Unbinder {
  private ShareImageTemplateActivity target;

  private View view2131296381;

  @UiThread
  public ShareImageTemplateActivity_ViewBinding(ShareImageTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareImageTemplateActivity_ViewBinding(final ShareImageTemplateActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view found is not a
    // RecyclerView.
    target.rvShareImageTemplate = Utils.findRequiredViewAsType(source, R.id.rv_share_image_template, "field 'rvShareImageTemplate'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onCheckOk'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onCheckOk takes no argument, so the clicked view is not passed on.
        target.onCheckOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareImageTemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShareImageTemplate = null;
    target.btnOk = null;

    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
