/*
 * Holds the activity from construction until unbind. It writes one recycler view into the
 * activity's field on the way in and nulls that field on the way out.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

/**
 * Binds CommentActivity's goods list. The rating footer is bound separately by its own holder.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // Throws if the id is missing under source or is not a RecyclerView, so the content layout
    // must already be set.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so a second unbind fails at the check above instead of running
    // again.
    this.target = null;

    target.rvCommonRecyclerView = null;
  }
}
