/*
 * A Glide BitmapTransformation that rounds all four corners with a fixed pixel radius through
 * TransformationUtils.roundedCorners, keeping the input size. The radius alone decides equality,
 * the hash and the disk cache key, so instances with the same radius share cache entries.
 */
package com.norvavel.ule.baseframe.view.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 四角圆角（不裁剪，缩放交给调用方），半径单位 px
 */
public class RadiusTransformation extends BitmapTransformation {
    private static final String ID = "com.norvavel.ule.baseframe.view.transformation.RadiusTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    /**
     * @param radiusPx 圆角半径(px)
     */
    public RadiusTransformation(Context context, int radiusPx) {
        this.radius = radiusPx;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A zero or negative radius returns the input bitmap itself, so the image passes through
        // unchanged.
        if (radius <= 0) {
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RadiusTransformation && ((RadiusTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The disk key is the ID bytes followed by the radius as decimal text, for example 12.
        messageDigest.update(String.valueOf(radius).getBytes(CHARSET));
    }
}
