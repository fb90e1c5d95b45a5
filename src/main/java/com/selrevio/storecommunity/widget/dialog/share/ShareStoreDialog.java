/*
 * Shows a bottom dialog offering to share a store as a QR code or as a link, plus a cancel button.
 * Callers set the share info, type, listener, analytics agent and title through chained setters
 * before show. Either share choice closes this dialog and opens a follow-up dialog that carries
 * the same ShareInfo and ShareListener. For the QR choice, the type decides the next step: STORE
 * opens ShareStoreQrDialog directly, while STORE_INVITE first fetches a poster configuration and
 * then opens ShareStoreInviteQrDialog with the first poster that fits the app version, or with an
 * empty URL.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.UleAnalyticsAgent;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.StoreInvitedConfigModel;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.share.ShareListener;

/**
 * 分享实体店时选择二维码、链接或者取消的弹窗
 */

public class ShareStoreDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_tilte)
    LinearLayout llTilte;
    @BindView(R.id.rl_share_qr_code)
    RelativeLayout rlShareQrCode;
    @BindView(R.id.rl_share_link)
    RelativeLayout rlShareLink;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private Context mContext;
    private ShareInfo mShareInfo;
    private ShareListener shareListener;
    private String title;
    /**
     * Defaults to STORE, so the QR path goes straight to ShareStoreQrDialog unless a caller picks
     * the invite type.
     */
    private ShareStoreType shareStoreType = ShareStoreType.STORE;
    /**
     * Optional; when it is null, neither share path logs anything.
     */
    protected UleAnalyticsAgent uleAnalyticsAgent;

    public ShareStoreDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        mContext = context;
    }

    public ShareStoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public ShareStoreDialog setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
        return this;
    }

    public ShareStoreDialog setShareStoreType(ShareStoreType shareStoreType) {
        this.shareStoreType = shareStoreType;
        return this;
    }

    public ShareStoreDialog setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent) {
        this.uleAnalyticsAgent = uleAnalyticsAgent;
        return this;
    }

    public ShareStoreDialog setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public ShareStoreDialog setShareStoreDialogTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_store);
        KnifeKit.bind(this);
        initData();
        changeWindow();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // Appending an empty string stops null from reaching setText, and a null title becomes the
        // text "null". The next line hides the view for a null or empty title, so that text is
        // never seen.
        tvTitle.setText(title + "");
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.rl_share_qr_code)
    public void onShareQr() {
        if (UtilTools.isFastClick()) {
            return;
        }
        // This dialog closes before the next one opens, so only one share dialog is visible at a
        // time.
        dismiss();
        if (uleAnalyticsAgent != null) {
            // mShareInfo is dereferenced here, so share info must be set whenever an analytics
            // agent is present.
            uleAnalyticsAgent.onShareLog("QR", mShareInfo.getShareUrl());
        }
        if (ShareStoreType.STORE.equals(shareStoreType)) {//现有的分享实体店二维码
            new ShareStoreQrDialog(mContext).setShareInfo(mShareInfo).setShareListener(shareListener).show();
        } else if (ShareStoreType.STORE_INVITE.equals(shareStoreType)) {//邀请用户成为实体店
            // 取第一个与当前版本匹配的海报配置
            Api.getYlxdStaticServer().getStoreInvitedConfig()
                    .compose(RxApiUtil.defaultTransformer(mContext))
                    .compose(RxApiUtil.progressDialogTransformer(mContext))
                    .map(storeInvitedConfigModel -> {
                        // The entries are scanned in order and the first one whose version range
                        // matches the app wins. For entries A (no match), B (match) and C (match),
                        // B is returned. If the model is null, the list is empty or nothing
                        // matches, the result is null.
                        if (storeInvitedConfigModel != null && ValueUtils.isListNotEmpty(storeInvitedConfigModel.getIndexInfo())) {
                            for (StoreInvitedConfigModel.IndexInfoBean indexInfoBean : storeInvitedConfigModel.getIndexInfo()) {
                                if (UtilTools.isVersionMatch(indexInfoBean.getMinversion(), indexInfoBean.getMaxversion())) {
                                    return indexInfoBean;
                                }
                            }
                        }
                        return null;
                    }).subscribe(new ApiSubscriber<StoreInvitedConfigModel.IndexInfoBean>() {
                @Override
                public void onError(ResponseThrowable throwable) {
                    // A failed request still opens the invite dialog with an empty poster URL, so
                    // sharing can go on without the poster.
                    new ShareStoreInviteQrDialog(mContext).setShareInfo(mShareInfo).setPosterUrl("").setShareListener(shareListener).show();
                }

                @Override
                public void onNext(StoreInvitedConfigModel.IndexInfoBean bean) {
                    // A null bean means no entry matched, and it is treated the same way as an
                    // error.
                    new ShareStoreInviteQrDialog(mContext).setShareInfo(mShareInfo).setPosterUrl(bean == null ? "" : bean.getImgUrl()).setShareListener(shareListener).show();
                }
            });
        }
    }

    @OnClick(R.id.rl_share_link)
    public void onShareLink() {
        if (UtilTools.isFastClick()) {
            return;
        }
        dismiss();
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onShareLog("URL", mShareInfo.getShareUrl());
        }
        new ShareWxOrWxCircleDialog(mContext).setShareInfo(mShareInfo).setShareListener(shareListener).show();
    }

    @OnClick(R.id.tv_cancel)
    public void dismissDialog() {
        if (UtilTools.isFastClick()) {
            return;
        }
        dismiss();
    }

    /**
     * 修改dialog的位置和大小
     */
    private void changeWindow() {
        Window win = getWindow();
        // Without a window, the size, position and animation all keep their defaults.
        if (ValueUtils.isEmpty(win)) {
            return;
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        //让dialog的宽度全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Wrap-content height makes the sheet only as tall as its rows.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // This animation is applied only to this dialog's window; it applies to the dialog's show
        // and hide.
        win.setWindowAnimations(R.style.main_menu_animstyle);
    }

    /**
     * 分享类型(STORE为分享实体店二维码，STORE_INVITE为邀请用户成为实体店)
     */
    public enum ShareStoreType {
        /**
         * STORE shares the store's own QR code; STORE_INVITE first fetches a poster configuration
         * for an invite.
         */
        STORE,
        STORE_INVITE
    }
}
