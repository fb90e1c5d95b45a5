/*
 * Loads a URL or path into this view through the generated GlideApp. Every public load variant
 * starts from the private request builder, which applies the placeholder, and then adds an
 * optional transformation or a completion listener before calling into(this). For custom
 * transformations, withScaleType first reproduces the view's scaleType, so a rounded image keeps
 * its crop or fit behaviour. byteCount supplies the size that is reported to OnProgressListener.
 */
package com.norvavel.ule.baseframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.imageloader.GlideRequest;
import com.norvavel.ule.baseframe.view.util.ViewUtils;

/**
 * 加载网络/本地图片的 ImageView（Glide）。
 * placeholder 同时作为加载失败图，传 0 表示不设置。
 */
public class UleImageView extends AppCompatImageView {

    /**
     * 加载结束回调：成功时 isComplete=true、percentage=100，bytes 为得到的图片字节数；
     * 失败时 isComplete=true、percentage=0、bytes 为 0。每次 load 只回调一次
     */
    public interface OnProgressListener {
        /**
         * This listener is never given intermediate progress: on success bytesRead and totalBytes
         * are the same value, taken from the decoded drawable.
         */
        void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes);
    }

    public UleImageView(Context context) {
        super(context);
    }

    public UleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(String url) {
        load(url, 0);
    }

    public void load(String url, @DrawableRes int placeholder) {
        request(url, placeholder).into(this);
    }

    /**
     * @param radiusDp 圆角半径(dp)
     */
    public void load(String url, @DrawableRes int placeholder, int radiusDp) {
        // The dp value is rounded to whole pixels; for example, 4 dp at density 2.75 gives 11 px.
        // Zero or negative radii fall back to a plain load.
        int radiusPx = ViewUtils.dp2px(getContext(), radiusDp);
        if (radiusPx <= 0) {
            load(url, placeholder);
            return;
        }
        request(url, placeholder)
                .transform(withScaleType(new RoundedCorners(radiusPx)))
                .into(this);
    }

    /**
     * 使用指定的变换（圆角等）
     */
    public void load(String url, @DrawableRes int placeholder, Transformation<Bitmap> transformation) {
        request(url, placeholder)
                .transform(withScaleType(transformation))
                .into(this);
    }

    /**
     * 加载结束（成功或失败）时回调 listener
     */
    public void load(String url, @DrawableRes int placeholder, OnProgressListener listener) {
        request(url, placeholder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onProgress(true, 0, 0, 0);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            long bytes = byteCount(resource);
                            listener.onProgress(true, 100, bytes, bytes);
                        }
                        return false;
                    }
                })
                .into(this);
    }

    /**
     * 圆形图片
     */
    public void loadCircle(String url, @DrawableRes int placeholder) {
        request(url, placeholder).circleCrop().into(this);
    }

    private GlideRequest<Drawable> request(String url, @DrawableRes int placeholder) {
        // with(this) ties the request to the lifecycle of the page holding the view. into(this)
        // also replaces any earlier request still running for this view.
        GlideRequest<Drawable> request = GlideApp.with(this).load(url);
        if (placeholder != 0) {
            // A placeholder of 0 sets neither a loading image nor an error image. Any other value
            // is shown both while loading and after a failure.
            request = request.placeholder(placeholder).error(placeholder);
        }
        return request;
    }

    /**
     * 设置了变换后 Glide 不再按 scaleType 缩放，这里先按 scaleType 缩放再做变换
     */
    private Transformation<Bitmap> withScaleType(Transformation<Bitmap> transformation) {
        Transformation<Bitmap> scale;
        // CENTER, FIT_XY and MATRIX fall to the default branch and get no scaling step, so the
        // transformation receives the bitmap at its decoded size.
        switch (getScaleType()) {
            case CENTER_CROP:
                scale = new CenterCrop();
                break;
            case CENTER_INSIDE:
                scale = new CenterInside();
                break;
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
                scale = new FitCenter();
                break;
            default:
                scale = null;
                break;
        }
        // MultiTransformation applies its parts in order, so the bitmap is first cropped or fitted
        // to the view and then gets, for example, its rounded corners.
        return scale == null ? transformation : new MultiTransformation<>(scale, transformation);
    }

    private static long byteCount(Drawable drawable) {
        // A BitmapDrawable reports the memory allocated for its bitmap, and a GifDrawable reports
        // the size that Glide gives for it. Any other drawable type reports 0.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap().getAllocationByteCount();
        }
        if (drawable instanceof GifDrawable) {
            return ((GifDrawable) drawable).getSize();
        }
        return 0;
    }
}
