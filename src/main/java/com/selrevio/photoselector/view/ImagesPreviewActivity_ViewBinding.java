/*
 * Binds the views of ImagesPreviewActivity to its fields and routes its clicks, in the form Butter
 * Knife uses. The constructor finds each view by id in the source view, casts it to the field's
 * type and assigns it. It sends clicks on the done and edit views to onViewClicked. unbind clears
 * those fields and listeners; it can run only once, and a second call throws.
 */
package com.selrevio.photoselector.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.photoselector.R;
import com.selrevio.photoselector.widget.PreviewViewPager;

public class ImagesPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private ImagesPreviewActivity target;

  /**
   * Kept so that unbind can still remove the listeners after the activity's fields are cleared.
   */
  private View tvDoneOkView;
  private View tvEditImageView;

  @UiThread
  public ImagesPreviewActivity_ViewBinding(ImagesPreviewActivity target) {
    // Searches the whole window's decor view, so the layout must already be set; a required view
    // that is missing makes the lookup throw with the described field in the message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagesPreviewActivity_ViewBinding(final ImagesPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.vpPreview = Utils.findRequiredViewAsType(source, R.id.vp_preview, "field 'vpPreview'", PreviewViewPager.class);
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    // The description names both the field and the method, because this one view feeds both.
    view = Utils.findRequiredView(source, R.id.tv_done_ok, "field 'tvDoneOk' and method 'onViewClicked'");
    target.tvDoneOk = Utils.castView(view, R.id.tv_done_ok, "field 'tvDoneOk'", TextView.class);
    tvDoneOkView = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llPreviewBar = Utils.findRequiredViewAsType(source, R.id.ll_preview_bar, "field 'llPreviewBar'", LinearLayout.class);
    target.rvSmallImage = Utils.findRequiredViewAsType(source, R.id.rv_small_image, "field 'rvSmallImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_image, "field 'tvEditImage' and method 'onViewClicked'");
    target.tvEditImage = Utils.castView(view, R.id.tv_edit_image, "field 'tvEditImage'", TextView.class);
    tvEditImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.llSelectBar = Utils.findRequiredViewAsType(source, R.id.ll_select_bar, "field 'llSelectBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesPreviewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPreview = null;
    target.viewStatusBar = null;
    target.tvDoneOk = null;
    target.toolbar = null;
    target.llPreviewBar = null;
    target.rvSmallImage = null;
    target.tvEditImage = null;
    target.cbSelect = null;
    target.llSelectBar = null;

    // The listeners are detached through the kept references, because the activity's own fields
    // are already null at this point.
    tvDoneOkView.setOnClickListener(null);
    tvDoneOkView = null;
    tvEditImageView.setOnClickListener(null);
    tvEditImageView = null;
  }
}
