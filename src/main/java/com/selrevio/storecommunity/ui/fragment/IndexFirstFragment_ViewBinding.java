/*
 * Attaches an IndexFirstFragment to its layout by assigning eight views to its fields. These
 * include the list, the refresh layout, the footer, a marquee, a floating order panel and two GIF
 * views. One of them, the floating jump view, is also a click source wired to the fragment's
 * no-argument onViewClicked. Its reference is kept here so unbind can detach that listener after
 * nulling every field.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.view.View;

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
import com.selrevio.storecommunity.widget.slide_textview.MarqueeView;

import pl.droidsonroids.gif.GifImageView;

public class IndexFirstFragment_ViewBinding implements Unbinder {
  private IndexFirstFragment target;

  private View viewFloatJumpListenerView;

  @UiThread
  public IndexFirstFragment_ViewBinding(final IndexFirstFragment target, View source) {
    this.target = target;

    View view;
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", MarqueeView.class);
    // Fetched without a type because the field is a plain View. The description names both the
    // field and the handler, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.view_float_jump_vi, "field 'viewFloatJumpVi' and method 'onViewClicked'");
    target.viewFloatJumpVi = view;
    viewFloatJumpListenerView = view;
    // Passes debounced taps on without the view, because the handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.clFloatOrder = Utils.findRequiredViewAsType(source, R.id.cl_float_order, "field 'clFloatOrder'", ConstraintLayout.class);
    target.gifIndexRefresh = Utils.findRequiredViewAsType(source, R.id.gif_index_refresh, "field 'gifIndexRefresh'", GifImageView.class);
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFirstFragment target = this.target;
    // Throws on a repeated unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvOrder = null;
    target.viewFloatJumpVi = null;
    target.clFloatOrder = null;
    target.gifIndexRefresh = null;
    target.gifRefresh = null;

    // Removing the listener drops the callback that still captures the fragment through the final
    // target parameter.
    viewFloatJumpListenerView.setOnClickListener(null);
    viewFloatJumpListenerView = null;
  }
}
