/*
 * Looks up RegisterActivity's phone and code inputs, its code-request and open-store buttons and
 * its agreement checkbox by id, and stores them in the activity's fields. It also routes clicks on
 * three views to onViewClicked. unbind nulls the fields and detaches the listeners; it can run
 * only once.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, and that marks the bindings as cleared.
   */
  private RegisterActivity target;

  /**
   * These hold the three clickable views only so that unbind can remove their listeners.
   */
  private View view2131297315;

  private View view2131297461;

  private View view2131297518;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Views are looked up from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", AddClearButtonEditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", AddClearButtonEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_register_verification_code, "field 'tvGetRegisterVerificationCode' and method 'onViewClicked'");
    target.tvGetRegisterVerificationCode = Utils.castView(view, R.id.tv_get_register_verification_code, "field 'tvGetRegisterVerificationCode'", TextView.class);
    view2131297315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbReadOrAccept = Utils.findRequiredViewAsType(source, R.id.cb_read_or_accept, "field 'cbReadOrAccept'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_open_store_now, "field 'tvOpenStoreNow' and method 'onViewClicked'");
    target.tvOpenStoreNow = Utils.castView(view, R.id.tv_open_store_now, "field 'tvOpenStoreNow'", TextView.class);
    view2131297461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_protocol has no field in the activity. Only its click listener is set, and the view is
    // kept here just for unbind.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    view2131297518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserPhone = null;
    target.etVerificationCode = null;
    target.tvGetRegisterVerificationCode = null;
    target.cbReadOrAccept = null;
    target.tvOpenStoreNow = null;

    // Clearing the listeners stops these views from calling into the activity after it is unbound.
    view2131297315.setOnClickListener(null);
    view2131297315 = null;
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
    view2131297518.setOnClickListener(null);
    view2131297518 = null;
  }
}
