/*
 * Shows a list of images in a ViewPager with either a row of dots or a "current/total" text
 * overlay, and advances pages on a timer on the main looper. The configuration setters only store
 * values. start() turns the stored URLs into ImageViews through the image loader, installs a new
 * adapter, rebuilds the dots and schedules auto play. The timer runs only while the view is
 * attached, auto play is on and more than one image exists. A touch down pauses it, touch up or
 * cancel restarts it, and detaching removes it. Page changes from swiping or from the timer update
 * mCurrentItem, which drives the indicator.
 */
package com.selrevio.storecommunity.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 加指示器，图片由 {@link UleBannerImageLoader} 加载，多于一张时自动轮播。
 * 配置方法链式调用，最后调用 start() 生效；点击回调的位置从 1 开始
 */
public class UleBanner extends FrameLayout {

    /**
     * 指示器样式：无、圆点、数字（如 1/3）
     */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    /**
     * 右下角数字指示器，与 NUM_INDICATOR 显示相同
     */
    public static final int NUM_INDICATOR_CORNER = 6;

    /**
     * 指示器位置：居左、居中、居右
     */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /**
     * setScaleType 的取值对应的缩放方式
     */
    private static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.MATRIX
    };

    /**
     * 轮播间隔（毫秒）
     */
    private static final int DELAY_TIME = 3000;

    private final ViewPager mViewPager;
    private final LinearLayout mCircleIndicator;
    private final TextView mNumIndicator;
    private final List<String> mImageUrls = new ArrayList<>();
    private final List<ImageView> mImageViews = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UleBannerImageLoader mImageLoader = new UleBannerImageLoader();
    private OnBannerClickListener mOnBannerClickListener;
    /**
     * Index into SCALE_TYPES; the default 1 is CENTER_CROP.
     */
    private int mScaleType = 1;
    private int mBannerStyle = CIRCLE_INDICATOR;
    private boolean mAutoPlay = true;
    /**
     * Applied to the indicator that matches the style, and only when there are two or more images;
     * the other indicator is always GONE.
     */
    private int mIndicatorVisible = VISIBLE;
    /**
     * Mirrors the pager's selected page. It is updated in onPageSelected and reset to 0 by
     * start().
     */
    private int mCurrentItem;

    /**
     * The task posts itself again after each step, so one posted copy keeps the loop going until
     * it is removed; stopping the loop only needs the single removeCallbacks in stopAutoPlay.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImageViews.size();
            if (count > 1) {
                // 到最后一张后回到第一张
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
                mHandler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public UleBanner(Context context) {
        this(context, null);
    }

    public UleBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UleBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int margin = ViewUtils.dp2px(context, 8);
        mCircleIndicator = new LinearLayout(context);
        mCircleIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams circleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        circleParams.setMargins(margin, margin, margin, margin);
        addView(mCircleIndicator, circleParams);

        mNumIndicator = new TextView(context);
        mNumIndicator.setTextColor(Color.WHITE);
        mNumIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mNumIndicator.setBackgroundColor(0x66000000);
        int padH = ViewUtils.dp2px(context, 8);
        int padV = ViewUtils.dp2px(context, 2);
        mNumIndicator.setPadding(padH, padV, padH, padV);
        LayoutParams numParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        numParams.setMargins(margin, margin, margin, margin);
        addView(mNumIndicator, numParams);

        // Both swipes and timer steps end here, so the indicator follows the visible page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                updateIndicator();
            }
        });
    }

    /**
     * 设置图片地址，start() 时生效
     */
    public UleBanner setImages(List<String> imageUrls) {
        // The list is copied, so later changes to the caller's list have no effect until setImages
        // is called again; a null argument just clears the list.
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        return this;
    }

    /**
     * 图片缩放方式，0~7 依次为 CENTER、CENTER_CROP、CENTER_INSIDE、FIT_CENTER、FIT_END、
     * FIT_START、FIT_XY、MATRIX
     */
    public UleBanner setScaleType(int scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public UleBanner setImageLoader(UleBannerImageLoader imageLoader) {
        if (imageLoader != null) {
            mImageLoader = imageLoader;
        }
        return this;
    }

    /**
     * 指示器样式 {@link #NOT_INDICATOR}、{@link #CIRCLE_INDICATOR}、{@link #NUM_INDICATOR}、
     * {@link #NUM_INDICATOR_CORNER}
     */
    public UleBanner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    /**
     * 圆点指示器的位置 {@link #LEFT}、{@link #CENTER}、{@link #RIGHT}
     */
    public UleBanner setIndicatorGravity(int indicatorGravity) {
        // Only the dot row moves; the number indicator stays at the bottom end. Any value other
        // than LEFT or RIGHT centres the dots. The change shows without calling start().
        LayoutParams lp = (LayoutParams) mCircleIndicator.getLayoutParams();
        switch (indicatorGravity) {
            case LEFT:
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case RIGHT:
                lp.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            default:
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
        mCircleIndicator.setLayoutParams(lp);
        return this;
    }

    public UleBanner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public UleBanner setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        mOnBannerClickListener = onBannerClickListener;
        return this;
    }

    /**
     * 显示或隐藏指示器（View.VISIBLE / INVISIBLE / GONE），不影响轮播
     */
    public void setIndicatorVisible(int visibility) {
        mIndicatorVisible = visibility;
        // Takes effect at once. With fewer than two images, both indicators stay GONE regardless
        // of this value.
        updateIndicator();
    }

    /**
     * 按当前配置重建页面并开始轮播，可重复调用
     */
    public UleBanner start() {
        // Stops the timer first so that a repeated start() does not leave a second chain posting.
        // It then rebuilds every page from the current URLs, scale type and loader.
        stopAutoPlay();
        mImageViews.clear();
        // Out-of-range scale values fall back to CENTER_CROP instead of throwing.
        ImageView.ScaleType scaleType = mScaleType >= 0 && mScaleType < SCALE_TYPES.length
                ? SCALE_TYPES[mScaleType] : ImageView.ScaleType.CENTER_CROP;
        for (int i = 0; i < mImageUrls.size(); i++) {
            ImageView imageView = mImageLoader.createImageView(getContext());
            imageView.setScaleType(scaleType);
            // Click positions are 1-based, so the first image reports 1. Each value is fixed when
            // its page is built.
            final int position = i + 1;
            imageView.setOnClickListener(v -> {
                if (mOnBannerClickListener != null) {
                    mOnBannerClickListener.onBannerClick(position);
                }
            });
            // The scale type is set before displayImage because the base loader reads it to choose
            // the Glide scaling step.
            mImageLoader.displayImage(getContext(), mImageUrls.get(i), imageView);
            mImageViews.add(imageView);
        }
        // The adapter gets its own copy of the list, so clearing mImageViews on the next start()
        // does not change the adapter that is currently attached.
        mViewPager.setAdapter(new BannerPagerAdapter(new ArrayList<>(mImageViews)));
        mCurrentItem = 0;
        // Returns to the first page without animation. mCurrentItem is reset directly above rather
        // than relying on a page-change callback.
        mViewPager.setCurrentItem(0, false);
        // Creates one dot per image; their drawables are assigned in updateIndicator, not here.
        buildCircleIndicator();
        updateIndicator();
        startAutoPlay();
        return this;
    }

    private void buildCircleIndicator() {
        mCircleIndicator.removeAllViews();
        int size = ViewUtils.dp2px(getContext(), 6);
        int margin = ViewUtils.dp2px(getContext(), 3);
        for (int i = 0; i < mImageViews.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            mCircleIndicator.addView(dot, lp);
        }
    }

    /**
     * 只有一张图时不显示指示器；样式不对应的指示器一直隐藏
     */
    private void updateIndicator() {
        int count = mImageViews.size();
        // Example: with one image both indicators are GONE. With three images and
        // CIRCLE_INDICATOR, the dots take mIndicatorVisible and the text is GONE.
        mCircleIndicator.setVisibility(indicatorVisibility(mBannerStyle == CIRCLE_INDICATOR, count));
        mNumIndicator.setVisibility(indicatorVisibility(
                mBannerStyle == NUM_INDICATOR || mBannerStyle == NUM_INDICATOR_CORNER, count));
        for (int i = 0; i < mCircleIndicator.getChildCount(); i++) {
            mCircleIndicator.getChildAt(i).setBackgroundResource(
                    i == mCurrentItem ? R.drawable.dot_selected : R.drawable.dot_normal);
        }
        // With no images the text is left unchanged, and it is GONE in that case anyway. For the
        // second of three pages the text reads "2/3".
        if (count > 0) {
            mNumIndicator.setText((mCurrentItem + 1) + "/" + count);
        }
    }

    private int indicatorVisibility(boolean styleMatches, int count) {
        return styleMatches && count > 1 ? mIndicatorVisible : GONE;
    }

    private void startAutoPlay() {
        // Removing first keeps at most one pending task.
        mHandler.removeCallbacks(mAutoPlayTask);
        // isAttachedToWindow blocks posting before attach. onAttachedToWindow calls this again, so
        // a start() made before the view is shown still begins playing once the view is attached.
        if (mAutoPlay && mImageViews.size() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mAutoPlayTask, DELAY_TIME);
        }
    }

    private void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播，松开后重新计时
        int action = ev.getActionMasked();
        // This runs before the children see the event, so dragging the pager and tapping an image
        // both pause the timer. The full DELAY_TIME starts again after release.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the task on detach stops the handler from keeping the posted Runnable and
        // turning pages while the view is off screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * 点击回调，position 从 1 开始
     */
    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    private static class BannerPagerAdapter extends PagerAdapter {
        private final List<ImageView> mViews;

        BannerPagerAdapter(List<ImageView> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the ImageView itself, so comparing identity is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Returns the same ImageView for a position each time. destroyItem detaches it, so it
            // can be added again when that page comes back.
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
