/*
 * Page-visit hooks meant for onResume and onPause; each only writes a debug log line with the page
 * name and the simple class name of the context, and nothing else happens.
 */
package com.selrevio.storecommunity.utils.manager;

import android.content.Context;

import com.orhanobut.logger.Logger;

/**
 * 页面统计：页面显示和离开时记录页面名
 * 统计 SDK 只接入了事件统计（MobclickAgent.onEvent），没有页面统计接口，这里只记日志
 */
public class UmengPageManager {

    /**
     * 页面显示（onResume）
     */
    public static void umengResume(Context context, String pageName) {
        // A null context logs an empty class name instead of throwing.
        Logger.d("umengResume page=" + pageName + " context=" + (context == null ? "" : context.getClass().getSimpleName()));
    }

    /**
     * 页面离开（onPause）
     */
    public static void umengPause(Context context, String pageName) {
        Logger.d("umengPause page=" + pageName + " context=" + (context == null ? "" : context.getClass().getSimpleName()));
    }
}
