/*
 * Uses Butter Knife to bind the views of `UnlockGesturePasswordActivity`. The constructor finds
 * the avatar, the prompt text, the pattern view, the forget link and the container by id, and
 * assigns each to its field on the activity. It also attaches a debounced click on the forget link
 * that calls `onClick`. `unbind` reverses all of this and throws if it is called a second time.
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

public class UnlockGesturePasswordActivity_ViewBinding implements Unbinder {
  private UnlockGesturePasswordActivity target;

  private View tvForgetGesturePasswordView;

  @UiThread
  public UnlockGesturePasswordActivity_ViewBinding(UnlockGesturePasswordActivity target) {
    // Uses the window's decor view as the search root, so the views must already be inflated into
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnlockGesturePasswordActivity_ViewBinding(final UnlockGesturePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each `findRequired...` call throws if the id is missing or the view has the wrong type. A
    // layout without one of these views therefore fails at bind time rather than later.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircularImageView.class);
    target.tvGestureUnlock = Utils.findRequiredViewAsType(source, R.id.tv_gesture_unlock, "field 'tvGestureUnlock'", TextView.class);
    target.lpvGestureLockView = Utils.findRequiredViewAsType(source, R.id.lpv_gesture_lock_view, "field 'lpvGestureLockView'", LockPatternView.class);
    // The forget link is both a field and a click source. Its view is kept separately so its
    // listener can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.tv_forget_gesture_password, "field 'tvForgetGesturePassword' and method 'onClick'");
    target.tvForgetGesturePassword = Utils.castView(view, R.id.tv_forget_gesture_password, "field 'tvForgetGesturePassword'", TextView.class);
    tvForgetGesturePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llGestureUnlock = Utils.findRequiredViewAsType(source, R.id.ll_gesture_unlock, "field 'llGestureUnlock'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockGesturePasswordActivity target = this.target;
    // Nulling `target` first makes a repeated `unbind` throw instead of clearing the activity's
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvGestureUnlock = null;
    target.lpvGestureLockView = null;
    target.tvForgetGesturePassword = null;
    target.llGestureUnlock = null;

    // Detaching the listener drops the click handler's reference to the activity, along with the
    // fields cleared above.
    tvForgetGesturePasswordView.setOnClickListener(null);
    tvForgetGesturePasswordView = null;
  }
}
