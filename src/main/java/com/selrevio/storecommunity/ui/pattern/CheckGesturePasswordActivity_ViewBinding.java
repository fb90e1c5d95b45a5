/*
 * Connects CheckGesturePasswordActivity to its layout. It fills the activity's view fields and
 * routes clicks on the forgotten-pattern text to onViewClicked. unbind nulls the fields and
 * removes that click listener. It may run only once per binding.
 */
package com.selrevio.storecommunity.ui.pattern;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.CircularImageView;

public class CheckGesturePasswordActivity_ViewBinding implements Unbinder {
  private CheckGesturePasswordActivity target;

  /**
   * Holds the clickable view so that unbind can remove its listener after the activity's own field
   * has been nulled.
   */
  private View view2131297309;

  @UiThread
  public CheckGesturePasswordActivity_ViewBinding(CheckGesturePasswordActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckGesturePasswordActivity_ViewBinding(final CheckGesturePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircularImageView.class);
    target.tvGestureUnlock = Utils.findRequiredViewAsType(source, R.id.tv_gesture_unlock, "field 'tvGestureUnlock'", TextView.class);
    target.lpvGestureLockView = Utils.findRequiredViewAsType(source, R.id.lpv_gesture_lock_view, "field 'lpvGestureLockView'", LockPatternView.class);
    // The view is found once, as a plain View. It is then cast for the field and given the
    // listener, so the field and the click target are the same object.
    view = Utils.findRequiredView(source, R.id.tv_forget_gesture_password, "field 'tvForgetGesturePassword' and method 'onViewClicked'");
    target.tvForgetGesturePassword = Utils.castView(view, R.id.tv_forget_gesture_password, "field 'tvForgetGesturePassword'", TextView.class);
    view2131297309 = view;
    // Butter Knife's debouncing listener ignores clicks that arrive too quickly after one already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llGestureUnlock = Utils.findRequiredViewAsType(source, R.id.ll_gesture_unlock, "field 'llGestureUnlock'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckGesturePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvGestureUnlock = null;
    target.lpvGestureLockView = null;
    target.tvForgetGesturePassword = null;
    target.llGestureUnlock = null;

    // The listener is removed because it holds the activity as its target.
    view2131297309.setOnClickListener(null);
    view2131297309 = null;
  }
}
