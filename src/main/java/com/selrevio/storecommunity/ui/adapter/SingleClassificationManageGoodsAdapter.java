/*
 * Binds collected goods entries into rows of a manage list whose check icons follow one
 * adapter-wide selection mode. Each bind fills the image, a name with up to three tag icons,
 * sales, price, added date, commission, ID, stock tag and group label from the item. The mode in
 * selectedStatus is shared by all rows. Setting it and refreshing makes each row bound afterwards
 * write its checked flag back into its item, so an item's flag changes only when its row is bound.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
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

public class SingleClassificationManageGoodsAdapter extends BaseQuickAdapter<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo, BaseViewHolder> {

    // 0：正常显示 1：全部选中 -1：全部不选中
    private int selectedStatus = 0;

    public SingleClassificationManageGoodsAdapter(@Nullable List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> data) {
        super(R.layout.item_single_classification_manage_collection_goods, data);
    }

    public int getSelectedStatus() {
        return selectedStatus;
    }

    /**
     * Passing false stores the mode without a refresh, so only rows bound later pick it up. Items
     * whose rows are not rebound keep their earlier checked flag.
     */
    public void setSelectedStatus(int selectedStatus, boolean isNotify) {
        this.selectedStatus = selectedStatus;
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Always refreshes the whole list after storing the mode.
     */
    public void setSelectedStatus(int selectedStatus) {
        setSelectedStatus(selectedStatus, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item) {
        // Requests the XL size variant of the cover URL before loading it into the recycled image
        // view.
        String imageUr = UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.XL);
        UleImageView coverImageView = helper.getView(R.id.iv_goods_image);
        coverImageView.load(imageUr);

        // Serves only as a holder for three flags. Only the flags set to 1 below become tag icons
        // in getTagDrawableIdList.
        WeightHotTopicList subList = new WeightHotTopicList();
        // The freight tag shows when the freight value is empty or contains "-1" anywhere in the
        // string, not only when it equals "-1".
        if (ValueUtils.isStrEmpty(item.getMerchantFreightPay()) ||
                item.getMerchantFreightPay().contains("-1")) {
            subList.is_freight = 1;
        }

        if (DiquTipVisible(item)) {
            subList.is_area = 1;
        }

        // getNumberFromString gives -1 for an empty or non-numeric limit, and -1 is also not 0, so
        // those values add the number tag too.
        if (getNumberFromString(item.getLimitWay()) != 0) {
            subList.is_number = 1;
        }
        TextViewTag tvName = (TextViewTag) helper.getView(R.id.tv_name);
        // Tags are passed in a fixed order: freight, then area, then number.
        tvName.setTextTag(item.getListName(), 0, getTagDrawableIdList(subList));


        TextView tvSellAmount = helper.getView(R.id.tv_sell_amount);
        tvSellAmount.setText("销量: " + item.getTotalSold());

        TextView tvPrice = helper.getView(R.id.tv_price);
        // Builds text such as "¥12.50" in which only the "¥" is drawn at 0.8 of the text size.
        tvPrice.setText(changTVsize("¥" + ValueUtils.format2Percentile(item.getSalePrice())));

        // Parses the stored "yyyy-MM-dd HH:mm:ss" time and shows only the date as "yyyy/MM/dd".
        // The else branch clears the text so a recycled row keeps no old date.
        if (ValueUtils.isStrNotEmpty(item.getCreateTime())) {
            TextView tvAddDate = helper.getView(R.id.tv_add_date);
            tvAddDate.setText(DateUtils.formatData(DateUtils.stringToDate(item.getCreateTime(),
                    "yyyy-MM-dd HH:mm:ss").getTime(), "yyyy/MM/dd"));
        } else {
            ((TextView) helper.getView(R.id.tv_add_date)).setText("");
        }

        String commission = ValueUtils.format2Percentile(item.getCommission());

        // INVISIBLE keeps the commission's layout space while hiding it. Its text is still set
        // below either way.
        if ("0.00".equals(commission)) {
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_commission).setVisibility(View.VISIBLE);
        }

        String commissionStr = "最高收益: " + "¥" + commission;
        TextView tvCommission = helper.getView(R.id.tv_commission);
        tvCommission.setText(PriceUtils.formatCommissionTitle(commissionStr, commission));

        TextView tvGoodsId = helper.getView(R.id.tv_goods_id);
        tvGoodsId.setText("ID: " + item.getListId());

        // In mode 0 the item's own flag decides the icon. Modes 1 and -1 override the flag and
        // write it back into the item. Any other mode leaves the icon as the recycled view had it.
        if (selectedStatus == 0) {
            if (item.isItemChecked()) {
                ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.choose);
                item.setItemChecked(true);
            } else {
                ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.no_choose);
                item.setItemChecked(false);
            }
        } else if (selectedStatus == 1) {
            ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.choose);
            item.setItemChecked(true);
        } else if (selectedStatus == -1) {
            ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.no_choose);
            item.setItemChecked(false);
        }

        //添加到推广 列表已经被勾选, 已添加
        if (item.isItemCollectedChecked()) {
            helper.getView(R.id.ll_has_added).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_has_added).setVisibility(View.GONE);
        }

        // 缺货
        if (getNumberFromString(item.getListingState()) == 2) {
            UleImageView goodsTag = (UleImageView) helper.getView(R.id.iv_goods_tag);
            goodsTag.setImageResource(R.drawable.out_of_stock);
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else if (getNumberFromString(item.getInstock()) == 0) {
            UleImageView goodsTag = (UleImageView) helper.getView(R.id.iv_goods_tag);
            goodsTag.setImageResource(R.drawable.sold_out);
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_goods_tag).setVisibility(View.GONE);
        }

        // 是否是拼团
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        }
    }

    private List<Integer> getTagDrawableIdList(WeightHotTopicList subData) {
        List<Integer> tagDrawableResIdList = new ArrayList<>();
        if (1 == subData.is_freight) {
            tagDrawableResIdList.add(R.drawable.freight_lable);
        }
        if (1 == subData.is_area) {
            tagDrawableResIdList.add(R.drawable.area_lable);
        }
        if (1 == subData.is_number) {
            tagDrawableResIdList.add(R.drawable.number_lable);
        }
        return tagDrawableResIdList;
    }

    /**
     * Only the first "¥" is shrunk. Strings without one are returned unstyled.
     */
    private SpannableString changTVsize(String str) {
        if (str.contains("¥")) {
            SpannableString sp = new SpannableString(str);
            sp.setSpan(new RelativeSizeSpan(0.8f), str.indexOf("¥"), str.indexOf("¥") + 1, 33);
            return sp;
        } else {
            return new SpannableString(str);
        }
    }

    /**
     * Returns -1 for null, empty or non-numeric input. Callers therefore cannot tell a real "-1"
     * from a failed parse.
     */
    private int getNumberFromString(String content) {
        int depotQuantity = -1;
        try {
            if (ValueUtils.isStrNotEmpty(content)) {
                depotQuantity = Integer.parseInt(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return depotQuantity;
    }

    // 促销 id 中包含 13 时显示地区标签
    private boolean DiquTipVisible(CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo productInfoEntity) {
        // Ids are split on single spaces and compared as whole tokens, so "113" does not match.
        // Null or empty ids leave the list empty and give false.
        List<String> promotionData = new ArrayList<>();
        try {
            if (ValueUtils.isStrNotEmpty(productInfoEntity.getPromotionIds())) {
                promotionData = Arrays.asList((productInfoEntity.getPromotionIds()).split(" "));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return promotionData.contains("13");
    }

}
