package com.selrevio.storecommunity.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class CancelOrderDownDialog_ViewBinding implements Unbinder {
  private CancelOrderDownDialog target;

  @UiThread
  public CancelOrderDownDialog_ViewBinding(CancelOrderDownDialog target) {
    // Searches the dialog's decor view, so this must run after setContentView has installed the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderDownDialog_ViewBinding(CancelOrderDownDialog target, View source) {
    this.target = target;

    // Throws if the layout lacks the RecyclerView ID or it has another type.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderDownDialog target = this.target;
    // unbind works only once. Calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
  }
}
