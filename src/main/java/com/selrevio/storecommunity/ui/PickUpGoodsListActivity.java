/*
 * Shows a paged, pull-to-refresh list of pick-up goods and sends each row action to the presenter.
 * initData sets up the list, the footer and the click handlers. updateViews, a refresh and a
 * load-more each ask the presenter for a page, using the shared mPageModel and mUserInfo. The
 * presenter's result comes back through setListData, which replaces or appends rows. mPageModel is
 * the only paging state: its startIndex decides whether a page replaces or appends, and its total,
 * taken from the last response, decides when load-more stops; share requests end in
 * showShareDialog.
 */
package com.selrevio.storecommunity.ui;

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
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.PickUpGoodsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PPickUpGoodsListImpl;
import com.selrevio.storecommunity.ui.adapter.PickUpGoodsAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

public class PickUpGoodsListActivity extends BaseSwipeBackActivity<PPickUpGoodsListImpl> {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    /**
     * Backing list handed to the adapter; later code reads rows through
     * mPickUpGoodsAdapter.getData() rather than through this field.
     */
    private List<PickUpGoodsModel.HomeItem> mListData = new ArrayList<>();
    private ShareDialog shareDialog;
    private PickUpGoodsAdapter mPickUpGoodsAdapter;
    private PageModel mPageModel;
    private UserInfo mUserInfo;
    /**
     * Set once load-more finds every record loaded, so that a later load-more with more records
     * available knows to restore the footer's spinner and clear its no-more-data state.
     */
    private boolean hasNoMoreData;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout contentContainer) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.view_common_smart_refresh_layout, contentContainer, true);
        return contentView;
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // isRefresh is ignored; the request always uses mPageModel as it currently stands.
        getPresenter().getPickUpData(mPageModel, mUserInfo);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        PickUpGoodsListActivity cContext = this;
        mPageModel = new PageModel();
        mUserInfo = AppManager.getAppManager().getUserInfo();

        mToolBar.setCenterTitle("自提专区")
                .setNavigationWithClick(v -> cContext.onBackPressed());

        mPickUpGoodsAdapter = new PickUpGoodsAdapter(mListData);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds the divider only when none exists, so running this setup again does not stack a
        // second 5dp gap between rows.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider divider = new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 5f), ContextCompat.getColor(this, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(divider);
        }
        rvCommonRecyclerView.setAdapter(mPickUpGoodsAdapter);

        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops once the loaded row count has caught up with the total from the last
                // response: with total 25 and 25 rows shown, the footer switches to no-more-data
                // and no request is made.
                if (mPageModel.total <= mPickUpGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                } else if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }
                // Moves mPageModel on to the next page before the request; setListData appends
                // that page's rows unless its startIndex is 0.
                mPageModel.increase();
                getPresenter().getPickUpData(mPageModel, mUserInfo);
                // The footer is closed as soon as the request is sent, not when its response
                // arrives; the refresh handler below does the same.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the paging state before asking again; setListData clears the old rows
                // only when the page's startIndex is 0.
                mPageModel.reset();
                getPresenter().getPickUpData(mPageModel, mUserInfo);
                refreshLayout.finishRefresh();
            }
        });

        // Each child handler first drops repeated taps that UtilTools.isFastClick reports, so one
        // tap sends one request; the row is looked up by its adapter position at click time.
        mPickUpGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PickUpGoodsModel.HomeItem data = mPickUpGoodsAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.ll_goods_item:
                    //商品点击
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    getPresenter().getGoodsPreviewUrl("1", data.getListingId());
                    break;

                case R.id.tv_share_goods:
                    //分享商品
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    //转换成分享信息
                    ShareInfo shareInfo = new ShareInfo()
                            .setCurrentPageTitle("自提商品")
                            .configByPickUpGoods(mUserInfo, data);
                    // The share payload uses the title that configByPickUpGoods placed on
                    // shareInfo, so the ShareInfo must be configured first; the presenter then
                    // receives both.
                    String shareData = ShareRequestDataInitUtil.initPickUpGoodsJsonData(data, shareInfo.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo, shareData);
                    break;

                case R.id.tv_add_store:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    getPresenter().favouriteAdd(data.getListingId());
                    break;
            }
        });
    }

    @Override
    public PPickUpGoodsListImpl newPresent() {
        return new PPickUpGoodsListImpl();
    }

    @Override
    public String logCur() {
        return "TakeSelf";
    }

    @Override
    public String logCti() {
        return "自提";
    }

    /**
     * Receives a page from the presenter. A null model, null data or an empty result list changes
     * nothing, except that showEmpty(3) is called when no rows are shown yet, so an empty later
     * page keeps the rows already listed.
     */
    public void setListData(PickUpGoodsModel pickUpGoodsModel) {
        if (ValueUtils.isEmpty(pickUpGoodsModel)
                || ValueUtils.isEmpty(pickUpGoodsModel.getData())
                || ValueUtils.isListEmpty(pickUpGoodsModel.getData().getResult())) {
            if(ValueUtils.isListEmpty(mPickUpGoodsAdapter.getData())){
                showEmpty(3);
            }
            return;
        }
        showEmpty(1001);
        // A page with startIndex 0 replaces the list: the old rows are cleared before the new ones
        // are added.
        if (mPageModel.startIndex == 0) {
            mPickUpGoodsAdapter.getData().clear();
            mPickUpGoodsAdapter.notifyDataSetChanged();
        }
        if (ValueUtils.isNotEmpty(pickUpGoodsModel.getData())
                && ValueUtils.isListNotEmpty(pickUpGoodsModel.getData().getResult())) {
            mPickUpGoodsAdapter.addData(pickUpGoodsModel.getData().getResult());
            // total is refreshed on every non-empty page, and onLoadMore compares it with the row
            // count to decide whether to fetch again.
            mPageModel.total = pickUpGoodsModel.getData().getTotalRecords();
        }else{
            if(ValueUtils.isListEmpty(mPickUpGoodsAdapter.getData())){
                showEmpty(3);
            }
        }
    }

    public void showShareDialog(ShareInfo shareInfo) {
        // Dismisses any dialog still held, so at most one share dialog from this screen is open,
        // then builds a new one for the given ShareInfo.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(this).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }
}
