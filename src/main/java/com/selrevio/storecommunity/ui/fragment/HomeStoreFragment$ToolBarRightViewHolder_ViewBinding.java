/*
 * Binds the dot, icon, label and clickable row of HomeStoreFragment.ToolBarRightViewHolder to an
 * inflated toolbar view. The fragment creates two holders from the same layout, one for each
 * toolbar side, so each holder gets its own binding and its own unbind.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class HomeStoreFragment$ToolBarRightViewHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.ToolBarRightViewHolder target;

  @UiThread
  public HomeStoreFragment$ToolBarRightViewHolder_ViewBinding(
      HomeStoreFragment.ToolBarRightViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw IllegalStateException naming
    // the field.
    target.tvWhitePoint = Utils.findRequiredViewAsType(source, R.id.tv_white_point, "field 'tvWhitePoint'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", UleImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.rlMyMessage = Utils.findRequiredViewAsType(source, R.id.rl_my_message, "field 'rlMyMessage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.ToolBarRightViewHolder target = this.target;
    // Only the first unbind succeeds; later calls see the nulled target and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWhitePoint = null;
    target.ivHeader = null;
    target.tvHeader = null;
    target.rlMyMessage = null;
  }
}
