/*
 * Shows one paged, pull-to-refresh list of orders, filtered by a belonging value and a status code
 * from its arguments, and runs the actions on each order row. initData reads the arguments, builds
 * the adapter and attaches the refresh, load-more and click listeners. updateViews and those
 * listeners ask the POrderImpl presenter for the page that the shared PageModel describes. Public
 * methods such as setOrderInfo, setCancelReason, deleteOrder and the refreshAfter methods take
 * results and update the adapter. Each child click stores the tapped order and its row in
 * mHandleOrder and mHandlePosition, and the confirm, delete and cancel dialogs later pass those
 * two fields to the presenter, so a dialog acts on the row tapped last.
 */
package com.selrevio.storecommunity.ui.fragment.order;

import android.content.Intent;
import android.net.Uri;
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
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.base.BaseFragment;
import com.selrevio.storecommunity.model.OrderModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.POrderImpl;
import com.selrevio.storecommunity.ui.CommentActivity;
import com.selrevio.storecommunity.ui.ExpressActivity;
import com.selrevio.storecommunity.ui.ExpressMoreActivity;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.OrderDetailActivity;
import com.selrevio.storecommunity.ui.adapter.UleOrderAdapter;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.dialog.CancelOrderDownDialog;
import com.selrevio.storecommunity.widget.dialog.UnPaymentDialog;
import com.selrevio.storecommunity.widget.divider.LinearItemDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the cancel dialog's confirm listener, so the dialog's confirmation returns through
 * cancelOrder.
 */
public class OrderFragment extends BaseFragment<POrderImpl> implements CancelOrderDownDialog.CancelOrderConfirmListener {

    @BindView(R.id.rv_common_recycler_view)
    RecyclerView rvCommonRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.loadMore)
    ClassicsFooter loadMore;

    /**
     * 数据是否全部加载完成
     */
    private boolean hasNoMoreData;
    /**
     * 订单列表
     */
    private List<OrderModel.OrderInfo.OrderDetailInfo> mOrderList = new ArrayList<>();
    /**
     * Created in initData, so any method that touches the adapter must run after initData.
     */
    private UleOrderAdapter mUleOrderAdapter;
    /**
     * 分页信息
     */
    private PageModel mPageModel;

    /**
     * 当前用户信息
     */
    private UserInfo mUserInfo;
    /**
     * 订单所属类型（自定义或我的）3自定义 2我的
     */
    private String orderBelong = "";
    /**
     * 订单状态（3待付款，4待发货，5待收货，不传表示查全部）
     */
    private String orderStatus = "";
    /**
     * Only passed on, to list requests and to the detail screen; nothing here branches on its
     * value.
     */
    private String showMyListing = "";

    /**
     * Set from the last page that held orders and forwarded to the detail screen; it stays null
     * until such a page arrives.
     */
    private String myListingDeliverFlag;

    /**
     * 取消订单的原因list
     */
    private List<String> mCancelReason;
    /**
     * 点击的item
     */
    private OrderModel.OrderInfo.OrderDetailInfo mHandleOrder;

    /**
     * Row of the last tapped button, sent with each presenter action so that the matching refresh
     * method can redraw that row.
     */
    private int mHandlePosition;
    /**
     * Kept in a field so that cancelOrder can dismiss the dialog after the cancel request is sent.
     */
    private CancelOrderDownDialog mCancelOrderDownDialog;

    /**
     * initData reads these three values back from the arguments; a fragment made without them
     * keeps the empty-string defaults.
     */
    public static OrderFragment newInstance(String orderBelong, String orderStatus, String showMyListing) {
        Bundle args = new Bundle();
        args.putString(OrderConstant.ORDER_BELONG, orderBelong);
        args.putString(OrderConstant.ORDER_STATUS, orderStatus);
        args.putString(OrderConstant.SHOW_MY_LISTING, showMyListing);

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean needTitle() {
        return false;
    }

    @Override
    public View getContentLayoutById(LinearLayout parentView) {
        return LayoutInflater.from(mContext).inflate(R.layout.view_common_smart_refresh_layout, parentView, true);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's lifecycle follows the fragment's: started here and ended in onDestroy.
        getPresenter().onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // Requests whatever page mPageModel currently describes; only the my-orders list ("2")
        // also fetches the reasons shown in the cancel dialog.
        getPresenter().getOrderList(mPageModel, mUserInfo,orderBelong,orderStatus,showMyListing);

        if (OrderConstant.MY_ORDER_ONLY.equals(orderBelong)) {
            //获取取消订单的原因
            getPresenter().getCancelReason();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no arguments the fields keep "", but a Bundle that lacks one of the keys sets that
        // field to null.
        if (ValueUtils.isNotEmpty(getArguments())) {
            orderBelong = getArguments().getString(OrderConstant.ORDER_BELONG);
            orderStatus = getArguments().getString(OrderConstant.ORDER_STATUS);
            showMyListing = getArguments().getString(OrderConstant.SHOW_MY_LISTING);
        }

        mPageModel = new PageModel();
        mUserInfo = AppManager.getAppManager().getUserInfo();
        // The adapter's last flag is true only for the my-orders list.
        mUleOrderAdapter = new UleOrderAdapter(mContext, mOrderList ,OrderConstant.MY_ORDER_ONLY.equals(orderBelong));
        rvCommonRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The count check stops a second 5dp divider from being stacked when initData runs again
        // on the same RecyclerView.
        if (rvCommonRecyclerView.getItemDecorationCount() == 0) {
            LinearItemDivider itemDecoration = new LinearItemDivider(mContext, 0, ViewUtils.dp2px(mContext, 5.0F),
                    ContextCompat.getColor(mContext, R.color.ffe6e6e6));
            rvCommonRecyclerView.addItemDecoration(itemDecoration);
        }
        rvCommonRecyclerView.setAdapter(mUleOrderAdapter);

        loadMore.setVisibility(View.VISIBLE);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more stops once the loaded rows reach the server total; for example, with
                // total 25 and 25 rows the footer switches to no-more and no request is made.
                if (mPageModel.total <= mUleOrderAdapter.getData().size()) {
                    hasNoMoreData = true;
                    loadMore.setProgressDrawable(null).setNoMoreData(true);
                    refreshLayout.finishLoadMore();
                } else {
                    // The no-more footer had its progress drawable removed, so a grey one is set
                    // again before more rows are loaded.
                    if (hasNoMoreData) {
                        //设置进度样式
                        ProgressDrawable progressDrawable = new ProgressDrawable();
                        progressDrawable.setColor(0xFF666666);
                        loadMore.setProgressDrawable(progressDrawable).setNoMoreData(false);
                    }
                    // setOrderInfo clears the rows only while mPageModel.startIndex is 0, so the
                    // page state set here and by reset decides whether results replace or extend
                    // the list.
                    mPageModel.increase();
                    getPresenter().getOrderList(mPageModel, mUserInfo,orderBelong,orderStatus,showMyListing);
                    // The footer is finished at once; it does not wait for setOrderInfo.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to the first page makes the next result replace every row instead of
                // appending to them.
                mPageModel.reset();
                getPresenter().getOrderList(mPageModel, mUserInfo,orderBelong,orderStatus,showMyListing);
                refreshLayout.finishRefresh();
            }
        });

        mUleOrderAdapter.setOnItemClickListener((adapter, view, position) -> {

            mHandleOrder = mUleOrderAdapter.getData().get(position);
            // Orders of type "3108" open their commUrl in a web view with no title bar; without a
            // commUrl only a toast is shown.
            if ("3108".equals(mHandleOrder.getOrderType())) {
                if (ValueUtils.isStrNotEmpty(mHandleOrder.getCommUrl())) {
                    //邮政积分订单
                    Router.newIntent(OrderFragment.this)
                            .to(MyBusinessWebView.class)
                            .putString("load_url", mHandleOrder.getCommUrl())
                            .putString("needTitle", "false")
                            .putInt(OrderConstant.ORDER_DETAIL_POSITION, position)
                            .requestCode(4099)
                            .launch();
                } else {
                    ToastUtil.showShort("当前为邮政积分订单，系统正在升级，暂不支持查看详情");
                }
            } else {
                // Other orders open the detail screen with the row, its position and this list's
                // filters; onActivityResult only logs request code 4099.
                Router.newIntent(OrderFragment.this)
                        .to(OrderDetailActivity.class)
                        .putInt(OrderConstant.ORDER_DETAIL_POSITION, position)
                        .putSerializable(OrderConstant.ORDER_DETAIL_INFO, mHandleOrder)
                        .putString(OrderConstant.ORDER_BELONG, orderBelong)
                        .putString(OrderConstant.ORDER_STATUS, orderStatus)
                        .putString(OrderConstant.SHOW_MY_LISTING, showMyListing)
                        .putString(OrderConstant.DELIVER_FLAG, myListingDeliverFlag)
                        .requestCode(4099)
                        .launch();

            }

        });

        mUleOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Each case returns early on a fast repeat click, which skips both the action and the
            // click log at the end; a view id that matches no case still logs, with an empty
            // label.
            String label = "";
            mHandleOrder = mUleOrderAdapter.getData().get(position);
            mHandlePosition = position;
            String orderId = mHandleOrder.getEsc_orderid();
            switch (view.getId()) {
                //去支付
                case R.id.tv_go_pay:
                    if (UtilTools.isFastClick()) return;

                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onClickLog("ToBuy", mHandleOrder.getEsc_orderid());
                    }
                    label ="去支付";
                    // The order's position is sent along with it, so the response can be tied back
                    // to this row.
                    getPresenter().getPayUrl(mHandleOrder, mHandlePosition);
                    break;
                //确认签收
                case R.id.tv_confirm_receipt:
                    if (UtilTools.isFastClick()) return;

                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onClickLog("ConfirmOrder", mHandleOrder.getEsc_orderid());
                    }
                    label ="确认签收";
                    // Only opens a confirmation dialog; the receipt request is sent when the user
                    // confirms.
                    showConfirmOrderDialog();
                    break;
                //订单删除
                case R.id.tv_order_delete:
                    if (UtilTools.isFastClick()) return;
                    label ="订单删除";
                    showDeleteDialog();
                    break;
                //订单取消
                case R.id.tv_order_cancel:
                    if (UtilTools.isFastClick()) return;
                    label ="取消订单";
                    showCancelOrderDialog();
                    break;
                //订单取消进度
                case R.id.tv_order_cancel_progress:
                    if (UtilTools.isFastClick()) return;
                    label ="取消进度";
                    // The progress page address is getToHtml5URL with escOrderId added as a query
                    // parameter.
                    Router.newIntent(mContext)
                            .to(MyBusinessWebView.class)
                            .putString("load_url", mHandleOrder.getToHtml5URL() + "?escOrderId=" + mHandleOrder.getEsc_orderid())
                            .putString("needTitle", "false")
                            .launch();
                    break;
                //发货提醒
                case R.id.tv_order_notice:
                    if (UtilTools.isFastClick()) return;

                    if (uleAnalyticsAgent != null) {
                        uleAnalyticsAgent.onClickLog("RemindShip", mHandleOrder.getEsc_orderid());
                    }
                    label ="发货提醒";
                    // The success toast shows as soon as the tap is handled, before the reminder
                    // request is made.
                    ToastUtil.showShort("提醒卖家发货发送消息成功！");
                    getPresenter().orderNotice(mHandleOrder,mHandlePosition);
                    break;
                //查看物流
                case R.id.tv_order_express:
                    if (UtilTools.isFastClick()) return;
                    label ="查看运单详情";

                    // A single package opens its tracking screen directly; no packages or several
                    // packages both open the multi-package screen with the whole order.
                    if (ValueUtils.isListNotEmpty(mHandleOrder.getDelevery())) {
                        if (mHandleOrder.getDelevery().size() == 1) {
                            Router.newIntent(OrderFragment.this)
                                    .to(ExpressActivity.class)
                                    .putSerializable(OrderConstant.ORDER_PACKAGE_INFO, (Serializable) mHandleOrder.getDelevery().get(0))
                                    .launch();
                        } else {
                            Router.newIntent(OrderFragment.this)
                                    .to(ExpressMoreActivity.class)
                                    .putSerializable(OrderConstant.ORDER_DETAIL_INFO, mHandleOrder)
                                    .launch();
                        }
                    } else {
                        Router.newIntent(OrderFragment.this)
                                .to(ExpressMoreActivity.class)
                                .putSerializable(OrderConstant.ORDER_DETAIL_INFO, mHandleOrder)
                                .launch();
                    }


                    break;
                case R.id.tv_goto_public:
                    if (UtilTools.isFastClick()) return;
                    label ="订单发货";

                    Intent intent2Seller = UtilTools.getSellerOrderDetailIntent(mHandleOrder.getEsc_orderid());
                    // Opens the order in the seller app if any activity resolves the intent;
                    // otherwise opens a download page in the browser.
                    if (ValueUtils.isNotEmpty(mContext.getPackageManager().resolveActivity(intent2Seller, 0))) {
                        startActivity(intent2Seller);
                    } else {
                        Intent dintent = new Intent(Intent.ACTION_VIEW);
                        dintent.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.norvavel.ule.seller"));
                        startActivity(dintent);
                    }
                    break;

                //去评论
                case R.id.tv_go_comment:
                    if (UtilTools.isFastClick()) return;
                    label ="去评论";

                    // Request code 4099 is shared with the detail screen and the web view, and its
                    // result is only logged.
                    Router.newIntent(mContext)
                            .to(CommentActivity.class)
                            .putSerializable(OrderConstant.ORDER_DETAIL_INFO, mHandleOrder)
                            .requestCode(4099)
                            .launch();
                    break;

                case R.id.tv_order_group:
                    if (UtilTools.isFastClick()){return;}
                    label ="拼团详情";

                    // This web view keeps its title bar and is given a fixed title.
                    Router.newIntent(mContext)
                            .to(MyBusinessWebView.class)
                            .putString("load_url", mHandleOrder.getGroupBuyingUrl())
                            .putString("needTitle", "true")
                            .putString("title", "拼团详情")
                            .launch();
                    break;
            }
            //页面点击事件
            UleMobileLog.onClick(mContext, "", label, orderId,mUserInfo.getUsrOnlyid());
        });
    }

    @Override
    public POrderImpl newPresent() {
        return new POrderImpl();
    }

    /**
     * Only the my-orders list, and only while it is shown to the user, refreshes itself, after
     * 1000 ms; hidden tabs skip the request.
     */
    public void refreshAllOrder() {
        if (OrderConstant.MY_ORDER_ONLY.equals(orderBelong) && getUserVisibleHint() && isVisible() && !isHidden()) {
            smartRefreshLayout.autoRefresh(1000);
        }
    }

    /**
     * A null model shows empty state 3 only if no rows are showing, and leaves any existing rows
     * in place.
     */
    public void setOrderInfo(OrderModel model) {
        if (ValueUtils.isEmpty(model)) {
            if (mUleOrderAdapter.getData().size() == 0) {
                showEmpty(3);
            }
            return;
        }

        // A non-null model first calls showEmpty(1001), before the result is checked for orders.
        showEmpty(1001);
        if (mPageModel.startIndex == 0) {
            mUleOrderAdapter.getData().clear();
            mUleOrderAdapter.notifyDataSetChanged();
        }

        // Appends the orders and takes total from order_count; for example "25" sets total to 25,
        // which onLoadMore compares with the row count. A non-numeric count makes Integer.valueOf
        // throw NumberFormatException.
        if (ValueUtils.isNotEmpty(model.getOrderInfo()) && ValueUtils.isListNotEmpty(model.getOrderInfo().getOrder())) {
            mUleOrderAdapter.addData(model.getOrderInfo().getOrder());
            mUleOrderAdapter.setMyListingDeliverFlag(model.getMyListingDeliverFlag());
            mPageModel.total = Integer.valueOf(model.getOrderInfo().getOrder_count());
            myListingDeliverFlag = model.getMyListingDeliverFlag();
        } else if ((ValueUtils.isEmpty(model.getOrderInfo()) || ValueUtils.isListEmpty(model.getOrderInfo().getOrder()))
                && mUleOrderAdapter.getData().size() == 0) {
            // An empty page only shows the empty state when no earlier rows remain.
            showEmpty(3);
        }
    }

    public void setCancelReason(List<String> cancelReason) {
        // A null or empty list falls back to the bundled order_cancel_reason array, so the cancel
        // dialog gets reasons whenever this method has run.
        if (ValueUtils.isListEmpty(cancelReason)) {
            mCancelReason = Arrays.asList(getResources().getStringArray(R.array.order_cancel_reason));
        } else {
            this.mCancelReason = cancelReason;
        }
    }

    private void showConfirmOrderDialog() {
        // A new dialog is built on each tap, so isShowing is false on this path.
        UnPaymentDialog unPaymentDialog = new UnPaymentDialog(mContext, "温馨提示", "请确认实物商品是否已收到，如未收到及时联系商家了解商品情况哦。","确认签收","取消");
        if (!unPaymentDialog.isShowing()) {
            // On confirm it sends the current mHandleOrder and mHandlePosition, which the child
            // click that opened the dialog has set.
            unPaymentDialog.setUnPaymentClickListener(v -> {
                //confirm receipt
                getPresenter().confirmOrder(mHandleOrder,mHandlePosition);
            });
            unPaymentDialog.show();
        }
    }

    private void showDeleteDialog() {
        // Confirming deletes the order held in mHandleOrder at its stored row.
        UnPaymentDialog unPaymentDialog = new UnPaymentDialog(mContext, "您确认删除该条订单吗", "确认删除","暂不删除");
        if (!unPaymentDialog.isShowing()) {
            unPaymentDialog.setUnPaymentClickListener(v -> {
                //delete order
                getPresenter().deleteOrder(mUserInfo, mHandleOrder,mHandlePosition);
            });
            unPaymentDialog.show();
        }
    }

    private void showCancelOrderDialog() {
        // Passes mCancelReason, which stays null until setCancelReason has run.
        mCancelOrderDownDialog = new CancelOrderDownDialog(mContext, mCancelReason);
        mCancelOrderDownDialog.setCancelOrderConfirmLisenter(this);
        mCancelOrderDownDialog.show();
    }

    /**
     * 确认签收成功后更改界面操作
     */
    public void refreshAfterConfirmOrder(int position) {
        // Only redraws the row; nothing here changes the order, so its data must already show the
        // confirmed state.
        mUleOrderAdapter.notifyItemChanged(position);
    }

    /**
     * 取消订单成功后更改界面操作
     * @param position position
     */
    public void refreshAfterCancelOrder(int position) {
        // Redraws the one row, the same way as after a receipt is confirmed.
        mUleOrderAdapter.notifyItemChanged(position);
    }

    public void deleteOrder(int position) {
        // Removes the row at the position that was stored when delete was tapped.
        mUleOrderAdapter.remove(position);
    }

    @Override
    public void cancelOrder(String deliveryTimeJson) {
        // Sends the cancel request with the dialog's JSON first, then dismisses the dialog if it
        // is still showing.
        getPresenter().cancelOrder(mHandleOrder, deliveryTimeJson,mHandlePosition);
        if (ValueUtils.isNotEmpty(mCancelOrderDownDialog) && mCancelOrderDownDialog.isShowing()) {
            mCancelOrderDownDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the codes; results from screens opened with 4099 do not refresh the list here.
        Logger.d("requestCode=" + requestCode + "   resultCode=" + resultCode);
    }

    public void orderNoticeOk(int position) {
        // Sets the row's showDeliveryBtn to "2" and redraws only that row.
        mUleOrderAdapter.getData().get(position).setShowDeliveryBtn("2");
        mUleOrderAdapter.notifyItemChanged(position);
    }
}
