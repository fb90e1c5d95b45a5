/*
 * Binds BountyDetailActivity's nine view fields to views in its layout and sets them back to null
 * on unbind, under ButterKnife's Unbinder contract.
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

public class BountyDetailActivity_ViewBinding implements Unbinder {
  private BountyDetailActivity target;

  @UiThread
  public BountyDetailActivity_ViewBinding(BountyDetailActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // inflated activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BountyDetailActivity_ViewBinding(BountyDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type. The layout ids and the field types must therefore stay in step.
    target.ivStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_status_icon, "field 'ivStatusIcon'", UleImageView.class);
    target.tvStatusText = Utils.findRequiredViewAsType(source, R.id.tv_status_text, "field 'tvStatusText'", TextView.class);
    target.tvTransMoneyRmb = Utils.findRequiredViewAsType(source, R.id.tv_trans_money_rmb, "field 'tvTransMoneyRmb'", TextView.class);
    target.tvTransMoney = Utils.findRequiredViewAsType(source, R.id.tv_trans_money, "field 'tvTransMoney'", TextView.class);
    target.tvTransId = Utils.findRequiredViewAsType(source, R.id.tv_trans_id, "field 'tvTransId'", TextView.class);
    target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tvTimeType'", TextView.class);
    target.tvTransTime = Utils.findRequiredViewAsType(source, R.id.tv_trans_time, "field 'tvTransTime'", TextView.class);
    target.tvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'tvRemarkTitle'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BountyDetailActivity target = this.target;
    // A second unbind is an error rather than a no-op, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer references its views, so setView must not run
    // after unbind.
    target.ivStatusIcon = null;
    target.tvStatusText = null;
    target.tvTransMoneyRmb = null;
    target.tvTransMoney = null;
    target.tvTransId = null;
    target.tvTimeType = null;
    target.tvTransTime = null;
    target.tvRemarkTitle = null;
    target.tvRemark = null;
  }
}
