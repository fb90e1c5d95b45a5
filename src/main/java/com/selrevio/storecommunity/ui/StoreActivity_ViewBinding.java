/*
 * Connects StoreActivity's annotated view fields to views found under a root view, which is the
 * window's decor view unless one is given. Each lookup is required and checked against the field's
 * type. For the back button, the search text and the three sort tabs, the view is also kept in a
 * field and given a debouncing click listener that calls onViewClicked. unbind() clears every
 * field, detaches those five listeners, and fails if called a second time.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;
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
import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.CustomRatingBar;
import com.selrevio.storecommunity.widget.TopNavLayout;
import com.selrevio.storecommunity.widget.TopNavView;

public class StoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind is detected.
   */
  private StoreActivity target;

  /**
   * Kept only so that unbind() can remove the click listeners it attached.
   */
  private View view7f090445;
  private View view7f09023d;
  private View view7f09023f;
  private View view7f09023e;
  private View view7f090548;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails when the id is missing or the view has the wrong type; the quoted
    // text names the field in the error message.
    target.ivStoreTopBg = Utils.findRequiredViewAsType(source, R.id.iv_store_top_bg, "field 'ivStoreTopBg'", UleImageView.class);
    // Views that also carry a click handler are looked up first and then cast, so that the same
    // view can be kept and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_header_left, "field 'tvHeaderLeft' and method 'onViewClicked'");
    target.tvHeaderLeft = Utils.castView(view, R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    view7f090445 = view;
    // ButterKnife's debouncing listener drops a click that comes too soon after another click on
    // any such listener, before onViewClicked runs its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivStoreSearch = Utils.findRequiredViewAsType(source, R.id.iv_store_search, "field 'ivStoreSearch'", UleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_store_search, "field 'tvStoreSearch' and method 'onViewClicked'");
    target.tvStoreSearch = Utils.castView(view, R.id.tv_store_search, "field 'tvStoreSearch'", TextView.class);
    view7f090548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlStoreHeader = Utils.findRequiredViewAsType(source, R.id.rl_store_header, "field 'rlStoreHeader'", RelativeLayout.class);
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", UleImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", CustomRatingBar.class);
    target.llStoreName = Utils.findRequiredViewAsType(source, R.id.ll_store_name, "field 'llStoreName'", LinearLayout.class);
    target.tvStoreScoreProduct = Utils.findRequiredViewAsType(source, R.id.tv_store_score_product, "field 'tvStoreScoreProduct'", TextView.class);
    target.tvStoreScoreService = Utils.findRequiredViewAsType(source, R.id.tv_store_score_service, "field 'tvStoreScoreService'", TextView.class);
    target.tvStoreScoreLogistics = Utils.findRequiredViewAsType(source, R.id.tv_store_score_logistics, "field 'tvStoreScoreLogistics'", TextView.class);
    target.rlStoreTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_store_top_layout, "field 'rlStoreTopLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_store_nav_earnings, "field 'llStoreNavEarnings' and method 'onViewClicked'");
    target.llStoreNavEarnings = Utils.castView(view, R.id.ll_store_nav_earnings, "field 'llStoreNavEarnings'", TopNavView.class);
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The sales tab is bound before the price tab; each tab gets its own field and listener, so
    // the order has no effect on behaviour.
    view = Utils.findRequiredView(source, R.id.ll_store_nav_sales, "field 'llStoreNavSales' and method 'onViewClicked'");
    target.llStoreNavSales = Utils.castView(view, R.id.ll_store_nav_sales, "field 'llStoreNavSales'", TopNavView.class);
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_store_nav_price, "field 'llStoreNavPrice' and method 'onViewClicked'");
    target.llStoreNavPrice = Utils.castView(view, R.id.ll_store_nav_price, "field 'llStoreNavPrice'", TopNavView.class);
    view7f09023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llStoreNavTop = Utils.findRequiredViewAsType(source, R.id.ll_store_nav_top, "field 'llStoreNavTop'", TopNavLayout.class);
    target.llStoreHeader = Utils.findRequiredViewAsType(source, R.id.ll_store_header, "field 'llStoreHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // Clearing target first makes any later unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivStoreTopBg = null;
    target.tvHeaderLeft = null;
    target.ivStoreSearch = null;
    target.tvStoreSearch = null;
    target.rlStoreHeader = null;
    target.ivStoreLogo = null;
    target.tvStoreName = null;
    target.rbScore = null;
    target.llStoreName = null;
    target.tvStoreScoreProduct = null;
    target.tvStoreScoreService = null;
    target.tvStoreScoreLogistics = null;
    target.rlStoreTopLayout = null;
    target.llStoreNavEarnings = null;
    target.llStoreNavSales = null;
    target.llStoreNavPrice = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.llStoreNavTop = null;
    target.llStoreHeader = null;

    // Removes the listeners, which hold the activity through target, from the kept views.
    view7f090445.setOnClickListener(null);
    view7f090445 = null;
    view7f090548.setOnClickListener(null);
    view7f090548 = null;
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
  }
}
