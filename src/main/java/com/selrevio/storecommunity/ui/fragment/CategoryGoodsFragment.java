/*
 * Shows one category's collected goods as a paged list inside a pull-to-refresh layout, with
 * requests sent through the PCategoryGoodsImpl presenter. Every load passes the shared pageModel
 * and categoryId to getCollectionGoodsList. setCollectionCategoryGoods applies a returned page,
 * records the total and moves startIndex forward, and load-more compares that total with the
 * adapter's item count. Item taps ask the presenter for a share or preview URL, and a long press
 * confirms a deletion request. showShareDialog and deleteLocalItem are public methods that update
 * the view with a share result or a removed item. The view must be bound and initData must run
 * before any method that touches the adapter.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PCategoryGoodsImpl;
import com.selrevio.storecommunity.ui.adapter.CollectionGoodsAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.dialog.UnPaymentDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商品-商品列表
 */
public class CategoryGoodsFragment extends BaseFragment<PCategoryGoodsImpl> {

    /**
     * Argument keys written by newInstance and read back in initData.
     */
    private static final String CATEGORY_ID = "categoryId";
    private static final String CATEGORY_NAME = "categoryName";

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    private String categoryId;
    private String categoryName = "";
    private boolean hasNoMoreData;
    private PageModel pageModel;
    /**
     * Backing list handed to the adapter, which then owns and changes it; all later reads go
     * through mCollectionGoodsAdapter.getData().
     */
    private List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mList = new ArrayList<>();
    private CollectionGoodsAdapter mCollectionGoodsAdapter;

    private ShareDialog shareDialog;
    private UserInfo userInfo;

    /**
     * Stores both values in the arguments Bundle, so Android restores them when it recreates the
     * fragment; initData is the only place that reads them.
     */
    public static CategoryGoodsFragment newInstance(String categoryId, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID, categoryId);
        bundle.putString(CATEGORY_NAME, categoryName);
        CategoryGoodsFragment fragment = new CategoryGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        userInfo = AppManager.getAppManager().getUserInfo();

        // When arguments are absent, categoryId stays null and categoryName keeps its empty
        // default, which is then used in the share page title.
        if (ValueUtils.isNotEmpty(getArguments())) {
            categoryId = getArguments().getString(CATEGORY_ID);
            categoryName = getArguments().getString(CATEGORY_NAME);
        }
        pageModel = new PageModel();
        // The "all" comparison is null-safe and is made only once here, so a later category switch
        // does not change this adapter flag.
        mCollectionGoodsAdapter = new CollectionGoodsAdapter(mList, "all".equals(categoryId));
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds the 5dp divider only if none exists, so running initData again on the same
        // RecyclerView does not stack dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider oneDivider = new LinearItemDivider(mContext, 0,
                    ViewUtils.dp2px(mContext, 5.0F),
                    ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(oneDivider);
        }
        rvCommonRecyclerView.setAdapter(mCollectionGoodsAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Logger.d("pageModel.total=" + pageModel.total + "; adapter.getData().size()==" + mCollectionGoodsAdapter.getData().size());
                // Stops when the loaded count has reached the reported total. With total 20 and 20
                // items it stops; with total 25 and 20 items it requests the next page.
                if (pageModel.total <= mCollectionGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // After an earlier "no more data" state, a grey spinner is restored and the footer
                // is re-enabled before another page is fetched.
                if (hasNoMoreData) {
                    ProgressDrawable pd = new ProgressDrawable();
                    pd.setColor(0xFF666666);
                    loadMore.setProgressDrawable(pd).setNoMoreData(false);
                }
                pageModel.increase();
                getPresenter().getCollectionGoodsList(categoryId, pageModel, true, false);
                // The footer is closed as soon as the request is sent, not when its result
                // arrives.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging and reloads from the first page of the current
                // category.
                pageModel.reset();
                getPresenter().getCollectionGoodsList(categoryId, pageModel, true, false);
                refreshLayout.finishRefresh();
            }
        });
        mCollectionGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The item is looked up by its adapter position at click time, so it matches the list
            // as currently shown.
            CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo collectGoodsInfo = (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo) mCollectionGoodsAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_share_goods:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // Builds the share info from the user captured in initData and the tapped
                    // item; the share JSON then reuses that info's title.
                    ShareInfo shareInfo = new ShareInfo()
                            .setCurrentPageTitle("我的商品-" + categoryName)
                            .configByCollectionGoods(userInfo,collectGoodsInfo);
                    String shareJsonData = ShareRequestDataInitUtil.initCollectGoodsJsonData(collectGoodsInfo, shareInfo.getShareTitle(), "0");
                    getPresenter().getShareGoodsUrl(shareInfo, shareJsonData); // 分享
                    break;
                case R.id.ll_goods_item:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    getPresenter().getGoodsPreviewUrl("1", collectGoodsInfo.getListId()); // 查看商品
                    break;
            }
        });
        // Every path returns false, so the long click is reported as not consumed.
        mCollectionGoodsAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_goods_item:
                    if (UtilTools.isFastClick()) {
                        return false;
                    }
                    CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo itemInfo = (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo) mCollectionGoodsAdapter.getData().get(position);
                    UnPaymentDialog dialog = new UnPaymentDialog(mContext, "您确认删除该条收藏吗", "确认删除", "暂不删除");
                    if (!dialog.isShowing()) {
                        // position and itemInfo are captured when the long press happens. The
                        // presenter receives the total, the loaded count, the item's listId and
                        // that position.
                        dialog.setUnPaymentClickListener(clickedView -> {
                            getPresenter().deleteCollectGoods(pageModel.total, mCollectionGoodsAdapter.getData().size(), itemInfo.getListId(), position);
                            dialog.dismiss();
                        });
                        dialog.show();
                    }
                    break;


            }
            return false;
        });
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the presenter has flagged a pending refresh.
        if(getPresenter().isNeedRefresh()){
            refreshDataByBatchManagement();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    /*************** 刷新tab数据 **********************/
    public void refreshDataByFirstTab(@NonNull String firstCategoryID){
        // Does nothing if the tab's category is already shown; otherwise it switches category and
        // reloads from the first page.
        if(firstCategoryID.equals(categoryId))
            return;

        categoryId = firstCategoryID;
        pageModel.reset();
        getPresenter().getCollectionGoodsList(categoryId, pageModel, true, false);
    }
    /**
     * 刷新整个页面
     */
    public void refreshDataByBatchManagement(){
        // Clears the flag first, so a later onResume does not reload again unless it is set anew.
        getPresenter().setNeedRefresh(false);
        // Recreates pageModel if it was never built, for example when this runs before initData.
        if (ValueUtils.isNotEmpty(pageModel)) {
            pageModel.reset();
        }else {
            pageModel = new PageModel();
        }
        getPresenter().getCollectionGoodsList(categoryId, pageModel, true, false);
    }


    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(mContext).inflate(R.layout.view_common_smart_refresh_layout, linearLayout, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        Logger.d("categoryId = " + categoryId);
        // Reloads with the current pageModel as it stands, without resetting it.
        getPresenter().getCollectionGoodsList(categoryId, pageModel, true, false);
    }

    @Override
    public PCategoryGoodsImpl newPresent() {
        return new PCategoryGoodsImpl();
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> getCollectGoods() {
        // Returns null before initData has created the adapter.
        if (ValueUtils.isNotEmpty(mCollectionGoodsAdapter)) {
            return mCollectionGoodsAdapter.getData();
        }
        return null;
    }

    public PageModel getPageModel() {
        return this.pageModel;
    }

    /**
     * 设置页面数据
     */
    public void setCollectionCategoryGoods(CollectionGoodsListModel collectionGoodsListModel, boolean isParentAllcategoryId) {
        // A page is applied only when the model exists, its code equals "0000" and its result list
        // is non-empty. Otherwise showEmpty(3) is called, but only if the first page was being
        // loaded.
        if (ValueUtils.isNotEmpty(collectionGoodsListModel)) {
            if ("0000".equals(collectionGoodsListModel.getCode())
                    && ValueUtils.isNotEmpty(collectionGoodsListModel.getData())
                    && ValueUtils.isListNotEmpty(collectionGoodsListModel.getData().getResult())) {
                showEmpty(1001);

                // The first page replaces the list, and any later page is appended. When
                // isParentAllcategoryId is true, results are appended even on the first page.
                if (pageModel.startIndex == 0 && !isParentAllcategoryId) {
                    mCollectionGoodsAdapter.replaceData(collectionGoodsListModel.getData().getResult());
                } else {
                    mCollectionGoodsAdapter.addData(collectionGoodsListModel.getData().getResult());
                }
                // The total from the response drives the load-more stop check and is decremented
                // by deleteLocalItem.
                pageModel.total = collectionGoodsListModel.getData().getTotalRecords();
            } else {
                if (pageModel.startIndex == 0) {
                    showEmpty(3);
                }
            }
        } else {
            if (pageModel.startIndex == 0) {
                showEmpty(3);
            }
        }
        pageModel.PageSize = 10;
        // Sets the next start to one less than the loaded count: with 10 items startIndex becomes
        // 9, and with an empty list it becomes -1.
        pageModel.startIndex = mCollectionGoodsAdapter.getData().size() - 1;
    }

    /**
     * Joins the listIds of the page's results, each followed by a comma: ids A and B give "A,B,".
     * A page with no results gives an empty string.
     */
    private String currentListIds(CollectionGoodsListModel collectionGoodsListModel) {
        StringBuilder listIds = new StringBuilder();
        if (ValueUtils.isListNotEmpty(collectionGoodsListModel.getData().getResult())) {
            for (int i = 0; i < collectionGoodsListModel.getData().getResult().size(); i++) {
                listIds.append(collectionGoodsListModel.getData().getResult().get(i).getListId());
                listIds.append(",");
            }
        }
        return listIds.toString();
    }

    /*************** 显示分享dialog **********************/
    public void showShareDialog(ShareInfo shareInfo) {
        // Dismisses and drops any earlier dialog, so at most one share dialog from this fragment
        // is open.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }

        shareDialog = new ShareDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    public void deleteLocalItem(int mPosition) {
        // Positions outside the current list are ignored, which keeps a stale position from an
        // earlier long press from removing the wrong range.
        if(mPosition>=0 && mPosition<mCollectionGoodsAdapter.getData().size()) {
            mCollectionGoodsAdapter.getData().remove(mPosition);
            mCollectionGoodsAdapter.notifyItemRemoved(mPosition);

            // Keeps the total in step with the removed item, so the load-more check still compares
            // like with like.
            pageModel.total--;
        }
    }

    @Override
    public boolean needTitle() {
        return false;
    }
}
