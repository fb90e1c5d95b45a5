/*
 * Looks up eight views of OrderSearchActivity by id, assigns them to its fields, and routes taps
 * on the remove-record icon to the activity's onViewClicked. The tapped view is kept in its own
 * field so unbind can take the listener off again. unbind nulls target first and throws if it is
 * already null, so it may run only once after construction.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selrevio.storecommunity.widget.TagsView;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  /**
   * Holds the iv_remove_record view only so unbind can detach its click listener.
   */
  private View view7f0804a3;

  @UiThread
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    View view;
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tvSearchTips'", TextView.class);
    // findRequiredView fails when the id is missing, so the layout must contain iv_remove_record;
    // castView then checks its type separately for the field.
    view = Utils.findRequiredView(source, R.id.iv_remove_record, "field 'ivRemoveRecord' and method 'onViewClicked'");
    target.ivRemoveRecord = Utils.castView(view, R.id.iv_remove_record, "field 'ivRemoveRecord'", ImageView.class);
    view7f0804a3 = view;
    // The debouncing listener filters rapid repeat taps; this onViewClicked takes no argument,
    // unlike the payment screen's version.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvSearchRecords = Utils.findRequiredViewAsType(source, R.id.tv_search_records, "field 'tvSearchRecords'", TagsView.class);
    target.tvNoSearchRecords = Utils.findRequiredViewAsType(source, R.id.tv_no_search_records, "field 'tvNoSearchRecords'", TextView.class);
    target.llHistoryKeywords = Utils.findRequiredViewAsType(source, R.id.ll_history_keywords, "field 'llHistoryKeywords'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvSearchTips = null;
    target.ivRemoveRecord = null;
    target.tvSearchRecords = null;
    target.tvNoSearchRecords = null;
    target.llHistoryKeywords = null;

    // Removing the listener drops the view's reference to the anonymous listener, which captures
    // target.
    view7f0804a3.setOnClickListener(null);
    view7f0804a3 = null;
  }
}
