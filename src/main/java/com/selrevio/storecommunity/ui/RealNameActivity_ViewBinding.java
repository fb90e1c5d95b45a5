/*
 * Binds the real-name screen's layout views onto the fields of RealNameActivity and sends clicks
 * from three of them to target.onViewClicked. The one-argument constructor searches the whole
 * window, so it must run after the activity's content view is set. The two-argument constructor
 * does every lookup at once, and a missing view stops the binding with an error. unbind reverses
 * this exactly once: it nulls every bound field, then detaches the three listeners.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.DrawableTextView;

/**
 * 实名信息
 */
public class RealNameActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null here marks the binding as already cleared.
   */
  private RealNameActivity target;

  /**
   * These three views are kept only so unbind can take their click listeners off after the
   * activity's fields are nulled.
   */
  private View rightImgRealNameClick;
  private View getVerificationCodeClick;
  private View btnRealNameClick;

  /**
   * Uses the window's decor view as the search root, so the layout has to be attached before this
   * runs or the required lookups fail.
   */
  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    // Reused for each of the three clickable views: it is looked up once, cast into the field,
    // kept for unbind, then given a listener.
    View view;
    // Lines and spacers are bound as plain View with no type check; only the typed lookups verify
    // the class.
    target.viewRealNameUserNameLine = Utils.findRequiredView(source, R.id.view_real_name_user_name_line, "field 'viewRealNameUserNameLine'");
    target.ivRealNameUserName = Utils.findRequiredViewAsType(source, R.id.iv_real_name_user_name, "field 'ivRealNameUserName'", ImageView.class);
    target.tvRealNameUserName = Utils.findRequiredViewAsType(source, R.id.tv_real_name_user_name, "field 'tvRealNameUserName'", TextView.class);
    target.viewRealNameIdCardLine = Utils.findRequiredView(source, R.id.view_real_name_id_card_line, "field 'viewRealNameIdCardLine'");
    target.ivRealNameIdCard = Utils.findRequiredViewAsType(source, R.id.iv_real_name_id_card, "field 'ivRealNameIdCard'", ImageView.class);
    target.tvRealNameIdCard = Utils.findRequiredViewAsType(source, R.id.tv_real_name_id_card, "field 'tvRealNameIdCard'", TextView.class);
    target.viewRealNameUserPhoneLine = Utils.findRequiredView(source, R.id.view_real_name_user_phone_line, "field 'viewRealNameUserPhoneLine'");
    target.ivRealNameUserPhone = Utils.findRequiredViewAsType(source, R.id.iv_real_name_user_phone, "field 'ivRealNameUserPhone'", ImageView.class);
    target.tvRealNameUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_real_name_user_phone, "field 'tvRealNameUserPhone'", TextView.class);
    target.viewRealNameBankIconSpacing = Utils.findRequiredView(source, R.id.view_real_name_bank_icon_spacing, "field 'viewRealNameBankIconSpacing'");
    target.viewRealNameBankIconLine = Utils.findRequiredView(source, R.id.view_real_name_bank_icon_line, "field 'viewRealNameBankIconLine'");
    target.ivRealNameBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_real_name_bank_icon, "field 'ivRealNameBankIcon'", ImageView.class);
    target.ivRealNameBankName = Utils.findRequiredViewAsType(source, R.id.iv_real_name_bank_name, "field 'ivRealNameBankName'", TextView.class);
    target.tvRealNameBankCard = Utils.findRequiredViewAsType(source, R.id.tv_real_name_bank_card, "field 'tvRealNameBankCard'", TextView.class);
    target.clRealNameOk = Utils.findRequiredViewAsType(source, R.id.cl_real_name_ok, "field 'clRealNameOk'", ConstraintLayout.class);
    target.viewEditUserNameLine = Utils.findRequiredView(source, R.id.view_edit_user_name_line, "field 'viewEditUserNameLine'");
    target.ivEditUserName = Utils.findRequiredViewAsType(source, R.id.iv_edit_user_name, "field 'ivEditUserName'", ImageView.class);
    target.etEditUserName = Utils.findRequiredViewAsType(source, R.id.et_edit_user_name, "field 'etEditUserName'", EditText.class);
    target.viewEditIdCardLine = Utils.findRequiredView(source, R.id.view_edit_id_card_line, "field 'viewEditIdCardLine'");
    target.ivEditIdCard = Utils.findRequiredViewAsType(source, R.id.iv_edit_id_card, "field 'ivEditIdCard'", ImageView.class);
    target.etEditIdCard = Utils.findRequiredViewAsType(source, R.id.et_edit_id_card, "field 'etEditIdCard'", EditText.class);
    target.viewEditBankIconSpacing = Utils.findRequiredView(source, R.id.view_edit_bank_icon_spacing, "field 'viewEditBankIconSpacing'");
    target.viewEditBankIconLine = Utils.findRequiredView(source, R.id.view_edit_bank_icon_line, "field 'viewEditBankIconLine'");
    target.ivEditBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_edit_bank_icon, "field 'ivEditBankIcon'", ImageView.class);
    target.ivEditBankName = Utils.findRequiredViewAsType(source, R.id.iv_edit_bank_name, "field 'ivEditBankName'", TextView.class);
    target.etEditBankCard = Utils.findRequiredViewAsType(source, R.id.et_edit_bank_card, "field 'etEditBankCard'", EditText.class);
    // The description names both the field and the click method, so a missing view reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.tv_right_img_real_name, "field 'tvRightImgRealName' and method 'onViewClicked'");
    // castView checks the already-found view against DrawableTextView instead of looking it up a
    // second time.
    target.tvRightImgRealName = Utils.castView(view, R.id.tv_right_img_real_name, "field 'tvRightImgRealName'", DrawableTextView.class);
    rightImgRealNameClick = view;
    // DebouncingOnClickListener drops rapid repeat clicks; all three listeners pass the clicked
    // view to onViewClicked, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewEditPhoneSpacing = Utils.findRequiredView(source, R.id.view_edit_phone_spacing, "field 'viewEditPhoneSpacing'");
    target.viewEditPhoneLine = Utils.findRequiredView(source, R.id.view_edit_phone_line, "field 'viewEditPhoneLine'");
    target.ivRealNamePhone = Utils.findRequiredViewAsType(source, R.id.iv_real_name_phone, "field 'ivRealNamePhone'", ImageView.class);
    target.etRealNamePhone = Utils.findRequiredViewAsType(source, R.id.et_real_name_phone, "field 'etRealNamePhone'", EditText.class);
    target.viewGetVerificationCodeLine = Utils.findRequiredView(source, R.id.view_get_verification_code_line, "field 'viewGetVerificationCodeLine'");
    // Same pattern as the right-hand image: one lookup serves both the field and the click wiring.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
    target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    getVerificationCodeClick = view;
    // Forwards to the same onViewClicked handler as the other two clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewEditCodeLine = Utils.findRequiredView(source, R.id.view_edit_code_line, "field 'viewEditCodeLine'");
    target.ivRealNameCode = Utils.findRequiredViewAsType(source, R.id.iv_real_name_code, "field 'ivRealNameCode'", ImageView.class);
    target.etRealNameCode = Utils.findRequiredViewAsType(source, R.id.et_real_name_code, "field 'etRealNameCode'", EditText.class);
    target.tvRealHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_real_hint_title, "field 'tvRealHintTitle'", TextView.class);
    target.tvRealHintContent = Utils.findRequiredViewAsType(source, R.id.tv_real_hint_content, "field 'tvRealHintContent'", TextView.class);
    target.bgRealNameOk = Utils.findRequiredView(source, R.id.bg_real_name_ok, "field 'bgRealNameOk'");
    // The submit view follows the same pattern and is kept in btnRealNameClick for unbind.
    view = Utils.findRequiredView(source, R.id.btn_real_name, "field 'btnRealName' and method 'onViewClicked'");
    target.btnRealName = Utils.castView(view, R.id.btn_real_name, "field 'btnRealName'", TextView.class);
    btnRealNameClick = view;
    // A debounced click on this view also reaches onViewClicked with the view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRealNameEdited = Utils.findRequiredViewAsType(source, R.id.rl_real_name_edited, "field 'rlRealNameEdited'", ConstraintLayout.class);
    target.svRealNameEdit = Utils.findRequiredViewAsType(source, R.id.sv_real_name_edit, "field 'svRealNameEdit'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local first, because the field is cleared before the activity's
    // view fields are nulled.
    RealNameActivity target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the views, so the activity does not
    // keep them after unbind.
    target.viewRealNameUserNameLine = null;
    target.ivRealNameUserName = null;
    target.tvRealNameUserName = null;
    target.viewRealNameIdCardLine = null;
    target.ivRealNameIdCard = null;
    target.tvRealNameIdCard = null;
    target.viewRealNameUserPhoneLine = null;
    target.ivRealNameUserPhone = null;
    target.tvRealNameUserPhone = null;
    target.viewRealNameBankIconSpacing = null;
    target.viewRealNameBankIconLine = null;
    target.ivRealNameBankIcon = null;
    target.ivRealNameBankName = null;
    target.tvRealNameBankCard = null;
    target.clRealNameOk = null;
    target.viewEditUserNameLine = null;
    target.ivEditUserName = null;
    target.etEditUserName = null;
    target.viewEditIdCardLine = null;
    target.ivEditIdCard = null;
    target.etEditIdCard = null;
    target.viewEditBankIconSpacing = null;
    target.viewEditBankIconLine = null;
    target.ivEditBankIcon = null;
    target.ivEditBankName = null;
    target.etEditBankCard = null;
    target.tvRightImgRealName = null;
    target.viewEditPhoneSpacing = null;
    target.viewEditPhoneLine = null;
    target.ivRealNamePhone = null;
    target.etRealNamePhone = null;
    target.viewGetVerificationCodeLine = null;
    target.tvGetVerificationCode = null;
    target.viewEditCodeLine = null;
    target.ivRealNameCode = null;
    target.etRealNameCode = null;
    target.tvRealHintTitle = null;
    target.tvRealHintContent = null;
    target.bgRealNameOk = null;
    target.btnRealName = null;
    target.rlRealNameEdited = null;
    target.svRealNameEdit = null;

    // Removing the listeners means late clicks can no longer call onViewClicked on a target whose
    // fields are now null.
    rightImgRealNameClick.setOnClickListener(null);
    rightImgRealNameClick = null;
    getVerificationCodeClick.setOnClickListener(null);
    getVerificationCodeClick = null;
    btnRealNameClick.setOnClickListener(null);
    btnRealNameClick = null;
  }
}
