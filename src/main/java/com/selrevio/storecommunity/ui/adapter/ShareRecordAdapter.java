/*
 * Binds share-history rows. The listing id and share type are written after fixed labels, and the
 * goods block is registered as a child click target so the page can react to it.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.ShareRecordsModel;

import java.util.List;

/**
 * 我的分享记录：每条记录显示分享的商品编号和分享类型，点击 ll_share_record_goods 由页面打开商品预览
 */
public class ShareRecordAdapter extends BaseQuickAdapter<ShareRecordsModel.ShareRecordsInfo.ShareRecordItem, BaseViewHolder> {

    public ShareRecordAdapter(@Nullable List<ShareRecordsModel.ShareRecordsInfo.ShareRecordItem> data) {
        super(R.layout.item_share_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareRecordsModel.ShareRecordsInfo.ShareRecordItem item) {
        // When ValueUtils reports a value as empty, only the label is shown. For example, an empty
        // share type renders as 分享类型： with nothing after it.
        helper.addOnClickListener(R.id.ll_share_record_goods);
        ((TextView) helper.getView(R.id.tv_listing_id)).setText("商品编号：" + (ValueUtils.isStrNotEmpty(item.getListingId()) ? item.getListingId() : ""));
        ((TextView) helper.getView(R.id.tv_share_type)).setText("分享类型：" + (ValueUtils.isStrNotEmpty(item.getShareType()) ? item.getShareType() : ""));
    }
}
