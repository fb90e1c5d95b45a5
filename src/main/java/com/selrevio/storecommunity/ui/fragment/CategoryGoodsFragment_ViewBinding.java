/*
 * Binds CategoryGoodsFragment's views: the constructor looks up three required views under the
 * fragment's root view and assigns them to the target's fields, and unbind sets those fields back
 * to null. Binding must come before unbind, and unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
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

/**
 * Fills CategoryGoodsFragment's refresh layout, goods list and footer from the fragment's root view.
 */
public class CategoryGoodsFragment_ViewBinding implements Unbinder {
  private CategoryGoodsFragment target;

  @UiThread
  public CategoryGoodsFragment_ViewBinding(CategoryGoodsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has a
    // different class. The quoted field name is used to describe the failure.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above instead of
    // nulling the fields again.
    this.target = null;

    target.smartRefreshLayout = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
  }
}
