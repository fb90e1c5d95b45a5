/*
 * Renders a recommended-goods card from item_goods_source: image, ID, commission, share price,
 * sales, tag labels and group badge. It then registers click targets for add-to-store, share and
 * the whole item. The four tag flags are first gathered on a WeightHotTopicList object, and each
 * flag then drives one label's visibility. Commission visibility is decided twice: first by
 * whether it formats to "0.00", then forced invisible for group items.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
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
import com.selrevio.storecommunity.utils.PriceUtils;
import com.selrevio.storecommunity.utils.UleImageUtils;
import com.selrevio.storecommunity.widget.TextViewTag;

import java.util.List;

public class GoodsSourceAdapter extends BaseQuickAdapter<CouponGoodsModel.DataBean.RecommendInfo, BaseViewHolder> {

    public GoodsSourceAdapter(@Nullable List<CouponGoodsModel.DataBean.RecommendInfo> data) {
        super(R.layout.item_goods_source, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CouponGoodsModel.DataBean.RecommendInfo item) {


        //图片
        String imageUrl = UleImageUtils.getImageUrlBySize(item.getDefImgUrl(), UleImageUtils.ImageSize.XL);
        // Image URL is requested at the XL size variant.
        helper.<UleImageView>getView(R.id.iv_good_image).load(imageUrl);

        //商品id前缀ID:
        helper.<TextView>getView(R.id.tv_collect_goodId).setText("ID: " + item.getListId());
        //收益信息
        String commissionStr = ValueUtils.format2Percentile(item.getCommission());
        // INVISIBLE rather than GONE keeps the row's layout space; the text is still set below
        // even when hidden.
        if ("0.00".equals(commissionStr)) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.VISIBLE);
        }
        helper.<TextView>getView(R.id.tv_goods_commission).setText(PriceUtils.formatCommissionTitle("最高收益: ¥" + commissionStr, commissionStr));

        //收益价格
        if (ValueUtils.isStrNotEmpty(item.getSharePrice())) {
            // Commas are stripped before formatting, so "1,299.00" becomes "1299.00". The cleaned
            // value is written back into the item, so later binds of the same item skip this step.
            if (item.getSharePrice().contains(",")) {
                item.setSharePrice(item.getSharePrice().replace(",", ""));
            }
            helper.<TextView>getView(R.id.tv_goods_price).setText("¥" + ValueUtils.format2Percentile(item.getSharePrice()));
        } else {
            helper.<TextView>getView(R.id.tv_goods_price).setText("¥0.00");
        }

        //销量
        if (ValueUtils.isStrNotEmpty(item.getTotalSold()) && !TextUtils.equals("0",item.getTotalSold())) {
            helper.getView(R.id.tv_goods_sell_amount).setVisibility(View.VISIBLE);
            helper.<TextView>getView(R.id.tv_goods_sell_amount).setText("销量:" + item.getTotalSold());
        } else {
            helper.getView(R.id.tv_goods_sell_amount).setVisibility(View.INVISIBLE);
        }

        //标签是否显示
        WeightHotTopicList lableObjext = new WeightHotTopicList();
        // The free-shipping flag needs the exact entry "7" in the services list.
        if (ValueUtils.isListNotEmpty(item.getServices()) && item.getServices().contains("7")) {
            lableObjext.is_freight = 1;
        }
        // The list check runs first, so DiquTipVisible only iterates a non-empty promotion list.
        if (ValueUtils.isListNotEmpty(item.getPromotionList()) && DiquTipVisible(item)) {
            lableObjext.is_area = 1;
        }
        if (ValueUtils.parseInt(item.getLimitWay()) != 0) {
            lableObjext.is_number = 1;
        }
        // Substring match: any listing tag containing "1666" anywhere sets the pre-refund flag.
        if (ValueUtils.isStrNotEmpty(item.getListingTag()) && item.getListingTag().contains("1666")) {
            lableObjext.is_preRefund = 1;
        }

        // Hidden labels use GONE, so they take no space and the visible labels close up.
        if (lableObjext.is_freight == 1) {
            //包邮
            helper.getView(R.id.tv_limit_freight).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_limit_freight).setVisibility(View.GONE);
        }
        if (lableObjext.is_area == 1) {
            //地域限购
            helper.getView(R.id.tv_limit_area).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_limit_area).setVisibility(View.GONE);
        }
        if (lableObjext.is_number == 1) {
            //总数限购
            helper.getView(R.id.tv_limit_number).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_limit_number).setVisibility(View.GONE);
        }
        if (lableObjext.is_preRefund == 1) {
            //预退款
            helper.getView(R.id.tv_limit_refund).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_limit_refund).setVisibility(View.GONE);
        }
        //标签是否显示
        if (ValueUtils.isStrNotEmpty(item.getGroupFlag()) && "1".equals(item.getGroupFlag())) {
            helper.getView(R.id.tv_goods_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        }
        helper.<TextViewTag>getView(R.id.tv_collect_good_name).setText(item.getListName());
        // These child ids are registered on every bind, so clicks on them reach the adapter's
        // child-click handler with this position.
        helper.addOnClickListener(R.id.tv_add_store);
        helper.addOnClickListener(R.id.tv_share_goods);
        helper.addOnClickListener(R.id.ll_goods_item);
    }


    /**
     * 是否有地域限购
     */
    private boolean DiquTipVisible(CouponGoodsModel.DataBean.RecommendInfo item) {
        // Each promotion id is tested with contains, so "13" matches, and so do "113" and "130".
        // The loop returns at the first match.
        for (CouponGoodsModel.DataBean.RecommendInfo.PromotionInfo promotionInfo : item.getPromotionList()) {
            if (promotionInfo.getId().contains("13")) {
                return true;
            }
        }
        return false;
    }

}
