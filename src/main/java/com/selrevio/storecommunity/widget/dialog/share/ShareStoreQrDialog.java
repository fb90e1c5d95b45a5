/*
 * Shows a centred dialog with the user's avatar, the user's name and a QR code of the share URL,
 * and lets the user send a snapshot of that QR panel to the WEIXIN or WEIXIN_CIRCLE platform or
 * save it as a PNG. Callers chain setShareInfo, and optionally setShareListener, before showing
 * the dialog. onCreate closes the dialog at once if no ShareInfo was set. Both share buttons
 * render llShareQrContent into a bitmap through getShareQrBitmap. The share callbacks pass through
 * wxShareListener to the caller's ShareListener, always with the same ShareInfo attached.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.utils.BitmapUtil;
import com.selrevio.storecommunity.utils.ClickLogUtils;
import com.selrevio.storecommunity.utils.EncodingHandler;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareAction;
import com.selrevio.storecommunity.utils.share.ShareListener;
import com.selrevio.storecommunity.utils.share.ShareMedia;
import com.selrevio.storecommunity.utils.share.WXShareListener;

public class ShareStoreQrDialog extends AlertDialog{

    /**
     * Kept for ShareAction, dp-to-pixel conversion, toast strings and colour lookups, all of which
     * need a Context after construction.
     */
    private Context mContext;
    private ShareInfo mShareInfo;
    private ShareListener shareListener;

    @BindView(R.id.uiv_head_icon)
    UleImageView uivHeadIcon;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.uiv_qr_icon)
    UleImageView uivQrIcon;
    @BindView(R.id.uiv_qr_head_icon)
    UleImageView uivQrHeadIcon;
    @BindView(R.id.ll_share_qr_content)
    LinearLayout llShareQrContent;
    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R.id.ll_share_wx_circle)
    LinearLayout llShareWxCircle;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;

    /**
     * Uses the MyDialogStyleCenter theme when the caller gives none.
     */
    public ShareStoreQrDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyleCenter);
        mContext = context;
    }

    public ShareStoreQrDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Must be called before the dialog is created, because onCreate checks mShareInfo only once.
     * Returns this so the setters can be chained.
     */
    public ShareStoreQrDialog setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
        return this;
    }

    /**
     * Optional; while it is null, share start, success, cancel and failure events are simply
     * dropped.
     */
    public ShareStoreQrDialog setShareListener(ShareListener listener) {
        shareListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_store_qr);
        // Without share info there is no URL to encode, so the dialog closes during creation and
        // skips binding and setup.
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        setCanceledOnTouchOutside(false);
        // Binding has to come after setContentView because the bound views are looked up in the
        // dialog window's decor view.
        KnifeKit.bind(this);
        initData();
        changeWindow();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // The same avatar is loaded again below as the overlay in the centre of the QR code;
        // sidebar_user is passed as the fallback drawable.
        uivHeadIcon.loadCircle(AppManager.getAppManager().getUserInfo().getImageUrl(), R.drawable.sidebar_user);
        tvStoreName.setText("" + AppManager.getAppManager().getUserInfo().getUsrName());
        try {
            // The QR side is 120 dp converted to pixels, so 360 px at a density of 3.0. An
            // encoding exception is caught, and the QR view then keeps what the layout gave it.
            Bitmap bitmap = EncodingHandler.createQRCode(mShareInfo.getShareUrl(), ViewUtils.dp2px(mContext, 120.0F));
            if (bitmap != null) {
                uivQrIcon.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        uivQrHeadIcon.loadCircle(AppManager.getAppManager().getUserInfo().getImageUrl(), R.drawable.sidebar_user);
    }

    @OnClick(R.id.ll_share_wx)
    public void shareToWx(){
        // A tap that arrives too soon after the previous one is ignored, so no duplicate share is
        // started.
        if (UtilTools.isFastClick())
            return;
        ShareAction shareAction = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN)
                .setCallback(wxShareListener);
        // If the app is not installed, nothing is shared or logged, but the dialog still closes
        // below.
        if(shareAction.isWXAppInstalled()){
            shareAction.shareWXImage(getShareQrBitmap());
            ClickLogUtils.shareClickLog(mContext,mShareInfo,ShareMedia.WEIXIN);
        }
        dismiss();
    }

    @OnClick(R.id.ll_share_wx_circle)
    public void shareToWxCircle(){
        if (UtilTools.isFastClick())
            return;
        ShareAction shareAction = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN_CIRCLE)
                .setCallback(wxShareListener);
        if(shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext,mShareInfo,ShareMedia.WEIXIN_CIRCLE);
            shareAction.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }

    @OnClick(R.id.ll_download)
    public void downLoadShareQrPic(){
        // A quick repeat tap shows the saving_image message instead of starting a second save.
        if (UtilTools.isFastClick()) {
            ToastUtil.showShort(mContext.getString(R.string.saving_image));
            return;
        }
        // The file name is the user's mobile number plus ".png", so a number N is saved as
        // "N.png".
        BitmapUtil.saveShareQrPic(mContext, getShareQrBitmap(),
                AppManager.getAppManager().getUserInfo().getMobileNumber() + ".png");
    }

    /**
     * Forwards each WEIXIN callback to shareListener with mShareInfo attached. On failure a new
     * Throwable is created, because the callback carries no cause.
     */
    private WXShareListener wxShareListener = new WXShareListener() {
        @Override
        public void onShareStart(ShareMedia share_media) {
            if (shareListener != null) {
                shareListener.onStart(share_media, mShareInfo);
            }
        }

        @Override
        public void onShareSuccess(ShareMedia share_media) {
            if (shareListener != null) {
                shareListener.onSuccess(share_media, mShareInfo);
            }
        }

        @Override
        public void onShareCancel(ShareMedia share_media) {
            if (shareListener != null) {
                shareListener.onCancel(share_media, mShareInfo);
            }
        }

        @Override
        public void onShareFailure(ShareMedia share_media) {
            if (shareListener != null) {
                shareListener.onFailure(share_media, mShareInfo, new Throwable("分享失败"));
            }
        }
    };

    /**
     * Draws the panel's background, or plain white if it has none, and then the panel itself onto
     * an ARGB_8888 bitmap of the panel's current size. A 300x400 px panel takes 480,000 bytes at 4
     * bytes per pixel. If the panel has not been laid out yet, its width or height is 0,
     * createBitmap throws, the exception is swallowed and null is returned.
     */
    private Bitmap getShareQrBitmap() {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(llShareQrContent.getWidth(),
                    llShareQrContent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = llShareQrContent.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(Color.WHITE);
            llShareQrContent.draw(canvas);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Centres the window and makes its background transparent, so only the layout's own background
     * shows, then sets the entry and exit animation.
     */
    private void changeWindow() {
        Window window = getWindow();
        // With no window there is nothing to adjust, so the theme defaults stay.
        if (ValueUtils.isEmpty(window))
            return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        window.setWindowAnimations(R.style.share_qr_dialog_animstyle);  //添加动画
    }
}
