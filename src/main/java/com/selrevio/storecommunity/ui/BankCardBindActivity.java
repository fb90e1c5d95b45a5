/*
 * Collects the data to bind a bank card in two steps shown in one layout. The first panel asks for
 * the card number and holder name; textWatcher1 enables its next button once both are non-empty,
 * and pressing it swaps to the second panel with a masked copy of the card number. The second
 * panel asks for ID number, phone, SMS code and rule consent, and textWatcher2 and the checkbox
 * listener both call updateButtonStatus to enable the bind button. Sending the code and binding
 * pass the field texts to PBankCardBandImpl, and refreshSendCode runs the resend countdown.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.presents.PBankCardBandImpl;
import com.selrevio.storecommunity.utils.TimeNewCount;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;
import com.selrevio.storecommunity.widget.UiCheckBox;

public class BankCardBindActivity extends BaseSwipeBackActivity<PBankCardBandImpl> {
    @BindView(R.id.cl_bank_card_next)
    ConstraintLayout clBankCardNext;
    @BindView(R.id.et_bank_card_no)
    AddClearButtonEditText etBankCardNo;
    @BindView(R.id.tv_bind_bank_card_next)
    TextView tvBindBankCardNext;
    @BindView(R.id.tv_bank_card_no_title)
    TextView tvBankCardNoTitle;
    @BindView(R.id.tv_bank_card_user_name_title)
    TextView tvBankCardUserNameTitle;
    @BindView(R.id.tv_bank_card_phone_title)
    TextView tvBankCardPhoneTitle;
    @BindView(R.id.et_bank_card_phone)
    AddClearButtonEditText etBankCardPhone;
    @BindView(R.id.et_bank_card_code)
    AddClearButtonEditText etBankCardCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.tv_bind_bank_card)
    TextView tvBindBankCard;
    @BindView(R.id.cl_bank_card)
    ConstraintLayout clBankCard;
    @BindView(R.id.tv_bank_card_no)
    TextView tvBankCardNo;
    @BindView(R.id.et_bank_card_user_name)
    AddClearButtonEditText etBankCardUserName;
    @BindView(R.id.tv_bank_card_user_name)
    TextView tvBankCardUserName;
    @BindView(R.id.tv_bind_post_card_rule)
    TextView tvBindPostCardRule;
    @BindView(R.id.cb_bind_post_card_rule_rule)
    UiCheckBox cbBindPostCardRuleRule;
    @BindView(R.id.ll_bind_post_card_rule)
    LinearLayout llBindPostCardRule;
    @BindView(R.id.tv_bank_card_hint)
    TextView tvBankCardHint;
    @BindView(R.id.tv_user_id_no_title)
    TextView tvUserIdNoTitle;
    @BindView(R.id.et_user_id_no)
    AddClearButtonEditText etUserIdNo;
    @BindView(R.id.tv_bank_card_code_title)
    TextView tvBankCardCodeTitle;

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    @Override
    public View getContentLayoutById(LinearLayout container) {
        return LayoutInflater.from(this).inflate(R.layout.activity_bank_card_bind,container,true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.title_bank_card_bind)
                .setNavigationWithClick(v->onBackPressed());
        initEvent();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // Card number and name drive the next button; code, phone and ID number drive the bind
        // button.
        etBankCardNo.addTextChangedListener(textWatcher1);
        etBankCardUserName.addTextChangedListener(textWatcher1);
        etBankCardCode.addTextChangedListener(textWatcher2);
        etBankCardPhone.addTextChangedListener(textWatcher2);
        etUserIdNo.addTextChangedListener(textWatcher2);
        // Ticking or clearing the consent box re-checks the bind button, just like a text change.
        cbBindPostCardRuleRule.setOnCheckedChangeListener(checked -> updateButtonStatus());
    }

    @Override
    public PBankCardBandImpl newPresent() {
        return new PBankCardBandImpl();
    }

    @OnClick({R.id.tv_bind_bank_card_next, R.id.tv_send_code, R.id.tv_bind_bank_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind_bank_card_next:
                if (UtilTools.isFastClick()) {
                    return;
                }
                clBankCardNext.setVisibility(View.GONE);
                clBankCard.setVisibility(View.VISIBLE);
                String BankCardNo = etBankCardNo.getText().toString().trim();
                // Spaces are removed before masking, so the shown length counts digits only.
                StringBuilder stringBuilder = new StringBuilder(BankCardNo.replace(" ", ""));
                int count = 3;
                // Keeps the first three and last five characters and stars the rest. For example,
                // 1234567890123456 (16 characters) stars indices 3 to 10 and shows
                // 123********23456; eight characters or fewer stay unmasked.
                while (count < stringBuilder.length() - 5) {
                    stringBuilder.replace(count, count + 1, "*");
                    count++;
                }
                tvBankCardNo.setText(stringBuilder.toString());
                break;
            case R.id.tv_send_code://发送验证码
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Sends the texts as typed, without the trim used when enabling buttons, so the
                // card number may still contain spaces.
                getPresenter().getBindBankCardSmsCode(etBankCardUserName.getText().toString(),
                        etBankCardNo.getText().toString(), etUserIdNo.getText().toString(),
                        etBankCardPhone.getText().toString());
                break;
            case R.id.tv_bind_bank_card://绑定银行卡
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The bind request adds the SMS code to the same four values sent with the code
                // request.
                getPresenter().bindBankCard(etBankCardUserName.getText().toString(),
                        etBankCardNo.getText().toString(), etUserIdNo.getText().toString(),
                        etBankCardPhone.getText().toString(), etBankCardCode.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 下一步按钮状态
     */
    TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A null Editable reads as empty, and trimming keeps input made only of spaces from
            // enabling the button.
            String bankCode = ValueUtils.isNotEmpty(etBankCardNo.getText()) ? etBankCardNo.getText().toString().trim() : "";
            String userName = ValueUtils.isNotEmpty(etBankCardUserName.getText()) ? etBankCardUserName.getText().toString().trim() : "";
            if (ValueUtils.isStrNotEmpty(bankCode) && ValueUtils.isStrNotEmpty(userName)) {
                // Enabled state and background change together: red when both fields are filled,
                // gray otherwise.
                tvBindBankCardNext.setEnabled(true);
                tvBindBankCardNext.setBackgroundResource(R.drawable.bg_red_rectangle_2);
            } else {
                tvBindBankCardNext.setEnabled(false);
                tvBindBankCardNext.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * 绑卡按钮状态
     */
    TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any change in code, phone or ID number re-evaluates the bind button.
            updateButtonStatus();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 检测绑定按钮状态
     */
    private void updateButtonStatus() {
        // Each field is read the same way as in textWatcher1: a null Editable becomes empty and
        // the text is trimmed.
        String id_no = ValueUtils.isNotEmpty(etUserIdNo.getText()) ? etUserIdNo.getText().toString().trim() : "";
        String mPhone = ValueUtils.isNotEmpty(etBankCardPhone.getText()) ? etBankCardPhone.getText().toString().trim() : "";
        String mSlideVerifyCode = ValueUtils.isNotEmpty(etBankCardCode.getText()) ? etBankCardCode.getText().toString().trim() : "";
        // All four conditions must hold; card number and name are not checked here, as they
        // already gated the first panel's next button.
        if (ValueUtils.isStrNotEmpty(id_no) && ValueUtils.isStrNotEmpty(mPhone) && ValueUtils.isStrNotEmpty(mSlideVerifyCode) && cbBindPostCardRuleRule.isChecked()) {
            tvBindBankCard.setEnabled(true);
            tvBindBankCard.setBackgroundResource(R.drawable.bg_red_radius_2);
        } else {
            tvBindBankCard.setEnabled(false);
            tvBindBankCard.setBackgroundResource(R.drawable.bg_gray_rectangle_2);
        }
    }

    /**
     * 刷新发送短信验证码倒计时
     */
    public void refreshSendCode() {
        // Counts down from 60000 ms in 1000 ms steps on tvSendCode, with separate titles and
        // backgrounds for the ticking and finished states; each call builds and starts a new
        // countdown.
        new TimeNewCount(tvSendCode, 60000, 1000, false)
                .setOnTickTitle("秒后重新获取")
                .setOnFinishTitle("重新获取")
                .setOnTickBG(R.drawable.bg_gray_rectangle_2)
                .setOnFinishBG(R.drawable.bg_light_blue_rectangle_2)
                .start();
    }


    @Override
    public String logCti() {
        return "绑定银行卡";
    }

    @Override
    public String logCur() {
        return "BankCardBind";
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
