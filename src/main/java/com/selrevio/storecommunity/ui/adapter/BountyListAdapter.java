/*
 * Lists reward transactions in item_bounty rows: a trimmed transaction time, the transaction id, a
 * signed and coloured amount, the status text, the time type and a status icon. The amount's
 * colour depends on the transaction flag. The view's original colours are saved in a view tag on
 * the first bind, so a recycled row that was coloured for one flag can be restored for another.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BountyInfoModel;

import java.util.List;

public class BountyListAdapter extends BaseQuickAdapter<BountyInfoModel.BountyInfo, BaseViewHolder> {

    public BountyListAdapter(@Nullable List<BountyInfoModel.BountyInfo> data) {
        super(R.layout.item_bounty, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, BountyInfoModel.BountyInfo bountyInfo) {
        if (ValueUtils.isNotEmpty(bountyInfo)) {
            // substring(5, length - 3) drops the first five and last three characters. A time in
            // yyyy-MM-dd HH:mm:ss form therefore shows as MM-dd HH:mm.
            if (ValueUtils.isStrNotEmpty(bountyInfo.getTransTime())) {
                ((TextView) helper.getView(R.id.tv_item_trans_time)).setText(bountyInfo.getTransTime().substring(5, bountyInfo.getTransTime().length() - 3));
            } else {
                ((TextView) helper.getView(R.id.tv_item_trans_time)).setText("");
            }
            ((TextView) helper.getView(R.id.tv_item_trans_id)).setText(bountyInfo.getTransId());

            String transFlag = bountyInfo.getTransFlag();
            // D is red with "+", E is blue with "-". Any other flag shows the plain amount in the
            // colour the layout first gave the view.
            TextView moneyView = helper.getView(R.id.tv_item_trans_money);
            // The colours are saved only once per view, keyed by the view's own id. The stored
            // ColorStateList is therefore the layout's colour, not one set by a later bind.
            if (moneyView.getTag(R.id.tv_item_trans_money) == null) {
                moneyView.setTag(R.id.tv_item_trans_money, moneyView.getTextColors());
            }
            if ("D".equals(transFlag)) {
                ((TextView) helper.getView(R.id.tv_item_trans_money)).setTextColor(ContextCompat.getColor(mContext, R.color.ffef3b39));
                ((TextView) helper.getView(R.id.tv_item_trans_money)).setText("+" + bountyInfo.getTransMoney());
            } else if ("E".equals(transFlag)) {
                ((TextView) helper.getView(R.id.tv_item_trans_money)).setTextColor(ContextCompat.getColor(mContext, R.color.ff36a4f1));
                ((TextView) helper.getView(R.id.tv_item_trans_money)).setText("-" + bountyInfo.getTransMoney());
            } else {
                // Without restoring the saved colours, a recycled row that last showed a D or E
                // amount would keep its red or blue.
                moneyView.setTextColor((ColorStateList) moneyView.getTag(R.id.tv_item_trans_money));
                moneyView.setText(bountyInfo.getTransMoney());
            }
            ((TextView) helper.getView(R.id.tv_item_status_text)).setText(bountyInfo.getStatusText());
            ((TextView) helper.getView(R.id.tv_item_time_type)).setText(bountyInfo.getTimeType());
            // With no icon URL the image is cleared with resource 0, so a recycled row does not
            // keep its old icon.
            if (ValueUtils.isStrNotEmpty(bountyInfo.getIconUrl())) {
                ((UleImageView) helper.getView(R.id.iv_item_status_icon)).load(bountyInfo.getIconUrl());
            } else {
                ((UleImageView) helper.getView(R.id.iv_item_status_icon)).setImageResource(0);
            }
        }
    }
}
