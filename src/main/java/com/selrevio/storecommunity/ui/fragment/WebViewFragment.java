/*
 * Hosts a DSBridge web page and the native UI around it, with most of the logic in the
 * `PWebViewImpl` presenter. The presenter supplies the web clients, settings, JS interfaces and
 * cookies through `initData` and `updateViews`, and calls back into the public methods here. Those
 * callbacks show share, permission and alert dialogs, drive the toolbar and progress bar, and run
 * page calls or native-to-JS calls. Page loads and JS calls go through a lazily created handler,
 * so they run on the looper that first created it. A one-shot location request shows a progress
 * dialog and writes the result into `AppManager`'s static fields before notifying the presenter.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.LocationInfoModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.presents.PWebViewImpl;
import com.selrevio.storecommunity.service.LocationService;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareListener;
import com.selrevio.storecommunity.utils.share.ShareMedia;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.dialog.share.SharePkDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareSingleImageDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareStoreDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareWxOrWxCircleDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import wendu.dsbridge.DWebView;

public class WebViewFragment extends BaseFragment<PWebViewImpl> {

    private static final String TAG = "WebViewFragment";

    /**
     * Wraps the inflated toolbar right view; `ButterKnife.bind` fills `rlToolbarRight` from the
     * `rl_toolbar_right` layout inside that view.
     */
    static class ToolBarRightViewHolder {

        @BindView(R.id.rl_toolbar_right)
        RelativeLayout rlToolbarRight;

        ToolBarRightViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    @BindView(R.id.wv_web)
    DWebView mWebView;

    @BindView(R.id.pb_web)
    ProgressBar mProgressBar;

    /**
     * Created by the first `setRightVisibility` call, so the right view is inflated and added to
     * the toolbar only once.
     */
    private ToolBarRightViewHolder toolBarRightViewHolder;

    /**
     * Built once on first use; later calls reshow the same dialog with the first call's text and
     * listeners.
     */
    private Dialog permissionsDialog;
    /**
     * Each share dialog field holds the dialog currently shown, so the next request of that kind
     * can dismiss it before creating a new one.
     */
    private ShareDialog shareDialog;
    private ShareWxOrWxCircleDialog shareWxOrWxCircleDialog;
    private SharePkDialog sharePkDialog;
    private ShareStoreDialog shareStoreDialog;
    private ShareSingleImageDialog shareSingleImageDialog;

    /**
     * Holds the last image decoded from inline Base64 data; the long-press dialog's click handler
     * passes it to the presenter along with the raw extra string.
     */
    private Bitmap bitmap = null;


    /**
     * Callers pass all page parameters in the bundle, which becomes the fragment's arguments for
     * the presenter and `refreshInSlideTab`.
     */
    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The presenter must already exist here, because title visibility and both web clients come
     * from it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleVisibility(getPresenter().needTitle());
        mWebView.setWebViewClient(getPresenter().getWebViewClient());
        mWebView.setWebChromeClient(getPresenter().getWebChromeClient());
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                // Only image hit types consume the long press. For links, text and other types it
                // returns false, so the WebView's default handling still runs.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    //只有打开的是图片才有长按弹窗
                    String msg = result.getExtra();
                    if (ValueUtils.isStrNotEmptyAndNull(msg)) {
                        showHandleWebImageDialog(msg);
                    }
                    // The press is consumed even when the image has no address, so nothing else
                    // reacts to it.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 长按图片后的保存/分享选项弹窗
     *
     * @param extra 图片地址或Base64数据
     */
    private void showHandleWebImageDialog(final String extra) {
        // A leading "http" also matches "https" addresses, which are passed on as URLs. Any other
        // string is treated as inline Base64 data such as "data:image/png;base64,...".
        boolean isWebUrl = extra.startsWith("http");
        if (!isWebUrl) {
            bitmap = webData2bitmap(extra);
        }
        // The dialog opens for any URL, but for inline data only when decoding produced a bitmap.
        if (isWebUrl || (!isWebUrl && !ValueUtils.isEmpty(bitmap))) {
            WebViewFragment fragment = this;
            // The item order matters: index 0 saves, index 1 shares. The two branches differ only
            // in the last `downloadImage` argument, false for save and true for share.
            final String[] items = new String[]{"保存图片到本地", "分享图片"};
            new AlertDialog.Builder(mContext)
                    .setItems(items, (dialog, which) -> {
                        switch (which) {
                            case 0:
                                //下载
                                UleMobileLog.onClick(fragment.mContext,"","长按图片","保存图片到本地",AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                UleAnalyticsManager.getsInstance().setSrcid("长按保存图片到本地");
                                getPresenter().downloadImage(extra, bitmap, false);
                                break;
                            case 1:
                                UleMobileLog.onClick(fragment.mContext,"","长按图片","分享图片",AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                                UleAnalyticsManager.getsInstance().setSrcid("长按分享图片");
                                getPresenter().downloadImage(extra, bitmap, true);
                                break;
                        }
                    }).show();
        }
    }

    //将Base64格式的图片转换为bitmap
    public Bitmap webData2bitmap(String data) {
        // Needs the form "prefix,payload", and the payload is what follows the first comma. With
        // no comma this returns null. With nothing after it, as in "abc,", split drops the
        // trailing empty string, gives length 1, and also returns null. Malformed Base64 input also
        // returns null, and BitmapFactory returns null when the bytes are not an image.
        if (!data.contains(",") || data.split(",").length <= 1) {
            return null;
        }
        byte[] bitmapArray;
        try {
            bitmapArray = Base64.decode(data.split(",")[1], Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    public DWebView getWebView() {
        return mWebView;
    }

    /**
     * Can be called from any thread. The actual load runs later on the handler's looper, and is
     * skipped if the view was unbound by then.
     */
    public void loadUrl(final String url) {
        WebViewFragment fragment = this;
        getHandler().post(() -> {
            Logger.t(TAG).i("loadUrl:" + url);
            if (fragment.mWebView != null) {
                fragment.mWebView.loadUrl(url);
            }
        });
    }

    /**
     * Invokes a handler that the page registered through DSBridge, with the same deferred posting
     * and null check as `loadUrl`.
     */
    public void nativeCallDsMethod(final String method, final Object[] values) {
        WebViewFragment fragment = this;
        getHandler().post(() -> {
            Logger.t(TAG).i("dsMethod:" + method);
            if (fragment.mWebView != null) {
                fragment.mWebView.callHandler(method, values);
            }
        });
    }

    /**
     * 申请危险权限引导弹窗
     *
     * @param text
     * @param positiveListener
     * @param cancelListener
     */
    public void showPermissionTipDialog(String text
            , DialogInterface.OnClickListener positiveListener
            , DialogInterface.OnClickListener cancelListener) {
        if (permissionsDialog == null) {
            this.permissionsDialog = new AlertDialog.Builder(mContext)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setMessage(text)
                    .setPositiveButton(R.string.permission_settings, positiveListener)
                    .setNegativeButton(android.R.string.cancel, cancelListener)
                    .setCancelable(false)
                    .create();
        }
        permissionsDialog.show();
    }

    public void showShareDialog(ShareInfo shareInfo, ShareListener shareListener, ShareMedia... types) {
        // The previous dialog is dismissed before it is replaced, so at most one share dialog of
        // this kind stays on screen.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        this.shareDialog = new ShareDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent())
                .setShareOptionList(types)
                .setShareListener(shareListener);
        // `TextUtils.equals` accepts nulls. The add-to-store option is turned off only when the
        // game flag or the insurance flag is exactly "1".
        if (TextUtils.equals("1", shareInfo.getGameFlag()) || TextUtils.equals("1", shareInfo.getInsuranceFlag())) {
            shareDialog.setCanAddPrdInStore(false);
        }
        shareDialog.show();
    }

    public void showShareWxOrWxCircleDialog(ShareInfo shareInfo, ShareListener shareListener) {
        // The field is not cleared here because it is reassigned on the very next statement.
        if (shareWxOrWxCircleDialog != null) {
            shareWxOrWxCircleDialog.dismiss();
        }
        this.shareWxOrWxCircleDialog = new ShareWxOrWxCircleDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent())
                .setShareListener(shareListener);
        shareWxOrWxCircleDialog.show();
    }

    public void showSharePkDialog(ShareInfo shareInfo) {
        if (sharePkDialog != null) {
            sharePkDialog.dismiss();
            sharePkDialog = null;
        }
        this.sharePkDialog = new SharePkDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        sharePkDialog.show();
    }

    //店铺邀请
    public void shareStoreInvite(ShareInfo shareInfo) {
        if (shareStoreDialog != null) {
            shareStoreDialog.dismiss();
            shareStoreDialog = null;
        }
        this.shareStoreDialog = new ShareStoreDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent())
                .setShareStoreType(ShareStoreDialog.ShareStoreType.STORE_INVITE)
                .setShareStoreDialogTitle("邀请好友  一起开店");
        shareStoreDialog.show();
    }

    public void shareSingleImage(String imageUrl, Bitmap imageBitmap) {
        if (shareSingleImageDialog != null) {
            shareSingleImageDialog.dismiss();
            shareSingleImageDialog = null;
        }
        // Image sharing needs no page metadata, so an empty `ShareInfo` is supplied.
        this.shareSingleImageDialog = new ShareSingleImageDialog(mContext)
                .setShareInfo(new ShareInfo())
                .setSingleImageUrl(imageUrl)
                .setSingleImageBitmap(imageBitmap);
        shareSingleImageDialog.show();
    }

    public void showJsAlert(WebView view, String url, String message, JsResult result) {
        // When the activity is gone or finishing, no dialog is shown and `result` is left
        // unconfirmed.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("ok", (dialog, which) -> result.confirm());
        // Not cancelable, so the only way out is the "ok" button, which confirms `result` and lets
        // the page's script continue.
        b.setCancelable(false);
        b.create();
        b.show();
    }

    public void showWebLoadProgress(int newProgress) {
        mProgressBar.setProgress(newProgress);
        // For example, 60 keeps the bar visible at 60, and 100 hides it.
        mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    public void showErrorView() {
        // Loading "about:blank" clears the failed page before the base class shows its empty view
        // with code 4.
        mWebView.loadUrl("about:blank");
        showEmpty(4);
    }

    public void setLeftVisibility(int visibility) {
        // Visible installs a back arrow that behaves like the system back key on the host
        // activity; any other value removes the icon instead.
        if (visibility == View.VISIBLE) {
            WebViewFragment fragment = this;
            mToolBar.setNavigationWithClick(v -> {
                if (fragment.mContext != null && !fragment.mContext.isFinishing())
                    fragment.mContext.onBackPressed();
            });
        } else {
            mToolBar.setNavigationIcon(null);
        }
    }

    public void setRightVisibility(int visibility) {
        // The view is inflated and added on the first call only; later calls just toggle its
        // visibility.
        if (toolBarRightViewHolder == null) {
            View rightView = LayoutInflater.from(mContext).inflate(R.layout.view_web_toolbar_right, null);
            toolBarRightViewHolder = new ToolBarRightViewHolder(rightView);
            WebViewFragment fragment = this;
            toolBarRightViewHolder.rlToolbarRight.setOnClickListener(v -> {
                // Quick repeated taps are dropped. A tap that gets through runs the page's
                // `shareCall()` function through the deferred `loadUrl`.
                if (UtilTools.isFastClick()) return;
                fragment.loadUrl("javascript:shareCall()");
            });
            mToolBar.addRightView(rightView);
        }
        toolBarRightViewHolder.rlToolbarRight.setVisibility(visibility);
    }

    /**
     * Besides the centered title, this re-installs the same back-arrow handler as
     * `setLeftVisibility(View.VISIBLE)`.
     */
    public void setTitle(String title) {
        WebViewFragment fragment = this;
        mToolBar.setCenterTitle(title)
                .setNavigationWithClick(v -> {
                    if (fragment.mContext != null && !fragment.mContext.isFinishing())
                        fragment.mContext.onBackPressed();
                });
    }

    /**
     * Returns true when the press was handled here. A left action set by the page takes priority
     * over web history, and false lets the host do its default back handling.
     */
    public boolean onBackPressed() {
        Logger.t(TAG).i("onBackPressed");
        if (getPresenter().getLeftAction() != null) {
            getPresenter().onJsAction(getPresenter().getLeftAction());
            return true;
        } else if (mWebView.canGoBack()) {
            Logger.t(TAG).i("onBackPressed canGoBack");
            // Code 1001 is passed to the base empty view before going back in history, the same
            // way as in `updateViews`.
            showEmpty(1001);
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        // The presenter decides whether to recheck coordinates each time the fragment returns to
        // the foreground.
        if (getPresenter().isNeedCheckLocation()) {
            getPresenter().recheckUploadCoordinate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onStop() {
        // Unregistering here stops location callbacks while the fragment is not visible, even if
        // no fix has arrived yet.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
        // The WebView is detached from its container before `destroy()`. The shared progress
        // dialog is dismissed as well, in case a location request left it open.
        if (rlContainer != null) {
            rlContainer.removeView(mWebView);
            mWebView.destroy();
        }
        IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
    }

    public void finish() {
        if (mContext != null && !mContext.isFinishing()) {
            mContext.finish();
        }
    }

    private LocationService locationService;
    /**
     * Handles successful fixes only; errors and null locations are ignored, leaving the progress
     * dialog up. On success it stores latitude, longitude and province as strings, or "" when
     * empty, in `AppManager`'s static fields, then unregisters itself.
     */
    private TencentLocationListener mListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
            if (tencentLocation != null && i == TencentLocation.ERROR_OK) {//定位成功
                IProgressDialogTransfer.INSTANCE.getProgressDialogListener().dismissDialog();
                AppManager.latitude = ValueUtils.isNotEmpty(tencentLocation.getLatitude()) ? "" + tencentLocation.getLatitude() : "";
                AppManager.longitude = ValueUtils.isNotEmpty(tencentLocation.getLongitude()) ? "" + tencentLocation.getLongitude() : "";
                AppManager.province = ValueUtils.isNotEmpty(tencentLocation.getProvince()) ? "" + tencentLocation.getProvince() : "";

                LocationInfoModel infoModel = new LocationInfoModel();
                infoModel.setLocType("" + tencentLocation.getCoordinateType())
                        .setLatitude("" + tencentLocation.getLatitude())
                        .setLongitude("" + tencentLocation.getLongitude())
                        .setNation(tencentLocation.getNation())
                        .setProvince(tencentLocation.getProvince())
                        .setCity(tencentLocation.getCity())
                        .setDistrict(tencentLocation.getDistrict())
                        .setTown(tencentLocation.getTown())
                        .setVillage(tencentLocation.getVillage())
                        .setStreet(tencentLocation.getStreet())
                        .setStreetNo(tencentLocation.getStreetNo())
                        .setCityCode(tencentLocation.getCityCode());
                // The POI list is copied into a new `ArrayList`, and a null list becomes an empty
                // one, so `AppManager` always receives a list.
                AppManager.getAppManager().setTencentPoiList(null != tencentLocation.getPoiList() ? new ArrayList<>(tencentLocation.getPoiList()) : new ArrayList<>());
                AppManager.getAppManager().setLocationInfoModel(infoModel);
                // Longitude and latitude are also persisted to preferences, and analytics common
                // data is rebuilt, before the presenter is told a location is ready.
                AppManager.mAppSpUtils.put("preference_key_longitude", AppManager.longitude);
                AppManager.mAppSpUtils.put("preference_key_latitude", AppManager.latitude);
                AppManager.getAppManager().initAnalyticsCommon();
                Logger.i("onReceiveLocation {latitude:" + AppManager.latitude + ",longitude:" + AppManager.longitude + "}");
                getPresenter().onCallBackLocation();
                if (locationService != null) {
                    locationService.unregisterListener(mListener);
                }//注销掉监听
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {

        }
    };

    public void startLocation() {
        Logger.i("startLocation");
        // The service is fetched once from `AppManager` and kept. If it is still null, no dialog
        // is shown and nothing is registered.
        if (locationService == null) {
            locationService = AppManager.getAppManager().getLocationService();
        }
        if (locationService != null) {
            // The dialog is shown before registering, so a fix arriving immediately can dismiss
            // it.
            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(getActivity());
            locationService.registerListener(mListener);
        }
    }

    @Override
    public boolean needTitle() {
        return getPresenter().needTitle();
    }

    @Override
    public View getContentLayoutById(LinearLayout contentParent) {
        // With `attachToRoot` set to true, `inflate` adds the layout to `contentParent` and
        // returns `contentParent` itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_web_view, contentParent, true);
    }

    @Override
    protected void updateViews(boolean isReUpdateView) {
        //需要判断webview是否可以后退，并且没有强制刷新，因为有时会通过H5的请求刷新当前fragment，这时需要重新加载
        if (!isReUpdateView && mWebView.canGoBack()) {
            Logger.t(TAG).i("updateViews canGoBack");
            showEmpty(1001);
            mWebView.goBack();
        } else {
            // This branch runs on a first load or a forced refresh. It applies the presenter's
            // settings, JS interfaces and cookies to the WebView in that order.
            getPresenter().setWebSettings(mWebView.getSettings());
            getPresenter().setJSInterfaces(mWebView);
            getPresenter().writeCookie();
        }
    }

    public void goIndex() {
        Router.newIntent(getContext()).to(SlideActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .launch();
    }

    public void refreshInSlideTab() {
        if (getArguments() != null) {
            // The presenter's refresh URL is stored under "reload_url" in the arguments. Passing
            // true then forces `updateViews` into its setup branch even when the WebView has
            // history.
            getArguments().putString("reload_url", getPresenter().getRefreshUrl());
        }
        updateViews(true);
    }

    @Override
    public PWebViewImpl newPresent() {
        return new PWebViewImpl();
    }

    @Override
    public String logCur() {
        // Falls back to "H5" when the presenter has no current page name.
        return TextUtils.isEmpty(getPresenter().getCur_H5()) ? "H5" : getPresenter().getCur_H5();
    }

    @Override
    public String logCti() {
        return "H5";
    }

    /**
     * Keeps only a weak reference to the context. The fragment uses it only for posting Runnables,
     * which bypass `handleMessage`.
     */
    public static class WeakHandler extends Handler {
        WeakReference<Context> mContextReference;

        public WeakHandler(Context context) {
            mContextReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context context = mContextReference.get();
        }
    }

    private WeakHandler mHandler;

    public WeakHandler getHandler() {
        // Created on first call; the no-argument `Handler` constructor binds it to the calling
        // thread's `Looper`.
        return null == mHandler ? (mHandler = new WeakHandler(getContext())) : mHandler;
    }
}
