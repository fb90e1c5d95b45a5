/*
 * Creates the ImageView for each banner page and loads a path into it with Glide, optionally
 * applying one bitmap transformation. UleBanner calls createImageView, sets the scale type, and
 * then calls displayImage. displayImage reads that scale type to pick a matching scaling step,
 * which runs ahead of the transformation.
 */
package com.selrevio.storecommunity.widget.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.norvavel.ule.baseframe.view.UleImageView;

/**
 * 轮播图的图片加载器：创建每一页的 ImageView，并用 Glide 把图片加载进去。
 * 可设置一个变换（如圆角），子类可改写加载方式
 */
public class UleBannerImageLoader {

    /**
     * Null means no transformation, and Glide's own scale-type handling applies.
     */
    private Transformation<Bitmap> mTransformation;

    /**
     * 设置图片变换；变换前先按 ImageView 的 scaleType 缩放，圆角等变换作用在最终显示的图上
     */
    public UleBannerImageLoader setTransformation(Context context, Transformation<Bitmap> transformation) {
        mTransformation = transformation;
        return this;
    }

    /**
     * 每一页的图片 View
     */
    public ImageView createImageView(Context context) {
        return new UleImageView(context);
    }

    /**
     * 把 path（网络地址、本地路径或资源）加载到 imageView
     */
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(context).load(path);
        if (mTransformation != null) {
            // The transformation is read on each call, so one set after start() only affects pages
            // built by a later start().
            request = request.transform(withScaleType(imageView, mTransformation));
        }
        request.into(imageView);
    }

    /**
     * 设置了变换后 Glide 不再按 scaleType 缩放，这里先补上对应的缩放
     */
    @SuppressWarnings("unchecked")
    private Transformation<Bitmap> withScaleType(ImageView imageView, Transformation<Bitmap> transformation) {
        ImageView.ScaleType scaleType = imageView.getScaleType();
        // CENTER_CROP maps to CenterCrop, and FIT_CENTER or CENTER_INSIDE map to FitCenter. The
        // scaling runs first, and the given transformation, such as rounded corners, runs on the
        // scaled bitmap.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            return new MultiTransformation<>(new CenterCrop(), transformation);
        } else if (scaleType == ImageView.ScaleType.FIT_CENTER || scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            return new MultiTransformation<>(new FitCenter(), transformation);
        }
        // Any other scale type, such as FIT_XY or CENTER, gets only the given transformation with
        // no scaling step.
        return transformation;
    }
}
