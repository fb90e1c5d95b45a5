/*
 * Runs a keyword search over one store's goods and pages the results into a two-column list.
 * initData reads the store id and sort settings from the launching intent, puts a search box and a
 * search button in the toolbar, and wires pull-to-refresh and load-more. search, onRefresh and
 * onLoadMore each send the same store, sort and keyword to the presenter, together with the shared
 * PageModel. setStoreGoodsData then uses that page index to decide whether a response replaces or
 * extends the list. Item taps ask the presenter for a preview link, and the share icon asks it for
 * a share link.
 */
package com.selrevio.storecommunity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.ConstUleCti;
import com.selrevio.storecommunity.analytics.ConstUleCur;
import com.selrevio.storecommunity.analytics.ConstUleTel;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.CouponGoodsModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.StoreGoodsModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PSearchStoreGoodsImpl;
import com.selrevio.storecommunity.ui.adapter.StoreGoodsListAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.DividerGridItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺内搜索商品：从店铺页(StoreActivity)进入，沿用店铺页的店铺id和排序方式，按关键词分页查询，
 * 两列展示，可分享和预览商品。
 */
public class SearchStoreGoodsActivity extends BaseSwipeBackActivity<PSearchStoreGoodsImpl>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Not bound by ButterKnife because the box sits in the toolbar view that initData inflates.
     */
    private AddClearButtonEditText etSearch;
    private StoreGoodsListAdapter mStoreGoodsAdapter;
    /**
     * Initial list handed to the adapter; later code reads and changes rows through
     * mStoreGoodsAdapter.getData().
     */
    private List<CouponGoodsModel.DataBean.RecommendInfo> mStoreGoodsList = new ArrayList<>();
    /**
     * Holds the page index and the total reported for the keyword. PageIndex 1 means the next
     * response replaces the list, and any higher page appends to it.
     */
    private PageModel mPageModel;
    private ShareDialog shareDialog;
    private UserInfo userInfo;
    /**
     * True once the footer is in its no-more state with its progress drawable removed, so the next
     * real load knows to give it a spinner back.
     */
    private boolean hasNoMoreData;

    /**
     * Read from the intent and passed unchanged to every list request; if the intent lacks them
     * they are sent as null.
     */
    private String mStoreId;
    private String sortType;
    private String sortMode;
    /**
     * 最近一次提交的关键词，翻页和刷新都用它
     */
    private String mSearchContent = "";

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_search_store_goods, llContent, true);
    }

    @Override
    public PSearchStoreGoodsImpl newPresent() {
        return new PSearchStoreGoodsImpl();
    }

    /**
     * 输入关键词之前不请求
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        // When called with isRefresh true nothing is requested here; pull-to-refresh does its own
        // reset and request in onRefresh.
        if (!isRefresh && ValueUtils.isStrNotEmpty(mSearchContent)) {
            getPresenter().getStoreGoodsList(mPageModel, sortType, sortMode, mStoreId, mSearchContent);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            mStoreId = intent.getStringExtra("storeId");
            sortType = intent.getStringExtra("sortType");
            sortMode = intent.getStringExtra("sortMode");
        }

        // 标题栏：中间搜索框，右边"搜索"
        View centerView = LayoutInflater.from(this).inflate(R.layout.view_common_search_view, null);
        etSearch = centerView.findViewById(R.id.et_search);
        View rightView = LayoutInflater.from(this).inflate(R.layout.view_common_header_view_right_text, null);
        TextView tvHeaderRight = rightView.findViewById(R.id.tv_header_right);
        tvHeaderRight.setText(R.string.search);
        mToolBar.addCenterView(centerView).addRightView(rightView).setNavigationWithClick(v -> onBackPressed());

        tvHeaderRight.setOnClickListener(v -> {
            // Drops a tap that follows the previous one too quickly, so one tap starts one search.
            if (UtilTools.isFastClick()) {
                return;
            }
            search();
        });
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            // 只响应按下的回车，一次按键只搜索一次
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                search();
                // Returning true consumes Enter so the box does not also handle it; every other
                // key falls through.
                return true;
            }
            return false;
        });

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        mStoreGoodsAdapter = new StoreGoodsListAdapter(mStoreGoodsList, screenWidth);
        mStoreGoodsAdapter.setOnItemChildClickListener(this);
        mStoreGoodsAdapter.setOnItemClickListener(this);
        // Two columns, with items of uneven height stacked vertically.
        rvCommonRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Adds the divider only when none is attached, so running this setup again on the same
        // RecyclerView does not stack dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            rvCommonRecyclerView.addItemDecoration(new DividerGridItemLayout(1, ContextCompat.getColor(this, R.color.ffe5e5e5)));
        }
        rvCommonRecyclerView.setAdapter(mStoreGoodsAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // There are no more pages when no keyword has been submitted or the loaded rows
                // already reach the total. With total 25 and 20 rows loaded another page is
                // requested; with 20 of 20 the footer shows no more data.
                if (ValueUtils.isStrEmpty(mSearchContent) || mPageModel.total <= mStoreGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // A later search can bring more data after the footer was emptied, so a grey
                // progress drawable is put back before loading.
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }
                // The index is raised before the request so setStoreGoodsData sees a page above 1
                // and appends.
                mPageModel.increase();
                getPresenter().getStoreGoodsList(mPageModel, sortType, sortMode, mStoreId, mSearchContent);
                // The footer animation ends as soon as the request is sent, not when the response
                // arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (ValueUtils.isStrNotEmpty(mSearchContent)) {
                    // Back to page 1 so the response replaces the list.
                    mPageModel.reset();
                    getPresenter().getStoreGoodsList(mPageModel, sortType, sortMode, mStoreId, mSearchContent);
                }
                // Called even with no keyword, so the pull gesture always ends.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 用输入框里的关键词从第一页开始搜索，空关键词不搜索
     */
    private void search() {
        // The keyboard is hidden even when the keyword turns out to be empty.
        hideSoftKeyBoard();
        // Surrounding spaces are dropped, so input of only spaces counts as empty and leaves the
        // previous keyword and results in place.
        String keyword = etSearch.getText() == null ? "" : etSearch.getText().toString().trim();
        if (ValueUtils.isStrEmpty(keyword)) {
            return;
        }
        mSearchContent = keyword;
        // 预览地址会带上关键词
        getPresenter().setSearchWord(keyword);
        if (uleAnalyticsAgent != null) {
            // Logs the search term for analytics when an agent is present.
            uleAnalyticsAgent.onClickLog(ConstUleTel.Tel_StoreSearchResultList_Page.TEL_STORESEARCH, keyword);
        }
        // A new keyword always starts from page 1, which replaces the list and scrolls it to the
        // top.
        mPageModel.reset();
        getPresenter().getStoreGoodsList(mPageModel, sortType, sortMode, mStoreId, mSearchContent);
    }

    /**
     * 请求失败时为 null。第一页替换列表，之后的页追加；第一页没有商品时显示空页面
     */
    public void setStoreGoodsData(StoreGoodsModel storeGoodsModel) {
        if (ValueUtils.isEmpty(storeGoodsModel) || ValueUtils.isEmpty(storeGoodsModel.getData())
                || ValueUtils.isListEmpty(storeGoodsModel.getData().getListings())) {
            // Empty results change the screen only for page 1; an empty later page leaves the rows
            // already shown untouched.
            if (mPageModel.PageIndex == 1) {
                if (ValueUtils.isNotEmpty(storeGoodsModel) && ValueUtils.isNotEmpty(storeGoodsModel.getData())) {
                    // The total is still taken when the response has a body but no listings, so
                    // load-more sees the new count.
                    mPageModel.total = storeGoodsModel.getData().getTotalCount();
                }
                // Removes the rows of the previous keyword before the empty view is shown.
                mStoreGoodsAdapter.getData().clear();
                mStoreGoodsAdapter.notifyDataSetChanged();
                showEmpty(3);
            }
            return;
        }
        showEmpty(1001);
        // Refreshed from every non-empty page; onLoadMore compares it with the loaded row count.
        mPageModel.total = storeGoodsModel.getData().getTotalCount();
        if (mPageModel.PageIndex == 1) {
            mStoreGoodsAdapter.replaceData(storeGoodsModel.getData().getListings());
            // A new first page starts at the top rather than at the old scroll position.
            rvCommonRecyclerView.scrollToPosition(0);
        } else {
            mStoreGoodsAdapter.addData(storeGoodsModel.getData().getListings());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the share icon inside an item is handled; other child clicks do nothing.
        if (view.getId() == R.id.iv_goods_share) {
            if (UtilTools.isFastClick()) {
                return;
            }
            CouponGoodsModel.DataBean.RecommendInfo goods = mStoreGoodsAdapter.getData().get(position);
            // The share info is built from the logged-in user and the tapped goods. Its title also
            // goes into the request body that the presenter sends to get the share link.
            ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("店铺搜索").configByStoreGoods(userInfo, goods);
            String json = ShareRequestDataInitUtil.initStoreGoodsJsonData(goods, shareInfo.getShareTitle(), "1");
            getPresenter().getShareGoodsUrl(shareInfo, json);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (UtilTools.isFastClick()) {
            return;
        }
        // position indexes the adapter's current rows, and the listing id of that row is sent with
        // the preview request.
        getPresenter().getGoodsPreviewUrl("4", mStoreGoodsAdapter.getData().get(position).getListId());
    }

    /**
     * 同时只显示一个分享弹框
     */
    public void showShareDialog(ShareInfo shareInfo) {
        // A dialog from an earlier share is dismissed and released before a new one is built with
        // the current share info and analytics agent.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(context).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    @Override
    public String logCti() {
        // Page identifiers reported to analytics, together with logCur below.
        return ConstUleCti.CTI_STORESEARCHRESULTLIST;
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_STORESEARCHRESULTLIST;
    }
}
