/*
 * Turns the back key into a two-press exit. The first press shows a toast, and a second press
 * within two seconds finishes every tracked activity.
 */
package com.selrevio.storecommunity.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * 再按一次退出程序
 */
public class DoubleClickExitUtils {

    /**
     * 两次返回键的最大间隔
     */
    private static final long EXIT_INTERVAL = 2000L;

    private final Activity mActivity;
    /**
     * 上次按返回键的时间，0 表示还没按过
     */
    private long lastBackTime = 0;

    public DoubleClickExitUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 按键处理，只处理返回键
     *
     * @return 是否消费了该按键
     */
    public boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackKeyDown();
        }
        return false;
    }

    /**
     * 第一次按返回键提示，2 秒内再按一次退出应用（关闭所有页面）
     *
     * @return 总是消费返回键
     */
    public boolean onBackKeyDown() {
        // elapsedRealtime is monotonic, so changing the wall clock cannot shorten or stretch the
        // window.
        long now = SystemClock.elapsedRealtime();
        if (lastBackTime != 0 && now - lastBackTime < EXIT_INTERVAL) {
            // Resetting to 0 means a third quick press starts a fresh cycle with a toast instead
            // of calling appExit again.
            lastBackTime = 0;
            ActivityStackManager.getInstance().appExit();
        } else {
            lastBackTime = now;
            ToastUtil.showShort(mActivity, "再按一次退出程序");
        }
        return true;
    }
}
