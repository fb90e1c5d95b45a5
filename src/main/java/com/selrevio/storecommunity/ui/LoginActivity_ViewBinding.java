/*
 * Binds LoginActivity's annotated fields to views found under a source view, and routes clicks on
 * six ids to onViewClicked through debouncing listeners. The constructor fills 13 activity fields
 * and keeps its own references to the six clickable views. unbind later nulls those 13 fields and
 * removes the six listeners, and it can succeed only once because target doubles as the bound or
 * cleared marker.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings are already cleared.
   */
  private LoginActivity target;

  /**
   * This and the next five fields exist so unbind can remove each click listener. tvProtocolView
   * has no matching field in the activity.
   */
  private View tvCodeLoginView;

  private View tvPasswordLoginView;

  private View tvGetLoginVerificationCodeView;

  private View tvForgetPasswordView;

  private View tvLoginView;

  private View tvProtocolView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the search root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found first and then cast. The lookup
    // fails if the id is missing, the cast fails if the view is not a TextView, and the text names
    // the field and method for the error.
    view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'tvCodeLogin' and method 'onViewClicked'");
    target.tvCodeLogin = Utils.castView(view, R.id.tv_code_login, "field 'tvCodeLogin'", TextView.class);
    tvCodeLoginView = view;
    // The debouncing listener filters rapid repeat clicks before doClick passes the view to
    // onViewClicked, which also runs its own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "field 'tvPasswordLogin' and method 'onViewClicked'");
    target.tvPasswordLogin = Utils.castView(view, R.id.tv_password_login, "field 'tvPasswordLogin'", TextView.class);
    tvPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", AddClearButtonEditText.class);
    target.etLoginVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_login_verification_code, "field 'etLoginVerificationCode'", AddClearButtonEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_login_verification_code, "field 'tvGetLoginVerificationCode' and method 'onViewClicked'");
    target.tvGetLoginVerificationCode = Utils.castView(view, R.id.tv_get_login_verification_code, "field 'tvGetLoginVerificationCode'", TextView.class);
    tvGetLoginVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_get_verification_code, "field 'llGetVerificationCode'", LinearLayout.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", AddClearButtonEditText.class);
    target.cbLoginPassword = Utils.findRequiredViewAsType(source, R.id.cb_login_password, "field 'cbLoginPassword'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLoginPassword = Utils.findRequiredViewAsType(source, R.id.rl_login_password, "field 'rlLoginPassword'", RelativeLayout.class);
    target.llForgetPassword = Utils.findRequiredViewAsType(source, R.id.ll_forget_password, "field 'llForgetPassword'", LinearLayout.class);
    target.cbReadOrAccept = Utils.findRequiredViewAsType(source, R.id.cb_read_or_accept, "field 'cbReadOrAccept'", CheckBox.class);
    // tv_protocol is bound only for its click, so only its listener is kept and no activity field
    // receives it.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the rest of the method clear the activity's fields after this.target has
    // been nulled.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling here, before the clearing below, makes any second call fail the check above.
    this.target = null;

    // Clearing all 13 fields leaves the activity holding no references into the view tree after
    // unbind.
    target.tvCodeLogin = null;
    target.tvPasswordLogin = null;
    target.etLoginPhone = null;
    target.etLoginVerificationCode = null;
    target.tvGetLoginVerificationCode = null;
    target.llGetVerificationCode = null;
    target.etLoginPassword = null;
    target.cbLoginPassword = null;
    target.tvForgetPassword = null;
    target.tvLogin = null;
    target.rlLoginPassword = null;
    target.llForgetPassword = null;
    target.cbReadOrAccept = null;

    // Each anonymous listener refers to the activity, so it is removed from its view before the
    // reference is dropped.
    tvCodeLoginView.setOnClickListener(null);
    tvCodeLoginView = null;
    tvPasswordLoginView.setOnClickListener(null);
    tvPasswordLoginView = null;
    tvGetLoginVerificationCodeView.setOnClickListener(null);
    tvGetLoginVerificationCodeView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
