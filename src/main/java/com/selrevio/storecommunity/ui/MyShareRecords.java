/*
 * Shows the user's share records in a list with pull-to-refresh and paging, plus a search box in
 * the toolbar that switches the list between normal records and keyword results. Enter in the box,
 * refresh and load-more each read the box text. They then ask the presenter for a page, using
 * pageModel with a null keyword or searchPageModel with the text. setShareRecords applies each
 * page to the shared adapter and to the cached lists normalList and searchList. initData must run
 * before updateViews, since the first request reads pageModel.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareRecordsModel;
import com.selrevio.storecommunity.presents.PMyShareRecordsImpl;
import com.selrevio.storecommunity.ui.adapter.ShareRecordAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:我的货源分享记录
 */
public class MyShareRecords extends BaseSwipeBackActivity<PMyShareRecordsImpl> implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Current list adapter. setShareRecords swaps in a new instance for a first search page, so
     * code must read this field, not a saved copy.
     */
    private ShareRecordAdapter adapter;
    private SearchViewHolder searchViewHolder;
    /**
     * Paging state for the normal list; searchPageModel holds the same for keyword results, so
     * each mode pages on its own.
     */
    private PageModel pageModel;
    private PageModel searchPageModel;
    /**
     * Rows of the latest search; backs the adapter built for search results.
     */
    private List<ShareRecordsModel.ShareRecordsInfo.ShareRecordItem> searchList = new ArrayList<>();
    /**
     * Cached normal rows, put back into the adapter when Enter is pressed on an empty box.
     */
    private List<ShareRecordsModel.ShareRecordsInfo.ShareRecordItem> normalList = new ArrayList<>();
    /**
     * Last keyword read from the box; re-read on each Enter, refresh and load more.
     */
    private String mSearchContent = "";

    @Override
    public String logCti() {
        return "访客量";
    }

    @Override
    public String logCur() {
        return "MyShareRecords";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isBindEventBusHere) {
        // First normal-mode request with a null keyword; relies on initData having created
        // pageModel.
        getPresenter().getShareRecords(pageModel, null);
    }

    @Override
    public View getContentLayoutById(LinearLayout content) {
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, content, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        final MyShareRecords that = this;
        pageModel = new PageModel();
        searchPageModel = new PageModel();
        // Inflated without a parent because the toolbar takes it as its center view.
        View view = LayoutInflater.from(that).inflate(R.layout.view_common_search_view, null);
        searchViewHolder = new SearchViewHolder(view);
        mToolBar.addCenterView(view).setNavigationWithClick(v -> {
            that.onBackPressed();
        });
        adapter = new ShareRecordAdapter(normalList);
        // Divider built from a 10 dp value converted to pixels for this screen and a color
        // resource.
        LinearItemDivider defaultDivider = new LinearItemDivider(
                that,
                0,
                ViewUtils.dp2px(that, 10.0F),
                ContextCompat.getColor(that, R.color.ffe6e6e6));

        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(that));
        rvCommonRecyclerView.addItemDecoration(defaultDivider);
        rvCommonRecyclerView.setAdapter(adapter);
        loadMore.setVisibility(View.VISIBLE);
        // Only the key-down of Enter is handled and consumed; other keys return false so the box
        // still receives them.
        searchViewHolder.etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideSoftKeyBoard();
                // mSearchContent always follows the box, so emptying it drops the previous
                // keyword.
                mSearchContent = searchViewHolder.etSearch.getText().toString();
                if (ValueUtils.isStrEmpty(mSearchContent)) {
                    // An empty keyword restores the cached normal rows without a network request.
                    adapter.getData().clear();
                    if (ValueUtils.isNotEmpty(normalList)) {
                        adapter.addData(normalList);
                    }
                    return true;
                }
                // Resets search paging before asking for this keyword's first page.
                searchPageModel.reset();
                getPresenter().getShareRecords(searchPageModel, mSearchContent);
                return true;
            }
            return false;
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The current box text picks the mode, not the last Enter: empty pages the normal
                // list, anything else pages the search.
                mSearchContent = searchViewHolder.etSearch.getText().toString();
                if (ValueUtils.isStrEmpty(mSearchContent)) {
                    // For example, with PageIndex 3 and PageCount() 3 the footer shows no more
                    // data and no request is sent.
                    if (pageModel.PageIndex >= pageModel.PageCount()) {
                        loadMore.setProgressDrawable(null).setNoMoreData(true);
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    pageModel.increase();
                    getPresenter().getShareRecords(pageModel, null);
                } else {
                    if (searchPageModel.PageIndex >= searchPageModel.PageCount()) {
                        loadMore.setProgressDrawable(null).setNoMoreData(true);
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    searchPageModel.increase();
                    getPresenter().getShareRecords(searchPageModel, mSearchContent);
                }
                // Ends the load-more animation right after the request is issued.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mSearchContent = searchViewHolder.etSearch.getText().toString();
                if (ValueUtils.isStrEmpty(mSearchContent)) {
                    pageModel.reset();
                    getPresenter().getShareRecords(pageModel, null);
                } else {
                    searchPageModel.reset();
                    getPresenter().getShareRecords(searchPageModel, mSearchContent);
                }
                // Refresh likewise ends right after its request is issued.
                refreshLayout.finishRefresh();
            }
        });
        // Attached to the first adapter; setShareRecords attaches it again whenever it builds a
        // new one.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public PMyShareRecordsImpl newPresent() {
        return new PMyShareRecordsImpl();
    }

    /**
     * Applies one page of results. When refresh is true the list is replaced; otherwise the page
     * is appended. isSearch picks the search or the normal list. A null model, null data or an
     * empty result changes no totals; only an empty first search page clears the shown list.
     */
    public void setShareRecords(ShareRecordsModel shareRecordsModel, boolean refresh, boolean isSearch) {
        // A page counts only when the model, its data and a non-empty result list are all present.
        if (ValueUtils.isNotEmpty(shareRecordsModel) && ValueUtils.isNotEmpty(shareRecordsModel.getData()) && ValueUtils.isListNotEmpty(shareRecordsModel.getData().getResult())) {
            if (refresh) {
                if (isSearch) {
                    searchList.clear();
                    searchList.addAll(shareRecordsModel.getData().getResult());
                    // A fresh adapter on searchList replaces the shown one, so the list held in
                    // normalList is left untouched.
                    adapter = new ShareRecordAdapter(searchList);
                    // The new adapter needs the click listener again, or row clicks would go
                    // unhandled.
                    adapter.setOnItemChildClickListener(this);
                    rvCommonRecyclerView.setAdapter(adapter);
                    searchPageModel.total = shareRecordsModel.getData().getTotalRecords();
                } else {
                    // A normal refresh empties the current adapter in place and refills it with
                    // this page.
                    adapter.getData().clear();
                    if (ValueUtils.isNotEmpty(adapter)) {
                        adapter.addData(shareRecordsModel.getData().getResult());
                    }
                    // normalList now points at the adapter's own list, so later appends also
                    // update the cache.
                    normalList = adapter.getData();
                    pageModel.total = shareRecordsModel.getData().getTotalRecords();
                }
            } else {
                if (isSearch) {
                    // Before appending, this mode's cache is pointed at the adapter's live list,
                    // so it holds every row shown.
                    searchList = adapter.getData();
                } else {
                    normalList = adapter.getData();
                }
                if (ValueUtils.isNotEmpty(adapter)) {
                    adapter.addData(shareRecordsModel.getData().getResult());
                }
                // Both page models take the total from this response, whichever mode fetched it.
                searchPageModel.total = shareRecordsModel.getData().getTotalRecords();
                pageModel.total = shareRecordsModel.getData().getTotalRecords();
            }
        } else if (refresh && isSearch) {
            // An empty first search page still replaces the shown list.
            searchList.clear();
            adapter = new ShareRecordAdapter(searchList);
            adapter.setOnItemChildClickListener(this);
            rvCommonRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Holds the toolbar search box; ButterKnife fills etSearch when the holder is built.
     */
    static class SearchViewHolder {
        @BindView(R.id.et_search)
        AddClearButtonEditText etSearch;

        SearchViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_share_record_goods:
                // Repeated fast taps are ignored.
                if (UtilTools.isFastClick()) {
                    return;
                }
                // The row is read from the adapter field, which may be the search adapter rather
                // than the one passed in.
                ShareRecordsModel.ShareRecordsInfo.ShareRecordItem record = (ShareRecordsModel.ShareRecordsInfo.ShareRecordItem) this.adapter.getData().get(position);
                // A preview URL is requested only for share types the presenter accepts and a
                // non-empty listing id.
                if (getPresenter().canJumpShareType(record.getShareType()) && !TextUtils.isEmpty(record.getListingId())) {
                    getPresenter().getGoodsPreviewUrl("3", record.getListingId());
                }
                break;
            default:
                break;
        }
    }
}
