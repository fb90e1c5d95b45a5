/*
 * Connects an OrgSelectDialog to its layout. The constructor looks up nine required views by id
 * and stores each one in the dialog's matching field. Clicks on five of them (close, go-supper,
 * commit, go-sub and commit-all) go to the dialog's single onViewClicked(View), which is passed
 * the clicked view so one handler can serve all five. Those five views are also kept here so
 * unbind can detach their listeners. Binding needs the dialog's content to be set first, and
 * unbind may run only once, because a second call throws.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvavel.ule.baseframe.view.UleImageView;
import com.selrevio.storecommunity.R;

public class OrgSelectDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields are filled. unbind sets this to null, and that null is how a
     * repeated unbind is detected.
     */
    private OrgSelectDialog target;

    /**
     * These views are held only so unbind can clear their click listeners. Each listener captures
     * the dialog, so a view left with its listener keeps the dialog reachable.
     */
    private View ivCloseView;
    private View tvGoSupperView;
    private View tvCommitView;
    private View tvGoSubView;
    private View tvCommitAllView;

    @UiThread
    public OrgSelectDialog_ViewBinding(OrgSelectDialog target) {
        // Views are searched in the dialog window's decor view, so the window and its content view
        // must already exist.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrgSelectDialog_ViewBinding(final OrgSelectDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, using the quoted description, if the id is missing from
        // the layout or the view has another type. A layout change therefore shows up at bind time
        // rather than as a later null field.
        target.tvOrgTitle = Utils.findRequiredViewAsType(source, R.id.tv_org_title, "field 'tvOrgTitle'", TextView.class);
        target.tvOrgTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_org_title_tips, "field 'tvOrgTitleTips'", TextView.class);
        // A clickable view is fetched once, cast for its field and then reused as the listener
        // host. The description names both the field and the method for the error message.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", UleImageView.class);
        ivCloseView = view;
        // ButterKnife's debouncing listener suppresses rapid repeat taps, then forwards the
        // clicked view to the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvLastSelected = Utils.findRequiredViewAsType(source, R.id.tv_last_selected, "field 'tvLastSelected'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_go_supper, "field 'tvGoSupper' and method 'onViewClicked'");
        target.tvGoSupper = Utils.castView(view, R.id.tv_go_supper, "field 'tvGoSupper'", TextView.class);
        tvGoSupperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lvOrganization = Utils.findRequiredViewAsType(source, R.id.lv_organization, "field 'lvOrganization'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_sub, "field 'tvGoSub' and method 'onViewClicked'");
        target.tvGoSub = Utils.castView(view, R.id.tv_go_sub, "field 'tvGoSub'", TextView.class);
        tvGoSubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_commit_all, "field 'tvCommitAll' and method 'onViewClicked'");
        target.tvCommitAll = Utils.castView(view, R.id.tv_commit_all, "field 'tvCommitAll'", TextView.class);
        tvCommitAllView = view;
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
        OrgSelectDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind call hits the check above.
        this.target = null;

        target.tvOrgTitle = null;
        target.tvOrgTitleTips = null;
        target.ivClose = null;
        target.tvLastSelected = null;
        target.tvGoSupper = null;
        target.lvOrganization = null;
        target.tvCommit = null;
        target.tvGoSub = null;
        target.tvCommitAll = null;

        // Each listener is removed before its view reference is dropped, which releases the dialog
        // captured by the listener.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvGoSupperView.setOnClickListener(null);
        tvGoSupperView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
        tvGoSubView.setOnClickListener(null);
        tvGoSubView = null;
        tvCommitAllView.setOnClickListener(null);
        tvCommitAllView = null;
    }
}
