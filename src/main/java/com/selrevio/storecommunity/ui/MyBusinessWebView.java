/*
 * Hosts a WebViewFragment that is built from the launching intent's extras and placed into
 * fl_content_mybussiness. Back presses go to the fragment first and reach the base activity only
 * when the fragment does not consume them. Swipe-back is set from the same extras: an isFromGame
 * value of true turns it off. That setting is posted to the main looper, so it runs after initData
 * has returned.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.presents.PMyBusinessWebViewImpl;
import com.selrevio.storecommunity.ui.fragment.WebViewFragment;

/**
 * 我的经营
 */
public class MyBusinessWebView extends BaseSwipeBackActivity<PMyBusinessWebViewImpl> {


    private WebViewFragment webViewFragment;

    @Override
    public void onBackPressed() {
        // A true result from the fragment's onBackPressed means it handled the press, so the
        // activity stays open. A null fragment, which happens before initData, or a false result
        // falls through to the base behaviour.
        if (null != webViewFragment && webViewFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_my_business_web_view, llContent,
                true);
        return view;
    }

    @Override
    public void initData(Bundle bundle) {
        // A null intent or empty extras are replaced by a new empty Bundle, so
        // WebViewFragment.newInstance never receives null.
        Bundle mBundle = null != getIntent() && ValueUtils.isNotEmpty(getIntent().getExtras()
        ) ? getIntent().getExtras() : new Bundle();
        setSwipeBackEnable();
        webViewFragment = WebViewFragment.newInstance(mBundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_content_mybussiness, webViewFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved. The cost is that the transaction can be lost if that state is later
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 设置是否可以侧滑返回（来自游戏时不可侧滑返回）
     */
    public void setSwipeBackEnable() {
        MyBusinessWebView activity = this;
        Handler handler = new Handler(Looper.getMainLooper());
        // The extras are read again inside the posted task, with the same empty-Bundle fallback. A
        // missing isFromGame key reads as false, so swipe-back stays enabled unless the flag is
        // explicitly true.
        handler.post(() ->{
            Bundle mBundle = null != activity.getIntent() && ValueUtils.isNotEmpty(activity.getIntent().getExtras()) ? activity.getIntent().getExtras() : new Bundle();
            boolean isFromGame = mBundle.getBoolean("isFromGame");
            activity.setSwipeBackEnable(!isFromGame);
        });
    }

    @Override
    public PMyBusinessWebViewImpl newPresent() {
        return new PMyBusinessWebViewImpl();
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }


}
