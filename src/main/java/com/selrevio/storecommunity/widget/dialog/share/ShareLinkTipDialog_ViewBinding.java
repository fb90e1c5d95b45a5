/*
 * Connects the link tip dialog's cancel and share views to onCancel and gotoShare through
 * debouncing click listeners, without storing either view in the dialog. unbind removes both
 * listeners. Both views are required, so a layout missing either id throws while binding.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class ShareLinkTipDialog_ViewBinding implements Unbinder {
    private ShareLinkTipDialog target;

    /**
     * Both views are kept only so that unbind can clear their listeners.
     */
    private View tvCancelView;
    private View tvGotoShareView;

    @UiThread
    public ShareLinkTipDialog_ViewBinding(ShareLinkTipDialog target) {
        // Views are searched under the window's decor view, which holds the content only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareLinkTipDialog_ViewBinding(final ShareLinkTipDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
        this.tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goto_share, "method 'gotoShare'");
        this.tvGotoShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareLinkTipDialog target = this.target;
        // Calling unbind twice throws here, before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        this.tvCancelView.setOnClickListener(null);
        this.tvCancelView = null;
        this.tvGotoShareView.setOnClickListener(null);
        this.tvGotoShareView = null;
    }
}
