package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class SettingAboutActivity_ViewBinding implements Unbinder {
  private SettingAboutActivity target;

  private View view2131297194;

  private View view2131297278;

  private View view2131297241;

  @UiThread
  public SettingAboutActivity_ViewBinding(SettingAboutActivity target) {
    // With no explicit source, views are searched from the window's decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAboutActivity_ViewBinding(final SettingAboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", TextView.class);
    // One lookup serves both the field and the click handler; findRequiredView throws if the id is
    // missing, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.tv_agreement_privacy, "field 'tvAgreementPrivacy' and method 'onViewClicked'");
    target.tvAgreementPrivacy = Utils.castView(view, R.id.tv_agreement_privacy, "field 'tvAgreementPrivacy'", TextView.class);
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copyright, "field 'tvCopyright' and method 'onGetChannerInfo'");
    target.tvCopyright = Utils.castView(view, R.id.tv_copyright, "field 'tvCopyright'", TextView.class);
    view2131297278 = view;
    // Returning true consumes the long press, so a plain click is not also delivered for the same
    // touch.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onGetChannerInfo(p0);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_update, "method 'onViewClicked'");
    view2131297241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAboutActivity target = this.target;
    // A null target means unbind already ran, so a second call fails at once instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutVersion = null;
    target.tvAgreementPrivacy = null;
    target.tvCopyright = null;

    view2131297194.setOnClickListener(null);
    view2131297194 = null;
    view2131297278.setOnLongClickListener(null);
    view2131297278 = null;
    view2131297241.setOnClickListener(null);
    view2131297241 = null;
  }
}
