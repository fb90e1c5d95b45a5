/*
 * Binds the nine views of IncomeBalanceDetailActivity's layout to its fields and clears them
 * again. The constructor looks up each id under a root view and stores it, failing if any view is
 * missing or of another type. unbind nulls the fields and may be called only once. No click
 * listeners are set, so the binding keeps no view references besides the target.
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

public class IncomeBalanceDetailActivity_ViewBinding implements Unbinder {
    private IncomeBalanceDetailActivity target;

    @UiThread
    public IncomeBalanceDetailActivity_ViewBinding(IncomeBalanceDetailActivity target) {
        // Searches from the decor view, so the activity's content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IncomeBalanceDetailActivity_ViewBinding(IncomeBalanceDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class; the
        // string names the field in that error.
        target.ivLift = Utils.findRequiredViewAsType(source, R.id.iv_lift, "field 'ivLift'", UleImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'tvMoneyUnit'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTurnoverNumber = Utils.findRequiredViewAsType(source, R.id.tv_turnover_number, "field 'tvTurnoverNumber'", TextView.class);
        target.tvPayTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_title, "field 'tvPayTimeTitle'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        target.tvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'tvRemarkTitle'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        IncomeBalanceDetailActivity target = this.target;
        // A null target marks a binding already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding these views after unbinding.
        target.ivLift = null;
        target.tvTitle = null;
        target.tvMoneyUnit = null;
        target.tvMoney = null;
        target.tvTurnoverNumber = null;
        target.tvPayTimeTitle = null;
        target.tvPayTime = null;
        target.tvRemarkTitle = null;
        target.tvRemark = null;
    }
}
