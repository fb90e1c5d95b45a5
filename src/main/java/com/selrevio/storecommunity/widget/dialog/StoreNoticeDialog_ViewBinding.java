/*
 * Binds the notice dialog's message and confirm views by id. Confirm clicks go to the dialog's
 * no-argument onViewClicked, which is not given the clicked view. unbind reverses the binding, and
 * it may run only once.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class StoreNoticeDialog_ViewBinding implements Unbinder {
    private StoreNoticeDialog target;

    private View btnConfirmView;

    @UiThread
    public StoreNoticeDialog_ViewBinding(StoreNoticeDialog target) {
        // Looks views up in the dialog window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreNoticeDialog_ViewBinding(final StoreNoticeDialog target, View source) {
        this.target = target;

        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        btnConfirmView = view;
        // A click passes ButterKnife's debouncing here before it reaches the dialog's own
        // fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreNoticeDialog target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMessage = null;
        target.btnConfirm = null;

        // Removing the listener drops the reference to the dialog that the view holds through it.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
