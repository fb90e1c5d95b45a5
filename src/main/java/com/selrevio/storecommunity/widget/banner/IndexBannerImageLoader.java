/*
 * Loads banner images at a fixed pixel size given at construction. When either dimension is zero
 * or negative, it falls back to the base loader's view-sized loading.
 */
package com.selrevio.storecommunity.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 首页顶部轮播的图片加载器：按轮播的实际宽高加载图片
 */
public class IndexBannerImageLoader extends UleBannerImageLoader {

    private final int mWidth;
    private final int mHeight;

    /**
     * @param width  图片宽（px）
     * @param height 图片高（px）
     */
    public IndexBannerImageLoader(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // 宽高无效时按 View 大小加载
        if (mWidth <= 0 || mHeight <= 0) {
            super.displayImage(context, path, imageView);
            return;
        }
        // This path builds its own Glide request, so the base loader's transformation and
        // scale-type handling are not applied here.
        Glide.with(context)
                .load(path)
                .override(mWidth, mHeight)
                .into(imageView);
    }
}
