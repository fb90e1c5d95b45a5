/*
 * Binds collected goods into item_collection_goods rows: image, name, sales, price with a smaller
 * currency sign, add date, commission, ID and a set of labels. Restriction conditions are gathered
 * into a fresh WeightHotTopicList for each row and then applied. The stock tag, the self or agent
 * tag and the group label are chosen from listing state, stock, listing type and group flag.
 * Numeric string fields go through getNumberFromString, which maps empty or malformed values to
 * -1. Rows in the all-goods list also register a long click on the row.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.WeightHotTopicList;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.PriceUtils;
import com.selrevio.storecommunity.utils.UleImageUtils;
import com.selrevio.storecommunity.widget.TextViewTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionGoodsAdapter extends BaseQuickAdapter<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo, BaseViewHolder> {

    /**
     * Set once at construction; it only decides whether a long-click listener is added.
     */
    private boolean isAllGoods;

    public CollectionGoodsAdapter(@Nullable List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> data, boolean isAllGoods) {
        super(R.layout.item_collection_goods, data);
        this.isAllGoods = isAllGoods;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item) {
        String imgUrl = UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.XL);
        ((UleImageView) helper.getView(R.id.iv_goods_image)).load(imgUrl);
        WeightHotTopicList weightHotTopicList = new WeightHotTopicList();
        // The freight label shows when the merchant freight value is empty or contains "-1".
        if (ValueUtils.isStrEmpty(item.getMerchantFreightPay()) || item.getMerchantFreightPay().contains("-1")) {
            weightHotTopicList.is_freight = 1;
        }

        if (DiquTipVisible(item)) {
            weightHotTopicList.is_area = 1;
        }

        // An empty or unparsable limit way yields -1, which is non-zero, so it also shows the
        // quantity label.
        if (getNumberFromString(item.getLimitWay()) != 0) {
            weightHotTopicList.is_number = 1;
        }

        // 特殊商品限制
        if (ValueUtils.isStrNotEmpty(item.getListingTag()) && item.getListingTag().contains("1666")) {
            weightHotTopicList.is_preRefund = 1;
        }

        // Each label is set to VISIBLE or GONE on every bind, so a recycled row takes no state
        // from its previous item.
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

        ((TextViewTag) helper.getView(R.id.tv_name)).setText(item.getListName());
        ((TextView) helper.getView(R.id.tv_sell_amount)).setText("销量: " + item.getTotalSold());
        ((TextView) helper.getView(R.id.tv_price)).setText(changTVsize("¥" + ValueUtils.format2Percentile(item.getSalePrice())));
        // With no create time the date view is cleared, so a recycled row does not keep its old text.
        if (ValueUtils.isStrNotEmpty(item.getCreateTime())) {
            ((TextView) helper.getView(R.id.tv_add_date)).setText(DateUtils.formatData(DateUtils.stringToDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime(), "yyyy/MM/dd"));
        } else {
            ((TextView) helper.getView(R.id.tv_add_date)).setText("");
        }
        // The label is hidden only when the formatted commission is exactly "0.00". INVISIBLE
        // keeps its layout space.
        String format2Percentile = ValueUtils.format2Percentile(item.getCommission());
        if ("0.00".equals(format2Percentile)) {
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_commission).setVisibility(View.VISIBLE);
        }

        ((TextView) helper.getView(R.id.tv_commission)).setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + format2Percentile, format2Percentile));
        ((TextView) helper.getView(R.id.tv_goods_id)).setText("ID: " + item.getListId());

        // Listing state 2 takes priority over stock, so the out_of_stock tag wins even when stock
        // is 0. Stock of 0 shows sold_out. A stock that is empty or unparsable gives -1 and shows
        // no tag.
        if (getNumberFromString(item.getListingState()) == 2) {
            ((UleImageView) helper.getView(R.id.iv_goods_tag)).setImageResource(R.drawable.out_of_stock);
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else if (getNumberFromString(item.getInstock()) == 0) {
            ((UleImageView) helper.getView(R.id.iv_goods_tag)).setImageResource(R.drawable.sold_out);
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_goods_tag).setVisibility(View.GONE);
        }
        // Listing type "103" shows the self tag, group items show no tag and every other item
        // shows the agent tag. The image is set in each visible branch, so a recycled view never
        // keeps the wrong one.
        if ("103".equals(item.getListingType())) {
            helper.getView(R.id.iv_tag_self).setVisibility(View.VISIBLE);
            ((UleImageView) helper.getView(R.id.iv_tag_self)).setImageResource(R.drawable.tag_self);
        } else if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            helper.getView(R.id.iv_tag_self).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_tag_self).setVisibility(View.VISIBLE);
            ((UleImageView) helper.getView(R.id.iv_tag_self)).setImageResource(R.drawable.tag_agent);
        }

        // For group items the commission label is hidden again after it was made visible above, so
        // this block must stay after that step.
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        }


        // The share button and the whole row reach the adapter's item-child click listener by view
        // id.
        helper.addOnClickListener(R.id.tv_share_goods, R.id.ll_goods_item);
        // Only the all-goods list gets long clicks on the row.
        if (isAllGoods) {
            helper.addOnLongClickListener(R.id.ll_goods_item);
        }
    }

    /**
     * Only the first "¥" is shrunk to 0.8 of the text size; for "¥12.50" the span covers index 0
     * to 1. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
     */
    private SpannableString changTVsize(String str) {
        SpannableString spannableString = new SpannableString(str);
        if (str.contains("¥")) {
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
            spannableString.setSpan(relativeSizeSpan, str.indexOf("¥"), str.indexOf("¥") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Returns -1 for empty input, and also when parsing fails, after printing the stack trace. So
     * "2" gives 2, while "2.5" and "abc" both give -1, and callers treat -1 like any other
     * non-matching value.
     */
    private int getNumberFromString(String numberStr) {
        int number = -1;
        try {
            if (ValueUtils.isStrNotEmpty(numberStr)) {
                number = Integer.parseInt(numberStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return number;
    }

    /**
     * 根据promotionIds判断是否显示地区限购标识，13 为地区限购标识
     */
    private boolean DiquTipVisible(CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item) {

        // The ids are split on single spaces and the check looks for an element exactly equal to
        // "13", so "11 13" matches and "113" does not. Empty ids leave the list empty and return
        // false.
        List<String> pids = new ArrayList<>();
        try {
            if (ValueUtils.isStrNotEmpty(item.getPromotionIds())) {
                pids = Arrays.asList(item.getPromotionIds().split(" "));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pids.contains("13");
    }
}
