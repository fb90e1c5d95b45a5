package com.selrevio.storecommunity.ui.fragment;

import android.os.Bundle;

import com.selrevio.storecommunity.presents.PWebViewImpl;

/**
 * 首页底部"有料"tab：用 WebViewFragment 打开头条 H5 页面。
 * 作为 tab 根页面，标题栏不带返回按钮；是否显示标题栏由 H5 决定(默认不显示)。
 */
public class HeadLineFragment extends WebViewFragment {

    /**
     * @param url H5 地址(Config.getHeadLineUrl() 或底部导航配置的 android_action)
     */
    public static HeadLineFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(PWebViewImpl.PARAM_WEBVIEW_LOAD_URL, url);
        HeadLineFragment fragment = new HeadLineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setTitle(String title) {
        mToolBar.setCenterTitle(title);
    }
}
