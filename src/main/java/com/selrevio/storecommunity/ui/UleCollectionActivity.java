/*
 * Shows the user's collected goods as a paged, pull-to-refresh list in which up to 100 in-stock
 * goods can be checked, either one at a time or with a select-all toggle. Each fetch goes through
 * the presenter with the user, the PageModel and the count of goods already held. Results arrive
 * in setUleCollection, which appends rows to the adapter and grows mWorkableList, the pool that
 * selection draws from. Selection state is kept in three places that must change together: each
 * item's checked flag, mSelectList, and the adapter's selected status, which the tvSelectAll icon
 * mirrors. A refresh, or any page with startIndex 0, empties the lists before the new rows are
 * added.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.UleCollectionModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PUleCollectionImpl;
import com.selrevio.storecommunity.ui.adapter.UleCollectionGoodsAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.DrawableTextView;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import pl.droidsonroids.gif.GifImageView;

/**
 *  邮乐网收藏夹
 */
public class UleCollectionActivity extends BaseSwipeBackActivity<PUleCollectionImpl> {

    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_select_all)
    DrawableTextView tvSelectAll;
    @BindView(R.id.tv_update_to_store)
    TextView tvUpdateToStore;

    private UserInfo mUserInfo;
    /**
     * Paging cursor for every fetch: increase() on load-more and reset() on refresh, while
     * setUleCollection reads startIndex and writes total back.
     */
    private PageModel mPageModel;
    private UleCollectionGoodsAdapter adapter;//邮乐网收藏夹列表所有商品
    private List<UleCollectionModel.UleCollectGoodsInfo> mAllGoods = new ArrayList<>();// 全部邮乐商品
    private List<UleCollectionModel.UleCollectGoodsInfo> mSelectList = new ArrayList<>();//选中的商品（有库存且上限100）
    private List<UleCollectionModel.UleCollectGoodsInfo> mWorkableList = new ArrayList<>();//有库存商品

    /**
     * Set once the footer has switched to no-more-data, so a later load-more knows it must restore
     * a grey progress drawable and clear that state before fetching.
     */
    private boolean hasNoMoreData = false;

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_ule_collection, linearLayout, true);
    }

    @Override
    protected void updateViews(boolean isClick) {
        // Requests the current page and passes the number of goods already held.
        getPresenter().getUleCollectionCount(mUserInfo, mPageModel, mAllGoods.size());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The user info is read once here and reused by every later fetch.
        mUserInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();

        mToolBar
                .setCenterTitle("邮乐网收藏夹")
                .setNavigationWithClick(
                        v -> {
                            onBackPressed();
                        }
                );

        adapter = new UleCollectionGoodsAdapter(mAllGoods);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds the divider (10dp high, in the f2f2f2 colour) only when none is present, so running
        // initData again does not stack gaps between rows.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider itemDecoration = new LinearItemDivider(context, 0,
                    ViewUtils.dp2px(context, 10.0F), ContextCompat.getColor(context, R.color.f2f2f2));
            rvCommonRecyclerView.addItemDecoration(itemDecoration);
        }

        rvCommonRecyclerView.setAdapter(adapter);

        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Loads more only while the server total exceeds the loaded rows. For example,
                // with a total of 45 and 20 rows loaded it fetches the next page, but with 45 of
                // 45 loaded it shows no-more-data.
                if (mPageModel.total > adapter.getData().size()) {//小于最大值才去加载更多
                    if (hasNoMoreData) {
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xff666666);
                        // Undoes an earlier no-more-data state, for instance after a refresh has
                        // let more rows become available.
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                    mPageModel.increase();
                    getPresenter().getUleCollectionCount(mUserInfo, mPageModel, mAllGoods.size());
                    // The footer animation closes as soon as the request is made, not when its
                    // rows arrive.
                    refreshLayout.finishLoadMore();
                } else {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh rewinds paging and empties mAllGoods first, so the count sent with the
                // request is 0.
                mPageModel.reset();
                mAllGoods.clear();
                getPresenter().getUleCollectionCount(mUserInfo, mPageModel, mAllGoods.size());
                refreshLayout.finishRefresh();
            }
        });

        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Only taps on the item's row container toggle its check. Other child views fall
            // through and change nothing.
            if (view.getId() == R.id.ll_goods_item) {
                if (adapter.getData().get(position).isItemChecked()) {
                    mSelectList.remove(adapter.getData().get(position));
                    adapter.getData().get(position).setItemChecked(false);
                } else {
                    // Checking is capped at 100. A tap on an unchecked item at the cap returns
                    // before any flag, list or icon changes.
                    if (mSelectList.size() < 100) {
                        adapter.getData().get(position).setItemChecked(true);
                        // The contains check keeps one item from being added twice if its flag and
                        // the list have drifted apart.
                        if (!mSelectList.contains(adapter.getData().get(position))) {
                            mSelectList.add(adapter.getData().get(position));
                        }
                    } else {
                        return;
                    }
                }
                // The select-all icon turns on when the cap is reached or every in-stock item is
                // checked. For example, with 3 in-stock items and 3 checked it shows choose with
                // status 1, and unchecking one sets no_choose with status 0.
                if (mSelectList.size() == 100 || mWorkableList.size() == mSelectList.size()) {
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose, 0, 0, 0);
                    adapter.setSelectedStatus(1, false);
                } else {
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_choose, 0, 0, 0);
                    adapter.setSelectedStatus(0, false);
                }
                // Only the tapped row is redrawn. The icon and status were updated above.
                adapter.notifyItemChanged(position);
                Logger.e("点击单条之后，全选=mSelectList.size()=" + mSelectList.size() + "  mWorkableList.size()=" + mWorkableList.size());
            }
        });
    }

    @Override
    public PUleCollectionImpl newPresent() {
        return new PUleCollectionImpl();
    }

    @Override
    public void finish() {
        // The result code is set before super.finish() so that the calling screen receives it.
        setResult(8196);
        super.finish();
    }

    @OnClick({R.id.tv_select_all, R.id.tv_update_to_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:// 全选
                // Rapid repeat taps are ignored.
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Status -1 and 0 both mean "select all" on the next tap, and status 1 means
                // "clear all".
                if (adapter.getSelectedStatus() == -1
                        || adapter.getSelectedStatus() == 0) {
                    mSelectList.clear();
                    // When there are at least 100 in-stock goods, the first 100 are selected. For
                    // example, with 150 in-stock goods, items 0–99 are copied into mSelectList,
                    // and the adapter is given the 100th item's workablePosition unless that is
                    // -1.
                    if (mWorkableList.size() >= 100) {
                        List<UleCollectionModel.UleCollectGoodsInfo> ca = mWorkableList.subList(0, 100);
                        mSelectList.addAll(ca);
                        if (mSelectList.get(mSelectList.size() - 1).getWorkablePosition() != -1) {
                            adapter.setMaxWorkablePosition(mSelectList.get(mSelectList.size() - 1).getWorkablePosition());
                        }
                        adapter.setSelectedStatus(1);
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose, 0, 0, 0);
                    } else {
                        if (mSelectList.size() == 100 && mSelectList.get(mSelectList.size() - 1).getWorkablePosition() != -1) {
                            adapter.setMaxWorkablePosition(mSelectList.get(mSelectList.size() - 1).getWorkablePosition());
                        }
                        adapter.setSelectedStatus(1);
                        tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.choose, 0, 0, 0);
                        // When there are fewer than 100 in-stock goods, all of them are selected.
                        mSelectList.addAll(mWorkableList);
                    }
                    Logger.e("全选=mSelectList.size()=" + mSelectList.size() + "  mWorkableList.size()=" + mWorkableList.size());
                } else if (adapter.getSelectedStatus() == 1) {
                    // Clearing resets the status to -1, restores the no_choose icon and empties
                    // the selection list.
                    adapter.setSelectedStatus(-1);
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_choose, 0, 0, 0);
                    mSelectList.clear();
                    Logger.e("全不选=mSelectList.size()  = = " + mSelectList.size() + "  mWorkableList.size()=" + mWorkableList.size());
                }
                break;
            case R.id.tv_update_to_store://加入店铺
                if (UtilTools.isFastClick()) {
                    return;
                }
                break;
        }
    }

    private int getSelectedActualMaxPosition(List<UleCollectionModel.UleCollectGoodsInfo> allList) {
        SortedMap<Integer, UleCollectionModel.UleCollectGoodsInfo> sortedMap = new TreeMap<Integer, UleCollectionModel.UleCollectGoodsInfo>();
        for (UleCollectionModel.UleCollectGoodsInfo xdcShareAllStoresItemInfo : allList) {
            sortedMap.put(xdcShareAllStoresItemInfo.getWorkablePosition(), xdcShareAllStoresItemInfo);
        }
        return sortedMap.lastKey();
    }

    @Override
    public String logCti() {
        return "邮乐网收藏商品";
    }

    @Override
    public String logCur() {
        return "UleCollection";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    public void setUleCollection(UleCollectionModel uleCollectionModel, List<UleCollectionModel.UleCollectGoodsInfo> workableList) {
        // An empty response shows the empty state (code 3) only when no rows are already shown, so
        // a failed load-more keeps the existing list.
        if (ValueUtils.isEmpty(uleCollectionModel)) {
            if (adapter.getData().size() == 0) {
                showEmpty(3);
            }
            return;
        }
        showEmpty(1001);
        // On the first page the adapter rows and both selection lists are cleared, so stale goods
        // and checks from before a refresh do not survive.
        if (mPageModel.startIndex == 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            mWorkableList.clear();
            mSelectList.clear();
        }
        if (ValueUtils.isNotEmpty(uleCollectionModel.getData()) && ValueUtils.isListNotEmpty(uleCollectionModel.getData().getFavsListingListInfo())) {
            // Integer.valueOf throws if the total is not a decimal integer string.
            mPageModel.total = Integer.valueOf(uleCollectionModel.getData().getTotal());
            if (ValueUtils.isListNotEmpty(workableList)) {
                mWorkableList.addAll(workableList);

                // While select-all is on, the selection is rebuilt from the enlarged in-stock pool
                // so that newly loaded goods join it, up to 100. For example, with 80 selected and
                // 40 more in-stock goods loaded, the first 100 of the 120 are selected.
                if (adapter.getSelectedStatus() == 1) {
                    mSelectList.clear();
                    if (mWorkableList.size() <= 100) {
                        mSelectList.addAll(mWorkableList);
                    } else {
                        List<UleCollectionModel.UleCollectGoodsInfo> ca = mWorkableList.subList(0, 100);
                        mSelectList.addAll(ca);
                    }
                }
            }

            // When the selection is full, the adapter is given the workablePosition of the last
            // selected item, unless that is -1.
            if (mSelectList.size() == 100 && mSelectList.get(mSelectList.size() - 1).getWorkablePosition() != -1) {
                adapter.setMaxWorkablePosition(mSelectList.get(mSelectList.size() - 1).getWorkablePosition());
            }
            Logger.e("加载更多之后，全选=mSelectList.size()=" + mSelectList.size() + "  mWorkableList.size()=" + mWorkableList.size());
            // Rows are appended only after both selection lists are updated for this page.
            adapter.addData(uleCollectionModel.getData().getFavsListingListInfo());
        } else {
            if (ValueUtils.isListEmpty(adapter.getData())) {
                showEmpty(3);
            }
        }
    }
}
