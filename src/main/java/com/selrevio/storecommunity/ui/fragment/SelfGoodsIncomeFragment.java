/*
 * Shows a paged, pull-to-refresh list of self-operated income transactions for one type key, and
 * opens a detail screen for a tapped row. The type key comes from the fragment arguments. Every
 * fetch passes it to the presenter together with the shared page model, and bindData takes each
 * answer back in. Refresh resets the page model. Load-more advances it until the number of loaded
 * rows reaches the total from the last answer. bindData replaces the list for the first page and
 * appends for later pages.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.AccountTransModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.presents.PSelfGoodsIncomeImpl;
import com.selrevio.storecommunity.ui.IncomeBalanceDetailActivity;
import com.selrevio.storecommunity.ui.adapter.SelfGoodsIncomeAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.EmptyLayout;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 自营收入
 */
public class SelfGoodsIncomeFragment extends BaseFragment<PSelfGoodsIncomeImpl> {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    /**
     * The adapter's data list is both what is shown and the count that load-more compares with the
     * page total.
     */
    private SelfGoodsIncomeAdapter mSelfGoodsIncomeAdapter;

    private static final String TYPE_KEY = "typeKey";
    /**
     * Stays 0 when the fragment is created without arguments.
     */
    private int typeKey;

    /**
     * Shared by updateViews, both refresh callbacks and bindData. Its total is set only from a
     * non-empty answer, so load-more always compares against the last such answer.
     */
    private PageModel mPageModel;
    private EmptyLayout mEmptyLayout;


    /**
     * Set once the footer has been switched to its no-more-data state, so that a later load-more
     * that still has pages to fetch knows to restore the progress indicator.
     */
    private boolean hasNoMoreData;


    public SelfGoodsIncomeFragment() {

    }

    /**
     * Keeping the key in the arguments rather than a field lets initData read it again when the
     * system recreates the fragment.
     */
    public static SelfGoodsIncomeFragment newInstance(int typeKey){
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY,typeKey);
        SelfGoodsIncomeFragment fragment = new SelfGoodsIncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getContentLayoutById(LinearLayout flytContentView) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_common_smart_refresh_layout, flytContentView, true);
        return rootView;
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Fetches whatever page the page model points at; before any refresh or load-more, that is
        // the page of a freshly created PageModel.
        getPresenter().getAccountTransDetail(mPageModel,typeKey);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (ValueUtils.isNotEmpty(getArguments())) {
            typeKey= getArguments().getInt(TYPE_KEY);
        }
        mPageModel = new PageModel();

        mSelfGoodsIncomeAdapter = new SelfGoodsIncomeAdapter(new ArrayList<>());

        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // initData can run again on the same RecyclerView; without this check, each run would
        // stack one more 1dp divider.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider dividerItem = new LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext, 1), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(dividerItem);
        }
        loadMore.setVisibility(View.VISIBLE);
        rvCommonRecyclerView.setAdapter(mSelfGoodsIncomeAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with total 25 and 25 rows loaded, no request is sent, the progress
                // drawable is removed and the footer shows no more data.
                if (mPageModel.total <= mSelfGoodsIncomeAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null)
                            .setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Only after the footer was put into the no-more state, for instance when a
                // refresh later brought a larger total, is a progress drawable rebuilt and the
                // no-more state cleared.
                if (hasNoMoreData) {
                    ProgressDrawable mProgressDrawable = new ProgressDrawable();
                    mProgressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(mProgressDrawable)
                            .setNoMoreData(false);
                }
                mPageModel.increase();
                getPresenter().getAccountTransDetail(mPageModel,typeKey);
                // The footer stops right after the request is sent; the new rows arrive later
                // through bindData.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to the first page makes bindData replace the list instead of
                // appending to it.
                mPageModel.reset();
                getPresenter().getAccountTransDetail(mPageModel,typeKey);
                refreshLayout.finishRefresh();
            }
        });
        mSelfGoodsIncomeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            // isFastClick keeps a quick second tap from launching the detail twice. The row is
            // passed whole under the key "item", so every adapter item must be Serializable or the
            // cast throws ClassCastException.
            Router.newIntent(mContext)
                    .to(IncomeBalanceDetailActivity.class)
                    .putSerializable("item", (Serializable) mSelfGoodsIncomeAdapter.getData().get(position))
                    .launch();
        });
    }

    @Override
    public PSelfGoodsIncomeImpl newPresent() {
        return new PSelfGoodsIncomeImpl();
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    public void bindData(AccountTransModel settleOrderListModel) {
        // A null answer, missing data or an empty list adds no rows. The empty layout is installed
        // only when nothing has been loaded yet, so earlier pages stay on screen when a later page
        // comes back empty.
        if (ValueUtils.isEmpty(settleOrderListModel)
                || ValueUtils.isEmpty(settleOrderListModel.getData())
                || ValueUtils.isListEmpty(settleOrderListModel.getData().getAccountTransList())) {
            boolean empty = ValueUtils.isListEmpty(mSelfGoodsIncomeAdapter.getData());
            if (empty) {
                mEmptyLayout = new EmptyLayout(mContext);
                mEmptyLayout.setEmptyStatus(3);
                mSelfGoodsIncomeAdapter.setEmptyView(mEmptyLayout);
                // The fragment itself is registered as the retry listener.
                mEmptyLayout.setRetryListener(this);
            }
            return;
        }

        // Recorded before the rows are added, so the next onLoadMore compares the loaded count
        // with this count.
        mPageModel.total = settleOrderListModel.getData().getCount();

        if (mPageModel.PageIndex == 1) {
            if (ValueUtils.isNotEmpty(mEmptyLayout)) {
                mSelfGoodsIncomeAdapter.replaceData(settleOrderListModel.getData().getAccountTransList());
            } else {
                mSelfGoodsIncomeAdapter.setNewData(settleOrderListModel.getData().getAccountTransList());
            }
        } else {
            // Pages after the first are appended to the rows already shown.
            mSelfGoodsIncomeAdapter.addData(settleOrderListModel.getData().getAccountTransList());
        }
    }
}
