/*
 * Connects CreateGesturePasswordActivity to its layout. It finds nine preview views, the pattern
 * view and the prompt text, and stores them in the activity's fields. unbind nulls all of these
 * fields and drops the target. A second unbind throws because the target is then null.
 */
package com.selrevio.storecommunity.ui.pattern;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class CreateGesturePasswordActivity_ViewBinding implements Unbinder {
  private CreateGesturePasswordActivity target;

  @UiThread
  public CreateGesturePasswordActivity_ViewBinding(CreateGesturePasswordActivity target) {
    // This form looks views up from the window's decor view, so the activity's content must
    // already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGesturePasswordActivity_ViewBinding(CreateGesturePasswordActivity target,
      View source) {
    this.target = target;

    // The nine preview cells are found as plain Views with no type check. Only the pattern view
    // and the prompt are checked against a class. Each lookup throws if its id is missing from the
    // source.
    target.viewPreview0 = Utils.findRequiredView(source, R.id.view_preview_0, "field 'viewPreview0'");
    target.viewPreview1 = Utils.findRequiredView(source, R.id.view_preview_1, "field 'viewPreview1'");
    target.viewPreview2 = Utils.findRequiredView(source, R.id.view_preview_2, "field 'viewPreview2'");
    target.viewPreview3 = Utils.findRequiredView(source, R.id.view_preview_3, "field 'viewPreview3'");
    target.viewPreview4 = Utils.findRequiredView(source, R.id.view_preview_4, "field 'viewPreview4'");
    target.viewPreview5 = Utils.findRequiredView(source, R.id.view_preview_5, "field 'viewPreview5'");
    target.viewPreview6 = Utils.findRequiredView(source, R.id.view_preview_6, "field 'viewPreview6'");
    target.viewPreview7 = Utils.findRequiredView(source, R.id.view_preview_7, "field 'viewPreview7'");
    target.viewPreview8 = Utils.findRequiredView(source, R.id.view_preview_8, "field 'viewPreview8'");
    // The pattern view is a LockPatternView in this same package, which is why it has no import.
    target.lGesturePassword = Utils.findRequiredViewAsType(source, R.id.l_gesture_password, "field 'lGesturePassword'", LockPatternView.class);
    target.tvGesturePassword = Utils.findRequiredViewAsType(source, R.id.tv_gesture_password, "field 'tvGesturePassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGesturePasswordActivity target = this.target;
    // A repeated unbind finds the target null and throws instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No click listeners were set, so clearing the fields and the target is all that unbind has to
    // do.
    target.viewPreview0 = null;
    target.viewPreview1 = null;
    target.viewPreview2 = null;
    target.viewPreview3 = null;
    target.viewPreview4 = null;
    target.viewPreview5 = null;
    target.viewPreview6 = null;
    target.viewPreview7 = null;
    target.viewPreview8 = null;
    target.lGesturePassword = null;
    target.tvGesturePassword = null;
  }
}
