/*
 * Binds recommended goods into cells of a two-column grid. Padding alternates by position parity,
 * and each cell's image is a square sized from the width given to the constructor. Commission,
 * group label, price and name come from the item. The share icon is registered so the adapter's
 * child click listener receives taps on it.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CouponGoodsModel;
import com.selrevio.storecommunity.utils.PriceUtils;
import com.selrevio.storecommunity.utils.UleImageUtils;

import java.util.List;

public class StoreGoodsListAdapter extends BaseQuickAdapter<CouponGoodsModel.DataBean.RecommendInfo, BaseViewHolder> {

    /**
     * Total width in pixels that the square image side is derived from. It is fixed for the
     * adapter's lifetime.
     */
    private int mWidth;

    public StoreGoodsListAdapter(@Nullable List<CouponGoodsModel.DataBean.RecommendInfo> data, int width) {
        super(R.layout.item_store_goods, data);
        mWidth = width;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CouponGoodsModel.DataBean.RecommendInfo item) {

        View line = helper.getConvertView();

        // Even positions get 8dp left and 4dp right padding, and odd positions mirror that. Both
        // columns then have 8dp outer edges and meet with a 4dp + 4dp inner gap.
        if (helper.getAdapterPosition() % 2 == 0) {
            line.setPadding(ViewUtils.dp2px(mContext, 8),
                    ViewUtils.dp2px(mContext, 6),
                    ViewUtils.dp2px(mContext, 4),
                    0);
        } else {
            line.setPadding(ViewUtils.dp2px(mContext, 4),
                    ViewUtils.dp2px(mContext, 6),
                    ViewUtils.dp2px(mContext, 8),
                    0);
        }


        // 宽高 相等，限定 正方形
        UleImageView imageView = helper.getView(R.id.iv_store_goods_image);
        // Square image side is (width − 24dp) / 2. For example, width 1080px at density 3 gives
        // (1080 − 72) / 2 = 504px.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((
                mWidth - ViewUtils.dp2px(mContext, 24)) / 2, (mWidth - ViewUtils.dp2px(mContext, 24)) / 2);

        // Applied before the null check so that even an empty cell keeps the square size.
        imageView.setLayoutParams(param);

        // A null item leaves the image and texts as the recycled view had them.
        if (item == null) {
            return;
        }

        String commission = ValueUtils.format2Percentile(item.getCommission());

        if ("0.00".equals(commission)) {
            helper.getView(R.id.tv_store_goods_commission).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_store_goods_commission).setVisibility(View.VISIBLE);
        }

        // URLs not starting with "http" get "https:" prefixed. This turns a scheme-relative path
        // beginning with "//" into a full https address.
        if (ValueUtils.isStrNotEmpty(item.getDefImgUrl()) && item.getDefImgUrl().startsWith("http")) {
            imageView.load(UleImageUtils.getImageUrlBySize(item.getDefImgUrl(), UleImageUtils.ImageSize.L), R.drawable.image_place);
        } else {
            imageView.load("https:" + UleImageUtils.getImageUrlBySize(item.getDefImgUrl(), UleImageUtils.ImageSize.L), R.drawable.image_place);
        }

        // 是否是拼团
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            helper.getView(R.id.tv_store_goods_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_store_label_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_store_label_group).setVisibility(View.GONE);
        }
        ((TextView) helper.getView(R.id.tv_store_goods_price)).setText("¥"
                + (ValueUtils.isStrNotEmpty(item.getPrice()) ?
                ValueUtils.format2Percentile(item.getPrice()) : "0.00"));
        ((TextView) helper.getView(R.id.tv_store_goods_name)).setText(item.getListName() + "");
        ((TextView) helper.getView(R.id.tv_store_goods_commission)).setText(PriceUtils.formatCommissionTitle("最高收益 ¥" + commission, commission));

        // Registers the share icon so the adapter's child click listener receives taps on it.
        helper.addOnClickListener(R.id.iv_goods_share);
    }
}
