/*
 * Runs the home feed screen: a two-column grid of feed rows with pull-to-refresh, a floating
 * ticker of nearby orders, share dialogs and click routing for each kind of row. initData builds
 * the adapter and grid manager, then initEvent attaches the refresh, scroll and child-click
 * listeners, which need both to exist already. Rows reach the screen through setIndexData, whose
 * first row also carries the ticker list that changeAreaOrdersShow and onViewClicked read back by
 * index. Most clicks log the event and then ask the presenter for a preview or share URL. A
 * successful share writes the day and the shared ids to per-user preferences and marks the row as
 * shared.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.imageloader.GlideApp;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.CurrentAreaOrderModel;
import com.selrevio.storecommunity.model.IndexBottomBannerModel;
import com.selrevio.storecommunity.model.IndexBottomGoodsModel;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.MainPageModel;
import com.selrevio.storecommunity.model.NineOneNineTheme;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PIndexFirstImpl;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.adapter.IndexItemAdapter;
import com.selrevio.storecommunity.utils.DateUtils;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareListener;
import com.selrevio.storecommunity.utils.share.ShareMedia;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.slide_textview.MarqueeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * The presenter type is created by newPresent and reached through getPresenter in every click path
 * below.
 */
public class IndexFirstFragment extends BaseFragment<PIndexFirstImpl> {
    /**
     * Header image that setRefreshImage loads from the cached refresh config; it is hidden when
     * that config has no image URL.
     */
    @BindView(R.id.gif_index_refresh)
    GifImageView gifIndexRefresh;

    public static IndexFirstFragment newInstance() {
        return new IndexFirstFragment();
    }
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    /**
     * Floating order bar that changeAreaOrdersShow shows once the first row has scrolled out of
     * view.
     */
    @BindView(R.id.cl_float_order)
    ConstraintLayout clFloatOrder;
    /**
     * Ticker fed with the first row's order list; its getPosition is used as an index into that
     * same list when it is tapped.
     */
    @BindView(R.id.tv_order)
    MarqueeView tvOrder;
    /**
     * Footer whose children are replaced by a single no-more-data view on the first setIndexData
     * call.
     */
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    /**
     * Refresh header image; it gets either a remote bitmap that also sets the header height, or a
     * built-in drawable with a fixed height.
     */
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.view_float_jump_vi)
    View viewFloatJumpVi;
    private UserInfo mUserInfo;
    /**
     * This list instance is passed to the adapter, and the span lookup reads span sizes from it by
     * adapter position.
     */
    private List<MainPageModel> mList = new ArrayList<>();
    private IndexItemAdapter mIndexItemAdapter;
    private GridLayoutManager gridLayoutManager;

    /**
     * updateViews passes the negation of this flag as the presenter's first getData argument;
     * pull-to-refresh always passes true.
     */
    private boolean mHasCacheData = false;

    /**
     * Holds the last share dialog so showShareDialog can dismiss it before opening a new one.
     */
    private ShareDialog shareDialog;
    /**
     * Stays null until the first setIndexData call, which makes the footer swap happen only once.
     */
    private View mFooterView;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_base_content) {
        // With attachToRoot set to true, inflate adds the layout to ll_base_content and returns
        // ll_base_content itself, not the layout's own root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_index_first, ll_base_content, true);
        return view;
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // This call and the pull-to-refresh call differ in the second argument (true here, false
        // there) and in the first, which here follows mHasCacheData.
        getPresenter().getData(!mHasCacheData, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // User info is read once here and reused in every click log below as the user id.
        mUserInfo = AppManager.getAppManager().getUserInfo();

        // The screen width in pixels is handed to the adapter as the image width.
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int imageWidth = dm.widthPixels;

        String string = (String) AppManager.mAppSpDataUtils.get("index_first_data" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "");

        // The list and the footer get the same opaque light grey, so the footer blends into the
        // bottom of the list.
        rvCommonRecyclerView.setBackgroundColor(0xFFF2F2F2);
        loadMore.setBackgroundColor(0xFFF2F2F2);

        // The first callback routes to the model's target class with its data; the next two
        // request a preview URL with type "2" for a goods id; the anonymous listener handles taps
        // and shares on category goods.
        mIndexItemAdapter = new IndexItemAdapter(mContext, mUserInfo, mList, imageWidth, model -> Router.newIntent(mContext).to(model.getToClass()).data(model.getData()).launch(), goodsId -> getPresenter().getGoodsPreviewUrl("2", goodsId), goodsId -> getPresenter().getGoodsPreviewUrl("2", goodsId), new IndexItemAdapter.OnCategoryGoodClickListener() {
            @Override
            public void onCategoryGoodClick(IndexBottomGoodsModel.DataBean info) {
                // Drops repeated taps within the fast-click window, so one tap makes one log entry
                // and one request; the same guard opens every click branch below.
                if (UtilTools.isFastClick()) {
                    return;
                }

                UleMobileLog.onClick(mContext, "", "首页底部推荐商品", info.getLog_title(), mUserInfo.getUsrOnlyid());
                // The source id is set on the analytics manager before the preview request is
                // made.
                UleAnalyticsManager.getsInstance().setSrcid(info.getLog_title());

                getPresenter().getGoodsPreviewUrl("2", info.getListingId());
            }


            @Override
            public void onCategoryGoodShare(IndexBottomGoodsModel.DataBean goodsInfo) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The share title from this ShareInfo is also put into the request JSON, so the
                // JSON has to be built after the ShareInfo is configured.
                ShareInfo shareInfo = new ShareInfo()
                        .setCurrentPageTitle("精选")
                        .configByIndexBottomGOodsModel(mUserInfo, goodsInfo)
                        .setSrcid(goodsInfo.getLog_title());

                String json = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(goodsInfo, shareInfo.getShareTitle(), "1");
                getPresenter().getShareGoodsUrl(shareInfo, json, true);

                UleMobileLog.onClick(mContext, goodsInfo.getListingId(), "首页底部推荐商品", "分享", mUserInfo.getUsrOnlyid());
            }
        });


        // With two columns, a row whose span size is 2 fills the full width and a row with span
        // size 1 takes half of it.
        gridLayoutManager = new GridLayoutManager(mContext, 2);

        rvCommonRecyclerView.setLayoutManager(gridLayoutManager);
        // The lambda's gridLayoutManager parameter shadows the field, and the span is read from
        // mList rather than from the adapter's data.
        mIndexItemAdapter.setSpanSizeLookup((gridLayoutManager, position) -> mList.get(position).getSpanSize());

        // uleAnalyticsAgent is inherited, and the adapter gets the same instance that the click
        // branches below use.
        mIndexItemAdapter.setUleAnalyticsAgent(uleAnalyticsAgent);

        rvCommonRecyclerView.setAdapter(mIndexItemAdapter);
        // Must run after the adapter and layout manager are set, because initEvent registers a
        // listener on mIndexItemAdapter and its scroll code reads gridLayoutManager.
        initEvent();

    }

    private void initEvent() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {

            // finishRefresh is called straight after the request, so the refresh header closes
            // without waiting for the data to arrive.
            getPresenter().getData(true, false);
            refreshLayout.finishRefresh();
        });

        rvCommonRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Both fields belong to this one listener instance; the evaluator is created lazily on
            // the first scroll that is still within the first 500 px.
            Object evaluate;
            ArgbEvaluator argbEvaluator;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The floating order bar is re-checked both when the scroll state changes and on
                // every scroll step.
                changeAreaOrdersShow();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The fraction grows linearly over the first 500 px of offset: at 250 px it is
                // 0.5, so the colour is halfway from transparent black to the target colour; past
                // 500 px the else branch uses colorPrimary directly.
                float fraction = recyclerView.computeVerticalScrollOffset() / 500f;
                if (fraction <= 1) {
                    if (argbEvaluator == null) {
                        argbEvaluator = new ArgbEvaluator();
                    }
                    // The target colour is the banner config's title colour when it is non-empty;
                    // if parsing fails, parseColorWithDefault returns colorPrimary.
                    if (mIndexItemAdapter != null && mIndexItemAdapter.getBannerAndHeaderControl() != null && ValueUtils.isStrNotEmpty(mIndexItemAdapter.getBannerAndHeaderControl().getTitlecolor())) {
                        evaluate = argbEvaluator.evaluate(fraction, 0x00000000, UtilTools.parseColorWithDefault(mIndexItemAdapter.getBannerAndHeaderControl().getTitlecolor(), getResources().getColor(R.color.colorPrimary)));
                    } else {
                        evaluate = argbEvaluator.evaluate(fraction, 0x00000000, getResources().getColor(R.color.colorPrimary));
                    }
                } else {
                    evaluate = getResources().getColor(R.color.colorPrimary);
                }
                changeAreaOrdersShow();
            }
        });

        // Child clicks are dispatched by view id; pageModel is the adapter's row at the clicked
        // position.
        mIndexItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MainPageModel pageModel = mIndexItemAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.rl_index_insurance: {
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, pageModel.getGoodsId(), "精选医保推荐", "查看详情", mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(pageModel.getLog_title());

                    // android_action is split into a target class and its data, and Router opens
                    // that target.
                    ParseParamsModel paramsModel = new ParseParamsModel(mContext).splitByAndThreeChar(pageModel.getAndroid_action());
                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                }
                break;
                case R.id.tv_commission: {
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, pageModel.getGoodsId(), "精选医保推荐", "佣金说明", mUserInfo.getUsrOnlyid());

                    // The dialog's views can only be found after setContentView, and the close
                    // button dismisses the same dialog.
                    Dialog dialog = new Dialog(mContext, R.style.MyDialogStyleBottomOther);
                    dialog.setContentView(R.layout.dialog_insurance_income);
                    dialog.show();
                    dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());

                    UleImageView ivContent = dialog.findViewById(R.id.iv_content);

                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivContent.getLayoutParams();
                    // When wh_rate is empty the ratio falls back to "0.63"; ConstraintLayout reads
                    // a plain float ratio as width divided by height.
                    layoutParams.dimensionRatio =
                            ValueUtils.isStrEmpty(pageModel.getWh_rate()) ? "0.63" : pageModel.getWh_rate();
                    ivContent.setLayoutParams(layoutParams);

                    ivContent.load(pageModel.getCustomImgUrl());

                }
                break;


                // The three share buttons map to category goods 0, 1 and 2, so the row's category
                // list must hold at least as many entries as the button that was tapped.
                case R.id.tv_share1: {
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    ShareInfo shareInfo = new ShareInfo()
                            .setCurrentPageTitle("精选")
                            .configByIndexBottomGOodsModel(mUserInfo, ((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(0)))
                            .setSrcid(((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(0)).getLog_title());

                    String json = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(0)), shareInfo.getShareTitle(), "1");
                    // The true third argument is the same one passed by every other share request
                    // in this fragment.
                    getPresenter().getShareGoodsUrl(shareInfo, json, true);
                    UleMobileLog.onClick(mContext, ((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(0)).getListingId(), "首页底部推荐商品", "分享", mUserInfo.getUsrOnlyid());
                }
                break;

                case R.id.tv_share2: {
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    ShareInfo shareInfo = new ShareInfo()
                            .setCurrentPageTitle("精选")
                            .configByIndexBottomGOodsModel(mUserInfo, ((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(1)))
                            .setSrcid(((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(1)).getLog_title());

                    String json = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(1)), shareInfo.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo, json, true);
                    UleMobileLog.onClick(mContext, ((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(1)).getListingId(), "首页底部推荐商品", "分享", mUserInfo.getUsrOnlyid());
                }
                break;

                case R.id.tv_share3: {
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    ShareInfo shareInfo = new ShareInfo()
                            .setCurrentPageTitle("精选")
                            .configByIndexBottomGOodsModel(mUserInfo, ((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(2)))
                            .setSrcid(((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(2)).getLog_title());

                    String json = ShareRequestDataInitUtil.initIndexBottomRecommendGoodsData(((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(2)), shareInfo.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo, json, true);
                    UleMobileLog.onClick(mContext, ((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(2)).getListingId(), "首页底部推荐商品", "分享", mUserInfo.getUsrOnlyid());
                }
                break;

                // The three click areas open previews of category goods 0, 1 and 2, with the same
                // index rule as the share buttons.
                case R.id.view_clickArea1:
                    if (UtilTools.isFastClick()) {
                        return;
                    }

                    UleMobileLog.onClick(mContext, "", "首页底部推荐商品", ((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(0)).getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(0)).getLog_title());

                    getPresenter().getGoodsPreviewUrl("2", ((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(0)).getListingId());

                    break;

                case R.id.view_clickArea2:
                    if (UtilTools.isFastClick()) {
                        return;
                    }

                    UleMobileLog.onClick(mContext, "", "首页底部推荐商品", ((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(1)).getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(1)).getLog_title());

                    getPresenter().getGoodsPreviewUrl("2", ((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(1)).getListingId());
                    break;
                case R.id.view_clickArea3:

                    if (UtilTools.isFastClick()) {
                        return;
                    }

                    UleMobileLog.onClick(mContext, "", "首页底部推荐商品", ((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(2)).getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(2)).getLog_title());

                    getPresenter().getGoodsPreviewUrl("2", ((IndexBottomGoodsModel.DataBean) pageModel.getCategoryGoods().get(2)).getListingId());

                    break;
                case R.id.iv_share: {
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    ShareInfo shareInfo;
                    // Item type 3 is shared through the insurance URL request; every other type
                    // builds a goods share from the row.
                    if (pageModel.getItemType() == 3) {
                        UleMobileLog.onClick(mContext, pageModel.getGoodsId(), "精选医保推荐", "分享", mUserInfo.getUsrOnlyid());
                        getPresenter().getInsuranceShareUrl(pageModel);
                    } else {
                        shareInfo = new ShareInfo()
                                .setCurrentPageTitle("精选")
                                .configByMainPageModel(mUserInfo, pageModel)
                                .setSrcid("AppYlxd_Index_Prd");

                        String json = ShareRequestDataInitUtil.initMainPageModelData(pageModel, shareInfo.getShareTitle(), "1");

                        // Storing the adapter position lets mShareListener mark this row as shared
                        // once the share succeeds.
                        shareInfo.setPosition(position);
                        getPresenter().getShareGoodsUrl(shareInfo, json, true);
                        MobclickAgent.onEvent(mContext, "homeShare_click", pageModel.getGoodsId());
                        UleMobileLog.onClick(mContext, pageModel.getGoodsId(), "首页推荐商品", "分享", mUserInfo.getUsrOnlyid());
                    }
                }
                break;
                case R.id.tv_more_goods: {
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, "", "首页查看更多点击", pageModel.getMore_title(), mUserInfo.getUsrOnlyid());
                    // The row's more_url is opened in the in-app web view under the "load_url"
                    // key.
                    Router.newIntent(mContext).to(MyBusinessWebView.class).putString("load_url", pageModel.getMore_url()).launch();
                }
                break;
                case R.id.ll_high_commission_goods: {
                    if (UtilTools.isFastClick()) {
                        return;
                    }

                    MobclickAgent.onEvent(mContext, "homeGood_click", pageModel.getGoodsId());
                    UleMobileLog.onClick(mContext, pageModel.getGoodsId(), "首页商品点击", pageModel.getLog_title(), mUserInfo.getUsrOnlyid());
                    // The agent may be null, so the listing click is logged only when it exists.
                    if (uleAnalyticsAgent != null)
                        uleAnalyticsAgent.onClickLog("IndexListing", pageModel.getGoodsId());

                    UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_Index_Prd");

                    getPresenter().getGoodsPreviewUrl("2", pageModel.getGoodsId());
                }
                break;
                case R.id.iv_banner: {
                    if (UtilTools.isFastClick()) {
                        return;
                    }

                    // This branch reads the row's first category banner, so getFirstCategoryBanner
                    // must return non-null for rows that show iv_banner.
                    UleMobileLog.onClick(mContext, "", "首页底部推荐banner", pageModel.getFirstCategoryBanner().getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(pageModel.getFirstCategoryBanner().getLog_title());

                    ParseParamsModel paramsModel = new ParseParamsModel(mContext).splitByAndThreeChar(pageModel.getFirstCategoryBanner().getAndroid_action());

                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                }
                break;
                case R.id.iv_bottom_banner: {
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    UleMobileLog.onClick(mContext, pageModel.getGoodsId(), "首页底部Banner点击", pageModel.getLog_title(), mUserInfo.getUsrOnlyid());
                    UleAnalyticsManager.getsInstance().setSrcid(pageModel.getLog_title());

                    // Bottom banners route the same way as the insurance row: android_action is
                    // parsed into a target class and data.
                    ParseParamsModel paramsModel = new ParseParamsModel(mContext).splitByAndThreeChar(pageModel.getAndroid_action());

                    Router.newIntent(mContext).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
                }
                break;
                case R.id.rl_today_news: {
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    MobclickAgent.onEvent(mContext,"homeYouliao_click",pageModel.getGoodsId());

                    UleMobileLog.onClick(mContext, "", "首页有料点击", pageModel.getTitle(), mUserInfo.getUsrOnlyid());
                    // Here android_action is used directly as the page URL, with a fixed title and
                    // needTitle set to "true".
                    Router.newIntent(mContext).to(MyBusinessWebView.class).putString("load_url", pageModel.getAndroid_action()).putString("needTitle", "true").putString("title", "有料").launch();

                }
                break;
                default:
                    break;
            }
        });
    }

    /**
     * 动态改变滑动的订单显示隐藏
     */
    private void changeAreaOrdersShow() {
        // The first visible position is captured now, but the decision is made 300 ms later using
        // that captured value.
        int firstItemPos = gridLayoutManager.findFirstVisibleItemPosition();
        clFloatOrder.postDelayed(() -> {
            // Visibility changes only when the first row has a non-empty order list; otherwise the
            // bar stays as it was.
            if (ValueUtils.isNotEmpty(mIndexItemAdapter) && ValueUtils.isListNotEmpty(mIndexItemAdapter.getData()) && ValueUtils.isListNotEmpty(mIndexItemAdapter.getData().get(0).getData())) {
                // A position above 0 means the first row has scrolled off; 0, or -1 when nothing
                // is laid out, hides the bar.
                if (firstItemPos > 0) {
                    if (ValueUtils.isNotEmpty(clFloatOrder)) {
                        clFloatOrder.setVisibility(View.VISIBLE);
                    }
                } else if (ValueUtils.isNotEmpty(clFloatOrder)) {
                    clFloatOrder.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    @Override
    public PIndexFirstImpl newPresent() {
        return new PIndexFirstImpl();
    }

    public void showShareDialog(ShareInfo shareInfo) {
        // Dismissing the previous dialog first means at most one goods share dialog is open from
        // here at a time.
        if (ValueUtils.isNotEmpty(shareDialog)) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());

        // Only this goods share dialog gets mShareListener, so only its successes update the
        // shared-today record and the row state.
        shareDialog.setShareListener(mShareListener);

        shareDialog.show();
    }

    /**
     * 医保分享弹窗
     *
     * @param shareInfo
     */
    public void setInsuranceShareUrl(ShareInfo shareInfo) {
        // The insurance share dialog gets no listener and has adding the product to the store
        // turned off.
        ShareDialog dialog = new ShareDialog(mContext)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        dialog.setShareInfo(shareInfo).setCanAddPrdInStore(false);
        dialog.show();
    }

    /**
     * 设置首页数据
     *
     * @param data                  新数据
     * @param bannerAndHeaderConfig 背景等配置
     */

    public void setIndexData(List<MainPageModel> data, IndexBottomBannerModel.IndexInfoBean bannerAndHeaderConfig) {

        // Serializes the whole list to JSON for a debug log on every call.
        Logger.d("setIndexData=" + JSONUtil.createJsonString(data));

        // The new rows replace the adapter's data before the banner and header config is applied.
        mIndexItemAdapter.replaceData(data);
        mIndexItemAdapter.setBannerAdnHeaderControl(bannerAndHeaderConfig);


        // The footer view is inflated with a null parent and added by hand with full-width,
        // wrap-content layout params.
        if (ValueUtils.isEmpty(mFooterView)) {
            loadMore.setVisibility(View.VISIBLE);
            mFooterView = LayoutInflater.from(mContext).inflate(R.layout.footer_no_more_data, null);
            loadMore.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(17);
            loadMore.addView(mFooterView, layoutParams);
        }


        // The ticker starts only when the first row carries a non-empty order list.
        if (ValueUtils.isListNotEmpty(data)) {
            if (ValueUtils.isListNotEmpty(data.get(0).getData())) {
                tvOrder.startWithList(data.get(0).getData());
            }
        }

    }

    @OnClick(R.id.tv_order)
    public void onViewClicked() {
        if (UtilTools.isFastClick()) {
            return;
        }
        if (ValueUtils.isListNotEmpty(mIndexItemAdapter.getData()) && ValueUtils.isListNotEmpty(mIndexItemAdapter.getData().get(0).getData())) {
            // The ticker's current position indexes the first row's order list, and each element
            // is cast to NearByOrder.
            String listingId = ((CurrentAreaOrderModel.NearByOrder) mIndexItemAdapter.getData().get(0).getData().get(tvOrder.getPosition())).getListingId();
            if (uleAnalyticsAgent != null)
                uleAnalyticsAgent.onClickLog("MsgScroll", listingId);
            UleMobileLog.onClick(mContext, listingId, "首页动态推荐", "预览", mUserInfo.getUsrOnlyid());
            getPresenter().getGoodsPreviewUrl("2", listingId);
        }
    }

    /**
     * 记录的分享日期为今天，且已记录的分享ids中不包含该商品时返回true
     *
     * @param listingId
     * @return
     */
    private boolean judgeGoodsHasSharedToday(String listingId) {
        // Returns true only when the stored share day is non-empty and equals today and the stored
        // id string does not contain listingId. This is a substring check: stored "12,345" with id
        // "34" counts as contained and returns false.
        if (!(ValueUtils.isStrEmpty((String) AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", "")))
                && DateUtils.getDate().equals(AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", ""))) {
            String shareIds = (String) AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList", "");
            if (!shareIds.contains(listingId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDoubleSelected() {
        // A second tap on the tab scrolls to the top when the list is not at position 0 (including
        // -1 for an empty list), and refreshes when it already is.
        if (ValueUtils.isNotEmpty(gridLayoutManager) && gridLayoutManager.findFirstVisibleItemPosition() != 0) {
            if (ValueUtils.isNotEmpty(rvCommonRecyclerView)) {
                rvCommonRecyclerView.scrollToPosition(0);
            }
        } else {
            if (ValueUtils.isNotEmpty(smartRefreshLayout)) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }


    /**
     * 设置首页下拉刷新头部图片
     *
     * @param nineOneNineTheme
     */
    public void setRefreshImage(NineOneNineTheme nineOneNineTheme) {
        // The theme argument only gates the work; the images themselves come from the first entry
        // of the "refreshIndexInfoBeans" JSON cached in preferences.
        if (ValueUtils.isNotEmpty(nineOneNineTheme) && ValueUtils.isListNotEmpty(nineOneNineTheme.getThemes())) {
            String indexInfoBeanStr = (String) AppManager.mAppSpDataUtils.get("refreshIndexInfoBeans", "");
            if(ValueUtils.isStrNotEmpty(indexInfoBeanStr)){
                List<IndexFeatureModel.IndexItemInfo> indexInfoBeans =new Gson().fromJson(indexInfoBeanStr, new TypeToken<List<IndexFeatureModel.IndexItemInfo>>() {
                }.getType());
                if(ValueUtils.isListNotEmpty(indexInfoBeans)){
                    // Views are updated inside runOnUiThread, so the Glide loads and visibility
                    // changes run on the main thread whatever thread calls this method.
                    mContext.runOnUiThread(()->{
                        if (ValueUtils.isStrNotEmpty(indexInfoBeans.get(0).getImageUrl())) {
                            // Glide refuses to start a load for a destroyed activity, so the loads
                            // are skipped then, but gifIndexRefresh is still made visible below.
                            if (!mContext.isDestroyed()) {
                                GlideApp.with(mContext)
                                        .load(indexInfoBeans.get(0).getImageUrl())
                                        .into(gifIndexRefresh);
                                // The second image is loaded as a bitmap into a custom target so
                                // its size can set the header height before it is shown.
                                GlideApp.with(mContext)
                                        .asBitmap()
                                        .load(indexInfoBeans.get(0).getImgUrl())
                                        .into(new CustomViewTarget<GifImageView, Bitmap>(gifRefresh) {
                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            }

                                            @Override
                                            protected void onResourceCleared(@Nullable Drawable placeholder) {
                                            }

                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                Logger.d("resource.getHeight()="+resource.getHeight()+"  resource.getWidth()="+resource.getWidth());
                                                // The header height is the screen-width-scaled image
                                                // height: mWidth 1080 with a 750 by 300 bitmap gives
                                                // 1080 * 300 / 750 = 432 px before px2dp; the float
                                                // cast keeps the division from truncating.
                                                smartRefreshLayout.setHeaderHeight(ViewUtils.px2dp(mContext, (float) mWidth * resource.getHeight() / resource.getWidth()));
                                                gifRefresh.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                gifRefresh.setImageBitmap(resource);
                                            }
                                        });
                            }
                            gifIndexRefresh.setVisibility(View.VISIBLE);
                        } else {
                            // Without an image URL the header falls back to the built-in drawable,
                            // centred inside, with a fixed height of 100.
                            gifIndexRefresh.setVisibility(View.GONE);
                            gifRefresh.setImageResource(R.drawable.gif_header_repasts);
                            gifRefresh.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            smartRefreshLayout.setHeaderHeight(100.0F);
                        }
                    });
                }
            }
        }
    }

    /**
     * Only onSuccess does any work; start, failure and cancel leave the stored share record and
     * the rows unchanged.
     */
    private ShareListener mShareListener = new ShareListener() {
        @Override
        public void onStart(ShareMedia shareMedia, ShareInfo shareInfo) {

        }

        @Override
        public void onSuccess(ShareMedia shareMedia, ShareInfo shareInfo) {
            // -1 is treated as a share that is not tied to a row. Trace: stored day is today with
            // ids "a,b"; sharing "c" gives "a,b,c", sharing "b" changes nothing, and on a later
            // day sharing "d" stores "d" with the new date.
            if (shareInfo.getPosition() != -1) {
                if (judgeGoodsHasSharedToday(shareInfo.getListId())) {
                    // A new id shared today is appended to today's id list.
                    String shareIds = (String) AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList", "");
                    AppManager.mAppSpDataUtils.put(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList", shareIds + "," + shareInfo.getListId());
                } else if (!DateUtils.getDate().equals(AppManager.mAppSpDataUtils.get(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", ""))) {
                    // When no share is recorded for today, the id list is replaced by this single
                    // id and the day is reset to today; an id already recorded today is kept as is.
                    AppManager.mAppSpDataUtils.put(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareIdList", shareInfo.getListId());
                    AppManager.mAppSpDataUtils.put(AppManager.getAppManager().getUserInfo().getMobileNumber() + "shareDay", DateUtils.getDate());
                }
                //改变当前item的数据显示
                mIndexItemAdapter.getData().get(shareInfo.getPosition()).setShared(true);
                // Only the shared row is rebound, so the rest of the list keeps its state.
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

    @Override
    public boolean needTitle() {
        return false;
    }
}
