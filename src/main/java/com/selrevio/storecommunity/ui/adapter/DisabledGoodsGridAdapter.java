/*
 * Binds grid cells for sold-out or delisted goods with image, name, a state tag and a checkmark
 * for selection. The tag checks listing state before stock, so a delisted item shows the delisted
 * tag even when its stock is 0.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.utils.UleImageUtils;

import java.util.List;

//售罄商品，下架商品
public class DisabledGoodsGridAdapter extends BaseQuickAdapter<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo,BaseViewHolder> {
    public DisabledGoodsGridAdapter(@Nullable List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> data) {
        super(R.layout.item_disabled_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item) {
        ((UleImageView)helper.getView(R.id.iv_goods)).load(UleImageUtils.getImageUrlBySize(item.getImgUrl(), UleImageUtils.ImageSize.XL));
        ((TextView)helper.getView(R.id.tv_goods_name)).setText(item.getListName());
        // Listing state 2 shows the delisted tag, otherwise stock 0 shows sold out, and anything
        // else clears the tag. Empty or unparsable values become -1 and match neither case.
        if (getNumberFromString(item.getListingState()) ==2){
            ((TextView)helper.getView(R.id.tv_goods_tag)).setText("下架");
        }else if (getNumberFromString(item.getInstock()) ==0){
            ((TextView)helper.getView(R.id.tv_goods_tag)).setText("售罄");
        }else {
            ((TextView)helper.getView(R.id.tv_goods_tag)).setText("");
        }

        // Unselected cells hide the checkmark as INVISIBLE, so the cell layout does not shift when
        // selection changes.
        if (item.isItemSelected()){
            ((UleImageView)helper.getView(R.id.iv_choose)).setImageResource(R.drawable.unusedgrid_checked);
            helper.getView(R.id.iv_choose).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_choose).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns -1 for null, empty or non-numeric input, so callers can compare against 0 and 2
     * without separate checks.
     */
    private int getNumberFromString(String value){
        int number = -1;
        try {
            if (ValueUtils.isStrNotEmpty(value)){
                number = Integer.parseInt(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return number;
    }
}
