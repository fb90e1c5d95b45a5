/* Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served by Maven Central): only the members this app calls. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * 沉浸式状态栏，旧包名的用法交给 3.x 的 com.gyf.immersionbar.ImmersionBar。
 */
public final class ImmersionBar {

    private final com.gyf.immersionbar.ImmersionBar mBar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        mBar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(fragment));
    }

    /**
     * 状态栏透明
     */
    public ImmersionBar transparentStatusBar() {
        mBar.transparentStatusBar();
        return this;
    }

    /**
     * 标题栏顶部留出状态栏高度
     */
    public ImmersionBar titleBar(View view) {
        mBar.titleBar(view);
        return this;
    }

    /**
     * 用这个 View 垫在状态栏位置
     */
    public ImmersionBar statusBarView(View view) {
        mBar.statusBarView(view);
        return this;
    }

    /**
     * 状态栏变色时这个 View 跟着变
     */
    public ImmersionBar addViewSupportTransformColor(View view) {
        mBar.addViewSupportTransformColor(view);
        return this;
    }

    public ImmersionBar setOnKeyboardListener(final OnKeyboardListener onKeyboardListener) {
        mBar.setOnKeyboardListener(onKeyboardListener == null ? null : onKeyboardListener::onKeyboardChange);
        return this;
    }

    public void init() {
        mBar.init();
    }

    public static int getStatusBarHeight(Activity activity) {
        return com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(activity);
    }

    public static int getNavigationBarHeight(Activity activity) {
        return com.gyf.immersionbar.ImmersionBar.getNavigationBarHeight(activity);
    }
}
