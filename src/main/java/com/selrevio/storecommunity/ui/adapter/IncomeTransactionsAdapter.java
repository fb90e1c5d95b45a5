/*
 * Renders commission records from item_income_transactions. Each row shows a positive amount,
 * order number, issue-status text and colour, and pay and sign-off times chosen by order status.
 * An optional label takes its colour from a hex string through parseColor. Status and time views
 * are only written when a matching value exists. In unmatched cases a recycled view keeps what it
 * showed before.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.TradingCommissionModel;

import java.util.List;

public class IncomeTransactionsAdapter extends BaseQuickAdapter<TradingCommissionModel.Data.Result.TradingCommissionInfo, BaseViewHolder> {

    public IncomeTransactionsAdapter(@Nullable List<TradingCommissionModel.Data.Result.TradingCommissionInfo> data) {
        super(R.layout.item_income_transactions, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, TradingCommissionModel.Data.Result.TradingCommissionInfo item) {
        // Double.valueOf(...).doubleValue() gives a primitive double to format2Percentile. The
        // formatted amount always gets a "+" prefix.
        helper.<TextView>getView(R.id.tv_money).setText("+" + ValueUtils.format2Percentile(Double.valueOf(item.getPaymentCommission()).doubleValue()));
        helper.<TextView>getView(R.id.tv_order_num).setText("订单号：" + item.getEscOrderId());
        if (ValueUtils.isStrNotEmpty(item.getIssueStatus())) {
            // "1", "2" and "101" map to pending, "3" to issued and "103" to pre-issue. Any other
            // value writes nothing to tv_state.
            if (item.getIssueStatus().equals("1") || item.getIssueStatus().equals("2") || item.getIssueStatus().equals("101")) {
                helper.<TextView>getView(R.id.tv_state).setText("待发放");
                helper.<TextView>getView(R.id.tv_state).setTextColor(0xff6ebbf5);
            } else if (item.getIssueStatus().equals("3")) {
                helper.<TextView>getView(R.id.tv_state).setText("已发放");
                helper.<TextView>getView(R.id.tv_state).setTextColor(0xffef3b39);
            } else if (item.getIssueStatus().equals("103")) {
                helper.<TextView>getView(R.id.tv_state).setText("预发放");
                helper.<TextView>getView(R.id.tv_state).setTextColor(0xffef3b39);
            }
        }
        if (item.getOrderStatus() != null) {
            // Order status "7" shows both pay and sign-off times. Any other non-null status shows
            // the pay time plus a fixed not-signed text. Times are trimmed by dropping the first
            // five and last three characters.
            if (item.getOrderStatus().equals("7")) {
                if (ValueUtils.isStrNotEmpty(item.getPayTime())) {
                    helper.<TextView>getView(R.id.tv_pay_time).setText("支付时间：" + item.getPayTime().substring(5, item.getPayTime().length() - 3));
                }
                if (ValueUtils.isStrNotEmpty(item.getCompleteTime())) {
                    helper.<TextView>getView(R.id.tv_com_time).setText("签收时间：" + item.getCompleteTime().substring(5, item.getCompleteTime().length() - 3));
                }
            } else {
                if (ValueUtils.isStrNotEmpty(item.getPayTime())) {
                    helper.<TextView>getView(R.id.tv_pay_time).setText("支付时间：" + item.getPayTime().substring(5, item.getPayTime().length() - 3));
                }
                helper.<TextView>getView(R.id.tv_com_time).setText("未签收");
            }
        }
        //标签
        if (ValueUtils.isStrNotEmpty(item.getCommissionTypeDescribe())) {
            helper.getView(R.id.tv_label).setVisibility(View.VISIBLE);
            // A colour string that fails to parse is only logged. The label is still shown, with
            // whatever colour it already had.
            try {
                helper.<TextView>getView(R.id.tv_label).setTextColor(parseColor(item.getCommissionTypeColor()));
            } catch (Exception e) {
                Logger.e(e.getLocalizedMessage());
            }
            helper.<TextView>getView(R.id.tv_label).setText(item.getCommissionTypeDescribe());
        } else {
            helper.getView(R.id.tv_label).setVisibility(View.GONE);
        }
    }


    /**
     * 字符串转十六进制，long型，强转int
     * ff+十六进制数  0xff + （0x）fffff
     */
    public static int parseColor(String colorStr) throws NumberFormatException {
        // Parses hex digits without a prefix. For example, "ef3b39" gives 0xef3b39, and the OR
        // sets alpha to ff, giving 0xffef3b39. For eight digits the OR also forces alpha to ff, so
        // "80ef3b39" gives 0xffef3b39. The int cast keeps the low 32 bits.
        long l = Long.parseLong(colorStr, 16);
        return (int) (l | 0xff000000);
    }
}
