/*
 * Wraps ButterKnife binding so callers can pass an Activity, Dialog or View as a plain Object and
 * get an Unbinder back, with Unbinder.EMPTY standing for unsupported types; unbind skips that
 * placeholder.
 */
package com.norvavel.ule.baseframe.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * <pre>
 *       desc   : 注入
 * </pre>
 */
public class KnifeKit {
    /**
     * 注解控件
     */
    @NonNull
    public static Unbinder bind(@NonNull Object by) {
        // Any type other than Activity, Dialog or View binds nothing.
        if (by instanceof Activity) {
            return ButterKnife.bind((Activity) by);
        } else if (by instanceof Dialog) {
            return ButterKnife.bind((Dialog) by);
        } else if (by instanceof View) {
            return ButterKnife.bind((View) by);
        } else {
            return Unbinder.EMPTY;
        }
    }

    /**
     * 注解控件
     */
    @NonNull
    public static Unbinder bind(@NonNull Object target, @NonNull Object source) {
        // Only the source's type picks the overload; target is passed through as given.
        if (source instanceof Activity) {
            return ButterKnife.bind(target, (Activity) source);
        } else if (source instanceof Dialog) {
            return ButterKnife.bind(target, (Dialog) source);
        } else if (source instanceof View) {
            return ButterKnife.bind(target, (View) source);
        } else {
            return Unbinder.EMPTY;
        }
    }

    /**
     * 解除注解控件
     */
    public static void unbind(Unbinder unbinder) {
        // A reference comparison against the shared EMPTY placeholder skips objects that were
        // never bound.
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }
}
