/*
 * Shows a paged list of enterprise goods with an optional banner header, a toolbar title taken
 * from the user's organisation, pull-to-refresh and load-more. initData builds the adapter and
 * listeners, and updateViews and the refresh callbacks send page requests through the presenter.
 * Results come back through setEnterpriseList, setEnterpriseBanner and showShareDialog. mPageModel
 * is shared by both sides: the listeners reset or advance it before each request,
 * setEnterpriseList reads startIndex to replace or append, and it stores total, which onLoadMore
 * compares with the loaded count.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.EnterpriseListModel;
import com.selrevio.storecommunity.model.EnterpriseModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PEnterpriseActivityImpl;
import com.selrevio.storecommunity.ui.adapter.AdviseGoodsAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.banner.UleBanner;
import com.selrevio.storecommunity.widget.banner.UleBannerImageLoader;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业商品页：与首页"企业"tab 相同的内容（banner + 分页的企业推荐商品），以单独页面打开。
 * 每个商品可加入小店、分享和预览。
 */
public class EnterpriseActivity extends BaseSwipeBackActivity<PEnterpriseActivityImpl> {

    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;

    /**
     * banner 头部，第一次收到 banner 数据时创建
     */
    private View homeUleBanner;
    private UleBanner uleBanner;

    private ShareDialog shareDialog;
    private AdviseGoodsAdapter mAdviseGoodsAdapter;
    private List<EnterpriseListModel.Data.GoodsInfo> mListData = new ArrayList<>();
    /**
     * Shared paging state between the refresh listeners, the requests and setEnterpriseList.
     */
    private PageModel mPageModel;
    private UserInfo userInfo;
    /**
     * Remembers that the footer was switched to its no-more-data state, so the progress spinner is
     * put back before the next load.
     */
    private boolean hasNoMoreData;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(this).inflate(R.layout.fragment_home_store, llContent, true);
    }

    @Override
    public PEnterpriseActivityImpl newPresent() {
        return new PEnterpriseActivityImpl();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getEnterpriseData(userInfo, mPageModel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // userInfo is used without a null check here, in the title lookup and in every click log,
        // so it must be non-null.
        userInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();

        // 标题依次取网点、区、市、省的名称
        String title = "企业";
        // The first non-empty name wins; for example, an empty station name with an area name set
        // gives the area name as title.
        if (ValueUtils.isStrNotEmptyAndNull(userInfo.getStationInfo3())) {
            title = userInfo.getStationInfo3();
        } else if (ValueUtils.isStrNotEmptyAndNull(userInfo.getOrgAreaName())) {
            title = userInfo.getOrgAreaName();
        } else if (ValueUtils.isStrNotEmptyAndNull(userInfo.getOrgCityName())) {
            title = userInfo.getOrgCityName();
        } else if (ValueUtils.isStrNotEmptyAndNull(userInfo.getOrgProvinceName())) {
            title = userInfo.getOrgProvinceName();
        }
        mToolBar.setCenterTitle(title).setNavigationWithClick(v -> onBackPressed());

        mAdviseGoodsAdapter = new AdviseGoodsAdapter(mListData);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The count check keeps a second 5dp divider from being stacked if initData runs again on
        // the same RecyclerView.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider itemDivider = new LinearItemDivider(this, 0,
                    ViewUtils.dp2px(this, 5), ContextCompat.getColor(this, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(itemDivider);
        }
        rvCommonRecyclerView.setAdapter(mAdviseGoodsAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 已加载到服务端的总数，不再请求
                if (mPageModel.total <= mAdviseGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }
                // The page model is advanced before the request, so a non-first page reaches
                // setEnterpriseList and is appended.
                mPageModel.increase();
                getPresenter().getEnterpriseData(userInfo, mPageModel);
                // The load indicator is closed right away, before any response arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 回到第一页，setEnterpriseList 会清掉旧数据
                mPageModel.reset();
                getPresenter().getEnterpriseData(userInfo, mPageModel);
                refreshLayout.finishRefresh();
            }
        });
        mAdviseGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            EnterpriseListModel.Data.GoodsInfo goodsInfo = mAdviseGoodsAdapter.getData().get(position);
            String logStr = "";
            switch (view.getId()) {
                case R.id.tv_add_store:
                    // A fast repeat returns before the log call, so dropped clicks are not logged
                    // either.
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    logStr = "添加到小店";
                    getPresenter().favouriteAdd(goodsInfo.getListId());
                    break;
                case R.id.tv_share_goods:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    logStr = "分享微信";
                    ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("企业").configByEnterpriseGoods(userInfo, goodsInfo)
                            .setSrcid("AppYlxd_Enterprise_Prd");
                    String json = ShareRequestDataInitUtil.initEnterpriseGoodsJsonData(goodsInfo, shareInfo.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo, json);
                    break;
                case R.id.ll_goods_item:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    logStr = "预览";
                    // The source id is set on the analytics manager before the preview request for
                    // this entry point.
                    UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_Enterprise_Prd");
                    getPresenter().getGoodsPreviewUrl("1", goodsInfo.getListId());
                    break;
                default:
                    break;
            }
            // Runs for every child click that passes the fast-click check, including ids not
            // handled above, which log an empty action text.
            UleMobileLog.onClick(context, goodsInfo.getListId(), "企业推荐", logStr, userInfo.getUsrOnlyid());
        });
    }

    /**
     * 设置列表数据：第一页替换，之后追加
     */
    public void setEnterpriseList(EnterpriseListModel listModel) {
        // A first page (startIndex 0) clears the old items first, so a refresh replaces the list
        // instead of adding to it.
        if (mPageModel.startIndex == 0) {
            mAdviseGoodsAdapter.getData().clear();
            mAdviseGoodsAdapter.notifyDataSetChanged();
        }
        if (ValueUtils.isNotEmpty(listModel.getData()) && ValueUtils.isListNotEmpty(listModel.getData().getRecommendDaily())) {
            showEmpty(1001);
            mAdviseGoodsAdapter.addData(listModel.getData().getRecommendDaily());
            // total comes from the server response and is the bound onLoadMore checks before it
            // asks for more.
            mPageModel.total = listModel.getData().getTotalCount();
        } else {
            // An empty page keeps the items already shown; the empty view appears only when the
            // list holds nothing at all.
            mAdviseGoodsAdapter.notifyDataSetChanged();
            if (ValueUtils.isListEmpty(mAdviseGoodsAdapter.getData())) {
                showEmpty(3);
            }
        }
    }

    /**
     * 设置企业banner，头部只添加一次，之后只更换图片和点击事件
     */
    public void setEnterpriseBanner(EnterpriseModel model) {
        // Null or empty banner data returns early and leaves any existing banner unchanged.
        if (ValueUtils.isEmpty(model) || ValueUtils.isListEmpty(model.getData())) {
            return;
        }
        List<EnterpriseModel.EnterpriseBannerItem> items = model.getData();
        // The header view is created and added only on the first non-empty call; later calls reuse
        // uleBanner and replace its images and click handler.
        if (ValueUtils.isEmpty(homeUleBanner)) {
            homeUleBanner = LayoutInflater.from(this).inflate(R.layout.view_home_ule_banner, null);
            uleBanner = homeUleBanner.findViewById(R.id.uleBanner);
            int width = getResources().getDisplayMetrics().widthPixels;
            FrameLayout.LayoutParams layoutParams;
            // The ratio is taken from the first item only. For example, width 1080 with wh_rate
            // "2" gives height 540, and the default gives 1080 * 7 / 15 = 504. wh_rate must parse
            // as a float.
            if (ValueUtils.isStrNotEmpty(items.get(0).getWh_rate())) {
                // 高度 = 宽度 / 宽高比
                layoutParams = new FrameLayout.LayoutParams(width, (int) (width / Float.valueOf(items.get(0).getWh_rate())));
            } else {
                // 默认 15:7
                layoutParams = new FrameLayout.LayoutParams(width, width * 7 / 15);
            }
            uleBanner.setLayoutParams(layoutParams);
            uleBanner.setScaleType(6)
                    .setImageLoader(new UleBannerImageLoader())
                    .setBannerStyle(1)
                    .setIndicatorGravity(6);
            mAdviseGoodsAdapter.addHeaderView(homeUleBanner);
            mAdviseGoodsAdapter.notifyDataSetChanged();
        }
        // URLs are collected in item order, so the one-based click position minus 1 indexes the
        // same item in items.
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            imageUrls.add(items.get(i).getCustomImgUrl());
        }
        uleBanner.setImages(imageUrls).setOnBannerClickListener(position -> {
            if (UtilTools.isFastClick(1000)) return;
            // banner 的位置从 1 开始
            EnterpriseModel.EnterpriseBannerItem item = items.get(position - 1);
            if (uleAnalyticsAgent != null) {
                uleAnalyticsAgent.onClickLog("EnterpriseBanner", item.getAndroid_action());
            }
            UleMobileLog.onClick(context, "", "企业功能", item.getLog_title(), userInfo.getUsrOnlyid());
            // The item's Android action string is parsed into a target class and data, which
            // Router then opens.
            ParseParamsModel paramsModel = new ParseParamsModel(context).splitByAndThreeChar(item.getAndroid_action());
            Router.newIntent(context).to(paramsModel.getToClass()).data(paramsModel.getData()).launch();
        }).start();
    }

    /**
     * 同时只显示一个分享弹框
     */
    public void showShareDialog(ShareInfo shareInfo) {
        // Any open dialog is dismissed before a new one is created, so repeated share taps do not
        // stack dialogs.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(context)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    @Override
    public String logCti() {
        return "企业";
    }

    @Override
    public String logCur() {
        return "Enterprise";
    }
}
