/*
 * Shows home goods in a two-column grid from item_home_goods. Each card gets asymmetric margins
 * and a square image sized from the width given to the constructor. isFromZero picks which
 * position parity is the left column. Each card is then filled with name, price, commission, sales
 * and group badge, and four click targets are registered.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.HomeDataModel;
import com.selrevio.storecommunity.utils.UleImageUtils;

import java.util.List;

@SuppressLint("SetTextI18n")
public class HomeGoodsAdapter extends BaseQuickAdapter<HomeDataModel.DataBean.TestoperatorBean, BaseViewHolder>  {
    /**
     * Declared here, so it hides the base adapter's mContext inside this class. It is used for dp
     * conversion and Glide loading.
     */
    private Context mContext;
    /**
     * Defaults to true, which treats even positions as the left column. Changing it swaps the
     * margins of every card the next time it is bound.
     */
    private boolean isFromZero=true;
    /**
     * Full width, in pixels, shared by the two columns; each image side is (mWidth - 16dp) / 2.
     */
    private int mWidth;

    public HomeGoodsAdapter(List<HomeDataModel.DataBean.TestoperatorBean> goodsBeanList, Context mContext,int width) {
        super(R.layout.item_home_goods, goodsBeanList);
        this.mContext = mContext;
        this.mWidth=width;
    }

    public boolean isFromZero() {
        return isFromZero;
    }

    public void setFromZero(boolean fromZero) {
        isFromZero = fromZero;
    }

    /**
     * 设置view ,margin
     * leftDp单位dp
     *
     */
    private void setViewMargin(View view, boolean isDp, int leftDp, int rightDp, int topDp, int bottomDp) {
        // A null view is ignored, so callers need no check of their own.
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        // Existing margin params are reused. Otherwise new MarginLayoutParams are built from the
        // current ones, which carries over width and height.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(params);
        }
        // With isDp true, all four values are converted from dp to pixels; with false, they are
        // applied as pixels.
        if (isDp) {
            leftDp = ViewUtils.dp2px(mContext, leftDp);
            rightDp = ViewUtils.dp2px(mContext, rightDp);
            topDp = ViewUtils.dp2px(mContext, topDp);
            bottomDp = ViewUtils.dp2px(mContext, bottomDp);
        }
        marginParams.setMargins(leftDp, topDp, rightDp, bottomDp);
        view.setLayoutParams(marginParams);
        view.requestLayout();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataModel.DataBean.TestoperatorBean item) {
        View convertView = helper.getConvertView();
        // With isFromZero true, position 0 gets 8dp left and 4dp right, and position 1 gets 4dp
        // left and 8dp right. Both outer edges are then 8dp, and the gap between columns is also
        // 8dp.
        if (helper.getAdapterPosition() % 2 == 0) {
            if (isFromZero){
                setViewMargin(convertView,true,8,4,8,0);
            }else {
                setViewMargin(convertView,true,4,8,8,0);
            }
        } else {
            if (isFromZero){
                setViewMargin(convertView,true,4,8,8,0);
            }else {
                setViewMargin(convertView,true,8,4,8,0);
            }
        }
        //图片
        ImageView iv_home_goods_image = helper.getView(R.id.iv_home_goods_image);
        // Worked example: with mWidth 1080 px and 16dp equal to 48 px at 3x density, each side is
        // (1080 - 48) / 2 = 516 px.
        iv_home_goods_image.setLayoutParams(new LinearLayout.LayoutParams((mWidth - ViewUtils.dp2px(mContext, 16.0F)) / 2,(mWidth - ViewUtils.dp2px(mContext, 16.0F)) / 2));
        // centerCrop fills the square bounds set just above, cropping any image that is not
        // square.
        GlideApp.with(mContext).load(UleImageUtils.getImageUrlBySize(item.imgUrl, UleImageUtils.ImageSize.XL))
                .centerCrop()
                .into(iv_home_goods_image);
        helper.addOnClickListener(R.id.rl_add);
        helper.addOnClickListener(R.id.rl_share);
        helper.addOnClickListener(R.id.iv_home_goods_image);
        helper.addOnClickListener(R.id.ll_home_goods);
        //详细信息
        //商品名称
        helper.<TextView>getView(R.id.tv_home_goods_name).setText(item.listingName);
        //商品价格
        if (ValueUtils.isStrNotEmpty(item.minPrice)) {
            // Price falls back to "¥0.00" when minPrice is empty.
            helper.<TextView>getView(R.id.tv_home_goods_price).setText("¥" + ValueUtils.format2Percentile(item.minPrice));
        } else {
            helper.<TextView>getView(R.id.tv_home_goods_price).setText("¥0.00");
        }
        //收益
        String commissionStr = ValueUtils.format2Percentile(item.commission);
        // INVISIBLE keeps the space when the commission formats to "0.00".
        if ("0.00".equals(commissionStr)) {
            helper.getView(R.id.tv_home_goods_commission).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.tv_home_goods_commission).setVisibility(View.VISIBLE);
        }
        helper.<TextView>getView(R.id.tv_home_goods_commission).setText("可赚:¥" + commissionStr);
        //销量
        helper.<TextView>getView(R.id.tv_home_goods_sales).setText("销量：" + item.totalSold);

        // A group item hides the commission even if the check above made it visible.
        if (ValueUtils.isStrNotEmpty(item.groupFlag) && "1".equals(item.groupFlag)) {
            helper.getView(R.id.tv_home_goods_commission).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_label_group).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_label_group).setVisibility(View.GONE);
        }

    }

}
