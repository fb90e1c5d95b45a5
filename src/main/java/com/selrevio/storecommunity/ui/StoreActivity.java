/*
 * Shows one store's goods in a two-column grid, with the store's header, ratings and sort tabs
 * above it. The store id and name come from the launching intent. Each load asks the presenter for
 * a page, using the shared page model, the current sort type and mode, and the store id.
 * setStoreGoodsData then applies the reply: page 1 replaces the grid and later pages are appended.
 * Sort-tab changes, pull-to-refresh and load-more all drive the page model, and setStoreGoodsData
 * reads its page index to choose between replacing and appending.
 */
package com.selrevio.storecommunity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.CouponGoodsModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.StoreGoodsModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.PStoreImpl;
import com.selrevio.storecommunity.ui.adapter.StoreGoodsListAdapter;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.utils.share.ShareRequestDataInitUtil;
import com.selrevio.storecommunity.widget.CustomRatingBar;
import com.selrevio.storecommunity.widget.TopNavLayout;
import com.selrevio.storecommunity.widget.TopNavView;
import com.selrevio.storecommunity.widget.dialog.StoreNoticeDialog;
import com.selrevio.storecommunity.widget.dialog.share.ShareDialog;
import com.selrevio.storecommunity.widget.divider.DividerGridItemLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseSwipeBackActivity<PStoreImpl>
    implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, TopNavLayout.OnNavChangeLisnter {

  @BindView(R.id.iv_store_top_bg)
  UleImageView ivStoreTopBg;
  @BindView(R.id.tv_header_left)
  TextView tvHeaderLeft;
  @BindView(R.id.iv_store_search)
  UleImageView ivStoreSearch;
  @BindView(R.id.tv_store_search)
  TextView tvStoreSearch;
  @BindView(R.id.rl_store_header)
  RelativeLayout rlStoreHeader;
  @BindView(R.id.iv_store_logo)
  UleImageView ivStoreLogo;
  @BindView(R.id.tv_store_name)
  TextView tvStoreName;
  @BindView(R.id.rb_score)
  CustomRatingBar rbScore;
  @BindView(R.id.ll_store_name)
  LinearLayout llStoreName;
  @BindView(R.id.tv_store_score_product)
  TextView tvStoreScoreProduct;
  @BindView(R.id.tv_store_score_service)
  TextView tvStoreScoreService;
  @BindView(R.id.tv_store_score_logistics)
  TextView tvStoreScoreLogistics;
  @BindView(R.id.rl_store_top_layout)
  RelativeLayout rlStoreTopLayout;
  @BindView(R.id.ll_store_nav_earnings)
  TopNavView llStoreNavEarnings;
  @BindView(R.id.ll_store_nav_sales)
  TopNavView llStoreNavSales;
  @BindView(R.id.ll_store_nav_price)
  TopNavView llStoreNavPrice;
  @BindView(R.id.rv_common_recycler_view)
  RecyclerView rvCommonRecyclerView;
  @BindView(R.id.loadMore)
  ClassicsFooter loadMore;
  @BindView(R.id.smartRefreshLayout)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.ll_store_nav_top)
  TopNavLayout llStoreNavTop;
  @BindView(R.id.ll_store_header)
  LinearLayout llStoreHeader;
  /**
   * One page model is shared by every load path: reset() is used for refresh and sort changes,
   * increase() for load-more, and its total is set from each reply.
   */
  private PageModel mPageModel;
  private StoreGoodsListAdapter mStoreGoodsAdapter;
  private ShareDialog shareDialog;

  /**
   * Current sort sent with every request; it starts as "1" with mode "2", the same values the
   * earnings tab produces, which is the tab selected first.
   */
  private String sortType = "1";
  private String sortMode = "2";
  /**
   * The sort of the last reply that was applied; it starts at "0" so that the first reply always
   * counts as a sort change.
   */
  private String lastSortType = "0";
  private String mStoreId;
  /**
   * Set when load-more finds every row loaded, so a later load-more knows to put the spinner back
   * on the footer.
   */
  private boolean hasNoMoreData = false;
  /**
   * Backing list handed to the adapter; after setup, rows are read back through
   * mStoreGoodsAdapter.getData().
   */
  private List<CouponGoodsModel.DataBean.RecommendInfo> mStoreGoodsList = new ArrayList<>();
  private StoreNoticeDialog mNoticeDialog;
  /**
   * Makes the store header fill from the first reply that carries store info only.
   */
  private boolean hasSetStoreInfo = false;
  private UserInfo userInfo;

  @Override
  protected void updateViews(boolean isRefresh) {
    // Only a non-refresh update triggers a fetch here; refreshes go through the SmartRefreshLayout
    // listener below.
    if (!isRefresh) {
      getPresenter().getStoreGoodsList(mPageModel, sortType, sortMode, mStoreId);
    }
  }

  @Override
  protected void initImmersionBar() {
    ImmersionBar.with(this)
        .addViewSupportTransformColor(ivStoreSearch)
        .init();
  }

  @Override
  public View getContentLayoutById(LinearLayout linearLayoutContainer) {
    return LayoutInflater.from(this).inflate(R.layout.activity_store, linearLayoutContainer, true);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    userInfo = AppManager.getAppManager().getUserInfo();
    mPageModel = new PageModel();
    //获取屏幕信息
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenWidth = dm.widthPixels;

    llStoreNavTop.setNavChangeLisnter(this);
    List<TopNavView> mDatas = new ArrayList<>();
    mDatas.add(llStoreNavEarnings);
    mDatas.add(llStoreNavPrice);
    mDatas.add(llStoreNavSales);

    llStoreNavTop.setNavs(mDatas);

    // Stays -1 if the platform has no status_bar_height dimension; that value then goes into both
    // the padding and the background height below.
    int statusBarHeight = -1;
    //获取status_bar_height资源的ID
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      //根据资源ID获取响应的尺寸值
      statusBarHeight = getResources().getDimensionPixelSize(resourceId);
    }

    // Pushes the header below the status bar and makes the background image that much taller. For
    // example, a 72px bar and 150dp at density 3 (450px) give a 522px background.
    rlStoreHeader.setPadding(0, statusBarHeight, 0, 0);
    ivStoreTopBg.setLayoutParams(
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + ViewUtils
            .dp2px(this, 150)));
    ivStoreTopBg.setImageResource(R.drawable.store_top_bg);
    //上个页面传过来的数据
    Intent mIntent = getIntent();
    // With no intent, nothing below runs: there is no store id, no adapter and no refresh
    // listener.
    if (ValueUtils.isEmpty(mIntent)) {
      return;
    }
    mStoreId = mIntent.getStringExtra("storeId");//接收该页面传过来的值
    String storeName = mIntent.getStringExtra("storeName");
    //商家品牌名称
    tvStoreName.setText(storeName);
    DividerGridItemLayout dividerGridItemLayout = new DividerGridItemLayout(1, ContextCompat.getColor(this, R.color.ffe5e5e5));
    StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    mStoreGoodsAdapter = new StoreGoodsListAdapter(mStoreGoodsList, screenWidth);
    mStoreGoodsAdapter.setOnItemChildClickListener(this);
    mStoreGoodsAdapter.setOnItemClickListener(this);
    rvCommonRecyclerView.setLayoutManager(mLayoutManager);
    rvCommonRecyclerView.setHasFixedSize(true);
    rvCommonRecyclerView.addItemDecoration(dividerGridItemLayout);
    rvCommonRecyclerView.setAdapter(mStoreGoodsAdapter);
    // Starts on the earnings tab in descending mode (false), the same as clicking it.
    llStoreNavTop.setCurrentNav(llStoreNavEarnings, false);
    loadMore.setVisibility(View.VISIBLE);
    smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Stops once the loaded rows reach the reported total. For example, total 40 with 40 rows
        // loaded shows "no more data"; total 45 with 40 rows loaded fetches the next page.
        if (mPageModel.total <= mStoreGoodsAdapter.getData().size()) {
          hasNoMoreData = true; //当所有的列表数据全部加载完全时就不能再加载
          loadMore.setProgressDrawable(null).setNoMoreData(true);
          refreshLayout.finishLoadMore();
          return;
        }
        // After a no-more-data state, puts a grey spinner back and clears the flag on the footer
        // before paging on.
        if (hasNoMoreData) {
          ProgressDrawable mProgressDrawable = new ProgressDrawable();
          mProgressDrawable.setColor(0xff666666);
          loadMore.setProgressDrawable(mProgressDrawable).setNoMoreData(false);
        }
        // Moves to the next page before the request, so setStoreGoodsData sees a page index above
        // 1 and appends. The footer is finished at once and does not wait for the reply.
        mPageModel.increase();
        getPresenter().getStoreGoodsList(mPageModel, sortType, sortMode, mStoreId);
        refreshLayout.finishLoadMore();
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes the reply replace the grid instead of adding to it.
        mPageModel.reset();
        getPresenter().getStoreGoodsList(mPageModel, sortType, sortMode, mStoreId);
        refreshLayout.finishRefresh();
      }
    });
  }

  @Override
  public PStoreImpl newPresent() {
    return new PStoreImpl();
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    switch (view.getId()) {
      case R.id.iv_goods_share:
        // Repeated taps in quick succession are dropped, as in every click handler here.
        if (UtilTools.isFastClick()) {
          return;
        }
        CouponGoodsModel.DataBean.RecommendInfo goods = (CouponGoodsModel.DataBean.RecommendInfo) mStoreGoodsAdapter.getData()
            .get(position);
        // Builds share data for the tapped row, then asks the presenter for a share URL built from
        // it and the JSON payload.
        ShareInfo shareInfo = new ShareInfo().setCurrentPageTitle("店铺").configByStoreGoods(userInfo, goods);
        String initStoreGoodsJsonData = ShareRequestDataInitUtil.initStoreGoodsJsonData(goods, shareInfo.getShareTitle(), "1");
        getPresenter().getShareGoodsUrl(shareInfo, initStoreGoodsJsonData);
        break;

      default:
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    if (UtilTools.isFastClick()) {
      return;
    }
    // Requests a preview URL for the tapped row, using type "4" and the row's list id.
    getPresenter().getGoodsPreviewUrl("4", ((CouponGoodsModel.DataBean.RecommendInfo) mStoreGoodsAdapter.getData().get(position)).getListId());

  }

  @Override
  public void onNavChange(TopNavView topNavView, boolean priceAsc) {
    // The tab's tag becomes the sort type. The flag maps to mode "1" when true and "2" when false,
    // so price ascending is "1".
    sortType = topNavView.navTag;
    sortMode = priceAsc ? "1" : "2";
    // Resets paging so the reply for the new sort replaces the grid.
    mPageModel.reset();
    getPresenter().getStoreGoodsList(mPageModel, sortType, sortMode, mStoreId);
  }

  public void setStoreGoodsData(StoreGoodsModel storeGoodsModel, String currentSort) {
    // A null reply shows the empty page only when nothing is displayed and this was a page-1 load;
    // otherwise the rows already shown are kept.
    if (ValueUtils.isEmpty(storeGoodsModel)) {
      if (ValueUtils.isListEmpty(mStoreGoodsAdapter.getData()) && mPageModel.PageIndex == 1) {
        showEmpty(3);
      }
      return;
    }
    // When the sort changed and the reply has no rows, the empty page is shown and lastSortType
    // stays as it was. A later empty reply for the same new sort is therefore still treated as a
    // change.
    if (!lastSortType.equals(currentSort)) {//排序类型改变时，前端无数据直接显示无数据的空页面
      if (ValueUtils.isEmpty(storeGoodsModel.getData()) || ValueUtils.isListEmpty(storeGoodsModel.getData().getListings())) {
        showEmpty(3);
        return;
      }
    }
    if (ValueUtils.isNotEmpty(storeGoodsModel.getData()) && ValueUtils.isNotEmpty(storeGoodsModel.getData().getStoreInfo())
        && !hasSetStoreInfo) {
      hasSetStoreInfo = true;
      setStoreInfo(storeGoodsModel.getData().getStoreInfo());
    }
    if (ValueUtils.isNotEmpty(storeGoodsModel.getData())) {
      // The total is taken from every reply that has data, even one without rows, and onLoadMore
      // compares it with the row count.
      mPageModel.total = storeGoodsModel.getData().getTotalCount();
    }
    if (ValueUtils.isNotEmpty(storeGoodsModel.getData()) && ValueUtils.isListNotEmpty(storeGoodsModel.getData().getListings())) {
      // Page 1 replaces the rows and scrolls to the top; later pages append. A reply with no rows
      // for an unchanged sort leaves the grid as it is.
      if (mPageModel.PageIndex == 1) {
        mStoreGoodsAdapter.replaceData(storeGoodsModel.getData().getListings());
        rvCommonRecyclerView.scrollToPosition(0);
      } else {
        mStoreGoodsAdapter.addData(storeGoodsModel.getData().getListings());
      }
    }
    lastSortType = currentSort;
  }

  private void setStoreInfo(StoreGoodsModel.StoreInfo storeInfo) {
    // Labels show the rate after the colon when it is present and the bare label when it is empty.
    rbScore.setStar(ValueUtils.parseFloat(storeInfo.getTotalRate()));
    tvStoreScoreProduct.setText(
        ValueUtils.isEmpty(storeInfo.getProductRate()) ? "描述相符：" : "描述相符：" + storeInfo.getProductRate());
    tvStoreScoreService
        .setText(ValueUtils.isEmpty(storeInfo.getServiceRate()) ? "服务态度：" : "服务态度：" + storeInfo.getServiceRate());
    tvStoreScoreLogistics
        .setText(ValueUtils.isEmpty(storeInfo.getLogisticsRate()) ? "发货速度：" : "发货速度：" + storeInfo.getLogisticsRate());
    ivStoreLogo.load(storeInfo.getStoreLogo(), R.drawable.store_logo_default);
    // Store state "4" opens the notice dialog with the store's tip.
    if ("4".equals(storeInfo.getStoreState())) {
      showNoticeDialog(storeInfo.getStoreTip());
    }
    if (ValueUtils.isStrNotEmpty(storeInfo.getStoreUrl())) {
      StoreActivity context = this;
      tvStoreName.setOnClickListener(v -> {
        if (!storeInfo.getStoreUrl().startsWith("http")) {
          storeInfo.setStoreUrl((storeInfo.getStoreUrl().startsWith("//") ? "https:" : "https://") + storeInfo.getStoreUrl());
        }
        Router.newIntent(context)
            .to(MyBusinessWebView.class)
            .putString("load_url", storeInfo.getStoreUrl())
            .putString("needTitle", "true")
            .putString("title", "证照信息")
            .launch();
      });
    }
  }

  private void showNoticeDialog(String storeTip) {
    // The dialog is built once, so later calls show the tip from the first call.
    if (mNoticeDialog == null) {
      mNoticeDialog = new StoreNoticeDialog(this, storeTip);
    }
    StoreActivity context = this;
    mNoticeDialog.setOnButtonClickListener(() -> {
      // The button closes this page and opens SlideActivity. The clear-top and single-top flags
      // reuse an instance already in the back stack and remove what is above it.
      context.finish();
      Router.newIntent(context.context)
          .to(SlideActivity.class)
          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
          .launch();
    });
    // Dismisses any showing instance before showing the dialog again.
    mNoticeDialog.dismiss();
    mNoticeDialog.show();
  }

  @OnClick({R.id.tv_header_left, R.id.tv_store_search, R.id.ll_store_nav_earnings, R.id.ll_store_nav_price, R.id.ll_store_nav_sales})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_header_left:
        if (UtilTools.isFastClick()) {
          return;
        }
        onBackPressed();
        break;
      case R.id.tv_store_search:
        if (UtilTools.isFastClick()) {
          return;
        }
        // Opens store search with this store and the current sort type and mode.
        Router.newIntent(this)
            .to(SearchStoreGoodsActivity.class)
            .putString("storeId", mStoreId)
            .putString("sortType", sortType)
            .putString("sortMode", sortMode)
            .launch();
        break;
      case R.id.ll_store_nav_earnings:
        if (UtilTools.isFastClick()) {
          return;
        }
        // Only the price tab is passed true; the earnings and sales tabs are passed false.
        llStoreNavTop.setCurrentNav(llStoreNavEarnings, false);
        break;
      case R.id.ll_store_nav_price:
        if (UtilTools.isFastClick()) {
          return;
        }
        llStoreNavTop.setCurrentNav(llStoreNavPrice, true);
        break;
      case R.id.ll_store_nav_sales:
        if (UtilTools.isFastClick()) {
          return;
        }
        llStoreNavTop.setCurrentNav(llStoreNavSales, false);
        break;
      default:
        break;
    }
  }

  public void showShareDialog(ShareInfo shareInfo) {
    // Any earlier share dialog is closed and dropped, so only one exists at a time.
    if (shareDialog != null) {
      shareDialog.dismiss();
      shareDialog = null;
    }
    shareDialog = new ShareDialog(context).setShareInfo(shareInfo).setUleAnalyticsAgent(getUleAnalyticsAgent());
    shareDialog.show();
  }

  @Override
  public boolean needTitle() {
    return false;
  }

  @Override
  public String logCti() {
    return "店铺详情";
  }

  @Override
  public String logCur() {
    return "StoreDetail";
  }
}
