/*
 * Binds the six views of the success dialog layout onto a RealNameActivity.RealNameOkViewHolder
 * and later releases them. The constructor looks up each required view in the source view and
 * casts it into the holder's matching field. unbind clears those fields and the stored target, so
 * it can succeed only once for each binding.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class RealNameActivity$RealNameOkViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private RealNameActivity.RealNameOkViewHolder target;

    @UiThread
    public RealNameActivity$RealNameOkViewHolder_ViewBinding(RealNameActivity.RealNameOkViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or belongs to a
        // view of another type, so the inflated layout must contain all six ids.
        target.ivRealNameOk = Utils.findRequiredViewAsType(source, R.id.iv_real_name_ok, "field 'ivRealNameOk'", ImageView.class);
        target.ivRealNameFail = Utils.findRequiredViewAsType(source, R.id.iv_real_name_fail, "field 'ivRealNameFail'", ImageView.class);
        target.tvRealNameHint = Utils.findRequiredViewAsType(source, R.id.tv_real_name_hint, "field 'tvRealNameHint'", TextView.class);
        target.llRealNameDialog = Utils.findRequiredViewAsType(source, R.id.ll_real_name_dialog, "field 'llRealNameDialog'", LinearLayout.class);
        target.tvRealNameSuccess = Utils.findRequiredViewAsType(source, R.id.tv_real_name_success, "field 'tvRealNameSuccess'", TextView.class);
        target.rlPopZero = Utils.findRequiredViewAsType(source, R.id.rl_pop_zero, "field 'rlPopZero'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameActivity.RealNameOkViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRealNameOk = null;
        target.ivRealNameFail = null;
        target.tvRealNameHint = null;
        target.llRealNameDialog = null;
        target.tvRealNameSuccess = null;
        target.rlPopZero = null;
    }
}
