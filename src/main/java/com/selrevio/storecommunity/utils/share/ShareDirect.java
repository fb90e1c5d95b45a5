/*
 * Carries out one share action, chosen by a ShareMedia value, for the ShareInfo set on it. WX page
 * and mini-program shares go through ShareAction, while the link, QR and poster options copy to
 * the clipboard or open dialogs. Callers build it with a context, chain the setters and then call
 * share(); setShareInfo must come first because nearly every branch reads mShareInfo. The
 * multi-image path may first ask the server for image URLs. It then downloads up to nine images
 * one at a time into a folder on external storage, announces each to the media scanner and finally
 * opens a tip dialog. ShareAction results come back through wxShareListener to the caller's
 * ShareListener, and dismissDialog asks the owner to close its share panel.
 */
package com.selrevio.storecommunity.utils.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.DESSecret;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.analytics.UleAnalyticsAgent;
import com.selrevio.storecommunity.model.MultiImageShareModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.utils.ClickLogUtils;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.dialog.UleDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareActivityPosterDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareLinkTipDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareMultiImgTipDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareQrDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareStorePosterDialog;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public class ShareDirect {
    /**
     * Used for dialogs, the clipboard and broadcasts; the multi-image tip dialog appears only when
     * this is an Activity that is not finishing.
     */
    private Context mContext;
    /**
     * Read by every branch and also rewritten by setShareImageUrls when the image list comes from
     * the server.
     */
    private ShareInfo mShareInfo;

    /**
     * Both tip dialogs are created on first use and reused by later shares on this instance.
     */
    private ShareLinkTipDialog shareLinkTipDialog;
    private ShareMultiImgTipDialog shareMultiImgTipDialog;

    /**
     * Optional; each analytics call is skipped when it is null.
     */
    protected UleAnalyticsAgent uleAnalyticsAgent;

    private ShareListener shareListener;
    /**
     * The only way this class closes the share panel that launched it.
     */
    private ShareDismissListener shareDismissListener;

    public ShareDirect(Context context) {
        this.mContext = context;
    }

    /**
     * Each setter returns this, so calls can be chained before share().
     */
    public ShareDirect setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
        return this;
    }

    public ShareDirect setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent) {
        this.uleAnalyticsAgent = uleAnalyticsAgent;
        return this;
    }

    public ShareDirect setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public ShareDirect setDismissListener(ShareDismissListener shareDismissListener) {
        this.shareDismissListener = shareDismissListener;
        return this;
    }

    /**
     * A null value returns before any work. The click log at the end runs for every non-null
     * value, even when a WX branch skips sharing because the app check fails.
     */
    public void share(ShareMedia shareMedia) {
        if (shareMedia == null) {
            return;
        }
        switch (shareMedia) {
            case WEIXIN:
                ShareAction weiXinShareAction = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN).setCallback(wxShareListener);
                Logger.e(JSONUtil.createJsonString(mShareInfo) + "    " + getThumbUrl());
                // When the check fails nothing is shared and no callback fires, but the panel is
                // still dismissed.
                if (weiXinShareAction.isWXAppInstalled()) {
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onShareLog("WX", mShareInfo.getShareUrl());
                    }
                    weiXinShareAction
                            .shareWXWebpage(
                                    mShareInfo.getShareTitle(), mShareInfo.getShareContent(), mShareInfo.getShareUrl(),
                                    getThumbUrl()
                            );
                }
                dismissDialog();
                break;
            case WEIXIN_CIRCLE:
                ShareAction shareActionCircel = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN_CIRCLE).setCallback(wxShareListener);
                // Circle sharing needs both the installed app and circle support; if either is
                // missing the share is skipped.
                if (shareActionCircel.isWXAppInstalled() && shareActionCircel.supportWeiXinCircleShare()) {
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onShareLog("WXF", mShareInfo.getShareUrl());
                    }
                    shareActionCircel.shareWXWebpage(
                            mShareInfo.getShareTitle(), mShareInfo.getShareContent(),
                            mShareInfo.getShareUrl(), getThumbUrl()
                    );
                }
                dismissDialog();
                break;
            case MULTI_MAP: //分享多图
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onShareLog("PIC", "");
                }
                // The flag is stored per user, keyed by the user's only id followed by
                // "shareMultiImage", so each user sees the alert until they confirm it once. The
                // cast expects a boolean stored value, defaulting to false.
                boolean shouldShow = (boolean) AppManager.mAppSpUtils.get(AppManager.getAppManager().getUserInfo().getUsrOnlyid() + "shareMultiImage", false);
                if (shouldShow) {
                    initSharePicsData();
                    dismissDialog();
                } else {
                    // The panel stays open here; showMultiAlert closes it only on confirm.
                    showMultiAlert();
                }
                break;
            case QR_CODE:
                // The panel closes before the QR dialog opens, and the caller's ShareListener is
                // passed on to that dialog.
                dismissDialog();
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onShareLog("QR", "");
                }
                new ShareQrDialog(mContext).setShareInfo(mShareInfo).setShareListener(shareListener).show();
                break;
            case MINIPROGRAM:
                ShareAction shareAction = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN).setCallback(wxShareListener);
                if (shareAction.isWXAppInstalled()) {
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onShareLog("MiniProgram", mShareInfo.getWXMiniProgram_pageUrl());
                    }
                    // The mini-program image and title fall back to the thumbnail and the share
                    // title when their own fields are empty.
                    String wXMiniProgram_Image = !TextUtils.isEmpty(mShareInfo.getWXMiniProgram_image()) ?
                            mShareInfo.getWXMiniProgram_image() : getThumbUrl();
                    String wXMiniProgram_Title = !TextUtils.isEmpty(mShareInfo.getWXMiniProgram_Title()) ?
                            mShareInfo.getWXMiniProgram_Title() : mShareInfo.getShareTitle();
                    shareAction.shareWXMiniProgram(
                            wXMiniProgram_Title,
                            mShareInfo.getShareContent(),
                            mShareInfo.getWXMiniProgram_pageUrl(),
                            mShareInfo.getWXMiniProgram_OriginalId(),
                            mShareInfo.getWXMiniProgram_path(),
                            wXMiniProgram_Image,
                            mShareInfo.getWXMiniProgram_Type()
                    );
                }
                dismissDialog();
                break;
            case LINK:
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onShareLog("URL", mShareInfo.getShareUrl());
                }
                dismissDialog();
                // copyTextToClip turns a null or empty URL into an empty clip instead of failing.
                copyTextToClip("", mShareInfo.getShareUrl());
                if (shareLinkTipDialog == null) {
                    shareLinkTipDialog = new ShareLinkTipDialog(mContext);
                }
                shareLinkTipDialog.show();
                break;
            case STORE:
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onShareLog("POSTER", "");
                }
                dismissDialog();
                new ShareStorePosterDialog(mContext, mShareInfo).show();
                break;
            case ACTIVITY:
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onShareLog("ACTIVITY_POSTER", "");
                }
                dismissDialog();
                new ShareActivityPosterDialog(mContext, mShareInfo).show();
                break;
        }
        ClickLogUtils.shareClickLog(mContext, mShareInfo, shareMedia);
    }

    /**
     * Picks the card image: the explicit share image if it is non-empty, else the first list
     * image, else an empty string; for example, an empty share image and a list [a, b] give a.
     */
    private String getThumbUrl() {
        String thumbUrl;
        if (!TextUtils.isEmpty(mShareInfo.getShareImageUrl())) {
            thumbUrl = mShareInfo.getShareImageUrl();
        } else if (mShareInfo.getListImage() != null && mShareInfo.getListImage().size() > 0) {
            thumbUrl = mShareInfo.getListImage().get(0);
        } else {
            thumbUrl = "";
        }
        return thumbUrl;
    }

    /**
     * Forwards ShareAction callbacks to the optional ShareListener with the current mShareInfo;
     * failures get a new Throwable with a fixed message because the callback carries no cause.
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
                shareListener.onFailure(shareMedia, mShareInfo, new Throwable("分享失败"));
            }
        }
    };

    /**
     * Confirming stores the per-user flag read in share(), starts the download and closes both
     * this dialog and the share panel; cancelling closes only this dialog.
     */
    private void showMultiAlert() {
        new UleDialog(mContext)
                .setGravity(Gravity.CENTER)
                .setStrTitle("提示！")
                .setStrMessage("您好，由于微信关闭了第三方应用朋友圈多图分享功能，图片将下载到本地相册")
                .setStrCancelBtn("暂不使用")
                .setStrConfirmBtn("确认")
                .setThirdContentShow(View.GONE)
                .setMargin(ViewUtils.dp2px(mContext,20),0,ViewUtils.dp2px(mContext,20),0)
                .setOnUleDialogBtnClickedListener(new UleDialog.OnUleDialogBtnClickedListener() {
                    @Override
                    public void onConfirm(UleDialog dialog) {
                        AppManager.mAppSpUtils.put(AppManager.getAppManager().getUserInfo().getUsrOnlyid() + "shareMultiImage", true);
                        initSharePicsData();
                        dialog.dismiss();
                        dismissDialog();
                    }

                    @Override
                    public void onCancel(UleDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 初始化分享的图片数据
     */
    private void initSharePicsData() {
        // A non-empty local list is downloaded at once; otherwise the server is asked. Nothing
        // happens when the list is null and the list id is empty.
        if (mShareInfo.getListImage() != null || !TextUtils.isEmpty(mShareInfo.getListId())) {
            if (mShareInfo.getListImage() != null && mShareInfo.getListImage().size() > 0) {
                doDownImgList(mShareInfo.getListImage());
            } else {
                getImgList();
            }
        }
    }

    /**
     * Fetches image groups for the list id under a progress dialog; the error and bad-reply paths
     * dismiss it here, while the success path leaves that to doDownImgList.
     */
    private void getImgList() {
        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(mContext);
        // TreeMap keeps the keys sorted, so the signing input and the headers come out in a fixed
        // order.
        SortedMap<String, String> headerMap = new TreeMap<>();
        try {
            // The key derivation, the signed parameters and the header all take this one
            // timestamp, so they stay consistent.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            byte[] bytes_token = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timeStamp);
            SortedMap<String, Object> requestParamsFilledMap = new TreeMap<>();
            requestParamsFilledMap.put("X-EMP-TIMESTAMP", timeStamp);
            requestParamsFilledMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            //获取用户的onlyid
            requestParamsFilledMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String finalSignText = EncryptUtils.getFeedbackSign(bytes_token, requestParamsFilledMap);
            headerMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headerMap.put("X-Emp-Signature", finalSignText);
            headerMap.put("X-Emp-Timestamp", timeStamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Api.getYlxdApiServer().getImgList(headerMap, mShareInfo.getListId())
                .compose(RxApiUtil.defaultTransformer(mContext))
                .subscribe(new ApiSubscriber<MultiImageShareModel>() {
                    @Override
                    public void onError(ResponseThrowable throwable) {
                        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                    }

                    @Override
                    public void onNext(MultiImageShareModel multiImageShareModel) {
                        // Only code "0000" with a non-empty result list goes on; any other reply
                        // dismisses the progress dialog and shows the server's message.
                        if ("0000".equals(multiImageShareModel.getCode()) &&
                                multiImageShareModel.getData() != null &&
                                multiImageShareModel.getData().getResultList() != null &&
                                multiImageShareModel.getData().getResultList().size() > 0) {
                            List<MultiImageShareModel.MultiImageShareInfo.ImageShare> imageShare = multiImageShareModel.getData().getResultList();
                            // This replaces mShareInfo's image list, so the download reads the
                            // capped list and a later share of the same info skips the server.
                            setShareImageUrls(imageShare);
                            doDownImgList(mShareInfo.getListImage());
                        } else {
                            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                            ToastUtil.showShort(multiImageShareModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Flattens the groups' image arrays into at most nine distinct URLs in their original order
     * and stores them on mShareInfo. For example, groups [a, b] and [b, c] give [a, b, c]; twelve
     * distinct URLs stop at the ninth. A null or empty input leaves mShareInfo untouched.
     */
    private void setShareImageUrls(List<MultiImageShareModel.MultiImageShareInfo.ImageShare> listImage) {
        List<String> little = new ArrayList<>();
        if (listImage != null && listImage.size() > 0) {
            for (MultiImageShareModel.MultiImageShareInfo.ImageShare imageShare : listImage) {
                if (imageShare.getImageList() != null && imageShare.getImageList().length > 0) {
                    for (String image : imageShare.getImageList()) {
                        if (little.size() < 9 && !little.contains(image)) {
                            little.add(image);
                        }
                        // Returning as soon as nine are collected skips the remaining groups.
                        if (little.size() == 9) {
                            mShareInfo.setListImage(little);
                            return;
                        }
                    }
                }
            }
            mShareInfo.setListImage(little);
        }
    }

    private void doDownImgList(List<String> listImage) {
        if (listImage == null || listImage.size() <= 0) {
            return;
        }
        // Downloads on the io scheduler; concatMap runs one URL at a time in list order, and a
        // failed download becomes an empty stream so the rest still run.
        Flowable.fromIterable(listImage)
                .subscribeOn(Schedulers.io())
                .concatMap(new Function<String, Publisher<File>>() {
                    @Override
                    public Publisher<File> apply(String s) throws Exception {
                        File downImgFile = downloadPicToSDCard(s);
                        if (downImgFile != null && downImgFile.exists()) {
                            return Flowable.just(downImgFile);
                        } else {
                            return Flowable.empty();
                        }
                    }
                })
                .filter(new Predicate<File>() {
                    @Override
                    public boolean test(File file) throws Exception {
                        // Repeats the existence check, so only files present on disk reach the
                        // list.
                        return file != null && file.exists();
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<File> files) {
                        // Called once with the files that succeeded, possibly none. It always
                        // dismisses the progress dialog, but the tip dialog is built from
                        // mShareInfo, not from this list.
                        Logger.i("onSuccess files.size() is " + files.size());
                        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                            if (shareMultiImgTipDialog == null) {
                                shareMultiImgTipDialog = new ShareMultiImgTipDialog(mContext, mShareInfo);
                            }
                            shareMultiImgTipDialog.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // IOExceptions are caught inside downloadPicToSDCard, so this handles
                        // other errors raised in the stream, and no tip dialog is shown.
                        Logger.i("onError");
                        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                    }
                });
    }

    /**
     * 下载图片到本地分享目录，已下载过的直接返回本地文件
     */
    private File downloadPicToSDCard(String imgUrl) {
        Logger.i("downloadPicToSDCard url:" + imgUrl);
        // getFileByUrl returns the cache path for this URL and creates an empty file there, so a
        // non-zero length means an earlier download finished and the file is reused.
        File file = getFileByUrl(imgUrl);
        if (file != null && file.length() > 0) {
            return file;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(imgUrl).build();
        Response response = null;
        BufferedSink sink = null;
        boolean success = false;
        try {
            // A blocking call; inside doDownImgList it runs on an io scheduler thread.
            response = okHttpClient.newCall(request).execute();
            // A failed HTTP status returns null; the finally block then deletes the empty
            // placeholder file.
            if (ValueUtils.isEmpty(file) || !response.isSuccessful()) {
                return null;
            }
            // The body is streamed straight into the cache file; a missing body leaves an empty
            // file that still counts as a success.
            sink = Okio.buffer(Okio.sink(file));
            ResponseBody body = response.body();
            if (ValueUtils.isNotEmpty(body)) {
                sink.writeAll(body.source());
            }
            sink.close();
            // success is set only after the sink is closed, so a failure while writing or closing
            // leaves it false and the file is deleted below.
            success = true;
            Logger.i("downloadPicToSDCard success:" + imgUrl);
            notifySystemPhoto(file);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.i("downloadPicToSDCard IOException:" + imgUrl);
            return null;
        } finally {
            // This close covers the exception paths; on a normal write the sink was already closed
            // above.
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException ignored) {
                }
            }
            if (response != null) {
                response.close();
            }
            // Deleting on failure stops a partial or empty file from later passing the length
            // check as a cached download.
            if (!success && file != null) {
                file.delete();
            }
        }
    }

    /**
     * Maps a URL to a fixed file in the share folder, named by the String2MD5 digest of the whole
     * URL plus an extension, so the same URL always lands on the same file. The folder and an
     * empty file are created if missing; a failed create is only printed.
     */
    private File getFileByUrl(String imgUrl) {
        String md5ImageUrl = DESSecret.String2MD5(imgUrl);
        String sharePicsDirPath = getSharePicsDirPath();
        File sharePicsDir = new File(sharePicsDirPath);
        if (!sharePicsDir.exists()) {
            sharePicsDir.mkdirs();
        }
        String extensionName;
        // Example: a path ending in p.jpg gives jpg; a last segment without a dot, or no segment
        // at all, gives png.
        String lastSegment = Uri.parse(imgUrl).getLastPathSegment();
        if (lastSegment != null && lastSegment.contains(".")) {
            extensionName = lastSegment.substring(lastSegment.lastIndexOf(".") + 1);
        } else {
            extensionName = "png";
        }
        File file = new File(getSharePicsDirPath(), md5ImageUrl + "." + extensionName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Returns the share folder on external storage with a trailing separator, or an empty string
     * when storage is not mounted or has no root directory.
     */
    private String getSharePicsDirPath() {
        String cachePath = "";
        //外部存储是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //获取默认外部存储根目录
            File externalDir = Environment.getExternalStorageDirectory();
            if (externalDir == null) {
                return cachePath;
            }
            cachePath = externalDir.getAbsolutePath() + "/StoreCommunity/sharePics" + File.separator;
        }
        return cachePath;
    }

    /**
     * Broadcasts a media scan so the gallery lists the saved file; it runs only for fresh
     * downloads, not for cached files.
     */
    private void notifySystemPhoto(File file) {
        //通知系统需要刷新相册
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        scanIntent.setData(contentUri);
        mContext.sendBroadcast(scanIntent);
    }

    /**
     * Null or empty label and text become empty strings, and any failure in getting the clipboard
     * service or setting the clip is only printed.
     */
    private void copyTextToClip(String label, String text) {
        Logger.i("copyTokenToClip {label:" + label + ",text:" + text + "}");
        label = TextUtils.isEmpty(label) ? "" : label;
        text = TextUtils.isEmpty(text) ? "" : text;
        try {
            ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(label, text);
            clip.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭分享弹窗
    public void dismissDialog() {
        // Only forwards to the ShareDismissListener; with no listener set, nothing happens.
        if (shareDismissListener != null) {
            shareDismissListener.dismiss();
        }
    }

    //关闭弹窗回调
    public interface ShareDismissListener {
        /**
         * Implemented by the owner of the share panel so the panel closes once an option has been
         * handled.
         */
        void dismiss();
    }

}
