/*
 * Binds the batch-management screen's views to fields of BatchManagementActivity and makes three
 * of those views report clicks to the activity's onViewClicked. The constructor looks up each id
 * under a source view and assigns the activity's fields. For select-all, pin-to-top and delete it
 * keeps the view and sets a debouncing listener on it. unbind must come after construction and
 * clears the fields first, then the three listeners. A second unbind throws.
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

/**
 * Binds BatchManagementActivity's list and bottom bar, and routes select-all, pin-to-top and delete
 * clicks to onViewClicked.
 */
public class BatchManagementActivity_ViewBinding implements Unbinder {
  private BatchManagementActivity target;

  /**
   * The clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after it has nulled those fields.
   */
  private View selectAllView;
  private View setTopView;
  private View deleteView;

  @UiThread
  public BatchManagementActivity_ViewBinding(BatchManagementActivity target) {
    // With no explicit root, ids are looked up under the window's decor view, so the activity's
    // content must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchManagementActivity_ViewBinding(final BatchManagementActivity target, View source) {
    this.target = target;

    View view;
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The description string goes into the exception that findRequiredView throws when the id is
    // absent, naming both the field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onViewClicked'");
    target.llSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    selectAllView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to the same method, so onViewClicked must tell select-all,
        // pin-to-top and delete apart by the id of the view it is passed.
        target.onViewClicked(p0);
      }
    });
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_set_top, "field 'tvSetTop' and method 'onViewClicked'");
    target.tvSetTop = Utils.castView(view, R.id.tv_set_top, "field 'tvSetTop'", TextView.class);
    setTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchManagementActivity target = this.target;
    // Guards against a double unbind: target is nulled on the first call, so the second call fails
    // here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.llSelectAll = null;
    target.ivSelectAll = null;
    target.tvSetTop = null;
    target.tvDelete = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views holding
    // it after unbinding.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    setTopView.setOnClickListener(null);
    setTopView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
