/*
 * Binds account transaction rows: a trimmed time, an amount whose sign and colour depend on the
 * transaction flag, a status title, and an icon loaded from a URL with a drawable resource as the
 * second argument.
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

public class SelfGoodsIncomeAdapter extends BaseQuickAdapter<AccountTransModel.Data.AccountTransInfo, BaseViewHolder> {

    public SelfGoodsIncomeAdapter(@Nullable List<AccountTransModel.Data.AccountTransInfo> data) {
        super(R.layout.item_income_self_goods,data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, AccountTransModel.Data.AccountTransInfo item) {

        // Drops the first five and last three characters, so a 19-character timestamp keeps the 11
        // characters at indexes 5 to 15.
        if (ValueUtils.isStrNotEmpty(item.getTransTime())){
            ((TextView) helper.getView(R.id.tv_income_time)).setText(item.getTransTime().substring(5, item.getTransTime().length() -3));
        }else {
            ((TextView) helper.getView(R.id.tv_income_time)).setText("");
        }

        // The constant is compared against the flag, so a null flag matches neither case and falls
        // through to the branch that clears the text.
        String transFlag = item.getTransFlag();
        // "D" shows red with "+", and "E" shows blue with "-". Any other flag clears the money
        // text.
        if ("D".equals(transFlag)){
            ((TextView)helper.getView(R.id.tv_turnover_money)).setTextColor(0xffEF3B39);
            ((TextView)helper.getView(R.id.tv_turnover_money)).setText("+" + item.getTransMoney());
        }else if ("E".equals(transFlag)){
            ((TextView)helper.getView(R.id.tv_turnover_money)).setTextColor(0xff36A4F1);
            ((TextView)helper.getView(R.id.tv_turnover_money)).setText("-" + item.getTransMoney());
        }else {
            ((TextView)helper.getView(R.id.tv_turnover_money)).setText("");
        }
        ((TextView) helper.getView(R.id.tv_income_title)).setText(item.getStatusText());
        ((UleImageView) helper.getView(R.id.iv_lift)).load(item.getIconUrl() , R.drawable.residual_income_icon09);
    }
}
