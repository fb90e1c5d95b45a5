/*
 * Popup that lists photo folders in a RecyclerView and reports which one the user picks. The
 * constructor inflates the window layout and wires a vertical list to an inner adapter. bindFolder
 * replaces the adapter's list and marks the first folder as checked. Tapping a row moves the
 * checked flag to that folder, redraws the list, and passes the folder name and its images to the
 * registered listener. The checked flag lives on the LocalMediaFolder objects themselves, so the
 * caller's list is changed in place.
 */
package com.selrevio.photoselector.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selrevio.photoselector.R;
import com.selrevio.photoselector.model.LocalMedia;
import com.selrevio.photoselector.model.LocalMediaFolder;
import com.selrevio.photoselector.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹选择弹窗，显示在标题栏下方
 */
public class FolderWindow extends PopupWindow {
    /**
     * The inner adapter reads this field to load thumbnails with Glide.
     */
    private final Context context;
    private final FolderAdapter folderAdapter;
    private OnItemClickListener onItemClickListener;

    public FolderWindow(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.window_folder, null);
        setContentView(contentView);
        // The window is full width with a fixed height of 60% of the screen height, whatever the
        // number of folders; a 1920 px screen gives 1152 px.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 最多占屏幕高度的六成
        setHeight((int) (ScreenUtils.getScreenHeight(context) * 0.6f));
        // Focusable, so the popup takes touch and back-key input ahead of the page below it.
        setFocusable(true);
        setOutsideTouchable(true);
        // 有背景时点外部才会关闭
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        RecyclerView rvFolderList = contentView.findViewById(R.id.rv_folder_list);
        rvFolderList.setLayoutManager(new LinearLayoutManager(context));
        folderAdapter = new FolderAdapter();
        rvFolderList.setAdapter(folderAdapter);
    }

    /**
     * 绑定文件夹列表，第一个（所有图片）为选中状态
     */
    public void bindFolder(List<LocalMediaFolder> folders) {
        // A null list is replaced by an empty one, so getItemCount and the loop below never see
        // null.
        folderAdapter.folders = folders != null ? folders : new ArrayList<>();
        for (int i = 0; i < folderAdapter.folders.size(); i++) {
            // Afterwards at most one folder is checked: index 0, or none when the list is empty.
            folderAdapter.folders.get(i).setChecked(i == 0);
        }
        folderAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Non-static, so it can reach the enclosing window's context and onItemClickListener.
     */
    private class FolderAdapter extends RecyclerView.Adapter<FolderHolder> {
        private List<LocalMediaFolder> folders = new ArrayList<>();

        @NonNull
        @Override
        public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
            LocalMediaFolder folder = folders.get(position);
            // Loads the folder's first image as a center-cropped thumbnail.
            Glide.with(context).load(folder.getFirstImagePath()).centerCrop().into(holder.ivFirstImage);
            holder.tvName.setText(folder.getName());
            holder.tvNum.setText(folder.getImageNum() + "张");
            holder.tvChecked.setVisibility(folder.isChecked() ? View.VISIBLE : View.INVISIBLE);
            // The listener captures this row's folder, and a recycled holder gets a new listener
            // on every bind.
            holder.itemView.setOnClickListener(v -> {
                for (LocalMediaFolder f : folders) {
                    // Compares by reference, so only this exact folder object is checked, even if
                    // two folders share a name.
                    f.setChecked(f == folder);
                }
                // Redraws every row, because the previously checked row could be anywhere in the
                // list.
                notifyDataSetChanged();
                // Without a listener, a tap still moves the check mark but reports nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(folder.getName(), folder.getImages());
                }
            });
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }

    private static class FolderHolder extends RecyclerView.ViewHolder {
        ImageView ivFirstImage;
        TextView tvName;
        TextView tvNum;
        TextView tvChecked;

        FolderHolder(View itemView) {
            super(itemView);
            ivFirstImage = itemView.findViewById(R.id.iv_folder_first_image);
            tvName = itemView.findViewById(R.id.tv_folder_item_name);
            tvNum = itemView.findViewById(R.id.tv_folder_item_num);
            tvChecked = itemView.findViewById(R.id.tv_folder_item_checked);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String folderName, List<LocalMedia> images);
    }
}
