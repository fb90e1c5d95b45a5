/*
 * Connects the add-goods fragment's four @BindView fields to views in source: the refresh GIF, the
 * list, the load-more footer and the refresh layout. The constructor runs on the UI thread. unbind
 * nulls the fields and may be called only once.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.storecommunity.R;

import pl.droidsonroids.gif.GifImageView;

public class SingleClassificationAddGoodsFragment_ViewBinding implements Unbinder {
  private SingleClassificationAddGoodsFragment target;

  @UiThread
  public SingleClassificationAddGoodsFragment_ViewBinding(SingleClassificationAddGoodsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type. This
    // means the common smart-refresh layout inflated by the fragment must contain gif_refresh as
    // well as the list views.
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeping a local copy and nulling the field first makes unbind one-shot; a second call
    // throws.
    SingleClassificationAddGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding the released view tree.
    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
