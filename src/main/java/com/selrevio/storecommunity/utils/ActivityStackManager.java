/*
 * Tracks live activities in creation order, newest last and treated as the top, through one lazily
 * built instance. Lifecycle callbacks add and remove entries. The lookup, the app exit and the
 * started check only read the list or work on a snapshot of it.
 */
package com.selrevio.storecommunity.utils;

import android.app.Activity;

import com.selrevio.storecommunity.ui.TransferActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity 栈管理
 * 由 AppManager.initLifecycle 注册的生命周期回调维护：创建时入栈，销毁时出栈
 */
public class ActivityStackManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private static volatile ActivityStackManager instance;

    /**
     * 按创建顺序保存，最后一个在最上层。回调在主线程，读取可能在其他线程，所以用写时复制的列表
     */
    private final List<Activity> activityStack = new CopyOnWriteArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void addActivity(Activity activity) {
        // The contains check keeps each activity listed once, so a single remove call fully clears
        // it.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 出栈
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 取栈中最上层的指定类的页面，没有时返回 null（可能正在 finish，调用方自行判断）
     */
    public Activity getActivityByClass(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        // Scans from the end so the most recently created instance wins. The class must match
        // exactly, so subclasses do not match.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (cls.equals(activity.getClass())) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 退出应用：关闭栈中所有页面，页面销毁时各自出栈
     */
    public void appExit() {
        // Finishing leads to removals from the live list, so the loop runs on a copy. Going
        // backwards closes the top page first.
        List<Activity> activities = new ArrayList<>(activityStack);
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 应用是否已经启动：栈中有未关闭的页面。推送/外链的中转页只是入口，不算已启动
     */
    public static boolean hasStartCurrentTask() {
        for (Activity activity : getInstance().activityStack) {
            // A list holding only TransferActivity pages, or an empty list, yields false.
            if (!activity.isFinishing() && !(activity instanceof TransferActivity)) {
                return true;
            }
        }
        return false;
    }
}
