/*
 * Entry screen that pages through four welcome images with a spring indicator and offers login and
 * registration buttons, each of which is set visible when its own scale animation ends. initData
 * builds the page views first, hands that same list to the pager adapter, attaches the indicator,
 * and then starts the button animations. Each onResume schedules a clipboard check; text with a
 * fixed prefix is cleared from the clipboard and passed to the presenter for a quick login. Login
 * goes through the presenter, registration opens RegisterActivity, and back presses go to a
 * double-press exit helper.
 */
package com.selrevio.storecommunity.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.presents.PStoreEntryImpl;
import com.selrevio.storecommunity.utils.DoubleClickExitUtils;
import com.selrevio.storecommunity.utils.NextStepJumpUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.indicator.spring.SpringIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StoreEntryActivity extends BaseActivity<PStoreEntryImpl> {
    @BindView(R.id.vp_entry)
    ViewPager vpEntry;
    @BindView(R.id.indicator)
    SpringIndicator indicator;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_entry)
    LinearLayout llEntry;
    /**
     * Page views in titleImg order. MyPagerAdapter holds this same list by reference and takes its
     * page count from its size, so bindTitleImgData must fill it before setAdapter runs in
     * initData.
     */
    private List<View> imgList = new ArrayList<>();
    private AlphaAnimation alphaAnimation;
    /**
     * One pager page is built per drawable id, in this order, so four ids give four pages.
     */
    private int[] titleImg = new int[]{
            R.drawable.welcome1,
            R.drawable.welcome2,
            R.drawable.welcome3,
            R.drawable.welcome4
    };
    /**
     * Created in initData; onKeyDown hands it every back-key press.
     */
    private DoubleClickExitUtils doubleClickExit;

    @Override
    protected void initImmersionBar() {
        // The transparent status bar is applied only when the base class has set mToolBar;
        // otherwise the bar is left as it is.
        if (mToolBar != null) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .init();
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        // Because attachToRoot is true, the layout is added to the container supplied by the base
        // class, and the container itself is returned rather than the layout root.
        return LayoutInflater.from(this).inflate(R.layout.activity_store_enty, linearLayout, true);
    }

    @Override
    protected void updateViews(boolean b) {

    }

    @Override
    public void initData(Bundle bundle) {
        // The order matters: the pages are decoded into imgList, the adapter wraps that list, and
        // only then is the indicator given the pager, so the pager already has its adapter when
        // the indicator receives it.
        doubleClickExit = new DoubleClickExitUtils(this);
        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setFillAfter(true);
        bindTitleImgData();
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(imgList);
        vpEntry.setAdapter(myPagerAdapter);
        indicator.setViewPager(vpEntry);
        initAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs 500 ms after each resume on the main thread's looper. It runs on every
        // resume, not only the first.
        new Handler().postDelayed(() -> {
            //通过粘贴板获取内容自动登录
            String clipBoardText = UtilTools.readTokenFromClip(context);
            Logger.d("clipBoardText:" + clipBoardText);
            // Only text with this exact prefix triggers a login. The clipboard is emptied before
            // the presenter call so that the next resume does not log in again with the same text.
            // The full text, prefix included, is passed on.
            if (ValueUtils.isStrNotEmpty(clipBoardText) && clipBoardText.startsWith("ylxd_h5_auto_register_")) {
                //清除内容
                UtilTools.copyTokenToClip(context, "", "");
                getPresenter().h5QuickLogin(clipBoardText);
            }
        }, 500);
    }

    private void bindTitleImgData() {
        if (titleImg != null && titleImg.length > 0) {
            for (int i : titleImg) {
                // Each item view is inflated with no parent; the pager attaches it later in
                // instantiateItem.
                View view = View.inflate(context, R.layout.view_item_welcome, null);
                ImageView imageView = view.findViewById(R.id.iv_title);
                imageView.setImageBitmap(getImageBitmap(i));
                imgList.add(view);
            }
        }
    }

    /**
     * Decodes the raw resource stream instead of calling decodeResource, so no density scaling is
     * applied. RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha: a 1080×1920 image
     * takes 4,147,200 bytes instead of 8,294,400.
     */
    private Bitmap getImageBitmap(int imgId) {
        //加载一个Bitmap图片，Options可以设置一些属性，例如设置为RGB_565的话，图片占用空间更小
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //图片资源
        InputStream is = context.getResources().openRawResource(imgId);
        Bitmap bp;
        try {
            bp = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        return bp;
    }

    private void initAnimation() {
        // Clearing first means a repeat call restarts both animations from their start.
        btnLogin.clearAnimation();
        btnRegister.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_show);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnLogin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // A separately loaded Animation lets each button have its own listener, so each end event
        // makes only its own button visible.
        Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.scale_show);
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnRegister.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        btnLogin.startAnimation(anim);
        btnRegister.startAnimation(anim2);
    }


    @Override
    public PStoreEntryImpl newPresent() {
        return new PStoreEntryImpl();
    }

    @OnClick({ R.id.btn_login, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                // Each button has its own fast-click guard on top of the debouncing listener in
                // the view binding.
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The next-step model goes to RegisterActivity under the key "jump_next_step_key".
                Router.newIntent(this)
                        .to(RegisterActivity.class)
                        .putParcelable("jump_next_step_key", NextStepJumpUtil.getNextStepModel(this))
                        .launch();
                break;
            case R.id.btn_login:
                if (UtilTools.isFastClick()) {
                    return;
                }
                getPresenter().goLoginOnekey();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps every page view alive in the shared list. instantiateItem adds the list's view and
     * returns that view as the page key, which is why isViewFromObject can compare by identity.
     * destroyItem only detaches the view, so the same view can be added again later. The class is
     * static, so it holds no reference to the activity.
     */
    private static class MyPagerAdapter extends PagerAdapter {
        List<View> mListViews;

        MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        // 判断 view 和 当前 position对应的 object 是否一样
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        // 销毁 position 对应的object
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mListViews.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(mListViews.get(position));
            return mListViews.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based: position 0 gives "1".
            return position + 1 + "";
        }
    }

    @Override
    public String logCti() {
        return "登录注册";
    }

    @Override
    public String logCur() {
        return "StoreEntry";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True is returned for every key code, so this activity consumes all key-down events; only
        // the back key reaches the exit helper.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickExit.onKeyDown(keyCode);
        }
        return true;
    }

    @Override
    public boolean needTitle() {
        return false;
    }

}
