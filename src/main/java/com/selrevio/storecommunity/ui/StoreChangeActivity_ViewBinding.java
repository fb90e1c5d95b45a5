/*
 * Binds the store-change screen's views to fields of StoreChangeActivity and sends clicks on nine
 * of them to its onViewClicked method, then undoes all of this on unbind. The constructor looks up
 * each view by id under a root view and casts it to the field's declared type. For each clickable
 * view it also keeps a private reference, so the listener can be detached later without going
 * through the activity. Every listener passes the clicked view on, so the activity can branch on
 * its id. unbind may run only once after binding; a second call throws because target is already
 * null.
 */
package com.selrevio.storecommunity.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.SwitchButton;

/**
 * Holds the activity between construction and unbind; a null target is how unbind tells that the
 * bindings were already released.
 */
public class StoreChangeActivity_ViewBinding implements Unbinder {
    private StoreChangeActivity target;

    /**
     * These nine fields keep the exact View objects that received click listeners, so unbind can
     * detach each listener after the activity's own fields have been nulled.
     */
    private View rlStoreLogoView;
    private View llStoreNameView;
    private View rlStoreShareView;
    private View tvTeamJumpView;
    private View tvStoreCommitView;
    private View llStoreRealNameView;
    private View llStoreCompanyView;
    private View llStoreOrganizationView;
    private View llStoreEnterpriseView;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity's layout
     * has been set; otherwise the required lookups below fail.
     */
    @UiThread
    public StoreChangeActivity_ViewBinding(StoreChangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreChangeActivity_ViewBinding(final StoreChangeActivity target, View source) {
        this.target = target;

        target.ivLogoArrow = Utils.findRequiredViewAsType(source, R.id.iv_logo_arrow, "field 'ivLogoArrow'", UleImageView.class);
        target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", UleImageView.class);
        // A clickable view is fetched once as a plain View and then cast. The same object is
        // stored in the typed activity field and in rlStoreLogoView, and it also gets the
        // listener.
        View view = Utils.findRequiredView(source, R.id.rl_store_logo, "field 'rlStoreLogo' and method 'onViewClicked'");
        target.rlStoreLogo = Utils.castView(view, R.id.rl_store_logo, "field 'rlStoreLogo'", RelativeLayout.class);
        rlStoreLogoView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another,
        // which limits double taps on these views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view through, so one activity method serves all nine
                // clickable views and tells them apart by id.
                target.onViewClicked(v);
            }
        });
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_store_name, "field 'llStoreName' and method 'onViewClicked'");
        target.llStoreName = Utils.castView(view, R.id.ll_store_name, "field 'llStoreName'", LinearLayout.class);
        llStoreNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvStorePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'tvStorePhone'", TextView.class);
        target.tvStoreShareTips = Utils.findRequiredViewAsType(source, R.id.tv_store_share_tips, "field 'tvStoreShareTips'", TextView.class);
        target.tvStoreShare = Utils.findRequiredViewAsType(source, R.id.tv_store_share, "field 'tvStoreShare'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_store_share, "field 'rlStoreShare' and method 'onViewClicked'");
        target.rlStoreShare = Utils.castView(view, R.id.rl_store_share, "field 'rlStoreShare'", RelativeLayout.class);
        rlStoreShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchButton.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_team_jump, "field 'tvTeamJump' and method 'onViewClicked'");
        target.tvTeamJump = Utils.castView(view, R.id.tv_team_jump, "field 'tvTeamJump'", TextView.class);
        tvTeamJumpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvStoreCommit gets no plain lookup first; it follows the same fetch, cast, store and
        // listen steps as the other clickable views.
        view = Utils.findRequiredView(source, R.id.tv_store_commit, "field 'tvStoreCommit' and method 'onViewClicked'");
        target.tvStoreCommit = Utils.castView(view, R.id.tv_store_commit, "field 'tvStoreCommit'", TextView.class);
        tvStoreCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound with findRequiredViewAsType get no listener and no private reference; unbind
        // only nulls their activity fields.
        target.flTeamTips = Utils.findRequiredViewAsType(source, R.id.fl_team_tips, "field 'flTeamTips'", FrameLayout.class);
        target.tvStoreRealNameTips = Utils.findRequiredViewAsType(source, R.id.tv_store_real_name_tips, "field 'tvStoreRealNameTips'", TextView.class);
        target.tvStoreRealName = Utils.findRequiredViewAsType(source, R.id.tv_store_real_name, "field 'tvStoreRealName'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_store_real_name, "field 'llStoreRealName' and method 'onViewClicked'");
        target.llStoreRealName = Utils.castView(view, R.id.ll_store_real_name, "field 'llStoreRealName'", LinearLayout.class);
        llStoreRealNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
        target.tvStoreCompanyTips = Utils.findRequiredViewAsType(source, R.id.tv_store_company_tips, "field 'tvStoreCompanyTips'", TextView.class);
        target.tvStoreCompany = Utils.findRequiredViewAsType(source, R.id.tv_store_company, "field 'tvStoreCompany'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_store_company, "field 'llStoreCompany' and method 'onViewClicked'");
        target.llStoreCompany = Utils.castView(view, R.id.ll_store_company, "field 'llStoreCompany'", LinearLayout.class);
        llStoreCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvStoreOrganizationTips = Utils.findRequiredViewAsType(source, R.id.tv_store_organization_tips, "field 'tvStoreOrganizationTips'", TextView.class);
        target.tvStoreOrganization = Utils.findRequiredViewAsType(source, R.id.tv_store_organization, "field 'tvStoreOrganization'", DrawableTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_store_organization, "field 'llStoreOrganization' and method 'onViewClicked'");
        target.llStoreOrganization = Utils.castView(view, R.id.ll_store_organization, "field 'llStoreOrganization'", LinearLayout.class);
        llStoreOrganizationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_store_enterprise, "field 'llStoreEnterprise' and method 'onViewClicked'");
        target.llStoreEnterprise = Utils.castView(view, R.id.ll_store_enterprise, "field 'llStoreEnterprise'", LinearLayout.class);
        llStoreEnterpriseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last binding has no listener. Adding a clickable view means adding a private field
        // here and a matching detach step in unbind.
        target.tvSpecialStaffTips = Utils.findRequiredViewAsType(source, R.id.tv_special_staff_tips, "field 'tvSpecialStaffTips'", TextView.class);
    }

    /**
     * Reads and clears target before anything else, so a repeated call hits the null check and
     * throws instead of clearing twice.
     */
    @CallSuper
    @Override
    public void unbind() {
        StoreChangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound activity field so the activity stops referencing the view tree once
        // unbinding is done.
        target.ivLogoArrow = null;
        target.ivStoreLogo = null;
        target.rlStoreLogo = null;
        target.tvStoreName = null;
        target.llStoreName = null;
        target.tvStorePhone = null;
        target.tvStoreShareTips = null;
        target.tvStoreShare = null;
        target.rlStoreShare = null;
        target.sbSwitch = null;
        target.tvTips = null;
        target.tvTeamJump = null;
        target.tvStoreCommit = null;
        target.flTeamTips = null;
        target.tvStoreRealNameTips = null;
        target.tvStoreRealName = null;
        target.llStoreRealName = null;
        target.llSwitch = null;
        target.tvStoreCompanyTips = null;
        target.tvStoreCompany = null;
        target.llStoreCompany = null;
        target.tvStoreOrganizationTips = null;
        target.tvStoreOrganization = null;
        target.llStoreOrganization = null;
        target.llStoreEnterprise = null;
        target.tvSpecialStaffTips = null;

        // The anonymous listeners capture target, so clearing them removes each view's reference
        // back to the activity; the private view fields are then nulled too.
        rlStoreLogoView.setOnClickListener(null);
        rlStoreLogoView = null;
        llStoreNameView.setOnClickListener(null);
        llStoreNameView = null;
        rlStoreShareView.setOnClickListener(null);
        rlStoreShareView = null;
        tvTeamJumpView.setOnClickListener(null);
        tvTeamJumpView = null;
        tvStoreCommitView.setOnClickListener(null);
        tvStoreCommitView = null;
        llStoreRealNameView.setOnClickListener(null);
        llStoreRealNameView = null;
        llStoreCompanyView.setOnClickListener(null);
        llStoreCompanyView = null;
        llStoreOrganizationView.setOnClickListener(null);
        llStoreOrganizationView = null;
        llStoreEnterpriseView.setOnClickListener(null);
        llStoreEnterpriseView = null;
    }
}
