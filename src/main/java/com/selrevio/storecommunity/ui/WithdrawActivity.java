/*
 * Runs a withdrawal screen: it requests the withdrawal description, the bound bank cards, the
 * latest withdrawal record and the withdrawable balance, and public setters fill the views from
 * each response model. A typed amount passes the input watcher installed by setView. confirmApply
 * then checks it against balance, and a confirm dialog sends it with the chosen card to the
 * presenter. setWithdrawApply then swaps the form for a result page or a wrong-card dialog.
 * mBankMessage, balance and the single mDialog slot are shared by these paths.
 * isFromSelfGoodsIncome, read in initData, steers the record, balance and apply requests and which
 * description text is shown.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.BankCardModel;
import com.selrevio.storecommunity.model.IndexFeaturedGetModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.PresentRecordModel;
import com.selrevio.storecommunity.model.ResidualIncomeModel;
import com.selrevio.storecommunity.model.WithdrawModel;
import com.selrevio.storecommunity.presents.PWithdrawImpl;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;

import java.util.List;

/**
 * @function:提现Activity
 */
public class WithdrawActivity extends BaseSwipeBackActivity<PWithdrawImpl> {
    @BindView(R.id.et_want_withdraw_money)
    AppCompatEditText etWantWithdrawMoney;
    @BindView(R.id.tv_confirm_apply)
    TextView tvConfirmApply;
    @BindView(R.id.ll_withdraw_post_bank)
    LinearLayout llWithdrawPostBank;
    @BindView(R.id.tv_can_withdraw)
    TextView tvCanWithdraw;
    @BindView(R.id.tv_withdraw_postcard)
    TextView tvWithdrawPostcard;
    @BindView(R.id.tv_desc_title)
    TextView tvDescTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.ll_show_apply)
    LinearLayout llShowApply;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_withdraw)
    LinearLayout llWithdraw;
    @BindView(R.id.ll_withdraw_record)
    LinearLayout llWithdrawRecord;
    @BindView(R.id.ll_bottom_history)
    LinearLayout llBottomHistory;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Created in initData and passed unchanged to the record request, so initData must run before
     * updateViews.
     */
    private PageModel mPageModel;
    /**
     * The card a withdrawal is sent to. It stays null until setBankCardList or the card picker's
     * result sets it, and the apply button refuses to proceed while it is null.
     */
    private BankCardModel.BankCardInfo mBankMessage;
    /**
     * Only one dialog reference exists. Each show method overwrites it, and the back key, the
     * confirm buttons and the result page dismiss whichever dialog is stored here.
     */
    private Dialog mDialog;
    /**
     * Kept as the server's string. confirmApply parses it with Double.valueOf, so it must hold a
     * plain number. When it is empty, confirmApply does nothing.
     */
    private String balance;//可提现收益
    /**
     * Defaults to false when the intent lacks the extra. It is passed on to the presenter and the
     * record screen, and it picks attribute4 instead of attribute2 for the description.
     */
    private boolean isFromSelfGoodsIncome;

    @Override
    protected void updateViews(boolean isRefresh) {

        // The four requests are independent. Only the balance response, through setResidualIncome
        // and setView, installs the amount watcher and sets balance.
        getPresenter().getRealNameHint();//提现说明
        getPresenter().getBankCardList();//获取银行卡列表数据
        getPresenter().getPresentRecordData(mPageModel, isFromSelfGoodsIncome);//提现记录
        getPresenter().getWithdrawalIncome(isFromSelfGoodsIncome);//残余收益
    }

    @Override
    public View getContentLayoutById(LinearLayout llContentMain) {

        View view = LayoutInflater.from(this).inflate(R.layout.activity_withdraw, llContentMain, true);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mToolBar.setCenterTitle("提现").setNavigationWithClick(view -> onBackPressed());

        mPageModel = new PageModel();

        Intent intent = getIntent();

        // A missing intent leaves isFromSelfGoodsIncome at false.
        if (ValueUtils.isNotEmpty(intent)) {
            isFromSelfGoodsIncome = intent.getBooleanExtra("isFromSelfGoodsIncome", false);
        }
    }

    @Override
    public PWithdrawImpl newPresent() {
        return new PWithdrawImpl();
    }

    /**
     * 银行卡信息
     */
    public void setBankCardList(BankCardModel bankCardModel) {

        // Only code "0000" is handled. Any other code leaves the bank row as the layout has it.
        // With cards present, the first card in the list becomes the selected one.
        if (ValueUtils.isNotEmpty(bankCardModel) && "0000".equals(bankCardModel.getCode())) {
            if (ValueUtils.isNotEmpty(bankCardModel.getData()) && ValueUtils.isListNotEmpty(bankCardModel.getData().getBankCardList())) {
                llWithdrawPostBank.setVisibility(View.VISIBLE);
                setBankMessage(bankCardModel.getData().getBankCardList().get(0));
            } else {
                // A successful response with no cards opens the bind prompt and hides the bank
                // row, so the picker cannot be opened.
                showNoBankDialog();
                llWithdrawPostBank.setVisibility(View.GONE);
            }
        }
    }

    //未绑定任何银行信息
    private void showNoBankDialog() {
        mDialog = new Dialog(this, R.style.MyDialogStyleBottomOther);
        mDialog.setContentView(R.layout.dialog_no_bank);
        NoBankViewHolder noBankViewHolder = new NoBankViewHolder(mDialog);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        //变色
        String text = "请绑定一张邮储银行卡";
        // Example: "绑定" starts at index 1, so the span covers indexes 1 to 3 exclusive, and only
        // those two characters turn red.
        int i = text.indexOf("绑定");
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fff30000)), i, i + 2,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        noBankViewHolder.tvContent.setText(spannable);

        // Back closes both the prompt and the whole screen, because withdrawing needs a card.
        noBankViewHolder.tvConfirmBack.setOnClickListener(view -> {
            mDialog.dismiss();
            finish();
        });

        // OK leaves this screen for BankCardBindActivity with the boolean extra
        // "ResidualIncomeActivity" and finishes this activity, so nothing here waits for the bind
        // result.
        noBankViewHolder.tvConfirmOk.setOnClickListener(view -> {
            mDialog.dismiss();
            Intent intent = new Intent(this, BankCardBindActivity.class);
            intent.putExtra("ResidualIncomeActivity", true);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Binds its views from the dialog's content. It must be created after setContentView,
     * otherwise the required lookups fail.
     */
    static class NoBankViewHolder {
        @BindView(R.id.iv_confirm)
        UleImageView ivConfirm;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_pop_confirm)
        LinearLayout llPopConfirm;
        @BindView(R.id.tv_confirm_back)
        TextView tvConfirmBack;
        @BindView(R.id.tv_confirm_ok)
        TextView tvConfirmOk;

        NoBankViewHolder(Dialog view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 显示银行卡号，每四位后加空格
     */
    public void setBankMessage(BankCardModel.BankCardInfo bankMessage) {
        // Stores the card used by the apply flow and shows its number grouped by addTrim. A card
        // with a null number would fail inside addTrim.
        mBankMessage = bankMessage;
        tvWithdrawPostcard.setText(addTrim(mBankMessage.getCardNo()));
    }

    /**
     * Copies the number one character at a time and appends three spaces after every fourth
     * character. Example: "123456789" gives "1234   5678   9". A length that is a multiple of
     * four, such as "12345678", ends in three trailing spaces.
     */
    private String addTrim(String cardNo) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cardNo.length(); i++) {
            int j = i + 1;
            if (j % 4 == 0) {
                stringBuilder.append(cardNo.substring(i, j));
                stringBuilder.append("   ");
            } else {
                stringBuilder.append(cardNo.substring(i, j));
            }
        }
        return stringBuilder.toString();
    }

    @OnClick({R.id.ll_withdraw_record, R.id.ll_withdraw_post_bank, R.id.tv_confirm_apply})
    public void onViewClicked(View view) {
        // Each branch first asks UtilTools.isFastClick and drops the tap when it reports a
        // repeated click.
        switch (view.getId()) {
            case R.id.ll_withdraw_record://提现记录
                if (UtilTools.isFastClick()) return;
                Intent intent = new Intent(context, PresentRecordActivity.class);
                intent.putExtra("isFromSelfGoodsIncome", isFromSelfGoodsIncome);
                startActivity(intent);
                break;
            case R.id.ll_withdraw_post_bank:
                if (UtilTools.isFastClick()) return;
                // Request code 1223 is what onActivityResult matches, together with result code
                // 8201, to read the picked card.
                Router.newIntent(this)
                        .to(BankCardActivity.class)
                        .putInt("tag", 1)
                        .requestCode(1223)
                        .launch();
                break;
            case R.id.tv_confirm_apply:
                if (UtilTools.isFastClick()) return;
                // Without a stored card the user only sees a toast. The amount is not checked in
                // that case.
                if (ValueUtils.isNotEmpty(mBankMessage)) {
                    confirmApply();
                } else {
                    ToastUtil.showShort("请绑定银行卡");
                }
                break;
        }
    }

    /**
     * Does nothing at all unless both the typed amount and balance are non-empty. The amount is
     * normalised by format2Percentile, and that string is the one compared and later sent.
     * Example: with balance "100.00", entering "150" shows the over-limit toast, "0" shows the
     * must-be-positive toast, and "80" opens the confirm dialog.
     */
    private void confirmApply() {

        String money = null;

        if (ValueUtils.isNotEmpty(etWantWithdrawMoney.getText())) {
            money = etWantWithdrawMoney.getText().toString().trim();
        }

        if (ValueUtils.isStrNotEmpty(money) && ValueUtils.isStrNotEmpty(balance)) {

            money = ValueUtils.format2Percentile(money);

            if (Double.valueOf(money) <= 0) {
                ToastUtil.showShort("提现金额必须大于0");
                return;
            }
            if (Double.valueOf(money) <= Double.valueOf(balance)) {
                showConfirmWithdrawDialog(money);
            } else {
                ToastUtil.showShort("提现金额不能大于可提现收益");
            }
        }
    }

    //确认提现弹框
    private void showConfirmWithdrawDialog(String mySelfMoney) {
        // Replaces any dialog previously stored in mDialog. The holder binds to this dialog's
        // content, so setContentView must come first.
        mDialog = new Dialog(this, R.style.MyDialogStyleBottomOther);
        mDialog.setContentView(R.layout.dialog_confirm_withdraw);
        ConfirmWithdrawViewHolder confirmWithdrawViewHolder = new ConfirmWithdrawViewHolder(mDialog);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        if (ValueUtils.isStrNotEmpty("" + mySelfMoney)) {
            confirmWithdrawViewHolder.tvConfirmWithdrawMoney.setText(mySelfMoney);
        }

        confirmWithdrawViewHolder.tvPopConfirmBack.setOnClickListener(view -> {
            if (ValueUtils.isNotEmpty(mDialog) && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        });

        // Closes the dialog before sending, so a second tap cannot find it showing. The request
        // carries the card's cipher field, a fixed bank name and the already formatted amount. Any
        // exception thrown by the call is only printed.
        confirmWithdrawViewHolder.tvPopConfirmOk.setOnClickListener(view -> {
            if (ValueUtils.isNotEmpty(mDialog) && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            try {
                getPresenter().withdrawApply(isFromSelfGoodsIncome,
                        mBankMessage.getCardNoCipher(), "中国邮政储蓄银行", mySelfMoney);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Binds the amount text and the two buttons from the confirm dialog's content.
     */
    static class ConfirmWithdrawViewHolder {
        @BindView(R.id.tv_confirm_withdraw_money)
        TextView tvConfirmWithdrawMoney;
        @BindView(R.id.tv_pop_confirm_back)
        TextView tvPopConfirmBack;
        @BindView(R.id.tv_pop_confirm_ok)
        TextView tvPopConfirmOk;

        ConfirmWithdrawViewHolder(Dialog view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only the card picker's result code 8201 counts (BankCardActivity sends it with the tapped
     * card). Any other result code, including the standard ones, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1223 && resultCode == 8201) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (ValueUtils.isNotEmpty(extras)) {
                    // The picker reports one of two things. Either no card was chosen, possibly
                    // with a request for the bind prompt, or the chosen card arrives under
                    // "selected_bank_card".
                    if (extras.getBoolean("isNotSelectCard", false)) {//未选择银行卡
                        if (extras.getBoolean("isShowBindCardDialog", false)) {//是否需要显示绑卡弹框
                            // Same prompt as for an empty card list. Hiding the bank row means the
                            // picker cannot be reopened from the form.
                            showNoBankDialog();
                            llWithdrawPostBank.setVisibility(View.GONE);
                        }
                    } else {//选择银行卡
                        // If "selected_bank_card" is missing, the previously selected card stays.
                        if (extras.getSerializable("selected_bank_card") != null) {
                            mBankMessage = (BankCardModel.BankCardInfo) extras.getSerializable("selected_bank_card");
                            if (ValueUtils.isNotEmpty(mBankMessage)) {
                                setBankMessage(mBankMessage);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示余 下余额
     */
    public void setResidualIncome(ResidualIncomeModel residualIncomeModel) {

        // A "0000" response with data stores balance and refreshes the form. Any other code shows
        // the server message when it is non-empty, and balance is left unchanged.
        if (ValueUtils.isNotEmpty(residualIncomeModel) && "0000".equals(residualIncomeModel.getCode())) {
            if (ValueUtils.isNotEmpty(residualIncomeModel.getData())) {
                balance = residualIncomeModel.getData().getBalance();
                setView(balance);
            }
        } else {
            if (ValueUtils.isStrNotEmptyAndNull(residualIncomeModel.getMessage())) {
                ToastUtil.showShort(residualIncomeModel.getMessage());
            }
        }
    }

    public void setView(String balance) {
        // Limits input to 5 integer digits and 2 decimals. The apply button starts disabled, and
        // only the watcher enables it.
        setPricePoint(etWantWithdrawMoney, 5, 2, tvConfirmApply);
        tvConfirmApply.setEnabled(false);

        if (ValueUtils.isStrNotEmpty(balance)) {
            tvCanWithdraw.setText(balance);
        } else {
            // A blank balance only shows "0.00". The balance field stays empty, so confirmApply
            // still does nothing.
            tvCanWithdraw.setText("0.00");
        }
    }

    /**
     * 限制输入金额的整数位数和小数位数
     *
     * @param editText 输入框
     * @param num      小数点前保留几位
     * @param numPoint 小数点后保留几位
     */
    public void setPricePoint(final AppCompatEditText editText, final int num, final int numPoint, TextView tv_confirm_apply) {
        // Each setText below fires this watcher again on the new text before the outer call
        // continues with its local s. Because of this, the final button check reads the field
        // itself.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 整数位超长时自动补小数点
                if (!s.toString().contains(".")) {
                    // Example with num 5: typing "123456" becomes "12345." and the cursor moves to
                    // the end.
                    if (s.length() > num) {
                        s = s.subSequence(0, num) + ".";
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                if (s.toString().contains(".")) {
                    Logger.d("s.toString()==" + s.toString());
                    // 删除小数点后超出位数的数据
                    if (s.length() - 1 - s.toString().indexOf(".") > numPoint) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + numPoint + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                    // When the integer part is too long, only the last num integer digits are
                    // kept. Example: "1234567.8" has i = 1, the start is 9 - 5 - 1 - 1 = 2, and
                    // the result is "34567.8".
                    if (s.toString().subSequence(0, s.toString().indexOf("."))
                            .length() > num) {
                        int i = s.length() - 1 - s.toString().indexOf(".");
                        s = s.toString().subSequence(
                                s.length() - num - i - 1,
                                s.length());
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }


                // A lone "." becomes "0." and the cursor is placed after the dot.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // 如果第一个数字为0，第二个不为点，就不允许输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero may only be followed by a dot. Example: "05" is cut back to
                    // "0", and the method returns before the button check.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }

                String wantTwithdrawMoneyStr = editText.getText().toString().trim();
                if (ValueUtils.isStrNotEmpty(wantTwithdrawMoneyStr)) {
                    // Uses ValueUtils.parseDouble on both sides, so the button state follows the
                    // field text as it is after all the cuts above. An amount above balance
                    // disables the button and shows a toast on each change.
                    if (ValueUtils.parseDouble(wantTwithdrawMoneyStr) <= ValueUtils.parseDouble(balance)) {
                        tv_confirm_apply.setEnabled(true);
                        tv_confirm_apply.setBackgroundResource(R.drawable.withdraw_button_can_press);
                    } else {
                        ToastUtil.showShort("申请提现金额已超限");
                        tv_confirm_apply.setEnabled(false);
                        tv_confirm_apply.setBackgroundResource(R.drawable.withdraw_button_normal);
                    }
                } else {
                    tv_confirm_apply.setEnabled(false);
                    tv_confirm_apply.setBackgroundResource(R.drawable.withdraw_button_normal);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //提现说明
    public void setRealNameHint(IndexFeaturedGetModel indexFeaturedGetModel) {

        // Picks the first indexInfo entry's attribute4 for self-run goods income and attribute2
        // otherwise. The text is split as title "#&#" body, and each "##" in the body becomes a
        // line break. Example: "Rules#&#a##b" sets the title "Rules" and the body "a", newline,
        // "b". Text without "#&#" leaves both views unchanged.
        String desc = "";
        if ("0000".equals(indexFeaturedGetModel.getCode())) {
            if (ValueUtils.isListNotEmpty(indexFeaturedGetModel.indexInfo)) {
                if (isFromSelfGoodsIncome) {//自营商品
                    desc = indexFeaturedGetModel.indexInfo.get(0).attribute4;
                } else {
                    desc = indexFeaturedGetModel.indexInfo.get(0).attribute2;
                }
            }
        }

        if (desc.contains("#&#")) {
            String[] parts = desc.split("#&#");
            tvDescTitle.setText(parts[0]);
            if (parts.length > 1) {
                if (ValueUtils.isStrNotEmpty(parts[1])) {
                    tvDesc.setText(parts[1].replace("##", "\n"));
                }
            }
        }
    }

    //提现记录内容
    @SuppressLint("SetTextI18n")
    public void bindData(PresentRecordModel presentRecordModel) {
        // Shows only the first record of the list. A non-"0000" code, missing data or an empty
        // list hides the history block.
        if ("0000".equals(presentRecordModel.getCode())) {
            List<PresentRecordModel.Data.PresentRecordInfo> datas = ValueUtils.isNotEmpty(presentRecordModel.getData())
                    ? presentRecordModel.getData().getList() : null;
            if (ValueUtils.isNotEmpty(presentRecordModel.getData())
                    && ValueUtils.isListNotEmpty(datas)
                    && presentRecordModel.getData().getList().size() > 0) {

                PresentRecordModel.Data.PresentRecordInfo presentRecordInfo = presentRecordModel.getData().getList().get(0);
                llBottomHistory.setVisibility(View.VISIBLE);
                if (ValueUtils.isNotEmpty(presentRecordInfo)) {
                    tvBankName.setText(presentRecordInfo.getBankOrgan());
                    tvCardNo.setText("(尾号" + presentRecordInfo.getBankCode() + ")");

                    if (ValueUtils.isStrNotEmpty(presentRecordInfo.getOrderMoney())) {
                        // Math.abs shows a signed amount as positive. Example: "-50" is formatted
                        // from "50.0".
                        tvMoney.setText(ValueUtils.format2Percentile("" + Math.abs(Double.valueOf(presentRecordInfo.getOrderMoney()))));
                    }
                    tvApplyTime.setText(presentRecordInfo.getApplyTime());
                    tvStatus.setText(presentRecordInfo.getStatusText());
                    tvTime.setText(presentRecordInfo.getTimeText());
                    // The status colour is parsed from the record's colour string by
                    // UtilTools.parseColor.
                    tvStatus.setTextColor(UtilTools.parseColor(presentRecordInfo.getColorText()));//transform String to color
                }
            } else {
                llBottomHistory.setVisibility(View.GONE);
            }
        } else {
            llBottomHistory.setVisibility(View.GONE);
        }
    }

    //申请提现
    public void setWithdrawApply(WithdrawModel withdrawModel) {

        // Three outcomes. "0000" with data shows the success page. "A3006" with data shows the
        // wrong-card dialog. Anything else shows the failure page, with the hint only when data is
        // present.
        if (ValueUtils.isNotEmpty(withdrawModel) && "0000".equals(withdrawModel.getCode())
                && ValueUtils.isNotEmpty(withdrawModel.getData())) {
            showWithdrawApply(1, withdrawModel.getData().getPresentRecordHint(), withdrawModel.getMessage());
        } else if (ValueUtils.isNotEmpty(withdrawModel) && "A3006".equals(withdrawModel.getCode())
                && withdrawModel.getData() != null) {
            showCardNoSM(withdrawModel.getMessage());
        } else {
            showWithdrawApply(2, ValueUtils.isNotEmpty(withdrawModel.getData()) ? withdrawModel.getData().getPresentRecordHint() : "", withdrawModel.getMessage());
        }
    }

    //错误银行卡提现弹框
    private void showCardNoSM(String message) {
        // Shows the server message. OK reopens the card picker with request code 1223, so a newly
        // picked card comes back through onActivityResult and the user can apply again.
        mDialog = new Dialog(this, R.style.MyDialogStyleBottomOther);
        mDialog.setContentView(R.layout.dialog_card_no_sm);
        PostCardWrongViewHolder noBankViewHolder = new PostCardWrongViewHolder(mDialog);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        noBankViewHolder.tvContent.setText(message);

        noBankViewHolder.tvPopConfirmBack.setOnClickListener(view -> {
            if (mDialog != null) mDialog.dismiss();
        });

        noBankViewHolder.tvPopConfirmOk.setOnClickListener(view -> {
            if (mDialog != null) mDialog.dismiss();
            Router.newIntent(this)
                    .to(BankCardActivity.class)
                    .putInt("tag", 1)
                    .requestCode(1223)
                    .launch();
        });
    }

    /**
     * Binds the wrong-card dialog's text, layout and two buttons from the dialog's content.
     */
    static class PostCardWrongViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_pop_confirm)
        LinearLayout llPopConfirm;
        @BindView(R.id.tv_pop_confirm_back)
        TextView tvPopConfirmBack;
        @BindView(R.id.tv_pop_confirm_ok)
        TextView tvPopConfirmOk;

        PostCardWrongViewHolder(Dialog view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Flag 1 means success and any other value means failure. Both cases hide the form, log the
     * outcome, dismiss any stored dialog and replace the contents of llShowApply with a freshly
     * inflated page.
     */
    private void showWithdrawApply(int flag, String hint, String msg) {
        llShowApply.setVisibility(View.VISIBLE);
        llWithdraw.setVisibility(View.GONE);
        if (ValueUtils.isNotEmpty(uleAnalyticsAgent))
            uleAnalyticsAgent.onClickLog("WithdrawResult", flag == 1 ? "提现成功" : "提现失败");
        if (ValueUtils.isNotEmpty(mDialog) && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if (flag == 1) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.activity_withdraw_completed, null);
            llShowApply.removeAllViews();
            llShowApply.addView(inflate);

            ImageView ivStatus = inflate.findViewById(R.id.iv_status);
            ivStatus.setImageResource(R.drawable.icon_withdraw_ok);

            if (ValueUtils.isStrNotEmpty(msg)) {
                TextView tvStatus = inflate.findViewById(R.id.tv_status);
                tvStatus.setText(msg);
            }

            if (ValueUtils.isStrNotEmpty(hint)) {
                TextView tvHint = inflate.findViewById(R.id.tv_withdraw_ok_hint);
                if (hint.length() >= 2) {
                    // Each "##" in the hint becomes a line break. A hint shorter than two
                    // characters is shown as it is.
                    if (hint.contains("##")) {
                        tvHint.setText(hint.replace("##", "\n"));
                    } else {
                        tvHint.setText(hint);
                    }
                } else {
                    tvHint.setText(hint);
                }
            }

            // The amount shown is read from the input field when the response arrives, not the
            // amount that was sent. It is parsed with Double.valueOf and shown as a positive
            // value.
            if (ValueUtils.isNotEmpty(etWantWithdrawMoney.getText()) && ValueUtils.isStrNotEmpty(etWantWithdrawMoney.getText().toString())) {
                TextView tvMoney = inflate.findViewById(R.id.tv_withdraw_ok_money);
                tvMoney.setText(ValueUtils.format2Percentile("" + Math.abs(Double.valueOf(etWantWithdrawMoney.getText().toString()))));
            }

            // On success, the record link opens the full record screen with the same income flag.
            inflate.findViewById(R.id.tv_see_withdraw_record).setOnClickListener(view -> {
                Intent intent = new Intent(context, PresentRecordActivity.class);
                intent.putExtra("isFromSelfGoodsIncome", isFromSelfGoodsIncome);
                startActivity(intent);
                context.overridePendingTransition(R.anim.slide_right_enter, R.anim.hold);
            });

            inflate.findViewById(R.id.tv_jump_to_mywallet).setOnClickListener(view -> {
                if (ValueUtils.isNotEmpty(mDialog) && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                finish();
            });
        } else {
            View inflate = LayoutInflater.from(this).inflate(R.layout.activity_withdraw_completed_fail, null);
            llShowApply.removeAllViews();
            llShowApply.addView(inflate);

            ImageView ivStatus = inflate.findViewById(R.id.iv_status);
            ivStatus.setImageResource(R.drawable.jiantou_dail);

            if (ValueUtils.isStrNotEmpty(msg)) {
                TextView tvStatus = inflate.findViewById(R.id.tv_status);
                tvStatus.setText(msg);
            }

            if (ValueUtils.isStrNotEmpty(hint)) {
                TextView tvHint = inflate.findViewById(R.id.tv_withdraw_ok_hint);
                if (hint.length() >= 2) {
                    if (hint.contains("##")) {
                        tvHint.setText(hint.replace("##", "\n"));
                    } else {
                        tvHint.setText(hint);
                    }
                } else {
                    tvHint.setText(hint);
                }
            }

            if (ValueUtils.isNotEmpty(etWantWithdrawMoney.getText()) && ValueUtils.isStrNotEmpty(etWantWithdrawMoney.getText().toString())) {
                TextView tvMoney = inflate.findViewById(R.id.tv_withdraw_ok_money);
                tvMoney.setText(ValueUtils.format2Percentile("" + Math.abs(Double.valueOf(etWantWithdrawMoney.getText().toString()))));
            }

            // On failure, the same link only brings the form back, with the typed amount still in
            // place, so the user can retry.
            inflate.findViewById(R.id.tv_see_withdraw_record).setOnClickListener(view -> {
                llShowApply.setVisibility(View.GONE);
                llWithdraw.setVisibility(View.VISIBLE);
            });

            inflate.findViewById(R.id.tv_jump_to_mywallet).setOnClickListener(view -> {
                if (ValueUtils.isNotEmpty(mDialog) && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                finish();
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With a dialog showing, back closes both the dialog and the whole screen. Otherwise the
        // base class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ValueUtils.isNotEmpty(mDialog) && mDialog.isShowing()) {
                mDialog.dismiss();
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String logCti() {
        // logCti and logCur return fixed labels for this screen to the base activity.
        return "提现";
    }

    @Override
    public String logCur() {
        return "Withdraw";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

}
