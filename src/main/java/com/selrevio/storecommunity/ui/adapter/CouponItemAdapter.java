/*
 * Binds coupon cards for either the usable list or the used/unusable list, chosen once by the
 * constructor flag. Each bind first resets the parts both kinds share: mask, description, coloured
 * left panel, remark label, amount and date range. Then the flag picks the "go use" button or the
 * used icon, and the status icon. The card colour comes from the coupon's colour string, with
 * 0xFFFC7400 passed as the fallback, and it tints the left panel, the button and the remark label.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CouponModel;
import com.selrevio.storecommunity.utils.BackgroundUtils;
import com.selrevio.storecommunity.utils.ParseUtils;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.LabelTextView;
import com.selrevio.storecommunity.widget.LabelTextViewItem;

import java.util.List;

/**
 * <pre>
 *     desc   : 优惠券item
 * </pre>
 */
public class CouponItemAdapter extends BaseQuickAdapter<CouponModel.CouponInfo, BaseViewHolder> {

    public CouponItemAdapter(@Nullable List<CouponModel.CouponInfo> data, boolean isUsableCoupon) {
        super(R.layout.item_coupon_list, data);
        this.isUsableCoupon =isUsableCoupon;
    }

    private boolean isUsableCoupon;

    @Override
    protected void convert(BaseViewHolder helper, CouponModel.CouponInfo item) {
        if (ValueUtils.isNotEmpty(item)){
            try {
                // Gives only the first card a 10dp top margin. If the parent's params are not
                // LinearLayout params, the cast fails, the error is printed and the margin is left
                // as it was.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.cl_coupon_item).getLayoutParams();
                if (helper.getAdapterPosition() == 0){
                    layoutParams.topMargin = ViewUtils.dp2px(mContext,10);
                }else {
                    layoutParams.topMargin = 0;
                }
                helper.getView(R.id.cl_coupon_item).setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int couponColorValue = ParseUtils.parseColor(item.getCouponColour(),0xFFFC7400);
            //先处理公共部分
            helper.getView(R.id.tv_item_coupon_masking).setBackgroundColor(0);
            helper.getView(R.id.tv_item_coupon_masking).setClickable(false);
            ((TextView)helper.getView(R.id.tv_item_coupon_desc)).setText(item.getDesc());
            // The background shape is set first, then BackgroundUtils colours it with the coupon
            // colour.
            helper.getView(R.id.ll_item_coupon_left).setBackgroundResource(R.drawable.shape_coupon_item_left_bg);
            BackgroundUtils.setBackgroundGradientDrawable(helper.getView(R.id.ll_item_coupon_left) , couponColorValue);

            if (isUsableCoupon){
                ((TextView)helper.getView(R.id.tv_item_go_use_coupon)).setTextColor(couponColorValue);
                // Usable cards get a 1dp outline and text in the coupon colour.
                BackgroundUtils.setBackgroundStroke(helper.getView(R.id.tv_item_go_use_coupon), ViewUtils.dp2px(mContext,1) , couponColorValue);
                helper.getView(R.id.tv_item_go_use_coupon).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_item_coupon_is_used).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.tv_item_coupon_masking).setClickable(true);
                helper.getView(R.id.tv_item_go_use_coupon).setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_item_coupon_is_used).setVisibility(View.VISIBLE);
                ((ImageView)helper.getView(R.id.iv_item_coupon_is_used)).setImageResource(R.drawable.coupon_used_icon);
            }
            // An empty remark clears the label and keeps its space with INVISIBLE. Otherwise the
            // coupon name is shown as a coloured label before the remark text.
            if (TextUtils.isEmpty(item.getRemark())){
                ((LabelTextView)helper.getView(R.id.tv_item_coupon_remark)).setText("");
                helper.getView(R.id.tv_item_coupon_remark).setVisibility(View.INVISIBLE);
            }else {
                LabelTextViewItem labelTextViewItem = new LabelTextViewItem();
                labelTextViewItem.text = item.getCouponName();
                labelTextViewItem.gradientDrawableColor = couponColorValue;

                labelTextViewItem.backgroundResource = R.drawable.shape_coupon_item_label;
                ((LabelTextView)helper.getView(R.id.tv_item_coupon_remark)).setStartLabel( labelTextViewItem, item.getRemark());
                helper.getView(R.id.tv_item_coupon_remark).setVisibility(View.VISIBLE);
            }

            // 格式化金额（整数部分三位及以上时只显示整数部分）
            if (UtilTools.formatDecimalPoint(item.getAmount()).contains(".")) {
                // The integer part is cut from the raw amount, not the formatted one. With three
                // or more digits only that part is shown: "150.50" shows "150", while "20.50"
                // shows the formatDecimalPoint result.
                String moneyStr = item.getAmount().substring(0, item.getAmount().indexOf("."));
                if (moneyStr.length() > 3 || moneyStr.length() == 3) {
                    ((TextView) helper.getView(R.id.tv_item_coupon_money)).setText(moneyStr);
                } else {
                    ((TextView) helper.getView(R.id.tv_item_coupon_money)).setText(UtilTools.formatDecimalPoint(item.getAmount()));
                }
            } else {
                ((TextView) helper.getView(R.id.tv_item_coupon_money)).setText(UtilTools.formatDecimalPoint(item.getAmount()));
            }
            ((TextView)helper.getView(R.id.tv_item_coupon_date)).setText(ValueUtils.isStrEmpty(item.getExpiredDate()) ? "" : item.getActiveDate().split(" ")[0].replaceAll("-",".") +" - " + item.getExpiredDate().split(" ")[0].replaceAll("-",".") );
            // When both flags are "1", the later checks first set the expiring icon and then the
            // new-coupon icon, so the new-coupon icon wins. Only the forthcoming flag shows the
            // expiring icon.
            if (isUsableCoupon) {
                if ("1".equals(item.getIsTodayCoupon()) || "1".equals(item.getForthcomingCoupon())) {
                    helper.getView(R.id.iv_item_coupon_status).setVisibility(View.VISIBLE);
                    if("1".equals(item.getIsTodayCoupon())){
                        ((ImageView) helper.getView(R.id.iv_item_coupon_status)).setImageResource(R.drawable.coupon_new_coming);
                    }
                    if("1".equals(item.getForthcomingCoupon())){
                        ((ImageView) helper.getView(R.id.iv_item_coupon_status)).setImageResource(R.drawable.coupon_expired_new);
                    }
                    if("1".equals(item.getIsTodayCoupon()) && "1".equals(item.getForthcomingCoupon())){
                        ((ImageView) helper.getView(R.id.iv_item_coupon_status)).setImageResource(R.drawable.coupon_new_coming);
                    }
                }else {
                    helper.getView(R.id.iv_item_coupon_status).setVisibility(View.GONE);
                }
            }else {
                // Unusable coupons never show a status icon.
                helper.getView(R.id.iv_item_coupon_status).setVisibility(View.GONE);
            }
        }
    }
}
