/*
 * Renders a row of tab labels. The label whose adapter position equals the selection given at
 * construction is painted red on the selected background, and the rest are grey on the unselected
 * one. Nothing here changes the selection after construction.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;

import java.util.List;

public class IndexGoodsTabsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Adapter position of the highlighted tab, compared against getAdapterPosition in convert.
     */
    private int mSelectedPosition;

    public IndexGoodsTabsAdapter(@Nullable List<String> data, int selectedPosition) {
        super(R.layout.item_index_goods_tabs, data);
        mSelectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (mSelectedPosition == helper.getAdapterPosition()) {
            ((TextView) helper.getView(R.id.item_text)).setTextColor(0xFFF03B3B);
            ((TextView) helper.getView(R.id.item_text)).setBackgroundResource(R.drawable.selector_index_tabs_selected);
        } else {
            ((TextView) helper.getView(R.id.item_text)).setTextColor(0xFF999999);
            ((TextView) helper.getView(R.id.item_text)).setBackgroundResource(R.drawable.selector_index_tabs_unselected);
        }

        // An empty label is skipped, so a recycled view keeps whatever text it last showed.
        if (ValueUtils.isStrNotEmpty(item)) {
            ((TextView) helper.getView(R.id.item_text)).setText(item);
        }
    }
}
