/*
 * Draws the settings-center list with four row layouts, chosen by the item type that the base
 * multi-item adapter reports: a store header, a wallet card, an image row and a plain function
 * row. getDefItemViewType folds every type other than the store, wallet and image constants into
 * TYPE_NORMAL, and convert then hands each row to one setter per layout. Each setter registers a
 * child view as its click target, so clicks are handled by the page's item-child listener and not
 * here. Each bind rebuilds the row from the bean, and group spacing and dividers follow isFist and
 * isBottom.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.SettingsCenterModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.List;

/**
 * 个人中心列表。条目类型取 groupid：
 * -1 顶部店铺信息(Present 插入的占位条目，点击 rl_store)；
 * 1 钱包卡片(钱包条目合并成一条，子条目在 walletList，点击 ll_content)；
 * 2 图片条目(点击 uiv_content)；
 * 其他 groupid 都是普通功能行(点击 ll_content)。
 * 每组的第一条(isFist)上方留出间隔，最后一条(isBottom)不画分割线。
 */
public class SettingsCenterAdapter extends BaseMultiItemQuickAdapter<SettingsCenterModel.IndexInfoBean, BaseViewHolder> {

    /**
     * Each constant is paired with a layout in the constructor. TYPE_NORMAL is also where any
     * other type ends up.
     */
    public static final int TYPE_STORE = -1;
    public static final int TYPE_WALLET = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_NORMAL = 0;

    /**
     * Any type that reached the base adapter without a registration here would have no layout.
     * That is why getDefItemViewType maps every other type to TYPE_NORMAL.
     */
    public SettingsCenterAdapter(List<SettingsCenterModel.IndexInfoBean> data) {
        super(data);
        addItemType(TYPE_STORE, R.layout.item_settings_center_store);
        addItemType(TYPE_WALLET, R.layout.item_settings_center_wallet);
        addItemType(TYPE_IMAGE, R.layout.item_settings_center_image);
        addItemType(TYPE_NORMAL, R.layout.item_settings_center_normal);
    }

    /**
     * 没有单独布局的 groupid 都按普通功能行显示
     */
    @Override
    protected int getDefItemViewType(int position) {
        // Example: a bean reporting type 5 fails the check and is drawn with the normal row
        // layout, while -1, 1 and 2 keep their own layouts.
        int type = super.getDefItemViewType(position);
        if (type == TYPE_STORE || type == TYPE_WALLET || type == TYPE_IMAGE) {
            return type;
        }
        return TYPE_NORMAL;
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingsCenterModel.IndexInfoBean item) {
        // The switch uses the holder's resolved view type rather than the bean, so the setter
        // always matches the layout that was inflated.
        switch (helper.getItemViewType()) {
            case TYPE_STORE:
                setStoreItem(helper);
                break;
            case TYPE_WALLET:
                setWalletItem(helper, item);
                break;
            case TYPE_IMAGE:
                setImageItem(helper, item);
                break;
            default:
                setNormalItem(helper, item);
                break;
        }
    }

    /**
     * 顶部：头像、用户名、手机号(中间四位隐藏)。每次回到本页 notifyItemChanged(0) 重新读取用户信息
     */
    private void setStoreItem(BaseViewHolder helper) {
        // The click target is registered before the null check, so the header stays clickable with
        // no user info. In that case the text and image views keep whatever they showed before.
        helper.addOnClickListener(R.id.rl_store);
        UserInfo userInfo = AppManager.getAppManager().getUserInfo();
        if (ValueUtils.isEmpty(userInfo)) {
            return;
        }
        ((UleImageView) helper.getView(R.id.iv_user_head)).loadCircle(userInfo.getImageUrl(), R.drawable.default_invited_avatar);
        ((TextView) helper.getView(R.id.tv_user_name)).setText(userInfo.getUsrName());
        ((TextView) helper.getView(R.id.tv_user_mobile)).setText(UtilTools.replaceMiddlePhoneNum4(userInfo.getMobileNumber()));
    }

    /**
     * 钱包卡片：标题取合并后的钱包条目，下方每个子条目一列，数值按 functionId 取钱包接口写入的值
     */
    private void setWalletItem(BaseViewHolder helper, SettingsCenterModel.IndexInfoBean item) {
        helper.addOnClickListener(R.id.ll_content);
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
        LinearLayout llWalletItems = helper.getView(R.id.ll_wallet_items);
        // Columns are built by hand, so the container must be emptied first. Otherwise rebinding a
        // recycled holder would append a second set of columns.
        llWalletItems.removeAllViews();
        // An empty child list hides only the column strip. The title and the click target stay.
        if (ValueUtils.isListEmpty(item.getWalletList())) {
            llWalletItems.setVisibility(View.GONE);
            return;
        }
        llWalletItems.setVisibility(View.VISIBLE);
        for (SettingsCenterModel.IndexInfoBean walletItem : item.getWalletList()) {
            LinearLayout column = new LinearLayout(mContext);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the strip evenly. For example, three child entries each
            // get a third of the width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            column.setLayoutParams(lp);

            TextView tvValue = new TextView(mContext);
            tvValue.setTextSize(16);
            tvValue.setTextColor(mContext.getResources().getColor(R.color.ff333333));
            tvValue.setGravity(Gravity.CENTER);
            // For the four known function ids the value is read from the merged wallet bean (the
            // parent), not from the child.
            tvValue.setText(getWalletValue(item, walletItem));
            column.addView(tvValue);

            TextView tvName = new TextView(mContext);
            tvName.setTextSize(12);
            tvName.setTextColor(mContext.getResources().getColor(R.color.ff333333));
            tvName.setGravity(Gravity.CENTER);
            tvName.setText(walletItem.getTitle());
            column.addView(tvName);

            llWalletItems.addView(column);
        }
    }

    /**
     * 金额没有值时显示 0.00，张数没有值时显示 0；其他 functionId 显示条目自带的 amount
     */
    private String getWalletValue(SettingsCenterModel.IndexInfoBean wallet, SettingsCenterModel.IndexInfoBean walletItem) {
        // A null functionId is turned into an empty string because switching on a null String
        // throws NullPointerException. The empty id then goes to the default branch.
        String functionId = walletItem.getFunctionId() == null ? "" : walletItem.getFunctionId();
        switch (functionId) {
            case "Wallet_ShareAmount":
                // Example: for Wallet_ShareAmount, an empty commission shows 0.00, while a
                // commission of 12.50 shows 12.50.
                return ValueUtils.isStrNotEmptyAndNull(wallet.getCommission()) ? wallet.getCommission() : "0.00";
            case "Wallet_AwardAmount":
                return ValueUtils.isStrNotEmptyAndNull(wallet.getBonus()) ? wallet.getBonus() : "0.00";
            case "Wallet_CouponCount":
                return ValueUtils.isStrNotEmptyAndNull(wallet.getCouponCount()) ? wallet.getCouponCount() : "0";
            case "Wallet_BankCardCount":
                return ValueUtils.isStrNotEmptyAndNull(wallet.getBindCardCount()) ? wallet.getBindCardCount() : "0";
            default:
                // Any other id uses the child's own amount and shows nothing when that amount is
                // empty.
                return ValueUtils.isStrNotEmptyAndNull(walletItem.getAmount()) ? walletItem.getAmount() : "";
        }
    }

    /**
     * Image rows have no divider. Only the top group spacing depends on isFist, and the whole
     * image is the click target.
     */
    private void setImageItem(BaseViewHolder helper, SettingsCenterModel.IndexInfoBean item) {
        helper.addOnClickListener(R.id.uiv_content);
        helper.getView(R.id.view_group_space).setVisibility(item.isFist() ? View.VISIBLE : View.GONE);
        ((UleImageView) helper.getView(R.id.uiv_content)).load(item.getImgUrl());
    }

    /**
     * 普通功能行：图标、标题，邀请人数/购物车数量等由 Present 写进 amount 后显示在右侧
     */
    private void setNormalItem(BaseViewHolder helper, SettingsCenterModel.IndexInfoBean item) {
        helper.addOnClickListener(R.id.ll_content);
        // Both visibilities are set on every bind, in both directions, because holders are
        // recycled between first, middle and last rows of a group.
        helper.getView(R.id.view_group_space).setVisibility(item.isFist() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.view_line).setVisibility(item.isBottom() ? View.GONE : View.VISIBLE);
        ((UleImageView) helper.getView(R.id.iv_icon)).load(item.getImgUrl());
        ((TextView) helper.getView(R.id.tv_title)).setText(item.getTitle());
        TextView tvAmount = helper.getView(R.id.tv_amount);
        // An empty amount clears the text as well as hiding the view, so a recycled row never
        // keeps a count from another item.
        if (ValueUtils.isStrNotEmptyAndNull(item.getAmount())) {
            tvAmount.setText(item.getAmount());
            tvAmount.setVisibility(View.VISIBLE);
        } else {
            tvAmount.setText("");
            tvAmount.setVisibility(View.GONE);
        }
    }
}
