/*
 * Binds one collected goods listing to each row: convert loads the product image, builds the title
 * tags, and fills sales, price, add date, commission, ID, a stock badge and a group badge. A
 * WeightHotTopicList serves only as a holder of three flags, which getTagDrawableIdList turns into
 * drawable IDs for the TextViewTag title. getNumberFromString and DiquTipVisible parse the item's
 * string fields. Each visibility is set in both branches because rows are recycled.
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

public class ManageSingleClassGoodsAdapter extends BaseQuickAdapter<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo, BaseViewHolder> {

    public ManageSingleClassGoodsAdapter(@Nullable List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> data) {
        super(R.layout.item_manage_single_class_goods, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item) {
        String imageUrl = UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.XL);
        UleImageView uleImageView = helper.getView(R.id.iv_goods_image);
        uleImageView.load(imageUrl);

        WeightHotTopicList listModel = new WeightHotTopicList();
        // The freight tag is added when merchantFreightPay is empty or contains "-1" anywhere, so
        // "-1" and "10,-1" both qualify while "10" does not.
        if (ValueUtils.isStrEmpty(item.getMerchantFreightPay()) || item.getMerchantFreightPay().contains("-1")) {
            listModel.is_freight = 1;
        }
        if (DiquTipVisible(item)) {
            listModel.is_area = 1;
        }
        // getNumberFromString returns -1 for an empty or non-numeric limitWay, so the number tag
        // is skipped only when limitWay parses to exactly 0.
        if (getNumberFromString(item.getLimitWay()) != 0) {
            listModel.is_number = 1;
        }
        TextViewTag textViewTag = helper.getView(R.id.tv_name);
        textViewTag.setTextTag(item.getListName(), 0, getTagDrawableIdList(listModel));

        ((TextView) helper.getView(R.id.tv_sell_amount)).setText("销量: " + item.getTotalSold());
        ((TextView) helper.getView(R.id.tv_price)).setText(changTVsize("\u00A5" + ValueUtils.format2Percentile(item.getSalePrice())));
        // createTime is parsed with the full date-time pattern and reshown as year/month/day. An
        // empty value clears the view so a recycled row does not keep an old date.
        if (ValueUtils.isStrNotEmpty(item.getCreateTime())) {
            ((TextView) helper.getView(R.id.tv_add_date)).setText(DateUtils.formatData(DateUtils.stringToDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime(), "yyyy/MM/dd"));
        } else {
            ((TextView) helper.getView(R.id.tv_add_date)).setText("");
        }
        // The formatted commission is used both for the hide test and for the label. Exactly
        // "0.00" hides it with INVISIBLE, which keeps its layout space.
        String priceStr = ValueUtils.format2Percentile(item.getCommission());
        if ("0.00".equals(priceStr)) {
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.tv_commission).setVisibility(View.VISIBLE);
        }
        ((TextView) helper.getView(R.id.tv_commission)).setText(PriceUtils.formatCommissionTitle("最高收益: \u00A5" + priceStr, priceStr));
        ((TextView) helper.getView(R.id.tv_goods_id)).setText("ID: " + item.getListId());
        //listingState为2时显示out_of_stock标签，否则instock为0时显示sold_out标签
        if (getNumberFromString(item.getListingState()) == 2) {
            ((UleImageView) helper.getView(R.id.iv_goods_tag)).setImageResource(R.drawable.out_of_stock);
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else {
            // This check runs only when listingState is not 2, so out-of-stock takes priority. A
            // missing or unparseable instock gives -1, not 0, and hides the badge.
            if (getNumberFromString(item.getInstock()) == 0) {
                ((UleImageView) helper.getView(R.id.iv_goods_tag)).setImageResource(R.drawable.sold_out);
                helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_goods_tag).setVisibility(View.GONE);
            }
        }

        //拼团商品(groupFlag为1)显示拼团标签，并隐藏佣金
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())){
            // This runs after the commission block, so for group items it overrides any VISIBLE
            // set there. groupFlag must equal "1" exactly.
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        }
        // Taps on ll_goods_item are reported through BaseQuickAdapter's item-child click listener,
        // not the plain item click.
        helper.addOnClickListener(R.id.ll_goods_item);
    }

    /**
     * Adds one label drawable for each flag equal to 1, in freight, area, number order. With no
     * flag set the list is empty and the title has no tags.
     */
    private List<Integer> getTagDrawableIdList(WeightHotTopicList weightHotTopicList) {
        List<Integer> drawableIdList = new ArrayList<>();
        if (1 == weightHotTopicList.is_freight) {
            drawableIdList.add(R.drawable.freight_lable);
        }
        if (1 == weightHotTopicList.is_area) {
            drawableIdList.add(R.drawable.area_lable);
        }
        if (1 == weightHotTopicList.is_number) {
            drawableIdList.add(R.drawable.number_lable);
        }
        return drawableIdList;
    }

    /**
     * Shrinks only the first currency sign to 80% of the surrounding text size. Text without the
     * sign is returned unstyled.
     */
    private SpannableString changTVsize(String string) {
        SpannableString s = new SpannableString(string);
        if (string.contains("¥")) {
            s.setSpan(new RelativeSizeSpan(0.8f), string.indexOf("¥"), string.indexOf("¥") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    //判断本地划区展示是否显示
    private boolean DiquTipVisible(CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo listModel) {
        // promotionIds is split on single spaces and matched by whole token, so "12 13" returns
        // true while "113" does not. The list starts empty, so null, empty or failed input yields
        // false.
        List<String> Promotion_Arr = new ArrayList<>();
        try {
            if (ValueUtils.isStrNotEmpty(listModel.getPromotionIds())) {
                Promotion_Arr = Arrays.asList(listModel.getPromotionIds().split(" "));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Promotion_Arr.contains("13");
    }

    /**
     * Returns -1 when the string is empty or not a valid integer, such as "2.5" or "abc". Callers
     * comparing against 0 or 2 therefore treat bad input as neither value.
     */
    private int getNumberFromString(String number) {
        int defaultValue = -1;
        try {
            if (ValueUtils.isStrNotEmpty(number)) {
                defaultValue = Integer.parseInt(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
