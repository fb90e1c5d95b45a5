/*
 * Binds FeedBack's input field and confirm button, routes confirm clicks through a debouncing
 * listener to onViewClicked, and detaches both on unbind.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class FeedBack_ViewBinding implements Unbinder {
    private FeedBack target;

    /**
     * Keeps the confirm button so unbind can remove its click listener.
     */
    private View view2131296377;

    @UiThread
    public FeedBack_ViewBinding(FeedBack target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBack_ViewBinding(final FeedBack target, View source) {
        this.target = target;

        View view;
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        view2131296377 = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
        // runs the re-enable it posts after the first one. This comes on top of the activity's own
        // isFastClick check.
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
        FeedBack target = this.target;
        // A second unbind throws because the first already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFeedback = null;

        view2131296377.setOnClickListener(null);
        view2131296377 = null;
    }
}
