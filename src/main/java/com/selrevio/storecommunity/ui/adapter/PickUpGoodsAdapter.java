/*
 * Binds each goods item into the item_advise_goods row: image, ID, commission, price, combined
 * sales, title and four restriction labels. convert works top-down on one holder, and later steps
 * can override earlier ones, so the group-buy check must stay after the commission check. Every
 * toggled view gets its visibility set in both branches, because rows are recycled and would
 * otherwise keep an earlier item's state. DiquTipVisible is called only after the promotion list
 * has passed the non-empty check.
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
import com.selrevio.storecommunity.model.PickUpGoodsModel;
import com.selrevio.storecommunity.model.WeightHotTopicList;
import com.selrevio.storecommunity.utils.PriceUtils;
import com.selrevio.storecommunity.utils.UleImageUtils;

import java.util.List;

public class PickUpGoodsAdapter extends BaseQuickAdapter<PickUpGoodsModel.HomeItem, BaseViewHolder> {


    public PickUpGoodsAdapter(@Nullable List<PickUpGoodsModel.HomeItem> data) {
        super(R.layout.item_advise_goods, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, PickUpGoodsModel.HomeItem item) {
        // Requests the XL size variant of the custom image URL before loading it into the image
        // view.
        String url = UleImageUtils.getImageUrlBySize(item.getCustomImgUrl(), UleImageUtils.ImageSize.XL);
        ((UleImageView) holder.getView(R.id.iv_good_image)).load(url);

        ((TextView) holder.getView(R.id.tv_collect_goodId)).setText("ID: " + item.getListingId());

        //收益获得的提成金额
        String commissionR = ValueUtils.format2Percentile(item.getCommission());
        // A commission that formats to exactly "0.00" is hidden with INVISIBLE, which keeps its
        // space in the layout; the label text is set in either case.
        if ("0.00".equals(commissionR)) {//收益为0 不显示收益
            holder.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
        }
        ((TextView) holder.getView(R.id.tv_goods_commission)).setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + commissionR, commissionR));

        //是否拼团商品
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            // Group-buy items (flag "1") hide the commission even when it is non-zero and swap the
            // share button for the group label; an empty or different flag shows share and hides
            // the label.
            holder.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
            holder.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_share_goods).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_label_group).setVisibility(View.GONE);
            holder.getView(R.id.tv_share_goods).setVisibility(View.VISIBLE);
        }

        if(ValueUtils.isStrNotEmpty(item.getSalePrice())){
            if (item.getSalePrice().contains(",")) {
                // Commas are stripped before formatting and the stripped value is written back
                // into the model, so "1,299.5" is stored as "1299.5" for later binds too.
                item.setSalePrice(item.getSalePrice().replace(",", ""));
            }
            ((TextView) holder.getView(R.id.tv_goods_price)).setText("¥" + ValueUtils.format2Percentile(item.getSalePrice()));
        }else{
            ((TextView) holder.getView(R.id.tv_goods_price)).setText("¥" + "0.00");
        }
        //商品销量
        int salesVolume = ValueUtils.parseInt(item.getSales_volume());
        // The displayed sales figure is the sum of both counters; for example, 3 and 5 give
        // "销量:8".
        int totalSold = ValueUtils.parseInt(item.getTotalSold());
        ((TextView) holder.getView(R.id.tv_goods_sell_amount)).setText("销量:" + (salesVolume + totalSold));

        ((TextView) holder.getView(R.id.tv_collect_good_name)).setText(item.getCustomTitle());
        // A new holder is made on each bind, so restriction flags from an earlier row never carry
        // over; it only collects the four flags read below.
        WeightHotTopicList weightHotTopicList = new WeightHotTopicList();
        if (ValueUtils.isListNotEmpty(item.getServices()) && item.getServices().contains("7")) {
            weightHotTopicList.is_freight = 1;//商家包邮
        }
        if (ValueUtils.isListNotEmpty(item.getPromotionList()) && DiquTipVisible(item)) {
            weightHotTopicList.is_area = 1;//区域限购
        }
        if (ValueUtils.parseInt(item.getLimitWay()) != 0) {
            weightHotTopicList.is_number = 1;//总量限购
        }
        // The tag check matches by substring, so any tag text that contains those digits sets the
        // flag.
        if (ValueUtils.isStrNotEmpty(item.getListingTag()) && item.getListingTag().contains("1666")) {
            weightHotTopicList.is_preRefund = 1;//预售退款
        }
        if (weightHotTopicList.is_freight == 1) {
            holder.getView(R.id.tv_limit_freight).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_limit_freight).setVisibility(View.GONE);
        }
        if (weightHotTopicList.is_area == 1) {
            holder.getView(R.id.tv_limit_area).setVisibility(View.VISIBLE);//区域限购
        } else {
            holder.getView(R.id.tv_limit_area).setVisibility(View.GONE);
        }
        if (weightHotTopicList.is_number == 1) {
            holder.getView(R.id.tv_limit_number).setVisibility(View.VISIBLE);//总量限购
        } else {
            holder.getView(R.id.tv_limit_number).setVisibility(View.GONE);
        }
        if (weightHotTopicList.is_preRefund == 1) {
            holder.getView(R.id.tv_limit_refund).setVisibility(View.VISIBLE);//预售退款
        } else {
            holder.getView(R.id.tv_limit_refund).setVisibility(View.GONE);
        }

        // Registers the three child views for the adapter's child-click callback; the host decides
        // what each click does.
        holder.addOnClickListener(R.id.tv_add_store, R.id.tv_share_goods, R.id.ll_goods_item);

    }

    /**
     * Returns true as soon as any promotion id contains "13" as a substring, so "113" also
     * matches, and false otherwise; the caller checks the list before calling.
     */
    private boolean DiquTipVisible(PickUpGoodsModel.HomeItem item) {
        List<PickUpGoodsModel.HomeItem.PromotionInfo> promotionList = item.getPromotionList();
        for (PickUpGoodsModel.HomeItem.PromotionInfo info : promotionList) {
            if (info.getId().contains("13")) {
                return true;
            }
        }
        return false;
    }
}
