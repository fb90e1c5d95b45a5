/*
 * Butter Knife binding for the category activity. It looks up the six annotated views and routes
 * clicks on the create-category text to onViewClicked. On unbind it nulls those fields and removes
 * that click listener.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;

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

public class MyClassificationActivity_ViewBinding implements Unbinder {
  private MyClassificationActivity target;

  private View tvCreateClassificationView;

  @UiThread
  public MyClassificationActivity_ViewBinding(MyClassificationActivity target) {
    // With no source view given, views are looked up from the window's decor view, so the content
    // layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassificationActivity_ViewBinding(final MyClassificationActivity target, View source) {
    this.target = target;

    View view;
    target.gifRefresh = Utils.findRequiredViewAsType(source, R.id.gif_refresh, "field 'gifRefresh'", GifImageView.class);
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", ClassicsFooter.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The raw view is found first and kept so its listener can be removed on unbind. castView then
    // checks its type before assigning the field.
    view = Utils.findRequiredView(source, R.id.tv_create_classification, "field 'tvCreateClassification' and method 'onViewClicked'");
    target.tvCreateClassification = Utils.castView(view, R.id.tv_create_classification, "field 'tvCreateClassification'", DrawableTextView.class);
    tvCreateClassificationView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive while an earlier click's
    // debounce is still active, and only forwards the rest to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llCreateClassification = Utils.findRequiredViewAsType(source, R.id.ll_create_classification, "field 'llCreateClassification'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifRefresh = null;
    target.rvCommonRecyclerView = null;
    target.loadMore = null;
    target.smartRefreshLayout = null;
    target.tvCreateClassification = null;
    target.llCreateClassification = null;

    // Removing the listener releases the anonymous listener that refers to the activity, and the
    // stored view reference is then dropped.
    tvCreateClassificationView.setOnClickListener(null);
    tvCreateClassificationView = null;
  }
}
