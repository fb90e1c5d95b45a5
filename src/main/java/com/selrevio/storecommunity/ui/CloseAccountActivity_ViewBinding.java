/*
 * Connects CloseAccountActivity's view fields to views found by id under a source view, and routes
 * clicks on the commit text to onViewClicked. unbind clears those fields and removes the listener,
 * and it can run only once. The single-argument constructor searches the window's decor view, so
 * the content layout must already be in place when it runs.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class CloseAccountActivity_ViewBinding implements Unbinder {
	/**
	 * This reference is kept until unbind. A null value means the bindings have already been
	 * cleared.
	 */
	private CloseAccountActivity target;

	/**
	 * The commit view is kept so that unbind can detach its listener after the activity's field
	 * has been set to null.
	 */
	private View viewCloseAccountCommit;

	@UiThread
	public CloseAccountActivity_ViewBinding(CloseAccountActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CloseAccountActivity_ViewBinding(final CloseAccountActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is not found under the source view. The description
		// string names the field and method to report in that error.
		view = Utils.findRequiredView(source, R.id.tv_close_account_commit, "field 'tvCloseAccountCommit' and method 'onViewClicked'");
		target.tvCloseAccountCommit = Utils.castView(view, R.id.tv_close_account_commit, "field 'tvCloseAccountCommit'", TextView.class);
		viewCloseAccountCommit = view;
		// DebouncingOnClickListener ignores further clicks until it has re-enabled itself on the
		// main thread, so a quick double tap reaches onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
		// findRequiredViewAsType finds the view and casts it, and it throws if the view is missing
		// or of a different type.
		target.llCloseAccountCommit = Utils.findRequiredViewAsType(source, R.id.ll_close_account_commit, "field 'llCloseAccountCommit'", LinearLayout.class);
		target.ivCloseAccount = Utils.findRequiredViewAsType(source, R.id.iv_close_account, "field 'ivCloseAccount'", UleImageView.class);
		target.tvCloseAccount = Utils.findRequiredViewAsType(source, R.id.tv_close_account, "field 'tvCloseAccount'", TextView.class);
		target.llCloseAccountTop = Utils.findRequiredViewAsType(source, R.id.ll_close_account_top, "field 'llCloseAccountTop'", LinearLayout.class);
		target.tvOrderDetails = Utils.findRequiredViewAsType(source, R.id.tv_order_details, "field 'tvOrderDetails'", TextView.class);
		target.llOrderList = Utils.findRequiredViewAsType(source, R.id.ll_order_list, "field 'llOrderList'", LinearLayout.class);
		target.llCloseAccountMiddle = Utils.findRequiredViewAsType(source, R.id.ll_close_account_middle, "field 'llCloseAccountMiddle'", LinearLayout.class);
		target.tvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tvEarnings'", TextView.class);
		target.llEarningsList = Utils.findRequiredViewAsType(source, R.id.ll_earnings_list, "field 'llEarningsList'", LinearLayout.class);
		target.llCloseAccountBottom = Utils.findRequiredViewAsType(source, R.id.ll_close_account_bottom, "field 'llCloseAccountBottom'", LinearLayout.class);
		target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
		target.llCloseAccountTip = Utils.findRequiredViewAsType(source, R.id.ll_close_account_tip, "field 'llCloseAccountTip'", LinearLayout.class);
		target.llCloseAccount = Utils.findRequiredViewAsType(source, R.id.ll_close_account, "field 'llCloseAccount'", LinearLayout.class);
		target.svCloseAccount = Utils.findRequiredViewAsType(source, R.id.sv_close_account, "field 'svCloseAccount'", ScrollView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CloseAccountActivity target = this.target;
		// Calling unbind a second time throws, because the target has already been set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvCloseAccountCommit = null;
		target.llCloseAccountCommit = null;
		target.ivCloseAccount = null;
		target.tvCloseAccount = null;
		target.llCloseAccountTop = null;
		target.tvOrderDetails = null;
		target.llOrderList = null;
		target.llCloseAccountMiddle = null;
		target.tvEarnings = null;
		target.llEarningsList = null;
		target.llCloseAccountBottom = null;
		target.llTips = null;
		target.llCloseAccountTip = null;
		target.llCloseAccount = null;
		target.svCloseAccount = null;

		// The listener is removed through the kept view, because target.tvCloseAccountCommit was
		// already set to null above.
		viewCloseAccountCommit.setOnClickListener(null);
		viewCloseAccountCommit = null;
	}
}
