/*
 * Screen for searching the current user's orders, with a per-user keyword history kept in
 * preferences as a JSON list under "orderKey" plus the user id. A search can come from the header
 * text, the Enter key or a tapped history tag. Each one moves the keyword to the front, saves the
 * list, rebuilds the tags and asks the presenter for a page of matching orders. The layout
 * switches between the history panel (llHistoryKeywords) and the result list (smartRefreshLayout),
 * driven by touches, clears and the results in setSearchOrders. Row buttons record the tapped
 * order in mHandleOrder and mHandlePosition, which later dialog callbacks and cancelOrder act on.
 * When any order was confirmed, cancelled or deleted, finish returns result 8197.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.model.ConnectSellerModel;
import com.selrevio.storecommunity.model.OrderModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.POrderSearchImpl;
import com.selrevio.storecommunity.ui.adapter.UleOrderAdapter;
import com.selrevio.storecommunity.utils.JSONUtil;
import com.selrevio.storecommunity.utils.OrderStatus;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.AddClearButtonEditText;
import com.selrevio.storecommunity.widget.TagsView;
import com.selrevio.storecommunity.widget.dialog.CancelOrderDownDialog;
import com.selrevio.storecommunity.widget.dialog.UnPaymentDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderSearchActivity extends BaseSwipeBackActivity<POrderSearchImpl> implements CancelOrderDownDialog.CancelOrderConfirmListener {
    /**
     * Passed to UleOrderAdapter at creation. All later reads and writes go through
     * mUleOrderAdapter.getData().
     */
    private List<OrderModel.OrderInfo.OrderDetailInfo> mOrderList = new ArrayList<>();

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    /**
     * Paging state for the current query. It is reset before a fresh query and increased before
     * load-more. setSearchOrders clears the list only when startIndex is 0, and it sets total from
     * the reply's order_count.
     */
    private PageModel mPageModel;
    private UserInfo mUserInfo;
    /**
     * Set once load-more finds every order loaded. While it is true, the next load-more that still
     * has data puts a progress drawable back on the footer.
     */
    private boolean hasNoMoreData;
    private UleOrderAdapter mUleOrderAdapter;
    /**
     * Order tapped last in the list, read later by the confirm, delete and cancel dialogs. A row
     * tap (not a button) updates only this field and leaves mHandlePosition unchanged.
     */
    private OrderModel.OrderInfo.OrderDetailInfo mHandleOrder;
    private int mHandlePosition;
    private String mSearchContent;
    /**
     * Keyword history, newest first. A search removes the keyword and reinserts it at index 0, so
     * each keyword appears at most once.
     */
    private ArrayList<String> mSearchKeywords;

    @BindView(R.id.tv_search_records)
    TagsView tvSearchRecords;

    @BindView(R.id.tv_no_search_records)
    TextView tvNoSearchRecords;

    @BindView(R.id.tv_search_tips)
    TextView tvSearchTips;

    @BindView(R.id.ll_history_keywords)
    LinearLayout llHistoryKeywords;

    @BindView(R.id.iv_remove_record)
    ImageView ivRemoveRecord;
    /**
     * Taken from the launching intent and sent with every search. The value "2" sets the adapter's
     * boolean flag, and the value is also passed on to the detail screen.
     */
    private String orderBelong;
    /**
     * Starts empty, so the first non-empty query always counts as new in the search handlers.
     */
    private String mLastSearchContent = "";
    private CancelOrderDownDialog mCancelOrderDownDialog;
    private List<String> mCancelReason;
    /**
     * Set by refreshAfterConfirmOrder, refreshAfterCancelOrder and deleteOrder, then read by
     * finish to report a change.
     */
    private boolean mHasHandleCurrentData = false;
    private SearchTextHolder searchTextHolder;
    private OrderSearchViewHolder searchViewHolder;

    /**
     * Holds the search box inflated into the toolbar's center. Its constructor binds the field
     * immediately.
     */
    static class OrderSearchViewHolder {
        @BindView(R.id.et_search)
        AddClearButtonEditText etSearch;

        OrderSearchViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the toolbar's right-hand text, which acts as the search button.
     */
    static class SearchTextHolder {
        @BindView(R.id.tv_header_right)
        TextView tvHeaderRight;

        SearchTextHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Re-sends the current text with the page model as it stands, without resetting it, and only
     * if the box has text. Cancel reasons are requested on every call.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText()) && ValueUtils.isStrNotEmpty(searchViewHolder.etSearch.getText().toString())) {
            getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, searchViewHolder.etSearch.getText().toString());
        }
        getPresenter().getCancelReason();
    }

    @Override
    public View getContentLayoutById(LinearLayout linearLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_order_search, linearLayout, true);
    }

    @Override
    public void initData(Bundle bundle) {
        orderBelong = getIntent().getStringExtra("order_belong");
        mPageModel = new PageModel();
        mUserInfo = AppManager.getAppManager().getUserInfo();

        // 读取保存的历史搜索关键词
        String orderKey = (String) AppManager.mAppSpUserUtils.get("orderKey" + mUserInfo.getUsrOnlyid(), "");

        // An empty stored value, which is what onViewClicked writes when history is cleared,
        // yields a new empty list instead of parsing.
        if (ValueUtils.isStrEmpty(orderKey)) {
            mSearchKeywords = new ArrayList<>();
        } else {
            mSearchKeywords = new Gson().fromJson(orderKey, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        // 中间视图
        View centerView = LayoutInflater.from(this).inflate(R.layout.view_common_search_view, null);
        searchViewHolder = new OrderSearchViewHolder(centerView);

        // 右边视图
        View headerRightView = View.inflate(this, R.layout.view_common_header_view_right_text, null);
        searchTextHolder = new SearchTextHolder(headerRightView);
        searchTextHolder.tvHeaderRight.setText(R.string.search);

        // Places the search box in the center and the search text on the right, with the
        // navigation icon wired to onBackPressed.
        mToolBar.addCenterView(centerView).addRightView(headerRightView).setNavigationWithClick(v -> onBackPressed());

        mUleOrderAdapter = new UleOrderAdapter(context, mOrderList, "2".equals(orderBelong));
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds the divider only when none is present, so running this setup twice on the same
        // RecyclerView does not stack dividers.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider mLinearItemDivider = new LinearItemDivider(context,
                    0, ViewUtils.dp2px(context, 10), ContextCompat.getColor(context, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(mLinearItemDivider);
        }
        rvCommonRecyclerView.setAdapter(mUleOrderAdapter);

        // The screen opens in history mode: results hidden, keyword panel shown.
        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setVisibility(View.GONE);
        llHistoryKeywords.setVisibility(View.VISIBLE);
        updateKeywordView();
        initListener();
    }

    /**
     * Rebuilds every tag from mSearchKeywords on each call and reattaches the click listener. Each
     * tag's width is capped at the screen width minus 13dp, so a long keyword cannot overflow the
     * screen.
     */
    private void updateKeywordView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Logger.d("历史搜索==" + mSearchKeywords.toString());
        if (ValueUtils.isListEmpty(mSearchKeywords)) {
            tvNoSearchRecords.setVisibility(View.VISIBLE);
            tvSearchRecords.setVisibility(View.GONE);
        } else {
            tvNoSearchRecords.setVisibility(View.GONE);
            tvSearchRecords.setVisibility(View.VISIBLE);
        }
        // Clearing first keeps the tag views matched one-to-one with the list; otherwise each
        // rebuild would append duplicates.
        tvSearchRecords.removeAllViews();
        for (String searchKey : mSearchKeywords) {
            View keyWords = getLayoutInflater().inflate(R.layout.item_search_order, null);
            TextView tvKey = keyWords.findViewById(R.id.tv_search_words);
            tvKey.setText(searchKey);
            tvKey.setMaxWidth(dm.widthPixels - ViewUtils.dp2px(context, 13));
            tvSearchRecords.addView(keyWords);
        }
        // A tag tap fills the box, moves the caret to the end and moves the keyword to the front.
        // For example, with [a, b, c], tapping c at position 2 gives [c, a, b], which is then
        // saved and redrawn. Position 0 is already first, so it skips the save. Paging is reset so
        // the results replace the list.
        tvSearchRecords.setOnItemClickListener((view, position) -> {
            String s = mSearchKeywords.get(position);
            searchViewHolder.etSearch.setText(mSearchKeywords.get(position));
            searchViewHolder.etSearch.setSelection(s.length());
            if (position != 0) {
                mSearchKeywords.remove(position);
                mSearchKeywords.add(0, s);
                saveKeyWordList();
                updateKeywordView();
            }
            tvNoSearchRecords.setVisibility(View.GONE);
            tvSearchRecords.setVisibility(View.VISIBLE);
            hideSoftKeyBoard();
            mPageModel.reset();
            getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, s);
        });
    }

    /**
     * Writes only a non-empty list, so clearing the history has to go through onViewClicked, which
     * stores an empty string directly.
     */
    private void saveKeyWordList() {
        if (ValueUtils.isListNotEmpty(mSearchKeywords)) {
            AppManager.mAppSpUserUtils.put("orderKey" + AppManager.getAppManager().getUserInfo().getUsrOnlyid(), JSONUtil.createJsonString(mSearchKeywords));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Header search. A fast repeat tap is ignored. If the box is empty, mSearchContent keeps
        // its previous value.
        searchTextHolder.tvHeaderRight.setOnClickListener(v -> {
            if (UtilTools.isFastClick()) {
                return;
            }
            hideSoftKeyBoard();
            if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText())) {
                mSearchContent = searchViewHolder.etSearch.getText().toString();
            }
            if (ValueUtils.isStrEmpty(mSearchContent)) {
                return;
            }
            smartRefreshLayout.setVisibility(View.VISIBLE);
            mSearchKeywords.remove(mSearchContent);
            mSearchKeywords.add(0, mSearchContent);
            saveKeyWordList();
            updateKeywordView();
            // Repeating the last query while its results are shown does not send it again. The list
            // already holds its results.
            if (!mSearchContent.equals(mLastSearchContent) || llHistoryKeywords.getVisibility() == View.VISIBLE) {
                mPageModel.reset();
                getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, mSearchContent);
            }
            mLastSearchContent = mSearchContent;
        });

        // Enter key down runs the same steps as the header search. Returning true consumes the
        // Enter key even when nothing is searched; any other key returns false and is handled
        // normally.
        searchViewHolder.etSearch.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideSoftKeyBoard();
                if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText())) {
                    mSearchContent = searchViewHolder.etSearch.getText().toString();
                }
                if (ValueUtils.isStrEmpty(mSearchContent)) {
                    return true;
                }
                smartRefreshLayout.setVisibility(View.VISIBLE);
                mSearchKeywords.remove(mSearchContent);
                mSearchKeywords.add(0, mSearchContent);
                saveKeyWordList();
                updateKeywordView();
                if (!mSearchContent.equals(mLastSearchContent) || llHistoryKeywords.getVisibility() == View.VISIBLE) {
                    mPageModel.reset();
                    getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, mSearchContent);
                }
                mLastSearchContent = mSearchContent;
                return true;
            }
            return false;
        });
        // Any touch on the box switches to history mode and shows or hides the tags depending on
        // whether history exists. Returning false lets the EditText still handle the touch itself.
        searchViewHolder.etSearch.setOnTouchListener((v, event) -> {
            if (ValueUtils.isListNotEmpty(mSearchKeywords)) {
                tvSearchRecords.setVisibility(View.VISIBLE);
                tvNoSearchRecords.setVisibility(View.GONE);
            } else {
                tvNoSearchRecords.setVisibility(View.VISIBLE);
                tvSearchRecords.setVisibility(View.GONE);
            }
            showEmpty(1001);
            smartRefreshLayout.setVisibility(View.GONE);
            llHistoryKeywords.setVisibility(View.VISIBLE);
            return false;
        });

        // Clearing the text only switches back to history mode. The loaded orders stay in the
        // adapter.
        searchViewHolder.etSearch.setOnClearTextListener(() -> {
            // 清除Text触发
            if (UtilTools.isFastClick()) {
                return;
            }
            smartRefreshLayout.setVisibility(View.GONE);
            llHistoryKeywords.setVisibility(View.VISIBLE);
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops when the loaded count has reached total. For example, with total 25, 25
                // loaded rows end paging, while 20 rows move on to the next page.
                if (mPageModel.total <= mUleOrderAdapter.getData().size()) {
                    // 没有更多数据
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                    return;
                }

                if (hasNoMoreData) {
                    // Restores the spinner that the no-more-data branch removed by setting a null
                    // drawable.
                    ProgressDrawable progressDrawable = new ProgressDrawable();
                    progressDrawable.setColor(0xff666666);
                    loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                }

                // The page is advanced before the request so the presenter asks for the next page.
                // finishLoadMore runs right after sending, not when the reply arrives.
                mPageModel.increase();

                if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText()) && ValueUtils.isStrNotEmpty(searchViewHolder.etSearch.getText().toString())) {
                    getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, searchViewHolder.etSearch.getText().toString());
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting makes setSearchOrders treat the reply as page one when startIndex is
                // 0, replacing the rows instead of appending.
                mPageModel.reset();

                if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText()) && ValueUtils.isStrNotEmpty(searchViewHolder.etSearch.getText().toString())) {
                    getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, searchViewHolder.etSearch.getText().toString());
                }
                refreshLayout.finishRefresh();
            }
        });

        // Opens the order detail with the row position and order under request code 4099.
        // onActivityResult uses the returned position to update that row.
        mUleOrderAdapter.setOnItemClickListener((adapter, view, position) -> {
            mHandleOrder = mUleOrderAdapter.getData().get(position);
            Router.newIntent(OrderSearchActivity.this)
                    .to(OrderDetailActivity.class)
                    .putInt("order_detail_position", position)
                    .putSerializable("orderDetailInfo", mHandleOrder)
                    .putString("order_belong", orderBelong)
                    .requestCode(4099)
                    .launch();
        });

        // Handles the buttons inside a row. Each case ignores fast repeat taps. field holds the
        // label sent to the click log after the switch.
        mUleOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String field = "";
            mHandleOrder = mUleOrderAdapter.getData().get(position);
            mHandlePosition = position;

            // 埋点
            String escOrderId = mHandleOrder.getEsc_orderid();

            switch (view.getId()) {
                case R.id.tv_go_pay: // 去支付
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    field = "去支付";
                    getPresenter().getPayUrl(mHandleOrder, mHandlePosition);
                    break;

                case R.id.tv_confirm_receipt: // 确认签收
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    field = "确认签收";
                    showConfirmOrderDialog();
                    break;

                case R.id.tv_order_express: // 查看物流
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    field = "查看运单详情";
                    // Exactly one delivery package opens its tracking directly. Zero or several
                    // packages open the multi-package screen with the whole order.
                    if (ValueUtils.isListNotEmpty(mHandleOrder.getDelevery()) && mHandleOrder.getDelevery().size() == 1) {
                        Router.newIntent(OrderSearchActivity.this)
                                .to(ExpressActivity.class)
                                .putSerializable("orderPackageInfo", (Serializable) mHandleOrder.getDelevery().get(0))
                                .launch();
                    } else {
                        Router.newIntent(OrderSearchActivity.this).to(ExpressMoreActivity.class).putSerializable("orderDetailInfo", mHandleOrder).launch();
                    }
                    break;

                case R.id.tv_order_delete: // 订单删除
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    field = "订单删除";
                    showDeleteDialog();
                    break;

                case R.id.tv_order_cancel: // 取消订单
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    field = "取消订单";
                    // For a to-pack order whose tag contains "100019", the screen asks for seller
                    // contact details instead of showing the cancel-reason dialog.
                    if (OrderStatus.value(mHandleOrder.getOrder_status()) == OrderStatus.TO_PACK && ValueUtils.isStrNotEmpty(mHandleOrder.getOrderTag()) && mHandleOrder.getOrderTag().contains("100019")) {
                        getPresenter().getConnectSellerInfo(mHandleOrder);
                    } else {
                        showCancelOrderDialog();
                    }
                    break;

                case R.id.tv_order_notice:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    field = "发货提醒";
                    // The toast appears as the request is sent, before any reply comes back.
                    ToastUtil.showShort("提醒卖家发货发送消息成功！");
                    getPresenter().orderNotice(mHandleOrder, mHandlePosition);
                    break;

                case R.id.tv_order_cancel_progress:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    field = "取消进度";
                    // The page address is toHtml5URL with "?escOrderId=" and the id appended. For
                    // example, base P and id 123 give P?escOrderId=123.
                    Router.newIntent(context).to(MyBusinessWebView.class).putString("load_url", mHandleOrder.getToHtml5URL() + "?escOrderId=" + mHandleOrder.getEsc_orderid()).putString("needTitle", "false").launch();
                    break;
                case R.id.tv_order_group:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    field = "拼团详情";
                    Router router = Router.newIntent(OrderSearchActivity.this)
                            .to(MyBusinessWebView.class)
                            .putString("load_url", mHandleOrder.getGroupBuyingUrl())
                            .putString("needTitle", "true")
                            .putString("title", "拼团详情");
                    router.launch();
                    break;
                case R.id.tv_goto_public:
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    field = "订单发货";
                    Intent intent = UtilTools.getSellerOrderDetailIntent(mHandleOrder.getEsc_orderid());

                    // A non-null resolveActivity means some app can handle the seller intent.
                    // Otherwise a browser view opens the download page for the seller package.
                    if (ValueUtils.isNotEmpty(context.getPackageManager().resolveActivity(intent, 0))) {
                        startActivity(intent);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.norvavel.ule.seller");
                        intent1.setData(content_url);
                        startActivity(intent1);
                    }
                    break;

                case R.id.tv_go_comment: // 去评论
                    if (UtilTools.isFastClick()) {
                        return;
                    }
                    field = "去评论";
                    Router.newIntent(OrderSearchActivity.this)
                            .to(CommentActivity.class)
                            .putSerializable("orderDetailInfo", mHandleOrder)
                            .requestCode(4099)
                            .launch();
                    break;
                default:
                    break;
            }
            // 埋点
            UleMobileLog.onClick(context, "", field, escOrderId, mUserInfo.getUsrOnlyid());
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only reply code 8203 to request 4099 is handled. An order_position of -1 means the
        // position is absent and nothing changes.
        if (requestCode == 4099 && resultCode == 8203) {
            if (ValueUtils.isNotEmpty(data)) {
                if (-1 != data.getIntExtra("order_position", -1)) {
                    // If an updated order came back, that row is replaced and redrawn in place.
                    // Otherwise the first page is fetched again with the current text.
                    if (ValueUtils.isNotEmpty(data.getSerializableExtra("orderDetailInfo"))) {
                        mUleOrderAdapter.getData().set(data.getIntExtra("order_position", -1), (OrderModel.OrderInfo.OrderDetailInfo) data.getSerializableExtra("orderDetailInfo"));
                        mUleOrderAdapter.notifyItemChanged(data.getIntExtra("order_position", -1));
                    } else {
                        // 刷新页面
                        mPageModel.reset();

                        if (ValueUtils.isNotEmpty(searchViewHolder.etSearch.getText()) && ValueUtils.isStrNotEmpty(searchViewHolder.etSearch.getText().toString())) {
                            getPresenter().getSearchOrderList(mPageModel, mUserInfo, orderBelong, searchViewHolder.etSearch.getText().toString());
                        }

                    }
                }
            }
        }
    }

    @Override
    public POrderSearchImpl newPresent() {
        return new POrderSearchImpl();
    }

    /**
     * A null model means the request failed. The empty state is shown only if no rows exist, so
     * rows loaded earlier stay visible.
     */
    public void setSearchOrders(OrderModel orderModel) {
        if (ValueUtils.isEmpty(orderModel)) {
            // REQUEST FAILED
            if (mUleOrderAdapter.getData().size() == 0) {
                showEmpty(3);
            }
            return;
        }

        // REQUEST SUCCESS
        showEmpty(1001);
        // startIndex 0 marks a first page, so earlier rows are dropped before the new ones are
        // added.
        if (mPageModel.startIndex == 0) {
            mUleOrderAdapter.getData().clear();
        }

        if (ValueUtils.isNotEmpty(orderModel.getOrderInfo()) && ValueUtils.isListNotEmpty(orderModel.getOrderInfo().getOrder())) {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            llHistoryKeywords.setVisibility(View.GONE);
            mUleOrderAdapter.addData(orderModel.getOrderInfo().getOrder());
            mUleOrderAdapter.setMyListingDeliverFlag(orderModel.getMyListingDeliverFlag());
            // Integer.valueOf throws NumberFormatException if order_count is not numeric. This
            // total is what onLoadMore compares against the row count.
            mPageModel.total = Integer.valueOf(orderModel.getOrderInfo().getOrder_count());
        } else {
            if (ValueUtils.isEmpty(orderModel.getOrderInfo()) || ValueUtils.isListEmpty(orderModel.getOrderInfo().getOrder())) {
                showEmpty(3);
            }
        }
    }

    /**
     * Clears the stored history by writing an empty string, because saveKeyWordList skips empty
     * lists. It then shows the "no records" state in history mode.
     */
    @OnClick(R.id.iv_remove_record)
    public void onViewClicked() {
        // 移除历史搜索记录
        AppManager.mAppSpUserUtils.put("orderKey" + mUserInfo.getUsrOnlyid(), "");
        mSearchKeywords.clear();
        tvSearchRecords.removeAllViews();
        smartRefreshLayout.setVisibility(View.GONE);
        llHistoryKeywords.setVisibility(View.VISIBLE);
        tvSearchRecords.setVisibility(View.GONE);
        tvNoSearchRecords.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the reasons last set by setCancelReason. Registering this activity as the listener
     * routes the chosen reason to cancelOrder.
     */
    private void showCancelOrderDialog() {
        mCancelOrderDownDialog = new CancelOrderDownDialog(context, mCancelReason);
        mCancelOrderDownDialog.setCancelOrderConfirmLisenter(this);
        mCancelOrderDownDialog.show();
    }

    /**
     * A null or empty list falls back to the reasons in the string-array resource.
     */
    public void setCancelReason(List<String> cancelReason) {
        if (ValueUtils.isListEmpty(cancelReason)) {
            String[] strings = getResources().getStringArray(R.array.order_cancel_reason);
            mCancelReason = Arrays.asList(strings);
        } else {
            mCancelReason = cancelReason;
        }
    }

    /**
     * Redraws the confirmed row and marks the data as changed so finish reports it to the caller.
     */
    public void refreshAfterConfirmOrder(int currentPosition) {
        mUleOrderAdapter.notifyItemChanged(currentPosition);
        mHasHandleCurrentData = true;
    }

    /**
     * Redraws the cancelled row and marks the data as changed for finish.
     */
    public void refreshAfterCancelOrder(int currentPosition) {
        mUleOrderAdapter.notifyItemChanged(currentPosition);
        mHasHandleCurrentData = true;
    }

    /**
     * Removes the row, which shifts later positions down by one, and marks the data as changed.
     */
    public void deleteOrder(int currentPosition) {
        mUleOrderAdapter.remove(currentPosition);
        mHasHandleCurrentData = true;
    }

    /**
     * Sends the cancel for the order last recorded by a row button tap, then closes the reason
     * dialog if it is still showing.
     */
    @Override
    public void cancelOrder(String cancelReason) {
        getPresenter().cancelOrder(mHandleOrder, cancelReason, mHandlePosition);
        if (ValueUtils.isNotEmpty(mCancelOrderDownDialog) && mCancelOrderDownDialog.isShowing()) {
            mCancelOrderDownDialog.dismiss();
        }
    }

    /**
     * Creates a new dialog on each call. Confirming it deletes the recorded order at the recorded
     * position.
     */
    private void showDeleteDialog() {
        UnPaymentDialog unPaymentDialog = new UnPaymentDialog(context, "您确认删除该条订单吗", "确认删除", "暂不删除");
        if (!unPaymentDialog.isShowing()) {
            unPaymentDialog.setUnPaymentClickListener(v -> getPresenter().deleteOrder(mUserInfo, mHandleOrder, mHandlePosition));
            unPaymentDialog.show();
        }
    }

    /**
     * Sets showDeliveryBtn to "2" on that row and redraws it, so the row updates without a reload.
     */
    public void orderNoticeOk(int mCurrentPosition) {
        OrderModel.OrderInfo.OrderDetailInfo orderInfo = mUleOrderAdapter.getData().get(mCurrentPosition);
        orderInfo.setShowDeliveryBtn("2");
        mUleOrderAdapter.notifyItemChanged(mCurrentPosition);
    }

    /**
     * Confirming receipt sends the confirm request for the recorded order and position.
     */
    private void showConfirmOrderDialog() {
        UnPaymentDialog unPaymentDialog = new UnPaymentDialog(context, "温馨提示", "请确认实物商品是否已收到，如未收到及时联系商家了解商品情况哦。", "确认签收", "取消");
        if (!unPaymentDialog.isShowing()) {
            unPaymentDialog.setUnPaymentClickListener(v -> getPresenter().confirmOrder(mHandleOrder, mHandlePosition));
            unPaymentDialog.show();
        }
    }

    /**
     * The positive button dials the seller's registPhone. The message shows the seller's refund
     * tip.
     */
    public void showSellerDialog(final ConnectSellerModel.DataBean connectSellerModel) {
        //创建对话框创建器
        new AlertDialog.Builder(context)
                //添加一个确定的按钮
                .setPositiveButton("拨打电话", (dialog, which) -> UtilTools.callSomeOne(context, connectSellerModel.getRegistPhone()))
                //添加一个取消的按钮
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setTitle("联系商家")
                .setMessage(connectSellerModel.getRefundTip())
                .create()
                //将对话框显示出来
                .show();
    }

    @Override
    public void finish() {
        // setResult must come before super.finish so the result reaches the caller. Without any
        // change, no result code is set here.
        if (mHasHandleCurrentData) {
            setResult(8197);
        }
        super.finish();
    }

    /**
     * Page name used for logging.
     */
    @Override
    public String logCur() {
        return "OrderSearch";
    }

    /**
     * Display title used for logging.
     */
    @Override
    public String logCti() {
        return "订单搜索";
    }

    @Override
    public boolean needTitle() {
        return true;
    }
}
