/*
 * Connects RedPacketResultDialog's annotated fields and click methods to the views of its window.
 * The constructor looks up each view by id under the given root and stores it in the dialog's
 * field. For the jump, action and close views it also keeps the view and attaches a listener that
 * calls goIndex, goBounty or dismissDialog. unbind reverses this once, clearing the fields and
 * listeners and dropping the dialog reference.
 */
package com.selrevio.storecommunity.widget.dialog.redpacket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class RedPacketResultDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private RedPacketResultDialog target;

    /**
     * Kept only so that unbind can remove the listeners from the same views.
     */
    private View ivJumpView;
    private View tvGoToBountyView;
    private View ivCloseView;

    @UiThread
    public RedPacketResultDialog_ViewBinding(RedPacketResultDialog target) {
        // Uses the dialog's decor view as the search root, so it can only run after setContentView
        // has placed the layout in the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketResultDialog_ViewBinding(final RedPacketResultDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view has another type.
        target.ivBg =  Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_info1, "field 'tvInfo1'", TextView.class);
        target.tvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_info2, "field 'tvInfo2'", TextView.class);
        target.tvInfo3 = Utils.findRequiredViewAsType(source, R.id.tv_info3, "field 'tvInfo3'", TextView.class);

        // Each clickable view is found first and cast second, so one lookup serves both the field
        // and the listener.
        View viewJum = Utils.findRequiredView(source, R.id.iv_jump, "field 'ivJump' and method 'goIndex'");
        target.ivJump = Utils.castView(viewJum, R.id.iv_jump, "field 'ivJump'", ImageView.class);
        ivJumpView = viewJum;
        // DebouncingOnClickListener ignores further clicks on any such listener until a posted
        // main-thread task re-enables them, so a double tap runs goIndex once.
        viewJum.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goIndex();
            }
        });
        View viewGo = Utils.findRequiredView(source, R.id.tv_go_to_bounty, "field 'tvGoToBounty' and method 'goBounty'");
        target.tvGoToBounty = Utils.castView(viewGo, R.id.tv_go_to_bounty, "field 'tvGoToBounty'", TextView.class);
        tvGoToBountyView = viewGo;
        viewGo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBounty();
            }
        });
        View viewClose = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'dismissDialog'");
        target.ivClose = Utils.castView(viewClose, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = viewClose;
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissDialog();
            }
        });
        // ivArrow is looked up but given no listener.
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RedPacketResultDialog target = this.target;
        if (target == null) {
            // Calling unbind twice throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBg = null;
        target.tvAmount = null;
        target.tvType = null;
        target.tvTips = null;
        target.tvInfo1 = null;
        target.tvInfo2 = null;
        target.tvInfo3 = null;
        target.ivJump = null;
        target.tvGoToBounty = null;
        target.ivClose = null;
        target.ivArrow = null;

        // Removing the listeners drops the references to the dialog that the views hold through
        // the anonymous listener classes.
        ivJumpView.setOnClickListener(null);
        ivJumpView = null;

        tvGoToBountyView.setOnClickListener(null);
        tvGoToBountyView = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
