/*
 * Shows a bottom-styled dialog with an optional poster image and a QR code built from the share
 * URL. The user can send a snapshot of the rlShareContent layout to WeChat chat or moments, save
 * that snapshot, or cancel. Callers chain setShareInfo, setPosterUrl and setShareListener before
 * show(), because onCreate reads these values once, and a dialog without share info dismisses
 * itself. Share results from ShareAction come back through wxShareListener, which passes them on
 * to the caller's ShareListener together with the same ShareInfo.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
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

public class ShareStoreInviteQrDialog extends Dialog {
    /**
     * Share data used for the QR content, click logging and every listener callback. A null value
     * makes onCreate dismiss the dialog.
     */
    private ShareInfo mShareInfo;
    @BindView(R.id.uiv_qr_icon)
    UleImageView uivQrIcon;
    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R.id.ll_share_wx_circle)
    LinearLayout llShareWxCircle;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.rl_share_content)
    RelativeLayout rlShareContent;
    @BindView(R.id.tv_cancel_share)
    TextView tvCancelShare;
    @BindView(R.id.iv_poster)
    ImageView iv_poster;

    /**
     * Optional. When it is null or empty, iv_poster keeps whatever the layout gives it.
     */
    private String posterUrl;

    private Context mContext;

    /**
     * Optional caller callback. Each forwarding method in wxShareListener checks it for null, so
     * leaving it unset just drops the results.
     */
    private ShareListener shareListener;

    public ShareStoreInviteQrDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        // Kept for Glide, ShareAction, click logging, toasts and string lookups.
        mContext = context;
    }


    public ShareStoreInviteQrDialog setShareInfo(ShareInfo mShareInfo) {
        this.mShareInfo = mShareInfo;
        return this;
    }

    public ShareStoreInviteQrDialog setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_poster_share_invited);
        // The check comes after setContentView but before binding. A dialog with no share info is
        // therefore dismissed with its view fields unbound, and initData never runs.
        if (null == mShareInfo) {
            this.dismiss();
            return;
        }
        KnifeKit.bind(this);
        initData();

    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // The poster is loaded only when a URL was supplied.
        if (ValueUtils.isStrNotEmpty(posterUrl)) {
            GlideApp.with(mContext).load(posterUrl).into(iv_poster);
        }

        // QR generation errors are caught and printed, so a bad URL leaves uivQrIcon without a
        // code instead of crashing onCreate. A null bitmap likewise leaves the image unchanged.
        try {
            Bitmap bitmap = EncodingHandler.createQRCodeWithOutWhiteEdge(mShareInfo.getShareUrl(),
                    ViewUtils.pt2px(mContext, 115.0F));
            if (null != bitmap) uivQrIcon.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_share_wx)
    public void shareToWx() {
        // A fast repeat tap is ignored. The action carries wxShareListener so results reach the
        // caller. The click is logged and the snapshot sent only when WeChat is installed, but the
        // dialog is dismissed either way, after the snapshot has been taken.
        if (UtilTools.isFastClick()) return;
        ShareAction shareAction = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN)
                .setCallback(wxShareListener);
        if (shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN);
            shareAction.shareWXImage(getShareQrBitmap());
        }
        this.dismiss();
    }


    @OnClick(R.id.ll_share_wx_circle)
    public void shareToWxCircle() {
        // Same flow as shareToWx, targeting WEIXIN_CIRCLE instead of a chat.
        if (UtilTools.isFastClick()) return;
        ShareAction shareAction = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN_CIRCLE)
                .setCallback(wxShareListener);
        if (shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN_CIRCLE);
            shareAction.shareWXImage(getShareQrBitmap());
        }
        this.dismiss();
    }

    @OnClick(R.id.ll_download)
    public void downLoadShareQrPic() {
        // A fast repeat tap shows the saving-image toast instead of starting a second save.
        if (UtilTools.isFastClick()) {
            ToastUtil.showShort(mContext.getString(R.string.saving_image));
            return;
        }
        // The file name is the current user's mobile number plus ".png", so every save by that
        // user uses the same name. The dialog stays open after saving.
        BitmapUtil.saveShareQrPic(mContext, getShareQrBitmap(),
                AppManager.getAppManager().getUserInfo().getMobileNumber() + ".png");
    }

    @OnClick(R.id.tv_cancel_share)
    public void cancelShare() {
        this.dismiss();
    }

    /**
     * Bridges ShareAction callbacks to shareListener, adding mShareInfo to each call.
     */
    private WXShareListener wxShareListener = new WXShareListener() {
        @Override
        public void onShareStart(ShareMedia shareMedia) {
            if (null != shareListener) shareListener.onStart(shareMedia, mShareInfo);
        }

        @Override
        public void onShareSuccess(ShareMedia shareMedia) {
            if (null != shareListener) shareListener.onSuccess(shareMedia, mShareInfo);
        }

        @Override
        public void onShareCancel(ShareMedia shareMedia) {
            if (null != shareListener) shareListener.onCancel(shareMedia, mShareInfo);
        }

        @Override
        public void onShareFailure(ShareMedia shareMedia) {
            // No cause from the share platform is available here, so a new Throwable with a fixed
            // message is passed instead.
            if (null != shareListener)
                shareListener.onFailure(shareMedia, mShareInfo, new Throwable("分享失败"));
        }
    };

    /**
     * Draws rlShareContent at its current size into an ARGB_8888 bitmap, so the image matches what
     * is on screen. For example, a 600 x 900 px layout gives a 600 x 900 bitmap of 2,160,000 bytes
     * (4 bytes per pixel). If the layout has zero width or height, createBitmap throws, the
     * exception is caught, and null is returned.
     */
    private Bitmap getShareQrBitmap() {
        Bitmap shareQrBitmap = null;
        try {
            shareQrBitmap = Bitmap.createBitmap(rlShareContent.getWidth(),
                    rlShareContent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shareQrBitmap);
            rlShareContent.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareQrBitmap;
    }

    /**
     * Must be called before show(), since initData reads the URL only once, in onCreate.
     */
    public ShareStoreInviteQrDialog setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
        return this;
    }
}
