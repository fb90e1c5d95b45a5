/*
 * Application subclass that exposes itself through a static getter and hands startup to
 * AppManager.
 */
package com.selrevio.storecommunity;

import android.app.Application;

import com.selrevio.storecommunity.utils.manager.AppManager;

/**
 * 应用入口：保存实例后交给 AppManager 初始化各模块
 */
public class App extends Application {

    private static App sInstance;

    public static App getInstance() {
        // Returns null until onCreate has run.
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initApp 内部就会用到 getInstance，所以先赋值
        sInstance = this;
        AppManager.getAppManager().initApp(this);
    }
}
