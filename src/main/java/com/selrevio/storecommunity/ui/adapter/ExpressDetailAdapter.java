/*
 * Binds each tracking entry into a timeline row from item_logistical, showing its content and deal
 * time. The row's position decides its styling. The first row gets the red colour, a 21dp icon and
 * a hidden top connector. Every later row gets grey text, an 8dp icon and a visible top connector.
 * The last row hides its bottom connector. Both icon layout params are built once in the
 * constructor and shared by every bind.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.ExpressDetailModel;

import java.util.List;

public class ExpressDetailAdapter extends BaseQuickAdapter<ExpressDetailModel.ExpressDetailItem, BaseViewHolder> {
    private LinearLayout.LayoutParams mParams1;
    private LinearLayout.LayoutParams mParams2;
    /**
     * Same list that is handed to super; convert compares the adapter position with its size to
     * find the last row.
     */
    private List<ExpressDetailModel.ExpressDetailItem> mList;

    public ExpressDetailAdapter(Context mContext, @Nullable List<ExpressDetailModel.ExpressDetailItem> expressDetailModelList) {
        super(R.layout.item_logistical, expressDetailModelList);
        mList = expressDetailModelList;
        // Icon size for every row after the first: 8dp square, converted to pixels once with the
        // constructor's context.
        mParams1 = new LinearLayout.LayoutParams(ViewUtils.dp2px(mContext, 8.0F), ViewUtils.dp2px(mContext, 8.0F));
        // Larger 21dp square icon, applied only to the row at position 0.
        mParams2 = new LinearLayout.LayoutParams(ViewUtils.dp2px(mContext, 21.0F), ViewUtils.dp2px(mContext, 21.0F));

    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressDetailModel.ExpressDetailItem item) {
        helper.<TextView>getView(R.id.tv_text).setText(item.getMap().getContent());
        helper.<TextView>getView(R.id.tv_date).setText(item.getMap().getDealTime());
        // Both branches set text colour, connector visibility, icon image and icon size, so a
        // recycled view never keeps the first-row styling when it is reused for a later row, or
        // the reverse.
        if (helper.getAdapterPosition() == 0) {
            helper.<TextView>getView(R.id.tv_text).setTextColor(mContext.getResources().getColor(R.color.ffef3b39));
            helper.<TextView>getView(R.id.tv_date).setTextColor(mContext.getResources().getColor(R.color.ffef3b39));

            helper.getView(R.id.view_tob).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_lift).setLayoutParams(mParams2);
            helper.<UleImageView>getView(R.id.iv_lift).setImageResource(R.drawable.logistical_detail_tob__icon);
        } else {
            helper.<TextView>getView(R.id.tv_text).setTextColor(mContext.getResources().getColor(R.color.ffcccccc));
            helper.<TextView>getView(R.id.tv_date).setTextColor(mContext.getResources().getColor(R.color.ffcccccc));
            helper.getView(R.id.view_tob).setVisibility(View.VISIBLE);
            helper.<UleImageView>getView(R.id.iv_lift).setImageResource(R.drawable.logistical_detail_icon);
            helper.getView(R.id.iv_lift).setLayoutParams(mParams1);
        }
        // This check is separate from the first-row check. With a single entry, position 0 is both
        // first and last, so its top and bottom connectors are both hidden.
        if (helper.getAdapterPosition() == mList.size() - 1) {
            helper.getView(R.id.view_bottom).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.view_bottom).setVisibility(View.VISIBLE);
        }
    }
}
