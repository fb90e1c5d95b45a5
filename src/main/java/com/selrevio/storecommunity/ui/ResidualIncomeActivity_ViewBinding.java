/*
 * Binds the views of a ResidualIncomeActivity layout into the activity's fields and sends clicks
 * from six of those views to the activity's single onViewClicked method. The constructor looks up
 * each view under a root view, casts it where a field needs it, and attaches a ButterKnife
 * DebouncingOnClickListener. It keeps its own references to the clickable views so that unbind can
 * later detach their listeners. Each binding is meant to be built once and unbound once, because a
 * second unbind throws.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.risenumber.RiseNumberTextView;

public class ResidualIncomeActivity_ViewBinding implements Unbinder {
    private ResidualIncomeActivity target;
    /**
     * These six views carry click listeners; they are kept here only so unbind can detach those
     * listeners, since two of them have no field on the activity.
     */
    private View tvDonationCashView;
    private View tvWithdrawCashView;
    private View tvExplainView;
    private View llIncomeTransactionView;
    private View llPresentRecordView;
    private View llPaymentsBalanceView;

    @UiThread
    public ResidualIncomeActivity_ViewBinding(ResidualIncomeActivity residualIncomeActivity) {
        this(residualIncomeActivity, residualIncomeActivity.getWindow().getDecorView());
    }

    @UiThread
    public ResidualIncomeActivity_ViewBinding(final ResidualIncomeActivity target, View view) {
        this.target = target;
        // Looks up the id and casts it to the given class; a missing id or a wrong type throws,
        // and the quoted description names the field in that error.
        target.tvResidualTitle = Utils.findRequiredViewAsType(view, R.id.tv_residual_title, "field 'tvResidualTitle'", RiseNumberTextView.class);
        target.tvAvailableIncome = Utils.findRequiredViewAsType(view, R.id.tv_available_income, "field 'tvAvailableIncome'", RiseNumberTextView.class);
        target.llCommissionMoney = Utils.findRequiredViewAsType(view, R.id.ll_commission_money, "field 'llCommissionMoney'", LinearLayout.class);
        // A view that is both a field and a click source is first found as a plain View, then
        // cast, so the same instance receives the field, the listener and the stored reference.
        View view2 = Utils.findRequiredView(view, R.id.tv_donation_cash, "field 'tvDonationCash' and method 'onViewClicked'");
        target.tvDonationCash = Utils.castView(view2, R.id.tv_donation_cash, "field 'tvDonationCash'", TextView.class);
        tvDonationCashView = view2;
        // Every listener forwards to the same target method, so onViewClicked must tell the
        // sources apart by the clicked view's id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.tv_withdraw_cash, "field 'tvWithdrawCash' and method 'onViewClicked'");
        target.tvWithdrawCash = Utils.castView(view3, R.id.tv_withdraw_cash, "field 'tvWithdrawCash'", TextView.class);
        tvWithdrawCashView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // These two views are bound only as fields, with no listener, so no View reference is
        // stored for them and unbind only clears the activity's field.
        target.tvIncomeIncomeTransaction = Utils.findRequiredViewAsType(view, R.id.tv_income_income_transaction, "field 'tvIncomeIncomeTransaction'", DrawableTextView.class);
        target.tvRecordTitle = Utils.findRequiredViewAsType(view, R.id.tv_record_title, "field 'tvRecordTitle'", DrawableTextView.class);
        View view4 = Utils.findRequiredView(view, R.id.tv_explain, "field 'tvExplain' and method 'onViewClicked'");
        target.tvExplain = Utils.castView(view4, R.id.tv_explain, "field 'tvExplain'", DrawableTextView.class);
        tvExplainView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // This layout only gets a click handler and has no field on the activity, so the stored
        // View is its only reference here.
        View view5 = Utils.findRequiredView(view, R.id.ll_income_transaction, "method 'onViewClicked'");
        llIncomeTransactionView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.ll_present_record, "method 'onViewClicked'");
        llPresentRecordView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.ll_payments_balance, "method 'onViewClicked'");
        llPaymentsBalanceView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first so its fields can still be cleared after the
        // binding's own reference is set to null.
        ResidualIncomeActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvResidualTitle = null;
        target.tvAvailableIncome = null;
        target.llCommissionMoney = null;
        target.tvDonationCash = null;
        target.tvWithdrawCash = null;
        target.tvIncomeIncomeTransaction = null;
        target.tvRecordTitle = null;
        target.tvExplain = null;
        // Removing each listener drops the anonymous listener's reference to the target, so the
        // views no longer keep the activity reachable.
        this.tvDonationCashView.setOnClickListener(null);
        this.tvDonationCashView = null;
        this.tvWithdrawCashView.setOnClickListener(null);
        this.tvWithdrawCashView = null;
        this.tvExplainView.setOnClickListener(null);
        this.tvExplainView = null;
        this.llIncomeTransactionView.setOnClickListener(null);
        this.llIncomeTransactionView = null;
        this.llPresentRecordView.setOnClickListener(null);
        this.llPresentRecordView = null;
        this.llPaymentsBalanceView.setOnClickListener(null);
        this.llPaymentsBalanceView = null;
    }
}
