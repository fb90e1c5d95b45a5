/*
 * Connects RedPacketRuleDialog's annotated fields to the views in its window and routes taps on
 * the close icon to onClose. Only the close view keeps a listener and a stored reference; the two
 * images and the WebView are just assigned to fields. unbind clears all four fields and that
 * listener, and it may run only once.
 */
package com.selrevio.storecommunity.widget.dialog.redpacket;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class RedPacketRuleDialog_ViewBinding implements Unbinder {
    private RedPacketRuleDialog target;

    private View ivRuleCloseView;

    @UiThread
    public RedPacketRuleDialog_ViewBinding(RedPacketRuleDialog target) {
        // Searches under the dialog's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketRuleDialog_ViewBinding(final RedPacketRuleDialog target, View source) {
        this.target = target;

        target.ivRuleTopBg = Utils.findRequiredViewAsType(source, R.id.iv_rule_top_bg, "field 'ivRuleTopBg'", ImageView.class);
        View viewClose = Utils.findRequiredView(source, R.id.iv_rule_close, "field 'ivRuleClose' and method 'onClose'");
        target.ivRuleClose = Utils.castView(viewClose, R.id.iv_rule_close, "field 'ivRuleClose'", ImageView.class);
        ivRuleCloseView = viewClose;
        // The debouncing listener drops repeat clicks until the main thread re-enables it, on top
        // of the fast-click check inside onClose.
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        target.ivRuleWebBg = Utils.findRequiredViewAsType(source, R.id.iv_rule_web_bg, "field 'ivRuleWebBg'", ImageView.class);
        target.wvRule = Utils.findRequiredViewAsType(source, R.id.wv_rule, "field 'wvRule'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RedPacketRuleDialog target = this.target;
        if (target == null) {
            // A second call throws here, since the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivRuleTopBg = null;
        target.ivRuleClose = null;
        target.ivRuleWebBg = null;
        // Clearing wvRule does not destroy the WebView. releaseWebView has to run before unbind to
        // do that, because afterwards it finds the field null.
        target.wvRule = null;

        ivRuleCloseView.setOnClickListener(null);
        ivRuleCloseView = null;
    }
}
