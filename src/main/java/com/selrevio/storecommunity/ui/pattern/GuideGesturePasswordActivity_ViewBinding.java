/*
 * Routes clicks on the guide button to GuideGesturePasswordActivity.onViewClicked. The activity
 * has no bound view fields, so binding and unbinding only add and remove that one click listener.
 * unbind may run only once.
 */
package com.selrevio.storecommunity.ui.pattern;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class GuideGesturePasswordActivity_ViewBinding implements Unbinder {
  private GuideGesturePasswordActivity target;

  /**
   * Keeps the button so its listener can be removed; the activity has no field that holds it.
   */
  private View view2131296378;

  @UiThread
  public GuideGesturePasswordActivity_ViewBinding(GuideGesturePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideGesturePasswordActivity_ViewBinding(final GuideGesturePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // The button is found as a plain View, since only its click is needed. The lookup throws if
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_gesture_password_guide, "method 'onViewClicked'");
    view2131296378 = view;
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
    // Unbinding clears the target before removing the listener, and a second call throws because
    // the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
