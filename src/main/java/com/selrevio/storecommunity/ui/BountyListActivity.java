/*
 * Lists the user's bounty transactions under a header of totals, with three filter tabs and
 * pull-to-refresh paging, and opens BountyDetailActivity for a tapped row. PBountyListImpl issues
 * the requests. setTopData, setBountyList and setBountyListError receive the header totals, a page
 * of rows or a failure. Paging state lives in mPageModel, which updateViews and every tab click
 * replace. The active filter lives in the presenter's transFlag, so refresh and load-more keep the
 * last chosen tab.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.BountyInfoModel;
import com.selrevio.storecommunity.model.BountyTotalModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.presents.PBountyListImpl;
import com.selrevio.storecommunity.ui.adapter.BountyListAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.EmptyLayout;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;

public class BountyListActivity extends BaseSwipeBackActivity<PBountyListImpl> {

    @BindView(R.id.tv_bounty_amount)
    TextView tvBountyAmount;
    @BindView(R.id.tv_available_income_amount)
    TextView tvAvailableIncomeAmount;
    @BindView(R.id.tv_later_income_title_amount)
    TextView tvLaterIncomeTitleAmount;
    @BindView(R.id.tv_bounty_notice)
    TextView tvBountyNotice;


    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.view_tab_selected_all)
    View viewTabSelectedAll;
    /**
     * 全部 tab
     */
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.tv_in)
    TextView tvIn;
    @BindView(R.id.view_tab_selected_in)
    View viewTabSelectedIn;
    /**
     * 收入 tab
     */
    @BindView(R.id.rl_in)
    RelativeLayout rlIn;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.view_tab_selected_out)
    View viewTabSelectedOut;
    /**
     * 支出 tab
     */
    @BindView(R.id.rl_out)
    RelativeLayout rlOut;

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * This paging cursor is read by onLoadMore and setBountyList, so updateViews or a tab click
     * must create it before either runs. startIndex 0 marks a first page, and PageIndex against
     * PageCount() bounds load-more.
     */
    private PageModel mPageModel;
    private BountyListAdapter mAdapter;
    private EmptyLayout mEmptyLayout;


    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.title_bounty_list)
                .setNavigationWithClick(v ->  onBackPressed() );

        // Header totals are requested only here, so pulling to refresh or switching tabs does not
        // reload them.
        getPresenter().getTopData();

        mAdapter = new BountyListAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Drops taps that come too soon after the previous one, so a quick double tap does not
            // open the detail screen twice.
            if (UtilTools.isFastClick()) {
                return;
            }
            // Guards against a position outside the current data and against a null row before the
            // cast.
            if (mAdapter.getData().size() > position && mAdapter.getData().get(position) !=null) {
                // The row is handed over under "bounty_info_key", the same key
                // BountyDetailActivity reads. If the two keys differ, the detail screen stays
                // empty.
                BountyInfoModel.BountyInfo bountyInfo = (BountyInfoModel.BountyInfo) mAdapter.getData().get(position);
                //奖励金明细 跳转
                Router.newIntent(context)
                        .to(BountyDetailActivity.class)
                        .putSerializable("bounty_info_key",bountyInfo)
                        .launch();
            }
        });

        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearItemDivider divider = new LinearItemDivider(this, 0,
                ViewUtils.dp2px(this, 1.0F),
                ContextCompat.getColor(this, R.color.dedede));
        rvCommonRecyclerView.addItemDecoration(divider);
        rvCommonRecyclerView.setAdapter(mAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once PageIndex reaches PageCount(), the footer switches to its no-more-data
                // state. Load-more then stays off until updateViews or a tab click calls
                // resetNoMoreData.
                if (mPageModel.PageIndex >= mPageModel.PageCount()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page is advanced before the request so that the presenter asks for the next
                // page. The footer is closed right after the request is sent, not when the
                // response arrives.
                mPageModel.increase();
                getPresenter().getBountyList(mPageModel, getPresenter().getTransFlag());
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh rewinds the existing PageModel instead of creating a new one and keeps
                // the presenter's current filter.
                mPageModel.reset();
                getPresenter().getBountyList(mPageModel, getPresenter().getTransFlag());
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // A fresh PageModel restarts paging, and resetNoMoreData re-enables load-more after an
        // earlier end of list. The filter comes from the presenter, so the last chosen tab still
        // applies.
        mPageModel = new PageModel();
        smartRefreshLayout.resetNoMoreData();
        getPresenter().getBountyList(mPageModel, getPresenter().getTransFlag());
    }

    @Override
    public PBountyListImpl newPresent() {
        return new PBountyListImpl();
    }


    @Override
    public View getContentLayoutById(LinearLayout mainLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_bounty_list,mainLayout,true);
    }

    /**
     * 顶部金额
     */
    public void setTopData(BountyTotalModel model) {
        // Header fields stay untouched when the response or its data is missing. A blank tip also
        // keeps whatever notice text is already shown.
        if (model == null || model.getData() == null) {
            return;
        }
        tvBountyAmount.setText(ValueUtils.format2Percentile(model.getData().getRewardTotal()));
        tvAvailableIncomeAmount.setText(ValueUtils.format2Percentile(model.getData().getBalance()));
        tvLaterIncomeTitleAmount.setText(ValueUtils.format2Percentile(model.getData().getDelayBalance()));

        if (!TextUtils.isEmpty(model.getData().getTip())) {
            tvBountyNotice.setText(model.getData().getTip());
        }
    }

    public void setBountyListError() {
        // A failed load shows the empty state with status 3 only when nothing is listed. Rows
        // already loaded from earlier pages stay visible.
        if (mAdapter.getData().size() == 0) {
            showEmpty(3);
        }
    }

    public void setBountyList(BountyInfoModel model) {
        // model must be non-null, because getData() is called on it without a check. On a first
        // page the old rows are dropped before the code knows whether the response has any.
        if (mPageModel.startIndex == 0) {
            mAdapter.getData().clear();
        }
        BountyInfoModel.DataBean dataBean = model.getData();
        if (ValueUtils.isNotEmpty(dataBean) && ValueUtils.isListNotEmpty(dataBean.getAccountTransList())) {
            // total is overwritten with the server count on every page that has rows. Empty
            // responses leave it as it was.
            mPageModel.total = dataBean.getCount();

            if (ValueUtils.isNotEmpty(mAdapter)) {
                // A first page replaces the list; later pages are appended.
                if (mPageModel.startIndex == 0) {
                    mAdapter.setNewData(dataBean.getAccountTransList());
                } else {
                    mAdapter.addData(dataBean.getAccountTransList());
                }
            }
        } else {
            // An empty response shows the empty view, with status 3 and this activity as retry
            // listener, only when PageIndex is 1. An empty later page changes nothing, and the
            // rows already shown stay.
            if (mPageModel.PageIndex == 1) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mEmptyLayout = new EmptyLayout(context);
                mEmptyLayout.setEmptyStatus(3);
                mAdapter.setEmptyView(mEmptyLayout);
                mEmptyLayout.setRetryListener(this);
            }
        }
    }

    @OnClick({R.id.rl_all, R.id.rl_in, R.id.rl_out})
    public void onViewClicked(View view) {
        // Every tab click starts over with a new PageModel and a reset footer, then applies the
        // tab styling and filter and fetches the first page.
        if (UtilTools.isFastClick()) {
            return;
        }
        mPageModel = new PageModel();
        smartRefreshLayout.resetNoMoreData();
        switch (view.getId()) {
            // The chosen tab gets text colour 0xffef3b39 and its indicator, while the other two
            // get 0xff999999 and no indicator. The presenter's flag becomes "" for all, "D" for
            // income or "E" for expense, the same flags BountyDetailActivity colours by.
            case R.id.rl_all:
                tvAll.setTextColor(0xffef3b39);
                tvIn.setTextColor(0xff999999);
                tvOut.setTextColor(0xff999999);

                viewTabSelectedAll.setVisibility(View.VISIBLE);
                viewTabSelectedIn.setVisibility(View.GONE);
                viewTabSelectedOut.setVisibility(View.GONE);
                getPresenter().setTransFlag("");
                getPresenter().getBountyList(mPageModel, getPresenter().getTransFlag());
                break;
            case R.id.rl_in:
                tvAll.setTextColor(0xff999999);
                tvIn.setTextColor(0xffef3b39);
                tvOut.setTextColor(0xff999999);

                viewTabSelectedAll.setVisibility(View.GONE);
                viewTabSelectedIn.setVisibility(View.VISIBLE);
                viewTabSelectedOut.setVisibility(View.GONE);
                getPresenter().setTransFlag("D");
                getPresenter().getBountyList(mPageModel, getPresenter().getTransFlag());
                break;
            case R.id.rl_out:
                tvAll.setTextColor(0xff999999);
                tvIn.setTextColor(0xff999999);
                tvOut.setTextColor(0xffef3b39);

                viewTabSelectedAll.setVisibility(View.GONE);
                viewTabSelectedIn.setVisibility(View.GONE);
                viewTabSelectedOut.setVisibility(View.VISIBLE);
                getPresenter().setTransFlag("E");
                getPresenter().getBountyList(mPageModel, getPresenter().getTransFlag());
                break;
            default:
                break;
        }
    }

    @Override
    public String logCur() {
        return "BountyList";
    }

    @Override
    public String logCti() {
        return "奖励金列表";
    }

}
