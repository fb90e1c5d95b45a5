/*
 * Shows a paged list of recommended enterprise goods, with an optional image banner header, inside
 * a pull-to-refresh layout. initData sets the toolbar title, the adapter, paging and item clicks.
 * The initial load, refresh and load-more all ask the presenter for data with one shared
 * PageModel, and its start index decides whether setEnterpriseList replaces the rows or appends to
 * them. setEnterpriseBanner builds the banner header once, then only refreshes its images and
 * click handling. Item and banner clicks pass a fast-click guard before calling the presenter or
 * routing, and accepted clicks are logged with the user's id.
 */
package com.selrevio.storecommunity.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.analytics.UleAnalyticsManager;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.EnterpriseListModel;
import com.selrevio.storecommunity.model.EnterpriseModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ParseParamsModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PEnterpriseImpl;
import com.selrevio.storecommunity.ui.adapter.AdviseGoodsAdapter;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.banner.UleBanner;
import com.selrevio.storecommunity.widget.banner.UleBannerImageLoader;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseFragment extends BaseFragment<PEnterpriseImpl> {

    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    /**
     * banner layout
     */
    private View homeUleBanner;
    /**
     * Stays null until the first banner model with items arrives; addEnterpriseBannerClick relies
     * on it being set by then.
     */
    private EnterpriseBannerHolder mEnterpriseBannerHolder;

    private ShareDialog shareDialog;
    private AdviseGoodsAdapter mAdviseGoodsAdapter;
    /**
     * Handed to the adapter, and the rest of the code reads the rows back through
     * mAdviseGoodsAdapter.getData().
     */
    private List<EnterpriseListModel.Data.GoodsInfo> mListData = new ArrayList<>();
    /**
     * Paging state shared by every request: load-more increases it, refresh resets it, and total
     * is taken from each non-empty response.
     */
    private PageModel mPageModel;
    private UserInfo userInfo;

    public static EnterpriseFragment newInstance() {
        EnterpriseFragment fragment = new EnterpriseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        userInfo = AppManager.getAppManager().getUserInfo();
        mPageModel = new PageModel();

        // The title uses the first non-empty value in the order station, area, city, then province
        // name; if all four are empty, the toolbar title is left unchanged.
        if (ValueUtils.isStrNotEmptyAndNull(userInfo.getStationInfo3())) {
            mToolBar.setCenterTitle(userInfo.getStationInfo3());
        } else if(ValueUtils.isStrNotEmptyAndNull(userInfo.getOrgAreaName())){
            mToolBar.setCenterTitle(userInfo.getOrgAreaName());
        } else if(ValueUtils.isStrNotEmptyAndNull(userInfo.getOrgCityName())){
            mToolBar.setCenterTitle(userInfo.getOrgCityName());
        } else if(ValueUtils.isStrNotEmptyAndNull(userInfo.getOrgProvinceName())){
            mToolBar.setCenterTitle(userInfo.getOrgProvinceName());
        }

        mAdviseGoodsAdapter = new AdviseGoodsAdapter(mListData);

        // newInstance stores an empty Bundle, so the switch button only appears when a caller puts
        // fragmentShowSwitch = true into the arguments.
        Bundle bundle1 = getArguments();
        boolean isShowSwitch = false;
        if (bundle1 != null) {
            isShowSwitch = bundle1.getBoolean("fragmentShowSwitch", false);
        }
        if (isShowSwitch) {
            View view1 = LayoutInflater.from(mContext).inflate(R.layout.view_header_switch_right, null);
            mToolBar.addRightView(view1);
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key ends with the user's unique id, so the stored "1" applies per user;
                    // the RxBusManager event is posted after the value is saved.
                    AppManager.mAppSpUtils.put("fragment_switch_tag" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), "1");
                    RxBusManager.postFragmentSwitch();
                }
            });
        }


        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Guard so that running initData again on the same RecyclerView does not stack a second
        // 5dp divider.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider itemDivider = new LinearItemDivider(mContext, 0,
                    ViewUtils.dp2px(mContext, 5), ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(itemDivider);
        }
        rvCommonRecyclerView.setAdapter(mAdviseGoodsAdapter);
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Compares the server total with the rows already held, e.g. total 20 with 20 rows
                // ends paging with the footer's no-more state, while total 20 with 10 rows
                // requests the next page.
                if (mPageModel.total <= mAdviseGoodsAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    // Restores the grey spinner and clears the footer's no-more state only after
                    // the end of the list was reached earlier.
                    if (hasNoMoreData) {
                        ProgressDrawable indeterminateDrawable = new ProgressDrawable();
                        indeterminateDrawable.setColor(0xff666666);
                        loadMore.setProgressDrawable(indeterminateDrawable).setNoMoreData(false);
                    }
                    mPageModel.increase();
                    getPresenter().getEnterpriseData(userInfo, mPageModel);
                    // Load-more is finished right after the request is sent, not when
                    // setEnterpriseList receives the page.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // After the reset, setEnterpriseList clears the old rows whenever the page model's
                // startIndex is 0.
                mPageModel.reset();
                getPresenter().getEnterpriseData(userInfo, mPageModel);
                refreshLayout.finishRefresh();
            }
        });
        mAdviseGoodsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            EnterpriseListModel.Data.GoodsInfo goodsInfo = mAdviseGoodsAdapter.getData().get(position);
            // For any other view id, logStr stays empty and the click is still logged. The
            // fast-click returns skip the log entirely.
            String logStr = "";
            switch (view.getId()) {
                case R.id.tv_add_store:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    logStr = "添加到小店";
                    getPresenter().favouriteAdd(goodsInfo.getListId());
                    break;
                case R.id.tv_share_goods:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    logStr = "分享微信";
                    // The share request JSON uses the title already set on shareInfo, so the
                    // config calls must run before it is built.
                    ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("企业").configByEnterpriseGoods(userInfo, goodsInfo).setSrcid(
                            "AppYlxd_Enterprise_Prd"
                    );
                    String json = ShareRequestDataInitUtil.initEnterpriseGoodsJsonData(goodsInfo, shareInfo.getShareTitle(), "1");
                    getPresenter().getShareGoodsUrl(shareInfo, json);
                    break;
                case R.id.ll_goods_item:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    logStr = "预览";
                    // The analytics source id is set before the preview request so that the
                    // request carries this page's source.
                    UleAnalyticsManager.getsInstance().setSrcid("AppYlxd_Enterprise_Prd");
                    getPresenter().getGoodsPreviewUrl("1", goodsInfo.getListId());
                    break;
            }
            UleMobileLog.onClick(mContext, goodsInfo.getListId(), "企业推荐", logStr, userInfo.getUsrOnlyid());
        });
    }

    @Override
    public View getContentLayoutById(LinearLayout layout) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_store, layout, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Loads with the current page model as it is, without resetting it.
        getPresenter().getEnterpriseData(userInfo, mPageModel);
    }

    @Override
    public PEnterpriseImpl newPresent() {
        return new PEnterpriseImpl();
    }

    /**
     * Remembers that the footer was put into its no-more state, so onLoadMore knows to bring the
     * spinner back.
     */
    private boolean hasNoMoreData;

    /**
     * 设置列表数据
     */
    public void setEnterpriseList(EnterpriseListModel listModel) {
        // A first-page response replaces the list, so a refresh does not append to the old rows.
        if (mPageModel.startIndex == 0) {
            mAdviseGoodsAdapter.getData().clear();
            mAdviseGoodsAdapter.notifyDataSetChanged();
        }
        // Only non-empty pages are appended and update total; an empty page keeps the previous
        // total and, on the first page, leaves the list cleared.
        if (ValueUtils.isNotEmpty(listModel.getData()) && ValueUtils.isListNotEmpty(listModel.getData().getRecommendDaily())) {
            mAdviseGoodsAdapter.addData(listModel.getData().getRecommendDaily());
            mPageModel.total = listModel.getData().getTotalCount();
        }
    }

    /**
     * 设置企业banner
     */
    public void setEnterpriseBanner(EnterpriseModel model) {
        if (ValueUtils.isEmpty(model) || ValueUtils.isListEmpty(model.getData())) {
            return;
        }
        List<EnterpriseModel.EnterpriseBannerItem> items = model.getData();
        // The header is inflated, sized and added only once; later calls reuse it.
        if (ValueUtils.isEmpty(homeUleBanner)) {
            homeUleBanner = LayoutInflater.from(mContext).inflate(R.layout.view_home_ule_banner, null);
            mEnterpriseBannerHolder = new EnterpriseBannerHolder(homeUleBanner);
            FrameLayout.LayoutParams layoutParams;
            // Height is width divided by the first item's wh_rate, e.g. mWidth 1080 and rate "2"
            // give 540. Without a rate it is 1080 * 7 / 15 = 504. A non-numeric rate makes
            // Float.valueOf throw NumberFormatException.
            if (ValueUtils.isStrNotEmpty(items.get(0).getWh_rate())) {
                layoutParams = new FrameLayout.LayoutParams(mWidth, (int) (mWidth / Float.valueOf(items.get(0).getWh_rate())));
            } else {
                layoutParams = new FrameLayout.LayoutParams(mWidth, mWidth * 7 / 15);
            }
            mEnterpriseBannerHolder.uleBanner.setLayoutParams(layoutParams);
            mEnterpriseBannerHolder.uleBanner.setScaleType(6)
                    .setImageLoader(new UleBannerImageLoader())
                    .setBannerStyle(1)
                    .setIndicatorGravity(6);
            // The adapter is notified so the new header appears above rows that are already shown.
            mAdviseGoodsAdapter.addHeaderView(homeUleBanner);
            mAdviseGoodsAdapter.notifyDataSetChanged();
        }
        // Runs on every call, so a repeated banner response replaces the images and the click
        // targets.
        addEnterpriseBannerClick(items);
    }

    private void addEnterpriseBannerClick(List<EnterpriseModel.EnterpriseBannerItem> list) {
        List<String> imageUrls = new ArrayList<>();
        // The image URLs keep the order of list, so a banner position maps back to the same item.
        for (int i = 0; i < list.size(); i++) {
            imageUrls.add(list.get(i).getCustomImgUrl());
        }
        // start() runs after the images and listener are set. The listener keeps a reference to
        // list for lookups on later clicks.
        mEnterpriseBannerHolder.uleBanner.setImages(imageUrls).setOnBannerClickListener(position -> {
            if (UtilTools.isFastClick(1000)) return;
            if (uleAnalyticsAgent != null) {
                // The position is treated as 1-based, so position 1 reads list index 0.
                uleAnalyticsAgent.onClickLog("EnterpriseBanner", list.get(position - 1).getAndroid_action());
            }
            //添加logapi接口
            UleMobileLog.onClick(mContext, "", "企业功能", list.get(position - 1).getLog_title(), userInfo.getUsrOnlyid());
            // The item's android_action is split into a target class and data, and Router then
            // starts that screen.
            ParseParamsModel model = new ParseParamsModel(mContext).splitByAndThreeChar(list.get(position - 1).getAndroid_action());
            Router.newIntent(mContext).to(model.getToClass()).data(model.getData()).launch();
        }).start();
    }

    @Override
    public void onDoubleSelected() {
        if (ValueUtils.isNotEmpty(smartRefreshLayout)) {
            // autoRefresh triggers onRefresh, which resets paging and reloads the list.
            smartRefreshLayout.autoRefresh();
        }
    }

    public void showShareDialog(ShareInfo shareInfo) {
        // Dismisses any dialog that is still open, so at most one share dialog is held and shown.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(mContext)
                .setShareInfo(shareInfo)
                .setUleAnalyticsAgent(getUleAnalyticsAgent());
        shareDialog.show();
    }

    @Override
    protected void getSrcid() {
        super.getSrcid();
        // The base class runs first, then the source id is overridden with an empty value for this
        // page.
        setSrcid("");
    }

    @Override
    public String logCti() {
        return "企业";
    }

    @Override
    public String logCur() {
        return "Enterprise";
    }

    @Override
    public boolean needTitle() {
        return true;
    }

    /**
     * Its uleBanner field is filled by the generated binding that ButterKnife.bind runs on the
     * inflated banner layout.
     */
    static class EnterpriseBannerHolder {
        @BindView(R.id.uleBanner)
        UleBanner uleBanner;

        EnterpriseBannerHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
