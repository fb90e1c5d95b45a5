/*
 * Connects a WithdrawActivity to its layout by looking up each required view by id, casting it,
 * and storing it in the activity's matching field. Three of those views (the post-bank row, the
 * confirm-apply button and the withdraw-record row) also get click listeners that all forward to
 * the activity's single onViewClicked handler. The raw references to those three views are kept so
 * that unbind() can detach their listeners. Construct the binding once, after the layout exists.
 * Call unbind() exactly once: a second call throws.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Holds the same view as target.llWithdrawPostBank, but untyped, so that unbind() can clear its
   * listener after the activity field has been nulled.
   */
  private View llWithdrawPostBankView;

  private View tvConfirmApplyView;

  private View llWithdrawRecordView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set;
    // otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name appears only in that error message.
    target.tvWithdrawPostcard = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_postcard, "field 'tvWithdrawPostcard'", TextView.class);
    View view;
    // The shared local `view` lets each clickable view be found once, then cast for the field,
    // kept for unbinding, and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_withdraw_post_bank, "field 'llWithdrawPostBank' and method 'onViewClicked'");
    target.llWithdrawPostBank = Utils.castView(view, R.id.ll_withdraw_post_bank, "field 'llWithdrawPostBank'", LinearLayout.class);
    llWithdrawPostBankView = view;
    // DebouncingOnClickListener drops a rapid repeat click before calling doClick, so the handler
    // is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same method, which must tell them apart by the id of
        // the view it is passed.
        target.onViewClicked(p0);
      }
    });
    target.tvCanWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_can_withdraw, "field 'tvCanWithdraw'", TextView.class);
    target.etWantWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.et_want_withdraw_money, "field 'etWantWithdrawMoney'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_apply, "field 'tvConfirmApply' and method 'onViewClicked'");
    target.tvConfirmApply = Utils.castView(view, R.id.tv_confirm_apply, "field 'tvConfirmApply'", TextView.class);
    tvConfirmApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'tvDescTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_withdraw_record, "field 'llWithdrawRecord' and method 'onViewClicked'");
    target.llWithdrawRecord = Utils.castView(view, R.id.ll_withdraw_record, "field 'llWithdrawRecord'", LinearLayout.class);
    llWithdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomHistory = Utils.findRequiredViewAsType(source, R.id.ll_bottom_history, "field 'llBottomHistory'", LinearLayout.class);
    target.llWithdraw = Utils.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
    target.llShowApply = Utils.findRequiredViewAsType(source, R.id.ll_show_apply, "field 'llShowApply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the remaining lines can still
    // clear the activity's fields.
    WithdrawActivity target = this.target;
    // unbind() works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no view references after unbinding.
    target.tvWithdrawPostcard = null;
    target.llWithdrawPostBank = null;
    target.tvCanWithdraw = null;
    target.etWantWithdrawMoney = null;
    target.tvConfirmApply = null;
    target.llContent = null;
    target.tvDescTitle = null;
    target.tvDesc = null;
    target.tvBankName = null;
    target.tvCardNo = null;
    target.tvApplyTime = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvStatus = null;
    target.llWithdrawRecord = null;
    target.llBottomHistory = null;
    target.llWithdraw = null;
    target.llShowApply = null;

    // The anonymous listeners capture the activity, so they are removed from the views before
    // those references are dropped.
    llWithdrawPostBankView.setOnClickListener(null);
    llWithdrawPostBankView = null;
    tvConfirmApplyView.setOnClickListener(null);
    tvConfirmApplyView = null;
    llWithdrawRecordView.setOnClickListener(null);
    llWithdrawRecordView = null;
  }
}
