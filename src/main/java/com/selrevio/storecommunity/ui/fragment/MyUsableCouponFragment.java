/*
 * Shows the user's usable coupons as a pull-to-refresh, paged list and sends a tapped coupon to a
 * destination chosen by its type. updateViews creates a fresh PageModel and asks the presenter for
 * the first page. The refresh and load-more listeners reset or advance that same PageModel before
 * asking again. setUsableCouponList clears on the first page and appends rows, while
 * setUsableCouponListError only touches the empty state. mPageModel is assigned only in
 * updateViews, so that call must come before any gesture or result callback that dereferences it.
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
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.CouponModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.presents.PUsableCouponImpl;
import com.selrevio.storecommunity.ui.GoodsForCouponActivity;
import com.selrevio.storecommunity.ui.SlideActivity;
import com.selrevio.storecommunity.ui.adapter.CouponItemAdapter;
import com.selrevio.storecommunity.utils.ParseUtils;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;

/**
 * 我的可用优惠券
 */
public class MyUsableCouponFragment extends BaseFragment<PUsableCouponImpl> {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    private CouponItemAdapter mAdapter;
    /**
     * Paging state shared by both listeners, the result callbacks and getPageModel; it is replaced
     * wholesale on every updateViews.
     */
    private PageModel mPageModel;

    public static MyUsableCouponFragment newInstance() {
        Bundle bundle = new Bundle();
        MyUsableCouponFragment fragment = new MyUsableCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAdapter = new CouponItemAdapter(new ArrayList<CouponModel.CouponInfo>(), true);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The count check keeps a repeated initData on the same RecyclerView from stacking a
        // second 1dp divider.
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
                // Load-more is refused once the page index reaches PageCount(): with PageIndex 3
                // and PageCount() 3 the footer switches to no-more-data, while PageIndex 2
                // advances and fetches.
                if (mPageModel.PageIndex >= mPageModel.PageCount()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mPageModel.increase();
                    getPresenter().getUsableCouponList(mPageModel);
                    // finishLoadMore runs as soon as the request call returns, not when its rows
                    // are delivered.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reuses the existing PageModel after reset() rather than creating a new
                // one as updateViews does.
                mPageModel.reset();
                getPresenter().getUsableCouponList(mPageModel);
                refreshLayout.finishRefresh();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // isFastClick drops rapid repeat taps so a double tap does not launch the destination
            // twice.
            if (UtilTools.isFastClick()) return;
            if (adapter != null) {
                // The position, null and type checks make a stale position or a foreign item type
                // a no-op instead of an exception.
                if (adapter.getData().size() > position && adapter.getData().get(position) != null) {
                    if (adapter.getData().get(position) instanceof CouponModel.CouponInfo) {
                        MyUsableCouponFragment.this.goToUse((CouponModel.CouponInfo) adapter.getData().get(position));
                    }
                }
            }
        });
    }

    @Override
    public View getContentLayoutById(LinearLayout root) {
        return LayoutInflater.from(mContext).inflate(R.layout.view_common_smart_refresh_layout, root, true);
    }

    @Override
    protected void updateViews(boolean refresh) {
        // A new PageModel plus resetNoMoreData lets load-more work again after an earlier run hit
        // the end; the refresh flag is not consulted.
        mPageModel = new PageModel();
        smartRefreshLayout.resetNoMoreData();
        getPresenter().getUsableCouponList(mPageModel);
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public PUsableCouponImpl newPresent() {
        return new PUsableCouponImpl();
    }

    public PageModel getPageModel() {
        return mPageModel;
    }

    /**
     * Empty state 3 is shown only when nothing is loaded, so a failed later page keeps the rows
     * already shown.
     */
    public void setUsableCouponListError() {
        if (mAdapter.getData().size() == 0) {
            showEmpty(3);
        }
    }

    public void setUsableCouponList(CouponModel model, boolean isAppend) {
        if (mPageModel.startIndex == 0) { // 第一页，现清空数据
            // The adapter's list is cleared directly, so notifyDataSetChanged is needed for the
            // RecyclerView to drop the old rows.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        showEmpty(1001);
        CouponModel.DataBean dataBean = model.getData();
        if (ValueUtils.isNotEmpty(dataBean) && ValueUtils.isListNotEmpty(dataBean.getCouponInfo())) {
            // total changes only when a page carries coupons; couponTotal arrives as a string and
            // is parsed by ParseUtils.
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
            // An empty page shows state 3 only when PageIndex is 1; an empty later page leaves
            // loaded coupons visible.
            if (mPageModel.PageIndex == 1)
            showEmpty(3);
        }
    }

    /**
     * Every tap logs "UseCoupon" with the coupon type when an analytics agent exists and sets the
     * analytics source id, even for types that lead nowhere. Types "1" and "6" open the batch's
     * goods list, "3" and "5" open the home screen, and "2" depends on listId; any other type only
     * logs.
     */
    private void goToUse(CouponModel.CouponInfo item) {
        String couponType = item.getCouponType();
        /**
         * 埋点
         */
        if (uleAnalyticsAgent != null) {
            uleAnalyticsAgent.onClickLog("UseCoupon", couponType);
        }
        UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_Coupon");

        if ("1".equals(couponType)) {
            this.goToListByBatchId(item.getBatchId());
        } else if ("2".equals(couponType)) {// 商品券
            // 商品券再细分，
            // 单个商品券前往商详，
            // 多个商品券前往商品列表
            String listId = item.getListId();
            if (ValueUtils.isStrEmpty(listId)) return;
            // A comma means several goods ids: "101,102" opens the batch list, while a single id
            // such as "101" asks for that item's preview.
            if (listId.contains(",")) {
                this.goToListByBatchId(item.getBatchId());
            } else {
                this.goToVi(listId);
            }
        } else if ("6".equals(couponType)) {
            this.goToListByBatchId(item.getBatchId());
        } else if ("3".equals(couponType) || "5".equals(couponType)) {
            this.gotoHome();
        }
    }
    private void goToListByBatchId(String batchId) {
        // A missing batch id turns the tap into a no-op after the analytics calls.
        if (ValueUtils.isStrEmpty(batchId)) return;
        Router.newIntent(mContext)
                .to(GoodsForCouponActivity.class)
                .putString("batch_id_key", batchId)
                .launch();
    }
    private void gotoHome() {
        Bundle bundle = new Bundle();
        bundle.putString("fragment", "0");
        Router.newIntent(mContext).to(SlideActivity.class)
                .putBundle("bundle_push", bundle)
                .launch();
    }
    /**
     * The fixed argument "7" and the goods id go to the presenter; this fragment starts no screen
     * itself in this case.
     */
    private void goToVi(String listId) {
        getPresenter().getGoodsPreviewUrl("7", listId);
    }
}
