/*
 * RecyclerView adapter for a thumbnail strip. Each row loads its LocalMedia file with Glide,
 * center-cropped, and is fully opaque when isChecked is true and half transparent otherwise. A tap
 * reports the row's current adapter position and the item at that position to the listener set
 * through setOnItemClickListener. The list is stored by reference, so the owner's changes appear
 * after it calls a notify method.
 */
package com.selrevio.photoselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selrevio.photoselector.R;
import com.selrevio.photoselector.model.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * 预览页底部的已选图片缩略图条，正在查看的那张(isChecked)高亮，其余半透明
 */
public class BottomPreviewAdapter extends RecyclerView.Adapter<BottomPreviewAdapter.ViewHolder> {
    private final Context context;
    /**
     * 与预览页共用同一个列表，预览页改动后调 notifyDataSetChanged 刷新
     */
    private final List<LocalMedia> data;
    private OnItemClickListener onItemClickListener;

    public BottomPreviewAdapter(Context context, List<LocalMedia> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocalMedia media = data.get(position);
        // getPath must not be null here, since new File(null) throws NullPointerException.
        Glide.with(context).load(new File(media.getPath())).centerCrop().into(holder.ivSmallImage);
        holder.ivSmallImage.setAlpha(media.isChecked() ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not at bind time, so a row that moved after
            // binding reports where it is now. NO_POSITION, given for a row being removed, is
            // ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(adapterPosition, data.get(adapterPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads it.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSmallImage;

        ViewHolder(View itemView) {
            super(itemView);
            ivSmallImage = itemView.findViewById(R.id.iv_small_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, LocalMedia data);
    }
}
