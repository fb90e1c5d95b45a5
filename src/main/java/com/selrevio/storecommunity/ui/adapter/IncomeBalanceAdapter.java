/*
 * Binds account transaction rows from item_income_balance. Each row shows a shortened time, the
 * transaction id under a fixed label, a signed amount coloured by its flag, status text, a
 * time-type title and an icon loaded from the item's URL.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.AccountTransModel;

import java.util.List;

public class IncomeBalanceAdapter extends BaseQuickAdapter<AccountTransModel.Data.AccountTransInfo, BaseViewHolder> {

    public IncomeBalanceAdapter(@Nullable List<AccountTransModel.Data.AccountTransInfo> data) {
        super(R.layout.item_income_balance, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, AccountTransModel.Data.AccountTransInfo item) {
        if (ValueUtils.isStrNotEmpty(item.getTransTime())) {
            // substring(5, length - 3) drops the first five and the last three characters, so a
            // 19-character "yyyy-MM-dd HH:mm:ss" value keeps "MM-dd HH:mm". The string needs at
            // least eight characters.
            helper.<TextView>getView(R.id.tv_income_time).setText(item.getTransTime().substring(5, item.getTransTime().length() - 3));
        } else {
            helper.<TextView>getView(R.id.tv_income_time).setText("");
        }

        helper.<TextView>getView(R.id.tv_turnover_no).setText(item.getTransId());
        helper.<TextView>getView(R.id.tv_turnover).setText("流水号");

        String state = item.getTransFlag();
        // Only "D" (red, "+") and "E" (blue, "-") set the amount; any other flag clears the amount
        // text.
        if ("D".equals(state)) {
            helper.<TextView>getView(R.id.tv_turnover_money).setTextColor(0xffef3b39);
            helper.<TextView>getView(R.id.tv_turnover_money).setText("+" + item.getTransMoney());
        } else if ("E".equals(state)) {
            helper.<TextView>getView(R.id.tv_turnover_money).setTextColor(0xff36a4f1);
            helper.<TextView>getView(R.id.tv_turnover_money).setText("-" + item.getTransMoney());
        } else {
            // Only the text is reset here; the colour from an earlier bind stays on the view.
            helper.<TextView>getView(R.id.tv_turnover_money).setText("");
        }
        helper.<TextView>getView(R.id.tv_income_title).setText(item.getStatusText());
        helper.<TextView>getView(R.id.tv_income_time_title).setText(item.getTimeType());

        helper.<UleImageView>getView(R.id.iv_lift).load(item.getIconUrl(), R.drawable.residual_income_icon09);
    }
}
