/*
 * Connects PersonSettingActivity to its layout. The constructor looks up each required view under
 * the given root, casts it and assigns it to the activity's fields. It also attaches a debouncing
 * click listener to each clickable row that forwards to onViewClicked. References to those
 * clickable views are kept here so that unbind can detach their listeners later. unbind clears the
 * activity's fields and listeners and may run only once; a second call throws.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.SwitchButton;

public class PersonSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private PersonSettingActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; tvOutView has no matching
     * field in the activity.
     */
    private View llPwdView;
    private View llLockView;
    private View llPwdPaySecurityView;
    private View llCloseAccountView;
    private View llClearCacheView;
    private View llHelpFeedbackView;
    private View llAboutView;
    private View tvOutView;

    @UiThread
    public PersonSettingActivity_ViewBinding(PersonSettingActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonSettingActivity_ViewBinding(final PersonSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted text names the field in that error message.
        target.sbPush = Utils.findRequiredViewAsType(source, R.id.sb_push, "field 'sbPush'", SwitchButton.class);
        target.sbVoice = Utils.findRequiredViewAsType(source, R.id.sb_voice, "field 'sbVoice'", SwitchButton.class);
        View view;
        // The view is fetched once, cast into the field and then given a listener. The description
        // names both the field and the method for the failure message.
        view = Utils.findRequiredView(source, R.id.ll_pwd, "field 'llPwd' and method 'onViewClicked'");
        target.llPwd = Utils.castView(view, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
        llPwdView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself. It passes
        // the clicked view, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_lock, "field 'llLock' and method 'onViewClicked'");
        target.llLock = Utils.castView(view, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
        llLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pwd_pay_security, "field 'llPwdPaySecurity' and method 'onViewClicked'");
        target.llPwdPaySecurity = Utils.castView(view, R.id.ll_pwd_pay_security, "field 'llPwdPaySecurity'", LinearLayout.class);
        llPwdPaySecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_close_account, "field 'llCloseAccount' and method 'onViewClicked'");
        target.llCloseAccount = Utils.castView(view, R.id.ll_close_account, "field 'llCloseAccount'", LinearLayout.class);
        llCloseAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPersonalSettingCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_personal_setting_cache_size, "field 'tvPersonalSettingCacheSize'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
        target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
        llClearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvHelpFeedback = Utils.findRequiredViewAsType(source, R.id.tv_help_feedback, "field 'tvHelpFeedback'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_help_feedback, "field 'llHelpFeedback' and method 'onViewClicked'");
        target.llHelpFeedback = Utils.castView(view, R.id.ll_help_feedback, "field 'llHelpFeedback'", LinearLayout.class);
        llHelpFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
        target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
        llAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_out is bound only for its click. The activity has no field for it, so nothing is cast
        // or assigned.
        view = Utils.findRequiredView(source, R.id.tv_out, "method 'onViewClicked'");
        tvOutView = view;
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
        // Reads and clears target first, so a second unbind sees null and throws instead of
        // touching released views.
        PersonSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only views the activity holds in fields are nulled here; tv_out has none.
        target.sbPush = null;
        target.sbVoice = null;
        target.llPwd = null;
        target.tvLock = null;
        target.llLock = null;
        target.llPwdPaySecurity = null;
        target.llCloseAccount = null;
        target.tvPersonalSettingCacheSize = null;
        target.llClearCache = null;
        target.tvHelpFeedback = null;
        target.llHelpFeedback = null;
        target.tvAboutVersion = null;
        target.llAbout = null;

        // Listeners are removed before the references are dropped, so the rows no longer call back
        // into the activity after unbinding.
        llPwdView.setOnClickListener(null);
        llPwdView = null;
        llLockView.setOnClickListener(null);
        llLockView = null;
        llPwdPaySecurityView.setOnClickListener(null);
        llPwdPaySecurityView = null;
        llCloseAccountView.setOnClickListener(null);
        llCloseAccountView = null;
        llClearCacheView.setOnClickListener(null);
        llClearCacheView = null;
        llHelpFeedbackView.setOnClickListener(null);
        llHelpFeedbackView = null;
        llAboutView.setOnClickListener(null);
        llAboutView = null;
        tvOutView.setOnClickListener(null);
        tvOutView = null;
    }
}
