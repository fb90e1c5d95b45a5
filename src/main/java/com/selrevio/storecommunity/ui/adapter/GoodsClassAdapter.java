/*
 * Lists category names from item_search_class, colouring the row at the stored selected position
 * red and every other row grey.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CategoryModel;

import java.util.List;

public class GoodsClassAdapter extends BaseQuickAdapter<CategoryModel.DataBean.CategoryItemsBean, BaseViewHolder> {
    /**
     * Assigned only in the constructor, so the highlighted row stays fixed for the life of this
     * adapter.
     */
    private int mLastSelectedPosition;  // 记录上一次选择的位置

    public GoodsClassAdapter(@Nullable List<CategoryModel.DataBean.CategoryItemsBean> data,int mLastSelectedPosition) {
        super(R.layout.item_search_class, data);
        this.mLastSelectedPosition = mLastSelectedPosition;
    }
    @Override
    protected void convert(BaseViewHolder helper,  CategoryModel.DataBean.CategoryItemsBean item) {
        // Compared with the adapter position; for example, a value of 2 turns the third row red.
        // Both branches set a colour because views are recycled.
        if(mLastSelectedPosition==helper.getAdapterPosition()){
            helper.<TextView>getView(R.id.tv_class_Name).setTextColor(0xffef3b39);
        }else {
            helper.<TextView>getView(R.id.tv_class_Name).setTextColor(0xff999999);
        }
        helper.<TextView>getView(R.id.tv_class_Name).setText(item.getCategoryName());
    }
}
