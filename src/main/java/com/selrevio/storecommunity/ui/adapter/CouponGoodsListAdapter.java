/*
 * Binds rows of goods that can be chosen for a coupon, showing image, name with tag icons, share
 * price, commission, sold count, ID and a group-buy label. The name tags are decided by setting
 * flags on a WeightHotTopicList from the item's services, promotions and limit value.
 * getTagDrawableIdList then turns those flags into drawable ids in a fixed order. Price and
 * commission strings go through ValueUtils.format2Percentile, with commas removed from the price
 * before and after formatting.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CouponGoodsModel;
import com.selrevio.storecommunity.model.WeightHotTopicList;
import com.selrevio.storecommunity.utils.ParseUtils;
import com.selrevio.storecommunity.utils.PriceUtils;
import com.selrevio.storecommunity.utils.UleImageUtils;
import com.selrevio.storecommunity.widget.TextViewTag;

import java.util.ArrayList;
import java.util.List;

//优惠券选择商品
public class CouponGoodsListAdapter extends BaseQuickAdapter<CouponGoodsModel.DataBean.RecommendInfo,BaseViewHolder> {

    public CouponGoodsListAdapter(@Nullable List<CouponGoodsModel.DataBean.RecommendInfo> data) {
        super(R.layout.item_coupon_goods_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponGoodsModel.DataBean.RecommendInfo item) {
        // Registers these views so their clicks reach the adapter's item-child click listener and
        // are told apart by view id.
        helper.addOnClickListener(R.id.tv_item_add_favorite,R.id.tv_item_weixin_share,R.id.cl_item_coupon_goods);
        View view_top_divider = helper.getView(R.id.view_top_divider);
        UleImageView collect_good_image = helper.getView(R.id.collect_good_image);
        TextViewTag collect_good_name = helper.getView(R.id.collect_good_name);
        //出售数量
        TextView tv_sell_amount = helper.getView(R.id.tv_sell_amount);
        //商品ID
        TextView tv_good_id = helper.getView(R.id.tv_good_source_goodId);
        TextView collect_ule_price = helper.getView(R.id.collect_ule_price);
        TextView collect_good_commission = helper.getView(R.id.collect_good_commission);
        //拼团标签
        UleImageView iv_label_group = helper.getView(R.id.iv_label_group);
        if (ValueUtils.isNotEmpty(item)){
            // Only the first row shows the top divider; the else branch resets it on recycled
            // rows.
            if (helper.getAdapterPosition() == 0){
                view_top_divider.setVisibility(View.VISIBLE);
            }else {
                view_top_divider.setVisibility(View.GONE);
            }

            String imageUrl = UleImageUtils.getImageUrlBySize(item.getDefImgUrl(), UleImageUtils.ImageSize.XL);
            if (ValueUtils.isStrNotEmpty(imageUrl)){
                collect_good_image.load(imageUrl);
            }else {
                // Clears any image left in a recycled view when no URL can be built.
                collect_good_image.setImageResource(0);
            }
            WeightHotTopicList weightHotTopicList = new WeightHotTopicList();
            if (ValueUtils.isListNotEmpty(item.getServices())){
                // The freight tag is set only when the services list holds an element equal to the
                // string "7".
                if (item.getServices().contains("7")){
                    weightHotTopicList.is_freight =1;
                }
            }
            if (ValueUtils.isListNotEmpty(item.getPromotionList())){
                // The area tag needs a promotion whose id contains "13" as a substring, so an id
                // such as "113" also matches.
                if (DiquTipVisible(item))
                weightHotTopicList.is_area =1;
            }
            // A failed parse leaves 0, so no limit tag is shown. Any non-zero value, negatives
            // included, sets it.
            int restriction = 0;
            try {
                restriction = ParseUtils.parseInt(item.getLimitWay());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (restriction !=0 ){
                weightHotTopicList.is_number =1;
            }
            collect_good_name.setTextTag(item.getListName() + "", 0, getTagDrawableIdList(weightHotTopicList));
            String shareTimes = ValueUtils.format2Percentile(item.getCommission());
            // A zero commission is hidden as INVISIBLE, keeping its space, but its text is still
            // set below.
            if ("0.00".equals(shareTimes)){
                collect_good_commission.setVisibility(View.INVISIBLE);
            }else {
                collect_good_commission.setVisibility(View.VISIBLE);
            }
            collect_good_commission.setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + shareTimes,shareTimes));
            if (ValueUtils.isStrNotEmpty(item.getSharePrice())){
                // The comma-free price is written back into the item, so later binds start from
                // the clean value. The formatted result is checked again for commas before
                // display.
                if (item.getSharePrice().contains(",")){
                    item.setSharePrice(item.getSharePrice().replace(",",""));
                }
                collect_ule_price.setText(changTVsize("¥" + (ValueUtils.format2Percentile(item.getSharePrice()).contains(",") ? ValueUtils.format2Percentile(item.getSharePrice()).replace(",","") : ValueUtils.format2Percentile(item.getSharePrice()))));
            }else {
                // An empty share price is shown as zero instead of leaving the recycled row's old
                // price.
                collect_ule_price.setText("¥0.00");
            }
            tv_good_id.setText("ID: " +(item.getListId()) );
            if (ValueUtils.isStrNotEmpty(item.getTotalSold())){
                tv_sell_amount.setVisibility(View.VISIBLE);
                tv_sell_amount.setText(item.getTotalSold());
            }else {
                tv_sell_amount.setVisibility(View.INVISIBLE);
            }

            // A group-buy item hides the commission even when it is non-zero, overriding the
            // visibility set above.
            if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())){
                collect_good_commission.setVisibility(View.INVISIBLE);
                iv_label_group.setVisibility(View.VISIBLE);
            }else {
                iv_label_group.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a flag equal to 1 adds its icon, and icons always come in the order freight, area,
     * limit. All flags at 0 give an empty list.
     */
    public List<Integer> getTagDrawableIdList(WeightHotTopicList tagFlags) {
        /*Is_Freight,Is_Area,Is_Number*/
        List<Integer> drawableIds = new ArrayList<Integer>();
        if (1 == tagFlags.is_freight) {
            drawableIds.add(R.drawable.freight_lable);
        }
        if (1 == tagFlags.is_area) {
            drawableIds.add(R.drawable.area_lable);
        }
        if (1 == tagFlags.is_number) {
            drawableIds.add(R.drawable.number_lable);
        }
        return drawableIds;
    }

    /**
     * Only the first "¥" is shrunk to 80% of the text size; a value without it is returned
     * unstyled.
     */
    private SpannableString changTVsize(String value){
        SpannableString spannableString=new SpannableString(value);
        if (value.contains("¥")){
            spannableString.setSpan(new RelativeSizeSpan(0.8f), value.indexOf("¥"), value.indexOf("¥")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Returns at the first match; an empty promotion list gives false.
     */
    private boolean DiquTipVisible(CouponGoodsModel.DataBean.RecommendInfo recommendInfo) {
        boolean diquTip = false;
        for (CouponGoodsModel.DataBean.RecommendInfo.PromotionInfo info : recommendInfo.getPromotionList()) {
            if(info.getId().contains("13"))
                return true;
        }
        return diquTip;
    }
}
