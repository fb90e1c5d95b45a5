/*
 * Dialog whose back key needs two presses within EXIT_INTERVAL. The first press shows a toast and
 * records the time. The second closes the dialog and, when the dialog was built with an Activity
 * context, finishes that Activity.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.selrevio.storecommunity.utils.ToastUtil;

/**
 * 返回键需按两次的弹框：第一次提示“再按一次退出”，2 秒内再按一次关闭弹框并结束所在页面。
 * 用于必须处理的弹框（如使用许可协议），避免误触返回键把它关掉
 */
public class DoubleClickDialog extends Dialog {

    /**
     * 两次返回键的最大间隔（毫秒）
     */
    private static final long EXIT_INTERVAL = 2000;

    private final Context mContext;
    private long mLastBackTime;

    public DoubleClickDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public void onBackPressed() {
        // elapsedRealtime counts from boot and is not affected by wall-clock changes, so the
        // interval cannot jump.
        long now = SystemClock.elapsedRealtime();
        // 0 means no pending press. A press more than 2000 ms after the last one starts over as a
        // first press.
        if (mLastBackTime == 0 || now - mLastBackTime > EXIT_INTERVAL) {
            mLastBackTime = now;
            ToastUtil.showShort("再按一次退出");
            return;
        }
        // Cleared so the dialog starts again from a first press if it is shown again.
        mLastBackTime = 0;
        dismiss();
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}
