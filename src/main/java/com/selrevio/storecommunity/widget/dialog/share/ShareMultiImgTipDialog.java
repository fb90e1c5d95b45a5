/*
 * Shows a bottom tip dialog for sharing several images. The share action copies a caption built
 * from the ShareInfo to the clipboard, opens WeChat so the user can paste it, and closes the
 * dialog. Cancel first reports onShareCancel for WEIXIN to the optional listener and then closes
 * the dialog. The ShareInfo comes in through the constructor, and the listener comes in through
 * setCallback, which returns the dialog so it can be chained before show. The click handlers are
 * bound in onCreate.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.share.ShareMedia;
import com.selrevio.storecommunity.utils.share.WXShareListener;

public class ShareMultiImgTipDialog extends Dialog {

    private Context mContext;

    /**
     * Read only when the share action builds the clipboard text.
     */
    private ShareInfo shareInfo;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_goto_share)
    TextView tvGotoShare;

    /**
     * Optional, and used only on the cancel path; the share path never calls it.
     */
    private WXShareListener mWXShareListener;

    public ShareMultiImgTipDialog(@NonNull Context context, ShareInfo shareInfo) {
        super(context, R.style.MyDialogStyleBottomOther);
        mContext = context;

        this.shareInfo=shareInfo;
    }

    public ShareMultiImgTipDialog(@NonNull Context context, int themeResId, ShareInfo shareInfo) {
        super(context, themeResId);
        mContext = context;

        this.shareInfo=shareInfo;
    }

    /**
     * Returns this so the call can follow the constructor directly.
     */
    public ShareMultiImgTipDialog setCallback(WXShareListener callback){
        this.mWXShareListener=callback;
        return this;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_multiimg_tip);
        KnifeKit.bind(this);
        changeWindow();
    }

    /**
     * 改变window
     */
    private void changeWindow() {
        Window window = getWindow();
        if (ValueUtils.isEmpty(window))
            return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.main_menu_animstyle);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        if (UtilTools.isFastClick()) {
            return;
        }

        // With no listener, cancelling simply closes the dialog.
        if(mWXShareListener!=null){
            mWXShareListener.onShareCancel(ShareMedia.WEIXIN);
        }
        dismiss();
    }

    @OnClick(R.id.tv_goto_share)
    public void gotoShare() {
        if (UtilTools.isFastClick()) {
            return;
        }

        //拷贝文字
        ClipboardManager copy= (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if(ValueUtils.isNotEmpty(copy)){
            // The clip joins the bracketed prefix, the list name, the share URL and the extra info
            // with no separators. For example, list name "Tea", URL "u" and extra " x" give the
            // prefix followed by "Teau x".
            String title="[打开后面链接了解更多]";
            copy.setPrimaryClip(ClipData.newPlainText(null,title+shareInfo.getListName()
                    +shareInfo.getShareUrl()+shareInfo.getAdditionalShareInfo()));
        }


        openWechat();
        // The dialog closes even when WeChat is missing; in that case only the toast is shown.
        dismiss();
    }

    private void openWechat(){
        // A new API object is made on each tap; the third argument turns off signature checking in
        // the WeChat SDK.
        IWXAPI api=WXAPIFactory.createWXAPI(mContext,"WX_APP_ID_PLACEHOLDER",false);
        if(!api.isWXAppInstalled()){
            ToastUtil.showShort("微信客户端未安装，请确认");
        }else{
            api.openWXApp();
        }
    }



}
