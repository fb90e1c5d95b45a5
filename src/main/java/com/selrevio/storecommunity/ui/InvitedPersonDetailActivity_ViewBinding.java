/*
 * Looks up the ten views of InvitedPersonDetailActivity under a root view, assigns them to the
 * activity's fields, and sets those same fields back to null on unbind.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

/**
 * Binds the header views and the goods list of InvitedPersonDetailActivity. There are no click
 * bindings; list clicks go through the adapter.
 */
public class InvitedPersonDetailActivity_ViewBinding implements Unbinder {
  private InvitedPersonDetailActivity target;

  @UiThread
  public InvitedPersonDetailActivity_ViewBinding(InvitedPersonDetailActivity target) {
    // The decor view is used as the root, so the activity's layout must already be inflated when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitedPersonDetailActivity_ViewBinding(InvitedPersonDetailActivity target, View source) {
    // Keeps the activity so that unbind can clear the fields of the same instance.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // shows up in that error message.
    target.ivMember = Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", UleImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvInvitedName = Utils.findRequiredViewAsType(source, R.id.tv_invited_name, "field 'tvInvitedName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvStoreOrganization = Utils.findRequiredViewAsType(source, R.id.tv_store_organization, "field 'tvStoreOrganization'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvInvitedCommission = Utils.findRequiredViewAsType(source, R.id.tv_invited_commission, "field 'tvInvitedCommission'", TextView.class);
    target.tvInvitedUv = Utils.findRequiredViewAsType(source, R.id.tv_invited_uv, "field 'tvInvitedUv'", TextView.class);
    target.tvInvitedTop = Utils.findRequiredViewAsType(source, R.id.tv_invited_top, "field 'tvInvitedTop'", TextView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitedPersonDetailActivity target = this.target;
    // Calling unbind twice fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding holds no reference to the activity after
    // unbind.
    this.target = null;

    // Nulling the fields drops the activity's references to views of the old layout.
    target.ivMember = null;
    target.tvStoreName = null;
    target.tvInvitedName = null;
    target.tvPhone = null;
    target.tvStoreOrganization = null;
    target.tvOrderCount = null;
    target.tvInvitedCommission = null;
    target.tvInvitedUv = null;
    target.tvInvitedTop = null;
    target.rvCommonRecyclerView = null;
  }
}
