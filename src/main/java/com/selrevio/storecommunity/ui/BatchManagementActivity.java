/*
 * Lets the user tick collected goods and pin them to the top or delete them, starting from the
 * goods and PageModel the list screen passed in and paging on from there. Requests go through
 * PBatchManagementImpl, and the public methods below take the replies. Selection lives in each
 * item's checked flag, which getSelectedGoods, isAllSelected and updateSelectAllView read.
 * mPageModel.total is lowered locally after deletes so load-more knows when to stop. For all
 * goods, a header button opens DisabledGoodsDialog with its own paging, and finish reports any
 * change to the caller.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.ConstUleCti;
import com.selrevio.storecommunity.analytics.ConstUleCur;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.config.Constant;
import com.selrevio.storecommunity.model.CollectionGoodsListModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.presents.PBatchManagementImpl;
import com.selrevio.storecommunity.ui.adapter.ManageCollectionGoodsAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.widget.dialog.DisabledGoodsDialog;
import com.selrevio.storecommunity.widget.dialog.UnPaymentDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量管理商品：勾选(可全选)后置顶、删除；从分类商品列表进来时"删除"是把商品移出该分类。
 * 打开时带着列表页已加载的商品和分页信息，继续向后分页。
 * 全部商品时还可以打开失效商品弹框批量删除失效商品。
 * 有改动时返回 {@link Constant.JumpResultCode#BatchManagementCode}，列表页据此刷新。
 */
public class BatchManagementActivity extends BaseSwipeBackActivity<PBatchManagementImpl> {

    /**
     * Extra keys written by startManageGoods and read back in initData; a change must be made in
     * both places.
     */
    private static final String KEY_GOODS_LIST = "manage_goods_list";
    private static final String KEY_PAGE_MODEL = "manage_page_model";
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_FROM_CLASSIFICATION = "isFromClassification";

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.tv_set_top)
    TextView tvSetTop;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private ManageCollectionGoodsAdapter mAdapter;
    private PageModel mPageModel;
    /**
     * "all" means every goods and anything else is a category id; an empty extra falls back to
     * "all".
     */
    private String mCategoryId;
    /**
     * 是否从某个分类的商品列表进来
     */
    private boolean isFromClassification;
    /**
     * Set once load-more finds every record loaded; a later load-more with records left uses it to
     * bring the footer spinner back.
     */
    private boolean hasNoMoreData;
    /**
     * 置顶或删除成功过，关闭时通知列表页刷新
     */
    private boolean mHasChanged = false;

    /**
     * 失效商品弹框和它的分页
     */
    private DisabledGoodsDialog mDisabledGoodsDialog;
    /**
     * Created fresh with 9 per page each time the header button is tapped, then advanced by the
     * dialog's load-more.
     */
    private PageModel mDisabledPageModel;
    /**
     * 弹框里删除前的总数和已加载数，删除成功后 Present 按它们补齐列表
     */
    private int mDisabledTotalBeforeDelete = -1;
    private int mDisabledLoadedBeforeDelete = -1;

    /**
     * 打开批量管理
     *
     * @param goods                列表页已加载的商品
     * @param pageModel            列表页的分页信息(总数、当前页)
     * @param categoryId           "all" 为全部商品，否则为分类 id
     * @param isFromClassification 是否从分类商品列表进来
     */
    public static void startManageGoods(Activity activity, List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> goods,
                                        PageModel pageModel, String categoryId, boolean isFromClassification) {
        // Copied into an ArrayList so the extra is Serializable whatever List type the caller
        // holds; null or empty input passes an empty list.
        ArrayList<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> list = new ArrayList<>();
        if (ValueUtils.isListNotEmpty(goods)) {
            list.addAll(goods);
        }
        // Opened for a result; finish sets BatchManagementCode for this request code only when
        // something changed.
        Router.newIntent(activity)
                .to(BatchManagementActivity.class)
                .putSerializable(KEY_GOODS_LIST, list)
                .putSerializable(KEY_PAGE_MODEL, pageModel)
                .putString(KEY_CATEGORY_ID, categoryId)
                .putBoolean(KEY_FROM_CLASSIFICATION, isFromClassification)
                .requestCode(Constant.JumpRequestCode.CollectionRequestCode)
                .launch();
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        return LayoutInflater.from(this).inflate(R.layout.activity_batch_management, llContent, true);
    }

    @Override
    public PBatchManagementImpl newPresent() {
        return new PBatchManagementImpl();
    }

    /**
     * 打开时已有列表页传来的数据，只有没有数据或点重试时才请求第一页
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        // With isRefresh true and goods already shown, nothing is fetched and the passed-in goods
        // stay; otherwise paging restarts and page 1 is requested.
        if (!isRefresh || ValueUtils.isListEmpty(mAdapter.getData())) {
            mPageModel.reset();
            getPresenter().getCollectionGoodsList(mCategoryId, mPageModel, true);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData(Bundle savedInstanceState) {
        List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> goods = new ArrayList<>();
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            Object list = intent.getSerializableExtra(KEY_GOODS_LIST);
            // A missing extra comes back null and fails instanceof, leaving the list empty.
            if (list instanceof List) {
                goods.addAll((List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo>) list);
            }
            Object pageModel = intent.getSerializableExtra(KEY_PAGE_MODEL);
            if (pageModel instanceof PageModel) {
                mPageModel = (PageModel) pageModel;
            }
            mCategoryId = intent.getStringExtra(KEY_CATEGORY_ID);
            isFromClassification = intent.getBooleanExtra(KEY_FROM_CLASSIFICATION, false);
        }
        // Without a passed PageModel, paging starts at page 1 with total 0, so load-more stops
        // until a reply sets total.
        if (mPageModel == null) {
            mPageModel = new PageModel();
        }
        if (ValueUtils.isStrEmpty(mCategoryId)) {
            mCategoryId = "all";
        }
        // 进来时都不勾选
        for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo info : goods) {
            info.setItemChecked(false);
        }

        mToolBar.setCenterTitle(ConstUleCti.CTI_BATCHMANAGEMENT).setNavigationWithClick(v -> onBackPressed());
        // Shown whenever isCategoryGoods is false, which includes a classification entry whose id
        // is "all".
        if (!isCategoryGoods()) {
            // 全部商品时可以查看失效商品
            View rightView = LayoutInflater.from(this).inflate(R.layout.view_common_header_view_right_text, null);
            TextView tvHeaderRight = rightView.findViewById(R.id.tv_header_right);
            tvHeaderRight.setText("失效商品");
            tvHeaderRight.setOnClickListener(v -> {
                if (UtilTools.isFastClick()) {
                    return;
                }
                // A new PageModel per tap restarts the dialog's paging at page 1; setDisabledGoods
                // opens the dialog from the first page it receives.
                mDisabledPageModel = new PageModel();
                mDisabledPageModel.PageSize = 9;
                getPresenter().getDisabledCollectionGoods(mDisabledPageModel);
            });
            mToolBar.addRightView(rightView);
        }

        mAdapter = new ManageCollectionGoodsAdapter(goods);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Avoids stacking a second divider if this setup runs again on the same view.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            rvCommonRecyclerView.addItemDecoration(new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 1),
                    ContextCompat.getColor(this, R.color.ffe6e6e6)));
        }
        rvCommonRecyclerView.setAdapter(mAdapter);
        // 点击商品切换勾选
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position is checked against the current data size, so a stale index left over from a
            // replace is ignored.
            if (view.getId() == R.id.ll_goods_item && position >= 0 && position < mAdapter.getData().size()) {
                CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo info = mAdapter.getData().get(position);
                info.setItemChecked(!info.isItemChecked());
                mAdapter.notifyItemChanged(position);
                updateSelectAllView();
            }
        });

        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops once total is reached: total 25 with 25 loaded shows no-more without a
                // request, and total 0 stops at once.
                if (mPageModel.total <= mAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Leaving the no-more state because total now exceeds the loaded count, so the
                // spinner drawable and load-more are restored.
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }
                // Advances PageIndex and startIndex before the request: page 1 at size 10 becomes
                // page 2 starting at index 10.
                mPageModel.increase();
                getPresenter().getCollectionGoodsList(mCategoryId, mPageModel, true);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts at page 1 with the default page size; reset does not clear total.
                mPageModel.reset();
                getPresenter().getCollectionGoodsList(mCategoryId, mPageModel, true);
                refreshLayout.finishRefresh();
            }
        });
        updateSelectAllView();
        if (ValueUtils.isListEmpty(goods)) {
            showEmpty(3);
        }
    }

    /**
     * 是否是某个分类下的商品(删除即移出分类)
     */
    private boolean isCategoryGoods() {
        // Both must hold: from a classification screen with id "all", deleting still removes goods
        // instead of moving them out of a category.
        return isFromClassification && !"all".equals(mCategoryId);
    }

    /**
     * 商品列表。请求失败时 model 为 null；isFirstQuest 为第一页，替换列表，否则追加
     */
    public void setCollectionCategoryGoods(CollectionGoodsListModel model, boolean isFirstQuest) {
        // One path covers a failed request (model null), a missing data block and an empty page.
        if (ValueUtils.isEmpty(model) || ValueUtils.isEmpty(model.getData())
                || ValueUtils.isListEmpty(model.getData().getResult())) {
            // Only a real, empty first page clears the list; a failed request leaves the current
            // goods on screen.
            if (isFirstQuest && ValueUtils.isNotEmpty(model)) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
            // Total is kept current even for an empty page, so load-more stops at it.
            if (ValueUtils.isNotEmpty(model) && ValueUtils.isNotEmpty(model.getData())) {
                mPageModel.total = model.getData().getTotalRecords();
            }
            if (ValueUtils.isListEmpty(mAdapter.getData())) {
                showEmpty(3);
            }
            updateSelectAllView();
            return;
        }
        showEmpty(1001);
        mPageModel.total = model.getData().getTotalRecords();
        if (isFirstQuest) {
            // 第一页：分页从头开始
            mPageModel.reset();
            mAdapter.replaceData(model.getData().getResult());
        } else {
            mAdapter.addData(model.getData().getResult());
        }
        updateSelectAllView();
    }

    /**
     * 置顶成功：清掉勾选，从第一页重新加载
     */
    public void setSelectedGoodsToTopOk() {
        mHasChanged = true;
        // Ticks are cleared on the current items, so nothing stays selected if the reload fails
        // and these items remain shown.
        for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo info : mAdapter.getData()) {
            info.setItemChecked(false);
        }
        mPageModel.reset();
        getPresenter().getCollectionGoodsList(mCategoryId, mPageModel, true);
    }

    /**
     * 删除成功：去掉已勾选(已删除)的商品。随后 Present 会补齐列表
     */
    public void refreshAfterDelete() {
        mHasChanged = true;
        List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> remain = new ArrayList<>();
        // Every checked item counts as deleted: total 30 with 4 checked leaves 26, and max keeps
        // total from going below 0.
        int deleted = 0;
        for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo info : mAdapter.getData()) {
            if (info.isItemChecked()) {
                deleted++;
            } else {
                remain.add(info);
            }
        }
        mPageModel.total = Math.max(0, mPageModel.total - deleted);
        mAdapter.replaceData(remain);
        updateSelectAllView();
        // The empty view appears only when nothing remains at all; while total is above 0 the list
        // waits for the refill.
        if (ValueUtils.isListEmpty(remain) && mPageModel.total == 0) {
            showEmpty(3);
        }
    }

    /**
     * 失效商品。弹框没打开时用第一页数据打开弹框，打开时把数据交给弹框
     */
    public void setDisabledGoods(CollectionGoodsListModel model) {
        // Any count of 0 or more marks this reply as the reload after a dialog delete. In that
        // case 20 total with 18 loaded leaves 2 unloaded, so the items append, while 18 of 18
        // reloads. Otherwise startIndex 0 means a first page and 9 means page 2, which appends.
        boolean afterDelete = mDisabledTotalBeforeDelete >= 0;
        // 删除后 Present 补齐时：还有没加载的就是追加，否则重新加载第一页
        boolean isRefresh = afterDelete
                ? mDisabledTotalBeforeDelete - mDisabledLoadedBeforeDelete <= 0
                : mDisabledPageModel == null || mDisabledPageModel.startIndex == 0;
        // Cleared before any early return, so a failed reply cannot make the next call look like a
        // post-delete reload.
        mDisabledTotalBeforeDelete = -1;
        mDisabledLoadedBeforeDelete = -1;
        // The new PageModel has size 10, not 9, so the dialog's later load-more steps on from page
        // 1 by 10.
        if (afterDelete && isRefresh) {
            // Present 用默认分页重新加载了第一页，之后从它后面继续加载
            mDisabledPageModel = new PageModel();
        }
        // A failed reply or one without data changes nothing, and an open dialog keeps its items.
        if (ValueUtils.isEmpty(model) || ValueUtils.isEmpty(model.getData())) {
            return;
        }
        // An open dialog takes every reply, post-delete ones included, and isRefresh chooses
        // between replace and append.
        if (ValueUtils.isNotEmpty(mDisabledGoodsDialog) && mDisabledGoodsDialog.isShowing()) {
            mDisabledGoodsDialog.refreshData(model.getData().getResult(), isRefresh, model.getData().getTotalRecords());
            return;
        }
        // A post-delete reply that arrives after the dialog has closed is dropped rather than
        // reopening the dialog.
        if (afterDelete) {
            return;
        }
        // Only a first reply with goods opens the dialog; an empty one shows a toast instead.
        if (ValueUtils.isListEmpty(model.getData().getResult())) {
            ToastUtil.showShort("暂无失效商品");
            return;
        }
        mDisabledGoodsDialog = new DisabledGoodsDialog(this, model.getData().getResult(), model.getData().getTotalRecords(),
                new DisabledGoodsDialog.OnDialogRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Steps the activity's own mDisabledPageModel, so paging carries across
                        // requests while the dialog stays open.
                        mDisabledPageModel.increase();
                        getPresenter().getDisabledCollectionGoods(mDisabledPageModel);
                    }

                    @Override
                    public void onRefresh() {
                        mDisabledPageModel.reset();
                        // reset restores the default size of 10, so 9 is set again to match the
                        // first load.
                        mDisabledPageModel.PageSize = 9;
                        getPresenter().getDisabledCollectionGoods(mDisabledPageModel);
                    }

                    @Override
                    public void onDelete(int totalRecords, int loadedCount,
                                         List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deleteGoodsList) {
                        // Stored before the request so setDisabledGoods can tell that the next
                        // reply follows this delete and whether to append.
                        mDisabledTotalBeforeDelete = totalRecords;
                        mDisabledLoadedBeforeDelete = loadedCount;
                        // Same presenter call as the main list's delete, flagged true here and
                        // false there.
                        getPresenter().deleteCollectGoods(mCategoryId, totalRecords, loadedCount, deleteGoodsList, true);
                    }
                });
        mDisabledGoodsDialog.show();
    }

    /**
     * 失效商品删除成功：弹框去掉这些商品，列表里也去掉
     */
    public void refreshDisableDialogAfterDelete(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deleteList) {
        mHasChanged = true;
        // The dialog is updated only while it is showing; the main list below is pruned either
        // way.
        if (ValueUtils.isNotEmpty(mDisabledGoodsDialog) && mDisabledGoodsDialog.isShowing()) {
            mDisabledGoodsDialog.disableDialogAfterDelete(deleteList);
        }
        if (ValueUtils.isListEmpty(deleteList)) {
            return;
        }
        // Matched by listing id rather than by object, since these goods came from the dialog's
        // own request.
        List<String> deletedIds = new ArrayList<>();
        for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo info : deleteList) {
            deletedIds.add(info.getListId());
        }
        List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> remain = new ArrayList<>();
        for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo info : mAdapter.getData()) {
            if (!deletedIds.contains(info.getListId())) {
                remain.add(info);
            }
        }
        // Total and the adapter change only when this page held any of the deleted goods: 12 shown
        // with 2 matched leaves 10 and lowers total by 2.
        if (remain.size() != mAdapter.getData().size()) {
            mPageModel.total = Math.max(0, mPageModel.total - (mAdapter.getData().size() - remain.size()));
            mAdapter.replaceData(remain);
            updateSelectAllView();
        }
    }

    @OnClick({R.id.ll_select_all, R.id.tv_set_top, R.id.tv_delete})
    public void onViewClicked(View view) {
        if (UtilTools.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_select_all:
                // 已全选则全不选，否则全选
                boolean selectAll = !isAllSelected();
                for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo info : mAdapter.getData()) {
                    info.setItemChecked(selectAll);
                }
                mAdapter.setSelectedStatus(0);
                updateSelectAllView();
                break;
            case R.id.tv_set_top:
                List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> topList = getSelectedGoods();
                if (topList.isEmpty()) {
                    ToastUtil.showShort("请选择商品");
                    return;
                }
                getPresenter().setSelectedGoodsToTop(topList);
                break;
            case R.id.tv_delete:
                List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deleteList = getSelectedGoods();
                if (deleteList.isEmpty()) {
                    ToastUtil.showShort("请选择商品");
                    return;
                }
                // Nothing is deleted until the confirm button in the dialog is tapped.
                showDeleteDialog(deleteList);
                break;
            default:
                break;
        }
    }

    private void showDeleteDialog(List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> deleteList) {
        // The wording follows isCategoryGoods: 3 ticked in a category asks to move 3 goods out of
        // it, otherwise to delete 3.
        String title = isCategoryGoods()
                ? "确认将选中的" + deleteList.size() + "件商品移出该分类吗"
                : "确认删除选中的" + deleteList.size() + "件商品吗";
        UnPaymentDialog dialog = new UnPaymentDialog(context, title, "确认", "取消");
        // Total and loaded count are read when the user confirms, not when the dialog opens, and
        // go to the presenter with the list, as the dialog path does.
        dialog.setUnPaymentClickListener(v -> getPresenter().deleteCollectGoods(mCategoryId, mPageModel.total,
                mAdapter.getData().size(), deleteList, false));
        dialog.show();
    }

    private List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> getSelectedGoods() {
        List<CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo> selected = new ArrayList<>();
        for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo info : mAdapter.getData()) {
            if (info.isItemChecked()) {
                selected.add(info);
            }
        }
        return selected;
    }

    private boolean isAllSelected() {
        // An empty list never counts as all selected, so the icon shows unchecked and a select-all
        // tap ticks nothing.
        if (ValueUtils.isListEmpty(mAdapter.getData())) {
            return false;
        }
        for (CollectionGoodsListModel.StoreItemInfoData.CollectGoodsInfo info : mAdapter.getData()) {
            if (!info.isItemChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 全选图标和按钮上的数量
     */
    @SuppressLint("SetTextI18n")
    private void updateSelectAllView() {
        ivSelectAll.setImageResource(isAllSelected() ? R.drawable.choose : R.drawable.no_choose);
        int count = getSelectedGoods().size();
        String deleteText = isCategoryGoods() ? "移出分类" : "删除";
        // With 3 ticked outside a category the buttons show 删除(3) and 置顶(3); with none ticked they
        // show the bare labels.
        tvDelete.setText(count > 0 ? deleteText + "(" + count + ")" : deleteText);
        tvSetTop.setText(count > 0 ? "置顶(" + count + ")" : "置顶");
    }

    @Override
    public void finish() {
        // Set before super.finish so the caller receives it; with no change, no result is set
        // here.
        if (mHasChanged) {
            setResult(Constant.JumpResultCode.BatchManagementCode);
        }
        super.finish();
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_BATCHMANAGEMENT;
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_BATCHMANAGEMENT;
    }
}
