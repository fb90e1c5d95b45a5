/*
 * Builds the QR share dialog: a preview card with an image banner, product name, prices, store
 * avatar and name, and a QR code for the share URL, with buttons to share, save the picture or
 * change template. The caller must call setShareInfo before the dialog is shown, because onCreate
 * reads mShareInfo to fill every part; with no ShareInfo the dialog dismisses itself. The template
 * layout is chosen from a JSON model kept in app preferences and inflated into flShareContent, and
 * TemplateViewHolder carries its views to showContent. When ShareInfo has no images but has a list
 * id, the images are fetched over the network, reduced to at most nine distinct URLs and written
 * back into the same ShareInfo before the banner starts. Share and save actions render the card
 * into a bitmap via getShareQrBitmap, and share callbacks are forwarded to the optional
 * ShareListener.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.utils.ScreenUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.MultiImageShareModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.ShareQrTemplateModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.ShareImageTemplateActivity;
import com.selrevio.storecommunity.utils.BitmapUtil;
import com.selrevio.storecommunity.utils.ClickLogUtils;
import com.selrevio.storecommunity.utils.EncodingHandler;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareAction;
import com.selrevio.storecommunity.utils.share.ShareListener;
import com.selrevio.storecommunity.utils.share.ShareMedia;
import com.selrevio.storecommunity.utils.share.WXShareListener;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.HintDialog;
import com.selrevio.storecommunity.widget.RoundConstraintLayout;
import com.selrevio.storecommunity.widget.banner.UleBanner;
import com.selrevio.storecommunity.widget.banner.UleBannerImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Explain:  二维码分享弹框
 */
public class ShareQrDialog extends AlertDialog {
    @BindView(R.id.share_image_banner)
    UleBanner shareImageBanner;

    @BindView(R.id.cl_share_qr_content)
    RoundConstraintLayout clShareQrContent;

    @BindView(R.id.tv_share_wx)
    DrawableTextView tvShareWx;

    @BindView(R.id.tv_share_wx_circle)
    DrawableTextView tvShareWxCircle;

    @BindView(R.id.tv_change_template)
    DrawableTextView tvChangeTemplate;
    @BindView(R.id.tv_cancel_share)
    TextView tvCancelShare;
    @BindView(R.id.fl_share_content)
    FrameLayout flShareContent;

    @BindView(R.id.iv_banner)
    UleImageView ivBanner;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Holds the data for every part of the card; setShareImageUrls also writes fetched image URLs
     * back into this same object.
     */
    private ShareInfo mShareInfo;
    private Context mContext;
    /**
     * Optional; when null, share callbacks from wxShareListener are dropped.
     */
    private ShareListener shareListener;

    public ShareQrDialog(Context context) {
        super(context, R.style.MyDialogStyleCenter);
        mContext = context;
    }

    /**
     * Returns this for chaining, and must be called before show(), since onCreate checks and reads
     * this value.
     */
    public ShareQrDialog setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
        return this;
    }

    public ShareQrDialog setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public ShareQrDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the null check, so even the early dismiss path has a
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_qr);
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        // Binding has to happen before any step below, since each of them touches the bound views.
        KnifeKit.bind(this);
        setBusListener();

        changeWindow();
        this.setCanceledOnTouchOutside(false);
        initSharePicsData();
        showShareType();
        try {
            // The stored template model is read as JSON; a null result falls into the template-one
            // branch of showTemplate, while malformed JSON is caught here and leaves
            // flShareContent without any template.
            String json = (String) AppManager.mAppSpUtils.get("preference_shareqr_template", "");
            Gson gson = new Gson();
            ShareQrTemplateModel.IndexInfoBean indexInfoBean = gson.fromJson(json, ShareQrTemplateModel.IndexInfoBean.class);
            showTemplate(indexInfoBean);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    private void setBusListener() {

        // The dialog is registered on the bus when created and unregistered in the dismiss
        // listener, so a dismissed dialog stops receiving events; setting this listener replaces
        // any dismiss listener set earlier.
        RxBusManager.subscribeShareQrDialog(this);

        setOnDismissListener(dialog -> RxBusManager.unregisterShareQrDialog(ShareQrDialog.this));
    }

    private void initSharePicsData() {
        // Does nothing when there are no images and no list id; a non-null but empty image list
        // still reaches getImgList, even with an empty id.
        if (mShareInfo.getListImage() != null || !TextUtils.isEmpty(mShareInfo.getListId())) {
            if (mShareInfo.getListImage() != null && mShareInfo.getListImage().size() > 0) {
                showBanner();
            } else {
                getImgList();
            }
        }
    }

    private void showBanner() {
        shareImageBanner.setImages(mShareInfo.getListImage())
                .setScaleType(6)
                .setImageLoader(new UleBannerImageLoader())
                .setBannerStyle(6)
                .isAutoPlay(false)
                .start();
    }

    /**
     * Public so a template can be switched while the dialog is open; each branch clears
     * flShareContent before adding the new layout, so only one template is shown at a time.
     */
    public void showTemplate(ShareQrTemplateModel.IndexInfoBean indexInfoBean) {
        Logger.i("showTemplate");

        // A null model or model number "1" gives template one; for example a stored model with
        // number "2" and a background URL takes the third branch instead.
        if (indexInfoBean == null || TextUtils.equals("1", indexInfoBean.getModelNo())) {
            //模板一
            flShareContent.removeAllViews();
            View viewTemp = LayoutInflater.from(mContext).inflate(
                    R.layout.item_share_qr_template_one, null);
            showContent(new TemplateViewHolder(viewTemp));
            flShareContent.addView(viewTemp);
        } else if (TextUtils.equals("2", indexInfoBean.getModelNo()) && TextUtils.isEmpty(indexInfoBean.getShareImagelFirst())) {
            //模板二 没有背景
            flShareContent.removeAllViews();
            View viewTemp = LayoutInflater.from(mContext).inflate(
                    R.layout.item_share_qr_template_two_first, null);
            TemplateViewHolder holder = new TemplateViewHolder(viewTemp);
            showContent(holder);
            flShareContent.addView(viewTemp);
        } else if (TextUtils.equals("2", indexInfoBean.getModelNo()) && !TextUtils.isEmpty(indexInfoBean.getShareImagelFirst())) {
            //模板二 有背景
            flShareContent.removeAllViews();
            View viewTemp = LayoutInflater.from(mContext).inflate(
                    R.layout.item_share_qr_template_two_second, null);
            TemplateViewHolder holder = new TemplateViewHolder(viewTemp);
            // The background view is optional in the binding, so it is only loaded when this
            // layout actually contains it.
            if (holder.uivTemplateBg != null) {
                holder.uivTemplateBg.load(indexInfoBean.getShareImagelFirst());
            }
            showContent(holder);
            flShareContent.addView(viewTemp);
        }

    }

    @SuppressLint("SetTextI18n")
    private void showContent(TemplateViewHolder holder) {
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.tvListName.setText(mShareInfo.getListName() + "");
        holder.tvSalePrice.setText(ValueUtils.format2Percentile(mShareInfo.getSharePrice()) + "");
        holder.tvMarketPrice.setText("¥ " + ValueUtils.format2Percentile(mShareInfo.getMarketPrice()));
        // Setting the flags replaces the paint's existing flags with strike-through only.
        holder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The market price is hidden when it equals the share price, is empty, or parses to zero
        // or below; for example share "9.90" with market "9.90", or market "0", both hide it,
        // while share "9.90" with market "12.00" shows "¥ 12.00". INVISIBLE keeps its space so the
        // layout does not shift.
        if (TextUtils.equals(mShareInfo.getSharePrice(), mShareInfo.getMarketPrice())
                || (ValueUtils.isStrEmpty(mShareInfo.getMarketPrice())
                || ValueUtils.parseDouble(mShareInfo.getMarketPrice()) <= 0)) {
            holder.tvMarketPrice.setVisibility(View.INVISIBLE);
        } else {
            holder.tvMarketPrice.setVisibility(View.VISIBLE);
        }
        //店铺头像
        holder.uivHeadIcon.load(AppManager.getAppManager().getUserInfo().getImageUrl(),
                R.drawable.sidebar_user, 4);
        //店铺名称
        if (ValueUtils.isStrNotEmpty(AppManager.getAppManager()
                .getUserInfo().getStationName())) {
            // Store name falls back from the station name to the user name with a "的小店" suffix,
            // and then to an empty text.
            holder.tvStoreName.setText(AppManager.getAppManager()
                    .getUserInfo().getStationName());
        } else {
            if (ValueUtils.isStrNotEmpty(AppManager.getAppManager()
                    .getUserInfo().getUsrName())) {
                holder.tvStoreName.setText(AppManager.getAppManager()
                        .getUserInfo().getUsrName() + "的小店");
            } else {
                holder.tvStoreName.setText("");
            }
        }

        Bitmap qrBitmap = null;
        try {
            // The QR code encodes the share URL at a 46dp size converted to pixels; any failure is
            // caught and leaves the QR view unset rather than breaking the dialog.
            qrBitmap = EncodingHandler.createQRCodeWithOutWhiteEdge(mShareInfo.getShareUrl(),
                    ViewUtils.dp2px(mContext, 46));
            if (qrBitmap != null) {
                holder.uivQrIcon.setImageBitmap(qrBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShareType() {
        String[] types = null;
        // Options are a "##"-separated list, for example two entries joined as "a##b"; each entry
        // that maps to one of the two WEIXIN media makes its button visible, and this method never
        // hides them.
        if (!TextUtils.isEmpty(mShareInfo.getShareOptions())) {
            types = mShareInfo.getShareOptions().split("##");
        }
        if (types != null) {
            for (String type : types) {
                ShareMedia shareMedia = ShareMedia.fromTypeValue(type);
                if (shareMedia != null && shareMedia.equals(ShareMedia.WEIXIN)) {
                    tvShareWx.setVisibility(View.VISIBLE);
                } else if (shareMedia != null && shareMedia.equals(ShareMedia.WEIXIN_CIRCLE)) {
                    tvShareWxCircle.setVisibility(View.VISIBLE);
                }
            }
        }
        // Changing template is offered only for single-image shares.
        tvChangeTemplate.setVisibility(mShareInfo.isMultiImage() ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_cancel_share)
    public void dismissDialog() {
        // Rapid repeated taps are ignored by each click handler through this same guard.
        if (UtilTools.isFastClick()) return;
        dismiss();
    }

    @OnClick(R.id.tv_share_wx)
    public void shareToWx() {
        if (UtilTools.isFastClick()) return;
        ShareAction shareWX = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN).setCallback(wxShareListener);
        // Sharing is attempted only when the app check passes, but the dialog is dismissed either
        // way; the card bitmap is built before dismiss() runs.
        if (shareWX.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN);
            shareWX.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }

    @OnClick(R.id.tv_share_wx_circle)
    public void shareToWxCircle() {
        if (UtilTools.isFastClick()) return;
        ShareAction shareWX = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN_CIRCLE).setCallback(wxShareListener);
        if (shareWX.isWXAppInstalled()) {
            ClickLogUtils.shareClickLog(mContext, mShareInfo, ShareMedia.WEIXIN_CIRCLE);
            shareWX.shareWXImage(getShareQrBitmap());
        }
        dismiss();
    }

    @OnClick(R.id.tv_down_load)
    public void downLoadShareQrPic() {
        // A fast repeat tap shows the saving message instead of saving again.
        if (UtilTools.isFastClick()) {
            ToastUtil.showShort(mContext.getString(R.string.saving_image));
            return;
        }
        Bitmap shareQrBitmap = getShareQrBitmap();
        // The file name is the list id followed by the current millis, for example list id "123"
        // at millis 5000 gives "1235000.png", so repeated saves get distinct names.
        BitmapUtil.saveShareQrPic(mContext, shareQrBitmap, mShareInfo.getListId() + System.currentTimeMillis() + ".png");
    }

    @OnClick(R.id.tv_change_template)
    public void goShareImageTemplateActivity() {
        if (UtilTools.isFastClick()) return;
        Intent intent = new Intent(mContext, ShareImageTemplateActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Adapts share events to the caller's ShareListener, passing mShareInfo with each one;
     * failures are reported with a new Throwable carrying a fixed message.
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

    private void getImgList() {
        // A progress dialog is shown here and dismissed in both onError and onNext, so every
        // response path closes it.
        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(mContext);
        // Request headers; if signing throws, the request is still sent with whatever headers were
        // put before the exception.
        SortedMap<String, String> hashMap = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key is derived from the user token and the same timestamp that is sent in the
            // headers and signed.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);

            // A TreeMap keeps the signed parameters in key order, so the signature is computed
            // over a fixed ordering.
            SortedMap<String, Object> params = new TreeMap<>();

            params.put("X-EMP-TIMESTAMP", timestamp);
            params.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            params.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signature = EncryptUtils.getFeedbackSign(key, params);
            hashMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            hashMap.put("X-Emp-Signature", signature);
            hashMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getImgList(hashMap, mShareInfo.getListId())
                .compose(RxApiUtil.defaultTransformer(mContext))
                .subscribe(new ApiSubscriber<MultiImageShareModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                    }

                    @Override
                    public void onNext(MultiImageShareModel multiImageShareModel) {
                        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                        // The tip dialog is shown on every successful response, before the result
                        // is checked; showShareQrTipDialog itself limits it to once per mobile
                        // number.
                        showShareQrTipDialog();
                        // The banner is filled only when the code is "0000" and the result list is
                        // non-empty; otherwise the server message is toasted and the banner stays
                        // empty.
                        if ("0000".equals(multiImageShareModel.getCode()) && multiImageShareModel.getData() != null && multiImageShareModel.getData().getResultList() != null && multiImageShareModel.getData().getResultList().size() > 0) {
                            setShareImageUrls(multiImageShareModel.getData().getResultList());
                            showBanner();
                        } else {
                            ToastUtil.showShort(multiImageShareModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Collects image URLs in response order, skipping duplicates and stopping at nine; for example
     * entries [a, b, a] and [c] give [a, b, c]. An empty or null result list leaves the share
     * info's images unchanged.
     */
    private void setShareImageUrls(List<MultiImageShareModel.MultiImageShareInfo.ImageShare> resultList) {
        List<String> imageUrls = new ArrayList<>();
        if (resultList != null && resultList.size() > 0) {
            outterLoop:
            for (MultiImageShareModel.MultiImageShareInfo.ImageShare imageShare : resultList) {
                if (imageShare.getImageList() != null && imageShare.getImageList().length > 0) {
                    for (String imageUrl : imageShare.getImageList()) {
                        if (imageUrls.size() < 9) {
                            if (!imageUrls.contains(imageUrl)) {
                                imageUrls.add(imageUrl);
                            }
                        }
                        // Once nine URLs are collected, both loops stop, so later entries are
                        // never examined.
                        if (imageUrls.size() == 9) {
                            mShareInfo.setListImage(imageUrls);
                            // 停止外层循环
                            break outterLoop;
                        }
                    }
                }
            }
            mShareInfo.setListImage(imageUrls);
        }

    }

    private void showShareQrTipDialog() {

        // The flag key is the user's mobile number plus "isShowHint", so each account sees the tip
        // once; missing flags read as 0.
        int isShowHint = (int) AppManager.mAppSpUtils.get(AppManager.getAppManager()
                .getUserInfo().getMobileNumber() + "isShowHint", 0);
        if (isShowHint <= 0) {
            // The tip is positioned against the change-template button and fades in and out over
            // 800 ms.
            new HintDialog(mContext).setLayoutResourceId(R.layout.dialog_share_qr_tip)
                    .setBackgroundColor(mContext.getResources().getColor(R.color.f31389f7))
                    .setLocationByAttachedView(tvChangeTemplate)
                    .setGravity(Gravity.NO_GRAVITY)
                    .setAnimationAlphaShow(800, 0, 1)
                    .setAnimationAlphaDismiss(800, 1, 0)
                    .setTouchOutsideDismiss(true)
                    .setMatchParent(false)
                    .setMatchParentSize(0, ViewUtils.dp2px(mContext, 190))
                    .setOutsideColor(mContext.getResources().getColor(R.color.transparent))
                    .show();
            // Written right after showing, so the tip is not shown again for this number.
            AppManager.mAppSpUtils.put(AppManager.getAppManager()
                    .getUserInfo().getMobileNumber() + "isShowHint", 1);
        }
    }

    /**
     * Holds the views of whichever template layout is inflated, so showContent can fill all three
     * layouts the same way; the fields are assigned by the generated
     * ShareQrDialog$TemplateViewHolder_ViewBinding.
     */
    static class TemplateViewHolder {
        @BindView(R.id.tv_list_name)
        TextView tvListName;
        @BindView(R.id.tv_sale_price)
        TextView tvSalePrice;
        @BindView(R.id.ll_sale_price)
        LinearLayout llSalePrice;
        @BindView(R.id.tv_market_price)
        TextView tvMarketPrice;
        @BindView(R.id.uiv_head_icon)
        UleImageView uivHeadIcon;
        @BindView(R.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R.id.uiv_qr_icon)
        UleImageView uivQrIcon;
        @Nullable
        @BindView(R.id.uiv_template_bg)
        UleImageView uivTemplateBg;

        TemplateViewHolder(View view) {
            KnifeKit.bind(this, view);
        }
    }

    /**
     * Renders the visible card into a bitmap: the banner indicator is hidden and the round mode
     * set to 0 only while drawing, then restored. The indicator comes back only when there is more
     * than one image.
     */
    private Bitmap getShareQrBitmap() {
        shareImageBanner.setIndicatorVisible(View.GONE);
        clShareQrContent.setRoundMode(0);
        Bitmap resultBitmap = null;
        try {
            // If the card has not been laid out, a zero width or height makes createBitmap throw
            // IllegalArgumentException, which is caught here, so the method returns null.
            resultBitmap = Bitmap.createBitmap(clShareQrContent.getWidth(), clShareQrContent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas bcanvas = new Canvas(resultBitmap);
            Drawable background = clShareQrContent.getBackground();
            if (background != null) {
                background.draw(bcanvas);
            } else {
                // A white fill stands in when the card has no background drawable, so the picture
                // has no transparent areas.
                bcanvas.drawColor(Color.WHITE);
            }
            clShareQrContent.draw(bcanvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clShareQrContent.setRoundMode(1);
        if (mShareInfo.getListImage() != null && mShareInfo.getListImage().size() > 1) {
            shareImageBanner.setIndicatorVisible(View.VISIBLE);
        }
        if (resultBitmap != null) {
            // The capture is stretched to exactly 750 by 1334 pixels whatever the card's own
            // aspect ratio, and the unscaled bitmap is replaced.
            resultBitmap = Bitmap.createScaledBitmap(resultBitmap, 750, 1334, true);
        }
        return resultBitmap;
    }

    /**
     * Sets the optional top banner image, the card's round mode, and the window layout; it must
     * run after binding, since it reads llBottom and clShareQrContent.
     */
    private void changeWindow() {
        if (ValueUtils.isNotEmpty(mShareInfo) && ValueUtils.isStrNotEmpty(mShareInfo.getImageBanner())) {
            ivBanner.setVisibility(View.VISIBLE);
            ivBanner.load(mShareInfo.getImageBanner());
        } else {
            ivBanner.setVisibility(View.GONE);
        }
        clShareQrContent.setRoundMode(1);
        Window window = getWindow();
        if (ValueUtils.isEmpty(window)) return;
        //设置弹出窗口不重叠
        WindowManager.LayoutParams params = window.getAttributes();
        // The card is two thirds of the screen width, for example 720 px on a 1080 px screen,
        // centred and placed above the bottom bar with an 18dp gap; -1 is the value of
        // RelativeLayout.TRUE.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((ScreenUtils.getScreenWidth(mContext) * 2) / 3,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        lp.addRule(RelativeLayout.ABOVE, llBottom.getId());
        lp.setMargins(0, 0, 0, ViewUtils.dp2px(mContext, 18));
        clShareQrContent.setLayoutParams(lp);
        // The window spans the full width at the bottom of the screen, with decor padding removed
        // so the content reaches its edges.
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(R.color.transparent20);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.share_qr_dialog_animstyle);
    }

}
