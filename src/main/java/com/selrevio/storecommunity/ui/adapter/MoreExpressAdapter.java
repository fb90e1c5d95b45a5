/*
 * Binds one order package to each row: a preview of the first product, a count indicator when the
 * package holds several products, the order status text, and a logistics line. Nothing is bound
 * when ValueUtils.isNotEmpty rejects the package itself.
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
import com.selrevio.storecommunity.model.OrderModel;

import java.util.List;

public class MoreExpressAdapter extends BaseQuickAdapter<OrderModel.OrderInfo.OrderPackageInfo, BaseViewHolder> {
    public MoreExpressAdapter(@Nullable List<OrderModel.OrderInfo.OrderPackageInfo> data) {
        super(R.layout.item_express, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, OrderModel.OrderInfo.OrderPackageInfo item) {
        if (ValueUtils.isNotEmpty(item)) {

            // tv_order_sum is shown only for two or more products. An empty or single-item list
            // hides it.
            if (ValueUtils.isListNotEmpty(item.getPrd()) && item.getPrd().size() > 1) {
                helper.getView(R.id.tv_order_sum).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_order_sum).setVisibility(View.GONE);
            }
            if (ValueUtils.isListNotEmpty(item.getPrd())) {
                // Only the first product supplies the picture and the name. When the list is
                // empty, the image and name views are left unchanged.
                String productPicList = ((OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo) item.getPrd().get(0)).getProduct_pic();
                // 多张图片以"|*|"分隔，只显示第一张
                if (productPicList.contains("|*|")) {
                    // split takes a regex, so the pipes and the star are escaped. For example,
                    // "a.jpg|*|b.jpg" splits into a.jpg and b.jpg, and index 0 is loaded.
                    String[] productPicArr = productPicList.split("\\|\\*\\|");
                    ((UleImageView) helper.getView(R.id.iv_first_order)).load(productPicArr[0]);
                } else {
                    ((UleImageView) helper.getView(R.id.iv_first_order)).load(productPicList);
                }
                ((TextView) helper.getView(R.id.tv_first_order_content)).setText(((OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo) item.getPrd().get(0)).getProduct_name());
            }
            ((TextView) helper.getView(R.id.tv_first_order_status)).setText(item.getOrder_status_text());

            // Both the logistics name and the package ID must be present to show "name:id". If
            // either one is empty, a fixed no-logistics text is shown.
            if (ValueUtils.isStrEmpty(item.getPackage_id()) || ValueUtils.isStrEmpty(item.getLogisticsName())) {
                ((TextView) helper.getView(R.id.tv_express_info)).setText("暂无物流信息");
            } else {
                ((TextView) helper.getView(R.id.tv_express_info)).setText(item.getLogisticsName() + ":" + item.getPackage_id());
            }
        }
    }
}
