/*
 * Shows the prizes won from a red-packet draw, one row per prize, with one interval caption shared
 * by every row and set through setInterval. Each row picks one of two layouts. Coupon-style
 * prizes, meaning an empty type or a type containing 优惠券, show a validity range and a threshold
 * description. Every other prize type shows an expiry line and hides the description. In coupon
 * rows the count text uses the adapter's item count, so each of those rows shows the same number.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.RedPacketsCoupon;
import com.selrevio.storecommunity.utils.StringTools;

import java.util.List;

/**
 * 红包结果列表
 */
public class RedPacketsResultAdapter extends BaseQuickAdapter<RedPacketsCoupon.ContentBean.PrizeInfosBean, BaseViewHolder> {
    /**
     * Caption shared by every row; a null or empty value is shown as an empty string.
     */
    private String interval;

    public RedPacketsResultAdapter(@Nullable List<RedPacketsCoupon.ContentBean.PrizeInfosBean> data) {
        super(R.layout.item_win_red_coupon, data);
    }

    /**
     * Returns this so it can be chained after the constructor; call it before the list is drawn,
     * because it triggers no refresh of rows already bound.
     */
    public RedPacketsResultAdapter setInterval(String interval) {
        this.interval = interval;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketsCoupon.ContentBean.PrizeInfosBean item) {

        helper.setText(R.id.tv_win_interval_item,!TextUtils.isEmpty(interval) ? interval : "");
        helper.setText(R.id.tv_win_prizemoney_item, "¥" + StringTools.getMoney(item.getPrizeMoney()));
        helper.setText(R.id.tv_win_prizetype_item, TextUtils.isEmpty(item.getPrizeType()) ? "优惠券" : item.getPrizeType());
        // Threshold path: if no formatted limit comes back, only the description is shown. A limit
        // that fails to parse stays 0 and reads as "无金额门槛". If getMoney yields "100" for the limit
        // and "10" for the prize, the text is "满100减10 " followed by the description.
        String result = StringTools.getMoney(item.getFullcutAmountLimit());
        if (TextUtils.isEmpty(result)) {
            helper.setText(R.id.tv_win_prizedesc_item, "" + item.getPrizeDesc());
        } else {
            double amount = 0;
            try {
                amount = ValueUtils.parseDouble(result);
            } catch (Exception e) {
                //转换失败
            }
            if (amount <= 0.0) {
                helper.setText(R.id.tv_win_prizedesc_item, "无金额门槛 " + item.getPrizeDesc());
            } else {
                helper.setText(R.id.tv_win_prizedesc_item, "满" + result + "减" + StringTools.getMoney(item.getPrizeMoney()) + " " + item.getPrizeDesc());
            }
        }
        if (TextUtils.isEmpty(item.getPrizeType()) || item.getPrizeType().contains("优惠券")) {
            helper.getView(R.id.tv_win_coupon_interval_item).setVisibility((TextUtils.isEmpty(item.getExpiredStartDate()) || TextUtils.isEmpty(item.getExpiredEndDate())) ? View.GONE : View.VISIBLE);
            helper.setText(R.id.tv_win_coupon_interval_item, "有效期  " + item.getExpiredStartDate() + "  至  " + item.getExpiredEndDate());
            helper.getView(R.id.tv_win_prizedesc_item).setVisibility(View.VISIBLE);
            helper.setText(R.id.itv_win_num_tip_item, "恭喜您！抢到" + getItemCount() + "个红包！");
            helper.setText(R.id.tv_win_coupon_tip_item, "预计半小时内到账  请至  我的优惠券  查看");

        } else {
            helper.getView(R.id.tv_win_coupon_interval_item).setVisibility(TextUtils.isEmpty(item.getExpiredEndDate()) ? View.GONE : View.VISIBLE);
            helper.setText(R.id.tv_win_coupon_interval_item, item.getExpiredEndDate() + "失效");
            helper.getView(R.id.tv_win_prizedesc_item).setVisibility(View.GONE);
            helper.setText(R.id.tv_win_coupon_tip_item, "下单可直接当现金使用哦");
            helper.setText(R.id.itv_win_num_tip_item, "恭喜您！抢到一份奖励金！");
        }
    }

}
