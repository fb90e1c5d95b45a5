/*
 * Binds collected goods into rows of a manage list in which the item's save flag decides whether a
 * row can be selected at all. Selectable rows follow an adapter-wide selection mode. In select-all
 * mode they can be capped by maxWorkablePosition, so only rows up to that position are checked. As
 * each row is bound, its checked flag is written back into the item. Non-selectable rows are left
 * out of every mode. The whole row is registered for the adapter's child click listener.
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
import com.selrevio.storecommunity.model.UleCollectionModel;
import com.selrevio.storecommunity.model.WeightHotTopicList;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.PriceUtils;
import com.selrevio.storecommunity.utils.UleImageUtils;
import com.selrevio.storecommunity.widget.TextViewTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UleCollectionGoodsAdapter extends BaseQuickAdapter<UleCollectionModel.UleCollectGoodsInfo, BaseViewHolder> {

    // 0：正常显示 1：全部选中 -1：全部不选中
    private int selectedStatus = 0;

    /**
     * -1 means no cap. Any other value is the last adapter position that select-all may check,
     * inclusive.
     */
    private int maxWorkablePosition = -1;

    public UleCollectionGoodsAdapter(@Nullable List<UleCollectionModel.UleCollectGoodsInfo> data) {
        super(R.layout.item_manage_collection_goods, data);
    }

    public int getSelectedStatus() {
        return selectedStatus;
    }

    /**
     * With isNotify false, neither the mode nor a cap set earlier reaches rows until they are
     * bound again.
     */
    public void setSelectedStatus(int selectedStatus, boolean isNotify) {
        this.selectedStatus = selectedStatus;
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    public void setSelectedStatus(int selectedStatus) {
        setSelectedStatus(selectedStatus, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, UleCollectionModel.UleCollectGoodsInfo item) {
        String imageUr = UleImageUtils.getImageUrlBySize(item.getListingImage(), UleImageUtils.ImageSize.XL);
        UleImageView coverImageView = helper.getView(R.id.iv_goods_image);
        coverImageView.load(imageUr);

        TextViewTag tvName = (TextViewTag) helper.getView(R.id.tv_name);
        // Shows the plain name with no tag icons.
        tvName.setText(item.getListingName());

        TextView tvSellAmount = helper.getView(R.id.tv_sell_amount);
        // Sales are always hidden in this list.
        tvSellAmount.setVisibility(View.GONE);

        TextView tvPrice = helper.getView(R.id.tv_price);
        tvPrice.setText(changTVsize("¥" + ValueUtils.format2Percentile(item.getListingPrice())));

        if (ValueUtils.isStrNotEmpty(item.getCreateTime())) {
            TextView tvAddDate = helper.getView(R.id.tv_add_date);
            tvAddDate.setText(DateUtils.formatData(DateUtils.stringToDate(item.getCreateTime(),
                    "yyyy-MM-dd HH:mm:ss").getTime(), "yyyy/MM/dd"));
        } else {
            ((TextView) helper.getView(R.id.tv_add_date)).setText("");
        }

        String commission = ValueUtils.format2Percentile(item.getCommission());

        if ("0.00".equals(commission)) {
            helper.getView(R.id.tv_commission).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_commission).setVisibility(View.VISIBLE);
        }

        String commissionStr = "最高收益: " + "¥" + commission;
        TextView tvCommission = helper.getView(R.id.tv_commission);
        tvCommission.setText(PriceUtils.formatCommissionTitle(commissionStr, commission));

        TextView tvGoodsId = helper.getView(R.id.tv_goods_id);
        tvGoodsId.setText("ID: " + item.getListingId());

        // "1" makes the row selectable. "0" locks the row and puts the updated icon in place of
        // the check mark. Any other value, null included, leaves the row unselectable, hides its
        // icon and makes it non-clickable.
        boolean collectFlag = false;
        // Reset on every bind because the last branch hides the icon, and a recycled view would
        // otherwise stay hidden.
        helper.getView(R.id.iv_choose).setVisibility(View.VISIBLE);
        if("1".equals(item.getYlxdIsSave())){
            collectFlag=true;//可以勾选
            helper.getView(R.id.ll_goods_item).setClickable(true);
        }else if("0".equals(item.getYlxdIsSave())){
            collectFlag=false;//不可以勾选
            UleImageView goodsTag = (UleImageView) helper.getView(R.id.iv_choose);
            goodsTag.setImageResource(R.drawable.updated_success_icon);
            helper.getView(R.id.ll_goods_item).setClickable(false);
        }else{
            helper.getView(R.id.iv_choose).setVisibility(View.INVISIBLE);
            helper.getView(R.id.ll_goods_item).setClickable(false);
        }

        // None of the modes touch rows where collectFlag is false. Their icon and checked flag
        // stay as set above or as stored in the item.
        if (selectedStatus == 0) {
            if (collectFlag) {
                if(item.isItemChecked()){
                    ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.choose);
                    item.setItemChecked(true);
                }else{
                    ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.no_choose);
                    item.setItemChecked(false);
                }
            }
        } else if (selectedStatus == 1) {
            if (collectFlag) {
                // 在承载量之内的商品才会被选择
                if (maxWorkablePosition == -1 || helper.getAdapterPosition() <= maxWorkablePosition) {
                    ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.choose);
                    item.setItemChecked(true);
                } else {
                    ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.no_choose);
                    item.setItemChecked(false);
                }
            }
        } else if (selectedStatus == -1) {
            if (collectFlag) {
                ((UleImageView) helper.getView(R.id.iv_choose)).setImageResource(R.drawable.no_choose);
                item.setItemChecked(false);
            }
        }

        // 已更新的商品显示标签
        if (getNumberFromString(item.getYlxdIsSave()) == 0) {
            UleImageView goodsTag = (UleImageView) helper.getView(R.id.iv_goods_tag);
            goodsTag.setImageResource(R.drawable.goods_updated);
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

        // Lets the adapter's child click listener receive taps on the whole row.
        helper.addOnClickListener(R.id.ll_goods_item);
    }

    /**
     * Builds tag icon ids in the fixed order freight, area, number, for flags equal to 1.
     */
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
     * Shrinks only the first "¥" to 0.8 of the text size. Strings without one are returned
     * unstyled.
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
     * Returns -1 for null, empty or non-numeric input.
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
    private boolean DiquTipVisible(UleCollectionModel.UleCollectGoodsInfo productInfoEntity) {
        // Ids are split on single spaces and compared as whole tokens. Null or empty ids give
        // false.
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

    /**
     * 设置在承载量内的最大可选位置
     */
    public void setMaxWorkablePosition(int maxWorkablePosition) {
        this.maxWorkablePosition = maxWorkablePosition;
    }

}
