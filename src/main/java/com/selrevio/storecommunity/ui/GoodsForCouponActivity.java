/*
 * Shows a paged list of goods tied to one coupon batch, sorted by one of three tabs: sales,
 * earning or price. Tab changes, pull-to-refresh, load-more and updateViews all call the
 * presenter's getCouponGoodsList with the current sort type, sort order, batch id and the shared
 * mPageModel. The public methods setCouponGoodsList, setCouponGoodsListError and showShareDialog
 * are where results come back in. Row children open a preview, start sharing or add a favourite
 * through the presenter. mPageModel is reset or advanced before each request and read again when
 * rows arrive.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.CouponGoodsModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PGoodsCouponImpl;
import com.selrevio.storecommunity.ui.adapter.CouponGoodsListAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.TopNavLayout;
import com.selrevio.storecommunity.widget.TopNavView;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GoodsForCouponActivity extends BaseSwipeBackActivity<PGoodsCouponImpl>
        implements BaseQuickAdapter.OnItemChildClickListener, TopNavLayout.OnNavChangeLisnter {


    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.nav_coupon_goods_sales)
    TopNavView navCouponGoodsSales;
    @BindView(R.id.nav_coupon_goods_earning)
    TopNavView navCouponGoodsEarning;
    @BindView(R.id.nav_coupon_goods_price)
    TopNavView navCouponGoodsPrice;
    @BindView(R.id.nav_layout_coupon_goods)
    TopNavLayout navLayoutCouponGoods;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private CouponGoodsListAdapter mAdapter;
    /**
     * navTag of the selected tab; sent as the sort type.
     */
    private String mSortType;
    /**
     * "1" when the tab change came from a click and "2" otherwise, as set in onNavChange.
     */
    private String mSortOrder;
    private UserInfo mUserInfo;
    /**
     * Paging state shared by refresh, load-more, tab changes and setCouponGoodsList; each request
     * reads it, so it must be reset or advanced before the call.
     */
    private PageModel mPageModel;
    /**
     * Coupon batch read from the "batch_id_key" extra; null when the intent has no extras.
     */
    private String mBatchId;
    /**
     * Holds at most one share dialog; showShareDialog dismisses the old one before showing a new
     * one.
     */
    private ShareDialog shareDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();

        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null)
                mBatchId = extras.getString("batch_id_key");
        }

        mToolBar.setCenterTitle(R.string.title_goods_for_coupon).setNavigationWithClick(v -> {
            onBackPressed();
        });

        // The adapter starts empty; rows arrive through setCouponGoodsList, and child clicks go to
        // onItemChildClick.
        mAdapter = new CouponGoodsListAdapter(new ArrayList<CouponGoodsModel.DataBean.RecommendInfo>());
        mAdapter.setOnItemChildClickListener(this);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 10 dp divider in colour f2f2f2 between rows.
        LinearItemDivider itemDivider = new LinearItemDivider(this, LinearLayout.HORIZONTAL, ViewUtils.dp2px(this, 10), ContextCompat.getColor(this, R.color.f2f2f2));
        rvCommonRecyclerView.addItemDecoration(itemDivider);
        rvCommonRecyclerView.setAdapter(mAdapter);

        //设置loadMore visable
        loadMore.setVisibility(View.VISIBLE);
        // Load-more and refresh both reuse the current sort and batch and change only the paging
        // state.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops paging once PageIndex has reached PageCount(). For example, PageIndex 3
                // with PageCount() 3 shows the no-more-data footer and sends nothing.
                if (mPageModel.PageIndex >= mPageModel.PageCount()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                mPageModel.increase();
                getPresenter().getCouponGoodsList(mSortType, mSortOrder + "", mBatchId + "", mPageModel);
                // The footer is finished as soon as the request is issued, not when its result
                // arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets the paging before requesting again; setCouponGoodsList clears the
                // old rows only when startIndex is 0.
                mPageModel.reset();
                getPresenter().getCouponGoodsList(mSortType, mSortOrder + "", mBatchId + "", mPageModel);
                refreshLayout.finishRefresh();
            }
        });

        navLayoutCouponGoods.setNavChangeLisnter(this);
        // Registers the three tabs with the layout, then makes sales current with false as the
        // second argument, so sales is the starting tab.
        List<TopNavView> navs = new ArrayList<>();
        navs.add(navCouponGoodsEarning);
        navs.add(navCouponGoodsPrice);
        navs.add(navCouponGoodsSales);
        navLayoutCouponGoods.setNavs(navs);
        navLayoutCouponGoods.setCurrentNav(navCouponGoodsSales, false);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Only the non-refresh path reloads: it replaces mPageModel with a fresh one and clears
        // the no-more-data footer before requesting.
        if (!isRefresh) {
            mPageModel = new PageModel();
            smartRefreshLayout.resetNoMoreData();
            getPresenter().getCouponGoodsList(mSortType, mSortOrder + "", mBatchId + "", mPageModel);
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout llContentView) {
        return LayoutInflater.from(this).inflate(R.layout.activity_coupon_goods, llContentView, true);
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public PGoodsCouponImpl newPresent() {
        return new PGoodsCouponImpl();
    }

    public void setCouponGoodsListError() {
        // Calls showEmpty(3) only when the adapter holds no rows, so a failure while rows are
        // shown leaves them in place.
        if (mAdapter.getData().size() == 0)
            showEmpty(3);
    }

    public void setCouponGoodsList(CouponGoodsModel body, boolean isFirstPage) {
        //首次刷新需要清空数据
        if (mPageModel.startIndex == 0) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        showEmpty(1001);

        CouponGoodsModel.DataBean dataBean = body.getData();
        // Missing data or an empty listing adds nothing; showEmpty(3) is called only when
        // PageIndex is 1, so an empty later page keeps the existing rows.
        if (!ValueUtils.isNotEmpty(dataBean) || !ValueUtils.isListNotEmpty(dataBean.getListings())) {
            if (mPageModel.PageIndex == 1)
                showEmpty(3);
        } else {
            // Records the server's total in mPageModel before appending; both branches below
            // append the listings the same way.
            mPageModel.total = dataBean.getTotalCount();

            if (isFirstPage) {
                if (ValueUtils.isNotEmpty(mAdapter)) {
                    mAdapter.addData(dataBean.getListings());
                    showEmpty(1001);
                }

            } else {
                if (ValueUtils.isNotEmpty(mAdapter)) {
                    mAdapter.addData(dataBean.getListings());
                    showEmpty(1001);
                }
            }


        }
    }

    @Override
    public void onNavChange(TopNavView navView, boolean isTriggeredByClick) {
        // Every tab change resets paging and clears the no-more-data footer before fetching, so
        // the new sort is requested with fresh paging.
        mSortType = navView.navTag;
        mSortOrder = isTriggeredByClick ? "1" : "2";

        mPageModel.reset();
        smartRefreshLayout.resetNoMoreData();
        getPresenter().getCouponGoodsList(mSortType, mSortOrder + "", mBatchId + "", mPageModel);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped row only if the position is in range and the item is a RecommendInfo;
        // otherwise info is null and the click is ignored.
        CouponGoodsModel.DataBean.RecommendInfo info = adapter != null &&
                adapter.getData().size() > position &&
                adapter.getData().get(position) != null &&
                adapter.getData().get(position) instanceof CouponGoodsModel.DataBean.RecommendInfo
                ? (CouponGoodsModel.DataBean.RecommendInfo) adapter.getData().get(position) : null;
        if (info == null)
            return;
        String mGoodsId = info.getListId();
        // Each branch checks isFastClick first, so a fast second tap on any child does nothing.
        switch (view.getId()) {
            case R.id.cl_item_coupon_goods:
                if (UtilTools.isFastClick())
                    return;

                // A tap on the card asks the presenter for a preview URL of this listing, with "4"
                // as the first argument.
                getPresenter().getGoodsPreviewUrl("4", mGoodsId);
                break;
            case R.id.tv_item_weixin_share:
                if (UtilTools.isFastClick())
                    return;
                // Builds the share info from the user and the row, then the request JSON with the
                // share title and "1"; the presenter then fetches the share URL.
                ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle(getString(R.string.title_goods_for_coupon)).configByCouponGoods(mUserInfo, info);
                String shareJson = ShareRequestDataInitUtil.initCouponGoodsJsonData(info, shareInfo.getShareTitle(), "1");
                getPresenter().getShareGoodsUrl(shareInfo, shareJson);
                break;
            case R.id.tv_item_add_favorite:
                if (UtilTools.isFastClick())
                    return;
                getPresenter().addFavorite(info.getListId());
                break;

        }
    }

    @Override
    public String logCti() {
        return "优惠券商品";
    }

    @Override
    public String logCur() {
        return "GoodsForCoupon";
    }


    /**
     * Tab taps go through setCurrentNav with false, and each case checks isFastClick first.
     */
    @OnClick({R.id.nav_coupon_goods_sales, R.id.nav_coupon_goods_earning, R.id.nav_coupon_goods_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_coupon_goods_sales:
                if (UtilTools.isFastClick())
                    return;
                navLayoutCouponGoods.setCurrentNav(navCouponGoodsSales, false);
                break;
            case R.id.nav_coupon_goods_earning:
                if (UtilTools.isFastClick())
                    return;
                navLayoutCouponGoods.setCurrentNav(navCouponGoodsEarning, false);
                break;
            case R.id.nav_coupon_goods_price:
                if (UtilTools.isFastClick())
                    return;
                navLayoutCouponGoods.setCurrentNav(navCouponGoodsPrice, false);
                break;
        }
    }

    /**
     * 显示分享框
     *
     * @param shareInfo 分享信息
     */
    public void showShareDialog(ShareInfo shareInfo) {
        // Dismisses and drops an existing dialog first, so two share dialogs never stack.
        if (ValueUtils.isNotEmpty(shareDialog)) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        // Passes the screen's analytics agent on to the new dialog.
        shareDialog = new ShareDialog(context)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }
}
