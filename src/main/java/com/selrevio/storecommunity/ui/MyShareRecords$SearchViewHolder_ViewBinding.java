/*
 * Binds the et_search view found inside a given view to a SearchViewHolder's etSearch field, and
 * clears that field again on unbind.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class MyShareRecords$SearchViewHolder_ViewBinding implements Unbinder {
  private MyShareRecords.SearchViewHolder target;

  @UiThread
  public MyShareRecords$SearchViewHolder_ViewBinding(MyShareRecords.SearchViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming etSearch if the view has no et_search or it has a different type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AddClearButtonEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyShareRecords.SearchViewHolder target = this.target;
    // A second unbind() throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
  }
}
