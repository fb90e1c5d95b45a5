/*
 * Binds a BankCardBindActivity to the views of its layout. The constructor looks up each required
 * view by resource id and stores it in the activity's fields. It also attaches debounced click
 * listeners to three of those views, each forwarding to the activity's onViewClicked. This class
 * keeps its own references to those three clickable views so unbind can detach their listeners
 * later. unbind nulls every view field on the activity, and it can only succeed once, since a
 * second call throws.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;
import com.selrevio.storecommunity.widget.UiCheckBox;

public class BankCardBindActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value here is what marks the
   * bindings as already cleared.
   */
  private BankCardBindActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity field holds the cast TextView,
   * while this one holds the plain View.
   */
  private View tvBindBankCardNextView;

  private View tvSendCodeView;

  private View tvBindBankCardView;

  @UiThread
  public BankCardBindActivity_ViewBinding(BankCardBindActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs, otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardBindActivity_ViewBinding(final BankCardBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.tvBankCardHint = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_hint, "field 'tvBankCardHint'", TextView.class);
    target.tvBankCardNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no_title, "field 'tvBankCardNoTitle'", TextView.class);
    target.etBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'etBankCardNo'", AddClearButtonEditText.class);
    target.tvBankCardUserNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_user_name_title, "field 'tvBankCardUserNameTitle'", TextView.class);
    target.etBankCardUserName = Utils.findRequiredViewAsType(source, R.id.et_bank_card_user_name, "field 'etBankCardUserName'", AddClearButtonEditText.class);
    // Found as a plain View first so the same reference can be cast into the field, saved for
    // unbind and given a listener; the description names both the field and the method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.tv_bind_bank_card_next, "field 'tvBindBankCardNext' and method 'onViewClicked'");
    target.tvBindBankCardNext = Utils.castView(view, R.id.tv_bind_bank_card_next, "field 'tvBindBankCardNext'", TextView.class);
    tvBindBankCardNextView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share onViewClicked, so it must tell them apart from v, for
        // example by its id.
        target.onViewClicked(v);
      }
    });
    target.clBankCardNext = Utils.findRequiredViewAsType(source, R.id.cl_bank_card_next, "field 'clBankCardNext'", ConstraintLayout.class);
    target.tvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'tvBankCardNo'", TextView.class);
    target.tvBankCardUserName = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_user_name, "field 'tvBankCardUserName'", TextView.class);
    target.tvUserIdNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_id_no_title, "field 'tvUserIdNoTitle'", TextView.class);
    target.etUserIdNo = Utils.findRequiredViewAsType(source, R.id.et_user_id_no, "field 'etUserIdNo'", AddClearButtonEditText.class);
    target.tvBankCardPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_phone_title, "field 'tvBankCardPhoneTitle'", TextView.class);
    target.etBankCardPhone = Utils.findRequiredViewAsType(source, R.id.et_bank_card_phone, "field 'etBankCardPhone'", AddClearButtonEditText.class);
    target.tvBankCardCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_code_title, "field 'tvBankCardCodeTitle'", TextView.class);
    target.etBankCardCode = Utils.findRequiredViewAsType(source, R.id.et_bank_card_code, "field 'etBankCardCode'", AddClearButtonEditText.class);
    // Same pattern as the next button: the field gets the cast TextView, and the raw view is saved
    // and given a debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbBindPostCardRuleRule = Utils.findRequiredViewAsType(source, R.id.cb_bind_post_card_rule_rule, "field 'cbBindPostCardRuleRule'", UiCheckBox.class);
    target.tvBindPostCardRule = Utils.findRequiredViewAsType(source, R.id.tv_bind_post_card_rule, "field 'tvBindPostCardRule'", TextView.class);
    target.llBindPostCardRule = Utils.findRequiredViewAsType(source, R.id.ll_bind_post_card_rule, "field 'llBindPostCardRule'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_bank_card, "field 'tvBindBankCard' and method 'onViewClicked'");
    target.tvBindBankCard = Utils.castView(view, R.id.tv_bind_bank_card, "field 'tvBindBankCard'", TextView.class);
    tvBindBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clBankCard = Utils.findRequiredViewAsType(source, R.id.cl_bank_card, "field 'clBankCard'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardBindActivity target = this.target;
    // Reading target into a local and clearing the field before the nulling makes any later unbind
    // call hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankCardHint = null;
    target.tvBankCardNoTitle = null;
    target.etBankCardNo = null;
    target.tvBankCardUserNameTitle = null;
    target.etBankCardUserName = null;
    target.tvBindBankCardNext = null;
    target.clBankCardNext = null;
    target.tvBankCardNo = null;
    target.tvBankCardUserName = null;
    target.tvUserIdNoTitle = null;
    target.etUserIdNo = null;
    target.tvBankCardPhoneTitle = null;
    target.etBankCardPhone = null;
    target.tvBankCardCodeTitle = null;
    target.etBankCardCode = null;
    target.tvSendCode = null;
    target.cbBindPostCardRuleRule = null;
    target.tvBindPostCardRule = null;
    target.llBindPostCardRule = null;
    target.tvBindBankCard = null;
    target.clBankCard = null;

    // Clearing the listeners drops the anonymous listeners' hold on the activity, so these views
    // no longer keep it reachable through them.
    tvBindBankCardNextView.setOnClickListener(null);
    tvBindBankCardNextView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvBindBankCardView.setOnClickListener(null);
    tvBindBankCardView = null;
  }
}
