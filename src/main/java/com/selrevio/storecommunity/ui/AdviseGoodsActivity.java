/*
 * Lists daily recommended goods in a pull-to-refresh RecyclerView and acts on taps on each row's
 * child views. Loading goes through the PAdviseGoodsImpl presenter, using the user info read once
 * in initData and the shared mPageModel. Results come back through setEnterpriseList, which clears
 * rows when startIndex is 0 and then appends the new page. A row tap opens a goods preview, adds
 * the goods to the store, or builds share data and asks the presenter for a share URL.
 * showShareDialog keeps at most one ShareDialog on screen.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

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
import com.selrevio.storecommunity.model.EnterpriseListModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PAdviseGoodsImpl;
import com.selrevio.storecommunity.ui.adapter.AdviseGoodsAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 天天推荐商品列表页面
 */
public class AdviseGoodsActivity extends BaseSwipeBackActivity<PAdviseGoodsImpl> {

    /**
     * These fields must not be private, because AdviseGoodsActivity_ViewBinding assigns them
     * directly from the same package.
     */
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private AdviseGoodsAdapter mAdviseGoodsAdapter;
    private List<EnterpriseListModel.Data.GoodsInfo> mListData = new ArrayList<>();
    private PageModel mPageModel;
    /**
     * Read once in initData and reused for every list request and for building share info.
     */
    private UserInfo userInfo;
    /**
     * 分享dialog
     */
    private ShareDialog shareDialog;
    private boolean hasNoMoreData;//已无更多数据

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public PAdviseGoodsImpl newPresent() {
        return new PAdviseGoodsImpl();
    }

    @Override
    public View getContentLayoutById(LinearLayout frameLayout) {
        // The fragment_home_store layout must contain all three bound ids, or binding fails.
        return LayoutInflater.from(this).inflate(R.layout.fragment_home_store, frameLayout, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getEnterpriseListData(userInfo, mPageModel);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();

        //列表初始化
        mAdviseGoodsAdapter = new AdviseGoodsAdapter(mListData);
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //分割线
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider linearItemDivider =
                    new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 5), ContextCompat.getColor(this, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(linearItemDivider);
        }

        rvCommonRecyclerView.setAdapter(mAdviseGoodsAdapter);

        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // For example, total 12 with 12 rows loaded marks the footer as no-more-data and
                // stops; with 10 rows the next page is requested.
                if (mPageModel.total <= mAdviseGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (hasNoMoreData) {
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }
                mPageModel.increase();
                getPresenter().getEnterpriseListData(userInfo, mPageModel);
                // The load-more state is finished as soon as the request starts, not when
                // setEnterpriseList runs.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                mPageModel.reset();
                getPresenter().getEnterpriseListData(userInfo, mPageModel);
                refreshLayout.finishRefresh();
            }
        });
        //item点击
        mAdviseGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            EnterpriseListModel.Data.GoodsInfo goodsInfo = mAdviseGoodsAdapter.getData().get(position);
            // Each child action returns early when isFastClick reports a repeated tap.
            switch (view.getId()) {
                case R.id.ll_goods_item://点击条目
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    //生成商品预览生成地址，跳转商品预览
                    getPresenter().getGoodsPreviewUrl("1", goodsInfo.getListId());
                    break;
                case R.id.tv_add_store://加入店铺
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    getPresenter().favouriteAdd(goodsInfo.getListId());
                    break;
                case R.id.tv_share_goods://分享
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    // The JSON builder takes its title from shareInfo, so shareInfo has to be
                    // configured before the JSON is built.
                    ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("天天推荐")
                            .configByEnterpriseGoods(userInfo, goodsInfo);
                    //初始化json请求分享跳转商品的url
                    String json = ShareRequestDataInitUtil.initEnterpriseGoodsJsonData(goodsInfo, shareInfo.getShareTitle(), "1");
                    //获取该商品的url
                    getPresenter().getShareGoodsUrl(shareInfo, json);
                    break;
                default:
                    break;
            }

        });

    }

    /**
     * 显示列表数据
     */
    public void setEnterpriseList(EnterpriseListModel enterpriseListModel) {
        //刷新列表
        if (mPageModel.startIndex == 0) {
            // When startIndex is 0 the old rows are cleared first, so a refresh replaces the list
            // instead of appending onto it.
            mAdviseGoodsAdapter.getData().clear();
            mAdviseGoodsAdapter.notifyDataSetChanged();
        }
        // Rows are added only when the data object exists and its recommendDaily list is
        // non-empty.
        if (ValueUtils.isNotEmpty(enterpriseListModel.getData()) && ValueUtils.isListNotEmpty(enterpriseListModel.getData().getRecommendDaily())) {
            showEmpty(1001);
            mAdviseGoodsAdapter.addData(enterpriseListModel.getData().getRecommendDaily());
            // totalCount becomes the total that onLoadMore compares with the adapter size.
            mPageModel.total = enterpriseListModel.getData().getTotalCount();
        } else {
            // An empty page keeps existing rows; showEmpty(3) is called only when the list is
            // empty.
            if (ValueUtils.isListEmpty(mAdviseGoodsAdapter.getData())) {
                showEmpty(3);
            }
        }
    }

    public void showShareDialog(ShareInfo shareInfo) {
        //关闭之前的dialog
        if (shareDialog != null) {
            // The previous dialog is dismissed and dropped, so repeated share taps never leave two
            // dialogs open.
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(this)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

}
