/*
 * Binds each goods record into an item_advise_goods row: it loads the XL-sized image and shows the
 * ID, commission, share price, sales count, four restriction labels and a group label. The
 * restriction conditions are first gathered into a fresh WeightHotTopicList for each row and only
 * then applied to the views. Each label is therefore set to VISIBLE or GONE on every bind, and a
 * recycled row never keeps an old state. Clicks on the add-to-store button, the share button and
 * the whole row are registered here and reach the adapter's child-click listener.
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
import com.selrevio.storecommunity.model.EnterpriseListModel;
import com.selrevio.storecommunity.model.WeightHotTopicList;
import com.selrevio.storecommunity.utils.PriceUtils;
import com.selrevio.storecommunity.utils.UleImageUtils;

import java.util.List;

public class AdviseGoodsAdapter extends BaseQuickAdapter<EnterpriseListModel.Data.GoodsInfo, BaseViewHolder> {

    public AdviseGoodsAdapter(@Nullable List<EnterpriseListModel.Data.GoodsInfo> data) {
        super(R.layout.item_advise_goods, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, EnterpriseListModel.Data.GoodsInfo item) {
        String imageUrlBySize = UleImageUtils.getImageUrlBySize(item.getDefImgUrl(), UleImageUtils.ImageSize.XL);
        ((UleImageView) helper.getView(R.id.iv_good_image)).load(imageUrlBySize);
        ((TextView) helper.getView(R.id.tv_collect_goodId)).setText("ID: " + item.getListId());

        // The commission is formatted once and reused for both the visibility check and the label
        // text. It is hidden only when the formatted string is exactly "0.00". INVISIBLE rather
        // than GONE keeps its space, so the row layout does not shift.
        String format2Percentile = ValueUtils.format2Percentile(item.getCommission());
        if ("0.00".equals(format2Percentile)) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
        }

        ((TextView) helper.getView(R.id.tv_goods_commission)).setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + format2Percentile, format2Percentile));

        // When the share price is empty, the view shows "¥0.00".
        if (ValueUtils.isStrNotEmpty(item.getSharePrice())) {
            // Thousands separators are removed before formatting, so "1,299.50" becomes "1299.50".
            // The result is written back into the item, so the model itself changes and later
            // binds see the stripped value.
            if (item.getSharePrice().contains(",")) {
                item.setSharePrice(item.getSharePrice().replace(",", ""));
            }
            ((TextView) helper.getView(R.id.tv_goods_price)).setText("¥" + ValueUtils.format2Percentile(item.getSharePrice()));
        } else {
            ((TextView) helper.getView(R.id.tv_goods_price)).setText("¥0.00");
        }
        // With no sales count the view becomes INVISIBLE, keeping its space reserved.
        if (ValueUtils.isStrNotEmpty(item.getTotalSold())) {
            helper.getView(R.id.tv_goods_sell_amount).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_goods_sell_amount)).setText("销量:" + item.getTotalSold());
        } else {
            helper.getView(R.id.tv_goods_sell_amount).setVisibility(View.INVISIBLE);
        }

        // Each flag stays unset unless one of the conditions below sets it to 1.
        WeightHotTopicList weightHotTopicList = new WeightHotTopicList();
        // The freight label needs the services list to hold an element equal to "7".
        if (ValueUtils.isListNotEmpty(item.getServices()) && item.getServices().contains("7")) {
            weightHotTopicList.is_freight = 1;
        }
        // The list is checked for emptiness first because DiquTipVisible iterates it directly.
        if (ValueUtils.isListNotEmpty(item.getPromotionList()) && DiquTipVisible(item)) {
            weightHotTopicList.is_area = 1;
        }
        // Any limit way that parses to a non-zero number turns on the quantity-limit label.
        if (ValueUtils.parseInt(item.getLimitWay()) != 0) {
            weightHotTopicList.is_number = 1;
        }

        // 特殊商品限制
        if (ValueUtils.isStrNotEmpty(item.getListingTag()) && item.getListingTag().contains("1666")) {
            weightHotTopicList.is_preRefund = 1;
        }

        // Each of the four labels is set to VISIBLE or GONE, so an unset label gives up its space
        // instead of leaving a gap.
        if (weightHotTopicList.is_freight == 1) {
            helper.getView(R.id.tv_limit_freight).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_limit_freight).setVisibility(View.GONE);
        }
        if (weightHotTopicList.is_area == 1) {
            helper.getView(R.id.tv_limit_area).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_limit_area).setVisibility(View.GONE);
        }
        if (weightHotTopicList.is_number == 1) {
            helper.getView(R.id.tv_limit_number).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_limit_number).setVisibility(View.GONE);
        }
        if (weightHotTopicList.is_preRefund == 1) {
            helper.getView(R.id.tv_limit_refund).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_limit_refund).setVisibility(View.GONE);
        }

        // For group items the commission label is hidden again even if the step above made it
        // visible, so this block must stay after that step; the group label image takes its place.
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        }

        ((TextView) helper.getView(R.id.tv_collect_good_name)).setText(item.getListName());
        // These ids are delivered to the adapter's item-child click listener, which tells them
        // apart by view id.
        helper.addOnClickListener(R.id.tv_add_store, R.id.tv_share_goods, R.id.ll_goods_item);
    }

    /**
     * Returns true at the first promotion whose id contains "13" anywhere as a substring, and
     * false when none does.
     */
    private boolean DiquTipVisible(EnterpriseListModel.Data.GoodsInfo item) {

        for (EnterpriseListModel.Data.GoodsInfo.PromotionInfo promotionInfo : item.getPromotionList()) {
            if (promotionInfo.getId().contains("13")) {
                return true;
            }
        }
        return false;
    }
}
