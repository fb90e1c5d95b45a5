/*
 * Binds the name-edit screen's confirm button, name field and guidelines row to
 * StoreChangeNameActivity and routes clicks on the two clickable views to its onViewClicked
 * method. The constructor looks up and casts each view under a root and keeps the clickable ones
 * privately so their listeners can be detached. unbind clears target first, nulls the activity's
 * fields and then removes both listeners; a second call throws.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class StoreChangeNameActivity_ViewBinding implements Unbinder {
    private StoreChangeNameActivity target;

    private View tvConfirmOkView;
    private View llStoreNameFromView;

    @UiThread
    public StoreChangeNameActivity_ViewBinding(StoreChangeNameActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreChangeNameActivity_ViewBinding(final StoreChangeNameActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tv_confirm_ok, "field 'tvConfirmOk' and method 'onViewClicked'");
        target.tvConfirmOk = Utils.castView(view, R.id.tv_confirm_ok, "field 'tvConfirmOk'", TextView.class);
        tvConfirmOkView = view;
        // Debounced listener; it hands the view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.ll_store_name_from, "field 'llStoreNameFrom' and method 'onViewClicked'");
        target.llStoreNameFrom = Utils.castView(view, R.id.ll_store_name_from, "field 'llStoreNameFrom'", LinearLayout.class);
        llStoreNameFromView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        StoreChangeNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvConfirmOk = null;
        target.etStoreName = null;
        target.llStoreNameFrom = null;

        // Detaching the listeners drops each view's captured reference to the activity after its
        // fields are cleared.
        tvConfirmOkView.setOnClickListener(null);
        tvConfirmOkView = null;
        llStoreNameFromView.setOnClickListener(null);
        llStoreNameFromView = null;
    }
}
