/*
 * Butter Knife binding for ExpressActivity. The constructor looks up each required view by id,
 * casts it and stores it in the activity's fields, and it routes the copy control's click to
 * onViewClicked through a debouncing listener. unbind clears those fields and removes the
 * listener. It may be called only once, since a second call throws IllegalStateException.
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
import com.selrevio.storecommunity.R;

public class ExpressActivity_ViewBinding implements Unbinder {
  private ExpressActivity target;

  private View copyExpressNoView;

  @UiThread
  public ExpressActivity_ViewBinding(ExpressActivity target) {
    // With no source view given, the window's decor view is searched, so the ids are looked up
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressActivity_ViewBinding(final ExpressActivity target, View source) {
    this.target = target;

    target.tvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tvExpressCompany'", TextView.class);
    target.tvExpressNumber = Utils.findRequiredViewAsType(source, R.id.tv_express_number, "field 'tvExpressNumber'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_copy_express_no, "field 'tvCopyExpressNo' and method 'onViewClicked'");
    target.tvCopyExpressNo = Utils.castView(view, R.id.tv_copy_express_no, "field 'tvCopyExpressNo'", TextView.class);
    // Kept so that unbind can remove the click listener from the same view after the activity's
    // field has been set to null.
    copyExpressNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvCommonRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_recycler_view, "field 'rvCommonRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpressCompany = null;
    target.tvExpressNumber = null;
    target.tvCopyExpressNo = null;
    target.rvCommonRecyclerView = null;
    target.smartRefreshLayout = null;

    copyExpressNoView.setOnClickListener(null);
    copyExpressNoView = null;
  }
}
