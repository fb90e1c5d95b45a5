/*
 * Binds the three text views of a CollectionActivity.MenuViewHolder from an inflated popup view
 * and clears them again on unbind. ButterKnife's findRequiredViewAsType fails at once if an id is
 * missing from the layout or its view has another type.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class CollectionActivity$MenuViewHolder_ViewBinding implements Unbinder {
  private CollectionActivity.MenuViewHolder target;

  @UiThread
  public CollectionActivity$MenuViewHolder_ViewBinding(CollectionActivity.MenuViewHolder target,
      View source) {
    this.target = target;

    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.tvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'tvAgent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity.MenuViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.tvSelf = null;
    target.tvAgent = null;
  }
}
