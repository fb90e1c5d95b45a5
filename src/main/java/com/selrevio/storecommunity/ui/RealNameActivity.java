/*
 * Real-name verification screen that shows either the stored verification result or an edit form
 * for name, ID number, bank card, phone and verification code. updateViews uses a model passed in
 * the intent, or asks the presenter for one. setRealNameInfo then picks the result layout or the
 * form and writes a per-phone "IsRealName" flag to shared preferences, which logCur, logCti and
 * the success dialog read. The form first requests a code and then submits through the presenter,
 * and each step is gated by its own input check. The bank card can be typed or picked in
 * BankCardActivity. The public methods setRealNameHint, setRealNameCode and setRealNameOk fill the
 * hint texts, start the resend countdown and show the success dialog.
 */
package com.selrevio.storecommunity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.BankCardModel;
import com.selrevio.storecommunity.model.IndexFeaturedGetModel;
import com.selrevio.storecommunity.model.RealNameModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PRealNameImpl;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.TimeNewCount;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.DrawableTextView;

/**
 * 实名认证
 */
public class RealNameActivity extends BaseSwipeBackActivity<PRealNameImpl> {

    @BindView(R.id.tv_real_hint_title)
    TextView tvRealHintTitle;
    @BindView(R.id.tv_real_hint_content)
    TextView tvRealHintContent;
    @BindView(R.id.iv_real_name_user_name)
    ImageView ivRealNameUserName;
    @BindView(R.id.iv_edit_user_name)
    ImageView ivEditUserName;
    @BindView(R.id.et_edit_user_name)
    EditText etEditUserName;
    @BindView(R.id.tv_real_name_user_name)
    TextView tvRealNameUserName;
    @BindView(R.id.view_edit_user_name_line)
    View viewEditUserNameLine;
    @BindView(R.id.view_real_name_user_name_line)
    View viewRealNameUserNameLine;
    @BindView(R.id.view_real_name_user_phone_line)
    View viewRealNameUserPhoneLine;
    @BindView(R.id.iv_real_name_id_card)
    ImageView ivRealNameIdCard;
    @BindView(R.id.iv_edit_id_card)
    ImageView ivEditIdCard;
    @BindView(R.id.et_edit_id_card)
    EditText etEditIdCard;
    @BindView(R.id.tv_real_name_id_card)
    TextView tvRealNameIdCard;
    @BindView(R.id.view_edit_id_card_line)
    View viewEditIdCardLine;
    @BindView(R.id.view_edit_code_line)
    View viewEditCodeLine;
    @BindView(R.id.view_real_name_id_card_line)
    View viewRealNameIdCardLine;
    @BindView(R.id.iv_edit_bank_icon)
    ImageView ivEditBankIcon;
    @BindView(R.id.iv_edit_bank_name)
    TextView ivEditBankName;
    @BindView(R.id.view_edit_bank_icon_spacing)
    View viewEditBankIconSpacing;
    @BindView(R.id.view_edit_bank_icon_line)
    View viewEditBankIconLine;
    @BindView(R.id.et_edit_bank_card)
    EditText etEditBankCard;
    @BindView(R.id.iv_real_name_bank_icon)
    ImageView ivRealNameBankIcon;
    @BindView(R.id.iv_real_name_bank_name)
    TextView ivRealNameBankName;
    @BindView(R.id.view_real_name_bank_icon_spacing)
    View viewRealNameBankIconSpacing;
    @BindView(R.id.tv_real_name_bank_card)
    TextView tvRealNameBankCard;
    @BindView(R.id.view_real_name_bank_icon_line)
    View viewRealNameBankIconLine;
    @BindView(R.id.iv_real_name_user_phone)
    ImageView ivRealNameUserPhone;
    @BindView(R.id.iv_real_name_phone)
    ImageView ivRealNamePhone;
    @BindView(R.id.et_real_name_phone)
    EditText etRealNamePhone;
    @BindView(R.id.view_edit_phone_spacing)
    View viewEditPhoneSpacing;
    @BindView(R.id.view_edit_phone_line)
    View viewEditPhoneLine;
    @BindView(R.id.tv_real_name_user_phone)
    TextView tvRealNameUserPhone;
    @BindView(R.id.btn_real_name)
    TextView btnRealName;
    @BindView(R.id.iv_real_name_code)
    ImageView ivRealNameCode;
    @BindView(R.id.et_real_name_code)
    EditText etRealNameCode;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.view_get_verification_code_line)
    View viewGetVerificationCodeLine;
    @BindView(R.id.bg_real_name_ok)
    View bgRealNameOk;
    @BindView(R.id.tv_right_img_real_name)
    DrawableTextView tvRightImgRealName;
    @BindView(R.id.sv_real_name_edit)
    ScrollView svRealNameEdit;
    @BindView(R.id.rl_real_name_edited)
    ConstraintLayout rlRealNameEdited;
    @BindView(R.id.cl_real_name_ok)
    ConstraintLayout clRealNameOk;

    /**
     * Set to true once the code-request inputs pass validation, and never set back to false.
     * checkRealNameInput refuses to submit until this is true.
     */
    private boolean isSendCode = false;
    /**
     * Created on the first success and reused afterwards. Each setRealNameOk call gives it a
     * freshly inflated content view.
     */
    private Dialog mDialog;
    private boolean isSelectCardFromBankCard = false;
    /**
     * Card picked in BankCardActivity. When it carries a cipher, both requests send that cipher
     * with status "1" instead of the typed number. It is cleared when the masked number is focused
     * for editing.
     */
    private BankCardModel.BankCardInfo mBankCardInfo;
    private RealNameModel mRealNameModel;
    private UserInfo mUserInfo;
    /**
     * Raw string extra from the intent. It only controls whether the card-picker entry is visible.
     */
    private String mBindingCardCount;
    /**
     * Changes the success dialog's button label and the order in which the dialog closes and the
     * screen finishes.
     */
    private boolean isFromWithdrawButton;

    @Override
    public void initData(Bundle savedInstanceState) {
        // User captured once at setup. Its mobile number is part of the IsRealName preference key
        // and pre-fills the phone field.
        mUserInfo = AppManager.getAppManager().getUserInfo();
        mToolBar
                .setCenterTitle(R.string.title_real_name)
                .setNavigationWithClick(view -> onBackPressed());

        getIntentData();

        // When the bank card field gains focus while its text contains '*', the text and the
        // picked card are both dropped. The next request then uses whatever the user types, with
        // status "0".
        etEditBankCard.setOnFocusChangeListener((v, hasFocus) -> {
            if (ValueUtils.isNotEmpty(etEditBankCard.getText()) && ValueUtils.isStrNotEmpty(etEditBankCard.getText().toString())
                    && etEditBankCard.getText().toString().contains("*") && hasFocus) {
                etEditBankCard.setText("");
                mBankCardInfo = null;
            }
        });
        svRealNameEdit.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Compares the root view's height with the scroll view's. For example, a root of 2000
            // px and a scroll view of 1200 px gives 800, which passes the 100 px threshold below.
            int heightDiff = svRealNameEdit.getRootView().getHeight() - svRealNameEdit.getHeight();
            Logger.d("heightDiff=" + heightDiff + "#3rl_root_view.getRootView().getHeight()=" + svRealNameEdit
                    .getRootView().getHeight() + "##rl_root_view.getHeight()=" + svRealNameEdit.getHeight());

            // Nothing is updated while the difference is 100 px or less, so the button keeps its
            // last pressed state.
            if (heightDiff > 100) {
                //键盘弹起
                if (ValueUtils.isStrNotEmpty(etEditUserName.getText().toString()) && ValueUtils.isStrNotEmpty(etEditIdCard.getText().toString())
                        && ValueUtils.isStrNotEmpty(etRealNamePhone.getText().toString()) && ValueUtils.isStrNotEmpty(etEditBankCard.getText().toString())
                        && ValueUtils.isStrNotEmpty(etRealNameCode.getText().toString())) {
                    // The submit button only looks pressed when all five inputs are non-empty.
                    // This is visual only, since the click still runs the full checkRealNameInput
                    // validation.
                    btnRealName.setPressed(true);
                } else {
                    btnRealName.setPressed(false);
                }
            }
        });

    }

    /**
     * 获取外面传递过来的值
     */
    private void getIntentData() {
        if (ValueUtils.isNotEmpty(getIntent())) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                isFromWithdrawButton = bundle.getBoolean("isFromWithdrawButton", false);
                mBindingCardCount = bundle.getString("bindingCardCount");
                mRealNameModel = (RealNameModel) bundle.getSerializable("real_name_model_key");
                // The card-picker entry is shown only for a non-empty count that parses to a
                // non-zero number. For example, "2" shows it and "0" hides it.
                if (ValueUtils.isStrNotEmpty(mBindingCardCount) && ValueUtils.parseInt(mBindingCardCount) != 0) {
                    tvRightImgRealName.setVisibility(View.VISIBLE);
                } else {
                    tvRightImgRealName.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示实名认证的编辑界面
     */
    private void setEditRealNameInfoView() {
        // Asks the presenter for the hint text that setRealNameHint displays, then switches from
        // the result layout to the form.
        getPresenter().getRealNameHint();
        clRealNameOk.setVisibility(View.GONE);
        svRealNameEdit.setVisibility(View.VISIBLE);
        // Pre-fills the phone field only with a stored number of at least 11 characters. Otherwise
        // the field is left as it is.
        if (ValueUtils.isStrNotEmpty(mUserInfo.getMobileNumber()) && mUserInfo.getMobileNumber().length() >= 11) {
            etRealNamePhone.setText(mUserInfo.getMobileNumber());
        }
    }


    @Override
    protected void updateViews(boolean isRefresh) {
        //有传入的实名信息则直接展示，否则去请求数据
        if (ValueUtils.isNotEmpty(mRealNameModel)) {
            // The intent model is read in getIntentData, so that must run before this for a
            // passed-in result to be shown without a request.
            setRealNameInfo(mRealNameModel);
        } else {
            getPresenter().getRealNameInfo();
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout container) {
        // With attachToRoot set to true, inflate returns the container itself rather than the
        // inflated layout's root.
        return LayoutInflater.from(this).inflate(R.layout.activity_real_name, container, true);
    }

    @Override
    public PRealNameImpl newPresent() {
        return new PRealNameImpl();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCur() {
        // Reads the flag that setRealNameInfo stores. A missing entry defaults to "0", which is
        // treated as not verified.
        if("1".equals(AppManager.mAppSpUtils.get("IsRealName" + mUserInfo.getMobileNumber(), "0"))){//已实名
            return "RealNameSuccess";
        }else {
            return "RealName";
        }
    }

    @Override
    public String logCti() {
        if("1".equals(AppManager.mAppSpUtils.get("IsRealName" + mUserInfo.getMobileNumber(), "0"))){//已实名
            return "已实名认证";
        }else {
            return "实名认证";
        }
    }

    /**
     * 有认证信息时显示实名认证成功的布局，否则显示编辑界面
     */
    public void setRealNameInfo(RealNameModel realNameModel) {
        // A null model, null data or null certification info all count as not verified and lead to
        // the edit form.
        if (ValueUtils.isEmpty(realNameModel) || ValueUtils.isEmpty(realNameModel.getData()) ||
                ValueUtils.isEmpty(realNameModel.getData().getCertificationInfo())) {
            // Stores "0" so later reads of the flag for this phone see the user as not verified.
            AppManager.mAppSpUtils.put("IsRealName" + mUserInfo.getMobileNumber(), "0");
            setEditRealNameInfoView();
        } else {
            clRealNameOk.setVisibility(View.VISIBLE);
            svRealNameEdit.setVisibility(View.GONE);
            // Each field is overwritten only when its value is non-empty, so empty values leave
            // the layout's existing text in place.
            RealNameModel.RealNameData realNameData = realNameModel.getData().getCertificationInfo();
            if (ValueUtils.isStrNotEmpty(realNameData.getUsrName())) {
                tvRealNameUserName.setText(realNameData.getUsrName());
            }
            if (ValueUtils.isStrNotEmpty(realNameData.getIdcardNo())) {
                tvRealNameIdCard.setText(realNameData.getIdcardNo());
            }
            //银行卡
            if (ValueUtils.isStrNotEmpty(realNameData.getCardNo())) {
                tvRealNameBankCard.setText(realNameData.getCardNo());
            }
            if (ValueUtils.isStrNotEmpty(mUserInfo.getMobileNumber())) {
                tvRealNameUserPhone.setText(UtilTools.replaceMiddlePhoneNum4(mUserInfo.getMobileNumber()));
            }
            // The key is built from the user AppManager holds at this moment, while the other
            // reads and writes use the mUserInfo captured in initData.
            AppManager.mAppSpUtils.put("IsRealName" + AppManager.getAppManager().getUserInfo().getMobileNumber(), "1");
        }
    }

    /**
     * 设置实名认证提示部分的内容
     */
    public void setRealNameHint(IndexFeaturedGetModel indexFeaturedGetModel) {
        // Only the first entry's attribute1 is used. Text without "#&#" leaves both hint views
        // unchanged.
        if (ValueUtils.isListNotEmpty(indexFeaturedGetModel.indexInfo)) {
            if (ValueUtils.isStrNotEmpty(indexFeaturedGetModel.indexInfo.get(0).attribute1)) {
                String attribute1 = indexFeaturedGetModel.indexInfo.get(0).attribute1;
                if (attribute1.contains("#&#")) {
                    // For example, "Title#&#Line1##Line2" splits into "Title" and "Line1##Line2",
                    // so the content becomes "Line1", a newline, then "Line2". "Title#&#" yields a
                    // single part, because split drops trailing empty strings, so the content view
                    // is hidden.
                    String[] split = attribute1.split("#&#");
                    if (split.length > 0 && ValueUtils.isStrNotEmpty(split[0])) {
                        tvRealHintTitle.setText(split[0]);
                        tvRealHintTitle.setVisibility(View.VISIBLE);
                    } else {
                        tvRealHintTitle.setVisibility(View.GONE);
                    }
                    if (split.length > 1 && ValueUtils.isStrNotEmpty(split[1])) {
                        tvRealHintContent.setText(split[1].replace("##", "\n"));
                        tvRealHintContent.setVisibility(View.VISIBLE);
                    } else {
                        tvRealHintContent.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @OnClick({R.id.tv_get_verification_code, R.id.btn_real_name, R.id.tv_right_img_real_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verification_code:
                //获取验证码
                if (checkGetCodeInput()) {
                    isSendCode = true;
                    // A picked card with a cipher is sent as that cipher with status "1".
                    // Otherwise the trimmed typed number is sent with status "0".
                    String cardNoCipher = "";
                    String cardStatus = "";
                    if (ValueUtils.isNotEmpty(mBankCardInfo) && ValueUtils.isNotEmpty(mBankCardInfo.getCardNoCipher())) {
                        cardNoCipher = mBankCardInfo.getCardNoCipher();
                        cardStatus = "1";//非新卡
                    } else {
                        cardNoCipher = etEditBankCard.getText().toString().trim();
                        cardStatus = "0";//新卡
                    }
                    // The name, ID and phone are sent untrimmed, unlike the card number.
                    getPresenter().getRealNameCode(etEditUserName.getText().toString(), etEditIdCard.getText().toString(), cardNoCipher, cardStatus, etRealNamePhone.getText().toString());
                }
                break;
            case R.id.btn_real_name:
                //开通实名认证
                if (checkRealNameInput()) {
                    String cardNoCipher = "";//银行卡号
                    String cardStatus = "";//新卡or老卡
                    if (ValueUtils.isNotEmpty(mBankCardInfo) && ValueUtils.isNotEmpty(mBankCardInfo.getCardNoCipher())) {
                        cardNoCipher = mBankCardInfo.getCardNoCipher();
                        cardStatus = "1";//非新卡
                    } else {
                        cardNoCipher = etEditBankCard.getText().toString().trim();
                        cardStatus = "0";//新卡
                    }
                    getPresenter().openRealNameCertification(etEditUserName.getText().toString(), etEditIdCard.getText().toString(), cardNoCipher, cardStatus, etRealNamePhone.getText().toString(), etRealNameCode.getText().toString());
                }
                break;
            case R.id.tv_right_img_real_name:
                //选择银行卡
                Router.newIntent(this)
                        .to(BankCardActivity.class)
                        .putBoolean("isFromRealName", true)
                        .requestCode(4104)
                        .launch();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从上一个页面返回
        if (requestCode == 4104 && resultCode == 8201 && ValueUtils.isNotEmpty(data)) {
            //获取银行卡
            mBankCardInfo = (BankCardModel.BankCardInfo) data.getSerializableExtra("selected_bank_card");
            Logger.d("selected_bank_card = " + JSONUtil.createJsonString(mBankCardInfo));
            if (ValueUtils.isNotEmpty(mBankCardInfo) && ValueUtils.isStrNotEmpty(mBankCardInfo.getCardNo())) {
                // The picked card number goes into the field and focus moves to the code field.
                // Because this happens through focus, the '*' clearing listener on the card field
                // does not fire here.
                etEditBankCard.setText(mBankCardInfo.getCardNo());
                etRealNameCode.requestFocus();

                isSelectCardFromBankCard = true;
            }
        }
    }

    /**
     * 检查实名认证输入框
     */
    private boolean checkRealNameInput() {
        if (ValueUtils.isStrEmpty(etEditUserName.getText().toString())) {
            ToastUtil.showShort("请确认注册时候的姓名");
            return false;
        }

        // The ID number is trimmed and uppercased before UtilTools.isIdCard sees it, so a
        // lowercase letter is checked in its uppercase form.
        if (ValueUtils.isStrEmpty(etEditIdCard.getText().toString()) || !UtilTools.isIdCard(etEditIdCard.getText().toString().trim().toUpperCase())) {
            ToastUtil.showShort("请输入您的真实身份证号");
            return false;
        }
        if (ValueUtils.isStrEmpty(etEditBankCard.getText().toString())
        ) {
            ToastUtil.showShort("请输入真实姓名对应的银行卡号");
            return false;
        }
        // The null check on the Editable comes first so that toString is never called on null.
        if (ValueUtils.isEmpty(etRealNamePhone.getText()) || ValueUtils.isStrEmpty(etRealNamePhone.getText().toString()) || !UtilTools
                .isMobileNO(etRealNamePhone.getText().toString())) {
            ToastUtil.showShort("请输入正确手机号");
            return false;
        }

        // A code must have been requested during this activity's life. Only the request passing
        // validation is tracked, not whether the code actually arrived.
        if (!isSendCode) {
            ToastUtil.showShort("请先获取验证码");
            return false;
        }

        if (ValueUtils.isStrEmpty(etRealNameCode.getText().toString().trim())) {
            ToastUtil.showShort("请填写验证码");
            return false;
        }
        return true;
    }

    /**
     * 点击获取验证码时候，检查输入框
     */
    private boolean checkGetCodeInput() {
        // Runs the same first four checks as checkRealNameInput, in the same order with the same
        // messages, but without the code checks.
        if (ValueUtils.isStrEmpty(etEditUserName.getText().toString())) {
            ToastUtil.showShort("请确认注册时候的姓名");
            return false;
        }

        if (ValueUtils.isStrEmpty(etEditIdCard.getText().toString()) || !UtilTools.isIdCard(etEditIdCard.getText().toString().trim().toUpperCase())) {
            ToastUtil.showShort("请输入您的真实身份证号");
            return false;
        }
        if (ValueUtils.isStrEmpty(etEditBankCard.getText().toString())) {
            ToastUtil.showShort("请输入真实姓名对应的银行卡号");
            return false;
        }
        if (ValueUtils.isEmpty(etRealNamePhone.getText()) || ValueUtils.isStrEmpty(etRealNamePhone.getText().toString()) || !UtilTools
                .isMobileNO(etRealNamePhone.getText().toString())) {
            ToastUtil.showShort("请输入正确手机号");
            return false;
        }
        return true;
    }

    /**
     * 实名认证成功
     */
    public void setRealNameOk() {
        if (ValueUtils.isEmpty(mDialog)) {
            mDialog = new Dialog(RealNameActivity.this, R.style.MyDialogStyleBottom);
        }
        // A new view and holder are built on every call, so the click listener always belongs to
        // the current content.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_real_name_ok, null);
        RealNameOkViewHolder mRealNameOkViewHolder = new RealNameOkViewHolder(view);
        mDialog.setContentView(view);
        mRealNameOkViewHolder.tvRealNameSuccess.setOnClickListener(v -> {
            // Ignores rapid repeated taps, as decided by UtilTools.isFastClick.
            if (UtilTools.isFastClick()) {
                return;
            }
            // Both branches dismiss the dialog and finish the screen only when the stored flag is
            // "1". Here a missing entry defaults to "", which also counts as not verified.
            if (isFromWithdrawButton) {
                if("1".equals(AppManager.mAppSpUtils.get("IsRealName" + mUserInfo.getMobileNumber(), ""))){//已实名
                    finish();
                }
                mDialog.dismiss();
            } else {
                mDialog.dismiss();
                if("1".equals(AppManager.mAppSpUtils.get("IsRealName" + mUserInfo.getMobileNumber(), ""))){//已实名
                    finish();
                }
            }
        });
        // Tapping outside closes the dialog without running the button's finish logic.
        mDialog.setCanceledOnTouchOutside(true);
        mRealNameOkViewHolder.tvRealNameHint.setText("您的信息认证成功");
        mRealNameOkViewHolder.ivRealNameOk.setVisibility(View.VISIBLE);
        mRealNameOkViewHolder.ivRealNameFail.setVisibility(View.GONE);
        if (isFromWithdrawButton) {
            mRealNameOkViewHolder.tvRealNameSuccess.setText("继续提现");
        } else {
            mRealNameOkViewHolder.tvRealNameSuccess.setText("确定");
        }
        mDialog.show();
    }

    /**
     * Holds the views of the success dialog. Its fields are filled by the generated ViewBinding
     * class through ButterKnife.bind.
     */
    static
    class RealNameOkViewHolder {
        @BindView(R.id.iv_real_name_ok)
        ImageView ivRealNameOk;
        @BindView(R.id.iv_real_name_fail)
        ImageView ivRealNameFail;
        @BindView(R.id.tv_real_name_hint)
        TextView tvRealNameHint;
        @BindView(R.id.ll_real_name_dialog)
        LinearLayout llRealNameDialog;
        @BindView(R.id.tv_real_name_success)
        TextView tvRealNameSuccess;
        @BindView(R.id.rl_pop_zero)
        RelativeLayout rlPopZero;

        RealNameOkViewHolder(View view) {
            // ButterKnife finds RealNameActivity$RealNameOkViewHolder_ViewBinding for this type
            // and runs its constructor, which fills all six fields or throws.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 设置获取验证码成功倒计时
     */
    public void setRealNameCode() {
        // Counts down for 60000 ms, updating the code button every 1000 ms. A new countdown is
        // created on each call.
        TimeNewCount timeNewCount = new TimeNewCount(tvGetVerificationCode, 1000 * 60, 1000, false);
        timeNewCount
                .setOnTickTitle("秒后重新获取")
                .setOnFinishTitle("重新获取")
                .setOnTickBG(R.drawable.bg_gray_rectangle_2)
                .setOnFinishBG(R.drawable.bg_light_blue_rectangle_2)
                .start();
    }
}
