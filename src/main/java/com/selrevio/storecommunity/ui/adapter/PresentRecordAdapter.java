/*
 * Fills each record row with bank name, card tail, absolute amount and apply time, and, when a
 * status object is present, with status text, status colour and time text. The status and time
 * texts are cleared first, so a recycled row shows nothing there unless the item supplies them.
 * The block under the status check then writes the base fields again, but only where the values
 * are non-empty.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.PresentRecordModel;
import com.selrevio.storecommunity.utils.UtilTools;

import java.util.List;

public class PresentRecordAdapter extends BaseQuickAdapter<PresentRecordModel.Data.PresentRecordInfo, BaseViewHolder> {

    public PresentRecordAdapter(@Nullable List<PresentRecordModel.Data.PresentRecordInfo> data) {
        super(R.layout.item_present_record , data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, PresentRecordModel.Data.PresentRecordInfo item) {
        ((TextView) helper.getView(R.id.tv_bank_name)).setText(item.getBankOrgan());
        ((TextView) helper.getView(R.id.tv_card_no)).setText("(尾号" + item.getBankCode() + ")");
        // Negative amounts are shown without a sign: "-50" becomes 50.0, and its text then goes to
        // format2Percentile. The value must be numeric text, because Double.valueOf throws
        // otherwise.
        if (ValueUtils.isStrNotEmpty(item.getOrderMoney())){
            ((TextView) helper.getView(R.id.tv_money)).setText(ValueUtils.format2Percentile("" + Math.abs(Double.valueOf(item.getOrderMoney()))));
        }
        ((TextView) helper.getView(R.id.tv_apply_time)).setText(item.getApplyTime());
        ((TextView) helper.getView(R.id.tv_status)).setText("");
        ((TextView) helper.getView(R.id.tv_time)).setText("");
        // Everything below runs only for items with a non-null status.
        if (item.getStatus() != null){
            if (ValueUtils.isStrNotEmpty(item.getBankOrgan())){
                ((TextView) helper.getView(R.id.tv_bank_name)).setText(item.getBankOrgan());
            }

            ((TextView) helper.getView(R.id.tv_card_no)).setText("(尾号" + item.getBankCode() + ")");

            if (ValueUtils.isStrNotEmpty(item.getOrderMoney())){
                ((TextView) helper.getView(R.id.tv_money)).setText(ValueUtils.format2Percentile("" + Math.abs(Double.valueOf(item.getOrderMoney()))));
            }
            if (ValueUtils.isStrNotEmpty(item.getApplyTime())){
                ((TextView) helper.getView(R.id.tv_apply_time)).setText(item.getApplyTime());
            }

            if (ValueUtils.isStrNotEmpty(item.getStatusText())){
                ((TextView) helper.getView(R.id.tv_status)).setText(item.getStatusText());
            }
            if (ValueUtils.isStrNotEmpty(item.getTimeText())){
                ((TextView) helper.getView(R.id.tv_time)).setText(item.getTimeText());
            }
            // UtilTools.parseColor turns the colour text into the int that setTextColor takes; the
            // colour is applied only when a colour string is given.
            if (ValueUtils.isStrNotEmpty(item.getColorText())){
                ((TextView) helper.getView(R.id.tv_status)).setTextColor(UtilTools.parseColor(item.getColorText()));
            }

        }
    }
}
