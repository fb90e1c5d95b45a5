/*
 * Uses Butter Knife to bind the views of `LockSettingActivity`. The constructor looks up the
 * switch and the create button by id and stores them in the activity's fields. It also wires a
 * debounced click on the button to `onViewClicked`. `unbind` clears those fields and the listener
 * again, and it may run only once per binding.
 */
package com.selrevio.storecommunity.ui.pattern;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.SwitchButton;

public class LockSettingActivity_ViewBinding implements Unbinder {
  private LockSettingActivity target;

  private View btnLockSettingCreateView;

  @UiThread
  public LockSettingActivity_ViewBinding(LockSettingActivity target) {
    // Falls back to the window's decor view as the root, so the lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockSettingActivity_ViewBinding(final LockSettingActivity target, View source) {
    this.target = target;

    View view;
    target.sbGesturePassword = Utils.findRequiredViewAsType(source, R.id.sb_gesture_password, "field 'sbGesturePassword'", SwitchButton.class);
    // The button's view is kept in its own field so that `unbind` can detach the click listener
    // later.
    view = Utils.findRequiredView(source, R.id.btn_lock_setting_create, "field 'btnLockSettingCreate' and method 'onViewClicked'");
    target.btnLockSettingCreate = Utils.castView(view, R.id.btn_lock_setting_create, "field 'btnLockSettingCreate'", Button.class);
    btnLockSettingCreateView = view;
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
    LockSettingActivity target = this.target;
    // `target` is nulled on the first `unbind`, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbGesturePassword = null;
    target.btnLockSettingCreate = null;

    btnLockSettingCreateView.setOnClickListener(null);
    btnLockSettingCreateView = null;
  }
}
