/*
 * Binds the five views of the comment screen's footer holder by id, and releases them again. The
 * constructor looks up each required view in the given source and assigns it to the holder. unbind
 * may then be called once, and it sets the holder's fields to null.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.CustomRatingBar;

public class CommentActivity$FooterViewHolder_ViewBinding implements Unbinder {
  private CommentActivity.FooterViewHolder target;

  @UiThread
  public CommentActivity$FooterViewHolder_ViewBinding(CommentActivity.FooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the footer
    // layout or the view has another type, so the layout and the holder must stay in step.
    target.rbServiceQuality = Utils.findRequiredViewAsType(source, R.id.rb_service_quality, "field 'rbServiceQuality'", CustomRatingBar.class);
    target.rbLogisticsQuality = Utils.findRequiredViewAsType(source, R.id.rb_logistics_quality, "field 'rbLogisticsQuality'", CustomRatingBar.class);
    target.tvLogisticsQualityDesc = Utils.findRequiredViewAsType(source, R.id.tv_logistics_quality_desc, "field 'tvLogisticsQualityDesc'", TextView.class);
    target.tvServiceQualityDesc = Utils.findRequiredViewAsType(source, R.id.tv_service_quality_desc, "field 'tvServiceQualityDesc'", TextView.class);
    target.btnSubmitComment = Utils.findRequiredViewAsType(source, R.id.btn_submit_comment, "field 'btnSubmitComment'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity.FooterViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbServiceQuality = null;
    target.rbLogisticsQuality = null;
    target.tvLogisticsQualityDesc = null;
    target.tvServiceQualityDesc = null;
    target.btnSubmitComment = null;
  }
}
