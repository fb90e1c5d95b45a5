/*
 * Binds RegisterStoreActivity's fields to views in its layout and sends taps on six of those views
 * to the activity's one onViewClicked(View) handler. The constructor looks up each required view
 * by id, casts it to the field's type and assigns it to the activity. For each clickable view it
 * also keeps the view in a view7f... field and attaches a DebouncingOnClickListener. unbind()
 * reverses this: it clears the activity's fields, removes the listeners through the kept views,
 * and may be called only once.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.SwitchButton;

public class RegisterStoreActivity_ViewBinding implements Unbinder{
  private RegisterStoreActivity target;

  /**
   * Each view7f... field holds one view that got a click listener, so unbind() can detach that
   * listener later. The constructor sets these fields and unbind() sets them back to null.
   */
  private View view7f0913af;

  private View view7f0911ae;

  private View view7f0911b9;

  private View view7f0911bc;

  private View view7f090190;

  private View view7f0913a8;

  @UiThread
  public RegisterStoreActivity_ViewBinding(RegisterStoreActivity target) {
    // Binds against the window's decor view, so the activity's whole view tree is searched. The
    // content view must already be set, because each required lookup throws when its id is not
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStoreActivity_ViewBinding(final RegisterStoreActivity target, View source) {
    this.target = target;

    // The clickable views are first found untyped into this reused local. That lets the same
    // instance be cast into the activity field, stored in a view7f... field and given a listener.
    View view;
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", AddClearButtonEditText.class);
    target.tvStoreRealNameTips = Utils.findRequiredViewAsType(source, R.id.tv_store_real_name_tips, "field 'tvStoreRealNameTips'", TextView.class);
    target.etStoreRealName = Utils.findRequiredViewAsType(source, R.id.et_store_real_name, "field 'etStoreRealName'", AddClearButtonEditText.class);
    target.tvStorePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'tvStorePhone'", TextView.class);
    // The description names both the field and the handler method, so a missing-view error reports
    // both.
    view = Utils.findRequiredView(source, R.id.tv_store_hint, "field 'tvStoreHint' and method 'onViewClicked'");
    target.tvStoreHint = Utils.castView(view, R.id.tv_store_hint, "field 'tvStoreHint'", TextView.class);
    view7f0913af = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap reaches onViewClicked only once. The handler tells the six views
    // apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchButton.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    target.tvStoreCompanyTips = Utils.findRequiredViewAsType(source, R.id.tv_store_company_tips, "field 'tvStoreCompanyTips'", TextView.class);
    target.tvStoreCompany = Utils.findRequiredViewAsType(source, R.id.tv_store_company, "field 'tvStoreCompany'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_store_company, "field 'llStoreCompany' and method 'onViewClicked'");
    target.llStoreCompany = Utils.castView(view, R.id.ll_store_company, "field 'llStoreCompany'", LinearLayout.class);
    view7f0911ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStoreOrganizationTips = Utils.findRequiredViewAsType(source, R.id.tv_store_organization_tips, "field 'tvStoreOrganizationTips'", TextView.class);
    target.tvStoreOrganization = Utils.findRequiredViewAsType(source, R.id.tv_store_organization, "field 'tvStoreOrganization'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_store_organization, "field 'llStoreOrganization' and method 'onViewClicked'");
    target.llStoreOrganization = Utils.castView(view, R.id.ll_store_organization, "field 'llStoreOrganization'", LinearLayout.class);
    view7f0911b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_enterprise, "field 'llStoreEnterprise' and method 'onViewClicked'");
    target.llStoreEnterprise = Utils.castView(view, R.id.ll_store_enterprise, "field 'llStoreEnterprise'", LinearLayout.class);
    view7f0911bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbReadOrAccept = Utils.findRequiredViewAsType(source, R.id.cb_read_or_accept, "field 'cbReadOrAccept'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_go_protocol, "field 'tvGoProtocol' and method 'onViewClicked'");
    target.tvGoProtocol = Utils.castView(view, R.id.tv_go_protocol, "field 'tvGoProtocol'", TextView.class);
    view7f0913a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_commit, "field 'tvStoreCommit' and method 'onViewClicked'");
    target.tvStoreCommit = Utils.castView(view, R.id.tv_store_commit, "field 'tvStoreCommit'", TextView.class);
    view7f090190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The target is read into a local and checked before anything is cleared. A second call finds it
   * null and throws IllegalStateException. Setting this.target to null first means a re-entrant
   * call also fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterStoreActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every bound field drops the activity's references to its views after unbinding.
    target.etStoreName = null;
    target.tvStoreRealNameTips = null;
    target.etStoreRealName = null;
    target.tvStorePhone = null;
    target.tvStoreHint = null;
    target.sbSwitch = null;
    target.llSwitch = null;
    target.tvStoreCompanyTips = null;
    target.tvStoreCompany = null;
    target.llStoreCompany = null;
    target.tvStoreOrganizationTips = null;
    target.tvStoreOrganization = null;
    target.llStoreOrganization = null;
    target.llStoreEnterprise = null;
    target.cbReadOrAccept = null;
    target.tvGoProtocol = null;
    target.tvStoreCommit = null;

    // Listeners are removed through the stored views, because the activity fields were nulled just
    // above. After this, none of the six views keeps an anonymous listener that reaches the
    // activity.
    view7f0913af.setOnClickListener(null);
    view7f0913af = null;
    view7f0911ae.setOnClickListener(null);
    view7f0911ae = null;
    view7f0911b9.setOnClickListener(null);
    view7f0911b9 = null;
    view7f0911bc.setOnClickListener(null);
    view7f0911bc = null;
    view7f0913a8.setOnClickListener(null);
    view7f0913a8 = null;
    view7f090190.setOnClickListener(null);
    view7f090190 = null;
  }
}
