/*
 * Collects a target class, extras, flags, a request code and transition animations on one Router
 * instance through chained setters; launch() then turns them into an Intent. It starts that Intent
 * from the Fragment, the Activity or a plain Context, in that order of preference. The static
 * launch(Context, Intent[]) opens a whole stack in one call, and the static animation pair
 * supplies defaults for Routers created later.
 */
package com.norvavel.ule.baseframe.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 页面跳转：链式拼装 Intent 后 launch()
 * <pre>
 *     Router.newIntent(context).to(XxxActivity.class).putString("key", value).launch();
 * </pre>
 * 未指定 anim 时使用 setGlobalAnim 设置的全局动画；anim(-1, -1) 表示不加切换动画。
 */
public class Router {
    public static final int RES_NONE = -1;

    /**
     * These globals are copied into each Router when it is constructed, so a Router created before
     * setGlobalAnim keeps the old values.
     */
    private static int globalEnterAnim = RES_NONE;
    private static int globalExitAnim = RES_NONE;

    private final Intent intent;
    private final Bundle data;
    private Context from;
    private Fragment fragment;
    private Class<?> toClass;
    /**
     * Any negative code, including this default, makes launch() use startActivity instead of
     * startActivityForResult.
     */
    private int requestCode = -1;
    private int enterAnim = globalEnterAnim;
    private int exitAnim = globalExitAnim;

    private Router() {
        intent = new Intent();
        data = new Bundle();
    }

    public static Router newIntent(Context context) {
        Router router = new Router();
        router.from = context;
        return router;
    }

    /**
     * 从 Fragment 跳转，带 requestCode 时结果回到该 Fragment
     */
    public static Router newIntent(Fragment fragment) {
        Router router = new Router();
        router.fragment = fragment;
        // If the fragment is not attached, getActivity() gives null; from is then null and
        // launch() returns without starting anything.
        router.from = fragment.getActivity();
        return router;
    }

    /**
     * 一次打开多个页面，数组最后一个在最上层
     */
    public static void launch(Context context, Intent[] intents) {
        if (context == null || intents == null || intents.length == 0) {
            return;
        }
        if (!(context instanceof Activity)) {
            // Only the first Intent gets NEW_TASK, because the later ones are started on top of it
            // inside the same new task.
            intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivities(intents);
    }

    /**
     * 设置全局的页面切换动画
     */
    public static void setGlobalAnim(int enterAnim, int exitAnim) {
        globalEnterAnim = enterAnim;
        globalExitAnim = exitAnim;
    }

    public Router to(Class<?> toClass) {
        this.toClass = toClass;
        return this;
    }

    public Router addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    /**
     * 追加一组参数，null 忽略
     */
    public Router data(Bundle data) {
        if (data != null) {
            this.data.putAll(data);
        }
        return this;
    }

    public Router putString(String key, String value) {
        data.putString(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        data.putInt(key, value);
        return this;
    }

    public Router putBoolean(String key, boolean value) {
        data.putBoolean(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        data.putSerializable(key, value);
        return this;
    }

    public Router putParcelable(String key, Parcelable value) {
        data.putParcelable(key, value);
        return this;
    }

    public Router putStringArrayList(String key, ArrayList<String> value) {
        data.putStringArrayList(key, value);
        return this;
    }

    public Router putBundle(String key, Bundle value) {
        data.putBundle(key, value);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 本次跳转的切换动画，传 -1 表示不使用动画
     */
    public Router anim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /**
     * 拼装好的 Intent（目标页面和参数）
     */
    public Intent getIntent() {
        // Without both a context and a target class no component is set, and the Intent carries
        // only the extras. The Bundle is merged again on every call.
        if (toClass != null && from != null) {
            intent.setClass(from, toClass);
        }
        intent.putExtras(data);
        return intent;
    }

    public void launch() {
        if (from == null || toClass == null) {
            return;
        }
        Intent target = getIntent();
        // When a Fragment was given, it starts the page itself, so a requestCode result is
        // delivered to that Fragment rather than to its Activity.
        if (fragment != null) {
            if (requestCode < 0) {
                fragment.startActivity(target);
            } else {
                fragment.startActivityForResult(target, requestCode);
            }
        } else if (from instanceof Activity) {
            if (requestCode < 0) {
                from.startActivity(target);
            } else {
                ((Activity) from).startActivityForResult(target, requestCode);
            }
        } else {
            // 非 Activity 的 Context 只能新开任务栈，也拿不到返回结果
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(target);
        }
        // Both resources must be positive, so RES_NONE (-1) and 0 skip the override. Starts from a
        // non-Activity Context never animate. A Fragment start still animates, because from is its
        // Activity.
        if (from instanceof Activity && enterAnim > 0 && exitAnim > 0) {
            ((Activity) from).overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
