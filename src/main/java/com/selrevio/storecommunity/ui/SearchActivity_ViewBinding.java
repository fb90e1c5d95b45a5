/*
 * Binds SearchActivity's annotated view fields from a root view: the window's decor view, or a
 * view passed in. The remove-record image also gets a debouncing click listener that calls
 * onViewClicked, and that view is kept in view2131296644 so unbind() can detach the listener.
 * unbind() nulls every bound field, and a second call throws IllegalStateException.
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

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131296644;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvSearchTips = Utils.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'tvSearchTips'", TextView.class);
    // One lookup serves both the ivRemoveRecord field and the click method, so the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.iv_remove_record, "field 'ivRemoveRecord' and method 'onViewClicked'");
    target.ivRemoveRecord = Utils.castView(view, R.id.iv_remove_record, "field 'ivRemoveRecord'", ImageView.class);
    view2131296644 = view;
    // The debouncing listener keeps quick repeated clicks from each calling onViewClicked.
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
    SearchActivity target = this.target;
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

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the released activity.
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
  }
}
