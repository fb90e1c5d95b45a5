/*
 * Shows one account transaction passed in through the launching intent. initData reads an
 * AccountTransInfo stored under the extra key "item" and fills the title, amount, transaction id,
 * time and remark views from it, colouring the header by the transaction's flag. The base activity
 * calls getContentLayoutById to inflate the layout into its container and needTitle to request the
 * toolbar. The bound fields must be set before initData runs, since it writes to them directly.
 */
package com.selrevio.storecommunity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.AccountTransModel;

public class IncomeBalanceDetailActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money_unit)
    TextView tvMoneyUnit;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_turnover_number)
    TextView tvTurnoverNumber;
    @BindView(R.id.tv_pay_time_title)
    TextView tvPayTimeTitle;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_remark_title)
    TextView tvRemarkTitle;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.iv_lift)
    UleImageView ivLift;

    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * Left empty because all content comes once from the intent in initData.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar's navigation icon acts as the back button.
        mToolBar.setNavigationWithClick(v -> onBackPressed());
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            Bundle bundle = intent.getExtras();
            if (ValueUtils.isNotEmpty(bundle)) {
                // The cast throws ClassCastException if the extra under "item" is a Serializable
                // of another type.
                AccountTransModel.Data.AccountTransInfo beanClass = (AccountTransModel.Data.AccountTransInfo) bundle.getSerializable("item");
                if (ValueUtils.isNotEmpty(beanClass)) {
                    String flag = beanClass.getTransFlag();
                    // Flags "D" and "E" each pick a centre title and an opaque ARGB colour for
                    // title, unit and amount; any other flag leaves the title and colours as they
                    // were.
                    if ("D".equals(flag)) {
                        mToolBar.setCenterTitle("收入明细");
                        tvTitle.setTextColor(0xFFEF3B39);
                        tvMoneyUnit.setTextColor(0xFFEF3B39);
                        tvMoney.setTextColor(0xFFEF3B39);
                    } else if ("E".equals(flag)) {
                        mToolBar.setCenterTitle("支出明细");
                        tvTitle.setTextColor(0xFF36A4F1);
                        tvMoneyUnit.setTextColor(0xFF36A4F1);
                        tvMoney.setTextColor(0xFF36A4F1);
                    }

                    tvTitle.setText(beanClass.getStatusText());
                    tvMoney.setText(beanClass.getTransMoney());

                    tvTurnoverNumber.setText(beanClass.getTransId());

                    tvPayTimeTitle.setText(beanClass.getTimeType());
                    tvPayTime.setText(beanClass.getTransTime());

                    String remarkTxt = beanClass.getRemark();
                    if (ValueUtils.isStrNotEmpty(remarkTxt)) {
                        // The remark title shows only when the first 16 characters are all digits.
                        // For example, "1234567890123456 refund" shows the title and padded
                        // remark, while "12345" or "ab34567890123456x" hide the title.
                        if (remarkTxt.length() >= 16) {
                            String str = remarkTxt.substring(0, 16);
                            boolean orderIdIs = str.matches("[0-9]+");
                            if (orderIdIs) {
                                tvRemarkTitle.setVisibility(View.VISIBLE);
                                // Sets 10dp left, right and bottom padding and 1dp top padding,
                                // each converted to pixels for this screen.
                                tvRemark.setPadding(ViewUtils.dp2px(this, 10f), ViewUtils.dp2px(this, 1f), ViewUtils.dp2px(this, 10f), ViewUtils.dp2px(this, 10f));
                            } else {
                                tvRemarkTitle.setVisibility(View.GONE);
                            }
                        } else {
                            tvRemarkTitle.setVisibility(View.GONE);
                        }
                        tvRemark.setVisibility(View.VISIBLE);
                        // Only one separator kind becomes line breaks: the ASCII ';' if present,
                        // otherwise the full-width '；'. For example, "a;b" shows as two lines.
                        if (remarkTxt.contains(";")) {
                            remarkTxt = remarkTxt.replace(";", "\n");
                            tvRemark.setText(remarkTxt);
                        } else if (remarkTxt.contains("；")) {
                            remarkTxt = remarkTxt.replace("；", "\n");
                            tvRemark.setText(remarkTxt);
                        } else {
                            remarkTxt = remarkTxt + "";
                            tvRemark.setText(remarkTxt);
                        }

                    } else {
                        // An empty remark hides both the title and the remark text.
                        tvRemarkTitle.setVisibility(View.GONE);
                        tvRemark.setVisibility(View.GONE);
                    }
                    String iconUrl = beanClass.getIconUrl();
                    // Loads the icon from its URL, passing residual_income_icon09 as the default
                    // drawable.
                    ivLift.load(iconUrl, R.drawable.residual_income_icon09);
                }
            }
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout mLinearLayout) {
        // attachToRoot is true, so inflate returns mLinearLayout itself rather than the inflated
        // layout's own root.
        return LayoutInflater.from(this).
                inflate(R.layout.activity_income_balance_detail, mLinearLayout, true);
    }

    @Override
    public Object newPresent() {
        // This screen uses no presenter.
        return null;
    }

}
