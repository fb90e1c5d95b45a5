/*
 * Builds WeChat share requests for text, images, web pages and mini programs through the WeChat
 * open SDK and reports their outcome to a listener. Callers set the target with setPlatform and a
 * listener with setCallback, then call one share method. Web page and mini program shares with a
 * thumbnail URL load it asynchronously with Glide before the request is built. Paths that reach
 * doShare fire onShareStart and subscribe this instance on RxBusManager; onShareResult, delivered
 * through that bus, fires the matching callback and unsubscribes. Each thumbnail is
 * JPEG-compressed into the message and its bitmap recycled.
 */
package com.selrevio.storecommunity.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.selrevio.storecommunity.App;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.redpacket.RedPacketLottryUtil;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 微信分享，直接使用微信sdk
 */
public class ShareAction {

    /**
     * 缩略图大小
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Thumbnail width for mini program cards, paired with MINI_HEIGHT_THUMB_SIZE to give a 300 by
     * 240 image instead of the 150 by 150 square used by the other share types.
     */
    private static final int MINI_WIDTH_THUMB_SIZE = 300;

    private static final int MINI_HEIGHT_THUMB_SIZE = 240;

    /**
     * 微信API
     */
    private IWXAPI api;

    /**
     * 微信分享回调监听
     */
    private WXShareListener mWXShareListener;

    /**
     * Used to decode the fallback logo thumbnail and to build the lottery helper after a
     * successful share.
     */
    private Context mContext;

    public ShareAction(Context mContext) {
        this.mContext = mContext;
        // Every request from this instance goes through this one API client, bound to the given
        // context and the app id string passed here.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
    }

    /**
     * Chooses between chat session and timeline for text, image and web page shares, and is passed
     * back in every listener callback; set it before sharing, because getWXScene switches on it.
     */
    public ShareAction setPlatform(ShareMedia shareMedia) {
        this.shareMedia = shareMedia;
        return this;
    }

    public ShareAction setCallback(WXShareListener callback) {
        this.mWXShareListener = callback;
        return this;
    }

    /**
     * 【原生分享】发送文字分享
     *
     * @param text 文字
     */
    public void shareWXText(String text) {
        // Runs before the request is sent so the start callback fires and the bus subscription is
        // in place when the result arrives.
        doShare();
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = getWXScene();
        api.sendReq(req);
    }

    /**
     * 【原生分享】微信分享图片
     *
     * @param bmp 图片
     */
    public void shareWXImage(Bitmap bmp) {
        doShare();
        //初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bmp);
        //初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // createScaledBitmap can return the source itself when it is already 150 by 150; the check
        // keeps that bitmap alive, since bmpToByteArray still has to compress it and then recycles
        // it there.
        if (thumbBmp != bmp && !bmp.isRecycled()) bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        //构造一个req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = getWXScene();
        api.sendReq(req);
    }

    /**
     * 【原生分享】微信分享图片
     *
     * @param path 图片路径
     */
    public void shareWXImage(String path) {
        // If the file does not exist or cannot be decoded, the method returns before doShare, so
        // no start callback is fired and no result is expected.
        File file = new File(path);
        // Missing or undecodable files return before doShare, so no start callback fires and no
        // subscription is made.
        if (!file.exists()) {
            return;
        }
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) {
            return;
        }
        doShare();
        WXImageObject imgObj = new WXImageObject();
        // The full image is passed by file path; the decoded bitmap is only used to make the
        // thumbnail.
        imgObj.setImagePath(path);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // Recycles the decoded source only when scaling produced a separate bitmap; otherwise
        // bmpToByteArray recycles the shared one after compressing it.
        if (thumbBmp != bmp) bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = getWXScene();
        api.sendReq(req);
    }

    /**
     * 【原生分享】发送web分享
     */
    public void shareWXWebpage(final String title, final String description, final String webpageUrl, String thunbUrl) {
        Logger.i("shareWXWebpage");
        // An empty or null URL skips loading and goes straight to the logo fallback in the bitmap
        // overload.
        if (TextUtils.isEmpty(thunbUrl)) {
            shareWXWebpage(title, description, webpageUrl, (Bitmap) null);
        } else {
            GlideApp.with(App.getInstance())
                    .asBitmap()
                    .load(thunbUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The loaded image is scaled to 150 by 150, and bmpToByteArray in the
                            // overload recycles that scaled copy after compressing it.
                            resource = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                            shareWXWebpage(title, description, webpageUrl, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A failed load still shares the page, with the app logo as its
                            // thumbnail.
                            shareWXWebpage(title, description, webpageUrl, (Bitmap) null);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }


    /**
     * 【原生分享】发送web分享
     */
    public void shareWXWebpage(String title, String description, String webpageUrl, final Bitmap bmpSource) {
        Logger.i("shareWXWebpage {title:" + title + ",description:" + description + ",webpageUrl:" + webpageUrl + "}");
        // doShare runs here rather than in the URL overload, so the start callback fires once per
        // share whichever path reaches this method.
        doShare();
        //初始化一个WXWebpageObject
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        final Bitmap bitmap;
        if (bmpSource == null) {
            // With no thumbnail, the logo resource is decoded, scaled to 150 by 150 and the
            // full-size decode recycled at once; the scaled copy is recycled later by
            // bmpToByteArray.
            Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo);
            bitmap = Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true);
            icon.recycle();
        } else {
            bitmap = bmpSource;
        }
        msg.thumbData = bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = getWXScene();
        api.sendReq(req);
    }

    /**
     * 微信分享小程序
     *
     * @param title               标题
     * @param description         描述
     * @param webpageUrl          web网页地址
     * @param userName            微信小程序Id
     * @param path                微信小程序页面path
     * @param thumbUrl            缩略图
     * @param WX_MINIPROGRAM_TYPE 微信小程序版本
     *                            版本  微信小程序版本     类型
     *                            正式版     0                WXMiniProgramType.MINIPROGRAM_TYPE_RELEASE
     *                            开发版     1                WXMiniProgramType.MINIPROGRAM_TYPE_TEST
     *                            体验版     2                WXMiniProgramType.MINIPROGRAM_TYPE_PREVIEW
     */
    public void shareWXMiniProgram(final String title, final String description, final String webpageUrl, final String userName, final String path, String thumbUrl, final int WX_MINIPROGRAM_TYPE) {
        // Unlike the web page flow, doShare runs in this URL overload, so calling the bitmap
        // overload directly sends the request without a start callback or bus subscription.
        doShare();
        if (TextUtils.isEmpty(thumbUrl)) {
            shareWXMiniProgram(title, description, webpageUrl, userName, path, WX_MINIPROGRAM_TYPE, null);
        } else {
            GlideApp.with(App.getInstance())
                    .asBitmap()
                    .load(thumbUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Mini program thumbnails are scaled to 300 by 240, the card shape,
                            // not the 150 square.
                            resource = Bitmap.createScaledBitmap(resource, MINI_WIDTH_THUMB_SIZE, MINI_HEIGHT_THUMB_SIZE, true);
                            shareWXMiniProgram(title, description, webpageUrl, userName, path, WX_MINIPROGRAM_TYPE, resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            shareWXMiniProgram(title, description, webpageUrl, userName, path, WX_MINIPROGRAM_TYPE, null);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * 支持微信小程序
     *
     * @param title               标题
     * @param description         描述
     * @param webpageUrl          web网页地址
     * @param userName            微信小程序Id
     * @param path                微信小程序页面path
     * @param thumbData           缩略图
     * @param WX_MINIPROGRAM_TYPE 微信小程序版本
     *                            版本  微信小程序版本     类型
     *                            正式版     0                WXMiniProgramType.MINIPROGRAM_TYPE_RELEASE
     *                            开发版     1                WXMiniProgramType.MINIPROGRAM_TYPE_TEST
     *                            体验版     2                WXMiniProgramType.MINIPROGRAM_TYPE_PREVIEW
     */
    public void shareWXMiniProgram(String title, String description, String webpageUrl, String userName, String path, final int WX_MINIPROGRAM_TYPE, Bitmap thumbData) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webpageUrl;                 // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WX_MINIPROGRAM_TYPE;   // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = userName;                     // 小程序原始id
        miniProgramObj.path = path;                             // 小程序页面路径
        // Requests a share ticket for the shared mini program card.
        miniProgramObj.withShareTicket = true;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                      // 小程序消息title
        msg.description = description;          // 小程序消息desc
        final Bitmap bitmap;
        if (thumbData == null) {
            Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo);
            // The logo fallback uses the same 300 by 240 size as a loaded thumbnail, and the
            // full-size decode is recycled immediately.
            bitmap = Bitmap.createScaledBitmap(icon, MINI_WIDTH_THUMB_SIZE, MINI_HEIGHT_THUMB_SIZE, true);
            icon.recycle();
        } else {
            bitmap = thumbData;
        }
        msg.thumbData = bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // The scene is fixed to chat session here, so shareMedia and getWXScene have no effect on
        // mini program shares.
        req.scene = SendMessageToWX.Req.WXSceneSession;         // 目前支持会话
        api.sendReq(req);
    }

    private void doShare() {
        // The listener is optional; with none set, only the bus subscription happens.
        if (mWXShareListener != null) mWXShareListener.onShareStart(shareMedia);
        //设置当前分享状态监听
        RxBusManager.subscribeShareAction(this);
    }

    /**
     * 分享结果回调
     * 由Rx通知回调
     */
    public void onShareResult(ShareResultStaus status) {
        // Only Cancel and Success are matched by name; any other status is reported as a failure.
        switch (status) {
            case Cancel:
                Logger.i("onShareResult Cancel");
                if (mWXShareListener != null) mWXShareListener.onShareCancel(shareMedia);
                break;
            case Success:
                Logger.i("onShareResult Success");
                if (mWXShareListener != null) mWXShareListener.onShareSuccess(shareMedia);
                // 分享抽奖
                doShareLottry();
                break;
            default:
                Logger.i("onShareResult Failure");
                if (mWXShareListener != null) mWXShareListener.onShareFailure(shareMedia);
                break;
        }
        // Unsubscribes after every outcome, so each doShare subscription is matched by one
        // unregister when a result is delivered.
        RxBusManager.unregisterShareAction(ShareAction.this);
    }

    /**
     * 分享成功后检查是否有分享抽奖的活动
     */
    private void doShareLottry() {
        Logger.i("==============分享成功后检查是否有分享抽奖红包雨活动==============");
        // Without a context, the lottery check is skipped.
        if (mContext != null) {
            RedPacketLottryUtil util = new RedPacketLottryUtil(mContext);
            util.shareLottry();
        }
    }

    /**
     * 创建一个用于标识发送请求的唯一字符串
     */
    private String buildTransaction(final String method) {
        // Appends the current time in milliseconds to the type label; for example "text" at
        // millisecond 1234 gives "text1234", and an empty or null label gives just "1234". Two
        // requests of the same type in the same millisecond get the same string.
        return TextUtils.isEmpty(method) ? String.valueOf(System.currentTimeMillis()) : method + System.currentTimeMillis();
    }

    /**
     * 获取分享场景
     */
    private int getWXScene() {
        // WEIXIN and every other constant except WEIXIN_CIRCLE map to the chat session; only
        // WEIXIN_CIRCLE selects the timeline.
        switch (shareMedia) {
            default:
            case WEIXIN:
                return SendMessageToWX.Req.WXSceneSession;
            case WEIXIN_CIRCLE:
                return SendMessageToWX.Req.WXSceneTimeline;
        }
    }

    public boolean isWXAppInstalled() {
        // Shows a toast as well as returning false, so callers can simply stop without telling the
        // user themselves.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort("微信客户端未安装，请确认");
            return false;
        }
        return true;
    }

    public boolean supportWeiXinCircleShare() {
        // 微信朋友圈不是所有的版本都支持分享
        if (api.getWXAppSupportAPI() >= 553779201) {
            return true;
        } else {
            ToastUtil.showShort("微信客户端版本过低，请确认");
            return false;
        }
    }

    /**
     * Every caller passes true for needRecycle, so the bitmap handed in is consumed and must not
     * be used afterwards.
     */
    private byte[] bmpToByteArray(final Bitmap srcBitmap, boolean needRecycle) {
        final int quality = 85;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 85 drops any alpha channel and keeps the thumbnail bytes small.
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        if (needRecycle && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }
        // The bytes are taken before close; closing a ByteArrayOutputStream does not discard its
        // buffer, so the catch is only for the checked exception close declares.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stays null until setPlatform is called, and is read by getWXScene and passed to every
     * listener callback.
     */
    private ShareMedia shareMedia;
}
