/*
 * Binds UleMoneyActivity's seven views in the ButterKnife style. The constructor finds each id
 * under the source view (the window's decor view by default), casts it and stores it in the
 * activity field. unbind nulls those fields again. This screen has no click bindings, so there are
 * no listeners to detach.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class UleMoneyActivity_ViewBinding implements Unbinder {
  private UleMoneyActivity target;

  @UiThread
  public UleMoneyActivity_ViewBinding(UleMoneyActivity target) {
    // With no explicit source, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UleMoneyActivity_ViewBinding(UleMoneyActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view has a different type.
    target.ivLauncher = Utils.findRequiredViewAsType(source, R.id.iv_launcher, "field 'ivLauncher'", UleImageView.class);
    target.tvMyReward = Utils.findRequiredViewAsType(source, R.id.tv_my_reward, "field 'tvMyReward'", TextView.class);
    target.tvLastReward = Utils.findRequiredViewAsType(source, R.id.tv_last_reward, "field 'tvLastReward'", TextView.class);
    target.llLastReward = Utils.findRequiredViewAsType(source, R.id.ll_last_reward, "field 'llLastReward'", LinearLayout.class);
    target.tvLastDate = Utils.findRequiredViewAsType(source, R.id.tv_last_date, "field 'tvLastDate'", TextView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", UleImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UleMoneyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLauncher = null;
    target.tvMyReward = null;
    target.tvLastReward = null;
    target.llLastReward = null;
    target.tvLastDate = null;
    target.ivBottom = null;
    target.tvTips = null;
  }
}
