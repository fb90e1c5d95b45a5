/*
 * Shows a sortable, paged list of goods for a keyword and category taken from the launching
 * intent. The user can search again, change the sort, and open, favourite or share an item. Every
 * reload goes through the presenter's getGoodsSource with the current sortType, sortMode,
 * mSearchContent, mLevelClassified and the shared mPageModel. A new keyword, a sort change or a
 * pull to refresh resets the page model first, while load more advances it. Results come back into
 * setGoodsSource, whose isReset flag chooses between replacing and appending the list and which
 * records mLastSearchContent for later comparisons.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.CouponGoodsModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PGoodsSourceImpl;
import com.selrevio.storecommunity.ui.adapter.GoodsSourceAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;
import com.selrevio.storecommunity.widget.EmptyLayout;
import com.selrevio.storecommunity.widget.TopNavLayout;
import com.selrevio.storecommunity.widget.TopNavView;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

public class GoodsSourceActivity extends BaseSwipeBackActivity<PGoodsSourceImpl> implements TopNavLayout.OnNavChangeLisnter {
    /**
     * Intent extra keys read in initData; GoodsSearchKeyWordActivity fills both of them when it
     * opens this screen.
     */
    public static final String LEVEL_CLASSIFIED = "levelClassified";
    public static final String SEARCH_NAME = "searchName";
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.ll_store_nav_top)
    TopNavLayout llStoreNavTop;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.ll_store_nav_sales)
    TopNavView llStoreNavSales;
    @BindView(R.id.ll_store_nav_earnings)
    TopNavView llStoreNavEarnings;
    @BindView(R.id.ll_store_nav_price)
    TopNavView llStoreNavPrice;
    private EmptyLayout mEmptyLayout;
    private List<CouponGoodsModel.DataBean.RecommendInfo> mListData = new ArrayList<>();
    private GoodsSourceAdapter mGoodsSourceAdapter;
    private SearchKeyViewHolder mSearchKeyViewHolder;
    private String mLevelClassified;
    private String mSearchContent;
    private PageModel mPageModel;
    /**
     * Starting sort values sent with the first request; onNavChange later replaces them with the
     * chosen tab's navTag and with "1" for ascending or "2" otherwise.
     */
    private String sortType = "1", sortMode = "2";
    /**
     * Keyword of the last result handled by setGoodsSource. Pressing Enter on an unchanged keyword
     * is ignored by comparing against it, and an empty result for a changed keyword forces the
     * empty view.
     */
    private String mLastSearchContent;
    /**
     * Set once load more finds every item loaded, so a later load more knows it must restore the
     * progress drawable it removed.
     */
    private boolean hasNoMoreData;
    /**
     * True when a result arrives while the adapter still counts its FrameLayout empty view; the
     * next reset then uses setNewData instead of replaceData.
     */
    private boolean hasAddEmptyView = false;
    private ShareDialog shareDialog;
    private UserInfo mUserInfo;

    @Override
    protected void updateViews(boolean isRestore) {
        // Only a fresh start requests the first page here; on restore no request is made.
        if (!isRestore) {
            getPresenter().getGoodsSource(sortType, sortMode, mSearchContent, mLevelClassified, mPageModel);
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout container) {
        return LayoutInflater.from(this).inflate(R.layout.activity_goods_source, container, true);
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        Bundle currentBundle;
        // Falls back to an empty bundle so that both extras default to "" when the intent or its
        // extras are missing.
        if (getIntent() != null && ValueUtils.isNotEmpty(getIntent().getExtras())) {
            currentBundle = getIntent().getExtras();
        } else {
            currentBundle = new Bundle();
        }
        mLevelClassified = currentBundle.getString(LEVEL_CLASSIFIED, "");
        mSearchContent = currentBundle.getString(SEARCH_NAME, "");
        mPageModel = new PageModel();
        mUserInfo = AppManager.getAppManager().getUserInfo();

        View searchKeyView = LayoutInflater.from(this).inflate(R.layout.view_common_search_view, null);
        mSearchKeyViewHolder = new SearchKeyViewHolder(searchKeyView);
        if (ValueUtils.isStrNotEmpty(mSearchContent)) {
            // Prefilled before the TextWatcher is added in initEvent, so this setText does not
            // call setNeedRequestCateId.
            mSearchKeyViewHolder.etSearch.setText(mSearchContent);
        }
        // The search bar sits in the toolbar's centre, and the navigation icon acts like the back
        // key.
        mToolBar.addCenterView(searchKeyView).setNavigationWithClick(v -> onBackPressed());

        //排序导航初始化
        llStoreNavTop.setNavChangeLisnter(this);
        List<TopNavView> navList = new ArrayList<>();
        navList.add(llStoreNavSales);
        navList.add(llStoreNavEarnings);
        navList.add(llStoreNavPrice);
        llStoreNavTop.setNavs(navList);
        llStoreNavTop.setCurrentNav(llStoreNavSales,false);

        mGoodsSourceAdapter = new GoodsSourceAdapter(mListData);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds the divider only when none exists, so running initData again does not stack extra
        // 10dp gaps.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider divider = new LinearItemDivider(context, 0, ViewUtils.dp2px(context, 10.0F), ContextCompat.getColor(context, R.color.ffe5e5e5));
            rvCommonRecyclerView.addItemDecoration(divider);
        }
        rvCommonRecyclerView.setAdapter(mGoodsSourceAdapter);

        loadMore.setVisibility(View.VISIBLE);

        initEvent();
    }

    private void initEvent() {

        mSearchKeyViewHolder.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit to the field calls setNeedRequestCateId(false) on the presenter.
                getPresenter().setNeedRequestCateId(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //监听回车
        mSearchKeyViewHolder.etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down of Enter is handled and consumed; returning true there stops the
            // default handling, and every other key returns false.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideSoftKeyBoard();
                if (ValueUtils.isNotEmpty(mSearchKeyViewHolder.etSearch.getText())) {
                    mSearchContent = mSearchKeyViewHolder.etSearch.getText().toString();
                } else {
                    mSearchContent = "";
                }
                // Pressing Enter again on the keyword already shown sends nothing. For example,
                // "shoes" after a "shoes" result returns here with no request and no log entry.
                if (mSearchContent.equals(mLastSearchContent)) {
                    return true;
                }
                // The page model is reset so the new keyword is fetched from the start rather than
                // from the current page.
                mPageModel.reset();
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onSearchKeyLog("ResultSearch", mSearchContent);
                }
                getPresenter().getGoodsSource(sortType, sortMode, mSearchContent, mLevelClassified, mPageModel);
                return true;
            }
            return false;
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPageModel.reset();
                getPresenter().getGoodsSource(sortType, sortMode, mSearchContent, mLevelClassified, mPageModel);
                // Pull to refresh resets paging and refetches with the current keyword and sort,
                // and the spinner is closed right after the request is issued.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops when the adapter already holds total items. For example, total 25 with 25
                // loaded shows the no-more footer and makes no request, while 20 loaded goes on to
                // the next page. total changes only when setGoodsSource receives a non-empty
                // result.
                if (mPageModel.total <= mGoodsSourceAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;

                }
                // After a no-more state the footer has no progress drawable, so a new grey one is
                // set and the no-more flag is cleared before loading.
                if (hasNoMoreData) {
                    ProgressDrawable drawable = new ProgressDrawable();
                    drawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(drawable).setNoMoreData(false);
                }
                mPageModel.increase();
                getPresenter().getGoodsSource(sortType, sortMode, mSearchContent, mLevelClassified, mPageModel);
                refreshLayout.finishLoadMore();
            }
        });

        // Each child click reads the item at position from the adapter's current data, and each
        // branch drops fast repeats.
        mGoodsSourceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CouponGoodsModel.DataBean.RecommendInfo info = mGoodsSourceAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.ll_goods_item:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    getPresenter().setSearchWord(mSearchContent);
                    getPresenter().getGoodsPreviewUrl("1", info.getListId());
                    break;
                case R.id.tv_add_store:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    getPresenter().favouriteAdd(info.getListId());
                    break;
                case R.id.tv_share_goods://分享商品
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Share data is built from the user info read in initData and the clicked
                    // item. The JSON uses that ShareInfo's share title, and then the presenter
                    // fetches the share URL.
                    ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("企业").configByStoreGoods(mUserInfo, info);
                    String goodsJsonStr = ShareRequestDataInitUtil.initStoreGoodsJsonData(info, shareInfo.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo, goodsJsonStr);
                    break;
            }
        });
    }

    @Override
    public PGoodsSourceImpl newPresent() {
        return new PGoodsSourceImpl();
    }

    @OnClick({R.id.ll_store_nav_sales, R.id.ll_store_nav_price, R.id.ll_store_nav_earnings})
    public void onViewClicked(View view) {
        // Each tab click only selects a tab on llStoreNavTop; price passes true as the second
        // argument, while sales and earnings pass false.
        switch (view.getId()) {
            case R.id.ll_store_nav_sales:
                if (UtilTools.isFastClick()) {
                    return;
                }
                llStoreNavTop.setCurrentNav(llStoreNavSales,false);
                break;
            case R.id.ll_store_nav_price:
                if (UtilTools.isFastClick()) {
                    return;
                }
                llStoreNavTop.setCurrentNav(llStoreNavPrice,true);
                break;
            case R.id.ll_store_nav_earnings:
                if (UtilTools.isFastClick()) {
                    return;
                }
                llStoreNavTop.setCurrentNav(llStoreNavEarnings,false);
                break;
        }
    }

    @Override
    public void onNavChange(TopNavView topNavView,boolean isAscending) {
        hideSoftKeyBoard();
        // The tab's navTag becomes the sort type, ascending maps to "1" and descending to "2". For
        // example, an ascending tab with navTag "3" requests sortType "3" and sortMode "1" from a
        // reset page.
        sortType = topNavView.navTag;
        sortMode = isAscending ? "1" : "2";
        mPageModel.reset();
        getPresenter().getGoodsSource(sortType, sortMode, mSearchContent, mLevelClassified, mPageModel);
    }

    public void setGoodsSource(CouponGoodsModel couponGoodsModel, boolean isReset) {
        // Only a reset response with a non-null listing list is logged. The log records the
        // keyword, "1" or "0" for whether anything was found, and the total count as text; for
        // example, 0 listings with total 0 logs "0" and "0".
        if (isReset && uleAnalyticsAgent != null && couponGoodsModel != null && couponGoodsModel.getData() != null && couponGoodsModel.getData().getListings() != null) {
            uleAnalyticsAgent.onSearchKeyResultLog(mSearchContent, couponGoodsModel.getData().getListings().size() > 0 ? "1" : "0", couponGoodsModel.getData().getTotalCount() + "");
        }
        // A null model, null data or empty listing counts as no result. Items already shown stay,
        // unless the list is empty with no empty view yet or the keyword has changed since the
        // last result.
        if (ValueUtils.isEmpty(couponGoodsModel) || ValueUtils.isEmpty(couponGoodsModel.getData()) || ValueUtils.isListEmpty(couponGoodsModel.getData().getListings())) {
            if ((ValueUtils.isListEmpty(mGoodsSourceAdapter.getData()) && mGoodsSourceAdapter.getEmptyViewCount() == 0) || !TextUtils.equals(mSearchContent, mLastSearchContent)) {
                // Old items are cleared first so that the new empty view, set to status 3,
                // replaces them; its retry listener is this activity.
                mGoodsSourceAdapter.getData().clear();
                mGoodsSourceAdapter.notifyDataSetChanged();
                mEmptyLayout = new EmptyLayout(context);
                mEmptyLayout.setEmptyStatus(3);
                mGoodsSourceAdapter.setEmptyView(mEmptyLayout);
                mEmptyLayout.setRetryListener(this);
            }
        } else {
            // Detects that the empty view is still in place, so the following reset swaps in data
            // with setNewData rather than replaceData.
            if (mGoodsSourceAdapter.getEmptyView() instanceof FrameLayout) {
                if (mGoodsSourceAdapter.getEmptyViewCount() > 0) {
                    hasAddEmptyView = true;
                }
            }
            CouponGoodsModel.DataBean couponGoodsDataBean = couponGoodsModel.getData();
            if (ValueUtils.isNotEmpty(couponGoodsDataBean) && ValueUtils.isListNotEmpty(couponGoodsDataBean.getListings())) {
                // total is taken from each non-empty response and drives the stop check in
                // onLoadMore.
                mPageModel.total = couponGoodsDataBean.getTotalCount();
                if (isReset) {
                    if (hasAddEmptyView) {
                        mGoodsSourceAdapter.setNewData(couponGoodsDataBean.getListings());
                        hasAddEmptyView = false;
                    } else {
                        mGoodsSourceAdapter.replaceData(couponGoodsDataBean.getListings());
                    }
                } else {
                    mGoodsSourceAdapter.addData(couponGoodsDataBean.getListings());
                }
            }
        }
        // Recorded after every response, empty or not, so both the Enter check and the empty-view
        // check compare against the last keyword that got a response.
        mLastSearchContent = mSearchContent;
    }

    public void showShareDialog(ShareInfo shareInfo) {
        // Any open share dialog is dismissed before a new one is shown, so at most one is on
        // screen.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(context).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    @Override
    public String logCti() {
        return "搜索结果";
    }

    @Override
    public String logCur() {
        return "SearchResultList";
    }

    /**
     * Holds the toolbar search field. Binding happens in the constructor against the inflated
     * search-bar view, not against the activity.
     */
    static class SearchKeyViewHolder {
        @BindView(R.id.et_search)
        AddClearButtonEditText etSearch;

        SearchKeyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
