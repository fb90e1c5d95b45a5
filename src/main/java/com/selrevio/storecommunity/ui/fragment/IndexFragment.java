/*
 * Runs the home screen: a two-column list of home items driven by IndexItemAdapter, filled from
 * data that the PIndexFragImpl presenter fetches and hands back through public methods such as
 * setIndexData, setFloatButton, showShareDialog and setRefreshImage. Location comes first.
 * updateViews either reuses a stored fix or asks the presenter to check permission. startLocation
 * registers mListener, whose callback builds a LocationInfoModel, stores it on AppManager and
 * passes it to onGPSAddressChange. That method checks the city against open cities, may ask the
 * user to switch city, and then calls refreshData to request page data. State is shared through
 * AppManager statics and preferences and through the IndexGpsDataUtil singleton. Successful shares
 * of a list item are recorded per user and per day in preferences, and that row is marked shared.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.geolocation.TencentPoi;
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.interfaces.IProgressDialogTransfer;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseActivity;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.CurrentAreaOrderModel;
import com.selrevio.storecommunity.model.IndexBottomBannerModel;
import com.selrevio.storecommunity.model.IndexBottomGoodsModel;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.LocationInfoModel;
import com.selrevio.storecommunity.model.MainPageModel;
import com.selrevio.storecommunity.model.NineOneNineTheme;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PIndexFragImpl;
import com.selrevio.storecommunity.service.LocationService;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.adapter.IndexItemAdapter;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.IndexGpsDataUtil;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareListener;
import com.selrevio.storecommunity.utils.share.ShareMedia;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.DragFloatActionLayout;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.slide_textview.MarqueeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Home page fragment. The presenter comes from newPresent, and the layout is inflated by
 * getContentLayoutById into the container the base class supplies.
 */
public class IndexFragment extends BaseFragment<PIndexFragImpl> {

    @BindView(R.id.viewIndexStatusBar)
    View viewIndexStatusBar;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.ll_float_action)
    DragFloatActionLayout llFloatAction;
    /**
     * Floating bar that shows the nearby-order marquee. changeAreaOrdersShow makes it visible only
     * once the list has scrolled past its first item.
     */
    @BindView(R.id.cl_float_order)
    ConstraintLayout clFloatOrder;
    /**
     * Marquee that cycles through the first page model's data list. Its getPosition is used as an
     * index into that same list when the bar is tapped.
     */
    @BindView(R.id.tv_order)
    MarqueeView tvOrder;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    /**
     * Tap target over the order marquee. goCategory turns a tap into a preview of the order's
     * listing.
     */
    @BindView(R.id.view_float_jump_vi)
    View viewFloatJumpVi;
    /**
     * Header background that takes either a remote image or a fallback colour. Its height is also
     * used as the top limit for dragging the float button.
     */
    @BindView(R.id.view_background_header)
    View viewBackgroundHeader;
    /**
     * Shows the chosen address from IndexGpsDataUtil. It is refreshed after every location
     * decision and every data refresh.
     */
    @BindView(R.id.tv_position)
    TextView tvPosition;
    /**
     * Refresh-header image. It shows either a bundled gif or a remote bitmap that decides the
     * header height.
     */
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    /**
     * Second refresh-header image. It is shown only when a themed image URL exists.
     */
    @BindView(R.id.gif_index_refresh)
    GifImageView gifIndexRefresh;

    /**
     * Captured once in initData and used for log user ids and share setup. The share-record code
     * instead reads the user from AppManager each time.
     */
    private UserInfo mUserInfo;
    /**
     * The list handed to the adapter. The span-size lookup reads it by adapter position, so it
     * must line up with the adapter's data.
     */
    private List<MainPageModel> mList = new ArrayList<>();
    /**
     * Two-span grid manager. changeAreaOrdersShow and onDoubleSelected also read its first visible
     * position.
     */
    private GridLayoutManager gridLayoutManager;
    private IndexItemAdapter mIndexItemAdapter;
    /**
     * Target of the float button, set by setFloatButton. While it is null, tapping the float
     * button does nothing.
     */
    private IndexBottomBannerModel.IndexInfoBean mFloatButtonBean;
    /**
     * Fetched lazily from AppManager in startLocation. mListener is unregistered after the first
     * fix and again in onStop.
     */
    private LocationService locationService;
    /**
     * Built on the first call to showPermissionTipDialog and reused after that. The tip text and
     * listeners from that first call stay for every later show.
     */
    private Dialog permissionsDialog;
    /**
     * Rebuilt on every showCityChangeTipDialog call, so only the latest location choice is bound
     * to its buttons.
     */
    private Dialog tipDialog;
    /**
     * Non-null once the "no more data" footer has been added, which stops setIndexData from adding
     * it again.
     */
    private View mFooterView;
    /**
     * refreshData passes the negation of this flag as the first argument of getIndexPageData.
     * While it is false, that argument is true.
     */
    private boolean mHasCacheData = false;
    private int popwUp25Height, popwUp24Yoff;
    /**
     * 分享dialog
     */
    private ShareDialog shareDialog;
    /**
     * Share callback attached only to dialogs opened through showShareDialog. Only onSuccess does
     * any work.
     */
    private ShareListener mShareListener = new ShareListener() {
        @Override
        public void onStart(ShareMedia shareMedia, ShareInfo shareInfo) {

        }

        @Override
        public void onSuccess(ShareMedia shareMedia, ShareInfo shareInfo) {
            // Only the iv_share branch of the item click handler sets a position on the ShareInfo.
            // A position of -1 skips both the daily record and the row update.
            if (shareInfo.getPosition() != -1) {
                // Both keys are prefixed with the user's mobile number, so each account keeps its
                // own record. The id and the day are written together so the next check compares
                // against the same day. A new day starts a fresh list; a later share on the same
                // day appends its id.
                String sharePrefix = AppManager.getAppManager().getUserInfo().getMobileNumber();
                // True only when today's record exists and lacks this id, so the id is appended:
                // day today, list "A", sharing "B" gives "A,B". If the id is already listed for
                // today, neither branch writes anything.
                if (judgeGoodsHasSharedToday(shareInfo.getListId())) {
                    //记录更新的shareIdList
                    AppManager.mAppSpDataUtils.put(sharePrefix + "shareIdList",
                            AppManager.mAppSpDataUtils.get(sharePrefix + "shareIdList", "") + "," + shareInfo.getListId());
                } else if (!DateUtils.getDate().equals(AppManager.mAppSpDataUtils.get(sharePrefix + "shareDay", ""))) {
                    AppManager.mAppSpDataUtils.put(sharePrefix + "shareIdList",
                            shareInfo.getListId());
                    AppManager.mAppSpDataUtils.put(sharePrefix + "shareDay",
                            DateUtils.getDate());
                }
                ((MainPageModel) mIndexItemAdapter.getData().get(shareInfo.getPosition())).setShared(true);
                // The position was captured when the share button was clicked, so it must still
                // point at the same row when the share succeeds, or another row gets marked.
                mIndexItemAdapter.notifyItemChanged(shareInfo.getPosition());
            }
        }

        @Override
        public void onFailure(ShareMedia shareMedia, ShareInfo shareInfo, Throwable throwable) {

        }

        @Override
        public void onCancel(ShareMedia shareMedia, ShareInfo shareInfo) {

        }
    };
    //定位回调
    private TencentLocationListener mListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int code, String reason) {
            // A null location or any non-zero code is treated as failure. The model then carries
            // only an empty city code and address, and onGPSAddressChange checks that value
            // against the open cities.
            Logger.i("onLocationChanged error:" + code + "," + reason);
            LocationInfoModel locationInfoModel;
            if (tencentLocation == null || code != 0) {
                //定位失败
                locationInfoModel = new LocationInfoModel();
                locationInfoModel.setCityCode("");
                locationInfoModel.setAddress("");
            } else {
                // This buffer only builds a debug log of the fix and has no effect on the stored
                // location.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");

                // Coordinates and province are kept as strings on AppManager statics, falling back
                // to an empty string. The coordinates are also saved to preferences a few lines
                // below.
                AppManager.latitude = ValueUtils.isNotEmpty(tencentLocation.getLatitude()) ?
                        tencentLocation.getLatitude() + ""
                        : "";
                AppManager.longitude = ValueUtils.isNotEmpty(tencentLocation.getLongitude()) ?
                        tencentLocation.getLongitude() + ""
                        : "";
                AppManager.province = ValueUtils.isNotEmpty(tencentLocation.getProvince()) ?
                        tencentLocation.getProvince() + ""
                        : "";
                locationInfoModel = new LocationInfoModel();
                // Each location field goes onto the model through its chained setters. Coordinates
                // and coordinate type are converted to strings by concatenation.
                locationInfoModel.setLocType(tencentLocation.getCoordinateType() + "")
                        .setLatitude(tencentLocation.getLatitude() + "")
                        .setLongitude(tencentLocation.getLongitude() + "")
                        .setNation(tencentLocation.getNation())
                        .setProvince(tencentLocation.getProvince())
                        .setCity(tencentLocation.getCity())
                        .setDistrict(tencentLocation.getDistrict())
                        .setTown(tencentLocation.getTown())
                        .setVillage(tencentLocation.getVillage())
                        .setStreet(tencentLocation.getStreet())
                        .setStreetNo(tencentLocation.getStreetNo())
                        .setCityCode(tencentLocation.getCityCode());
                // A fix with no city code is blanked the same way as a failure, so downstream it
                // is handled like a failed location, although the coordinates are still stored.
                if (TextUtils.isEmpty(tencentLocation.getCityCode())) {
                    locationInfoModel.setCityCode("");
                    locationInfoModel.setAddress("");
                }
                // The POI list is copied into a new ArrayList, or an empty one when the SDK
                // returns null, so AppManager never receives null here.
                AppManager.getAppManager().setTencentPoiList(null != tencentLocation.getPoiList() ? new ArrayList<>(tencentLocation.getPoiList()) : new ArrayList<TencentPoi>());
                AppManager.getAppManager().setLocationInfoModel(locationInfoModel);
                AppManager.mAppSpUtils.put("preference_key_longitude", AppManager.longitude);
                AppManager.mAppSpUtils.put("preference_key_latitude", AppManager.latitude);
                // Runs only after the coordinates and the location model have been stored, so
                // anything it reads from AppManager already has this fix.
                AppManager.getAppManager().initAnalyticsCommon();

                sb.append(tencentLocation.getTime());
                sb.append("\nlocType getCoorType : ").append(tencentLocation.getCoordinateType());
                sb.append("\nlatitude : ").append(tencentLocation.getLatitude());
                sb.append("\nlontitude : ").append(tencentLocation.getLongitude());
                sb.append("\nCountry : ").append(tencentLocation.getNation());
                sb.append("\ncitycode : ").append(tencentLocation.getCityCode());
                sb.append("\ncity : ").append(tencentLocation.getCity());
                sb.append("\nDistrict : ").append(tencentLocation.getDistrict());
                sb.append("\nTown : ").append(tencentLocation.getTown());
                sb.append("\nVillage : ").append(tencentLocation.getVillage());
                sb.append("\nStreet : ").append(tencentLocation.getStreet());
                sb.append("\nStreetNo : ").append(tencentLocation.getStreetNo());
                sb.append("\naddr : ").append(tencentLocation.getAddress());
                sb.append("\nDirection(not all devices have value): ").append(tencentLocation.getDirection());
                sb.append("\nPoi: ");
                if (tencentLocation.getPoiList() != null && !tencentLocation.getPoiList().isEmpty()) {
                    for (int i = 0; i < tencentLocation.getPoiList().size(); ++i) {
                        TencentPoi poi = (TencentPoi) tencentLocation.getPoiList().get(i);
                        sb.append(poi.getAddress() + ";");
                    }
                }
                // The log label depends on the fix source. Speed and altitude are appended only
                // for GPS fixes.
                if (TencentLocationUtils.isFromGps(tencentLocation)) {
                    sb.append("\nspeed : ").append(tencentLocation.getSpeed());
                    sb.append("\nheight : ").append(tencentLocation.getAltitude());
                    sb.append("\ndescribe : ").append("gps定位成功");
                } else if (TencentLocationUtils.isFromNetwork(tencentLocation)) {
                    sb.append("\ndescribe : ").append("网络定位成功");
                }
                Logger.d(sb.toString());
            }
            // Both success and failure reach this call with checkChange true, so a fresh fix can
            // trigger the city-switch prompt.
            onGPSAddressChange(locationInfoModel, true);
            // The listener is removed after its first callback, so each startLocation registration
            // handles one result.
            if (locationService != null) {
                locationService.unregisterListener(mListener);
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
            // Status updates are only logged and do not change any state.
            Logger.i("onStatusUpdate " + s + "," + i + "," + s1);
        }
    };

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with getPresenter().onDestroy() in onDestroy, so the presenter's lifecycle
        // follows the fragment's.
        super.onCreate(savedInstanceState);
        getPresenter().onCreate();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Inside a BaseActivity, the activity's own status-bar spacer is hidden and ImmersionBar
        // uses this fragment's viewIndexStatusBar, so the header draws under the status bar. Other
        // hosts get only the base behaviour.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).statusBarView.setVisibility(View.GONE);
            ImmersionBar.with(this)
                    .statusBarView(viewIndexStatusBar)
                    .init();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserInfo = AppManager.getAppManager().getUserInfo();
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Screen width in pixels, passed to the adapter for sizing items.
        int mScreenWidth = metric.widthPixels;

        // 取上次缓存的值。
        String dataStr = (String) AppManager.mAppSpDataUtils
                .get("index_first_data" + AppManager.getAppManager().getUserInfo()
                        .getUsrOnlyid(), "");

        // The list and the footer get the same light grey, so the footer blends with the list
        // background.
        rvCommonRecyclerView.setBackgroundColor(0xFFF2F2F2);
        loadMore.setBackgroundColor(0xFFF2F2F2);

        // The adapter takes four callbacks in order: native route jumps through Router,
        // share-button clicks, item clicks, and the bottom category-goods listener. Share-button
        // and item clicks both request the same goods preview URL with type "2".
        mIndexItemAdapter = new IndexItemAdapter(
                mContext,
                mUserInfo,
                mList,
                mScreenWidth,
                // 原生跳转
                indexAdapterItem -> Router.newIntent(mContext).to(indexAdapterItem.getToClass())
                        .data(indexAdapterItem.getData()).launch(),
                //精选 清乙模块商品预览
                itemShareClick -> getPresenter().getGoodsPreviewUrl("2", itemShareClick),
                //精选 清乙模块商品预览
                itemClick -> getPresenter().getGoodsPreviewUrl("2", itemClick),
                // 首页2.0 底部推荐分类商品点击
                new IndexItemAdapter.OnCategoryGoodClickListener() {
                    @Override
                    public void onCategoryGoodClick(IndexBottomGoodsModel.DataBean dataBean) {
                        // Every handler here starts with a fast-click guard that returns early, so
                        // a rapid second tap sends no log and no request.
                        if (UtilTools.isFastClick()) {
                            return;
                        }
                        // The click log and the srcid are set before the preview request.
                        UleMobileLog.onClick(mContext,
                                "",
                                "首页底部推荐商品",
                                dataBean.getLog_title(),
                                mUserInfo.getUsrOnlyid());
                        //仅需移动端传入
                        UleAnalyticsManager.getsInstance().setSrcid(dataBean.getLog_title());
                        // 获取商品预览
                        getPresenter().getGoodsPreviewUrl("2", dataBean.getListingId());
                    }

                    @Override
                    public void onCategoryGoodShare(IndexBottomGoodsModel.DataBean dataBean) {
                        if (UtilTools.isFastClick()) {
                            return;
                        }
                        // Builds the share data from the bottom-goods model. No position is set,
                        // so a successful share of this goods does not mark any list row.
                        ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("精选").configByIndexBottomGOodsModel(mUserInfo, dataBean)
                                .setSrcid(dataBean.getLog_title());
                        String shareData = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(dataBean, shareInfo.getShareTitle(), "1");
                        getPresenter().getShareGoodsUrl(shareInfo, shareData, true);
                        UleMobileLog.onClick(mContext,
                                dataBean.getListingId(),
                                "首页底部推荐商品",
                                "分享",
                                mUserInfo.getUsrOnlyid());
                    }
                });
        //换成GridLayout中的头部独占一行
        gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvCommonRecyclerView.setLayoutManager(gridLayoutManager);
        //设置header占满两行
        mIndexItemAdapter.setSpanSizeLookup((gridLayoutManager, position) -> mList.get(position).getSpanSize());
        mIndexItemAdapter.setUleAnalyticsAgent(uleAnalyticsAgent);
        rvCommonRecyclerView.setAdapter(mIndexItemAdapter);

        // Must run after the adapter exists, because initEvent sets a child-click listener on
        // mIndexItemAdapter.
        initEvent();
    }

    private void initEvent() {
        /*设置刷新事件*/
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            //请求数据
            getPresenter().getIndexPageData(true, false);
            refreshLayout.finishRefresh();
        });
        rvCommonRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The order-bar check runs on every scroll-state change and again on every scroll
                // step below.
                changeAreaOrdersShow();
            }

            private ArgbEvaluator argbEvaluator;
            private Object evaluate;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Total vertical offset of the list in pixels, which drives the colour fraction
                // below.
                int scroll = recyclerView.computeVerticalScrollOffset();
                float baseHeight = 500f;
                // The fraction grows linearly over the first 500 px. For example, an offset of 250
                // gives 0.5, a colour halfway between 0 and the title colour, while 600 gives 1.2
                // and falls into the fixed-colour branch.
                float fraction = scroll / baseHeight;
                if (fraction <= 1) {
                    if (argbEvaluator == null) {
                        argbEvaluator = new ArgbEvaluator();
                    }
                    // The end colour is the banner control's title colour when it is present,
                    // parsed with colorPrimary as the fallback. With no adapter, no control or an
                    // empty colour, colorPrimary is used.
                    if (mIndexItemAdapter == null || mIndexItemAdapter.getBannerAndHeaderControl() == null ||
                            !ValueUtils.isStrNotEmpty(mIndexItemAdapter.getBannerAndHeaderControl().getTitlecolor())) {
                        evaluate = argbEvaluator.evaluate(fraction, 0, getResources().getColor(R.color.colorPrimary));
                    } else {
                        evaluate = argbEvaluator.evaluate(fraction, 0, UtilTools.parseColorWithDefault(mIndexItemAdapter.getBannerAndHeaderControl().getTitlecolor(),
                                getResources().getColor(R.color.colorPrimary)));
                    }
                } else {
                    evaluate = getResources().getColor(R.color.colorPrimary);
                }
                changeAreaOrdersShow();
            }
        });
        // Child clicks are sorted by view id. The row's model is read from the adapter at the
        // clicked position before the switch.
        mIndexItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MainPageModel indexItemData = mIndexItemAdapter.getData().get(position);
            switch (view.getId()) {
                // Opens a bottom dialog whose image aspect ratio comes from the row. The dialog is
                // shown before its views are configured, with setContentView already done.
                case R.id.tv_commission:
                    // 佣金说明
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext,
                            indexItemData.getGoodsId(),
                            "精选医保推荐",
                            "佣金说明",
                            mUserInfo.getUsrOnlyid());
                    final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottomOther);
                    dialog.setContentView(R.layout.dialog_insurance_income);

                    dialog.show();
                    dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
                    UleImageView ivContent = dialog.findViewById(R.id.iv_content);
                    androidx.constraintlayout.widget.ConstraintLayout.LayoutParams layoutParams =
                            (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) ivContent.getLayoutParams();
                    // A ConstraintLayout ratio string. An empty wh_rate falls back to "0.63",
                    // otherwise the row's value is used as is.
                    layoutParams.dimensionRatio =
                            ValueUtils.isStrEmpty(indexItemData.getWh_rate()) ? "0.63" : indexItemData.getWh_rate();
                    ivContent.setLayoutParams(layoutParams);
                    ivContent.load(indexItemData.getCustomImgUrl());
                    break;
                case R.id.ll_high_commission_goods:
                    //点击底部的商品
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Logs the click to Umeng, to the mobile log and to the analytics agent when
                    // one is present, then requests the preview for the goods id.
                    MobclickAgent.onEvent(mContext, "homeGood_click", indexItemData.getGoodsId());
                    UleMobileLog.onClick(mContext,
                            indexItemData.getGoodsId(),
                            "首页商品点击",
                            indexItemData.getLog_title(),
                            mUserInfo.getUsrOnlyid());
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onClickLog("IndexListing", indexItemData.getGoodsId());
                    }
                    //被动接入时，埋点srcid需要每次点进去设置
                    UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_Index_Prd");
                    getPresenter().getGoodsPreviewUrl("2", indexItemData.getGoodsId());
                    break;
                case R.id.iv_bottom_banner:
                    //点击底部banner
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext,
                            indexItemData.getGoodsId(),
                            "首页底部Banner点击",
                            indexItemData.getLog_title(),
                            mUserInfo.getUsrOnlyid());
                    //仅需移动端传入
                    UleAnalyticsManager.getsInstance().setSrcid(indexItemData.getLog_title());
                    // android_action is split by ParseParamsModel into a target class and its
                    // data, which Router then launches.
                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext)
                            .splitByAndThreeChar(indexItemData.getAndroid_action());
                    Router.newIntent(mContext)
                            .to(parseParamsModel.getToClass())
                            .data(parseParamsModel.getData())
                            .launch();
                    break;
                case R.id.iv_share:
                    //点击分享
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Type 3 rows take the insurance share path through the presenter and return
                    // before the goods-share code. They never set a position, so they are not
                    // recorded as shared.
                    if(indexItemData.getItemType()==3){
                        UleMobileLog.onClick(mContext,
                                indexItemData.getGoodsId(),
                                "精选医保推荐",
                                "分享",
                                mUserInfo.getUsrOnlyid());
                        getPresenter().getInsuranceShareUrl(indexItemData);
                        return;
                    }
                    ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("精选")
                            .configByMainPageModel(mUserInfo, indexItemData)
                            .setSrcid("AppYlxd_Index_Prd");
                    String shareData = ShareRequestDataInitUtil.initMainPageModelData(indexItemData, shareInfo.getShareTitle(), "1");
                    // The only place a position is set on a share. mShareListener.onSuccess uses
                    // it to mark and redraw this row.
                    shareInfo.setPosition(position);
                    getPresenter().getShareGoodsUrl(shareInfo, shareData, true);
                    MobclickAgent.onEvent(mContext, "homeShare_click", indexItemData.getGoodsId());
                    UleMobileLog.onClick(mContext,
                            indexItemData.getGoodsId(),
                            "首页推荐商品",
                            "分享",
                            mUserInfo.getUsrOnlyid());
                    break;
                // Uses the row's first-category banner for both the log title and the route
                // action, so that banner must be present.
                case R.id.iv_banner:
                    // 点击一级类目banner（点击跳转原生页面）
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext,
                            "",
                            "首页底部推荐banner",
                            indexItemData.getFirstCategoryBanner().getLog_title(),
                            mUserInfo.getUsrOnlyid());
                    //仅需移动端传入
                    UleAnalyticsManager.getsInstance().setSrcid(indexItemData.getFirstCategoryBanner().getLog_title());
                    ParseParamsModel parseParamsModel1 = new ParseParamsModel(mContext)
                            .splitByAndThreeChar(indexItemData.getFirstCategoryBanner().getAndroid_action());
                    Router.newIntent(mContext)
                            .to(parseParamsModel1.getToClass())
                            .data(parseParamsModel1.getData())
                            .launch();
                    break;
                case R.id.tv_more_goods:
                    // 查看更多商品
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext,
                            "",
                            "首页查看更多点击",
                            indexItemData.getMore_title(),
                            mUserInfo.getUsrOnlyid());
                    // Opens the web view on the row's more_url, without parsing any action.
                    Router.newIntent(mContext)
                            .to(MyBusinessWebView.class)
                            .putString("load_url", indexItemData.getMore_url())
                            .launch();
                    break;
                case R.id.view_clickArea1:
                    // 首页底部推荐商品点击1
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Reads index 0 of the row's category goods. This area and the next two need
                    // at least one, two and three entries.
                    UleMobileLog.onClick(mContext,
                            "",
                            "首页底部推荐商品",
                            indexItemData.getCategoryGoods().get(0).getLog_title(),
                            mUserInfo.getUsrOnlyid());
                    //仅需移动端传入
                    UleAnalyticsManager.getsInstance().setSrcid(indexItemData.getCategoryGoods().get(0).getLog_title());
                    getPresenter().getGoodsPreviewUrl("2", indexItemData.getCategoryGoods().get(0).getListingId());
                    break;
                case R.id.view_clickArea2:
                    // 首页底部推荐商品点击2
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext,
                            "",
                            "首页底部推荐商品",
                            indexItemData.getCategoryGoods().get(1).getLog_title(),
                            mUserInfo.getUsrOnlyid());
                    //仅需移动端传入
                    UleAnalyticsManager.getsInstance().setSrcid(indexItemData.getCategoryGoods().get(1).getLog_title());
                    getPresenter().getGoodsPreviewUrl("2", indexItemData.getCategoryGoods().get(1).getListingId());
                    break;
                case R.id.view_clickArea3:
                    // 首页底部推荐商品点击3
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext,
                            "",
                            "首页底部推荐商品",
                            indexItemData.getCategoryGoods().get(2).getLog_title(),
                            mUserInfo.getUsrOnlyid());
                    //仅需移动端传入
                    UleAnalyticsManager.getsInstance().setSrcid(indexItemData.getCategoryGoods().get(2).getLog_title());
                    getPresenter().getGoodsPreviewUrl("2", indexItemData.getCategoryGoods().get(2).getListingId());
                    break;
                case R.id.rl_today_news:
                    // 有料
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    MobclickAgent.onEvent(mContext, "homeYouliao_click",indexItemData.getGoodsId());
                    UleMobileLog.onClick(mContext,
                            "",
                            "首页有料点击",
                            indexItemData.getTitle(),
                            mUserInfo.getUsrOnlyid());
                    // android_action is passed straight in as the page URL, with a fixed title,
                    // unlike the routed branches that parse it.
                    Router.newIntent(mContext)
                            .to(MyBusinessWebView.class)
                            .putString("load_url", indexItemData.getAndroid_action())
                            .putString("needTitle", "true")
                            .putString("title", "有料")
                            .launch();
                    break;
                case R.id.rl_index_insurance:
                    //首页医保查看详情
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext,
                            indexItemData.getGoodsId(),
                            "精选医保推荐",
                            "查看详情",
                            mUserInfo.getUsrOnlyid());
                    //仅需移动端传入
                    UleAnalyticsManager.getsInstance().setSrcid(indexItemData.getLog_title());
                    // Same parse-and-route sequence as the bottom-banner branch, applied to the
                    // insurance row's action.
                    ParseParamsModel parseParamsModel2 = new ParseParamsModel(mContext)
                            .splitByAndThreeChar(indexItemData.getAndroid_action());
                    Router.newIntent(mContext)
                            .to(parseParamsModel2.getToClass())
                            .data(parseParamsModel2.getData())
                            .launch();
                    break;
                case R.id.iv_share1:
                    // 首页推荐商品分享1
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Shares category goods 0 exactly as onCategoryGoodShare does, with no
                    // position set. iv_share2 and iv_share3 repeat this for indexes 1 and 2.
                    ShareInfo shareInfo1 = new ShareInfo().setCurrentPageTitle("精选").configByIndexBottomGOodsModel(mUserInfo, indexItemData.getCategoryGoods().get(0))
                            .setSrcid(indexItemData.getCategoryGoods().get(0).getLog_title());
                    String shareData1 = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(indexItemData.getCategoryGoods().get(0), shareInfo1.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo1, shareData1, true);
                    UleMobileLog.onClick(mContext,
                            indexItemData.getCategoryGoods().get(0).getListingId(),
                            "首页底部推荐商品",
                            "分享",
                            mUserInfo.getUsrOnlyid());
                    break;
                case R.id.iv_share2:
                    // 首页推荐商品分享2
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    ShareInfo shareInfo2 = new ShareInfo().setCurrentPageTitle("精选").configByIndexBottomGOodsModel(mUserInfo, indexItemData.getCategoryGoods().get(1))
                            .setSrcid(indexItemData.getCategoryGoods().get(1).getLog_title());
                    String shareData2 = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(indexItemData.getCategoryGoods().get(1), shareInfo2.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo2, shareData2, true);
                    UleMobileLog.onClick(mContext,
                            indexItemData.getCategoryGoods().get(1).getListingId(),
                            "首页底部推荐商品",
                            "分享",
                            mUserInfo.getUsrOnlyid());
                    break;
                case R.id.iv_share3:
                    // 首页推荐商品分享3
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    ShareInfo shareInfo3 = new ShareInfo().setCurrentPageTitle("精选").configByIndexBottomGOodsModel(mUserInfo, indexItemData.getCategoryGoods().get(2))
                            .setSrcid(indexItemData.getCategoryGoods().get(2).getLog_title());
                    String shareData3 = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(indexItemData.getCategoryGoods().get(2), shareInfo3.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo3, shareData3, true);
                    UleMobileLog.onClick(mContext,
                            indexItemData.getCategoryGoods().get(2).getListingId(),
                            "首页底部推荐商品",
                            "分享",
                            mUserInfo.getUsrOnlyid());
                    break;
            }
        });
    }

    /**
     * 切换滚动条的显示和隐藏
     */
    private void changeAreaOrdersShow() {
        // The first visible position is read now, but the visibility decision runs 300 ms later.
        // Each scroll step posts its own delayed check.
        int mFirstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
        clFloatOrder.postDelayed(() -> {
            // Nothing changes unless the first page model has order data. Then the bar shows when
            // any item after position 0 is first visible, for example position 3, and hides at
            // position 0.
            if (ValueUtils.isNotEmpty(mIndexItemAdapter) && ValueUtils.isListNotEmpty(mIndexItemAdapter.getData())
                    && ValueUtils.isListNotEmpty(mIndexItemAdapter.getData().get(0).getData())) {
                if (mFirstVisiblePosition > 0) {
                    if (ValueUtils.isNotEmpty(clFloatOrder)) {
                        clFloatOrder.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ValueUtils.isNotEmpty(clFloatOrder)) {
                        clFloatOrder.setVisibility(View.GONE);
                    }
                }
            }
        }, 300L);
    }

    /**
     * 分享弹窗
     *
     * @param shareInfo
     */
    public void showShareDialog(ShareInfo shareInfo) {
        // Any earlier share dialog is dismissed first, so at most one dialog from this method is
        // open. Its listener records successful shares.
        if (ValueUtils.isNotEmpty(shareDialog)) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(mContext).setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.setShareListener(mShareListener);
        shareDialog.show();
    }

    /**
     * 显示医保分享弹窗
     */
    public void setInsuranceShareUrl(ShareInfo shareInfo) {
        // No share listener is attached, so insurance shares are never written to the daily
        // record. Adding the product to the store is switched off in this dialog.
        ShareDialog dialog = new ShareDialog(mContext).setUleAnalyticsAgent(getUleAnalyticsAgent());
        dialog.setShareInfo(shareInfo).setCanAddPrdInStore(false);
        dialog.show();
    }

    /**
     * 设置接口访问来的 首页信息
     *
     * @param mainPageModels 首页信息
     */
    public void setIndexData(List<MainPageModel> mainPageModels, IndexBottomBannerModel.IndexInfoBean control) {
        //在界面布局
        Logger.d("setIndexData=" + JSONUtil.createJsonString(mainPageModels));
        // The data is replaced before the banner control is set. The scroll colour code reads that
        // control's title colour.
        mIndexItemAdapter.replaceData(mainPageModels);
        mIndexItemAdapter.setBannerAdnHeaderControl(control);
        //加载footer
        if (ValueUtils.isEmpty(mFooterView)) {
            loadMore.setVisibility(View.VISIBLE);
            //没有更多数据时显示给用户看
            mFooterView = LayoutInflater.from(mContext).inflate(R.layout.footer_no_more_data, null);
            //移除之前的view
            loadMore.removeAllViews();
            //添加新的view
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.END_OF);
            loadMore.addView(mFooterView, layoutParams);
        }
        //设置上部订单滚动轴
        if (ValueUtils.isListNotEmpty(mainPageModels) && ValueUtils.isListNotEmpty(mainPageModels.get(0).getData())) {
            tvOrder.startWithList(mainPageModels.get(0).getData());
        }
        //如果数据为空，直接显示空页面
        if (ValueUtils.isListEmpty(mainPageModels)) {
            getPresenter().goLocationOpenTipActivity();
            rvCommonRecyclerView.setVisibility(View.GONE);
        } else {
            rvCommonRecyclerView.setVisibility(View.VISIBLE);
        }
        if (rvCommonRecyclerView != null) {
            // Every data set scrolls the list back to the top.
            rvCommonRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * ButterKnife routes taps on these five views to this one handler, which sorts them by view
     * id.
     */
    @OnClick({R.id.ll_float_action, R.id.ll_qr_scan, R.id.ll_search_goods, R.id.view_float_jump_vi,
            R.id.ll_position_choose})
    public void goCategory(View view) {
        switch (view.getId()) {
            case R.id.ll_qr_scan:
                // 二维码扫描
                if (UtilTools.isFastClick()) {
                    return;
                }
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onClickLog("IndexScan", "");
                }
                UleMobileLog.onClick(mContext,
                        "",
                        "首页分类",
                        "扫码",
                        AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                // Scanning and searching are handed to the presenter after logging.
                getPresenter().goQrScan();
                break;
            case R.id.ll_search_goods:
                // 搜索商品按钮
                if (UtilTools.isFastClick()) {
                    return;
                }
                UleMobileLog.onClick(mContext,
                        "",
                        "首页分类",
                        "搜索",
                        AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                getPresenter().goSearch();
                break;
            case R.id.view_float_jump_vi:
                //订单滚动点击事件
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Needs order data in the first model. The marquee's current position picks the
                // NearByOrder whose listing id is logged and previewed.
                if (ValueUtils.isListNotEmpty(mIndexItemAdapter.getData())
                        && ValueUtils.isListNotEmpty(mIndexItemAdapter.getData().get(0).getData())) {
                    final String listingId = ((CurrentAreaOrderModel.NearByOrder)
                            mIndexItemAdapter.getData().get(0).getData()
                                    .get(tvOrder.getPosition())).getListingId();
                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onClickLog("MsgScroll", listingId);
                    }
                    UleMobileLog.onClick(mContext,
                            listingId,
                            "首页动态推荐",
                            "预览",
                            mUserInfo.getUsrOnlyid());
                    getPresenter().getGoodsPreviewUrl("2", listingId);
                }
                break;
            case R.id.ll_float_action:
                //点击浮动按钮
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Acts only after setFloatButton has stored a target. Its action string is parsed
                // and routed like the banner clicks.
                if (ValueUtils.isNotEmpty(mFloatButtonBean)) {
                    ParseParamsModel parseParamsModel = new ParseParamsModel(mContext)
                            .splitByAndThreeChar(mFloatButtonBean.getAndroid_action());
                    UleMobileLog.onClick(mContext,
                            mFloatButtonBean.getId(),
                            "悬浮按钮",
                            mFloatButtonBean.getLog_title(),
                            AppManager.getAppManager().getUserInfo().getUsrOnlyid());
                    //仅需移动端传入
                    UleAnalyticsManager.getsInstance().setSrcid(mFloatButtonBean.getLog_title());
                    Router.newIntent(mContext)
                            .to(parseParamsModel.getToClass())
                            .data(parseParamsModel.getData())
                            .launch();
                }
                break;
            case R.id.ll_position_choose:
                //点击更改定位
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Changing the location is left entirely to the presenter.
                getPresenter().goNearbyAdress();
                break;
        }
    }

    /**
     * @return true 今日已有分享记录且当前商品不在分享记录中   false 其他情况
     * @Description 根据本人今日的分享记录判断当前商品
     */
    private boolean judgeGoodsHasSharedToday(String goodsListingId) {
        // Returns true only when the stored day is non-empty, equals today and the stored list
        // does not contain the id. With day today and list "A,B", id "C" gives true and id "B"
        // gives false; with any other stored day the result is false. The match is a substring
        // test on the comma-joined string.
        if (// 存储的日期等于空
                (ValueUtils.isStrEmpty((String) AppManager.mAppSpDataUtils.get(
                        AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", "")))
                        // 或者当前日期不等于最后一次记录的日期
                        || (!DateUtils.getDate().equals(
                        AppManager.mAppSpDataUtils.get(
                                AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", "")))
                        // 或者当前商品已经存在在分享记录中 return false
                        || ((String) AppManager.mAppSpDataUtils.get(
                        AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList", ""))
                        .contains(goodsListingId)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDoubleSelected() {
        // The first double tap scrolls to the top if the list is not there. At the top,
        // autoRefresh triggers the refresh listener set in initEvent.
        if (ValueUtils.isNotEmpty(gridLayoutManager) && gridLayoutManager.findFirstVisibleItemPosition() != 0) {
            //先回到顶部
            if (ValueUtils.isNotEmpty(rvCommonRecyclerView)) {
                rvCommonRecyclerView.scrollToPosition(0);
            }
        } else {
            //刷新数据
            if (ValueUtils.isNotEmpty(smartRefreshLayout)) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    public void setRefreshImage(NineOneNineTheme nineOneNineTheme) {
        // Needs a non-empty theme list, but the images come from the JSON saved under
        // "refreshIndexInfoBeans", and only its first entry is used.
        if (ValueUtils.isNotEmpty(nineOneNineTheme) && ValueUtils.isListNotEmpty(nineOneNineTheme.getThemes())) {
            String indexInfoBeansJson = (String) AppManager.mAppSpDataUtils.get("refreshIndexInfoBeans", "");
            if (ValueUtils.isStrNotEmpty(indexInfoBeansJson)) {
                List<IndexFeatureModel.IndexItemInfo> indexInfoBeans = new Gson().fromJson(indexInfoBeansJson, new TypeToken<List<IndexFeatureModel.IndexItemInfo>>() {
                }.getType());
                if (ValueUtils.isListNotEmpty(indexInfoBeans)) {
                    // The view updates are posted to the UI thread, so this method can be called
                    // from another thread.
                    mContext.runOnUiThread(() -> {
                        // Without an image URL, the bundled gif is shown centred and the header
                        // height is fixed at 100.
                        if (!ValueUtils.isStrNotEmpty(indexInfoBeans.get(0).getImageUrl())) {
                            gifIndexRefresh.setVisibility(View.GONE);
                            gifRefresh.setImageResource(R.drawable.gif_header_repasts);
                            gifRefresh.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            smartRefreshLayout.setHeaderHeight(100);
                        } else {
                            if (!mContext.isDestroyed()) {
                                // The image URL fills the upper gif view and imgUrl is loaded as a
                                // bitmap into the refresh image. Glide is skipped when the
                                // activity is already destroyed.
                                GlideApp.with(mContext).load(indexInfoBeans.get(0).getImageUrl()).into(gifIndexRefresh);
                                GlideApp.with(mContext).asBitmap().load(indexInfoBeans.get(0).getImgUrl()).into(new CustomViewTarget<GifImageView, Bitmap>(gifRefresh) {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        Logger.d("resource.getHeight()=" + resource.getHeight() + "  resource.getWidth()=" + resource.getWidth());
                                        // The header height keeps the bitmap's aspect ratio at the
                                        // width mWidth. For example, mWidth 1080 and a 750x300
                                        // bitmap give 432 px, which px2dp converts before it is
                                        // set.
                                        float v = (float) mWidth * resource.getHeight() / resource.getWidth();
                                        smartRefreshLayout.setHeaderHeight((ViewUtils.px2dp(mContext, v)));
                                        gifRefresh.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        gifRefresh.setImageBitmap(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                    }

                                    @Override
                                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                                    }
                                });
                            }
                            // The themed image view is made visible even when the destroyed check
                            // skipped loading.
                            gifIndexRefresh.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        // Inflates the page layout and attaches it to the container the base class passes in.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_index, linearLayout, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        //未定位成功时检查定位权限，否则使用已有的定位信息
        if (!IndexGpsDataUtil.getInstance().hasGPSSuccess()) {
            getPresenter().checkGpsPermission();
        } else {
            onGPSAddressChange(AppManager.getAppManager().getLocationInfoModel(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i( "onResume");
        // Only when no city has been chosen, and only if either location permission is missing,
        // the permission check runs again on resume.
        if (!IndexGpsDataUtil.getInstance().hasChooseCity()) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                getPresenter().checkGpsPermission();
            }
        }
    }

    /**
     * Runs the same location handling with checkChange false, so no switch prompt appears and the
     * cached GPS model is left untouched.
     */
    public void onGPSAddressChange(LocationInfoModel locationInfoModel) {
        onGPSAddressChange(locationInfoModel,false);
    }

    /**
     * With checkChange on, a cached GPS city of A and a new open city of B, the switch dialog
     * shows and no data is loaded until the user picks. With the same city or no cache, both
     * caches are updated and data reloads.
     */
    public void onGPSAddressChange(LocationInfoModel locationInfoModel, boolean checkChange) {
        Logger.i("onGPSAddressChange needCheckChange is "+checkChange);
        if (locationInfoModel != null) {
            if (IndexGpsDataUtil.getInstance().checkCodeIsInOpenCity(locationInfoModel.getCityCode())) {
                //如果定位城市在开放城市内，提示是否切换定位地址
                LocationInfoModel gpsAddress = IndexGpsDataUtil.getInstance().getCacheGPSLocationInfoModel();
                if (checkChange && gpsAddress != null &&
                        !TextUtils.equals(gpsAddress.getCityCode(), locationInfoModel.getCityCode())) {
                    //与缓存之前定位信息不一致，需要切换
                    Logger.i("onGPSAddressChange cache:" + new Gson().toJson(gpsAddress));
                    Logger.i("onGPSAddressChange select:" + new Gson().toJson(locationInfoModel));
                    showCityChangeTipDialog(locationInfoModel);
                } else {
                    //缓存之前定位信息
                    if (checkChange) {
                        IndexGpsDataUtil.getInstance().setCacheGPSLocationInfoModel(locationInfoModel);
                    }
                    IndexGpsDataUtil.getInstance().setCacheChooseLocationInfoModel(locationInfoModel);
                    refreshData();
                }
            } else {
                // A city outside the open cities goes to the tip screen, and a null model goes to
                // the failure screen. The address label is refreshed either way.
                getPresenter().goLocationOpenTipActivity();
            }
        } else {
            getPresenter().goLocationFailureActivity();
        }
        setTvPosition();
    }

    private void refreshData() {
        // Loads page data with the location flag true and updates the address label, which has
        // already been set in IndexGpsDataUtil.
        getPresenter().getIndexPageData(!mHasCacheData, true);
        setTvPosition();
    }

    @Override
    public PIndexFragImpl newPresent() {
        return new PIndexFragImpl();
    }

    @Override
    public boolean isBelowToolBar() {
        // The content sits below the toolbar and the base class draws no title, since the header
        // is drawn by this layout.
        return true;
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources after the fragment's own teardown.
        getPresenter().onDestroy();
    }

    /**
     * 设置浮动按钮
     *
     * @param control
     */
    public void setFloatButton(IndexBottomBannerModel.IndexInfoBean control) {
        Logger.d("setFloatButton==" + JSONUtil.createJsonString(control));
        // A null control hides the float button. Otherwise a new image view replaces the previous
        // one each call.
        if (ValueUtils.isNotEmpty(control)) {
            mFloatButtonBean = control;
            UleImageView view = new UleImageView(getContext());
            llFloatAction.setItemView(view);
            llFloatAction.setVisibility(View.VISIBLE);
            // The width is 14/75 of mWidth, in integer arithmetic. For example, 1080 gives 201,
            // and a wh_rate of "1.5" gives a height of 134; an empty rate makes the button square.
            int imageWidth = mWidth * 14 / 75;
            LinearLayout.LayoutParams layoutParams = (ValueUtils.isStrNotEmpty(control.getWh_rate()) ?
                    new LinearLayout.LayoutParams(imageWidth,
                            (int) (imageWidth / ValueUtils.parseFloat(control.getWh_rate())))
                    : new LinearLayout.LayoutParams(imageWidth, imageWidth));
            view.load(control.getImgUrl());
            view.setLayoutParams(layoutParams);
            //设置浮动位置
            if (ValueUtils.isStrNotEmpty(control.getDrag_position())) {
                // The top edge is the header's current height, which is 0 if the header has not
                // been laid out yet.
                llFloatAction.setTopDefaultLocationEdge(viewBackgroundHeader.getHeight());
                String position = control.getDrag_position();
                // drag_position has the form "x&y": "10&200" gives (10, 200). Any value that does
                // not split into exactly two parts places the button at (0, 0).
                String[] temp = position.split("&");
                if (temp.length == 2) {
                    llFloatAction.setDefaultPosition(ValueUtils.parseInt(temp[0]),
                            ValueUtils.parseInt(temp[1]));
                } else {
                    llFloatAction.setDefaultPosition(0, 0);
                }
            } else {
                llFloatAction.setDefaultPosition(0, 0);
            }
        } else {
            llFloatAction.setVisibility(View.GONE);
        }
    }

    public void onHeaderBackgroundConfig(String headerUrl) {
        // An empty URL gives a fixed colour. Otherwise the image is requested at the header's
        // current size and set as its background when ready.
        if (ValueUtils.isStrEmpty(headerUrl)) {
            viewBackgroundHeader.setBackgroundColor(getResources().getColor(R.color.ffec3d3f));
        } else {
            GlideApp.with(mContext)
                    .load(headerUrl)
                    .override(viewBackgroundHeader.getWidth(), viewBackgroundHeader.getHeight())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            viewBackgroundHeader.setBackground(resource);
                        }
                    });
        }
    }

    private void setTvPosition() {
        // Reads the chosen address from IndexGpsDataUtil, so it must run after that choice is
        // updated.
        tvPosition.setText(IndexGpsDataUtil.getInstance().getChooseAddress());
    }

    @Override
    public void onStop() {
        // Unregisters before the stop, so no location callbacks arrive while the fragment is
        // stopped.
        if (locationService != null) {
            Logger.i( "onStop unregisterListener");
            locationService.unregisterListener(mListener);
        }
        super.onStop();
    }

    /**
     * 城市切换
     */
    public void showCityChangeTipDialog(LocationInfoModel gpsAddress) {
        // Any previous dialog is dropped, so the null check below always passes and a dialog bound
        // to this model is built.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        if(tipDialog == null) {
            tipDialog = new Dialog(mContext, R.style.MyDialogStyleBottomOther);
            tipDialog.setContentView(R.layout.dialog_two_btn);
            ((TextView) tipDialog.findViewById(R.id.tv_title)).setText("您的定位已变，是否切换到当前位置");
            ((TextView) tipDialog.findViewById(R.id.tv_tip)).setVisibility(View.GONE);
            ((TextView) tipDialog.findViewById(R.id.tv_left)).setText(R.string.cancel);
            ((TextView) tipDialog.findViewById(R.id.tv_right)).setText(R.string.confirm);
            // Cancel keeps the previously cached GPS city as the chosen one. Confirm stores the
            // new model as both the GPS and the chosen location. Both then reload data.
            tipDialog.findViewById(R.id.tv_left).setOnClickListener(v -> {
                tipDialog.dismiss();
                IndexGpsDataUtil.getInstance().setCacheChooseLocationInfoModel(IndexGpsDataUtil.getInstance().getCacheGPSLocationInfoModel());
                refreshData();
            });
            tipDialog.findViewById(R.id.tv_right).setOnClickListener(v -> {
                tipDialog.dismiss();
                IndexGpsDataUtil.getInstance().setCacheGPSLocationInfoModel(gpsAddress);
                IndexGpsDataUtil.getInstance().setCacheChooseLocationInfoModel(gpsAddress);
                refreshData();
            });
            // The dialog cannot be dismissed by back or by an outside tap, so the user must pick
            // one button.
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(false);
        }
        tipDialog.show();
    }

    public void showPermissionTipDialog(String tip, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // The dialog is built only on the first call, so later calls reuse the first tip and
        // listeners and simply show it again.
        if(permissionsDialog == null) {
            permissionsDialog = new Dialog(mContext, R.style.MyDialogStyleBottomOther);
            permissionsDialog.setContentView(R.layout.dialog_two_btn);
            ((TextView) permissionsDialog.findViewById(R.id.tv_title)).setText(tip);
            ((TextView) permissionsDialog.findViewById(R.id.tv_tip)).setVisibility(View.GONE);
            ((TextView) permissionsDialog.findViewById(R.id.tv_left)).setText(R.string.permission_settings);
            ((TextView) permissionsDialog.findViewById(R.id.tv_right)).setText(R.string.confirm);
            permissionsDialog.findViewById(R.id.tv_left).setOnClickListener(leftListener);
            permissionsDialog.findViewById(R.id.tv_right).setOnClickListener(rightListener);
            permissionsDialog.setCancelable(false);
            permissionsDialog.setCanceledOnTouchOutside(false);
        }
        permissionsDialog.show();
    }

    public void dismissPermissionTipDialog() {
        // Dismisses but keeps the instance, so the next showPermissionTipDialog reuses it.
        if (permissionsDialog != null) {
            permissionsDialog.dismiss();
        }
    }

    public void startLocation() {
        Logger.i("startLocation");
        // The service is fetched once and cached. If AppManager has none, no dialog appears and no
        // listener is registered.
        if (locationService == null) {
            locationService = AppManager.getAppManager().getLocationService();
        }
        if (locationService != null) {
            Logger.i("startLocation locationService != null");
            // A progress dialog is shown before the listener is registered, and mListener then
            // receives the next location result.
            IProgressDialogTransfer.INSTANCE.getProgressDialogListener().showDialog(getActivity());
            locationService.registerListener(mListener);
        }
    }

    @Override
    protected void getSrcid() {
        super.getSrcid();
        // Sets an empty srcid after the base class has run its own version.
        setSrcid("");
    }

    @Override
    public String logCur() {
        // Fixed page names for logging: logCur returns "Home" and logCti returns the Chinese home
        // title.
        return "Home";
    }

    @Override
    public String logCti() {
        return "首页";
    }
}
