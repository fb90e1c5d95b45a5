/*
 * Binds each invited-member record to a row: a circular store logo with a default avatar, then the
 * mobile number and store name, then three optional parts. The order count shows only when it
 * parses to non-zero. The share time falls back to a fixed tip string when empty. The province
 * name and its separator line show only when the name is present. Each optional view is set in
 * both branches, so a recycled row never keeps the previous record's state.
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
import com.selrevio.storecommunity.model.InvitedModel;
import com.selrevio.storecommunity.utils.DateUtils;

import java.util.List;

public class InvitedPersonListAdapter extends BaseQuickAdapter<InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean, BaseViewHolder> {

    public InvitedPersonListAdapter(@Nullable List<InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean> data) {
        super(R.layout.item_invited_person_new, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, InvitedModel.InvitedInfoDataBean.InvitedInfoDataResultBean item) {
        UleImageView mImageView = helper.getView(R.id.iv_member);
        mImageView.loadCircle(item.getStoreLogo(), R.drawable.default_invited_avatar);

        TextView phoneTV = helper.getView(R.id.tv_phone);
        phoneTV.setText(item.getMobile());

        TextView storeNameTv = helper.getView(R.id.tv_store_name);
        storeNameTv.setText(item.getStoreName());

        // A count such as "3" is shown with its unit suffix; a count that parses to zero hides the
        // view entirely.
        if (ValueUtils.parseInt(item.getOrderCount()) != 0) {
            TextView mOrderCountTv = helper.getView(R.id.tv_order_count);
            mOrderCountTv.setText(item.getOrderCount() + "单");
            helper.getView(R.id.tv_order_count).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_order_count).setVisibility(View.GONE);
        }

        // An empty or null share time shows the invited_share_tips string resource instead of a
        // date.
        if (ValueUtils.isStrEmptyAndNull(item.getLastShareTime())) {
            TextView mShareTimeTv = helper.getView(R.id.tv_share_time);
            mShareTimeTv.setText(R.string.invited_share_tips);
        } else {
            TextView mShareTimeTv = helper.getView(R.id.tv_share_time);
            // The stored yyyy-MM-dd date keeps its year-month-day order and only swaps dashes for
            // dots.
            mShareTimeTv.setText("最近分享时间：" + DateUtils.convertDateFormat(item.getLastShareTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
        }

        // Separator and province text are toggled together, so the separator never shows without
        // the text after it.
        if(!TextUtils.isEmpty(item.getProvinceName())) {
            helper.getView(R.id.view_separator_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_store_organization).setVisibility(View.VISIBLE);
            TextView mStoreAddress = helper.getView(R.id.tv_store_organization);
            mStoreAddress.setText(item.getProvinceName());
        }else {
            helper.getView(R.id.view_separator_line).setVisibility(View.GONE);
            helper.getView(R.id.tv_store_organization).setVisibility(View.GONE);
        }

    }
}
