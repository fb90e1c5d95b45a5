/*
 * Wires the five message center entries to MessageCenterActivity.onViewClicked and detaches them
 * on unbind. Each view is looked up by id, stored in its own field and given a
 * DebouncingOnClickListener that forwards the clicked view, so the activity can switch on its id.
 * The stored fields let unbind reach each view again to clear its listener; without them the
 * listeners, which hold the activity, would stay attached.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
    private MessageCenterActivity target;
    private View view7f0904af;
    private View view7f0903a3;
    private View view7f090416;
    private View view7f090576;
    private View view7f0904c6;

    @UiThread
    public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
        // The window's decor view is the search root, so every id must be present somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and its message names onViewClicked as the
        // method that needed the view.
        view = Utils.findRequiredView(source, R.id.tv_normal_message, "method 'onViewClicked'");
        view7f0904af = view;
        // DebouncingOnClickListener drops a second click that arrives in the same burst as an
        // earlier one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity_message, "method 'onViewClicked'");
        view7f0903a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_express_message, "method 'onViewClicked'");
        view7f090416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wallet_message, "method 'onViewClicked'");
        view7f090576 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_message, "method 'onViewClicked'");
        view7f0904c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // This activity has no bound fields, so only the stored views need their listeners
        // removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The listener is cleared before the field is set to null, because once the field is
        // cleared nothing here can reach that view.
        view7f0904af.setOnClickListener(null);
        view7f0904af = null;
        view7f0903a3.setOnClickListener(null);
        view7f0903a3 = null;
        view7f090416.setOnClickListener(null);
        view7f090416 = null;
        view7f090576.setOnClickListener(null);
        view7f090576 = null;
        view7f0904c6.setOnClickListener(null);
        view7f0904c6 = null;
    }
}
