/*
 * Shows a paged, pull-to-refresh list of collected goods for one category and lets the user tick
 * goods to queue them for adding. initData reads the category name and already-added ids from the
 * arguments, builds the adapter, and hooks up refresh, load-more and item clicks; each of these
 * asks the presenter for a page. setCollectionCategoryGoods takes a loaded model, fills the
 * adapter and records the total. Ticked ids live in a static list shared by all instances, and
 * setUserVisibleHint re-matches the loaded goods against it when a tab becomes visible.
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
import com.selrevio.storecommunity.presents.PSingleClassificationAddGoodsImpl;
import com.selrevio.storecommunity.ui.adapter.SingleClassificationManageGoodsAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SingleClassificationAddGoodsFragment extends BaseFragment<PSingleClassificationAddGoodsImpl> {
    @BindView(R.id.gif_refresh)
    GifImageView gifRefresh;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> mList = new ArrayList<>();
    private ArrayList<String> mHasAddedGoodsIds = new ArrayList<>();//已添加的商品
    /**
     * Because this field is static, ticks made in one category tab are seen by every other
     * instance. Each newInstance call reassigns it, so the most recently created fragment decides
     * which list all instances share.
     */
    private static ArrayList<String> mAddingGoodsIds = new ArrayList<>();//正在添加的商品
    /**
     * These are the bundle keys that newInstance writes and initData reads.
     */
    private final static String CATEGORY_NAME = "single_classification_tab_name";
    private final static String GOODS_IDS = "goods_has_added_ids";

    private SingleClassificationManageGoodsAdapter manageGoodsAdapter;

    private String categoryName;
    private PageModel pageModel;
    /**
     * Set once the footer has switched to its no-more state, so that onLoadMore knows to restore
     * the spinner.
     */
    private boolean hasNoMoreData;
    /**
     * Holds the last model that had results; setUserVisibleHint uses it for re-matching.
     */
    private CollectionGoodsListModel mGoodsModel;

    public static SingleClassificationAddGoodsFragment newInstance(String categoryName, ArrayList<String> goodsIds, ArrayList<String> addingGoodsIds) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_NAME, categoryName);
        args.putStringArrayList(GOODS_IDS, goodsIds);
        SingleClassificationAddGoodsFragment fragment = new SingleClassificationAddGoodsFragment();
        fragment.setArguments(args);
        // The adding ids are passed through the static field rather than the argument bundle.
        mAddingGoodsIds = addingGoodsIds;
        return fragment;
    }


    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(mContext).inflate(R.layout.view_common_smart_refresh_layout, linearLayout, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // The first flag is true only when the category name equals the fixed all-goods label.
        // pageModel is created in initData, so a call made before initData would pass null.
        getPresenter().getCollectionGoodsList("全部商品".equals(categoryName), pageModel, true, mHasAddedGoodsIds, mAddingGoodsIds);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (ValueUtils.isNotEmpty(getArguments())) {
            categoryName = getArguments().getString(CATEGORY_NAME);
            // This replaces the empty default list, so a null goodsIds given to newInstance leaves
            // this field null.
            mHasAddedGoodsIds = getArguments().getStringArrayList(GOODS_IDS);
        }
        pageModel = new PageModel();
        manageGoodsAdapter = new SingleClassificationManageGoodsAdapter(mList);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider is added only when none exists, so repeated initData calls on the same
        // RecyclerView do not stack 5dp gaps.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider divider = new LinearItemDivider(mContext, 0,
                    ViewUtils.dp2px(mContext, 5.0F), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(divider);
        }
        rvCommonRecyclerView.setAdapter(manageGoodsAdapter);

        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When the total is no greater than the shown item count, for example total 20
                // with 20 loaded, the footer shows no-more and no request is sent.
                if (pageModel.total <= manageGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).
                                    setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // setProgressDrawable(null) removed the spinner earlier, so a grey one is put back
                // and the no-more state is cleared.
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).
                                    setNoMoreData(false);
                }
                // The page is advanced before the request. finishLoadMore runs straight after, so
                // the footer stops loading before any response is handled.
                pageModel.increase();
                getPresenter().getCollectionGoodsList("全部商品".equals(categoryName), pageModel, true, mHasAddedGoodsIds, mAddingGoodsIds);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // setCollectionCategoryGoods treats startIndex 0 as the first page and replaces
                // the adapter data instead of appending to it.
                pageModel.reset();
                getPresenter().getCollectionGoodsList("全部商品".equals(categoryName), pageModel, true, mHasAddedGoodsIds, mAddingGoodsIds);
                refreshLayout.finishRefresh();
            }
        });

        /**
         * 点击商品将商品加入或移出待添加列表
         */
        manageGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps arriving too quickly after the previous one are dropped.
            if (UtilTools.isFastClick()){
                return;
            }
            // Goods already collected only show a toast and are never put in the adding list.
            if (manageGoodsAdapter.getData().get(position).isItemCollectedChecked()) {
                //已添加的商品不能再添加
                ToastUtil.showShort("当前商品已添加");
            } else {
                Logger.e("categoryName= " + "点击前" + mAddingGoodsIds.toString());
                // The old state is read before flipping, so a previously checked item has its
                // listId removed and an unchecked one has it appended. add does not check for
                // duplicates, and remove drops only the first match.
                boolean itemChecked = manageGoodsAdapter.getData().get(position).isItemChecked();
                manageGoodsAdapter.getData().get(position).setItemChecked(!itemChecked);
                manageGoodsAdapter.notifyItemChanged(position);
                if (itemChecked) {
                    mAddingGoodsIds.remove(manageGoodsAdapter.getData().get(position).getListId());
                } else {
                    mAddingGoodsIds.add(manageGoodsAdapter.getData().get(position).getListId());
                }
                Logger.e("categoryName= " + "点击后" + mAddingGoodsIds.toString());
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.d("setUserVisibleHint 分类名称=" + categoryName + "  即将添加的个数" + mAddingGoodsIds.size());

        // A fragment with an empty category name clears the shared list on every hint change,
        // visible or not, which removes ticks made in other tabs.
        if (ValueUtils.isStrEmpty(categoryName)) {//清空正在添加的商品
            if (ValueUtils.isListNotEmpty(mAddingGoodsIds)) {
                mAddingGoodsIds.clear();
            }
        }

        // Re-matching happens only when the tab becomes visible with a created root view, pending
        // ticks and a loaded model that has data.
        if (isVisibleToUser && isVisible() && ValueUtils.isNotEmpty(mRootView)) {
            if (ValueUtils.isListNotEmpty(mAddingGoodsIds) && ValueUtils.isNotEmpty(mGoodsModel) && ValueUtils.isNotEmpty(mGoodsModel.getData())) {
                Logger.e("01 categoryName=" + mAddingGoodsIds.toString() + "当前所有数据:" + mGoodsModel.getData().getResult().size() + "适配器数据:" + manageGoodsAdapter.getData().size());
                // The sizes can differ after load-more, because mGoodsModel holds only the latest
                // page. For example, the model may hold 10 while the adapter shows 20; swapping in
                // the adapter's list lets matching cover every shown item.
                if (mGoodsModel.getData().getResult().size() != manageGoodsAdapter.getData().size()) {
                    //清空自己的数据源，更换为适配器的数据源
                    mGoodsModel.getData().getResult().clear();
                    mGoodsModel.getData().setResult(manageGoodsAdapter.getData());
                }
                Logger.e("11 categoryName=" + mAddingGoodsIds.toString() + "当前所有数据:" + mGoodsModel.getData().getResult().size() + "适配器数据:" + manageGoodsAdapter.getData().size());
                /**
                 * 商品数据、已添加的商品id、正在添加的商品id都传入
                 */
                getPresenter().matchGoodsById(mGoodsModel, mHasAddedGoodsIds, mAddingGoodsIds, false);
            }
        }
    }

    @Override
    public PSingleClassificationAddGoodsImpl newPresent() {
        return new PSingleClassificationAddGoodsImpl();
    }

    /**
     * A null model shows empty state 3 only when nothing is displayed; otherwise the existing
     * items stay as they are.
     */
    public void setCollectionCategoryGoods(CollectionGoodsListModel model, boolean isEditModel) {
        if (ValueUtils.isEmpty(model)) {
            if (manageGoodsAdapter.getData().size() == 0) {
                showEmpty(3);
            }
            return;
        }
        showEmpty(1001);
        // A first page replaces the adapter data. Later pages are appended in edit mode and
        // replace the data otherwise. The total and mGoodsModel are updated only when a page has
        // results.
        if (pageModel.startIndex == 0) {
            if (ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isListNotEmpty(model.getData().getResult())) {
                manageGoodsAdapter.replaceData(model.getData().getResult());
                pageModel.total = model.getData().getTotalRecords();
                mGoodsModel = model;
            } else {
                // An empty first page keeps whatever is shown and falls back to state 3 only when
                // the adapter is empty.
                if (ValueUtils.isListEmpty(manageGoodsAdapter.getData()))
                    showEmpty(3);
            }
        } else {
            if (ValueUtils.isNotEmpty(model.getData()) && ValueUtils.isListNotEmpty(model.getData().getResult())) {
                if (isEditModel) {
                    manageGoodsAdapter.addData(model.getData().getResult());
                } else {
                    manageGoodsAdapter.replaceData(model.getData().getResult());
                }
                pageModel.total = model.getData().getTotalRecords();
                mGoodsModel = model;
            } else {
                if (ValueUtils.isListEmpty(manageGoodsAdapter.getData())) {
                    showEmpty(3);
                }
            }
        }
    }
}
