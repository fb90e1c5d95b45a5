/*
 * Binds each order-menu entry to an icon loaded from its image URL and to its title text, with no
 * child-click ids registered.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.IndexFeatureModel;

import java.util.List;

/**
 * Every entry inflates item_menu_order, and no view is shown or hidden per item.
 */
public class OrderMenuAdapter extends BaseQuickAdapter<IndexFeatureModel.IndexItemInfo, BaseViewHolder> {

    public OrderMenuAdapter(@Nullable List<IndexFeatureModel.IndexItemInfo> data) {
        super(R.layout.item_menu_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexFeatureModel.IndexItemInfo item) {
        ((UleImageView) helper.getView(R.id.iv_order)).load(item.getImgUrl());
        ((TextView) helper.getView(R.id.tv_order)).setText(item.getTitle());
    }
}
