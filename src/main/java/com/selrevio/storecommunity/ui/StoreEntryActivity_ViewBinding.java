/*
 * Connects StoreEntryActivity's annotated fields to views looked up in a source view, and sends
 * clicks on both buttons to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the window's decor view as the source. A missing id or a view of the wrong type
 * makes a lookup throw. unbind nulls every field and removes both listeners, and it can succeed
 * only once.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.indicator.spring.SpringIndicator;

public class StoreEntryActivity_ViewBinding implements Unbinder {
  private StoreEntryActivity target;

  /**
   * Kept separately from target.btnRegister so that unbind can still remove the listener after the
   * target's fields have been nulled.
   */
  private View btnRegisterView;

  private View btnLoginView;

  @UiThread
  public StoreEntryActivity_ViewBinding(StoreEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreEntryActivity_ViewBinding(final StoreEntryActivity target, View source) {
    this.target = target;

    View view;
    target.vpEntry = Utils.findRequiredViewAsType(source, R.id.vp_entry, "field 'vpEntry'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", SpringIndicator.class);
    // One lookup serves both the field and the click listener; the description string names both,
    // so an error message for a missing view identifies both uses.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llEntry = Utils.findRequiredViewAsType(source, R.id.ll_entry, "field 'llEntry'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreEntryActivity target = this.target;
    // A second unbind finds target null and throws, because target is cleared before any other
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpEntry = null;
    target.indicator = null;
    target.btnRegister = null;
    target.btnLogin = null;
    target.llEntry = null;

    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
