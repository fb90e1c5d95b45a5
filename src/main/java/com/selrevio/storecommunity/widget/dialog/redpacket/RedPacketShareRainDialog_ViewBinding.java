/*
 * Connects RedPacketShareRainDialog's annotated fields to its window's views and sends taps on the
 * close icon and the start button to the single onViewClicked method. Each listener passes the
 * tapped view through, so onViewClicked can branch on its id. unbind clears the three fields and
 * both listeners, and it may run only once.
 */
package com.selrevio.storecommunity.widget.dialog.redpacket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrevio.storecommunity.R;

public class RedPacketShareRainDialog_ViewBinding implements Unbinder {
    private RedPacketShareRainDialog target;

    /**
     * References to the two clickable views, kept so that unbind can remove their listeners.
     */
    private View ivShareRainCloseView;
    private View btnStartNowView;

    @UiThread
    public RedPacketShareRainDialog_ViewBinding(RedPacketShareRainDialog target) {
        // Looks up views under the dialog's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RedPacketShareRainDialog_ViewBinding(final RedPacketShareRainDialog target, View source) {
        this.target = target;

        View viewClose = Utils.findRequiredView(source, R.id.iv_share_rain_close, "field 'ivShareRainClose' and method 'onViewClicked'");
        target.ivShareRainClose = Utils.castView(viewClose, R.id.iv_share_rain_close, "field 'ivShareRainClose'", ImageView.class);
        ivShareRainCloseView = viewClose;
        viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 rather than a fixed view is what lets the shared handler tell the
                // close icon from the start button.
                target.onViewClicked(p0);
            }
        });
        // The background image only fills its field and gets no listener.
        target.ivShareRainBg = Utils.findRequiredViewAsType(source, R.id.iv_share_rain_bg, "field 'ivShareRainBg'", ImageView.class);
        View viewStart = Utils.findRequiredView(source, R.id.btn_start_now, "field 'btnStartNow' and method 'onViewClicked'");
        target.btnStartNow = Utils.castView(viewStart, R.id.btn_start_now, "field 'btnStartNow'", Button.class);
        btnStartNowView = viewStart;
        // Both listeners debounce, so a tap on one button also blocks a tap on the other until the
        // main thread re-enables clicks.
        viewStart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RedPacketShareRainDialog target = this.target;
        if (target == null) {
            // target is set to null on the first call, so a second call throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivShareRainClose = null;
        target.ivShareRainBg = null;
        target.btnStartNow = null;

        ivShareRainCloseView.setOnClickListener(null);
        ivShareRainCloseView = null;

        btnStartNowView.setOnClickListener(null);
        btnStartNowView = null;
    }
}
