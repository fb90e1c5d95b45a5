/*
 * Binds ExpressMoreActivity's sum text and its recycler list by looking them up in a root view,
 * and clears both fields again on unbind.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class ExpressMoreActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and a second unbind detects that.
     */
    private ExpressMoreActivity target;

    @UiThread
    public ExpressMoreActivity_ViewBinding(ExpressMoreActivity target) {
        // Uses the window decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressMoreActivity_ViewBinding(ExpressMoreActivity target, View source) {
        this.target = target;

        target.tvExpressSum = Utils.findRequiredViewAsType(source, R.id.tv_express_sum, "field 'tvExpressSum'", TextView.class);
        target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpressMoreActivity target = this.target;
        // The check runs before any field is cleared, so a repeated unbind throws instead of
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExpressSum = null;
        target.rvCommonRecyclerView = null;
    }
}
