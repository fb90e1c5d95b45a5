/*
 * Looks up the tv_header_right TextView inside the given root view and stores it in a
 * SearchTextHolder's tvHeaderRight field. unbind() clears that field and the held target, and a
 * repeated call throws IllegalStateException.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class SearchActivity$SearchTextHolder_ViewBinding implements Unbinder {
  private SearchActivity.SearchTextHolder target;

  @UiThread
  public SearchActivity$SearchTextHolder_ViewBinding(SearchActivity.SearchTextHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks this id, rather than leaving
    // the field null.
    target.tvHeaderRight = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.SearchTextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderRight = null;
  }
}
