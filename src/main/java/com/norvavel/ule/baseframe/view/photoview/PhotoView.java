/*
 * Shows a large image loaded through GlideApp and attaches a PhotoViewAttacher in the constructor,
 * so taps are reported with their position. Every constructor goes through the three-argument one,
 * so the FIT_CENTER default and the attacher are always set up.
 */
package com.norvavel.ule.baseframe.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.norvavel.ule.baseframe.view.imageloader.GlideApp;

/**
 * 预览大图的 ImageView，单击事件通过 getAttacher().setOnViewTapListener 设置
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        // The attacher installs itself as this view's touch and click listener. Calling
        // setOnClickListener or setOnTouchListener on the view replaces it, and taps then no
        // longer reach getAttacher()'s listener.
        attacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    /**
     * 加载图片，path 可以是本地路径或网络地址
     */
    public void load(String path) {
        GlideApp.with(this).load(path).into(this);
    }
}
