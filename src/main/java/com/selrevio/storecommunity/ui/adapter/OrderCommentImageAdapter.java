/*
 * Binds a grid of photos chosen for an order comment, in which an item with an empty path acts as
 * the add-photo tile. When the list holds only that tile, the tile reads "添加图片". Otherwise the
 * tile shows the selected count as list size minus one over mMaxSelectCount, which assumes the
 * list holds exactly one tile. Photo items show their image and a delete icon.
 */
package com.selrevio.storecommunity.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.model.LocalMedia;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.DrawableTextView;

import java.util.List;

public class OrderCommentImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private int mMaxSelectCount;
    /**
     * Used only for its size, which counts the add-photo tile.
     */
    private List<LocalMedia> mList; //绑定数据

    public OrderCommentImageAdapter(@Nullable List<LocalMedia> data, int maxSelectCount) {
        super(R.layout.item_order_comment_image, data);
        this.mMaxSelectCount = maxSelectCount;
        this.mList = data;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        //判断当前状态
        if (ValueUtils.isStrEmpty(item.getPath()) && mList.size() == 1) {//只有添加图片
            helper.getView(R.id.tvAddPhoto).setVisibility(View.VISIBLE);
            helper.getView(R.id.ivDelete).setVisibility(View.INVISIBLE);
            ((DrawableTextView) helper.getView(R.id.tvAddPhoto)).setText("添加图片");
            helper.getView(R.id.ivItemPhoto).setBackgroundResource(R.drawable.camera_line);
            ((UleImageView) helper.getView(R.id.ivItemPhoto)).setImageResource(0);
        } else {
            // Requires at least two items. For example, three photos plus the tile with a maximum
            // of 9 makes the tile read "3/9". A single item with a non-empty path matches neither
            // branch, so its views keep their previous state.
            if (ValueUtils.isListNotEmpty(mList) && mList.size() - 1 > 0) {
                if (ValueUtils.isStrNotEmpty(item.getPath())) {//正常图片显示
                    helper.getView(R.id.tvAddPhoto).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.ivDelete).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ivItemPhoto).setBackgroundResource(0);
                    ((UleImageView) helper.getView(R.id.ivItemPhoto)).load(item.getPath());
                } else {//不显示图片
                    helper.getView(R.id.ivItemPhoto).setBackgroundResource(R.drawable.camera_line);
                    helper.getView(R.id.tvAddPhoto).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ivDelete).setVisibility(View.INVISIBLE);
                    ((UleImageView) helper.getView(R.id.ivItemPhoto)).setImageResource(0);
                    ((DrawableTextView) helper.getView(R.id.tvAddPhoto)).setText((mList.size() - 1) + "/" + mMaxSelectCount);
                }
            }
        }
        // Taps on the whole tile and on the delete icon go through the child-click listener. The
        // delete icon is invisible on the add-photo tile.
        helper.addOnClickListener(R.id.rl_CommentImage, R.id.ivDelete);
    }
}
