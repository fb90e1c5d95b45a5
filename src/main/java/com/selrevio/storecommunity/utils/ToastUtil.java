/*
 * Shows short or long toasts from a string resource or text, or a toast wrapping a custom view,
 * and keeps at most one of them on screen. Every overload funnels into show, which cancels the
 * toast kept in the shared static lastToast before showing and storing the new one. Overloads
 * without a Context use the application instance from App.
 */
package com.selrevio.storecommunity.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.selrevio.storecommunity.App;

public final class ToastUtil {

    /**
     * Most recent toast passed to show; it is replaced on each call and cancelled by the next one.
     */
    private static Toast lastToast;

    public static void showShort(@StringRes int id) {
        showShort(App.getInstance(), id);
    }

    public static void showShort(@NonNull CharSequence msg) {
        showShort(App.getInstance(), msg);
    }

    /**
     * Resolves the resource through the given context, then takes the text path, so a resource
     * whose text is blank is also skipped.
     */
    public static void showShort(@NonNull Context context, @StringRes int id) {
        showShort(context, context.getString(id));
    }

    public static void showShort(@NonNull Context context, @NonNull CharSequence msg) {
        showNormal(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(@StringRes int id) {
        showLong(App.getInstance(), id);
    }

    public static void showLong(@NonNull CharSequence msg) {
        showLong(App.getInstance(), msg);
    }

    public static void showLong(@NonNull Context context, @StringRes int id) {
        showLong(context, context.getString(id));
    }

    public static void showLong(@NonNull Context context, @NonNull CharSequence msg) {
        showNormal(context, msg, Toast.LENGTH_LONG);
    }

    public static void showNormal(@NonNull Context context, @NonNull CharSequence msg, int duration) {
        // Messages that are empty or only whitespace, such as "  ", show nothing and leave the
        // previous toast on screen.
        if (msg.toString().trim().length() == 0) {
            return;
        }

        Toast toast = Toast.makeText(context, msg, duration);
        show(toast);
    }

    public static void showView(@NonNull Context context, @NonNull View view, int duration) {
        Toast toast = new Toast(context);
        // Custom-view toasts are centred vertically with no offset, while text toasts keep the
        // default position.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        show(toast);
    }

    /**
     * 取消上一个toast后显示新的toast，toast为null时不处理
     */
    public static void show(Toast toast) {
        if (toast == null) {
            return;
        }
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = toast;
        toast.show();
    }

}
