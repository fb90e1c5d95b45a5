/*
 * Lists cards in MyUleCardAdapter and shows a balance, loading data through a PUleCardImpl
 * presenter. initData sets up the toolbar, adapter and pull-to-refresh. updateViews or a refresh
 * asks the presenter for the list. The public methods setUleCardList and setUleCardBalance put
 * results on screen.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.MyUleCardModel;
import com.selrevio.storecommunity.presents.PUleCardImpl;
import com.selrevio.storecommunity.ui.adapter.MyUleCardAdapter;
import com.selrevio.storecommunity.widget.EmptyLayout;

import java.util.ArrayList;

public class UleCardActivity extends BaseSwipeBackActivity<PUleCardImpl> {


    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private MyUleCardAdapter mAdapter;


    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getUleCardList();
    }

    @Override
    public View getContentLayoutById(LinearLayout mBodyLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_ule_card, mBodyLayout, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(R.string.title_my_ule_card).setNavigationWithClick(v -> onBackPressed());
        getPresenter().getBundleData();
        mAdapter = new MyUleCardAdapter(new ArrayList<>());
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvCommonRecyclerView.setAdapter(mAdapter);
        // Load-more is off, so only pull-to-refresh or updateViews reloads the list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(rl -> {
            getPresenter().getUleCardList();
            // finishRefresh runs right after the request is made, not when setUleCardList receives
            // data.
            rl.finishRefresh();
        });
    }

    /**
     * Created at most once: the first time an empty or null result meets an empty adapter. Whether
     * it exists also decides between replaceData and setNewData below.
     */
    private EmptyLayout mEmptyLayout;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public PUleCardImpl newPresent() {
        return new PUleCardImpl();
    }


    @Override
    public String logCti() {
        return "邮乐卡列表";
    }

    @Override
    public String logCur() {
        return "UleCard";
    }

    public void setUleCardList(MyUleCardModel model) {
        if (ValueUtils.isNotEmpty(model)) {
            if (ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isListNotEmpty(model.getData().getUleCardList())) {
                // Once an empty view is attached, new cards go through replaceData; before that,
                // setNewData installs the list.
                if (ValueUtils.isNotEmpty(mEmptyLayout)) {
                    mAdapter.replaceData(model.getData().getUleCardList());
                } else {
                    mAdapter.setNewData(model.getData().getUleCardList());
                }
            } else {
                // An empty result shows the empty view only if nothing is listed yet and none was
                // created. Otherwise the cards already on screen stay as they are.
                if (ValueUtils.isListEmpty(mAdapter.getData()) && ValueUtils.isEmpty(mEmptyLayout)) {
                    mEmptyLayout = new EmptyLayout(context);
                    mEmptyLayout.setEmptyStatus(3);
                    mAdapter.setEmptyView(mEmptyLayout);
                    mEmptyLayout.setRetryListener(this);
                }
            }
        } else {
            // A null model is handled the same way as a model with no cards.
            if (ValueUtils.isListEmpty(mAdapter.getData()) && ValueUtils.isEmpty(mEmptyLayout)) {
                mEmptyLayout = new EmptyLayout(context);
                mEmptyLayout.setEmptyStatus(3);
                mAdapter.setEmptyView(mEmptyLayout);
                mEmptyLayout.setRetryListener(this);
            }
        }

    }

    public void setUleCardBalance(String balance) {
        tvBalance.setText(balance);
    }
}
