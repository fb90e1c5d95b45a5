/*
 * Finds the AddClearButtonEditText with id et_search inside the given search-bar view and stores
 * it in the holder's etSearch field. unbind clears that field and throws if it is called a second
 * time.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class GoodsSourceActivity$SearchKeyViewHolder_ViewBinding implements Unbinder {
    private GoodsSourceActivity.SearchKeyViewHolder target;

    @UiThread
    public GoodsSourceActivity$SearchKeyViewHolder_ViewBinding(GoodsSourceActivity.SearchKeyViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or is of another type, so the
        // inflated layout must contain et_search as an AddClearButtonEditText.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AddClearButtonEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsSourceActivity.SearchKeyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
    }
}
