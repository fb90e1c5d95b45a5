/*
 * Binds each event goods record to a card: an XL-sized image, the listing ID, commission, minimum
 * price, sales total, a group label and a title drawn with tag icons. Commission is hidden when it
 * formats to "0.00" or when the group flag is "1". The group check runs later and takes
 * precedence. Title tags come from the topicItem field, which is created once and shared by every
 * row, so each row gets the same tag icons.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.LoveHelpGoodsModel;
import com.selrevio.storecommunity.model.WeightHotTopicList;
import com.selrevio.storecommunity.utils.PriceUtils;
import com.selrevio.storecommunity.utils.UleImageUtils;
import com.selrevio.storecommunity.widget.TextViewTag;

import java.util.ArrayList;
import java.util.List;

public class LoveHelpGoodsAdapter extends BaseQuickAdapter<LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean, BaseViewHolder> {

    /**
     * 标签实体类
     */
    private WeightHotTopicList topicItem = new WeightHotTopicList();

    public LoveHelpGoodsAdapter(@Nullable List<LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean> data) {
        super(R.layout.item_love_help_goods, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean item) {
        UleImageView defaultImage = helper.getView(R.id.iv_goods_image_tag);
        defaultImage.load("");
        helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        // The image URL goes through the size helper with no scheme handling, unlike the index
        // grid.
        String imgUrl = UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.XL);

        UleImageView mImageView = helper.getView(R.id.iv_good_image);
        mImageView.load(imgUrl);

        TextView mGoodIdTv = helper.getView(R.id.tv_collect_goodId);
        mGoodIdTv.setText("ID: " + item.getListingId());

        TextView mCommissionTV = helper.getView(R.id.tv_goods_commission);
        String commission = ValueUtils.format2Percentile(item.getDgTotalCommission());
        // INVISIBLE keeps the commission line's space in the card when the amount is zero.
        if ("0.00".equals(commission)) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE); // clear收益
        } else {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
        }
        mCommissionTV.setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + commission, commission));

        TextView mGoodPrice = helper.getView(R.id.tv_goods_price);
        if (ValueUtils.isStrNotEmpty(item.getMinPrice())) {
            // Commas are removed before formatting so the formatter gets a plain number such as
            // "1299.5" instead of "1,299.5". The cleaned value is written back into the item, so
            // the list data itself changes. Any comma in the formatted result is also removed
            // before display.
            if (item.getMinPrice().contains(",")) {
                item.setMinPrice(item.getMinPrice().replace(",", ""));
            }
            mGoodPrice.setText("¥" + (
                    ValueUtils.format2Percentile(item.getMinPrice()).contains(",")
                            ? ValueUtils.format2Percentile(item.getMinPrice()).replace(",", "")
                            : ValueUtils.format2Percentile(item.getMinPrice())));
        } else {
            // An empty minimum price is shown as "¥0.00".
            mGoodPrice.setText("¥" + 0 + ".00");
        }
        TextView mGoodSell = helper.getView(R.id.tv_goods_sell_amount);
        // Without a sales total the line goes INVISIBLE, keeping its space, rather than GONE.
        if (ValueUtils.isStrNotEmpty(item.getSellTotal())) {
            helper.getView(R.id.tv_goods_sell_amount).setVisibility(View.VISIBLE);
            mGoodSell.setText("销量:" + item.getSellTotal());
        } else {
            helper.getView(R.id.tv_goods_sell_amount).setVisibility(View.INVISIBLE);
        }
        // Runs after the commission block, so a group flag of "1" hides commission whatever its
        // amount.
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE); // clear收益
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);// 展示商品
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);// 隐藏商品标签
        }
        // 初始化商品title
        TextViewTag mCollectGoodName = helper.getView(R.id.tv_collect_good_name);
        // Tag icons are built from the shared topicItem rather than from the bound item.
        mCollectGoodName.setTextTag(item.getListingName(), 0, getTagDrawableIdList(topicItem));

        // Three child views are registered for the child click callback: tv_add_store,
        // tv_share_goods and ll_goods_item.
        helper.addOnClickListener(R.id.tv_add_store, R.id.tv_share_goods, R.id.ll_goods_item);

    }

    /**
     * Returns tag drawable IDs in a fixed order (freight, area, number), adding each only when its
     * flag equals 1. With no flags set the list is empty.
     */
    private List<Integer> getTagDrawableIdList(WeightHotTopicList topicItem) {
        List<Integer> tagIds = new ArrayList<>();
        if (1 == topicItem.is_freight) {
            tagIds.add(R.drawable.freight_lable);
        }
        if (1 == topicItem.is_area) {
            tagIds.add(R.drawable.area_lable);
        }
        if (1 == topicItem.is_number) {
            tagIds.add(R.drawable.number_lable);
        }
        return tagIds;
    }
}
