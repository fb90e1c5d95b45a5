/*
 * A plain ListView adapter that shows category names, drawing the selected position in red and all
 * others in dark grey. Each inflated row stores a ViewHolder in its tag and reuses it when the row
 * is recycled. The holder field only keeps the holder last used in getView.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CategoryModel;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryModel.DataBean.CategoryItemsBean> list;
    private ViewHolder holder;
    /**
     * -1 means no row is highlighted. setSelectedPosition does not refresh the list, so the caller
     * must trigger a redraw for the new colour to appear.
     */
    private int position = -1;

    public CategoryAdapter(Context context, List<CategoryModel.DataBean.CategoryItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void updateDateSet(List<CategoryModel.DataBean.CategoryItemsBean> newList) {
        list = newList;
        // Tells the list the old data is no longer valid, so it redraws from the new list.
        notifyDataSetInvalidated();
    }

    public void setSelectedPosition(int pos) {
        position = pos;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow items across data updates.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        //实例化ViewHolder并将View缓存存起来
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category, null);
            holder.tv_categoryName = (TextView) convertView.findViewById(R.id.tv_categoryName);
            convertView.setTag(holder);
        }
        //通过ViewHolder存储的View从View缓存中直接获取数据
        holder = (ViewHolder) convertView.getTag();
        //选中项更改文字颜色
        if (position == i) {
            // Colours are ARGB with full alpha; the selected row gets red and every other row gets
            // grey, which resets rows recycled from a selected one.
            holder.tv_categoryName.setTextColor(0xFFEF3B39);
        } else {
            holder.tv_categoryName.setTextColor(0xFF4F4F4F);
        }
        holder.tv_categoryName.setText(list.get(i).getCategoryName());
        return convertView;
    }

    public static class ViewHolder {
        TextView tv_categoryName;
    }
}
