/*
 * Fills each row of item_invited_person_detail from one store detail record: the product picture
 * with a placeholder, then the listing name, price, commission and order count. Values are shown
 * as received, with no formatting or empty checks.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.InvitedPersonGoodsModel;

import java.util.List;

public class InvitedPersonDetailAdapter extends BaseQuickAdapter<InvitedPersonGoodsModel.DataBean.StoreDetailBean, BaseViewHolder> {

    public InvitedPersonDetailAdapter(@Nullable List<InvitedPersonGoodsModel.DataBean.StoreDetailBean> data) {
        super(R.layout.item_invited_person_detail, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, InvitedPersonGoodsModel.DataBean.StoreDetailBean item) {
        UleImageView mImageView = helper.getView(R.id.iv_invited_detail);
        // The picture URL is used as given, without the sizing or scheme handling that the goods
        // adapters apply.
        mImageView.load(item.getProductPic(), R.drawable.image_place);

        TextView mShareDescription = helper.getView(R.id.tv_share_description);
        mShareDescription.setText(item.getListingName());

        TextView mInvitedPrice = helper.getView(R.id.tv_invited_price);
        // Price and income are joined to their labels by string concatenation, so a null value
        // shows as the text "null".
        mInvitedPrice.setText("价格 ￥" + item.getSalePrice());

        TextView mInvitedIncome = helper.getView(R.id.tv_invited_income);
        mInvitedIncome.setText("收益 " + item.getPrdCommission());

        TextView mOrderTv = helper.getView(R.id.tv_order_num);
        mOrderTv.setText(item.getOrderCount());

    }
}
