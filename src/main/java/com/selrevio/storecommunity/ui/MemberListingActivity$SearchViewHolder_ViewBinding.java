/*
 * Fills the search holder's etSearch field from the given view and empties it on unbind;
 * ButterKnife.bind(this, view) in SearchViewHolder resolves to this class. The view must contain
 * et_search as an AddClearButtonEditText, or binding throws. A second unbind throws because the
 * first one clears the target.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;

public class MemberListingActivity$SearchViewHolder_ViewBinding implements Unbinder {
    private MemberListingActivity.SearchViewHolder target;

    @UiThread
    public MemberListingActivity$SearchViewHolder_ViewBinding(MemberListingActivity.SearchViewHolder target,
                                                              View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AddClearButtonEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberListingActivity.SearchViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
    }
}
