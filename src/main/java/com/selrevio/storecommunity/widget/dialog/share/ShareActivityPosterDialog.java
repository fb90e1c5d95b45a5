/*
 * Shows an activity poster dialog: the poster image loads from the share info's URL, and a QR code
 * for the share URL is drawn beside it. Saving inflates a separate, larger layout offscreen and
 * fills it with a bigger QR code and the full-size background. It renders that layout into a
 * bitmap, writes it as a PNG under external storage and then tries to open the WeChat client. The
 * share info passed to the constructor must be non-null, or the dialog dismisses itself during
 * onCreate.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.utils.EncodingHandler;
import com.selrevio.storecommunity.utils.FileUtils;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.share.ShareListener;

import java.io.File;

/**
 * 活动海报dialog
 */
public class ShareActivityPosterDialog extends Dialog {

    private Context mContext;

    private ShareInfo mShareInfo;
    private ShareListener shareListener;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Directory path ending in a separator, so saveImg can append a file name; it is read once,
     * when the dialog is constructed.
     */
    private String SAVE_REAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/StoreCommunity/sharePic" + File.separator;

    public ShareActivityPosterDialog(Context context, ShareInfo shareInfo) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
        this.mShareInfo = shareInfo;
    }

    public ShareActivityPosterDialog setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_poster);
        // The null check comes before binding, so with no share info the bound views stay null and
        // initData never runs.
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        KnifeKit.bind(this);
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        GlideApp.with(mContext)
                .load(mShareInfo.getPosterImageUrl())
                .into(ivBackground);
        try {
            // The on-screen QR edge is 128 pt converted to pixels for this device; encoding
            // failures are logged and leave the view without a QR image.
            Bitmap qrCode = EncodingHandler.createQRCodeWithOutWhiteEdge(mShareInfo.getShareUrl(), ViewUtils.pt2px(mContext, 128.0F));
            if (qrCode != null) {
                ivQrCode.setImageBitmap(qrCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_save)
    public void savePoster() {
        // A rapid repeat click only shows the saving toast again and starts no second render.
        if (UtilTools.isFastClick()) {
            ToastUtil.showShort(mContext.getString(R.string.saving_image));
            return;
        }
        ToastUtil.showShort(mContext.getString(R.string.saving_image));
        View posterLayout = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_activity_poster_large, null);
        // Exact specs of 750 by 1334 pixels give the detached layout a size; without measure and
        // layout it would draw as zero by zero.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(750, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(1334, View.MeasureSpec.EXACTLY);
        posterLayout.measure(widthSpec, heightSpec);
        posterLayout.layout(0, 0, posterLayout.getMeasuredWidth(), posterLayout.getMeasuredHeight());
        ImageView showBg = posterLayout.findViewById(R.id.iv_background);
        ImageView qrCodeIv = posterLayout.findViewById(R.id.iv_qr_code);
        try {
            // The QR code is built synchronously, before the background load starts, at 190 pixels
            // to suit the large layout.
            Bitmap qrCode = EncodingHandler.createQRCodeWithOutWhiteEdge(mShareInfo.getShareUrl(), 190);
            if (qrCode != null) {
                qrCodeIv.setImageBitmap(qrCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlideApp.with(mContext)
                .load(mShareInfo.getPosterImageUrl())
                .override(750, 1334)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        showBg.setImageDrawable(resource);
                        // The canvas bitmap takes the measured size; at 4 bytes per ARGB_8888
                        // pixel that is 750 x 1334 x 4 = 4,002,000 bytes for each save.
                        Bitmap bitmap = Bitmap.createBitmap(posterLayout.getMeasuredWidth(), posterLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        posterLayout.draw(canvas);
                        saveImg(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ToastUtil.showShort("保存失败");
                    }
                });
    }

    @OnClick(R.id.iv_close)
    public void cancelShare() {
        dismiss();
    }

    //保存图片到指定文件
    private void saveImg(Bitmap resource) {
        // Naming by the current time in milliseconds keeps successive saves from overwriting each
        // other.
        File savePath = new File(SAVE_REAL_PATH, System.currentTimeMillis() + ".png");
        if (FileUtils.createOrExistsFile(savePath)) {
            boolean saveSuccess = FileUtils.saveBitmapToSd(mContext, resource, savePath);
            if (saveSuccess) {
                ToastUtil.showShort("海报已保存，正在跳转微信...");
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                if (api.isWXAppInstalled()) {
                    api.openWXApp();
                } else {
                    ToastUtil.showShort("微信客户端未安装，请确认");
                }
                // The dialog closes only after a successful write; each failure path shows a toast
                // and leaves it open so the user can retry.
                dismiss();
            } else {
                ToastUtil.showShort("保存失败");
            }
        } else {
            ToastUtil.showShort("保存失败");
        }
    }
}
