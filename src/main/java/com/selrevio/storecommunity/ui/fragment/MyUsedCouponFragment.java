/*
 * Shows the user's used coupons in a pull-to-refresh, paged list, following the same flow as the
 * usable-coupon screen but without item taps. updateViews creates a fresh PageModel and requests
 * the first page from the presenter. The listeners reset or advance that PageModel, and
 * setUsedCouponList and setUsedCouponListError apply the results. mPageModel is assigned only in
 * updateViews, so that call must come before any gesture or callback.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.CouponModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.presents.PUsedCouponImpl;
import com.selrevio.storecommunity.ui.adapter.CouponItemAdapter;
import com.selrevio.storecommunity.utils.ParseUtils;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;

/**
 * 我的已使用优惠券
 */
public class MyUsedCouponFragment extends BaseFragment<PUsedCouponImpl> {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    private CouponItemAdapter mAdapter;
    private PageModel mPageModel;

    public static MyUsedCouponFragment newInstance() {
        Bundle bundle = new Bundle();
        MyUsedCouponFragment fragment = new MyUsedCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built with false where the usable-coupon list passes true; no click listener is set on
        // this adapter.
        mAdapter = new CouponItemAdapter(new ArrayList<CouponModel.CouponInfo>(), false);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Skips the divider when one is already present, so re-running initData does not stack 1dp
        // dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider linearItemDivider = new LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext, 1),
                    ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        }
        rvCommonRecyclerView.setAdapter(mAdapter);

        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With PageIndex 4 and PageCount() 4 the footer is marked as having no more data;
                // below that the index advances and the next page is requested.
                if (mPageModel.PageIndex >= mPageModel.PageCount()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPageModel.increase();
                    getPresenter().getUsedCouponList(mPageModel);
                    // Called straight after the request call returns, not when the rows arrive.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPageModel.reset();
                getPresenter().getUsedCouponList(mPageModel);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public View getContentLayoutById(LinearLayout root) {
        return LayoutInflater.from(mContext).inflate(R.layout.view_common_smart_refresh_layout, root, true);
    }

    @Override
    protected void updateViews(boolean refresh) {
        // Replacing the PageModel and clearing the footer's no-more-data state lets paging start
        // over from the first page; the refresh flag is ignored.
        mPageModel = new PageModel();
        smartRefreshLayout.resetNoMoreData();
        getPresenter().getUsedCouponList(mPageModel);
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public PUsedCouponImpl newPresent() {
        return new PUsedCouponImpl();
    }

    /**
     * Returns the live PageModel that the listeners mutate, or null before updateViews has run.
     */
    public PageModel getPageModel() {
        return mPageModel;
    }

    /**
     * Empty state 3 appears only when no rows are loaded, so a failure on a later page keeps what
     * is shown.
     */
    public void setUsedCouponListError() {
        if (mAdapter.getData().size() == 0) {
            showEmpty(3);
        }
    }

    public void setUsedCouponList(CouponModel model, boolean isAppend) {
        if (mPageModel.startIndex == 0) { // 第一页，现清空数据
            // Clearing the adapter's list directly needs notifyDataSetChanged to remove the old
            // rows from the screen.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        showEmpty(1001);
        CouponModel.DataBean dataBean = model.getData();
        if (ValueUtils.isNotEmpty(dataBean) && ValueUtils.isListNotEmpty(dataBean.getCouponInfo())) {
            // total changes only when a page carries coupons; the string count is parsed by
            // ParseUtils.
            mPageModel.total = ParseUtils.parseInt(dataBean.getCouponTotal());
            if (isAppend) {
                if (ValueUtils.isNotEmpty(mAdapter)) {
                    mAdapter.addData(dataBean.getCouponInfo());
                    showEmpty(1001);
                }
            } else {
                if (ValueUtils.isNotEmpty(mAdapter)) {
                    mAdapter.addData(dataBean.getCouponInfo());
                    showEmpty(1001);
                }
            }
        } else {
            // Only an empty first page, judged by PageIndex, shows state 3; an empty later page
            // changes nothing visible.
            if (mPageModel.PageIndex == 1)
            showEmpty(3);
        }
    }
}
