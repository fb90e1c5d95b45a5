/*
 * Earnings screen that shows the available balance and the uncleared commission fetched through
 * PResidualIncomeImpl, and routes taps to the transactions, balance, records, withdraw, donate and
 * help screens. updateViews asks the presenter for income data. setResidualIncome and
 * setIsRealName receive results; the first stores `balance`, which the donate button later parses.
 * Withdrawing depends on a real-name flag cached in AppManager.mAppSpUtils under "IsRealName" plus
 * the mobile number. If the cache holds "1", tapping opens WithdrawActivity directly; otherwise
 * the presenter is asked. setIsRealName then caches the answer and either opens withdraw or shows
 * a dialog that leads to RealNameActivity.
 */
package com.selrevio.storecommunity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.RealNameModel;
import com.selrevio.storecommunity.model.ResidualIncomeModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PResidualIncomeImpl;
import com.selrevio.storecommunity.utils.RiseNumberUtils;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.risenumber.RiseNumberTextView;

public class ResidualIncomeActivity extends BaseSwipeBackActivity<PResidualIncomeImpl> {
    @BindView(R.id.tv_residual_title)
    RiseNumberTextView tvResidualTitle;
    @BindView(R.id.ll_commission_money)
    LinearLayout llCommissionMoney;
    @BindView(R.id.tv_available_income)
    RiseNumberTextView tvAvailableIncome;
    @BindView(R.id.tv_income_income_transaction)
    DrawableTextView tvIncomeIncomeTransaction;
    @BindView(R.id.tv_record_title)
    DrawableTextView tvRecordTitle;
    private UserInfo mUserInfo;
    /**
     * Set only in setResidualIncome, from the formatted balance. It stays null until then, which
     * makes a donate tap show the toast.
     */
    private String balance;
    /**
     * Static, so every instance shares it. initData first reads it from the intent extra and then
     * replaces it with whether the user's donate flag is "2", so the flag decides.
     */
    public static boolean isCanDonation;
    /**
     * Read from preferences under "donateRule" plus the mobile number, defaulting to "" when
     * nothing is stored.
     */
    public String donateRule = "";
    /**
     * Taken from the launching intent and passed unchanged to RealNameActivity from the
     * confirmation dialog.
     */
    private String bindingCardCount;
    @BindView(R.id.tv_donation_cash)
    TextView tvDonationCash;
    @BindView(R.id.tv_withdraw_cash)
    TextView tvWithdrawCash;
    @BindView(R.id.tv_explain)
    DrawableTextView tvExplain;

    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh is ignored; every call requests the income data again.
        getPresenter().getWithdrawalIncome();
    }

    @Override
    public View getContentLayoutById(LinearLayout main_body) {
        return LayoutInflater.from(this).inflate(R.layout.activity_residual_income, main_body, true);
    }

    @Override
    public String logCti() {
        return "收益";
    }

    @Override
    public String logCur() {
        return "ResidualIncome";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.earnings).setNavigationWithClick(v -> onBackPressed());
        mUserInfo = AppManager.getAppManager().getUserInfo();
        Intent intent = getIntent();
        // Records that the caller passed hasWithoutDraw "false", so the visibility branch below
        // keeps the withdraw button hidden even though it sets visibility again.
        boolean withdrawHidden = false;
        if (ValueUtils.isNotEmpty(intent)) {
            isCanDonation = intent.getBooleanExtra("isCanDonation", false);
            bindingCardCount = intent.getStringExtra("bindingCardCount");
            String hasWithoutDraw = intent.getStringExtra("hasWithoutDraw");
            // Only the exact string "false" hides withdraw. A null, empty or any other value
            // leaves it shown.
            if (ValueUtils.isStrNotEmpty(hasWithoutDraw) && "false".equals(hasWithoutDraw)) {
                tvWithdrawCash.setVisibility(View.GONE);
                withdrawHidden = true;
            }
        }
        tvDonationCash.setVisibility(View.GONE);
        // mUserInfo is dereferenced without a check here, so AppManager must already hold a user.
        donateRule = ((String) AppManager.mAppSpUtils.get("donateRule" + mUserInfo.getMobileNumber(), ""));
        isCanDonation = "2".equals(mUserInfo.getDonateFlag());
        // Both branches set the withdraw button the same way; only the donate button differs. For
        // example, donate flag "2" with no hasWithoutDraw extra shows both buttons, and flag "1"
        // shows withdraw only.
        if (isCanDonation) {
            tvWithdrawCash.setVisibility(withdrawHidden ? View.GONE : View.VISIBLE);
            tvDonationCash.setVisibility(View.VISIBLE);
        } else {
            tvWithdrawCash.setVisibility(withdrawHidden ? View.GONE : View.VISIBLE);
            tvDonationCash.setVisibility(View.GONE);
        }
    }

    @Override
    public PResidualIncomeImpl newPresent() {
        return new PResidualIncomeImpl();
    }

    @OnClick({R.id.ll_income_transaction, R.id.ll_payments_balance, R.id.ll_present_record, R.id.tv_withdraw_cash, R.id.tv_donation_cash, R.id.tv_explain})
    public void onViewClicked(View view) {
        // Each branch first returns without acting when UtilTools.isFastClick() is true, then
        // launches its screen through Router.
        switch (view.getId()) {
            case R.id.ll_income_transaction:
                if (UtilTools.isFastClick()) return;
                Router.newIntent(this)
                        .to(IncomeTransactionsActivity.class)
                        .launch();
                break;
            case R.id.ll_payments_balance:
                if (UtilTools.isFastClick()) return;
                Router.newIntent(this)
                        .to(PaymentsBalanceActivity.class)
                        .launch();
                break;
            case R.id.ll_present_record:
                if (UtilTools.isFastClick()) return;
                Router.newIntent(this)
                        .to(PresentRecordActivity.class)
                        .launch();
                break;
            case R.id.tv_withdraw_cash:
                if (UtilTools.isFastClick()) return;
                // A cached "0" or no cached value falls through to the presenter, so the check is
                // repeated on every tap until setIsRealName stores "1".
                if (("1").equals(AppManager.mAppSpUtils.get("IsRealName" + mUserInfo.getMobileNumber(), ""))) {
                    Router.newIntent(this)
                            .to(WithdrawActivity.class)
                            .launch();
                } else {
                    getPresenter().getIsRealName();
                }
                break;
            case R.id.tv_donation_cash:
                if (UtilTools.isFastClick()) return;
                try {
                    // Traced: balance "12.50" parses to 12.5 and launches DonateActivity with the
                    // string unchanged; "0.00" gives the toast. A null or unparsable balance makes
                    // parseFloat throw, and the catch shows the same toast.
                    if (Float.parseFloat(balance) > 0) {
                        Router.newIntent(this)
                                .to(DonateActivity.class)
                                .putString("donate_amount", balance)
                                .launch();
                    } else {
                        ToastUtil.showShort("当前金额不支持捐赠");
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("当前金额不支持捐赠");
                }
                break;
            case R.id.tv_explain:
                if (UtilTools.isFastClick()) return;
                // Opens a help page in MyBusinessWebView, passing its address in the "load_url"
                // extra.
                Router.newIntent(this)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", "https://www.shop-help.example/app/yxd/2016/1129/qa.html")
                        .launch();
                break;
        }
    }


    //获取收益数据
    public void setResidualIncome(ResidualIncomeModel residualIncomeModel) {
        // Runs only when data and unIssueCms are both present; otherwise the text keeps its
        // earlier value. The sign is dropped first: "-12.5" becomes 12.5, and then the string
        // "12.5" is passed to format2Percentile.
        if (ValueUtils.isNotEmpty(residualIncomeModel.getData()) && ValueUtils.isStrNotEmpty(residualIncomeModel.getData().getUnIssueCms())) {
            tvIncomeIncomeTransaction.setText(ValueUtils.format2Percentile(Math.abs(Double.valueOf(residualIncomeModel.getData().getUnIssueCms())) + ""));
        }
        if (ValueUtils.isNotEmpty(residualIncomeModel.getData())) {
            // balance changes only when data is present, and the same formatted string is shown in
            // tvAvailableIncome.
            balance = ValueUtils.format2Percentile(residualIncomeModel.getData().getBalance());
            RiseNumberUtils.setRiseNumber(tvAvailableIncome, balance, false);
        }
    }

    public void setIsRealName(RealNameModel residualIncomeModel) {
        // A non-empty certificationInfo counts as verified. In both outcomes the cached flag is
        // overwritten, so the next withdraw tap uses the new value.
        if (ValueUtils.isNotEmpty(residualIncomeModel.getData()) && ValueUtils.isNotEmpty(residualIncomeModel.getData().getCertificationInfo())) {
            AppManager.mAppSpUtils.put("IsRealName" + mUserInfo.getMobileNumber(), "1");
            Router.newIntent(this)
                    .to(WithdrawActivity.class)
                    .launch();
        } else {
            AppManager.mAppSpUtils.put("IsRealName" + mUserInfo.getMobileNumber(), "0");
            showConfirmWithdrawDialog();
        }
    }

    private void showConfirmWithdrawDialog() {
        // Builds a new Dialog on each call. The tap-outside setting and the two buttons are the
        // ways it closes.
        final Dialog dialog = new Dialog(this, R.style.dialog_background_transparent_float_true);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_name_authentication, null);
        ConfirmWithdrawDialogHolder dialogHolder = new ConfirmWithdrawDialogHolder(dialogView);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        String s = "请先进行实名认证您的身份";
        // indexOf is 4 here, so characters 4 to 8 are coloured. If the text is edited so the
        // phrase no longer appears, indexOf returns -1 and setSpan throws.
        int indexOf = s.indexOf("实名认证");
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        int color = getResources().getColor(R.color.ffef3b39);
        // With EXCLUSIVE_INCLUSIVE, text inserted right after the phrase takes the colour and text
        // inserted before it does not.
        style.setSpan(new ForegroundColorSpan(color), indexOf, indexOf + "实名认证".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        dialogHolder.tvContent.setText(style);
        dialogHolder.tvPopConfirmBack.setOnClickListener(v -> dialog.dismiss());
        // OK closes the dialog and opens RealNameActivity with the bindingCardCount received from
        // the intent, which may be null.
        dialogHolder.tvPopConfirmOk.setOnClickListener(v -> {
            dialog.dismiss();
            Router.newIntent(ResidualIncomeActivity.this)
                    .to(RealNameActivity.class)
                    .putBoolean("isFromWithdrawButton", true)//用于在提现页面进行实名跳转
                    .putString("bindingCardCount", bindingCardCount)
                    .launch();
        });
        final Display d = context.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        Window dialogWindow = dialog.getWindow(); //得到对话框
        if (ValueUtils.isNotEmpty(dialogWindow)) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
            Point size = new Point();
            d.getSize(size);
            // For example, on a 1080px-wide screen where 40dp converts to 120px, the dialog is
            // 960px wide and centred.
            lp.width = size.x - ViewUtils.dp2px(context, 40); //宽度为屏幕宽度-40dp
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Holds the dialog's views; the binding class fills its fields from the inflated root.
     */
    static class ConfirmWithdrawDialogHolder {
        @BindView(R.id.iv_confirm)
        ImageView ivConfirm;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_pop_confirm)
        LinearLayout llPopConfirm;
        @BindView(R.id.tv_pop_confirm_back)
        TextView tvPopConfirmBack;
        @BindView(R.id.tv_pop_confirm_ok)
        TextView tvPopConfirmOk;
        @BindView(R.id.rl_pop_zero)
        RelativeLayout rlPopZero;

        ConfirmWithdrawDialogHolder(View view) {
            // Looks up the _ViewBinding for this holder and fills the six fields from the given
            // dialog root.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
