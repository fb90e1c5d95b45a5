/*
 * Binds the ViewPager of SingleClassificationAddGoodsActivity and routes debounced clicks on the
 * confirm area to onViewClicked. The confirm view is kept so unbind can remove its listener.
 * pagerIndicator is not bound here, because it lives in the toolbar layout that the
 * CenterViewHolder binding handles.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class SingleClassificationAddGoodsActivity_ViewBinding implements Unbinder {
  private SingleClassificationAddGoodsActivity target;

  private View view2131296740;

  @UiThread
  public SingleClassificationAddGoodsActivity_ViewBinding(SingleClassificationAddGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleClassificationAddGoodsActivity_ViewBinding(
      final SingleClassificationAddGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.vpCollection = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'vpCollection'", ViewPager.class);
    // The confirm area has a click handler but no field, so it is found with findRequiredView and
    // never cast.
    view = Utils.findRequiredView(source, R.id.ll_confirm_add, "method 'onViewClicked'");
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before clearing it lets the field nulling below run, while any
    // second call still throws.
    SingleClassificationAddGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpCollection = null;

    view2131296740.setOnClickListener(null);
    view2131296740 = null;
  }
}
