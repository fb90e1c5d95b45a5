/*
 * LinearLayout whose background can be loaded through Glide: the held CustomViewTarget is bound to
 * this layout and sets any Drawable delivered to it as the layout's background.
 */
package com.selrevio.storecommunity.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * <p>描述：自定义LinearLayout，可设置背景图片</p>
 */
public class LinearLayoutWithBackground extends LinearLayout {

    /**
     * Built during field initialization and bound to this instance, so getCustomViewTarget returns
     * a working target straight after construction.
     */
    private CustomViewTarget<LinearLayoutWithBackground, Drawable> customViewTarget = new CustomViewTarget<LinearLayoutWithBackground, Drawable>(this) {
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            getView().setBackground(resource);
        }

        // Clearing does nothing, so the last background stays in place.
        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {

        }

        // A failed load does nothing, so the current background is kept and no error drawable is
        // shown.
        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {

        }
    };

    public LinearLayoutWithBackground(Context context) {
        this(context,null);
    }

    public LinearLayoutWithBackground(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LinearLayoutWithBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomViewTarget<LinearLayoutWithBackground, Drawable> getCustomViewTarget() {
        return customViewTarget;
    }

    /**
     * 设置加载背景图片的target
     */
    public void setCustomViewTarget(CustomViewTarget<LinearLayoutWithBackground, Drawable> customViewTarget) {
        // A replacement target takes over all handling; this class applies no background of its
        // own.
        this.customViewTarget = customViewTarget;
    }
}
