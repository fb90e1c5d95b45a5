/*
 * Binds views of the store management screen to fields of StoreManagementActivity and sends clicks
 * on three row layouts to its onViewClicked handler. The constructor finds each view by id under
 * the given root, casts it to the field's type and stores it. The clickable rows are also kept
 * here, so unbind, which may run only once, can null the activity's fields and detach the
 * listeners.
 */
package com.selrevio.storecommunity.ui;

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
import com.selrevio.storecommunity.widget.DrawableTextView;

public class StoreManagementActivity_ViewBinding implements Unbinder {
  private StoreManagementActivity target;

  /**
   * The clickable rows are held by this binding, apart from the activity's fields, so unbind can
   * still reach them after it has cleared the target.
   */
  private View llStoreNameView;

  private View llShareTipsView;

  private View llUserPhotoTipView;

  @UiThread
  public StoreManagementActivity_ViewBinding(StoreManagementActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreManagementActivity_ViewBinding(StoreManagementActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircularImageView.class);
    target.tvUserPhotoTip = Utils.findRequiredViewAsType(source, R.id.tv_user_photo_tip, "field 'tvUserPhotoTip'", DrawableTextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", DrawableTextView.class);
    // The lookup throws if the id is absent, and the quoted text names the field and handler in
    // that error message.
    view = Utils.findRequiredView(source, R.id.ll_store_name, "field 'llStoreName' and method 'onViewClicked'");
    target.llStoreName = Utils.castView(view, R.id.ll_store_name, "field 'llStoreName'", LinearLayout.class);
    llStoreNameView = view;
    // The debouncing listener drops clicks that come in quick succession. All three rows call the
    // same onViewClicked, which gets the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoEditShareStoreTips = Utils.findRequiredViewAsType(source, R.id.tv_go_edit_share_store_tips, "field 'tvGoEditShareStoreTips'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share_tips, "field 'llShareTips' and method 'onViewClicked'");
    target.llShareTips = Utils.castView(view, R.id.ll_share_tips, "field 'llShareTips'", LinearLayout.class);
    llShareTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_photo_tip, "field 'llUserPhotoTip' and method 'onViewClicked'");
    target.llUserPhotoTip = Utils.castView(view, R.id.ll_user_photo_tip, "field 'llUserPhotoTip'", LinearLayout.class);
    llUserPhotoTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tv_share_content, "field 'tvShareContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagementActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.tvUserPhotoTip = null;
    target.tvStoreName = null;
    target.llStoreName = null;
    target.tvGoEditShareStoreTips = null;
    target.llShareTips = null;
    target.llUserPhotoTip = null;
    target.tvShareContent = null;

    // Each listener holds the activity captured from the constructor, so it is detached here;
    // otherwise the views would keep the activity reachable after unbinding.
    llStoreNameView.setOnClickListener(null);
    llStoreNameView = null;
    llShareTipsView.setOnClickListener(null);
    llShareTipsView = null;
    llUserPhotoTipView.setOnClickListener(null);
    llUserPhotoTipView = null;
  }
}
