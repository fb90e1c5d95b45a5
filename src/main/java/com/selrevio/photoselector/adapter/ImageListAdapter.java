/*
 * Grid adapter that shows one folder's images, with an optional camera cell first, and keeps the
 * current selection in selectImages. A tap on the camera cell calls onTakePhoto. A tap on a
 * picture calls onPictureClick with the image index or toggles its selection. Any add to or remove
 * from the selection calls onChange. Selected items are matched by path, not by object, and their
 * number is capped at maxSelectNum. bindImages and bindSelectImages store the given lists by
 * reference and redraw the whole grid.
 */
package com.selrevio.photoselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selrevio.photoselector.R;
import com.selrevio.photoselector.model.LocalMedia;
import com.selrevio.photoselector.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格。显示拍照入口时它固定在第 0 格，图片从第 1 格开始
 */
public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    private final Context context;
    /**
     * Upper bound on selectImages.size(), checked only when a checkbox turns on.
     */
    private final int maxSelectNum;
    /**
     * Compared with ImageSelectorActivity.MODE_MULTIPLE and MODE_SINGLE to decide checkbox
     * visibility and what a picture tap does.
     */
    private final int selectMode;
    private final boolean showCamera;
    private final boolean enablePreview;
    private List<LocalMedia> images = new ArrayList<>();
    /**
     * 已选图片。这个列表会原样交给预览页，预览页的增删直接改动它
     */
    private List<LocalMedia> selectImages = new ArrayList<>();
    private OnImageSelectChangedListener imageSelectChangedListener;

    public ImageListAdapter(Context context, int maxSelectNum, int mode, boolean showCamera, boolean enablePreview) {
        this.context = context;
        this.maxSelectNum = maxSelectNum;
        this.selectMode = mode;
        this.showCamera = showCamera;
        this.enablePreview = enablePreview;
    }

    /**
     * 显示一个文件夹的图片，已选图片保持不变
     */
    public void bindImages(List<LocalMedia> images) {
        // A null list becomes an empty one, so getItemCount and images.get never see null.
        this.images = images != null ? images : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * 用预览页带回的已选列表替换当前选择
     */
    public void bindSelectImages(List<LocalMedia> images) {
        // The list is kept as given, not copied, so later adds and removes in this adapter change
        // the caller's list too.
        this.selectImages = images != null ? images : new ArrayList<>();
        notifyDataSetChanged();
        // onChange fires even if the contents are the same, so the listener always sees the
        // replaced list.
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(selectImages);
        }
    }

    public List<LocalMedia> getSelectedImages() {
        return selectImages;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with showCamera true: position 0 is the camera cell and position 3 shows
        // images.get(2). With showCamera false, position 3 shows images.get(3).
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public int getItemCount() {
        // The extra row for the camera cell means an empty folder still shows it when showCamera
        // is true.
        return showCamera ? images.size() + 1 : images.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CAMERA) {
            return new CameraHolder(inflater.inflate(R.layout.item_camera, parent, false));
        }
        return new PictureHolder(inflater.inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The camera cell carries no per-item data; only its click listener is rebound.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.itemView.setOnClickListener(v -> {
                if (imageSelectChangedListener != null) {
                    imageSelectChangedListener.onTakePhoto();
                }
            });
            return;
        }
        PictureHolder pictureHolder = (PictureHolder) holder;
        // 图片在 images 里的下标，回调里的 position 用它，预览页按它定位
        final int index = showCamera ? position - 1 : position;
        final LocalMedia media = images.get(index);
        Glide.with(context).load(new File(media.getPath())).centerCrop().into(pictureHolder.ivPicture);
        // 只有多选才显示勾选框
        pictureHolder.cbCheck.setVisibility(selectMode == ImageSelectorActivity.MODE_MULTIPLE ? View.VISIBLE : View.GONE);
        // Set from the selection on every bind, because a recycled holder keeps the checked state
        // of the image it showed before.
        pictureHolder.cbCheck.setChecked(isSelected(media));
        // CheckBox 点击时已自己切换了状态，这里按新状态更新选择
        pictureHolder.cbCheck.setOnClickListener(v -> changeCheckboxState(pictureHolder.cbCheck, media));
        pictureHolder.itemView.setOnClickListener(v -> {
            // 单选或可预览时交给页面处理，多选不可预览时点图片等同点勾选框
            if (selectMode == ImageSelectorActivity.MODE_SINGLE || enablePreview) {
                if (imageSelectChangedListener != null) {
                    imageSelectChangedListener.onPictureClick(media, index);
                }
            } else {
                // Flipping the box by hand copies what a direct checkbox tap does, so
                // changeCheckboxState sees the new state the same way on both paths.
                pictureHolder.cbCheck.setChecked(!pictureHolder.cbCheck.isChecked());
                changeCheckboxState(pictureHolder.cbCheck, media);
            }
        });
    }

    /**
     * 按勾选框的新状态增删已选图片，超过上限时撤销勾选并提示
     */
    private void changeCheckboxState(CheckBox cbCheck, LocalMedia media) {
        // The checkbox state is the request and selectImages is what counts. A request that
        // already matches the selection returns early without calling onChange.
        boolean isChecked = cbCheck.isChecked();
        int index = indexOfSelected(media);
        if (isChecked) {
            if (index != -1) {
                return;
            }
            // Example with maxSelectNum 9: the tenth tick finds size 9, unchecks the box and shows
            // the limit message. selectImages stays at 9 and onChange is not called.
            if (selectImages.size() >= maxSelectNum) {
                cbCheck.setChecked(false);
                Toast.makeText(context, context.getString(R.string.message_max_num, String.valueOf(maxSelectNum)), Toast.LENGTH_SHORT).show();
                return;
            }
            selectImages.add(media);
        } else {
            if (index == -1) {
                return;
            }
            // Removing by index drops the stored object even when it is a different instance with
            // the same path.
            selectImages.remove(index);
        }
        if (imageSelectChangedListener != null) {
            imageSelectChangedListener.onChange(selectImages);
        }
    }

    /**
     * 按路径判断是否已选：预览页带回的是反序列化出的新对象
     */
    public boolean isSelected(LocalMedia media) {
        return indexOfSelected(media) != -1;
    }

    /**
     * Linear scan over the selection, run for every bound cell. It returns the first index whose
     * path equals the given media's path, or -1.
     */
    private int indexOfSelected(LocalMedia media) {
        for (int i = 0; i < selectImages.size(); i++) {
            if (selectImages.get(i).getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    public void setOnImageSelectChangedListener(OnImageSelectChangedListener imageSelectChangedListener) {
        this.imageSelectChangedListener = imageSelectChangedListener;
    }

    static class CameraHolder extends RecyclerView.ViewHolder {
        CameraHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the image and checkbox views once per holder and reuses them across binds.
     */
    static class PictureHolder extends RecyclerView.ViewHolder {
        ImageView ivPicture;
        CheckBox cbCheck;

        PictureHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_picture);
            cbCheck = itemView.findViewById(R.id.cb_check);
        }
    }

    public interface OnImageSelectChangedListener {
        /**
         * 已选图片有增删
         */
        void onChange(List<LocalMedia> selectImages);

        /**
         * 点了拍照入口
         */
        void onTakePhoto();

        /**
         * 点了图片，position 为图片在 getImages() 中的下标
         */
        void onPictureClick(LocalMedia media, int position);
    }
}
