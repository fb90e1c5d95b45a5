/*
 * Presents a bottom sheet for sharing. From the share info it shows commission text, an optional
 * rule description, optional copyable text and a grid of share targets; a tap on a target hands
 * the share info, analytics agent and listener to ShareDirect. Callers configure it through
 * chained setters before show, because onCreate reads that state once. setShareInfo and
 * setShareOptionList both replace the same option list, so the later non-empty call wins. On
 * creation it also copies the share text to the clipboard, sizes the header background to the
 * image's aspect ratio and pins the window to the bottom.
 */
package com.selrevio.storecommunity.widget.dialog.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.norvavel.ule.baseframe.utils.KnifeKit;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.transformation.CornerTransform;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.UleAnalyticsAgent;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.ui.adapter.ShareOptionAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.share.ShareDirect;
import com.selrevio.storecommunity.utils.share.ShareListener;
import com.selrevio.storecommunity.utils.share.ShareMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分享弹框
 */

public class ShareDialog extends Dialog {
    private Context mContext;
    /**
     * 是否显示添加按钮,默认true
     */
    private boolean canAddStore = true;
    @BindView(R.id.ll_clip)
    LinearLayout llClip;
    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.tv_commission_tip)
    TextView tvCommissionTip;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_share)
    RecyclerView rvShare;
    @BindView(R.id.tv_cancel_share)
    TextView tvCancelShare;
    @BindView(R.id.ll_share_to)
    LinearLayout llShareTo;
    @BindView(R.id.ll_text_area)
    LinearLayout llTextArea;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.ll_rule)
    LinearLayout llRule;
    @BindView(R.id.tv_rule_title)
    TextView tvRuleTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    private ShareInfo mShareInfo;
    private ShareOptionAdapter mAdapter;
    /**
     * Starts empty; showShareOptions falls back to a default pair of targets when nothing fills it
     * before creation.
     */
    private List<ShareMedia> mShareOptionList = new ArrayList<>();
    private ShareListener shareListener;
    @BindView(R.id.tv_add_ok)
    TextView tvAddOk;
    /**
     * Passed through to each ShareDirect and may stay null if never set.
     */
    protected UleAnalyticsAgent uleAnalyticsAgent;

    public ShareDialog(Context context) {
        super(context, R.style.MyDialogStyleBottomOther);
        this.mContext = context;
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * shareInfo must be non-null, since it is logged and read at once. Options arrive as one
     * string split on "##", so "a##b" yields two entries, and values fromTypeValue does not
     * recognise are dropped. An empty option string leaves the current list untouched.
     */
    public ShareDialog setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;

        Logger.i("setShareInfo ShareOptions is " + mShareInfo.getShareOptions());
        String[] split = null;
        if (!TextUtils.isEmpty(mShareInfo.getShareOptions())) {
            split = mShareInfo.getShareOptions().split("##");
        }
        if (split != null) {
            mShareOptionList.clear();
            for (String typeValue : split) {
                ShareMedia shareMedia = ShareMedia.fromTypeValue(typeValue);
                if (shareMedia != null) {
                    // The mini program option takes its dialog name from this share info,
                    // defaulting to an empty string.
                    if (TextUtils.equals(ShareMedia.MINIPROGRAM.getValue(),shareMedia.getValue())){
                        shareMedia.setWXMiniProgram_DialogName(TextUtils.isEmpty(shareInfo.getWXMiniProgram_DialogName()) ? "" : shareInfo.getWXMiniProgram_DialogName());
                    }
                    mShareOptionList.add(shareMedia);
                }
            }
            Logger.i("setShareInfo count is " + mShareOptionList.size());
        }
        return this;
    }

    public ShareDialog setUleAnalyticsAgent(UleAnalyticsAgent uleAnalyticsAgent) {
        this.uleAnalyticsAgent = uleAnalyticsAgent;
        return this;
    }

    public ShareDialog setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    /**
     * A null or empty argument keeps the existing list; otherwise it replaces whatever
     * setShareInfo parsed.
     */
    public ShareDialog setShareOptionList(ShareMedia... shareMedias) {
        if (shareMedias != null && shareMedias.length > 0) {
            Logger.i("setShareOptionList shareMedias.length > 0");
            mShareOptionList.clear();
            mShareOptionList.addAll(Arrays.asList(shareMedias));
        }
        return this;
    }

    public ShareDialog setCanAddPrdInStore(boolean canAddStore) {
        this.canAddStore = canAddStore;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("onCreate");
        setContentView(R.layout.dialog_share);
        // Dismissing before binding skips all later setup, so initData, changeTopBg and
        // changeWindow run only when share info is present.
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        KnifeKit.bind(this);
        initData();
        changeTopBg();
        changeWindow();
    }

    /**
     * Each section chooses VISIBLE, INVISIBLE or GONE depending on whether its share info field is
     * empty.
     */
    private void initData() {
        if (mShareInfo == null) {
            dismiss();
            return;
        }
        tvAddOk.setText(mShareInfo.getFavsListingStr());
        // The add text shows only when it is non-empty and adding to the store is allowed;
        // INVISIBLE keeps its space in the layout.
        tvAddOk.setVisibility(ValueUtils.isStrNotEmpty(mShareInfo.getFavsListingStr()) && canAddStore ? View.VISIBLE : View.INVISIBLE);
        // The long commission text takes priority and hides the short value. Otherwise a formatted
        // commission equal to "0.00" hides both views, and with neither field set both are hidden.
        if (!TextUtils.isEmpty(mShareInfo.getShareCommissionLongText())) {
            tvCommission.setVisibility(View.INVISIBLE);
            tvCommissionTip.setText(mShareInfo.getShareCommissionLongText());
        } else if (!TextUtils.isEmpty(mShareInfo.getShareCommission())) {
            String commission = ValueUtils.format2Percentile(mShareInfo.getShareCommission());
            tvCommission.setText(commission);
            tvCommissionTip.setVisibility(TextUtils.equals("0.00", commission) ? View.INVISIBLE : View.VISIBLE);
            tvCommission.setVisibility(TextUtils.equals("0.00", commission) ? View.INVISIBLE : View.VISIBLE);
        } else {
            tvCommissionTip.setVisibility(View.INVISIBLE);
            tvCommission.setVisibility(View.INVISIBLE);
        }
        //分享规则说明
        if (ValueUtils.isStrNotEmpty(mShareInfo.getRuleDescription())) {
            llRule.setVisibility(View.VISIBLE);
            tvRule.setText(mShareInfo.getRuleDescription());
            tvRule.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            llRule.setVisibility(View.GONE);
        }
        //分享文案
        if (!TextUtils.isEmpty(mShareInfo.getAdditionalShareInfo())) {
            //有可复制文字时显示
            llClip.setVisibility(View.VISIBLE);
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvContent.setText(mShareInfo.getAdditionalShareInfo());
            // The share text is copied as soon as the dialog is created, without any user action,
            // under an empty label.
            copyTextToClip("", mShareInfo.getAdditionalShareInfo());

        } else {
            //无可复制文字时隐藏
            llClip.setVisibility(View.GONE);
        }
        //分享规则说明及分享文字都为空时隐藏文字区域
        if (TextUtils.isEmpty(mShareInfo.getAdditionalShareInfo()) && TextUtils.isEmpty(mShareInfo.getRuleDescription())) {
            llTextArea.setVisibility(View.GONE);
        }
        showShareOptions();
    }


    private void showShareOptions() {
        // With no options set, WEIXIN and WEIXIN_CIRCLE are shown by default.
        if (mShareOptionList.size() == 0) {
            mShareOptionList = new ArrayList<>();
            mShareOptionList.add(ShareMedia.WEIXIN);
            mShareOptionList.add(ShareMedia.WEIXIN_CIRCLE);
        }
        // The mini program target is removed unless both its original id and its path are present.
        if (mShareOptionList.contains(ShareMedia.MINIPROGRAM) && (TextUtils.isEmpty(mShareInfo.getWXMiniProgram_OriginalId()) || TextUtils.isEmpty(mShareInfo.getWXMiniProgram_path()))){
            mShareOptionList.remove(ShareMedia.MINIPROGRAM);
        }
        // Columns are capped at four: six options give 4 columns over two rows, and three options
        // give 3 columns in one row.
        int spanCount = mShareOptionList.size() > 4 ? 4 : mShareOptionList.size();

        // If the list is empty after the removal, the grid gets no adapter.
        if (spanCount > 0) {
            Logger.i("spanCount is " + spanCount);
            mAdapter = new ShareOptionAdapter(mShareOptionList);
            mAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                // Fast repeat taps are ignored, so one tap starts one share.
                if (UtilTools.isFastClick()) {
                    return;
                }
                ShareMedia shareMedia = (ShareMedia) baseQuickAdapter.getData().get(position);
                // Each tap builds a fresh ShareDirect whose dismiss callback closes this dialog.
                ShareDirect shareDirect = new ShareDirect(mContext)
                        .setShareInfo(mShareInfo).setUleAnalyticsAgent(uleAnalyticsAgent).setShareListener(shareListener)
                        .setDismissListener(() -> {
                            dismiss();
                        });
                shareDirect.share(shareMedia);
            });
            // Vertical scrolling is turned off, so the grid does not scroll inside the sheet.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvShare.setVerticalFadingEdgeEnabled(false);
            rvShare.setLayoutManager(gridLayoutManager);
            rvShare.setAdapter(mAdapter);
        }
    }

    @SuppressLint("CheckResult")
    private void changeTopBg() {
        // Posting to rlTop defers the work until after layout, so its width and height are real
        // values for the image override.
        rlTop.post(() -> {
            // The poster header drawable is used when the options include STORE or ACTIVITY;
            // otherwise bg_brokerage is used.
            final int id = ValueUtils.isListNotEmpty(mShareOptionList) && (mShareOptionList.contains(ShareMedia.STORE) || mShareOptionList.contains(ShareMedia.ACTIVITY)) ? R.drawable.bg_share_poster_top : R.drawable.bg_brokerage;
            CornerTransform transform = new CornerTransform(mContext, 15.0F);
            transform.setExceptCorner(false, false, true, true);
            GlideApp.with(mContext)
                    .load(id)
                    .transform(transform)
                    .override(rlTop.getWidth(), rlTop.getHeight())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (rlTop != null) {
                                // The header height follows the image's aspect ratio: a 1080 px
                                // wide header with a 750 x 300 image gets 1080 x 300 / 750 = 432
                                // px. Zero sizes skip the resize and avoid a division by zero, but
                                // the background is still set.
                                if (rlTop.getWidth() > 0 && resource.getIntrinsicWidth() > 0 && resource.getIntrinsicHeight() > 0) {
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
                                    params.height = rlTop.getWidth() * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                                    rlTop.setLayoutParams(params);
                                }
                                rlTop.setBackground(resource);
                            }
                        }
                    });
        });
    }

    /**
     * 复制文字到剪切板
     */
    private void copyTextToClip(String label, String text) {
        Logger.i("copyTokenToClip {label:" + label + ",text:" + text + "}");
        // A null or empty label or text becomes an empty string before the clip is built.
        if (TextUtils.isEmpty(label))
            label = "";
        if (TextUtils.isEmpty(text))
            text = "";
        try {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText(label, text);
            // Without a clipboard service nothing is copied, and any exception while copying is
            // only logged.
            if (cmb == null) return;
            cmb.setPrimaryClip(cd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeWindow() {
        Window mWindow = getWindow();
        if (ValueUtils.isEmpty(mWindow))
            return;

        // Pins the window to the bottom edge at full width, with its height wrapping the content,
        // and applies the menu animation style.
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mWindow.setAttributes(lp);
        mWindow.setWindowAnimations(R.style.main_menu_animstyle);
    }

    @OnClick(R.id.tv_cancel_share)
    void onViewClicked() {
        // Fast repeat taps on cancel are ignored.
        if (UtilTools.isFastClick()) {
            return;
        }
        dismiss();
    }
}
