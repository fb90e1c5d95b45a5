/*
 * Binds each share target to a grid cell, with an icon resource and a display name both taken from
 * the ShareMedia item. No child click targets are registered, so taps go to the page's whole-item
 * click listener.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.utils.share.ShareMedia;

import java.util.List;

/**
 * 分享弹框里的分享方式宫格：图标 + 名称，点击整项由页面的 OnItemClickListener 处理
 */
public class ShareOptionAdapter extends BaseQuickAdapter<ShareMedia, BaseViewHolder> {

    public ShareOptionAdapter(@Nullable List<ShareMedia> data) {
        super(R.layout.item_share_option, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareMedia item) {
        ((ImageView) helper.getView(R.id.iv_share_option)).setImageResource(item.getOptionImageResource());
        ((TextView) helper.getView(R.id.tv_share_option)).setText(item.getOptionName());
    }
}
