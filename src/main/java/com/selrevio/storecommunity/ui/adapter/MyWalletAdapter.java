/*
 * Renders a wallet screen as a mixed list in which each item's type picks one of four layouts and
 * one binder method. The four kinds are an animated commission total, a section title, a feature
 * row with a count and unit, and a full-width banner image. Every row first shows or hides a
 * bottom divider from isAddBottom. Feature rows choose their unit and placeholder text from the
 * functionId string. Feature rows and banners report taps through child-click ids.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.utils.ScreenUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.model.WalletDataModel;
import com.selrevio.storecommunity.utils.RiseNumberUtils;
import com.selrevio.storecommunity.widget.risenumber.RiseNumberTextView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的钱包adapter
 */

public class MyWalletAdapter extends BaseMultiItemQuickAdapter<WalletDataModel.IndexInfoBean, BaseViewHolder> {

    private Context mContext;
    private UserInfo mUserInfo;

    public MyWalletAdapter(Context context, UserInfo userInfo, List<WalletDataModel.IndexInfoBean> listInfo) {
        super(listInfo);
        mContext = context;
        this.mUserInfo = userInfo;
        // Items report one of these type numbers, and convert's switch uses the same numbers to
        // choose the binder.
        addItemType(1, R.layout.my_wallet_one);
        addItemType(2, R.layout.my_wallet_two);
        addItemType(3, R.layout.my_wallet_three);
        addItemType(4, R.layout.my_wallet_four);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, WalletDataModel.IndexInfoBean item) {
        // The divider is looked up before the type switch, so each of the four layouts is expected
        // to contain view_horizontal_line.
        if (item.isAddBottom()) {
            helper.getView(R.id.view_horizontal_line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view_horizontal_line).setVisibility(View.GONE);
        }
        // An item of any other type gets only the divider set.
        switch (helper.getItemViewType()) {
            case 1://分润前几类
                setWalletSum(helper, item);
                break;
            case 2://标题
                setWalletTitle(helper, item);
                break;
            case 3://除分润其他的一类item
                setNormalItem(helper, item);
                break;
            case 4:
                setBottomImages(helper, item);
                break;
            default:
                break;
        }
    }

    //设置普遍类型
    @SuppressLint("SetTextI18n")
    private void setNormalItem(BaseViewHolder helper, WalletDataModel.IndexInfoBean item) {
        helper.addOnClickListener(R.id.rl_item);
        ((UleImageView) helper.getView(R.id.iv_wallet)).load(item.getImgUrl());
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());

        // The subtitle is shown only when it is non-empty.
        if (ValueUtils.isStrNotEmptyAndNull(item.getSub_title())) {
            ((TextView) helper.getView(R.id.tv_small_title)).setText(item.getSub_title());
            helper.getView(R.id.tv_small_title).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_small_title).setVisibility(View.GONE);
        }
        // Java's switch on a String throws NullPointerException when the value is null, so
        // functionId must be non-null.
        switch (item.getFunctionId()) {
            // Bank-card and coupon counts fall through to one branch: a trailing unit "张", no
            // leading unit, and "0" when the count is empty.
            case "Wallet_BankCardCount":
                //单位是张
            case "Wallet_CouponCount":
                if (ValueUtils.isStrNotEmptyAndNull(item.getItemCount())) {
                    ((TextView) helper.getView(R.id.tv_count)).setText(item.getItemCount());
                } else {
                    ((TextView) helper.getView(R.id.tv_count)).setText("0");
                }
                ((TextView) helper.getView(R.id.tv_later_unit)).setText("张");
                helper.getView(R.id.tv_before_unit).setVisibility(View.GONE);
                helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_later_unit).setVisibility(View.VISIBLE);
                break;
            // The five amount ids fall through to one branch: the leading unit is shown, the
            // trailing unit is hidden, and "0.00" is used when the count is empty.
            case "Wallet_AwardAmount"://单位是元
                //ule卡金额
            case "Wallet_UleCardAmount":
                //共享店铺金额
            case "Wallet_ShareAmount":
                //自营商品金额
            case "Wallet_SelfGoodsAmount":
                //红包金额
            case "Wallet_RedAmount":
                if (ValueUtils.isStrNotEmptyAndNull(item.getItemCount())) {
                    ((TextView) helper.getView(R.id.tv_count)).setText(item.getItemCount());
                } else {
                    ((TextView) helper.getView(R.id.tv_count)).setText("0.00");
                }
                helper.getView(R.id.tv_before_unit).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_later_unit).setVisibility(View.GONE);
                break;
            // Shows the verified or unverified text from isRealName and hides both unit views.
            case "Wallet_Authorize"://已验证, 未验证
                helper.getView(R.id.tv_later_unit).setVisibility(View.GONE);
                helper.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_before_unit).setVisibility(View.GONE);
                if (item.isRealName()) {
                    ((TextView) helper.getView(R.id.tv_count)).setText("已验证");
                } else {
                    ((TextView) helper.getView(R.id.tv_count)).setText("未验证");
                }
                break;
            // Other ids leave the count and unit views as the layout or a previous bind left them.
            default:
                break;
        }
    }

    //设置底部图片
    private void setBottomImages(BaseViewHolder helper, WalletDataModel.IndexInfoBean item) {
        helper.addOnClickListener(R.id.iv_wallet_image);
        // Width is the screen width and height is width divided by 4.69, truncated. For example,
        // 1080 px gives 230 px. LinearLayout.LayoutParams assumes the image's parent is a
        // LinearLayout.
        helper.getView(R.id.iv_wallet_image).setLayoutParams(
                new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext),
                        (int) (ScreenUtils.getScreenWidth(mContext) / 4.69f)));
        ((UleImageView) helper.getView(R.id.iv_wallet_image)).load(item.getImgUrl());
    }

    //设置标题
    private void setWalletTitle(BaseViewHolder helper, WalletDataModel.IndexInfoBean item) {
        ((TextView) helper.getView(R.id.tv_only_title)).setText(item.getTitle());
    }

    //设置分润
    private void setWalletSum(BaseViewHolder helper, WalletDataModel.IndexInfoBean item) {
        // The parsed float is rounded half-up to two decimals, so "3.1" becomes "3.10" and "7"
        // becomes "7.00" before it is passed on as text.
        BigDecimal bgitemCount = new BigDecimal(ValueUtils.parseFloat(item.getItemCount())).setScale(2, BigDecimal.ROUND_HALF_UP);
        RiseNumberUtils.setRiseNumber(
                ((RiseNumberTextView) helper.getView(R.id.tv_commission_money)), bgitemCount + "", false);
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());

    }
}
