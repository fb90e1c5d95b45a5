/*
 * Shows a five-column grid of comment images backed by a list of LocalMedia entries, where a
 * trailing entry with an empty path serves as the "add picture" tile whenever fewer than five
 * entries are present. setData rebuilds the list from path strings and, on its first call only,
 * creates the adapter, grid layout manager and divider before refreshing. Child clicks arrive in
 * onItemChildClick: the add tile opens the image selector, any other tile opens a preview, and the
 * delete control removes an entry and may restore the add tile. ImagePickListener callbacks carry
 * the adapterPosition given to setData, so a host list can tell which row raised them.
 */
package com.selrevio.storecommunity.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.model.LocalMedia;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.photoselector.view.ImagesPreviewActivity;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.ui.adapter.OrderCommentImageAdapter;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.divider.DividerGridItemLayoutNew;

import java.util.ArrayList;
import java.util.List;

public class CommentImageView extends RecyclerView implements BaseQuickAdapter.OnItemChildClickListener {
    private OrderCommentImageAdapter mOrderCommentImageAdapter;
    /**
     * The same list object is handed to the adapter when it is created, and each change to it here
     * is followed by notifyDataSetChanged.
     */
    private List<LocalMedia> mSelectedImageList = new ArrayList<>();
    public ImagePickListener imagePickListener;
    /**
     * Used for the selector's remaining count and the preview limit, while setData and delete test
     * against a literal 5.
     */
    private int mMaxImageNum = 5;
    private int mAdapterPosition = -1;
    /**
     * Only setData resets this flag; once the add tile is present, deleting other entries leaves
     * it true.
     */
    private boolean isAddEmptyView = false;//是否已加载空白占位符
    public CommentImageView(Context context) {
        this(context, null);
    }

    public CommentImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }


    public CommentImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImagePickListener(ImagePickListener imagePickListener) {
        this.imagePickListener = imagePickListener;
    }

    /**
     * 设置数据
     *
     * @param list
     * @param adapterPosition 在adapter模式下面列表选择的位置，非adapter模式下面则是-1
     */
    public void setData(List<String> list, int adapterPosition) {
        // Kept only to tag listener callbacks; -1 when the view is not inside an adapter row.
        mAdapterPosition = adapterPosition;
        // The list is rebuilt from scratch on every call, so earlier entries, including any add
        // tile, are dropped.
        mSelectedImageList.clear();
        isAddEmptyView = false;//列表已清空，占位符需要重新补加
        if (ValueUtils.isListNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                LocalMedia localMedia = new LocalMedia(list.get(i));
                mSelectedImageList.add(localMedia);
            }
        }
        // For example, 3 paths give 3 entries plus the blank tile (4 items), while 5 paths give 5
        // entries and no add tile.
        if (ValueUtils.isListEmpty(mSelectedImageList) || mSelectedImageList.size() < 5) {
            if (!isAddEmptyView) {//还没有空白占位符
                //多一张空白对象，作为添加图片的入口
                LocalMedia ogc = new LocalMedia("");
                mSelectedImageList.add(ogc);
                isAddEmptyView = true;
            }
        }
        // The adapter, layout manager and listener are set up once; later calls reuse them and
        // only refresh.
        if (ValueUtils.isEmpty(mOrderCommentImageAdapter)) {
            //自定义图片适配器，5列
            mOrderCommentImageAdapter = new OrderCommentImageAdapter(mSelectedImageList, 5);
            // The count check keeps a second divider decoration from being stacked onto the grid.
            if (this.getItemDecorationCount() == 0)
                this.addItemDecoration(new DividerGridItemLayoutNew.Builder(getContext()).setHorizontalSpan(R.dimen.dp_size_5).setVerticalSpan(R.dimen.dp_size_5).setColorResource(R.color.ffffffff).setShowLastLine(true).build());
            setLayoutManager(new GridLayoutManager(getContext(), 5));
            setAdapter(mOrderCommentImageAdapter);
            mOrderCommentImageAdapter.setOnItemChildClickListener(this);
        }
        mOrderCommentImageAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores clicks whose position is past the end of the list, such as a tap on a row that
        // was just removed.
        if (ValueUtils.isEmpty(mOrderCommentImageAdapter) || ValueUtils.isListEmpty(mSelectedImageList) || mSelectedImageList.size() <= position)
            return;
        switch (view.getId()) {//此处判断列表的子控件
            case R.id.rl_CommentImage:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The add tile is the last item, and only while the placeholder is present. With 2
                // images plus the tile the list size is 3, so the selector allows 5 - 3 + 1 = 3
                // more picks. getContext() must be an Activity for the casts here and in the
                // preview branch.
                if (isAddEmptyView && position == mOrderCommentImageAdapter.getData().size() - 1) {
                    //跳转到添加图片页面选择图片
                    //第一个 activity上下文
                    //第二个 图片可选择数量
                    //第三 选择图片的模式，单选多选，code
                    //第四 是否可以点击拍照
                    //第五 是否可以裁剪
                    //第六 是否使用压缩
                    ImageSelectorActivity.start((Activity) getContext(), isAddEmptyView ? mMaxImageNum - mSelectedImageList.size() + 1 : mMaxImageNum, 1, true, true, false);
                    // The listener is told only which row started a pick; this view adds no picked
                    // images itself, so new paths reach it only through setData.
                    if (ValueUtils.isNotEmpty(imagePickListener)) {
                        imagePickListener.selectPhotoResult(mAdapterPosition);
                    }
                } else {
                    //查看图片
                    ImagesPreviewActivity.startPreview((Activity) getContext(), mSelectedImageList, mSelectedImageList, mMaxImageNum, position);
                }
                break;
            case R.id.ivDelete:
                if (UtilTools.isFastClick()) {
                    return;
                }
                //删除图片及位置
                Logger.d("mSelectedImageList.size()=" + mSelectedImageList.size());
                // The entry is removed before the listener is called, and the listener receives
                // the removed index.
                mSelectedImageList.remove(position);
                if (ValueUtils.isNotEmpty(imagePickListener)) {
                    imagePickListener.removeLastSelectedImage(mAdapterPosition, position);
                }
                // For example, deleting one of 5 images leaves 4 entries, so the blank tile is
                // appended, giving 5 items again.
                if (ValueUtils.isListEmpty(mSelectedImageList) || mSelectedImageList.size() < 5) {
                    if (!isAddEmptyView) {//没有空白占位符时补加
                        LocalMedia ogc = new LocalMedia("");
                        mSelectedImageList.add(ogc);
                        isAddEmptyView = true;
                    }
                }
                Logger.d(mSelectedImageList.size() + "++++" + JSONUtil.createJsonString(mSelectedImageList));
                mOrderCommentImageAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Callbacks for hosts that keep their own copy of the selected paths.
     */
    public interface ImagePickListener {
        /**
         * 移除选择的图片
         *
         * @param adapterPosition 在adapter模式下面列表选择的位置，非adapter模式下面则是-1
         * @param position        需要移除的图片的位置
         */
        void removeLastSelectedImage(int adapterPosition, int position);

        /**
         * 选择图片
         *
         * @param adapterPosition 在adapter模式下面列表选择的位置，非adapter模式下面则是-1
         */
        void selectPhotoResult(int adapterPosition);

    }
}
