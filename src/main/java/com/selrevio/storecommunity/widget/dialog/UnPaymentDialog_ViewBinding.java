/*
 * Binds the payment dialog's five required views by id into its fields. Clicks on the no and yes
 * buttons go to the dialog's onViewClicked(View), which is passed the clicked view so it can
 * switch on its id. Only those two views get listeners, so only they are kept here for unbind.
 * unbind may run once; a second call throws.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class UnPaymentDialog_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null is what makes a second unbind throw.
     */
    private UnPaymentDialog target;

    private View tvConfirmNoView;
    private View tvConfirmYesView;

    @UiThread
    public UnPaymentDialog_ViewBinding(UnPaymentDialog target) {
        // Searches the dialog window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnPaymentDialog_ViewBinding(final UnPaymentDialog target, View source) {
        this.target = target;

        // A missing id, or a view of another type, throws here with the quoted field description.
        target.tv_tipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tv_tipsTitle'", TextView.class);
        target.tvConfirmMsg = Utils.findRequiredViewAsType(source, R.id.tv_confirm_msg, "field 'tvConfirmMsg'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_confirm_no, "field 'tvConfirmNo' and method 'onViewClicked'");
        target.tvConfirmNo = Utils.castView(view, R.id.tv_confirm_no, "field 'tvConfirmNo'", TextView.class);
        tvConfirmNoView = view;
        // The debouncing listener suppresses rapid repeat taps before it forwards the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_yes, "field 'tvConfirmYes' and method 'onViewClicked'");
        target.tvConfirmYes = Utils.castView(view, R.id.tv_confirm_yes, "field 'tvConfirmYes'", TextView.class);
        tvConfirmYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is bound without a click handler, so no reference to it is kept for unbind.
        target.llConfirmBottom = Utils.findRequiredViewAsType(source, R.id.ll_confirm_bottom, "field 'llConfirmBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnPaymentDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_tipsTitle = null;
        target.tvConfirmMsg = null;
        target.tvConfirmNo = null;
        target.tvConfirmYes = null;
        target.llConfirmBottom = null;

        // Each listener captures the dialog, so clearing the listeners stops the views from
        // keeping the dialog reachable.
        tvConfirmNoView.setOnClickListener(null);
        tvConfirmNoView = null;
        tvConfirmYesView.setOnClickListener(null);
        tvConfirmYesView = null;
    }
}
