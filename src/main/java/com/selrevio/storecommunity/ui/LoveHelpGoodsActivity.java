/*
 * Shows a pull-to-refresh list of poverty-relief goods for the current user and routes taps inside
 * each row to share, preview or favourite requests on the presenter. updateViews builds a
 * PageModel and asks the presenter for goods with the stored user. Results arrive through
 * setLoveHelpGoods, which appends them to the adapter built over goodsList. Pull-to-refresh resets
 * paging, empties the list and fetches again, while load-more only closes the footer.
 * showShareDialog keeps at most one share dialog open at a time.
 */
package com.selrevio.storecommunity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.LoveHelpGoodsModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PLoveHelpGoodsImpl;
import com.selrevio.storecommunity.ui.adapter.LoveHelpGoodsAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 爱心扶贫商品列表 </p>
 */
public class LoveHelpGoodsActivity extends BaseSwipeBackActivity<PLoveHelpGoodsImpl> implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Created in initData over goodsList; setLoveHelpGoods appends through it and onRefresh clears
     * its data, so all list changes pass through this adapter.
     */
    private LoveHelpGoodsAdapter adapter;
    /**
     * Read once in initData and passed unchanged to every presenter request and to the share
     * configuration.
     */
    private UserInfo userInfo;
    private List<LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean> goodsList = new ArrayList<>();
    /**
     * A new instance is made on each updateViews, and onRefresh calls reset on it, so updateViews
     * must have run before the first pull-to-refresh.
     */
    private PageModel pageModel;
    /**
     * Holds the dialog currently shown, if any; showShareDialog dismisses and drops it before
     * creating the next one.
     */
    private ShareDialog shareDialog;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // A fresh PageModel restarts paging state before the request.
        pageModel = new PageModel();
        getPresenter().getLoveHelpGoods(userInfo, pageModel);
    }

    @Override
    public View getContentLayoutById(LinearLayout llContainer) {
        return LayoutInflater.from(this).inflate(R.layout.view_common_smart_refresh_layout, llContainer, true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfo = AppManager.getAppManager().getUserInfo();
        // The toolbar back arrow takes the same path as the system back key.
        mToolBar.setCenterTitle("爱心扶贫").setNavigationWithClick(v -> onBackPressed());
        adapter = new LoveHelpGoodsAdapter(goodsList);
        // Rows are separated by a 10dp gap drawn in the f2f2f2 color.
        LinearItemDivider itemDivider = new LinearItemDivider(this, 0, ViewUtils.dp2px(this, 10),
                getResources().getColor(R.color.f2f2f2));
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rvCommonRecyclerView.addItemDecoration(itemDivider);
        rvCommonRecyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more closes the footer at once and requests nothing, so the list holds only
                // what the initial load and refreshes returned.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging is reset and the visible list emptied before fetching, so the new results
                // are appended to an empty list rather than after stale rows; finishRefresh runs
                // right away, not when the data arrives.
                pageModel.reset();
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getPresenter().getLoveHelpGoods(userInfo, pageModel);
                refreshLayout.finishRefresh();
            }
        });
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public PLoveHelpGoodsImpl newPresent() {
        return new PLoveHelpGoodsImpl();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's model is looked up by position in the adapter data, and each of the three
        // clickable views acts on that same model.
        LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean model = (LoveHelpGoodsModel.DataBean.EventUlestorepoorDtBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_share_goods:
                // A rapid repeat tap returns early, so a burst of taps sends only one share
                // request.
                if (UtilTools.isFastClick()) return;
                // The share carries the page title and the source id that the preview path also
                // sets for analytics; the post data is built from the same model and the resulting
                // share title.
                ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("爱心扶贫").configByLoveGoods(userInfo, model).setSrcid("AppYlxd_LoveHelp_Prd");
                String postData = ShareRequestDataInitUtil.initLoveHelpJsonData(model, shareInfo.getShareTitle(), "1");
                getPresenter().getShareGoodsUrl(shareInfo, postData);
                break;
            case R.id.ll_goods_item:
                if (UtilTools.isFastClick()) return;
                // The analytics source id is set before the preview request so the visit is tagged
                // with this list.
                UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_LoveHelp_Prd");
                getPresenter().getGoodsPreviewUrl("2", model.getListingId());
                break;
            case R.id.tv_add_store:
                if (UtilTools.isFastClick()) return;
                // Favouriting needs only the listing id; the result is handled by the presenter.
                getPresenter().favouriteAdd(model.getListingId());
                break;
            default:
                break;
        }
    }

    /**
     * 设置爱心扶贫列表
     *
     * @param loveHelpGoodsModel
     */
    public void setLoveHelpGoods(LoveHelpGoodsModel loveHelpGoodsModel) {
        // Data is appended only when the model, its data and the goods list are all non-empty; an
        // empty or null response leaves the current list untouched rather than clearing it.
        if (ValueUtils.isNotEmpty(loveHelpGoodsModel) && ValueUtils.isNotEmpty(loveHelpGoodsModel.getData())
                && ValueUtils.isListNotEmpty(loveHelpGoodsModel.getData().getEvent_ulestorepoor_dt())) {
            adapter.addData(loveHelpGoodsModel.getData().getEvent_ulestorepoor_dt());
        }
    }

    /**
     * 显示分享的dialog
     *
     * @param shareInfo
     */
    public void showShareDialog(ShareInfo shareInfo) {
        // Any earlier dialog is dismissed first, so tapping share on a second item never stacks
        // two dialogs.
        if (null != shareDialog) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(this).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    @Override
    public String logCur() {
        return "LoveHelpGoods";
    }

    @Override
    public String logCti() {
        return "爱心扶贫";
    }
}
