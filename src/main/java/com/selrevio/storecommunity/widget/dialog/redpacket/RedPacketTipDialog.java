/*
 * Shows a red-packet tip dialog with two actions whose handling is left to a listener supplied by
 * the caller. KnifeKit.bind wires the two text views to onViewClicked. Once a tap passes the
 * fast-click check, the matching listener method runs if a listener is set, and then the dialog
 * closes.
 */
package com.selrevio.storecommunity.widget.dialog.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.utils.UtilTools;

public class RedPacketTipDialog extends Dialog {
    private RedPacketTipDialogListener listener;

    public RedPacketTipDialog(@NonNull Context context) {
        super(context, R.style.dialog_red_packets_rules);
    }

    public RedPacketTipDialog setListener(RedPacketTipDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packets_tip);
        KnifeKit.bind(this);
    }

    @OnClick({R.id.tv_go_main_venue, R.id.tv_go_use})
    public void onViewClicked(View view) {
        if (UtilTools.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_go_main_venue:
                if(listener!=null){
                    listener.onGoMainVenue();
                }
                break;
            case R.id.tv_go_use:
                if(listener!=null){
                    listener.onGoUse();
                }
                break;
        }
        // Reached for both ids even when no listener is set, so either action always closes the
        // dialog. Only the fast-click return skips this.
        dismiss();
    }

    public interface RedPacketTipDialogListener{
        void onGoMainVenue();
        void onGoUse();
    }
}
