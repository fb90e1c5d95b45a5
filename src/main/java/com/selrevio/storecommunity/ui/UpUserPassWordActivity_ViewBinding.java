/*
 * Binds UpUserPassWordActivity's view fields to the views with matching ids under a root view. It
 * sends clicks from the get-code and submit views to the activity's onViewClicked. unbind reverses
 * this. Each required view is looked up by id and cast to the field's type, and a missing or
 * wrongly typed view fails at once with the field description. The two clickable views are also
 * kept in this object's own fields, so unbind can detach their listeners after the activity's
 * fields have been nulled.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class UpUserPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private UpUserPassWordActivity target;

  /**
   * Separate from target.tvGetVerificationCode because unbind nulls that field before it removes
   * this view's listener.
   */
  private View tvGetVerificationCodeView;

  private View tvConfirmSubmitView;

  @UiThread
  public UpUserPassWordActivity_ViewBinding(UpUserPassWordActivity target) {
    // Searches the whole window from the decor view, so the activity's layout must already be in
    // place or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpUserPassWordActivity_ViewBinding(final UpUserPassWordActivity target, View source) {
    this.target = target;

    View view;
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", AddClearButtonEditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", AddClearButtonEditText.class);
    // Looked up untyped first so the same View can be stored for unbinding, cast into the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    tvGetVerificationCodeView = view;
    // Both clickable views call the same onViewClicked, so the activity tells them apart by the
    // view passed in. The debouncing listener drops a second click that arrives before its posted
    // re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewUserPwd = Utils.findRequiredViewAsType(source, R.id.et_new_user_pwd, "field 'etNewUserPwd'", AddClearButtonEditText.class);
    target.etConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_pwd, "field 'etConfirmNewPwd'", AddClearButtonEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_submit, "field 'tvConfirmSubmit' and method 'onViewClicked'");
    target.tvConfirmSubmit = Utils.castView(view, R.id.tv_confirm_submit, "field 'tvConfirmSubmit'", TextView.class);
    tvConfirmSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUserPhone = Utils.findRequiredViewAsType(source, R.id.ll_user_phone, "field 'llUserPhone'", LinearLayout.class);
    target.ivNewPwd = Utils.findRequiredViewAsType(source, R.id.iv_new_pwd, "field 'ivNewPwd'", ImageView.class);
    target.ivConfirmPwd = Utils.findRequiredViewAsType(source, R.id.iv_confirm_pwd, "field 'ivConfirmPwd'", ImageView.class);
    target.tvPwdErrorToast = Utils.findRequiredViewAsType(source, R.id.tv_pwd_error_toast, "field 'tvPwdErrorToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpUserPassWordActivity target = this.target;
    // A second unbind throws instead of running silently, because target is already null after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserPhone = null;
    target.etVerificationCode = null;
    target.tvGetVerificationCode = null;
    target.etNewUserPwd = null;
    target.etConfirmNewPwd = null;
    target.tvConfirmSubmit = null;
    target.llUserPhone = null;
    target.ivNewPwd = null;
    target.ivConfirmPwd = null;
    target.tvPwdErrorToast = null;

    // Listeners are removed through the views this object kept, since the activity's fields were
    // cleared above.
    tvGetVerificationCodeView.setOnClickListener(null);
    tvGetVerificationCodeView = null;
    tvConfirmSubmitView.setOnClickListener(null);
    tvConfirmSubmitView = null;
  }
}
