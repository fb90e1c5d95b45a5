/*
 * Binds each card record to a row showing its par value and balance, plus its card number passed
 * through UtilTools.addSpaceWith4char; empty items leave the three views unset.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.MyUleCardModel;
import com.selrevio.storecommunity.utils.UtilTools;

import java.util.List;

/**
 * Single-layout adapter: every row inflates item_ule_card_list and registers no child-click ids.
 */
public class MyUleCardAdapter extends BaseQuickAdapter<MyUleCardModel.UleCardInfo, BaseViewHolder> {
    public MyUleCardAdapter(@Nullable List<MyUleCardModel.UleCardInfo> data) {
        super(R.layout.item_ule_card_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyUleCardModel.UleCardInfo item) {
        TextView cardNum = helper.getView(R.id.tv_item_ule_card_par_value);
        TextView cardMoney = helper.getView(R.id.tv_item_ule_card_balance);
        TextView cardDate = helper.getView(R.id.tv_item_ule_card_no);

        if (ValueUtils.isNotEmpty(item)) {
            cardNum.setText(item.getParValue());
            cardMoney.setText(item.getBalance());
            cardDate.setText(UtilTools.addSpaceWith4char(item.getCardNo()));
        }
    }
}
