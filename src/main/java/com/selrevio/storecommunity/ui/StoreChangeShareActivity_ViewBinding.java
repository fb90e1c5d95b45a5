/*
 * Binds the share-edit screen's text field and confirm button to StoreChangeShareActivity and
 * sends confirm clicks to its no-argument onViewClicked. The constructor looks up and casts both
 * views and keeps the button so its listener can be detached. unbind clears target first, so a
 * second call throws, then nulls both fields and removes the listener.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class StoreChangeShareActivity_ViewBinding implements Unbinder {
    private StoreChangeShareActivity target;

    private View tvConfirmOkView;

    @UiThread
    public StoreChangeShareActivity_ViewBinding(StoreChangeShareActivity target) {
        // Uses the decor view as the search root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreChangeShareActivity_ViewBinding(final StoreChangeShareActivity target, View source) {
        this.target = target;

        // Required lookup: a layout without this id fails at binding time instead of leaving the
        // field null.
        target.etStoreShare = Utils.findRequiredViewAsType(source, R.id.et_store_share, "field 'etStoreShare'", AppCompatEditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_confirm_ok, "field 'tvConfirmOk' and method 'onViewClicked'");
        target.tvConfirmOk = Utils.castView(view, R.id.tv_confirm_ok, "field 'tvConfirmOk'", TextView.class);
        tvConfirmOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not forwarded, matching the handler's empty parameter list.
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        StoreChangeShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etStoreShare = null;
        target.tvConfirmOk = null;

        // Removing the listener drops the button's reference to the activity once the fields are
        // cleared.
        tvConfirmOkView.setOnClickListener(null);
        tvConfirmOkView = null;
    }
}
