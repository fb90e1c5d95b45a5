/*
 * Connects UleCollectionActivity to its layout in the ButterKnife style. The constructor finds
 * each bound view by id under the source view (the window's decor view by default), casts it and
 * stores it in the activity's field. The select-all and add-to-store views also get debouncing
 * click listeners that forward to onViewClicked. unbind reverses this: it nulls the fields and
 * detaches both listeners.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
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
import com.selrevio.storecommunity.widget.DrawableTextView;

import pl.droidsonroids.gif.GifImageView;

public class UleCollectionActivity_ViewBinding implements Unbinder {
  private UleCollectionActivity target;

  /**
   * The two clickable views are kept here only so that unbind can remove their listeners.
   */
  private View view7f090510;

  private View view7f090570;

  @UiThread
  public UleCollectionActivity_ViewBinding(UleCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UleCollectionActivity_ViewBinding(final UleCollectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has a different type.
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", DrawableTextView.class);
    view7f090510 = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // dispatched, then calls the activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_to_store, "field 'tvUpdateToStore' and method 'onViewClicked'");
    target.tvUpdateToStore = Utils.castView(view, R.id.tv_update_to_store, "field 'tvUpdateToStore'", TextView.class);
    view7f090570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UleCollectionActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvSelectAll = null;
    target.tvUpdateToStore = null;

    // Removing the listeners ensures the views no longer hold a reference back to the activity.
    view7f090510.setOnClickListener(null);
    view7f090510 = null;
    view7f090570.setOnClickListener(null);
    view7f090570 = null;
  }
}
