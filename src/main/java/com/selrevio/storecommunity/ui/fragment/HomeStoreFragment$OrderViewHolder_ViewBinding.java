/*
 * Attaches the member-order image and the row that holds order-status items to
 * HomeStoreFragment.OrderViewHolder, and detaches them on unbind.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class HomeStoreFragment$OrderViewHolder_ViewBinding implements Unbinder {
  private HomeStoreFragment.OrderViewHolder target;

  @UiThread
  public HomeStoreFragment$OrderViewHolder_ViewBinding(HomeStoreFragment.OrderViewHolder target,
      View source) {
    this.target = target;

    target.ivMemberOrder = Utils.findRequiredViewAsType(source, R.id.iv_member_order, "field 'ivMemberOrder'", UleImageView.class);
    // llMemberOrder is bound as a LinearLayout; the fragment adds and removes its child items at
    // run time, outside this binding.
    target.llMemberOrder = Utils.findRequiredViewAsType(source, R.id.ll_member_order, "field 'llMemberOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeStoreFragment.OrderViewHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException, because the first call nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemberOrder = null;
    target.llMemberOrder = null;
  }
}
