/*
 * Shows a bottom sheet that shares a web page (title, content, URL and image URL from ShareInfo)
 * to the WEIXIN or WEIXIN_CIRCLE platform, or cancels. mShareOptionList decides which buttons
 * show. It is filled by setShareOptionList or by parsing the ShareInfo options string in
 * setShareInfo; whichever call comes later wins, and an empty list shows both buttons. onCreate
 * closes the dialog at once if no ShareInfo was set. Share results go through wxShareListener to
 * the caller's ShareListener, and an optional UleAnalyticsAgent gets a log entry for each share
 * tap.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.UleAnalyticsAgent;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.utils.ClickLogUtils;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.share.ShareAction;
import com.selrevio.storecommunity.utils.share.ShareListener;
import com.selrevio.storecommunity.utils.share.ShareMedia;
import com.selrevio.storecommunity.utils.share.WXShareListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareWxOrWxCircleDialog extends AlertDialog {

    /**
     * The platforms whose buttons are shown; if it is still empty in onCreate, both platforms are
     * added.
     */
    private List<ShareMedia> mShareOptionList = new ArrayList<>();

    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R.id.ll_share_wx_circle)
    LinearLayout llShareWxCircle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private ShareInfo mShareInfo;
    private ShareListener shareListener;
    private Context mContext;
    protected UleAnalyticsAgent uleAnalyticsAgent;

    public ShareWxOrWxCircleDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        mContext = context;
    }

    public ShareWxOrWxCircleDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Replaces the list with the given platforms in their given order. A null array or no
     * arguments leave the list unchanged, so this method cannot clear it.
     */
    public ShareWxOrWxCircleDialog setShareOptionList(ShareMedia... shareMedias) {
        if (shareMedias != null && shareMedias.length > 0) {
            mShareOptionList.clear();
            mShareOptionList.addAll(Arrays.asList(shareMedias));
        }
        return this;
    }

    /**
     * shareInfo must not be null, since its options are read and logged at once. The options
     * string is split on "##", and each piece is mapped through ShareMedia.fromTypeValue; pieces
     * that don't map are dropped. For "A##B##C" where only A and C map, the list gets two entries.
     * Empty options keep the current list. Options where no piece maps leave the list empty, and
     * onCreate then falls back to both platforms.
     */
    public ShareWxOrWxCircleDialog setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
        Logger.i("setShareInfo ShareOptions is " + this.mShareInfo.getShareOptions());
        String[] shareItems = null;
        if (!TextUtils.isEmpty(this.mShareInfo.getShareOptions())) {
            shareItems = this.mShareInfo.getShareOptions().split("##");
        }
        if (shareItems != null) {
            mShareOptionList.clear();
            for (String shareItem : shareItems) {
                ShareMedia media = ShareMedia.fromTypeValue(shareItem);
                if (media != null) {
                    mShareOptionList.add(media);
                }
            }
            Logger.i("setShareInfo count is " + mShareOptionList.size());
        }
        return this;
    }

    /**
     * Optional; while it is null, share taps are not logged to analytics.
     */
    public ShareWxOrWxCircleDialog setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent) {
        this.uleAnalyticsAgent = uleAnalyticsAgent;
        return this;
    }

    public ShareWxOrWxCircleDialog setShareListener(ShareListener listener) {
        this.shareListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_wx_or_wxcicle);
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        // Binding needs the content view set first, because the views are looked up in the decor
        // view.
        KnifeKit.bind(this);
        showShareOptions();
        changeWindow();
    }

    private void showShareOptions(){
        // An empty list, from no setter or only unmatched options, shows both platforms.
        if (mShareOptionList.size() == 0) {
            mShareOptionList.add(ShareMedia.WEIXIN);
            mShareOptionList.add(ShareMedia.WEIXIN_CIRCLE);
        }
        if(mShareOptionList.contains(ShareMedia.WEIXIN)){
            llShareWx.setVisibility(View.VISIBLE);
        }else{
            llShareWx.setVisibility(View.GONE);
        }
        if(mShareOptionList.contains(ShareMedia.WEIXIN_CIRCLE)){
            llShareWxCircle.setVisibility(View.VISIBLE);
        }else{
            llShareWxCircle.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_share_wx)
    public void shareToWx() {
        if (UtilTools.isFastClick())
            return;
        // The "WX" code and the URL are logged before the install check, so the tap is recorded
        // even when nothing can be shared.
        if (uleAnalyticsAgent != null)
            uleAnalyticsAgent.onShareLog("WX", mShareInfo.getShareUrl());
        ShareAction shareAction = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN)
                .setCallback(wxShareListener);
        if (shareAction.isWXAppInstalled()) {
            shareAction.shareWXWebpage(mShareInfo.getShareTitle(), mShareInfo.getShareContent(), mShareInfo.getShareUrl(), mShareInfo.getShareImageUrl());
            ClickLogUtils.shareClickLog(mContext,mShareInfo,ShareMedia.WEIXIN);
        }
        dismiss();
    }

    @OnClick(R.id.ll_share_wx_circle)
    public void shareToWxCircle() {
        if (UtilTools.isFastClick())
            return;
        if (uleAnalyticsAgent != null)
            uleAnalyticsAgent.onShareLog("WXF", mShareInfo.getShareUrl());
        ShareAction shareAction = new ShareAction(mContext).setPlatform(ShareMedia.WEIXIN_CIRCLE)
                .setCallback(wxShareListener);
        // The circle share also needs supportWeiXinCircleShare to be true. If either check fails,
        // nothing is shared or click-logged, but the dialog still closes.
        if (shareAction.isWXAppInstalled() && shareAction.supportWeiXinCircleShare()) {
            shareAction.shareWXWebpage(mShareInfo.getShareTitle(), mShareInfo.getShareContent(), mShareInfo.getShareUrl(), mShareInfo.getShareImageUrl());
            ClickLogUtils.shareClickLog(mContext,mShareInfo,ShareMedia.WEIXIN_CIRCLE);
        }
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    public void dismissDialog() {
        if (UtilTools.isFastClick())
            return;
        dismiss();
    }

    /**
     * Passes each platform callback to shareListener with mShareInfo; failures get a new Throwable
     * because no cause is supplied.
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
     * Docks the window to the bottom at full width, with a height that wraps its content, before
     * the slide animation style is applied.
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
        window.setWindowAnimations(R.style.main_menu_animstyle);  //添加动画
    }
}
