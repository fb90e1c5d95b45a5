/*
 * Shows a bottom dialog holding a PK invite poster: a header text, a QR code encoded from the
 * invite URL, and a footer text. From it the user can save the poster, copy the invite token,
 * share the poster image to WEIXIN or WEIXIN_CIRCLE, or cancel. Callers pass the ShareInfo, an
 * optional analytics agent and an optional ShareListener through chained setters before show, and
 * onCreate closes the dialog at once if the ShareInfo or its invite is missing. Saving and sharing
 * draw the poster view into a bitmap at tap time. Every action ends by dismissing the dialog, and
 * WeChat share events reach the ShareListener together with the ShareInfo.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.UleAnalyticsAgent;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.utils.BitmapUtil;
import com.selrevio.storecommunity.utils.ClickLogUtils;
import com.selrevio.storecommunity.utils.EncodingHandler;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.share.ShareAction;
import com.selrevio.storecommunity.utils.share.ShareListener;
import com.selrevio.storecommunity.utils.share.ShareMedia;
import com.selrevio.storecommunity.utils.share.WXShareListener;

public class SharePkDialog extends AlertDialog {

    @BindView(R.id.tv_header)
    TextView tvHeader;
    @BindView(R.id.uiv_qr_icon)
    UleImageView uivQrIcon;
    @BindView(R.id.tv_footer)
    TextView tvFooter;
    /**
     * Root of the poster; its current size and drawing become the saved or shared image.
     */
    @BindView(R.id.rl_share_pk_content)
    RelativeLayout rlSharePkContent;


    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R.id.ll_share_wx_circle)
    LinearLayout llShareWxCircle;

    @BindView(R.id.ll_share_bottom)
    LinearLayout llShareBottom;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.iv_save)
    ImageView ivSave;//保存

    private Context mContext;
    private ShareInfo mShareInfo;
    /**
     * Optional receiver of WeChat share events; each callback also gets mShareInfo.
     */
    private ShareListener shareListener;

    /**
     * Optional; when set, taps on save and copy are logged as SavePoster and CopyToken.
     */
    protected UleAnalyticsAgent uleAnalyticsAgent;

    public SharePkDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        mContext = context;
    }

    public SharePkDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Must be called before show, because onCreate reads the ShareInfo and closes the dialog
     * without it.
     */
    public SharePkDialog setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
        return this;
    }

    /**
     * 设置点击统计器
     */
    public SharePkDialog setUleAnalyticsAgent(UleAnalyticsAgent analyticsAgent) {
        this.uleAnalyticsAgent = analyticsAgent;
        return this;
    }

    public SharePkDialog setShareListener(ShareListener listener) {
        this.shareListener = listener;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_pk);
        // Checked before binding, so a dialog without invite data closes without binding or
        // filling any view.
        if (mShareInfo == null || mShareInfo.getSharePkInvite() == null) {
            dismiss();
            return;
        }
        KnifeKit.bind(this);
        initData();
        changeWindow();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        tvHeader.setText("" + mShareInfo.getSharePkInvite().getHeaderText());
        try {
            // The size passed is ViewUtils.dp2px of 140 for this context. The white background is
            // set only when a bitmap comes back.
            Bitmap qrBitmap = EncodingHandler.createQRCode(mShareInfo.getSharePkInvite().getQrCodeUrl(), ViewUtils.dp2px(mContext, 140.0F));
            if (qrBitmap != null) {
                uivQrIcon.setImageBitmap(qrBitmap);
                uivQrIcon.setBackgroundColor(mContext.getResources().getColor(R.color.ffffffff));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvFooter.setText("" + mShareInfo.getSharePkInvite().getFooterText());
    }

    @OnClick(R.id.iv_save)
    public void savePoster() {
        if (UtilTools.isFastClick()) {
            return;
        }
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onClickLog("SavePoster", "");
        }

        // The file name is the current time in milliseconds plus .png, so a time of 1000 gives
        // 1000.png. Two saves get the same name only if they fall in the same millisecond.
        BitmapUtil.saveShareQrPic(mContext, getShareQrBitmap(), System.currentTimeMillis() + ".png");
        dismiss();
    }

    @OnClick(R.id.iv_copy)
    public void copyKouling() {
        if (UtilTools.isFastClick()) {
            return;
        }
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onClickLog("CopyToken", "");
        }
        // The dialog closes first and the token is copied afterwards; the copy uses mContext and
        // no dialog view.
        dismiss();
        copyTextToClip("", "" + mShareInfo.getSharePkInvite().getKouling());
    }


    @OnClick(R.id.ll_share_wx)
    public void shareToWx() {
        if (UtilTools.isFastClick()) {
            return;
        }
        // Forwards each WeChat event to shareListener with mShareInfo attached. A failure is
        // passed on as a new Throwable with a fixed message.
        WXShareListener callBack = new WXShareListener() {
            @Override
            public void onShareStart(ShareMedia type) {
                if (shareListener != null) {
                    shareListener.onStart(type, mShareInfo);
                }
            }

            @Override
            public void onShareSuccess(ShareMedia type) {
                if (shareListener != null) {
                    shareListener.onSuccess(type, mShareInfo);
                }
            }

            @Override
            public void onShareCancel(ShareMedia type) {
                if (shareListener != null) {
                    shareListener.onCancel(type, mShareInfo);
                }
            }

            @Override
            public void onShareFailure(ShareMedia type) {
                if (shareListener != null) {
                    shareListener.onFailure(type, mShareInfo, new Throwable("分享失败"));
                }
            }
        };

        ShareAction shareAction = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN).setCallback(callBack);
        // Click logging and sharing run only when WeChat is installed; the dialog closes either
        // way.
        if (shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN);
            // The poster is captured at tap time, so it reflects the views as they are laid out
            // now.
            shareAction.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }

    @OnClick(R.id.ll_share_wx_circle)
    public void shareToWxCircle() {
        if (UtilTools.isFastClick()) {
            return;
        }
        // Same forwarding as in shareToWx; only the platform differs.
        WXShareListener callBack = new WXShareListener() {
            @Override
            public void onShareStart(ShareMedia type) {
                if (shareListener != null) {
                    shareListener.onStart(type, mShareInfo);
                }
            }

            @Override
            public void onShareSuccess(ShareMedia type) {
                if (shareListener != null) {
                    shareListener.onSuccess(type, mShareInfo);
                }
            }

            @Override
            public void onShareCancel(ShareMedia type) {
                if (shareListener != null) {
                    shareListener.onCancel(type, mShareInfo);
                }
            }

            @Override
            public void onShareFailure(ShareMedia type) {
                if (shareListener != null) {
                    shareListener.onFailure(type, mShareInfo, new Throwable("分享失败"));
                }
            }
        };
        ShareAction shareAction = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN_CIRCLE).setCallback(callBack);
        if (shareAction.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN_CIRCLE);
            shareAction.shareWXImage(getShareQrBitmap());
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


    private void copyTextToClip(String label, String text) {
        Logger.i("copyTokenToClip {label:" + label + ",text:" + text + "}");
        // A null or empty label or text becomes an empty string before it goes into ClipData.
        if (TextUtils.isEmpty(label)) {
            label = "";
        }
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        // Clipboard failures are swallowed, so a failed copy leaves only the log line above.
        try {
            //得到剪贴板管理器
            ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText(label, text));
        } catch (Exception e) {

        }
    }

    /**
     * Draws rlSharePkContent at its current size into an ARGB_8888 bitmap: first its background
     * drawable, or white if it has none, then the view itself. The save and copy icons are hidden
     * while this runs and are shown again afterwards. If the view has zero width or height,
     * createBitmap throws, the exception is swallowed, and null is returned.
     */
    private Bitmap getShareQrBitmap() {
        ivSave.setVisibility(View.INVISIBLE);
        ivCopy.setVisibility(View.INVISIBLE);
        Bitmap newBitMap = null;
        try {
            newBitMap = Bitmap.createBitmap(rlSharePkContent.getWidth(), rlSharePkContent.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitMap);

            Drawable bgDrawable = rlSharePkContent.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            rlSharePkContent.draw(canvas);
        } catch (Exception ex) {

        }

        ivSave.setVisibility(View.VISIBLE);
        ivCopy.setVisibility(View.VISIBLE);
        return newBitMap;
    }

    /**
     * 改变window
     */
    private void changeWindow() {
        Window window = getWindow();
        // With no window, the dialog keeps its default placement.
        if (ValueUtils.isEmpty(window))
            return;
        // Bottom gravity at full width; the height and the animation are left as the theme sets
        // them.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

    }


}
