/*
 * Shows a paged two-column goods grid with an optional banner header. A presenter does the loading
 * and calls back into setGoodsData and setBannerData. updateViews and pull-to-refresh both request
 * goods, and request the banner only when a banner key is set. Paging state is shared between
 * mPageModel and hasNoMoreData: load-more advances the page, refresh resets it, and setGoodsData
 * replaces or appends rows and decides whether more pages remain. Item taps ask the presenter for
 * a preview URL, share taps ask for a share URL, and showShareDialog opens the share dialog for a
 * given ShareInfo.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.GoodsListModel;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PGoodsItemImpl;
import com.selrevio.storecommunity.ui.adapter.IndexGoodsAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.banner.UleBanner;
import com.selrevio.storecommunity.widget.banner.UleBannerImageLoader;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类/附近商品列表（GoodsItemActivity 中显示）：顶部可选的 banner，下面两列分页的商品。
 * 参数：title 标题，orderType 商品分类(接口路径里的 categoryId)，bannerKey banner 的配置 key(为空时不显示 banner)。
 */
public class GoodsItemFragment extends BaseFragment<PGoodsItemImpl> {

    /**
     * These are the bundle keys that the launching code must use when it builds the arguments for
     * newInstance.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_ORDER_TYPE = "orderType";
    private static final String KEY_BANNER = "bannerKey";

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    private IndexGoodsAdapter mAdapter;
    private List<GoodsListModel.DataBean.ResultBean> mList = new ArrayList<>();
    private PageModel mPageModel;
    private UserInfo userInfo;
    private ShareDialog shareDialog;
    /**
     * banner 头部，第一次收到 banner 数据时创建
     */
    private View bannerView;
    private UleBanner uleBanner;

    private String mTitle;
    private String mOrderType;
    private String mBannerKey;
    /**
     * 接口不返回总数：某一页不足 PageSize 条时认为没有更多
     */
    private boolean hasNoMoreData;

    /**
     * Arguments are only read later, in initData, so a bundle missing any key just leaves that
     * field null.
     */
    public static GoodsItemFragment newInstance(Bundle bundle) {
        GoodsItemFragment fragment = new GoodsItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_common_smart_refresh_layout, llContent, true);
    }

    @Override
    public PGoodsItemImpl newPresent() {
        return new PGoodsItemImpl();
    }

    @Override
    protected void updateViews(boolean isFirstLoad) {
        // Goods are always requested. The banner is skipped when bannerKey is empty, so in that
        // case no header is ever added.
        getPresenter().getGoodsData(mPageModel, mOrderType);
        if (ValueUtils.isStrNotEmpty(mBannerKey)) {
            getPresenter().getBannerData(mBannerKey);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString(KEY_TITLE);
            mOrderType = arguments.getString(KEY_ORDER_TYPE);
            mBannerKey = arguments.getString(KEY_BANNER);
        }
        // The user info is read once here and reused for every share built from this list.
        userInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();
        mToolBar.setCenterTitle(ValueUtils.isStrNotEmpty(mTitle) ? mTitle : "")
                .setNavigationWithClick(v -> mContext.onBackPressed());

        mAdapter = new IndexGoodsAdapter(mList, mWidth);
        rvCommonRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvCommonRecyclerView.setAdapter(mAdapter);
        // Fast repeated taps are dropped, so one tap sends one preview request for the tapped
        // listing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            getPresenter().getGoodsPreviewUrl("1", mAdapter.getData().get(position).getListingId());
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_share) {
                if (UtilTools.isFastClick()) {
                    return;
                }
                GoodsListModel.DataBean.ResultBean item = mAdapter.getData().get(position);
                // The share title falls back to 商品列表 when no title argument was given, the same
                // fallback that logCti uses.
                ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle(ValueUtils.isStrNotEmpty(mTitle) ? mTitle : "商品列表")
                        .configByIndexGoods(userInfo, item);
                String json = ShareRequestDataInitUtil.initIndexGoodsJsonData(item, shareInfo.getShareTitle(), "1");
                getPresenter().getShareGoodsUrl(shareInfo, json);
            }
        });

        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once a short or empty page has been seen, load-more sends no request. It only
                // removes the progress drawable, shows the no-more-data state and closes the
                // footer.
                if (hasNoMoreData) {
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The page is advanced before the request. If the request fails, setGoodsData
                // steps PageIndex back, so the same page is asked for again next time.
                mPageModel.increase();
                getPresenter().getGoodsData(mPageModel, mOrderType);
                // The footer is closed as soon as the request is sent, not when the response
                // arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 回到第一页，恢复加载更多
                mPageModel.reset();
                // Only when load-more was exhausted is the flag cleared and a new progress
                // drawable installed, undoing what onLoadMore removed.
                if (hasNoMoreData) {
                    hasNoMoreData = false;
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }
                getPresenter().getGoodsData(mPageModel, mOrderType);
                if (ValueUtils.isStrNotEmpty(mBannerKey)) {
                    getPresenter().getBannerData(mBannerKey);
                }
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 商品数据，请求失败时为 null。第一页替换列表，之后的页追加
     */
    public void setGoodsData(GoodsListModel goodsListModel) {
        // A callback that arrives before initData has built the adapter is ignored.
        if (mAdapter == null) {
            return;
        }
        List<GoodsListModel.DataBean.ResultBean> result = null;
        if (ValueUtils.isNotEmpty(goodsListModel) && ValueUtils.isNotEmpty(goodsListModel.getData())) {
            result = goodsListModel.getData().getResult();
        }
        // An empty result has three cases. A non-null model with no rows means paging is over. A
        // null model means failure, and past page 1 the index steps back: for example, page 3
        // fails, returns to 2, and the next load-more asks for 3 again. On page 1, a successful
        // empty response clears the list.
        if (ValueUtils.isListEmpty(result)) {
            if (ValueUtils.isNotEmpty(goodsListModel)) {
                // 请求成功但没有数据：没有更多了
                hasNoMoreData = true;
            } else if (mPageModel.PageIndex > 1) {
                // 请求失败：退回到上一页，下次加载更多时重新请求这一页
                mPageModel.PageIndex--;
            }
            if (mPageModel.PageIndex == 1 && ValueUtils.isNotEmpty(goodsListModel)) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
            // The empty state appears only when the list holds nothing, so a failed later page
            // keeps the goods already shown.
            if (ValueUtils.isListEmpty(mAdapter.getData())) {
                showEmpty(3);
            }
            return;
        }
        // A non-empty result switches showEmpty to a different code than the empty case. The base
        // fragment interprets these codes.
        showEmpty(1001);
        // No total is returned, so a short page ends paging. Example: if PageSize were 20, a page
        // of 13 sets the flag, while a full page of 20 leaves it false and the next request may
        // come back empty.
        hasNoMoreData = result.size() < mPageModel.PageSize;
        // Page 1 replaces everything, which covers refresh. Later pages are appended after the
        // rows already loaded.
        if (mPageModel.PageIndex == 1) {
            mAdapter.replaceData(result);
        } else {
            mAdapter.addData(result);
        }
    }

    /**
     * banner 数据（已按省份过滤），头部只添加一次，之后只更换图片和点击事件
     */
    public void setBannerData(List<IndexFeatureModel.IndexItemInfo> items) {
        if (ValueUtils.isListEmpty(items) || mAdapter == null) {
            return;
        }
        // The header is created once and kept in bannerView. Later calls reuse uleBanner, so
        // repeated refreshes do not stack extra headers.
        if (ValueUtils.isEmpty(bannerView)) {
            bannerView = LayoutInflater.from(mContext).inflate(R.layout.view_home_ule_banner, null);
            // The banner height is then set to mWidth * 7 / 15 with integer division. For example,
            // a width of 1080 gives 504.
            uleBanner = bannerView.findViewById(R.id.uleBanner);
            // 默认 15:7
            uleBanner.setLayoutParams(new FrameLayout.LayoutParams(mWidth, mWidth * 7 / 15));
            uleBanner.setScaleType(6)
                    .setImageLoader(new UleBannerImageLoader())
                    .setBannerStyle(1)
                    .setIndicatorGravity(6);
            // The header goes above the goods, and the full refresh redraws the grid with the
            // header in place.
            mAdapter.addHeaderView(bannerView);
            mAdapter.notifyDataSetChanged();
        }
        List<String> imageUrls = new ArrayList<>();
        // Image URLs keep the order of items, so a click position can be mapped back to its item.
        for (IndexFeatureModel.IndexItemInfo item : items) {
            imageUrls.add(item.getImgUrl());
        }
        uleBanner.setImages(imageUrls).setOnBannerClickListener(position -> {
            if (UtilTools.isFastClick(1000)) return;
            // banner 的位置从 1 开始
            IndexFeatureModel.IndexItemInfo item = items.get(position - 1);
            // An item without an android_action does nothing. Otherwise the click is logged when
            // an analytics agent is present, and the action is parsed into a target class and data
            // that Router launches.
            if (ValueUtils.isStrEmpty(item.getAndroid_action())) {
                return;
            }
            if (uleAnalyticsAgent != null) {
                uleAnalyticsAgent.onClickLog("GoodsItemBanner", item.getAndroid_action());
            }
            ParseParamsModel model = new ParseParamsModel(mContext).splitByAndThreeChar(item.getAndroid_action());
            Router.newIntent(mContext).to(model.getToClass()).data(model.getData()).launch();
        }).start();
    }

    /**
     * 同时只显示一个分享弹框
     */
    public void showShareDialog(ShareInfo shareInfo) {
        // Any dialog still held is dismissed before a new one is built, so repeated share
        // responses never stack dialogs.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    /**
     * These are the page names reported for analytics. The title falls back to the same default
     * used for sharing.
     */
    @Override
    public String logCur() {
        return "GoodsItem";
    }

    @Override
    public String logCti() {
        return ValueUtils.isStrNotEmpty(mTitle) ? mTitle : "商品列表";
    }
}
