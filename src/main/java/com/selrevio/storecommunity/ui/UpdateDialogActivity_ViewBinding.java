/*
 * Binds UpdateDialogActivity's seven view fields to the views with matching ids under a root view.
 * It sends clicks from the Later, Now and background views to the activity's onViewClick, which
 * switches on the view id. Each required view must exist and match its field type, or construction
 * fails with the field description. The three clickable views are also kept here, so unbind can
 * remove their listeners after the activity's fields are nulled.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class UpdateDialogActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private UpdateDialogActivity target;

  /**
   * The clickable views are kept apart from the activity's fields, because those fields are nulled
   * before listener removal.
   */
  private View tvUpdateLaterView;

  private View tvUpdateNowView;

  private View tvUpdateBackgroundView;

  @UiThread
  public UpdateDialogActivity_ViewBinding(UpdateDialogActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialogActivity_ViewBinding(final UpdateDialogActivity target, View source) {
    this.target = target;

    View view;
    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    // Found untyped first, so one View serves as the stored reference, the typed field and the
    // listener holder.
    view = Utils.findRequiredView(source, R.id.tv_update_later, "field 'tvUpdateLater' and method 'onViewClick'");
    target.tvUpdateLater = Utils.castView(view, R.id.tv_update_later, "field 'tvUpdateLater'", TextView.class);
    tvUpdateLaterView = view;
    // All three listeners forward to the same onViewClick. Debouncing drops a rapid second click
    // before the posted re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_now, "field 'tvUpdateNow' and method 'onViewClick'");
    target.tvUpdateNow = Utils.castView(view, R.id.tv_update_now, "field 'tvUpdateNow'", TextView.class);
    tvUpdateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.pbUpdate = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'pbUpdate'", ProgressBar.class);
    target.tvProgressUpdate = Utils.findRequiredViewAsType(source, R.id.tv_progress_update, "field 'tvProgressUpdate'", TextView.class);
    // The Group is bound like any other view, so its visibility changes apply to the views it
    // references.
    target.groupProgress = Utils.findRequiredViewAsType(source, R.id.group_progress, "field 'groupProgress'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_update_background, "field 'tvUpdateBackground' and method 'onViewClick'");
    target.tvUpdateBackground = Utils.castView(view, R.id.tv_update_background, "field 'tvUpdateBackground'", TextView.class);
    tvUpdateBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialogActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateContent = null;
    target.tvUpdateLater = null;
    target.tvUpdateNow = null;
    target.pbUpdate = null;
    target.tvProgressUpdate = null;
    target.groupProgress = null;
    target.tvUpdateBackground = null;

    // Listeners are cleared through the kept references, because the target's fields are already
    // null.
    tvUpdateLaterView.setOnClickListener(null);
    tvUpdateLaterView = null;
    tvUpdateNowView.setOnClickListener(null);
    tvUpdateNowView = null;
    tvUpdateBackgroundView.setOnClickListener(null);
    tvUpdateBackgroundView = null;
  }
}
