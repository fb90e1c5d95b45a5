/*
 * Shows address search results, one row per address with its title and full address, and makes the
 * whole row clickable through the adapter's child-click callback.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.AddressListModel;

import java.util.List;

public class SearchAddressListAdapter extends BaseQuickAdapter<AddressListModel.AddressInfo, BaseViewHolder> {


    public SearchAddressListAdapter(Context context, @Nullable List<AddressListModel.AddressInfo> data) {
        super(R.layout.item_search_address_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListModel.AddressInfo item) {
        // Rows whose item fails the emptiness check are left unbound and get no click listener.
        if (ValueUtils.isNotEmpty(item)){
            ((TextView)helper.getView(R.id.tv_search_address_name)).setText(item.getTitle());
            ((TextView)helper.getView(R.id.tv_search_address)).setText(item.getAddress());
            helper.addOnClickListener(R.id.ll_search_address);
        }
    }
}
