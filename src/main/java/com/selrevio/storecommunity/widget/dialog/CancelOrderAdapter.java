/*
 * List adapter for cancel-order reasons that shows a check mark on at most one row. The dialog
 * calls updateListView with the tapped position, and convert then redraws every row against that
 * stored position. Taps reach the adapter's owner through the row container's child-click
 * listener.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrevio.storecommunity.R;

import java.util.List;

public class CancelOrderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Adapter position of the selected row. -1 means no selection, so no row shows the check mark.
     */
    private int mPosition = -1;
    public CancelOrderAdapter(@Nullable List<String> data) {
        super(R.layout.item_cancel_order, data);
    }

    /**
     * @param position 更新adapter
     */
    public void updateListView(int position) {
        // Stores the selection and redraws every row so the previously marked row is cleared. A
        // position outside the list marks nothing.
        this.mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The marker is set to GONE explicitly on other rows because recycled holders may still
        // carry VISIBLE from an earlier binding.
        if (mPosition != -1 && mPosition == helper.getAdapterPosition()) {
            helper.getView(R.id.tv_selected_cancel_reason_state).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_selected_cancel_reason_state).setVisibility(View.GONE);
        }
        ((TextView) helper.getView(R.id.tv_selected_cancel_reason)).setText(item);
        // Registers the row container for item-child clicks. CancelOrderDownDialog listens for
        // this id to change the selection.
        helper.addOnClickListener(R.id.rl_selected_cancel_reason);
    }
}
