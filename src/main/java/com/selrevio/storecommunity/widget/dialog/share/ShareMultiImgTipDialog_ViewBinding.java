/*
 * Stores the two action views of ShareMultiImgTipDialog in its tvCancel and tvGotoShare fields and
 * routes their clicks to onCancel and gotoShare through debouncing listeners. unbind may run only
 * once: it nulls both fields and removes both listeners, so neither view keeps the dialog
 * reachable.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class ShareMultiImgTipDialog_ViewBinding implements Unbinder {
    private ShareMultiImgTipDialog target;

    /**
     * Kept separately from the dialog's fields so the listeners can still be removed after those
     * fields are nulled.
     */
    private View tvCancelView;
    private View tvGotoShareView;

    @UiThread
    public ShareMultiImgTipDialog_ViewBinding(ShareMultiImgTipDialog target) {
        // The content must be set first, or the required lookups under the decor view throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareMultiImgTipDialog_ViewBinding(final ShareMultiImgTipDialog target, View source) {
        this.target = target;

        View view;
        // Found as a View and then cast for the field; a view of any other class throws instead of
        // binding.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancel'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        this.tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goto_share, "field 'tvGotoShare' and method 'gotoShare'");
        target.tvGotoShare = Utils.castView(view, R.id.tv_goto_share, "field 'tvGotoShare'", TextView.class);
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
        ShareMultiImgTipDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Uses the local copy of target, because the field was nulled just above.
        target.tvCancel = null;
        target.tvGotoShare = null;

        this.tvCancelView.setOnClickListener(null);
        this.tvCancelView = null;
        this.tvGotoShareView.setOnClickListener(null);
        this.tvGotoShareView = null;
    }
}
