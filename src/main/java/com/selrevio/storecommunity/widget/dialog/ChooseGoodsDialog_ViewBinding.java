/*
 * Binds ChooseGoodsDialog's views by id and attaches click listeners that forward to its
 * onViewClicked. It keeps its own references to the five clickable views so that unbind can detach
 * their listeners after clearing the dialog's fields. The constructor and unbind must be paired,
 * and unbind works once.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class ChooseGoodsDialog_ViewBinding implements Unbinder {
  private ChooseGoodsDialog target;

  private View goodsResourceView;

  private View synchronizeCollectorView;

  private View menuLeftView;

  private View menuRightView;

  private View enteringGoodsView;

  @UiThread
  public ChooseGoodsDialog_ViewBinding(ChooseGoodsDialog target) {
    // With only a target, views are looked up in the dialog window's decor view, which requires
    // the window to exist at bind time.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGoodsDialog_ViewBinding(final ChooseGoodsDialog target, View source) {
    this.target = target;

    View view;
    // Each clickable view is fetched once and used both to set the field and to register the click
    // handler. A missing id throws with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.ll_goods_resource, "field 'llGoodsResource' and method 'onViewClicked'");
    target.llGoodsResource = Utils.castView(view, R.id.ll_goods_resource, "field 'llGoodsResource'", LinearLayout.class);
    goodsResourceView = view;
    // ButterKnife's debouncing listener drops clicks that come in quick succession. This is in
    // addition to the isFastClick check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_synchronize_collector, "field 'llSynchronizeCollector' and method 'onViewClicked'");
    target.llSynchronizeCollector = Utils.castView(view, R.id.ll_synchronize_collector, "field 'llSynchronizeCollector'", LinearLayout.class);
    synchronizeCollectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_left, "field 'tvMenuLeft' and method 'onViewClicked'");
    target.tvMenuLeft = Utils.castView(view, R.id.tv_menu_left, "field 'tvMenuLeft'", TextView.class);
    menuLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_right, "field 'tvMenuRight' and method 'onViewClicked'");
    target.tvMenuRight = Utils.castView(view, R.id.tv_menu_right, "field 'tvMenuRight'", TextView.class);
    menuRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The red dot is only stored in a field and gets no listener.
    target.viewRedPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'viewRedPoint'");
    // The entering-goods row has no field on the dialog. Only its listener is registered, and it
    // is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_entering_goods, "method 'onViewClicked'");
    enteringGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseGoodsDialog target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGoodsResource = null;
    target.llSynchronizeCollector = null;
    target.tvMenuLeft = null;
    target.tvMenuRight = null;
    target.viewRedPoint = null;

    // Listeners are removed from the stored view references, because the dialog's fields have
    // already been cleared above and ll_entering_goods never had one.
    goodsResourceView.setOnClickListener(null);
    goodsResourceView = null;
    synchronizeCollectorView.setOnClickListener(null);
    synchronizeCollectorView = null;
    menuLeftView.setOnClickListener(null);
    menuLeftView = null;
    menuRightView.setOnClickListener(null);
    menuRightView = null;
    enteringGoodsView.setOnClickListener(null);
    enteringGoodsView = null;
  }
}
