/*
 * Binds BountyListActivity's sixteen view fields, routes clicks on the three tab containers to
 * onViewClicked, and undoes both on unbind. The tab roots are also kept in fields of their own
 * because unbind needs them to remove the click listeners.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.storecommunity.R;

public class BountyListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private BountyListActivity target;

  /**
   * Uncast references to the three clickable tab roots, kept only so that unbind can clear their
   * listeners.
   */
  private View rlAllView;
  private View rlInView;
  private View rlOutView;

  @UiThread
  public BountyListActivity_ViewBinding(BountyListActivity target) {
    // Searches from the window's decor view, so every id in the inflated activity content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BountyListActivity_ViewBinding(final BountyListActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so the listener is set on the untyped view
    // after its field has been cast and assigned.
    View view;
    target.tvBountyAmount = Utils.findRequiredViewAsType(source, R.id.tv_bounty_amount, "field 'tvBountyAmount'", TextView.class);
    target.tvAvailableIncomeAmount = Utils.findRequiredViewAsType(source, R.id.tv_available_income_amount, "field 'tvAvailableIncomeAmount'", TextView.class);
    target.tvLaterIncomeTitleAmount = Utils.findRequiredViewAsType(source, R.id.tv_later_income_title_amount, "field 'tvLaterIncomeTitleAmount'", TextView.class);
    target.tvBountyNotice = Utils.findRequiredViewAsType(source, R.id.tv_bounty_notice, "field 'tvBountyNotice'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.viewTabSelectedAll = Utils.findRequiredView(source, R.id.view_tab_selected_all, "field 'viewTabSelectedAll'");
    // The view is fetched untyped so that it can take the listener, then cast separately. The
    // error text names both the field and the method, so a missing id points at both.
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'onViewClicked'");
    target.rlAll = Utils.castView(view, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    rlAllView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks on bound views, and the
    // activity's isFastClick check adds a second guard. All three listeners call the same
    // onViewClicked, which tells the tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvIn = Utils.findRequiredViewAsType(source, R.id.tv_in, "field 'tvIn'", TextView.class);
    target.viewTabSelectedIn = Utils.findRequiredView(source, R.id.view_tab_selected_in, "field 'viewTabSelectedIn'");
    view = Utils.findRequiredView(source, R.id.rl_in, "field 'rlIn' and method 'onViewClicked'");
    target.rlIn = Utils.castView(view, R.id.rl_in, "field 'rlIn'", RelativeLayout.class);
    rlInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvOut = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tvOut'", TextView.class);
    target.viewTabSelectedOut = Utils.findRequiredView(source, R.id.view_tab_selected_out, "field 'viewTabSelectedOut'");
    view = Utils.findRequiredView(source, R.id.rl_out, "field 'rlOut' and method 'onViewClicked'");
    target.rlOut = Utils.castView(view, R.id.rl_out, "field 'rlOut'", RelativeLayout.class);
    rlOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Typed lookups: a view of another class under the id throws at bind time.
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BountyListActivity target = this.target;
    // Unbinding twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBountyAmount = null;
    target.tvAvailableIncomeAmount = null;
    target.tvLaterIncomeTitleAmount = null;
    target.tvBountyNotice = null;
    target.tvAll = null;
    target.viewTabSelectedAll = null;
    target.rlAll = null;
    target.tvIn = null;
    target.viewTabSelectedIn = null;
    target.rlIn = null;
    target.tvOut = null;
    target.viewTabSelectedOut = null;
    target.rlOut = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;

    // The listeners are removed because each anonymous listener holds the final target. Otherwise
    // the views would keep the activity reachable.
    rlAllView.setOnClickListener(null);
    rlAllView = null;
    rlInView.setOnClickListener(null);
    rlInView = null;
    rlOutView.setOnClickListener(null);
    rlOutView = null;
  }
}
