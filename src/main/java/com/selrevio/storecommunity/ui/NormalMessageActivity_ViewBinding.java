/*
 * Copies four views from a source view into the matching NormalMessageActivity fields by resource
 * ID, and unbind sets those fields back to null. Each lookup fails if the ID is absent or the view
 * has another type. After the first unbind, target is null, so a second unbind throws.
 */
package com.selrevio.storecommunity.ui;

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

public class NormalMessageActivity_ViewBinding implements Unbinder {
  private NormalMessageActivity target;

  @UiThread
  public NormalMessageActivity_ViewBinding(NormalMessageActivity target) {
    // Uses the window's decor view as the source, so views are searched across the whole window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalMessageActivity_ViewBinding(NormalMessageActivity target, View source) {
    this.target = target;

    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalMessageActivity target = this.target;
    // Guards against a second unbind, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
