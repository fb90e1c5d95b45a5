/*
 * Binds an IndexFragment to its inflated layout. The constructor looks up fifteen views by id,
 * stores twelve of them in the fragment's fields, and attaches debounced click listeners to five;
 * each listener calls the fragment's goCategory(View). unbind() reverses both steps. The five
 * private View fields hold the clicked views only so that unbind() can detach their listeners. The
 * constructor must run on the UI thread after the layout exists, and unbind() succeeds at most
 * once per instance.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.DragFloatActionLayout;
import com.selrevio.storecommunity.widget.slide_textview.MarqueeView;

import pl.droidsonroids.gif.GifImageView;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks this binding as already released.
   */
  private IndexFragment target;

  /**
   * These five references are the views that received click listeners. They are kept so unbind()
   * can detach those listeners even after the fragment's own fields have been nulled.
   */
  private View floatActionView;

  private View floatJumpView;

  private View searchGoodsView;

  private View positionChooseView;

  private View qrScanView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that includes the description string if the
    // id is absent from source. castView throws if the view is not a DragFloatActionLayout. A
    // changed layout therefore fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.ll_float_action, "field 'llFloatAction' and method 'goCategory'");
    target.llFloatAction = Utils.castView(view, R.id.ll_float_action, "field 'llFloatAction'", DragFloatActionLayout.class);
    floatActionView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap does not call
    // goCategory twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCategory(p0);
      }
    });
    target.viewIndexStatusBar = Utils.findRequiredView(source, R.id.viewIndexStatusBar, "field 'viewIndexStatusBar'");
    target.viewBackgroundHeader = Utils.findRequiredView(source, R.id.view_background_header, "field 'viewBackgroundHeader'");
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", MarqueeView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    view = Utils.findRequiredView(source, R.id.view_float_jump_vi, "field 'viewFloatJumpVi' and method 'goCategory'");
    target.viewFloatJumpVi = view;
    floatJumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCategory(p0);
      }
    });
    target.clFloatOrder = Utils.findRequiredViewAsType(source, R.id.cl_float_order, "field 'clFloatOrder'", ConstraintLayout.class);
    target.gifIndexRefresh = Utils.findRequiredViewAsType(source, R.id.gif_index_refresh, "field 'gifIndexRefresh'", GifImageView.class);
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    // The next three views only get listeners and have no field in the fragment. Each listener
    // passes the clicked view p0 to goCategory, and that view is the only thing distinguishing the
    // five click sources.
    view = Utils.findRequiredView(source, R.id.ll_search_goods, "method 'goCategory'");
    searchGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCategory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_position_choose, "method 'goCategory'");
    positionChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCategory(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_scan, "method 'goCategory'");
    qrScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCategory(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // The first call nulls target, so a second unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from holding the view hierarchy while
    // the fragment object lives on. Any later access to these fields sees null.
    target.llFloatAction = null;
    target.viewIndexStatusBar = null;
    target.viewBackgroundHeader = null;
    target.tvPosition = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvOrder = null;
    target.viewFloatJumpVi = null;
    target.clFloatOrder = null;
    target.gifIndexRefresh = null;
    target.gifRefresh = null;

    // Each anonymous listener captures target. Removing the listeners stops the views from holding
    // the fragment and from calling goCategory after unbind.
    floatActionView.setOnClickListener(null);
    floatActionView = null;
    floatJumpView.setOnClickListener(null);
    floatJumpView = null;
    searchGoodsView.setOnClickListener(null);
    searchGoodsView = null;
    positionChooseView.setOnClickListener(null);
    positionChooseView = null;
    qrScanView.setOnClickListener(null);
    qrScanView = null;
  }
}
