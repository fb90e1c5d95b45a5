/*
 * Binds collected goods for a management list in which each row has a checkbox image driven by a
 * shared selection mode. convert fills the image, a title with tag icons derived per item, sales,
 * a price with a smaller currency sign, the added date, commission and listing ID. It also sets
 * the checkbox and a status badge chosen from listing state and stock. setSelectedStatus changes
 * the mode. In all-select or none-select mode, convert writes that choice into each item's checked
 * flag as the item is bound, so only rows that have been bound carry it.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

public class ManageCollectionGoodsAdapter extends BaseQuickAdapter<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo, BaseViewHolder> {

    public ManageCollectionGoodsAdapter(@Nullable List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> data) {
        super(R.layout.item_manage_collection_goods, data);
    }

    /**
     * 0:普通状态  1:全选   -1:全不选
     */
    private int selectedStatus = 0;

    public int getSelectedStatus() {
        return selectedStatus;
    }

    /**
     * With needRefresh false, already bound rows and their items keep their old checkbox state
     * until those rows are next bound.
     */
    public void setSelectedStatus(int selectedStatus, boolean needRefresh) {
        this.selectedStatus = selectedStatus;
        if (needRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Shorthand that always refreshes the whole list.
     */
    public void setSelectedStatus(int selectedStatus) {
        this.setSelectedStatus(selectedStatus, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item) {
        String imgUrl = UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.XL);
        UleImageView mImageView = helper.getView(R.id.iv_goods_image);
        mImageView.load(imgUrl);

        // 初始化商品title
        TextViewTag mCollectGoodName = helper.getView(R.id.tv_name);
        WeightHotTopicList topicItem = new WeightHotTopicList();
        // The freight tag shows when freight pay is empty or contains "-1" anywhere, so both "-1"
        // and "-15" count.
        if (ValueUtils.isStrEmpty(item.getMerchantFreightPay()) || item.getMerchantFreightPay().contains("-1")) {
            topicItem.is_freight = 1;
        }
        if (DiquTipVisible(item)) {
            topicItem.is_area = 1;
        }

        // getNumberFromString returns -1 for an empty or non-numeric limit way, which is non-zero,
        // so the number tag shows then too; only a value parsing to 0 hides it.
        if (getNumberFromString(item.getLimitWay()) != 0) {
            topicItem.is_number = 1;
        }
        mCollectGoodName.setTextTag(item.getListName(), 0, getTagDrawableIdList(topicItem));

        TextView tv_sell = helper.getView(R.id.tv_sell_amount);
        tv_sell.setText("销量: " + item.getTotalSold());

        TextView mPrice = helper.getView(R.id.tv_price);
        // Formats the price, then changTVsize shrinks the ¥ sign to 0.8 of the text size.
        mPrice.setText(changTVsize("¥" + ValueUtils.format2Percentile(item.getSalePrice())));

        // The creation time is parsed as yyyy-MM-dd HH:mm:ss and shown as yyyy/MM/dd. When it is
        // empty, the date text is cleared.
        if (ValueUtils.isStrNotEmpty(item.getCreateTime())) {
            TextView mAddDate = helper.getView(R.id.tv_add_date);
            mAddDate.setText(DateUtils.formatData(DateUtils.stringToDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime(), "yyyy/MM/dd"));
        } else {
            ((TextView) helper.getView(R.id.tv_add_date)).setText("");
        }
        TextView mCommissionTV = helper.getView(R.id.tv_commission);
        String commission = ValueUtils.format2Percentile(item.getCommission());
        if ("0.00".equals(commission)) {
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE); // clear收益
        } else {
            helper.getView(R.id.tv_commission).setVisibility(View.VISIBLE);
        }
        mCommissionTV.setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + commission, commission));

        TextView mGoodsIdTv = helper.getView(R.id.tv_goods_id);
        mGoodsIdTv.setText("ID: " + item.getListId());

        // Mode 0 shows each item's own checked flag. Modes 1 and -1 force every bound item checked
        // or unchecked and write that back, so the choice survives a switch back to mode 0. Any
        // other value leaves the image the recycled view already had.
        switch (selectedStatus) {
            case 0:
                if (item.isItemChecked()) {
                    UleImageView mCheckBox = helper.getView(R.id.iv_choose);
                    mCheckBox.setImageResource(R.drawable.choose);
                    item.setItemChecked(true);
                } else {
                    UleImageView mCheckBox = helper.getView(R.id.iv_choose);
                    mCheckBox.setImageResource(R.drawable.no_choose);
                    item.setItemChecked(false);
                }
                break;
            case 1:
                UleImageView mCheckBox = helper.getView(R.id.iv_choose);
                mCheckBox.setImageResource(R.drawable.choose);
                item.setItemChecked(true);
                break;
            case -1:
                UleImageView mCheckBoxChoose = helper.getView(R.id.iv_choose);
                mCheckBoxChoose.setImageResource(R.drawable.no_choose);
                item.setItemChecked(false);
                break;
        }

        // Listing state 2 takes priority over stock, and a stock of 0 picks the other badge. Empty
        // or unparsable values become -1 and match neither, which hides the badge.
        if (getNumberFromString(item.getListingState()) == 2) { // 已下架
            UleImageView mUnderCarriage = helper.getView(R.id.iv_goods_tag);
            mUnderCarriage.setImageResource(R.drawable.out_of_stock);
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else if (getNumberFromString(item.getInstock()) == 0) { // 售罄
            UleImageView mUnderCarriage = helper.getView(R.id.iv_goods_tag);
            mUnderCarriage.setImageResource(R.drawable.sold_out);
            helper.getView(R.id.iv_goods_tag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_goods_tag).setVisibility(View.GONE);
        }
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE); // clear收益
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);// 展示组队商品
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);// 隐藏组队标签
        }
        helper.addOnClickListener(R.id.ll_goods_item);
    }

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

    /**
     * 设置钱数字符串显示大小
     */
    private SpannableString changTVsize(String str) {
        // Only the first ¥ is shrunk; a string without one is returned unstyled.
        SpannableString textSpan = new SpannableString(str);
        if (str.contains("¥"))
            textSpan.setSpan(new RelativeSizeSpan(0.8f), str.indexOf("¥"), str.indexOf("¥") + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpan;
    }

    /**
     * 将字符串解析为整数，为空或无法解析时返回 -1
     */
    private int getNumberFromString(String text) {
        // Any exception is printed and swallowed, so "2" gives 2 but "2.0" or "abc" gives -1.
        int number = -1;
        try {
            if (ValueUtils.isStrNotEmpty(text)) {
                number = Integer.parseInt(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Splits promotion IDs on single spaces and reports whether "13" is one of the whole tokens,
     * so "113" or "13,14" do not match; empty IDs give false.
     */
    private boolean DiquTipVisible(CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item) {
        List<String> mTags = new ArrayList<>();
        try {
            if (ValueUtils.isStrNotEmpty(item.getPromotionIds()))
                mTags = Arrays.asList(item.getPromotionIds().split(" "));

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mTags.contains("13")) {
            return true;
        }
        return false;
    }
}
