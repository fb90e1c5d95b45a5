/*
 * Binds the views of the goods-list layout into MyClassificationGoodsListActivity's fields and
 * routes clicks on the two bottom menu labels to its onViewClicked. The constructor does every
 * lookup at once and throws if a required view is missing or has the wrong type. unbind clears
 * each field, detaches both click listeners, and can run only once.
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
import com.selrevio.storecommunity.R;

import pl.droidsonroids.gif.GifImageView;

public class MyClassificationGoodsListActivity_ViewBinding implements Unbinder {
  private MyClassificationGoodsListActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View tvMenuLeftClickedView;

  private View tvMenuRightClickedView;

  @UiThread
  public MyClassificationGoodsListActivity_ViewBinding(
      MyClassificationGoodsListActivity target) {
    // Looks up views from the window's decor view, so the content layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassificationGoodsListActivity_ViewBinding(
      final MyClassificationGoodsListActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent from the
    // layout or the view has a different type.
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // The view is found once and serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_menu_left, "field 'tvMenuLeft' and method 'onViewClicked'");
    target.tvMenuLeft = Utils.castView(view, R.id.tv_menu_left, "field 'tvMenuLeft'", TextView.class);
    tvMenuLeftClickedView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the view to
    // onViewClicked, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMenuLeft = Utils.findRequiredViewAsType(source, R.id.ll_menu_left, "field 'llMenuLeft'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_menu_right, "field 'tvMenuRight' and method 'onViewClicked'");
    target.tvMenuRight = Utils.castView(view, R.id.tv_menu_right, "field 'tvMenuRight'", TextView.class);
    tvMenuRightClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.viewRedPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'viewRedPoint'");
    target.rlMenuRight = Utils.findRequiredViewAsType(source, R.id.rl_menu_right, "field 'rlMenuRight'", RelativeLayout.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind throws instead of running again.
    MyClassificationGoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvMenuLeft = null;
    target.llMenuLeft = null;
    target.tvMenuRight = null;
    target.viewRedPoint = null;
    target.rlMenuRight = null;
    target.llBottomMenu = null;

    // Removing the listeners drops the views' reference to the activity held through the anonymous
    // listeners.
    tvMenuLeftClickedView.setOnClickListener(null);
    tvMenuLeftClickedView = null;
    tvMenuRightClickedView.setOnClickListener(null);
    tvMenuRightClickedView = null;
  }
}
