/*
 * Binds the three views of the activity's event-dialog holder to its fields, and clears them again
 * on unbind. The constructor looks up each id in the given source view, and Butter Knife's
 * required lookup throws if a view is missing or has the wrong type. Unbind nulls the target
 * first, so it can succeed only once per binding object.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class SlideActivity$DialogViewHolder_ViewBinding implements Unbinder {
  private SlideActivity.DialogViewHolder target;

  @UiThread
  public SlideActivity$DialogViewHolder_ViewBinding(SlideActivity.DialogViewHolder target,
      View source) {
    this.target = target;

    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", UleImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", UleImageView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideActivity.DialogViewHolder target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;
    target.ivClose = null;
    target.tvButton = null;
  }
}
