/*
 * Shows nearby Tencent location points as rows with a name and an address, both reporting taps as
 * child clicks; the Context argument is not kept.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.map.geolocation.TencentPoi;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;

import java.util.List;

/**
 * 附近地址列表
 */
public class NearbyAddressListAdapter extends BaseQuickAdapter<TencentPoi, BaseViewHolder> {

    public NearbyAddressListAdapter(Context context, @Nullable List<TencentPoi> data) {
        super(R.layout.item_nearby_address_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TencentPoi item) {
        //设置相关数据
        if (ValueUtils.isNotEmpty(item)) {
            ((TextView) helper.getView(R.id.tv_address_name)).setText(item.getName());
            ((TextView) helper.getView(R.id.tv_address)).setText(item.getAddress());
            // Click ids are registered only for non-empty items.
            helper.addOnClickListener(R.id.tv_address_name, R.id.tv_address);
        }
    }
}
