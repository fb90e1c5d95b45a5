/*
 * Searches the user's collected goods by keyword and pages through the results, while keeping a
 * per-user keyword history stored as a JSON string under "GoodsKey" plus the user id. initData
 * loads the history, adds a search box and a text button to the toolbar, sets up the list and its
 * adapter, and then calls initListener to wire events. The Enter key, the header button and a
 * tapped history tag each make their term current and ask the presenter for a page described by
 * mPageModel. setSearchCollectionGoods takes a page of results and replaces or appends rows
 * depending on mPageModel.startIndex. Touching the search box hides the results and shows the
 * history panel.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PSearchImpl;
import com.selrevio.storecommunity.ui.adapter.CollectionGoodsAdapter;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;
import com.selrevio.storecommunity.widget.TagsView;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseSwipeBackActivity<PSearchImpl> {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private CollectionGoodsAdapter adapter;
    /**
     * Row list given to the adapter at construction; paging checks read the count through
     * adapter.getData().
     */
    private List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mList = new ArrayList<>();
    /**
     * Term sent with every request, including refresh and load-more; it is replaced only by a
     * tapped tag or by box text that passes isNotEmpty, and otherwise keeps its previous value.
     */
    private String mSearchContent;
    /**
     * Keyword history, newest first: each search removes one earlier copy of the term and inserts
     * it at index 0.
     */
    private ArrayList<String> mSearchKeywords;
    // 是否设置了loadmore的nomore
    private boolean hasNoMoreData;
    private UserInfo mUserInfo;
    /**
     * Paging state shared by every request path; total comes from the last non-empty response, and
     * startIndex 0 marks a first page.
     */
    private PageModel mPageModel;
    @BindView(R.id.tv_search_tips)
    TextView tvSearchTips;

    private GoodsSearchEditViewHolder searchEditViewHolder;
    private SearchTextHolder searchTextHolder;

    private ShareDialog shareDialog;
    /**
     * Term of the previous submitted search, letting the Enter key and the header button skip a
     * request when the same term is submitted twice in a row.
     */
    private String mLastSearchContent;
    @BindView(R.id.iv_remove_record)
    ImageView ivRemoveRecord;
    @BindView(R.id.tv_search_records)
    TagsView tvSearchRecords;
    @BindView(R.id.tv_no_search_records)
    TextView tvNoSearchRecords;
    @BindView(R.id.ll_history_keywords)
    LinearLayout llHistoryKeywords;

    @Override
    protected void updateViews(boolean isRefresh) {
        // Requests only when the box holds text, but sends mSearchContent rather than the box
        // text, so edited but unsubmitted text is not what gets searched.
        if (ValueUtils.isNotEmpty(searchEditViewHolder.etSearch.getText()) && ValueUtils.isStrNotEmpty(searchEditViewHolder.etSearch.getText().toString())) {
            getPresenter().getAllSearchCollectionGoods(mPageModel, mSearchContent);
        }
    }

    @Override
    public View getContentLayoutById(LinearLayout parent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_order_search, parent, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserInfo = AppManager.getAppManager().getUserInfo();
        // 取出本地存储的关键词
        String keywords = (String) AppManager.mAppSpUserUtils.get("GoodsKey" + mUserInfo.getUsrOnlyid(), "");
        // Clearing the history writes an empty value, which lands here and starts a new list; any
        // other value is parsed as a JSON array of strings.
        if (ValueUtils.isStrEmpty(keywords)) {
            mSearchKeywords = new ArrayList<>();
        } else {
            mSearchKeywords = new Gson().fromJson(keywords, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        // The search box and the right-hand text button are inflated on their own and bound
        // through their holders before being added to the toolbar.
        View inflateSearch = View.inflate(SearchActivity.this, R.layout.view_common_search_view, null);
        searchEditViewHolder = new GoodsSearchEditViewHolder(inflateSearch);
        View searchTextView = View.inflate(SearchActivity.this, R.layout.view_common_header_view_right_text, null);
        searchTextHolder = new SearchTextHolder(searchTextView);
        searchTextHolder.tvHeaderRight.setText(R.string.search);
        mToolBar.addCenterView(inflateSearch)
                .addRightView(searchTextView)
                .setNavigationWithClick(v -> onBackPressed());
        mPageModel = new PageModel();
        adapter = new CollectionGoodsAdapter(mList, false);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds the 10dp divider only when the list has no decoration yet, so running this setup
        // again on the same RecyclerView does not stack dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider divider = new LinearItemDivider(context, 0, ViewUtils.dp2px(context, 10.0f), ContextCompat.getColor(context, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(divider);
        }
        rvCommonRecyclerView.setAdapter(adapter);
        loadMore.setVisibility(View.VISIBLE);
        // Builds the history tags and installs their click listener before the other listeners are
        // wired.
        updateKeywordView();
        initListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops when the adapter already holds total rows: with total 25, 25 loaded rows
                // mark the end, while 20 rows advance the page and request the next one.
                if (mPageModel.total <= adapter.getData().size()) {
                    hasNoMoreData = true;
                    // The footer's progress drawable is removed and the no-more state is set;
                    // hasNoMoreData records this so a later load can put a drawable back first.
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    if (hasNoMoreData) {
                        ProgressDrawable drawable = new ProgressDrawable();
                        drawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(drawable).setNoMoreData(false);
                    }

                    mPageModel.increase();
                    getPresenter().getAllSearchCollectionGoods(mPageModel, mSearchContent);
                    // Loading is marked finished right after the request is issued, not when its
                    // results arrive.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging is reset before the request, so the response is treated as a first page.
                mPageModel.reset();
                getPresenter().getAllSearchCollectionGoods(mPageModel, mSearchContent);
                refreshLayout.finishRefresh();
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Row taps ask the presenter for a preview URL by list id; the share button builds a
            // ShareInfo and a request JSON for the item and asks the presenter for a share URL.
            CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo item = (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.ll_goods_item:
                    getPresenter().getGoodsPreviewUrl("1", item.getListId());
                    break;
                case R.id.tv_share_goods:
                    ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("收藏商品搜索")
                            .configByCollectionGoods(mUserInfo, item);
                    String param = ShareRequestDataInitUtil.initCollectGoodsJsonData(item, shareInfo.getShareTitle(), "0");
                    getPresenter().getShareGoodsUrl(shareInfo, param);
                    break;
            }
        });

        // 点击了编辑框，显示关键词列表
        searchEditViewHolder.etSearch.setOnTouchListener((v, event) -> {
            // Chooses the records tags or the no-records text to match the history, hides the
            // result list and shows the history panel; returning false leaves the touch to the
            // EditText so focus and cursor still work.
            if (ValueUtils.isListNotEmpty(mSearchKeywords)) {
                tvSearchRecords.setVisibility(View.VISIBLE);
                tvNoSearchRecords.setVisibility(View.GONE);
            } else {
                tvNoSearchRecords.setVisibility(View.VISIBLE);
                tvSearchRecords.setVisibility(View.GONE);
            }
            showEmpty(1001);
            smartRefreshLayout.setVisibility(View.GONE);
            llHistoryKeywords.setVisibility(View.VISIBLE);
            return false;
        });
        searchEditViewHolder.etSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only the Enter key's ACTION_DOWN runs a search, so the matching ACTION_UP does not
            // search a second time; any other key returns false and reaches the EditText.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideSoftKeyBoard();
                if (ValueUtils.isNotEmpty(searchEditViewHolder.etSearch.getText())) {
                    mSearchContent = searchEditViewHolder.etSearch.getText().toString();
                }
                // With no term there is nothing to search, but the Enter key is still consumed.
                if (ValueUtils.isStrEmpty(mSearchContent)) {
                    return true;
                }
                smartRefreshLayout.setVisibility(View.VISIBLE);
                // 保存搜索过的搜索关键词
                mSearchKeywords.remove(mSearchContent);
                // Remove-then-insert moves the term to the front: searching "a" in [b, a, c] gives
                // [a, b, c], and a new term "d" gives [d, b, a, c].
                mSearchKeywords.add(0, mSearchContent);
                saveKeyWordList();
                updateKeywordView();
                // Repeating the previous term keeps the current results and paging; a new term
                // resets paging and fetches its first page.
                if (!mSearchContent.equals(mLastSearchContent)) {
                    mPageModel.reset();
                    getPresenter().getAllSearchCollectionGoods(mPageModel, mSearchContent);
                }
                mLastSearchContent = mSearchContent;
                return true;
            }
            return false;
        });

        // Runs the same steps as the Enter key; isFastClick drops rapid repeat taps so one search
        // is not sent twice.
        searchTextHolder.tvHeaderRight.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            hideSoftKeyBoard();
            if (ValueUtils.isNotEmpty(searchEditViewHolder.etSearch.getText())) {
                mSearchContent = searchEditViewHolder.etSearch.getText().toString();
            }
            if (ValueUtils.isStrEmpty(mSearchContent)) {
                return;
            }
            smartRefreshLayout.setVisibility(View.VISIBLE);
            // 保存搜索过的搜索关键词
            mSearchKeywords.remove(mSearchContent);
            mSearchKeywords.add(0, mSearchContent);
            saveKeyWordList();
            updateKeywordView();
            if (!mSearchContent.equals(mLastSearchContent)) {
                mPageModel.reset();
                getPresenter().getAllSearchCollectionGoods(mPageModel, mSearchContent);
            }
            mLastSearchContent = mSearchContent;
        });
    }

    /**
     * Rebuilds every tag from the current history on each call; each tag's width is capped at the
     * screen width minus 13dp so long terms stay on screen.
     */
    private void updateKeywordView() {
        DisplayMetrics met = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(met);
        Logger.d("历史搜索==" + mSearchKeywords.toString());
        if (ValueUtils.isListEmpty(mSearchKeywords)) {
            tvNoSearchRecords.setVisibility(View.VISIBLE);
            tvSearchRecords.setVisibility(View.GONE);
        } else {
            tvNoSearchRecords.setVisibility(View.GONE);
            tvSearchRecords.setVisibility(View.VISIBLE);
        }
        tvSearchRecords.removeAllViews();
        for (String keyWord : mSearchKeywords) {
            View view = getLayoutInflater().inflate(R.layout.item_search_order, null);
            TextView tvSearchWords = view.findViewById(R.id.tv_search_words);
            tvSearchWords.setText(keyWord);
            tvSearchWords.setMaxWidth(met.widthPixels - ViewUtils.dp2px(context, 13.0f));
            tvSearchRecords.addView(view);
        }
        // 搜索记录的点击事件
        tvSearchRecords.setOnItemClickListener((parent, position) -> {
            // Fills the box with the tapped term and puts the cursor at its end; a tag that is not
            // already first moves to the front, is saved, and the tags are rebuilt, which also
            // reinstalls this listener.
            String keyWord = mSearchKeywords.get(position);
            searchEditViewHolder.etSearch.setText(mSearchKeywords.get(position));
            searchEditViewHolder.etSearch.setSelection(keyWord.length());
            if (position != 0) {
                mSearchKeywords.remove(position);
                mSearchKeywords.add(0, keyWord);
                // 重新保存搜索关键词
                saveKeyWordList();
                updateKeywordView();
            }
            tvNoSearchRecords.setVisibility(View.GONE);
            tvSearchRecords.setVisibility(View.VISIBLE);
            hideSoftKeyBoard();
            // Searches with the tapped term directly, making it the current term and starting
            // again from the first page.
            mSearchContent = keyWord;
            // Unlike the Enter and header paths, a tap requests even when the term matches the
            // previous search; the result list is shown only once setSearchCollectionGoods gets a
            // non-empty page.
            mLastSearchContent = keyWord;
            mPageModel.reset();
            getPresenter().getAllSearchCollectionGoods(mPageModel, keyWord);
        });
    }

    @Override
    public PSearchImpl newPresent() {
        return new PSearchImpl();
    }

    @Override
    public String logCti() {
        return "搜索";
    }

    @Override
    public String logCur() {
        return "SearchView";
    }

    @Override
    public boolean needTitle() {
        return true;
    }


    public void setSearchCollectionGoods(CollectionGoodsListModel collectionGoodsListModel) {
        // A non-empty page hides the history, stores total and replaces the rows when startIndex
        // is 0, otherwise appends them; an empty or missing page shows the empty state only on a
        // first page and leaves loaded rows as they are on later pages.
        if (ValueUtils.isNotEmpty(collectionGoodsListModel) && ValueUtils.isNotEmpty(collectionGoodsListModel.getData())
                && ValueUtils.isListNotEmpty(collectionGoodsListModel.getData().getResult())) {
            showEmpty(1001);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            llHistoryKeywords.setVisibility(View.GONE);
            mPageModel.total = collectionGoodsListModel.getData().getTotalRecords();
            if (mPageModel.startIndex == 0) {
                adapter.replaceData(collectionGoodsListModel.getData().getResult());
            } else {
                adapter.addData(collectionGoodsListModel.getData().getResult());
            }
        } else {
            if (mPageModel.startIndex == 0) {
                showEmpty(3);
            }
        }
    }

    public void showShareDialog(ShareInfo shareInfo) {
        // Dismisses any dialog still open so only one share dialog is shown at a time.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(context)
                .setShareInfo(shareInfo)
                .setCanAddPrdInStore(false)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    /**
     * Holds the search box that lives in the toolbar view, bound from that view instead of the
     * activity layout.
     */
    static class GoodsSearchEditViewHolder {
        @BindView(R.id.et_search)
        AddClearButtonEditText etSearch;

        GoodsSearchEditViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class SearchTextHolder {
        @BindView(R.id.tv_header_right)
        TextView tvHeaderRight;

        SearchTextHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 保存搜索关键词列表
     */
    private void saveKeyWordList() {
        // An empty list is never written, so clearing the history relies on onViewClicked writing
        // the empty value itself.
        if (ValueUtils.isListNotEmpty(mSearchKeywords)) {
            AppManager.mAppSpUserUtils.put("GoodsKey" + mUserInfo.getUsrOnlyid(), JSONUtil.createJsonString(mSearchKeywords));
        }
    }

    @OnClick(R.id.iv_remove_record)
    public void onViewClicked() {
        // 清除搜索关键词
        AppManager.mAppSpUserUtils.put("GoodsKey" + mUserInfo.getUsrOnlyid(), "");
        mSearchKeywords.clear();
        tvSearchRecords.removeAllViews();
        smartRefreshLayout.setVisibility(View.GONE);
        llHistoryKeywords.setVisibility(View.VISIBLE);
        tvSearchRecords.setVisibility(View.GONE);
        tvNoSearchRecords.setVisibility(View.VISIBLE);
    }
}
