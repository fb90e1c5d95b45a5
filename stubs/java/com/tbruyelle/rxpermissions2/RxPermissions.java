/* Stand-in for RxPermissions 0.10.x (com.tbruyelle.rxpermissions2, not served by Maven Central): only the members this app calls. */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

/**
 * 权限请求：订阅时按当前的授权状态回答，全部已授权才发 true。
 * 弹框授权是宿主的事，这里不弹框。
 */
public class RxPermissions {

    static final String TAG = RxPermissions.class.getSimpleName();

    private final FragmentActivity mActivity;
    private final Fragment mFragment;
    private boolean mLogging;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    /**
     * 订阅时检查，所有权限都已授予则发 true，否则发 false
     */
    public Observable<Boolean> request(final String... permissions) {
        // The real library asks the user for permissions not yet granted before emitting; this
        // stub only reads current state, emitting false at the first denied one.
        return Observable.fromCallable(() -> {
            Context context = mActivity != null ? mActivity : mFragment.requireContext();
            for (String permission : permissions) {
                boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                log(permission + (granted ? " granted" : " denied"));
                if (!granted) {
                    return false;
                }
            }
            return true;
        });
    }

    private void log(String message) {
        if (mLogging) {
            Log.d(TAG, message);
        }
    }
}
