/*
 * Backs a classic list-style view with location records, showing each record's name in one text
 * view. Rows are reused through a view holder stored in the row's tag. A null or empty list is
 * reported as zero rows.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.RegisterLocationModel;

import java.util.List;

public class OrgListAdapter extends BaseAdapter {
    private final Context context;
    private final List<RegisterLocationModel.RegisterLocationInfo> mList;

    public OrgListAdapter(Context context, List<RegisterLocationModel.RegisterLocationInfo> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getView and getItem are never asked for a position.
        return ValueUtils.isListNotEmpty(mList) ? mList.size() : 0;
    }

    @Override
    public RegisterLocationModel.RegisterLocationInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once and its TextView is cached in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_org_select, parent, false);
            holder.tvSelectedItem = convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RegisterLocationModel.RegisterLocationInfo model = getItem(position);
        holder.tvSelectedItem.setText(model.getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvSelectedItem;
    }
}
