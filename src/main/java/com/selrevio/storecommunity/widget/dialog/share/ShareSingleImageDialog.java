/*
 * Shows a full-width dialog at the bottom of the screen that shares one image to a WeChat chat or
 * WeChat Moments. Callers set the share info, a listener and either an image URL or a bitmap
 * through chained setters before show. onCreate dismisses at once when no ShareInfo was set. Each
 * share button builds a ShareAction with wxShareListener as its callback, logs the click and
 * prefers the bitmap over the URL. wxShareListener passes each share outcome on to the caller's
 * ShareListener together with the stored ShareInfo.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.utils.ClickLogUtils;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.share.ShareAction;
import com.selrevio.storecommunity.utils.share.ShareListener;
import com.selrevio.storecommunity.utils.share.ShareMedia;
import com.selrevio.storecommunity.utils.share.WXShareListener;
import com.selrevio.storecommunity.widget.DrawableTextView;

import java.io.File;

/**
 * 分享顶部是单张图片的弹窗
 */

public class ShareSingleImageDialog extends AlertDialog {
    @BindView(R.id.tv_share_wx)
    DrawableTextView tvShareWx;
    @BindView(R.id.tv_share_wx_circle)
    DrawableTextView tvShareWxCircle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_share_bottom)
    LinearLayout llShareBottom;
    /**
     * Optional: while it is null, wxShareListener drops every share outcome.
     */
    private ShareListener shareListener;
    private Context mContext;
    private ShareInfo mShareInfo;
    /**
     * The two image sources are not exclusive; if both are set, the bitmap wins in shareToWx and
     * shareToWxCircle.
     */
    private String imageUrl;
    private Bitmap imageBitmap;

    public ShareSingleImageDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        mContext = context;
    }

    /**
     * The setters only store values that are read at click time, so a setter called after show
     * still applies to later taps.
     */
    public ShareSingleImageDialog setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public ShareSingleImageDialog setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
        return this;
    }

    /**
     * @param sourcePicUrl 网络图片的url(广告图等)
     * @return
     */
    public ShareSingleImageDialog setSingleImageUrl(String sourcePicUrl) {
        imageUrl = sourcePicUrl;
        return this;
    }

    /**
     * @param bitmap bitmap真实
     * @return
     */
    public ShareSingleImageDialog setSingleImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_single_image);
        // Without share info the dialog closes before binding, so no button handler is ever wired.
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        // Binding has to follow setContentView, because the views only exist once the layout is
        // inflated.
        KnifeKit.bind(this);
        changeWindow();
    }

    @OnClick(R.id.tv_share_wx)
    public void shareToWx() {
        // isFastClick is a second guard on top of the binding's debouncing listener; a rejected
        // tap leaves the dialog open.
        if (UtilTools.isFastClick()) {
            return;
        }
        ShareAction action = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN)
                .setCallback(wxShareListener);
        // When WeChat is not installed, nothing is logged or shared, but the dialog still closes
        // below.
        if (action.isWXAppInstalled()) {//已安装微信客户端
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN);
            // ValueUtils.isEmpty treats a missing bitmap as empty, so the URL set by
            // setSingleImageUrl is shared instead.
            if (ValueUtils.isEmpty(imageBitmap)) {//没拿网络图片转化为bitmap的分享方法直接分享网络图片
                action.shareWXImage(imageUrl);
            } else {//转化为bitmap的分享
                action.shareWXImage(imageBitmap);
            }
        }
        // The dismiss runs whether or not a share was started, so a tap on either share button
        // always closes the dialog.
        dismiss();
    }

    @OnClick(R.id.tv_share_wx_circle)
    public void shareToWxCircle() {
        if (UtilTools.isFastClick()) {
            return;
        }
        ShareAction action = new ShareAction(mContext)
                .setPlatform(ShareMedia.WEIXIN_CIRCLE)
                .setCallback(wxShareListener);
        if (action.isWXAppInstalled()) {//已安装微信客户端
            // Same flow as shareToWx, but logged and shared under the Moments platform.
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN_CIRCLE);
            if (ValueUtils.isEmpty(imageBitmap)) {//没拿网络图片转化为bitmap的分享方法直接分享网络图片
                action.shareWXImage(imageUrl);
            } else {//转化为bitmap的分享
                action.shareWXImage(imageBitmap);
            }
        }
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    public void dismissDialog() {
        if (UtilTools.isFastClick()) {
            return;
        }
        dismiss();
    }

    /**
     * The field is built with the dialog and reads shareListener on each callback, so a listener
     * set later is still used.
     */
    private WXShareListener wxShareListener = new WXShareListener() {
        @Override
        public void onShareStart(ShareMedia shareMedia) {
            if (shareListener != null) {
                shareListener.onStart(shareMedia, mShareInfo);
            }
        }

        @Override
        public void onShareSuccess(ShareMedia shareMedia) {
            if (shareListener != null) {
                shareListener.onSuccess(shareMedia, mShareInfo);
            }
        }

        @Override
        public void onShareCancel(ShareMedia shareMedia) {
            if (shareListener != null) {
                shareListener.onCancel(shareMedia, mShareInfo);
            }
        }

        @Override
        public void onShareFailure(ShareMedia shareMedia) {
            if (shareListener != null) {
                // The callback carries no cause, so a new Throwable with a fixed message is handed
                // to onFailure.
                shareListener.onFailure(shareMedia, mShareInfo, new Throwable("分享失败"));
            }
        }
    };

    /**
     * 获得存放compressBitmap的文件夹路径
     * @return
     */
    public static String getShareSinglePicDirPath() {
        // Returns an empty string instead of a path when external storage is not mounted or its
        // directory is unavailable, so callers must check for that before building file paths.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return "";
        }
        final File file = Environment.getExternalStorageDirectory();
        if (file == null) {
            return "";
        }
        // The trailing separator lets callers append a file name directly, as in the external root
        // followed by "/StoreCommunity/webImages/" and then the name.
        return file.getAbsolutePath() + "/StoreCommunity/webImages" + File.separator;
    }

    /**
     * 修改dialog的位置和大小
     */
    private void changeWindow() {
        Window win = getWindow();
        // Without a window there is nothing to resize, so the default layout is kept.
        if (ValueUtils.isEmpty(win)) {
            return;
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        // Bottom gravity combined with full width makes the dialog sit as a sheet along the
        // screen's lower edge.
        lp.gravity = Gravity.BOTTOM;
        //让dialog的宽度全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }
}
