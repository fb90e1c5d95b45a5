/*
 * Shows a tip dialog pinned to the bottom of the screen with two actions. Cancel closes the
 * dialog. The share action opens the WeChat app, or shows a toast if WeChat is not installed, and
 * then closes the dialog. onCreate sets the layout, binds the click handlers through KnifeKit and
 * then adjusts the window, so neither action responds before the dialog has been created.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;

public class ShareLinkTipDialog extends AlertDialog {

    /**
     * Used to create the WeChat API object when the share action runs.
     */
    private Context mContext;

    public ShareLinkTipDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        mContext = context;
    }

    public ShareLinkTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_link_tip);
        KnifeKit.bind(this);
        changeWindow();
    }

    /**
     * 改变window
     */
    private void changeWindow() {
        Window window = getWindow();
        // With no window, the dialog keeps its default placement.
        if (ValueUtils.isEmpty(window))
            return;
        // Full screen width, height fitted to the content, bottom gravity, plus an enter and exit
        // animation style.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.main_menu_animstyle);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        // UtilTools also rejects taps that come too fast, on top of the debounce in the binding.
        if (UtilTools.isFastClick()) {
            return;
        }
        dismiss();
    }

    @OnClick(R.id.tv_goto_share)
    public void gotoShare() {
        if (UtilTools.isFastClick()) {
            return;
        }

        openWechat();
        // The dialog closes whether or not WeChat was found.
        dismiss();
    }

    private void openWechat(){
        // A new API object is created on every share tap; the third argument turns off signature
        // checking in the WeChat SDK.
        IWXAPI api=WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER",false);
        if(!api.isWXAppInstalled()){
            ToastUtil.showShort("微信客户端未安装，请确认");
        }else{
            api.openWXApp();
        }
    }



}
