/*
 * A Glide BitmapTransformation that rounds the corners of the bitmap at its input size. It draws
 * the input through a BitmapShader onto a rounded-rectangle Path. A corner marked as excepted gets
 * radius 0 and stays square. equals, hashCode and updateDiskCacheKey all cover the radius and the
 * four corner flags, so Glide's memory and disk caches keep each combination apart.
 */
package com.norvavel.ule.baseframe.view.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆角（不裁剪，缩放交给调用方），可指定哪几个角保持直角。
 * 半径单位 dp；except* 为 true 的角不做圆角。
 */
public class CornerTransform extends BitmapTransformation {
    private static final String ID = "com.norvavel.ule.baseframe.view.transformation.CornerTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final float radius;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    /**
     * @param radiusDp 圆角半径(dp)，四个角都是圆角
     */
    public CornerTransform(Context context, float radiusDp) {
        // The radius is converted to pixels once here and is not rounded; for example, 8 dp at
        // density 3 gives 24.0 px.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * @param radiusDp 圆角半径(dp)
     * @param leftTop 左上角保持直角
     * @param rightTop 右上角保持直角
     * @param leftBottom 左下角保持直角
     * @param rightBottom 右下角保持直角
     */
    public CornerTransform(Context context, float radiusDp, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this(context, radiusDp);
        setExceptCorner(leftTop, rightTop, leftBottom, rightBottom);
    }

    /**
     * 设置不做圆角的角，true 表示该角保持直角
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // outWidth and outHeight are ignored: the result always has the input's size, so any
        // scaling has to be done by an earlier transformation.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        // 每个角单独给半径，保持直角的角半径为 0
        float[] radii = {
                exceptLeftTop ? 0 : radius, exceptLeftTop ? 0 : radius,
                exceptRightTop ? 0 : radius, exceptRightTop ? 0 : radius,
                exceptRightBottom ? 0 : radius, exceptRightBottom ? 0 : radius,
                exceptLeftBottom ? 0 : radius, exceptLeftBottom ? 0 : radius};
        // The array holds x/y radius pairs in the order Path.addRoundRect expects: top-left,
        // top-right, bottom-right, bottom-left. This is why the left-bottom flag fills the last
        // pair.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLAMP tiling and no shader matrix, the bitmap is painted 1:1 from the origin, and
        // the path cuts the rounded corners out of it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        // Detaches the canvas from the result bitmap before that bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) {
            return false;
        }
        CornerTransform other = (CornerTransform) o;
        // Two instances with equal pixel radius and equal flags are interchangeable for Glide's
        // memory cache.
        return radius == other.radius
                && exceptLeftTop == other.exceptLeftTop
                && exceptRightTop == other.exceptRightTop
                && exceptLeftBottom == other.exceptLeftBottom
                && exceptRightBottom == other.exceptRightBottom;
    }

    @Override
    public int hashCode() {
        int hash = ID.hashCode();
        // Float.floatToIntBits gives the same hash for equal radii, which keeps hashCode
        // consistent with the == comparison in equals.
        hash = 31 * hash + Float.floatToIntBits(radius);
        hash = 31 * hash + cornerBits();
        return hash;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // For example, a 24 px radius with the left-top and right-bottom corners excepted adds the
        // text 24.0-9 after the ID bytes.
        messageDigest.update((Float.toString(radius) + "-" + cornerBits()).getBytes(CHARSET));
    }

    private int cornerBits() {
        // Packs the four flags into bits 1, 2, 4 and 8; left-top plus right-bottom gives 1 | 8 =
        // 9.
        return (exceptLeftTop ? 1 : 0) | (exceptRightTop ? 2 : 0) | (exceptLeftBottom ? 4 : 0) | (exceptRightBottom ? 8 : 0);
    }
}
