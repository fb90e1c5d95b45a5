/*
 * Builds a store poster in a bottom-styled AlertDialog, showing the user's round avatar, station
 * name and a QR code for the share URL. The user can send a snapshot of that poster to WeChat chat
 * or moments, save it, or cancel. The ShareInfo is fixed at construction, and if it is null,
 * onCreate dismisses before binding. Unlike the invite dialog, the share actions here carry no
 * result callback, so success or failure is not reported back.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.utils.BitmapUtil;
import com.selrevio.storecommunity.utils.ClickLogUtils;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.EncodingHandler;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareAction;
import com.selrevio.storecommunity.utils.share.ShareMedia;

public class ShareStorePosterDialog extends AlertDialog {
    @BindView(R.id.uiv_head_icon)
    UleImageView uivHeadIcon;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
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

    private Context context;
    /**
     * Final and set only in the constructor. A null value makes onCreate dismiss immediately.
     */
    private final ShareInfo mShareInfo;

    public ShareStorePosterDialog(Context context, ShareInfo shareInfo) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.context = context;
        this.mShareInfo = shareInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_poster_share);
        // Checked before binding, so initData never runs with null share info and the view fields
        // stay unbound.
        if (null == mShareInfo) {
            this.dismiss();
            return;
        }
        KnifeKit.bind(this);
        initData();

    }

    private void initData() {
        // The avatar and station name come from AppManager's current user info, not from the
        // ShareInfo.
        uivHeadIcon.loadCircle(AppManager.getAppManager().getUserInfo().getImageUrl(), R.drawable.sidebar_user);
        // Because of the "%s" format, a null station name shows as the text "null" instead of
        // throwing.
        tvStoreName.setText(String.format("%s", AppManager.getAppManager().getUserInfo().getStationName()));

        try {
            // The QR side is 112 dp converted to pixels. Generation errors are caught, and a null
            // result leaves the image empty.
            Bitmap bitmap = EncodingHandler.createQRCodeWithOutWhiteEdge(mShareInfo.getShareUrl(),
                    ViewUtils.dp2px(context, 112.0F));
            if (null != bitmap) uivQrIcon.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.ll_share_wx)
    public void shareToWx() {
        // A fast repeat tap is ignored. No callback is set on the action. The click is logged and
        // the poster snapshot sent only when WeChat is installed, and the dialog closes either
        // way, after the snapshot.
        if (UtilTools.isFastClick()) return;
        ShareAction shareAction = new ShareAction(context).setPlatform(ShareMedia.WEIXIN);
        if (shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(context, mShareInfo, ShareMedia.WEIXIN);
            shareAction.shareWXImage(getShareQrBitmap());
        }
        this.dismiss();
    }


    @OnClick(R.id.ll_share_wx_circle)
    public void shareToWxCircle() {
        // Same flow as shareToWx, targeting WEIXIN_CIRCLE.
        if (UtilTools.isFastClick()) return;
        ShareAction shareAction = new ShareAction(context).setPlatform(ShareMedia.WEIXIN_CIRCLE);
        if (shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(context, mShareInfo, ShareMedia.WEIXIN_CIRCLE);
            shareAction.shareWXImage(getShareQrBitmap());
        }
        this.dismiss();
    }

    @OnClick(R.id.ll_download)
    public void downLoadShareQrPic() {
        // A fast repeat tap shows the saving-image toast and skips the save.
        if (UtilTools.isFastClick()) {
            ToastUtil.showShort(context.getString(R.string.saving_image));
            return;
        }
        // The name is a fixed prefix plus DateUtils.getDate() and ".png", so saves made while that
        // value is unchanged get the same name. The dialog stays open.
        BitmapUtil.saveShareQrPic(context, getShareQrBitmap(),
                "postStore_poster_" + DateUtils.getDate() + ".png");
    }

    @OnClick(R.id.tv_cancel_share)
    public void cancelShare() {
        this.dismiss();
    }

    /**
     * Renders rlShareContent at its current width and height into an ARGB_8888 bitmap. If either
     * size is zero, createBitmap throws, the exception is caught, and null is returned to the
     * share or save call.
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
}
