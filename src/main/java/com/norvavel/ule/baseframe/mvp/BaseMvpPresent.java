/*
 * Holds the bound page only through a WeakReference, so a presenter never keeps a destroyed page
 * in memory. attachV replaces any earlier binding and detachV drops it. getV, hasV and
 * currentPageFinished all read through that reference, so once the page is unbound or collected
 * they answer null, false and true.
 */
package com.norvavel.ule.baseframe.mvp;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Present 基类。页面只以弱引用持有，页面销毁(detachV)之后 getV() 返回 null
 */
public class BaseMvpPresent<V extends IMvpContract.IMvpView> implements IMvpContract.IMvpPresent<V> {
    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        v = new WeakReference<>(view);
    }

    @Override
    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    /**
     * 当前绑定的页面，未绑定或已解绑时为 null
     */
    public V getV() {
        return v == null ? null : v.get();
    }

    /**
     * 是否还绑定着页面
     */
    public boolean hasV() {
        return getV() != null;
    }

    /**
     * 页面是否已经结束（已解绑、Activity 正在结束或已销毁、Fragment 正在移除、已分离或已离开 Activity）。
     * 异步结果回来时先判断，已结束就不再更新页面。ViewPager 的 Fragment 会先 onCreate 再算作已添加，
     * 所以不按 isAdded 判断
     */
    public boolean currentPageFinished() {
        // Each call reads the reference once into a local, so the page cannot be collected between
        // the checks below.
        V view = getV();
        if (view == null) {
            return true;
        }
        if (view instanceof Activity) {
            Activity activity = (Activity) view;
            return activity.isFinishing() || activity.isDestroyed();
        }
        if (view instanceof Fragment) {
            Fragment fragment = (Fragment) view;
            Activity activity = fragment.getActivity();
            return fragment.isRemoving() || fragment.isDetached() || activity == null || activity.isFinishing() || activity.isDestroyed();
        }
        // A bound page that is neither an Activity nor a Fragment counts as still alive, because
        // being bound is the only thing checked for it.
        return false;
    }
}
