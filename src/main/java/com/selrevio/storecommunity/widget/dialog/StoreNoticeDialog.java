/*
 * Shows a bottom-anchored notice with an optional message and a confirm button. The message text
 * is fixed at construction and applied in onCreate, which also stretches the window to full width.
 * Tapping confirm notifies an optional listener through onGoHome and then dismisses, unless the
 * tap is rejected as a fast click.
 */
package com.selrevio.storecommunity.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.utils.UtilTools;

public class StoreNoticeDialog  extends AlertDialog {

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    private String storeTip;
    private OnButtonClickListener onButtonClickListener;
    public StoreNoticeDialog(Context context,String mstoreTip) {
        super(context, R.style.MyDialogStyleBottomOther);
        storeTip = mstoreTip;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_notice_layout);
        // Binding comes after setContentView because the views are looked up in the content that
        // was just set.
        KnifeKit.bind(this);
        // When isStrNotEmpty rejects the tip, the message view is hidden completely rather than
        // shown as a blank line.
        if (ValueUtils.isStrNotEmpty(storeTip)){
            tvMessage.setText(storeTip);
            tvMessage.setVisibility(View.VISIBLE);
        }else {
            tvMessage.setVisibility(View.GONE);
        }
        setCanceledOnTouchOutside(true);
        changeWindow();
    }

    /**
     * 改变Window的位置
     */
    private void changeWindow(){
        Window window = this.getWindow();
        // Without a window there is nothing to position, so the gravity, size and animation are
        // all skipped.
        if(ValueUtils.isEmpty(window)) return;
        WindowManager.LayoutParams wl = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height gives a full-width sheet
        // only as tall as its content.
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        //设置进入退出动画效果
        window.setWindowAnimations(R.style.main_menu_animstyle);
    }


    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onGoHome();
    }
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // A tap that UtilTools.isFastClick flags returns here, before the listener runs, and
        // leaves the dialog open.
        if (UtilTools.isFastClick()) return;
        // The listener is optional; without one, confirm just dismisses.
        if (ValueUtils.isNotEmpty(onButtonClickListener)){
            onButtonClickListener.onGoHome();
        }
        dismiss();
    }
}
