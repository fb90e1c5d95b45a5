/*
 * Binds each goods result to one cell of the item_index_goods layout, sized from the width passed
 * in at construction. convert pads the cell by the parity of its position and makes the image
 * square. It then fixes up the image URL and fills in the price, name, sales count and commission
 * text. The commission line is hidden when it formats to "0.00" or when the item's group flag is
 * "1", and in that case a group label shows instead.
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
import com.selrevio.storecommunity.model.GoodsListModel;
import com.selrevio.storecommunity.utils.PriceUtils;
import com.selrevio.storecommunity.utils.UleImageUtils;

import java.util.List;

public class IndexGoodsAdapter extends BaseQuickAdapter<GoodsListModel.DataBean.ResultBean, BaseViewHolder> {

    /**
     * Pixel width that the image sizing in convert splits into two squares; set once in the
     * constructor and never changed.
     */
    private int mWidth;

    public IndexGoodsAdapter(@Nullable List<GoodsListModel.DataBean.ResultBean> data, int width) {
        super(R.layout.item_index_goods, data);
        mWidth = width;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, GoodsListModel.DataBean.ResultBean item) {
        View mViewItem = helper.getConvertView();
        // Padding is mirrored by position parity: even positions get 4dp left and 8dp right, odd
        // positions 8dp left and 4dp right, with 6dp on top and none at the bottom.
        if (helper.getAdapterPosition() % 2 == 0) {
            mViewItem.setPadding(ViewUtils.dp2px(mContext, 4), ViewUtils.dp2px(mContext, 6), ViewUtils.dp2px(mContext, 8), 0);
        } else {
            mViewItem.setPadding(ViewUtils.dp2px(mContext, 8), ViewUtils.dp2px(mContext, 6), ViewUtils.dp2px(mContext, 4), 0);
        }
        UleImageView mImageView = helper.getView(R.id.iv_goods_image);
        // The image is square, sized to half of the width left after 24dp is taken off. For
        // example, a 1080px width at density 3 gives (1080 - 72) / 2 = 504px per side.
        mImageView.setLayoutParams(new RelativeLayout.LayoutParams((mWidth - ViewUtils.dp2px(mContext, 24)) / 2, (mWidth - ViewUtils.dp2px(mContext, 24)) / 2));
        // A URL already starting with "http" is loaded as sized; anything else, including an empty
        // value, goes through the size helper and is then prefixed with "https:", which suits a
        // scheme-less form such as "//host/path".
        if (ValueUtils.isStrNotEmpty(item.getImgUrl()) && item.getImgUrl().startsWith("http")) {
            mImageView.load(UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.L), R.drawable.image_place);
        } else {
            mImageView.load("https:" + UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.L), R.drawable.image_place);
        }
        TextView mPriceTv = helper.getView(R.id.tv_goods_price);
        // An empty sale price skips formatting and shows as "¥0.00".
        mPriceTv.setText("¥" + (ValueUtils.isStrNotEmpty(item.getSalePrice()) ? ValueUtils.format2Percentile(item.getSalePrice()) : "0.00"));
        TextView mGoodsNameTv = helper.getView(R.id.tv_goods_name);
        // Concatenating "" turns a null name into the text "null" instead of passing null to
        // setText.
        mGoodsNameTv.setText(item.getListingName() + "");
        TextView mGoodsCountTv = helper.getView(R.id.tv_goods_count);
        mGoodsCountTv.setText("已售" + item.getTotalSold() + "件");
        TextView mCommissionTV = helper.getView(R.id.tv_goods_commission);
        String commission = ValueUtils.format2Percentile(item.getCommission());
        // INVISIBLE rather than GONE keeps the commission line's space, so hidden and shown cells
        // keep the same height; its text is still set below.
        if ("0.00".equals(commission)) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE); // clear收益
        } else {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
        }
        mCommissionTV.setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + commission, commission));
        // A group flag of "1" overrides the visibility chosen above, so this check has to stay
        // after the commission block.
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE); // clear收益
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);// 展示组队商品
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);// 隐藏组队标签
        }
        // Only the share view is registered for the adapter's child click callback; the host tells
        // items apart by position.
        helper.addOnClickListener(R.id.tv_share);
    }
}
