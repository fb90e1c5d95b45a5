/*
 * Butter Knife binding for ExpressMessageActivity. The constructor looks up the animated refresh
 * image, the list, the load-more footer and the refresh layout by id, casts each one and stores it
 * in the activity's fields. No click listeners are bound, so unbind only clears the fields. It may
 * be called once, and a second call throws IllegalStateException.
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

public class ExpressMessageActivity_ViewBinding implements Unbinder {
  private ExpressMessageActivity target;

  @UiThread
  public ExpressMessageActivity_ViewBinding(ExpressMessageActivity target) {
    // Without a source view, the window's decor view is searched, so the ids may be anywhere in
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressMessageActivity_ViewBinding(ExpressMessageActivity target, View source) {
    this.target = target;

    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
  }
}
