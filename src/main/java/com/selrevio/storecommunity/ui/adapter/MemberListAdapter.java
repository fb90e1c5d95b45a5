/*
 * Binds a member row with phone number, name and a circular avatar. The call and message icons are
 * shown only when their matching text is present. Both icons are registered as child-click targets
 * on every bind.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CustomerModel;

import java.util.List;

public class MemberListAdapter extends BaseQuickAdapter<CustomerModel.CustomerInfo.Member, BaseViewHolder> {
    public MemberListAdapter(@Nullable List<CustomerModel.CustomerInfo.Member> data) {
        super(R.layout.item_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerModel.CustomerInfo.Member item) {
        // Listeners are added even when an icon is later set GONE. A GONE view receives no taps,
        // so no separate guard is needed.
        helper.addOnClickListener(R.id.iv_member_phone);
        helper.addOnClickListener(R.id.iv_member_message);


        if (ValueUtils.isStrNotEmpty(item.getMobile())) {
            ((TextView) helper.getView(R.id.tv_member_phone_no)).setText(item.getMobile());
            helper.getView(R.id.iv_member_phone).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.getView(R.id.tv_member_phone_no)).setText("");
            helper.getView(R.id.iv_member_phone).setVisibility(View.GONE);
        }

        // The message icon depends on customerName, not on mobile, so a member who has a name but
        // no number still shows it.
        if (ValueUtils.isStrNotEmpty(item.getCustomerName())) {
            ((TextView) helper.getView(R.id.tv_member_name)).setText(item.getCustomerName());
            helper.getView(R.id.iv_member_message).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.getView(R.id.tv_member_name)).setText("");
            helper.getView(R.id.iv_member_message).setVisibility(View.GONE);
        }
        UleImageView uleImageView = helper.getView(R.id.iv_member);
        // Each "Http" in the URL is rewritten to lowercase "http". A value rejected by
        // isStrNotEmptyAndNull becomes an empty string, and member_icon is passed as the fallback
        // drawable.
        String http = ValueUtils.isStrNotEmptyAndNull(item.getImageUrl()) ? item.getImageUrl().replace("Http", "http") : "";
        uleImageView.loadCircle(http, R.drawable.member_icon);
    }
}
