/*
 * Shows one category's goods as a paged list with pull-to-refresh and load-more, plus two bottom
 * actions: adding goods to the category and opening batch management. The category arrives as a
 * serialized extra under CATEGORY_BEAN. Its id goes into every presenter request together with
 * mPageModel, the paging state shared by the refresh, load-more and result handlers. Pages come
 * back through setCollectionCategoryGoods, which appends only when load-more set mAppendNextPage
 * just before its request, and otherwise replaces the list. Returning from the add screen with
 * matching result codes resets paging and reloads from the first page.
 */
package com.selrevio.storecommunity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.CategoryModel;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.presents.PMyClassificationGoodsListImpl;
import com.selrevio.storecommunity.ui.adapter.ManageSingleClassGoodsAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.EmptyLayout;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Typed on its presenter, so getPresenter() returns the PMyClassificationGoodsListImpl created by
 * newPresent.
 */
public class MyClassificationGoodsListActivity extends BaseSwipeBackActivity<PMyClassificationGoodsListImpl> {

    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_menu_left)
    TextView tvMenuLeft;
    @BindView(R.id.ll_menu_left)
    LinearLayout llMenuLeft;
    @BindView(R.id.tv_menu_right)
    TextView tvMenuRight;
    @BindView(R.id.view_red_point)
    View viewRedPoint;
    @BindView(R.id.rl_menu_right)
    RelativeLayout rlMenuRight;
    @BindView(R.id.ll_bottom_menu)
    LinearLayout llBottomMenu;
    private ManageSingleClassGoodsAdapter adapter;
    private PageModel mPageModel;
    /**
     * Backing list handed to the adapter; later reads go through adapter.getData().
     */
    private List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mAllGoods = new ArrayList<>();
    /**
     * Set once the footer has been switched to its no-more state, so the next load-more that finds
     * more items restores the progress drawable first.
     */
    private boolean hasNoMoreData;
    /**
     * One-shot flag: set only by load-more, then read and cleared by setCollectionCategoryGoods.
     */
    private boolean mAppendNextPage;
    /**
     * Intent extra key under which callers pass the serialized category.
     */
    public static final String CATEGORY_BEAN = "category_bean";
    private CategoryModel.DataBean.CategoryItemsBean mCategoryItemsBean;
    /**
     * Created lazily, at most once, by setCollectionCategoryGoods; once it exists, later first
     * pages go through replaceData instead of setNewData.
     */
    private EmptyLayout mEmptyLayout;

    @Override
    protected void updateViews(boolean isRefresh) {
        // Requests with the current mPageModel and true as the third argument, as load-more and
        // the result reload do; isRefresh is not used.
        getPresenter().getCollectionGoodsList(mCategoryItemsBean.getIdForCate(), mPageModel, true);
    }

    @Override
    public void finish() {
        // Every exit, including the toolbar back arrow, reports result code 8204 to the caller.
        setResult(8204);
        super.finish();
    }

    @Override
    public View getContentLayoutById(LinearLayout parentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_my_classification_goods_list, parentLayout, true);
    }

    @Override
    public void initData(Bundle instance) {
        Intent data = getIntent();
        if (ValueUtils.isNotEmpty(data)) {
            // The category read here supplies the title and the id for every request below.
            mCategoryItemsBean = (CategoryModel.DataBean.CategoryItemsBean) data.getSerializableExtra(CATEGORY_BEAN);
        }

        mToolBar.setCenterTitle(mCategoryItemsBean.getCategoryName()).
                setNavigationWithClick(v -> MyClassificationGoodsListActivity.this.onBackPressed());
        // Fresh paging state; its total is later compared with the adapter size to decide whether
        // more pages exist.
        mPageModel = new PageModel();
        adapter = new ManageSingleClassGoodsAdapter(mAllGoods);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Skips adding when a decoration is already attached, since each addItemDecoration call
        // stacks another 10 dp divider in the f2f2f2 color.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider divider = new LinearItemDivider(context,
                    LinearLayoutManager.HORIZONTAL, ViewUtils.dp2px(context, 10),
                    ContextCompat.getColor(context, R.color.f2f2f2));
            rvCommonRecyclerView.addItemDecoration(divider);
        }
        rvCommonRecyclerView.setAdapter(adapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, total 25 with 20 items loaded fetches the next page, while total 25
                // with 25 loaded shows no more data and sends no request.
                if (mPageModel.total <= adapter.getData().size()) {
                    hasNoMoreData = true;
                    // Drops the spinner and shows the footer's no-more state.
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    // After a no-more state, a new progress spinner is put back and the no-more
                    // state is cleared before fetching.
                    if (hasNoMoreData) {
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                    // The page is advanced and the append flag is set before the request, so the
                    // response is added after the existing items.
                    mPageModel.increase();
                    mAppendNextPage = true;
                    getPresenter().getCollectionGoodsList(mCategoryItemsBean.getIdForCate(), mPageModel, true);
                    // Ends the footer animation at once, without waiting for the response.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to the first page with no append flag, so the result replaces the list;
                // false is passed as the third argument only here.
                mPageModel.reset();
                getPresenter().getCollectionGoodsList(mCategoryItemsBean.getIdForCate(), mPageModel, false);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public PMyClassificationGoodsListImpl newPresent() {
        return new PMyClassificationGoodsListImpl();
    }


    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public String logCur() {
        return "MyClassificationGoodsList";
    }

    @Override
    public String logCti() {
        return "分类商品列表";
    }

    @OnClick({R.id.tv_menu_left, R.id.tv_menu_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_menu_left:
                // UtilTools.isFastClick drops rapid repeat taps.
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Collects the list id of each shown item so the add screen receives what is
                // already in the category; with no items, an empty ArrayList is sent.
                ArrayList<String> ids = new ArrayList<>();
                List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> data = adapter.getData();
                if (ValueUtils.isListNotEmpty(data)) {
                    for (int i = 0; i < data.size(); i++) {
                        ids.add(data.get(i).getListId());
                    }
                }
                // Request code 4097 is matched again in onActivityResult.
                Router.newIntent(this)
                        .to(SingleClassificationAddGoodsActivity.class)
                        .putStringArrayList("categoryIdList", ids)
                        .putString("categoryId", mCategoryItemsBean.getIdForCate())
                        .requestCode(4097)
                        .launch();
                break;
            case R.id.tv_menu_right:
                if (UtilTools.isFastClick()) {
                    return;
                }
                // Batch management does not open on an empty list; a toast is shown instead.
                if (ValueUtils.isListEmpty(adapter.getData())) {
                    ToastUtil.showShort("请添加当前分类的商品");
                    return;
                }
                // Passes the adapter's current items and the shared page model along with the
                // category id.
                BatchManagementActivity.
                        startManageGoods(this, adapter.getData(), mPageModel, mCategoryItemsBean.getIdForCate(), true);
                break;
        }
    }

    /**
     * Presenter callback carrying one page of goods. A non-empty result goes into the adapter and
     * updates mPageModel.total. An empty first page clears the list and shows the empty view; a
     * missing result adds the empty view only if the list is still empty and none exists yet.
     */
    public void setCollectionCategoryGoods(CollectionGoodsListModel data) {
        // Copied and cleared first, so a following refresh response is never treated as an append,
        // even when this response is empty or null.
        boolean append = mAppendNextPage;
        mAppendNextPage = false;
        if (ValueUtils.isNotEmpty(data)) {
            if (ValueUtils.isNotEmpty(data.getData()) && ValueUtils.isListNotEmpty(data.getData().getResult())) {
                if (append) {
                    adapter.addData(data.getData().getResult());
                } else if (ValueUtils.isNotEmpty(mEmptyLayout)) {
                    adapter.replaceData(data.getData().getResult());
                } else {
                    adapter.setNewData(data.getData().getResult());
                }
                // total only changes on a non-empty page; empty or missing pages keep the old
                // value for the load-more check.
                mPageModel.total = data.getData().getTotalRecords();
            } else if (!append) {
                adapter.replaceData(new ArrayList<>());
                // Built only once; later empty pages reuse the view already set on the adapter.
                if (ValueUtils.isEmpty(mEmptyLayout)) {
                    mEmptyLayout = new EmptyLayout(context);
                    mEmptyLayout.setEmptyStatus(3);
                    adapter.setEmptyView(mEmptyLayout);
                    // The activity is registered as the empty view's retry listener.
                    mEmptyLayout.setRetryListener(MyClassificationGoodsListActivity.this);
                }
            }
        } else {
            // With no response at all, the list keeps whatever it shows; the empty view is added
            // only if nothing is shown and none exists yet.
            if (ValueUtils.isListEmpty(adapter.getData()) && ValueUtils.isEmpty(mEmptyLayout)) {
                mEmptyLayout = new EmptyLayout(context);
                mEmptyLayout.setEmptyStatus(3);
                adapter.setEmptyView(mEmptyLayout);
                mEmptyLayout.setRetryListener(MyClassificationGoodsListActivity.this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this reads (requestCode == 4097 && resultCode == 8193) ||
        // resultCode == 8195: 8193 reloads only for the add screen's request, and 8195 reloads for
        // any request.
        if (requestCode == 4097 && (resultCode == 8193) || resultCode == 8195) {
            // Restarts at the first page; the append flag stays false, so the result replaces the
            // list.
            mPageModel.reset();
            adapter.notifyDataSetChanged();
            getPresenter().getCollectionGoodsList(mCategoryItemsBean.getIdForCate(), mPageModel, true);
        }
    }

}
