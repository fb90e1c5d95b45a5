/*
 * Renders each order as a list row with badges, a status line, an amount line, a row of action
 * buttons and a product list built in code. convert reads the order's fields, mIsMyOrder and
 * myListingDeliverFlag to decide each button's visibility. It then hides the whole action bar when
 * all ten buttons are gone, and registers child click listeners so the hosting screen can react to
 * them. getOrderListView builds one row per product, sized by pixel dimensions computed once in
 * the constructor. getProductNum totals the quantities shown in the "共N件" label.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.OrderModel;
import com.selrevio.storecommunity.utils.OrderStatus;

import java.util.List;

/**
 * 我的/店铺 订单的adapter
 */

public class UleOrderAdapter extends BaseQuickAdapter<OrderModel.OrderInfo.OrderDetailInfo, BaseViewHolder> {
    /**
     * Image size, image margin and row padding are converted from dp to pixels once here, so row
     * building does no conversion per product.
     */
    private final int imageWidth;
    private final int imageHeight;
    private final int imagePadding;
    private final int llPadding;
    /**
     * Fixed at construction; when false (shop orders), the comment, delete, cancel, confirm, pay,
     * cancel-progress and notice buttons are always hidden.
     */
    private boolean mIsMyOrder;
    /**
     * Stays null until the setter is called; only the exact value "1" lets the "转为公寄" button
     * appear.
     */
    private String myListingDeliverFlag;
    private static final String ORDER_TYPE_3108 = "3108";
    private static final String BUSINESS_TYPE_1101 = "1101";//拼团
    private static final String BUSINESS_TYPE_1102 = "1102";//团长免费领
    private static final String BUSINESS_TYPE_1103 = "1103";//测试用户拼团
    private static final String BUSINESS_TYPE_1701 = "1701";//超值拼

    /**
     * @param isMyOrder true 为 “我的” ，false 为 “店铺”
     */
    public UleOrderAdapter(Context context, @Nullable List<OrderModel.OrderInfo.OrderDetailInfo> data, boolean isMyOrder) {
        // Every row is inflated from item_ule_order, and all view ids used in convert must exist
        // in that layout.
        super(R.layout.item_ule_order, data);
        this.mIsMyOrder = isMyOrder;
        imageWidth = ViewUtils.dp2px(context, 70);
        imageHeight = ViewUtils.dp2px(context, 70);
        imagePadding = ViewUtils.dp2px(context, 8);
        llPadding = ViewUtils.dp2px(context, 8);

    }

    /**
     * Affects only rows bound after this call; rows already on screen keep their button state
     * until they are bound again.
     */
    public void setMyListingDeliverFlag(String myListingDeliverFlag) {
        this.myListingDeliverFlag = myListingDeliverFlag;
    }

    /**
     * Every visibility toggle sets both VISIBLE and GONE because row views are reused, so a button
     * shown for one order must be hidden again when the row is rebound to another.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, OrderModel.OrderInfo.OrderDetailInfo item) {
        if (isSelfPickType(item.getOrderTag())) {
            helper.getView(R.id.tv_self_pick).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_self_pick).setVisibility(View.GONE);
        }
        if (isGroupPurchaseType(item.getBusinessType())) {
            helper.getView(R.id.tv_group_order).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_group_order).setVisibility(View.GONE);
        }
        if (isCheaperType(item.getBusinessType())) {
            helper.getView(R.id.tv_cheaper).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_cheaper).setVisibility(View.GONE);
        }
        ((TextView) helper.getView(R.id.tv_order_receiver_name)).setText(item.getTransName());
        // The raw order_status string is mapped to an OrderStatus, and its display text becomes
        // the default status label.
        OrderStatus os = OrderStatus.value(item.getOrder_status());
        String spaceStr = OrderStatus.toString(os);
        // Group-purchase orders that are waiting to pack or in delivery show the group dispatch
        // status instead. For example, a dispatch status "已成团" with status text "待发货" would
        // display "已成团,待发货".
        if (isGroupPurchaseType(item.getBusinessType()) && (os == OrderStatus.TO_PACK || os == OrderStatus.DELIVERY)) {
            // When the dispatch status is "拼团中", it is shown alone without the order status.
            if (item.getGroupBuyingDispatchStatus().equals("拼团中")) {
                ((TextView) helper.getView(R.id.tv_order_status)).setText(item.getGroupBuyingDispatchStatus());
            } else {
                ((TextView) helper.getView(R.id.tv_order_status)).setText(item.getGroupBuyingDispatchStatus() + "," + spaceStr);
            }
        } else {
            ((TextView) helper.getView(R.id.tv_order_status)).setText(spaceStr);
        }

        ((TextView) helper.getView(R.id.tv_order_total_prices)).setText("¥" + ValueUtils.format2Percentile(item.getPay_amount()));

        // If the formatted freight contains a thousands comma, the commas are removed and the
        // value is formatted again. An empty freight value falls back to the fixed text "0.00元".
        if (ValueUtils.isStrNotEmpty(item.getTransAmount())) {
            if (ValueUtils.format2Percentile(item.getTransAmount()).contains(",")) {
                String transAmount=ValueUtils.format2Percentile(item.getTransAmount()).replace(",","");
                ((TextView) helper.getView(R.id.tv_express_fee)).setText("(含运费¥" + ValueUtils.format2Percentile(transAmount) + ")");
            } else {
                ((TextView) helper.getView(R.id.tv_express_fee)).setText("(含运费¥" + ValueUtils.format2Percentile(item.getTransAmount()) + ")");
            }
        } else {
            ((TextView) helper.getView(R.id.tv_express_fee)).setText("(含运费¥0.00元)");
        }
        //是否积分支付订单
        if (ORDER_TYPE_3108.equals(item.getOrderType())) {
            ((TextView) helper.getView(R.id.tv_order_num)).setText("共" + getProductNum(item) + "件　实付金额：");
            ((TextView) helper.getView(R.id.tv_order_total_prices)).setText("积分支付");
        } else if (OrderStatus.TO_PAY == os) {
            // The amount still due is the order amount minus the amount already paid. For example,
            // an order amount of "100" with a pay amount of "30" displays "¥70.00" (assuming
            // format2Percentile renders two decimals).
            double payAountDouble = ValueUtils.parseDouble(item.getOrder_amount()) - ValueUtils.parseDouble(item.getPay_amount());
            ((TextView) helper.getView(R.id.tv_order_num)).setText("共" + getProductNum(item) + "件　待支付金额：");
            ((TextView) helper.getView(R.id.tv_order_total_prices)).setText("¥" + ValueUtils.format2Percentile(payAountDouble));

        } else {
            ((TextView) helper.getView(R.id.tv_order_num)).setText("共" + getProductNum(item) + "件　实付金额：");
            // A paid amount of zero or less shows "未支付" and also blanks the freight text that was
            // set above.
            if (ValueUtils.parseDouble(item.getPay_amount()) > 0) {
                ((TextView) helper.getView(R.id.tv_order_total_prices)).setText("¥" + ValueUtils.format2Percentile(item.getPay_amount()));
            } else {
                ((TextView) helper.getView(R.id.tv_order_total_prices)).setText("未支付");
                ((TextView) helper.getView(R.id.tv_express_fee)).setText("");
            }
        }
        //物流信息
        if (ValueUtils.isListNotEmpty(item.getDelevery()) && ValueUtils.isStrNotEmpty(item.getDelevery().get(0).getLogisticsId())) {
            // Only the first package is checked, so the logistics button appears only when that
            // package has a logistics id.
            helper.getView(R.id.tv_order_express).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_order_express).setVisibility(View.GONE);
        }
        //拼团信息
        if (isGroupPurchaseType(item.getBusinessType()) && ValueUtils.isStrNotEmpty(item.getGroupBuyingUrl()) && os == OrderStatus.TO_PACK) {
            // The group button needs all three conditions: a group-purchase business type, a
            // non-empty group URL, and TO_PACK status.
            helper.getView(R.id.tv_order_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_order_group).setVisibility(View.GONE);
        }
        // The match is exact and case-sensitive: only "true" shows the comment button.
        if (mIsMyOrder && "true".equals(item.getIsOrderComment())) {
            helper.getView(R.id.tv_go_comment).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_go_comment).setVisibility(View.GONE);
        }
        //删除订单
        if (!("0").equals(item.getIsCanDelete()) && mIsMyOrder) {
            helper.getView(R.id.tv_order_delete).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_order_delete).setVisibility(View.GONE);
        }

        // Uses the same rule as delete: any value other than "0", including null, shows the cancel
        // button.
        if (!("0").equals(item.getIsCanCancel()) && mIsMyOrder) {
            helper.getView(R.id.tv_order_cancel).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_order_cancel).setVisibility(View.GONE);
        }

        // Boolean.valueOf(String) yields true only for "true" in any letter case; null or any
        // other text hides the button.
        if (Boolean.valueOf(item.getIsConfirmOrder()) && mIsMyOrder) {
            helper.getView(R.id.tv_confirm_receipt).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_confirm_receipt).setVisibility(View.GONE);
        }
        //待付款的可以去付款(order_status值为3时为待付款)，积分支付订单不显示去支付按钮
        if (item.getOrder_status().equals("3") && mIsMyOrder && !ORDER_TYPE_3108.equals(item.getOrderType())) {
            helper.getView(R.id.tv_go_pay).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_go_pay).setVisibility(View.GONE);
        }
        // The cancel-progress button appears only when the audit flag is exactly "1".
        if ("1".equals(item.getQueryAuditDetailFlag()) && mIsMyOrder) {
            helper.getView(R.id.tv_order_cancel_progress).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_order_cancel_progress).setVisibility(View.GONE);
        }
        //通知发货按钮标识 1：可用；2：灰色不可用；其他：隐藏
        if (mIsMyOrder) {
            // "1" shows the notice button enabled on a white background, and "2" shows it disabled
            // on a gray background. "0" and any other value hide it.
            if ("1".equals(item.getShowDeliveryBtn())) {
                // 可发货
                helper.getView(R.id.tv_order_notice).setEnabled(true);
                helper.getView(R.id.tv_order_notice).setBackgroundResource(R.drawable.bg_white_rectangle_2);
                helper.getView(R.id.tv_order_notice).setVisibility(View.VISIBLE);
            } else if ("2".equals(item.getShowDeliveryBtn())) {
                helper.getView(R.id.tv_order_notice).setEnabled(false);
                helper.getView(R.id.tv_order_notice).setBackgroundResource(R.drawable.bg_light_gray_rectangle_2);
                helper.getView(R.id.tv_order_notice).setVisibility(View.VISIBLE);
            } else if ("0".equals(item.getShowDeliveryBtn())) {
                helper.getView(R.id.tv_order_notice).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_order_notice).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_order_notice).setVisibility(View.GONE);
        }

        //转为公寄
        if ("1".equals(myListingDeliverFlag) && os == OrderStatus.TO_PACK && ValueUtils.isStrNotEmpty(item.getOrderTag()) && item.getOrderTag().contains("100013")) {
            // The button needs three conditions: the listing flag set to "1" through the setter,
            // TO_PACK status, and an order tag containing "100013".
            helper.getView(R.id.tv_goto_public).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_goto_public).setVisibility(View.GONE);
        }
        //判断操作按钮是否有显示来决定显示操作栏和分割线
        if (helper.getView(R.id.tv_order_cancel_progress).getVisibility() == View.GONE
                && helper.getView(R.id.tv_order_cancel).getVisibility() == View.GONE
                && helper.getView(R.id.tv_order_delete).getVisibility() == View.GONE
                && helper.getView(R.id.tv_order_express).getVisibility() == View.GONE
                && helper.getView(R.id.tv_confirm_receipt).getVisibility() == View.GONE
                && helper.getView(R.id.tv_order_group).getVisibility() == View.GONE
                && helper.getView(R.id.tv_go_pay).getVisibility() == View.GONE
                && helper.getView(R.id.tv_go_comment).getVisibility() == View.GONE
                && helper.getView(R.id.tv_goto_public).getVisibility() == View.GONE
                && helper.getView(R.id.tv_order_notice).getVisibility() == View.GONE) {

            // This check must run after every button above has been set. If it ran earlier, the
            // bar could be hidden while a button is still visible, or stay visible with no
            // buttons.
            helper.getView(R.id.ll_handle_order).setVisibility(View.GONE);
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_handle_order).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
        ((LinearLayout) helper.getView(R.id.ll_order_list)).removeAllViews();
        ((LinearLayout) helper.getView(R.id.ll_order_list)).addView(getOrderListView(item));
        //child click
        helper.addOnClickListener(R.id.tv_order_delete, R.id.tv_order_cancel_progress, R.id.tv_order_cancel, R.id.tv_order_express, R.id.tv_confirm_receipt, R.id.tv_order_group
                , R.id.tv_go_pay, R.id.tv_go_comment, R.id.tv_goto_public, R.id.tv_order_notice);

    }

    /**
     * Builds a fresh vertical container on every bind, and convert swaps it into ll_order_list.
     * Each package contributes one row per product, with 20-pixel white spacers between products
     * of the same package and between packages, but none after the last. For example, packages
     * with 2 and 1 products give five children: product, spacer, product, spacer, product.
     */
    @SuppressLint("SetTextI18n")
    private LinearLayout getOrderListView(OrderModel.OrderInfo.OrderDetailInfo orderModel) {
        LinearLayout.LayoutParams layoutParamsM = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(layoutParamsM);
        //循环添加商品列表
        List<OrderModel.OrderInfo.OrderPackageInfo> orderPackageInfos = orderModel.getDelevery();
        int orderPackageInfosSize = orderPackageInfos.size();
        for (int i = 0; i < orderPackageInfosSize; i++) {
            List<OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo> goodsModels = orderPackageInfos.get(i).getPrd();
            int goodsModelsSize = goodsModels.size();
            for (int j = 0; j < goodsModelsSize; j++) {
                LinearLayout goodInfoLayout = new LinearLayout(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                goodInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
                goodInfoLayout.setPadding(llPadding, 0, llPadding, 0);
                goodInfoLayout.setLayoutParams(layoutParams);
                //图片
                UleImageView ivPic = new UleImageView(mContext);
                LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                ivLayoutParams.setMargins(0, imagePadding, imagePadding, imagePadding);
                ivPic.setLayoutParams(ivLayoutParams);
                goodInfoLayout.addView(ivPic);

                LinearLayout infoLayout = new LinearLayout(mContext);
                LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                infoLayoutParams.setMargins(0, imagePadding, 0, imagePadding);
                // Divides the info column's height in the ratio 2:1:1 among the name, the spec
                // line and the price row, using the weights set below.
                infoLayout.setWeightSum(4);
                infoLayout.setOrientation(LinearLayout.VERTICAL);
                infoLayout.setLayoutParams(infoLayoutParams);
                //名称
                TextView tvGoodsName = new TextView(mContext);
                tvGoodsName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                tvGoodsName.setTextColor(Color.parseColor("#333333"));
                tvGoodsName.setTextSize(13);
                tvGoodsName.setMaxLines(2);
                tvGoodsName.setEllipsize(TextUtils.TruncateAt.END);
                infoLayout.addView(tvGoodsName);
                //规格
                TextView tvGoodsSpec = new TextView(mContext);
                LinearLayout.LayoutParams layoutParamsSpec = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                tvGoodsSpec.setTextColor(Color.parseColor("#999999"));
                tvGoodsSpec.setTextSize(12);
                tvGoodsSpec.setMaxLines(1);
                tvGoodsSpec.setLayoutParams(layoutParamsSpec);
                infoLayout.addView(tvGoodsSpec);

                //价格 和 数量
                LinearLayout layoutPriceAndNum = new LinearLayout(mContext);
                LinearLayout.LayoutParams layoutParamsLLPrice = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                layoutPriceAndNum.setOrientation(LinearLayout.HORIZONTAL);
                layoutPriceAndNum.setLayoutParams(layoutParamsLLPrice);
                //价格
                TextView tvGoodPrice = new TextView(mContext);
                // Price and quantity split the row's width in the ratio 3:2, both aligned to the
                // bottom.
                LinearLayout.LayoutParams layoutParamsPrice = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3);
                tvGoodPrice.setLayoutParams(layoutParamsPrice);
                layoutParamsPrice.gravity = Gravity.BOTTOM;
                tvGoodPrice.setGravity(Gravity.START | Gravity.BOTTOM);
                tvGoodPrice.setTextColor(Color.parseColor("#333333"));
                tvGoodPrice.setTextSize(13);
                //数量
                TextView tvGoodNum = new TextView(mContext);
                LinearLayout.LayoutParams layoutParamsNum = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
                tvGoodNum.setGravity(Gravity.END | Gravity.BOTTOM);
                layoutParamsNum.gravity = Gravity.BOTTOM;
                tvGoodNum.setLayoutParams(layoutParamsNum);
                tvGoodNum.setTextColor(Color.parseColor("#999999"));
                tvGoodNum.setTextSize(12);


                layoutPriceAndNum.addView(tvGoodPrice);
                layoutPriceAndNum.addView(tvGoodNum);
                infoLayout.addView(layoutPriceAndNum);

                goodInfoLayout.addView(infoLayout);

                // The views are created empty, so any field that fails its non-empty check below
                // leaves its TextView blank.
                OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo goodsModel = goodsModels.get(j);
                //加载图片，多张图片以 |*| 分隔时取第一张
                String pathurl = goodsModel.getProduct_pic();
                // The separator is escaped because | and * are regex metacharacters. For example,
                // "a.jpg|*|b.jpg" loads only "a.jpg".
                if (pathurl.contains("|*|")) {
                    String regex = "\\|\\*\\|";
                    String[] strray = pathurl.split(regex);
                    pathurl = strray[0];
                    ivPic.load(pathurl);
                } else {
                    ivPic.load(pathurl);
                }
                //商品名
                if (ValueUtils.isStrNotEmptyAndNull(goodsModel.getProduct_name())) {
                    tvGoodsName.setText(goodsModel.getProduct_name());
                }
                //规格
                if (ValueUtils.isStrNotEmptyAndNull(goodsModel.getAttributes())) {
                    // String.replace is literal, so each "|.|" between attribute values becomes
                    // two spaces, with no regex involved.
                    tvGoodsSpec.setText(goodsModel.getAttributes().replace("|.|", "  "));
                }
                //价格
                if (ValueUtils.isStrNotEmptyAndNull(goodsModel.getSal_price())) {
                    tvGoodPrice.setText("¥" + ValueUtils.format2Percentile(goodsModel.getSal_price()));
                }
                //数量
                if (ValueUtils.isStrNotEmptyAndNull(goodsModel.getProduct_num())) {
                    tvGoodNum.setText("x" + goodsModel.getProduct_num());
                }

                linearLayout.addView(goodInfoLayout);
                //商品之间的分割线
                if (j < goodsModelsSize - 1) {
                    View view = new View(mContext);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                    view.setBackgroundColor(Color.parseColor("#ffffff"));
                    linearLayout.addView(view);
                }
            }
            //包裹之间的分割线
            if (i < orderPackageInfosSize - 1) {
                View view = new View(mContext);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                view.setBackgroundColor(Color.parseColor("#ffffff"));
                linearLayout.addView(view);
            }
        }
        return linearLayout;
    }

    /**
     * Adds up product_num over every product in every package, skipping empty values. For example,
     * quantities "2", "" and "3" give 5.
     */
    private int getProductNum(OrderModel.OrderInfo.OrderDetailInfo item) {
        int count = 0;
        for (int i = 0; i < item.getDelevery().size(); i++) {
            for (int j = 0; j < item.getDelevery().get(i).getPrd().size(); j++) {
                if (ValueUtils.isStrNotEmpty(item.getDelevery().get(i).getPrd().get(j).getProduct_num())) {
                    count += ValueUtils.parseInt(item.getDelevery().get(i).getPrd().get(j).getProduct_num());
                }
            }
        }
        return count;
    }

    /**
     * 是否是自提
     */
    private boolean isSelfPickType(String orderTag) {
        // A substring test, so any tag string containing "100008" anywhere counts as self pick.
        return ValueUtils.isStrNotEmpty(orderTag) && orderTag.contains("100008");
    }

    /**
     * 是否是拼团型订单
     */
    private boolean isGroupPurchaseType(String type) {
        // Only the three business types 1101, 1102 and 1103 count; 1701 is handled separately by
        // isCheaperType.
        return BUSINESS_TYPE_1101.equals(type) || BUSINESS_TYPE_1102.equals(type) || BUSINESS_TYPE_1103.equals(type);
    }

    /**
     * 是否是超值拼订单 1701超值拼
     */
    private boolean isCheaperType(String type) {
        return BUSINESS_TYPE_1701.equals(type);
    }

}
