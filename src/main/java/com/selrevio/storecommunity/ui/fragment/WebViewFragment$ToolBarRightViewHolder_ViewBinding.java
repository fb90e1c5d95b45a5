/*
 * ButterKnife view binding for the toolbar's right-side holder: the constructor looks up the
 * `rl_toolbar_right` layout in the given view and stores it in the holder, and `unbind` clears
 * that field again.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class WebViewFragment$ToolBarRightViewHolder_ViewBinding implements Unbinder {
  private WebViewFragment.ToolBarRightViewHolder target;

  @UiThread
  public WebViewFragment$ToolBarRightViewHolder_ViewBinding(WebViewFragment.ToolBarRightViewHolder target,
      View source) {
    this.target = target;

    // `findRequiredViewAsType` fails right away if the view has no such id or it is not a
    // `RelativeLayout`, so a layout mismatch shows up at bind time.
    target.rlToolbarRight = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_right, "field 'rlToolbarRight'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment.ToolBarRightViewHolder target = this.target;
    // A second `unbind` throws, because the first call already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlToolbarRight = null;
  }
}
