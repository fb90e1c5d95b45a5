/*
 * Shows one order and runs its actions, with POrderDetailImpl making the network calls and
 * reporting back through the public methods here. initData reads the list row's order, position
 * and list context from the intent and draws it at once with showOrderInfo(true), the only call
 * that also starts the side requests for tracking, live chat, car QR code and 4S shop. updateViews
 * and refreshAllOrder query the order again by its number, and setOrderInfo redraws the first
 * order returned without repeating those side requests. Taps go through onViewClicked to dialogs,
 * pages or presenter calls, and success callbacks set mHasChanged or mIsDeleted and redraw. finish
 * turns those two flags into the result for the list.
 */
package com.selrevio.storecommunity.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.baseframe.view.util.ViewUtils;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.analytics.ConstUleCti;
import com.selrevio.storecommunity.analytics.ConstUleCur;
import com.selrevio.storecommunity.base.BaseSwipeBackActivity;
import com.selrevio.storecommunity.config.Constant;
import com.selrevio.storecommunity.model.CarOrderDetailQrModel;
import com.selrevio.storecommunity.model.ConnectSellerModel;
import com.selrevio.storecommunity.model.ExpressDetailModel;
import com.selrevio.storecommunity.model.FourSAddressModel;
import com.selrevio.storecommunity.model.LiveChatStatusModel;
import com.selrevio.storecommunity.model.OrderModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.presents.POrderDetailImpl;
import com.selrevio.storecommunity.ui.fragment.order.OrderConstant;
import com.selrevio.storecommunity.utils.OrderStatus;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.UtilTools;
import com.selrevio.storecommunity.utils.manager.AppManager;
import com.selrevio.storecommunity.widget.dialog.CancelOrderDownDialog;
import com.selrevio.storecommunity.widget.dialog.UnPaymentDialog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 订单详情：订单状态、物流、收货人、商品、金额、订单号和时间，以及与列表行相同的操作按钮
 * (去支付、取消、取消进度、删除、确认签收、评价、提醒发货、查看物流、拼团详情、订单发货)。
 * 车贷订单另有保险信息、4S 店和订单二维码。
 * 打开时先显示列表传来的订单，再按订单号重新查询。订单有变化时关闭页面返回
 * {@link Constant.JumpResultCode#OrderDetailCode}：带上行号和最新订单，订单被删除时只带行号。
 */
public class OrderDetailActivity extends BaseSwipeBackActivity<POrderDetailImpl> implements CancelOrderDownDialog.CancelOrderConfirmListener {

    /**
     * Checked before the status everywhere it is used: the amount line reads 积分支付 and the pay
     * button stays hidden for this order type, even when the status would call for payment.
     */
    private static final String ORDER_TYPE_3108 = "3108";
    /**
     * The three business types below form the set tested by isGroupPurchaseType, which decides
     * whether the status line gains the group dispatch text and whether the group details button
     * can appear.
     */
    private static final String BUSINESS_TYPE_1101 = "1101";//拼团
    private static final String BUSINESS_TYPE_1102 = "1102";//团长免费领
    private static final String BUSINESS_TYPE_1103 = "1103";//测试用户拼团
    /**
     * 在线支付页的请求码和支付成功的返回码
     */
    private static final int REQUEST_CODE_PAY = Constant.JumpRequestCode.JUMP_PAY_CODE;
    /**
     * Only this result code, paired with REQUEST_CODE_PAY, makes onActivityResult query the order
     * again; any other result from the pay page leaves the shown order as it is.
     */
    private static final int RESULT_CODE_PAY_OK = Constant.JumpResultCode.MyBusinessCode;
    /**
     * 评价页的请求码(与订单列表相同)
     */
    private static final int REQUEST_CODE_COMMENT = Constant.JumpRequestCode.OrderSearchRequestCode;

    /**
     * These fields are filled from activity_order_detail once the content is inflated, and
     * showOrderInfo and setHandleButtons use them without null checks, so every id must exist in
     * that layout.
     */
    @BindView(R.id.tv_order_group)
    TextView tvOrderGroup;
    @BindView(R.id.tv_order_cancel_progress)
    TextView tvOrderCancelProgress;
    @BindView(R.id.tv_order_express)
    TextView tvOrderExpress;
    @BindView(R.id.tv_order_cancel)
    TextView tvOrderCancel;
    @BindView(R.id.tv_order_delete)
    TextView tvOrderDelete;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.tv_confirm_receipt)
    TextView tvConfirmReceipt;
    @BindView(R.id.tv_go_comment)
    TextView tvGoComment;
    /**
     * Shown only while at least one action button is visible; setHandleButtons decides this
     * together with llWaybillDetailBottom.
     */
    @BindView(R.id.ll_handle_order)
    LinearLayout llHandleOrder;
    @BindView(R.id.ll_waybill_detail_bottom)
    LinearLayout llWaybillDetailBottom;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_status_title)
    TextView tvOrderStatusTitle;
    @BindView(R.id.tv_order_status_content)
    TextView tvOrderStatusContent;
    @BindView(R.id.tv_transportation_current_address)
    TextView tvTransportationCurrentAddress;
    @BindView(R.id.tv_transportation_time)
    TextView tvTransportationTime;
    @BindView(R.id.ll_consumer_message)
    LinearLayout llConsumerMessage;
    /**
     * Also a click target: tapping the tracking block opens the same tracking screens as the
     * express button.
     */
    @BindView(R.id.ll_order_transportation)
    LinearLayout llOrderTransportation;
    @BindView(R.id.tv_order_user)
    TextView tvOrderUser;
    @BindView(R.id.tv_order_connect_buyer)
    TextView tvOrderConnectBuyer;
    @BindView(R.id.tv_order_user_address)
    TextView tvOrderUserAddress;
    @BindView(R.id.tv_order_connect_seller)
    TextView tvOrderConnectSeller;
    /**
     * Product rows are built in code by addGoodsViews rather than inflated, and are cleared and
     * rebuilt on every render.
     */
    @BindView(R.id.ll_order_list)
    LinearLayout llOrderList;
    @BindView(R.id.tv_order_detail_num)
    TextView tvOrderDetailNum;
    @BindView(R.id.tv_order_detail_total_price)
    TextView tvOrderDetailTotalPrice;
    @BindView(R.id.tv_order_detail_express_fee)
    TextView tvOrderDetailExpressFee;
    @BindView(R.id.tv_order_detail_pay_amount)
    TextView tvOrderDetailPayAmount;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;
    @BindView(R.id.tv_copy_order_no)
    TextView tvCopyOrderNo;
    @BindView(R.id.tv_order_notice)
    TextView tvOrderNotice;
    @BindView(R.id.tv_goto_public)
    TextView tvGotoPublic;
    @BindView(R.id.tv_pay_amount_title)
    TextView tvPayAmountTitle;
    /**
     * Filled only by setCarOrderQr after the car order QR request answers.
     */
    @BindView(R.id.iv_order_detail_qr_code)
    UleImageView ivOrderDetailQrCode;
    @BindView(R.id.ll_order_detail_qr_code)
    LinearLayout llOrderDetailQrCode;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_car_shop_name)
    TextView tvCarShopName;
    @BindView(R.id.tv_car_shop_address)
    TextView tvCarShopAddress;
    @BindView(R.id.iv_car_logo)
    UleImageView ivCarLogo;
    /**
     * Hidden at the start of each loadExtra render and shown again only when setFourSAddress
     * receives a shop.
     */
    @BindView(R.id.rl_fours)
    RelativeLayout rlFours;
    @BindView(R.id.tv_car_insurance)
    TextView tvCarInsurance;
    @BindView(R.id.ll_car_insurance)
    LinearLayout llCarInsurance;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;

    /**
     * Taken from AppManager in initData; it is passed to the detail and delete requests, and its
     * user id is logged on every handled click.
     */
    private UserInfo mUserInfo;
    /**
     * 当前显示的订单。确认签收、取消时 Present 直接改它的字段
     */
    private OrderModel.OrderInfo.OrderDetailInfo mOrderInfo;
    /**
     * 订单在来源列表里的行号
     */
    private int mPosition = -1;
    /**
     * Only MY_ORDER_ONLY counts as the user's own order; any other value, null included, is
     * treated as a store order, which hides the buyer-side buttons and can show contact buyer
     * instead.
     */
    private String orderBelong;
    /**
     * Falls back to ALL_ORDER_STATUS when the intent has none, and is only passed through to
     * getOrderDetail.
     */
    private String orderStatus;
    private String showMyListing;
    /**
     * Read from the intent, then replaced by a non-empty value from a later query; the value "1"
     * is one of the conditions for the 订单发货 button.
     */
    private String myListingDeliverFlag;
    /**
     * Stays null until setCancelReason runs, and is requested in updateViews only for the user's
     * own orders.
     */
    private List<String> mCancelReason;
    /**
     * Kept so that cancelOrder can close the dialog after starting the cancel request.
     */
    private CancelOrderDownDialog mCancelOrderDownDialog;
    /**
     * 订单有变化(确认签收、取消、提醒发货)或重新查询过，关闭时把最新订单带回列表
     */
    private boolean mHasChanged = false;
    /**
     * 订单已删除，关闭时只带回行号，列表重新加载
     */
    private boolean mIsDeleted = false;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout llContent) {
        // With attachToRoot set to true the layout is added into llContent, and the view returned
        // is llContent itself rather than the layout's own root.
        return LayoutInflater.from(this).inflate(R.layout.activity_order_detail, llContent, true);
    }

    @Override
    public POrderDetailImpl newPresent() {
        return new POrderDetailImpl();
    }

    /**
     * Queries in the same way whatever isRefresh is; the answer comes back through setOrderInfo.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
        // Without an order there is no order number to query, so the base class is switched to its
        // empty state with code 3 instead.
        if (ValueUtils.isEmpty(mOrderInfo)) {
            showEmpty(3);
            return;
        }
        // Each query result replaces mOrderInfo in setOrderInfo and marks the order as changed.
        getPresenter().getOrderDetail(mUserInfo, orderBelong, orderStatus, mOrderInfo.getEsc_orderid(), showMyListing);
        // 只有"我的订单"可以取消，取消原因只在这里需要
        if (isMyOrder()) {
            getPresenter().getCancelReason();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar arrow goes through onBackPressed, the same way as the system back key.
        mToolBar.setCenterTitle(ConstUleCti.CTI_ORDERDETAIL).setNavigationWithClick(v -> onBackPressed());
        mUserInfo = AppManager.getAppManager().getUserInfo();
        Intent intent = getIntent();
        if (ValueUtils.isNotEmpty(intent)) {
            // Defaults to -1 when the extra is missing; the value is sent back unchanged in the
            // result that finish sets.
            mPosition = intent.getIntExtra(OrderConstant.ORDER_DETAIL_POSITION, -1);
            // A missing extra or one of another type fails the instanceof check, leaving
            // mOrderInfo null, so nothing is drawn here and updateViews shows the empty state.
            Serializable info = intent.getSerializableExtra(OrderConstant.ORDER_DETAIL_INFO);
            if (info instanceof OrderModel.OrderInfo.OrderDetailInfo) {
                mOrderInfo = (OrderModel.OrderInfo.OrderDetailInfo) info;
            }
            orderBelong = intent.getStringExtra(OrderConstant.ORDER_BELONG);
            orderStatus = intent.getStringExtra(OrderConstant.ORDER_STATUS);
            showMyListing = intent.getStringExtra(OrderConstant.SHOW_MY_LISTING);
            myListingDeliverFlag = intent.getStringExtra(OrderConstant.DELIVER_FLAG);
        }
        // A missing status falls back to the all-orders value before any query uses it.
        if (orderStatus == null) {
            orderStatus = OrderConstant.ALL_ORDER_STATUS;
        }
        // 撤回取消申请后刷新订单
        getPresenter().onCreate();
        // Draws the order passed in by the list straight away; because loadExtra is true, the side
        // requests start here as well.
        if (ValueUtils.isNotEmpty(mOrderInfo)) {
            showOrderInfo(true);
        }
    }

    /**
     * Pairs with the presenter onCreate call made in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getPresenter().onDestroy();
    }

    /**
     * The constant is compared first, so a null orderBelong simply yields false.
     */
    private boolean isMyOrder() {
        return OrderConstant.MY_ORDER_ONLY.equals(orderBelong);
    }

    /**
     * 重新查询的结果，取第一个订单
     */
    public void setOrderInfo(OrderModel model) {
        // A null model, a missing order info or an empty order list returns early and leaves the
        // order already shown untouched.
        if (ValueUtils.isEmpty(model) || ValueUtils.isEmpty(model.getOrderInfo())
                || ValueUtils.isListEmpty(model.getOrderInfo().getOrder())) {
            return;
        }
        // An empty flag from the server keeps the value that came with the intent.
        if (ValueUtils.isStrNotEmpty(model.getMyListingDeliverFlag())) {
            myListingDeliverFlag = model.getMyListingDeliverFlag();
        }
        // Only the first order is used, and the reference is replaced, so later actions pass this
        // new object to the presenter.
        mOrderInfo = model.getOrderInfo().getOrder().get(0);
        // Set even if nothing actually differs, so closing the page always hands the queried copy
        // back to the list.
        mHasChanged = true;
        showEmpty(1001);
        // 物流、客服、二维码、4S 店在打开页面时已经查询过
        showOrderInfo(false);
    }

    /**
     * 撤回取消申请(RxBus)后重新查询
     */
    public void refreshAllOrder() {
        // Without an order there is no number to query; when there is one, the result arrives
        // through setOrderInfo. onActivityResult calls this too.
        if (ValueUtils.isNotEmpty(mOrderInfo)) {
            getPresenter().getOrderDetail(mUserInfo, orderBelong, orderStatus, mOrderInfo.getEsc_orderid(), showMyListing);
        }
    }

    /**
     * 显示订单
     *
     * @param loadExtra 是否同时请求物流、在线客服、车贷订单的二维码和 4S 店
     */
    @SuppressLint("SetTextI18n")
    private void showOrderInfo(boolean loadExtra) {
        // All fields are read from this single object, which confirm and cancel change in place
        // before showOrderInfo is called again.
        OrderModel.OrderInfo.OrderDetailInfo item = mOrderInfo;
        // Status text and button rules below use the mapped OrderStatus, while the pay button in
        // setHandleButtons checks the raw status string.
        OrderStatus os = OrderStatus.value(item.getOrder_status());
        String statusText = OrderStatus.toString(os);

        // 状态：拼团订单待发货/待收货时带上拼团状态
        if (isGroupPurchaseType(item.getBusinessType()) && (os == OrderStatus.TO_PACK || os == OrderStatus.DELIVERY)
                && ValueUtils.isStrNotEmpty(item.getGroupBuyingDispatchStatus())) {
            // For a group order waiting to pack or in delivery, the dispatch status 拼团中 is shown
            // alone; any other dispatch status X is joined to the status text Y as "X,Y".
            if ("拼团中".equals(item.getGroupBuyingDispatchStatus())) {
                tvOrderStatus.setText(item.getGroupBuyingDispatchStatus());
            } else {
                tvOrderStatus.setText(item.getGroupBuyingDispatchStatus() + "," + statusText);
            }
        } else {
            tvOrderStatus.setText(statusText);
        }
        // The title always carries the plain status text, even when the status line above has the
        // group text added.
        tvOrderStatusTitle.setText(statusText);
        // The merchant audit description comes first; if it is empty the first package's status
        // text is used, and when both are empty the line is hidden.
        String statusContent = item.getMerchantAuditStatusDes();
        if (ValueUtils.isStrEmpty(statusContent) && ValueUtils.isListNotEmpty(item.getDelevery())) {
            statusContent = item.getDelevery().get(0).getOrder_status_text();
        }
        if (ValueUtils.isStrNotEmpty(statusContent)) {
            tvOrderStatusContent.setVisibility(View.VISIBLE);
            tvOrderStatusContent.setText(statusContent);
        } else {
            tvOrderStatusContent.setVisibility(View.GONE);
        }

        // 收货人
        tvOrderUser.setText((joinText(item.getTransName()) + "  " + joinText(item.getTransMobile())).trim());
        // joinText adds no separators, so province "A", a null city and area "B" give "AB".
        tvOrderUserAddress.setText(joinText(item.getTransProvince(), item.getTransCity(), item.getTransArea(),
                item.getTransTown(), item.getTransAddress()));
        // The receiver block is hidden only when both the name and the street address are empty.
        llConsumerMessage.setVisibility(ValueUtils.isStrEmpty(item.getTransName()) && ValueUtils.isStrEmpty(item.getTransAddress())
                ? View.GONE : View.VISIBLE);
        // 店铺订单可以联系买家；我的订单在在线客服可用时可以联系商家
        tvOrderConnectBuyer.setVisibility(!isMyOrder() && ValueUtils.isStrNotEmpty(item.getTransMobile()) ? View.VISIBLE : View.GONE);
        // Only the first render hides contact seller; it waits for setLiveChatStatus. Later
        // renders keep whatever state it already has.
        if (loadExtra) {
            tvOrderConnectSeller.setVisibility(View.GONE);
        }

        // 商品
        llOrderList.removeAllViews();
        // removeAllViews just before this keeps a second render from adding every product row
        // twice.
        addGoodsViews(item);
        // Counts product quantities rather than rows, for example two rows with quantities "2" and
        // "3" give 共5件商品.
        tvOrderDetailNum.setText("共" + getProductNum(item) + "件商品");
        tvOrderDetailTotalPrice.setText("¥" + ValueUtils.format2Percentile(item.getOrder_amount()));
        // Commas are removed before formatting, so a fee of "1,200.5" is passed on as "1200.5"; an
        // empty fee shows 0.00.
        tvOrderDetailExpressFee.setText("¥" + (ValueUtils.isStrNotEmpty(item.getTransAmount())
                ? ValueUtils.format2Percentile(item.getTransAmount().replace(",", "")) : "0.00"));
        // The order type is checked first, so a 3108 order shows 积分支付 even while its status is
        // waiting for payment.
        if (ORDER_TYPE_3108.equals(item.getOrderType())) {
            tvPayAmountTitle.setText("实付金额：");
            tvOrderDetailPayAmount.setText("积分支付");
        } else if (os == OrderStatus.TO_PAY) {
            // 待支付金额 = 订单金额 - 已付金额
            double toPay = ValueUtils.parseDouble(item.getOrder_amount()) - ValueUtils.parseDouble(item.getPay_amount());
            // The amount due is the order amount minus what has been paid, for example 100 minus
            // 30 gives ¥70 with the 待支付金额 title.
            tvPayAmountTitle.setText("待支付金额：");
            tvOrderDetailPayAmount.setText("¥" + ValueUtils.format2Percentile(toPay));
        } else {
            tvPayAmountTitle.setText("实付金额：");
            // A pay amount of 0 or less shows 未支付 rather than a price.
            tvOrderDetailPayAmount.setText(ValueUtils.parseDouble(item.getPay_amount()) > 0
                    ? "¥" + ValueUtils.format2Percentile(item.getPay_amount()) : "未支付");
        }

        // 订单号和时间
        tvOrderId.setText("订单号：" + (ValueUtils.isStrNotEmpty(item.getEsc_orderid()) ? item.getEsc_orderid() : ""));
        tvOrderTime.setText("下单时间：" + (ValueUtils.isStrNotEmpty(item.getCreate_time()) ? item.getCreate_time() : ""));
        // The pay time line is hidden entirely when the order has no pay time.
        if (ValueUtils.isStrNotEmpty(item.getBuyerPayTime())) {
            tvOrderPayTime.setVisibility(View.VISIBLE);
            tvOrderPayTime.setText("付款时间：" + item.getBuyerPayTime());
        } else {
            tvOrderPayTime.setVisibility(View.GONE);
        }

        // 买家备注
        if (ValueUtils.isStrNotEmpty(item.getBuyerNote3())) {
            // The remark block is shown only when the buyer left a note.
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(item.getBuyerNote3());
        } else {
            llRemark.setVisibility(View.GONE);
        }

        // 车贷订单：保险、二维码、4S 店
        boolean isCarOrder = ValueUtils.isStrNotEmpty(item.getCarLoanInsure());
        // An order counts as a car order only when carLoanInsure is non-empty; the value "1" shows
        // 有 and any other value shows 无.
        tvCar.setVisibility(isCarOrder ? View.VISIBLE : View.GONE);
        if (isCarOrder) {
            llCarInsurance.setVisibility(View.VISIBLE);
            tvCarInsurance.setText("1".equals(item.getCarLoanInsure()) ? "有" : "无");
        } else {
            llCarInsurance.setVisibility(View.GONE);
        }
        // QR code and 4S shop are hidden before their requests go out, and their callbacks show
        // them again; each request also needs its own key, the order number or the merchant email.
        if (loadExtra) {
            llOrderDetailQrCode.setVisibility(View.GONE);
            rlFours.setVisibility(View.GONE);
            if (isCarOrder) {
                if (ValueUtils.isStrNotEmpty(item.getEsc_orderid())) {
                    getPresenter().getCarOrderDetailQr(item.getEsc_orderid());
                }
                if (ValueUtils.isStrNotEmpty(item.getMerchantUsrEmail())) {
                    getPresenter().getFourSAddressInfo(item.getMerchantUsrEmail());
                }
            }
        }

        // 物流：第一个包裹有运单号时显示，并查询最新一条物流信息
        boolean hasExpress = ValueUtils.isListNotEmpty(item.getDelevery()) && ValueUtils.isStrNotEmpty(item.getDelevery().get(0).getLogisticsId());
        // The tracking block needs a logistics id on the first package; other packages are not
        // checked here.
        llOrderTransportation.setVisibility(hasExpress ? View.VISIBLE : View.GONE);
        // On the first render the first package's stored text is shown and the time cleared, until
        // setExpressData replaces both with the newest tracking entry.
        if (hasExpress && loadExtra) {
            tvTransportationCurrentAddress.setText(ValueUtils.isStrNotEmpty(item.getDelevery().get(0).getContent())
                    ? item.getDelevery().get(0).getContent() : "");
            tvTransportationTime.setText("");
            getPresenter().getExpressData(item.getDelevery().get(0));
        }
        // The live chat check runs only for the user's own orders that carry a seller id, and it
        // is what can reveal contact seller.
        if (loadExtra && isMyOrder() && ValueUtils.isStrNotEmpty(item.getSellerOnlyid())) {
            getPresenter().getLiveChatStatus(item);
        }

        // Buttons are recomputed on every render, so changes the presenter makes to the order's
        // flags show up at once.
        setHandleButtons(item, os);
    }

    /**
     * 操作按钮，显示规则与订单列表相同
     */
    private void setHandleButtons(OrderModel.OrderInfo.OrderDetailInfo item, OrderStatus os) {
        // Every button is set to visible or gone on each call, so no state carries over from an
        // earlier order object.
        boolean isMyOrder = isMyOrder();
        // Uses the same first-package logistics id test as the tracking block in showOrderInfo.
        tvOrderExpress.setVisibility(ValueUtils.isListNotEmpty(item.getDelevery())
                && ValueUtils.isStrNotEmpty(item.getDelevery().get(0).getLogisticsId()) ? View.VISIBLE : View.GONE);
        // The group details button needs a group business type, a group URL and the TO_PACK status
        // together.
        tvOrderGroup.setVisibility(isGroupPurchaseType(item.getBusinessType()) && ValueUtils.isStrNotEmpty(item.getGroupBuyingUrl())
                && os == OrderStatus.TO_PACK ? View.VISIBLE : View.GONE);
        // Only the exact string "true" shows the comment button.
        tvGoComment.setVisibility(isMyOrder && "true".equals(item.getIsOrderComment()) ? View.VISIBLE : View.GONE);
        // Delete and cancel are hidden only when their flag is exactly "0"; a null or missing flag
        // shows them.
        tvOrderDelete.setVisibility(isMyOrder && !"0".equals(item.getIsCanDelete()) ? View.VISIBLE : View.GONE);
        tvOrderCancel.setVisibility(isMyOrder && !"0".equals(item.getIsCanCancel()) ? View.VISIBLE : View.GONE);
        // Boolean.parseBoolean ignores case and returns false for null, so "TRUE" also shows
        // confirm receipt.
        tvConfirmReceipt.setVisibility(isMyOrder && Boolean.parseBoolean(item.getIsConfirmOrder()) ? View.VISIBLE : View.GONE);
        // Unlike the other status checks this compares the raw status string "3", and points
        // orders of type 3108 never show it.
        tvGoPay.setVisibility(isMyOrder && "3".equals(item.getOrder_status()) && !ORDER_TYPE_3108.equals(item.getOrderType())
                ? View.VISIBLE : View.GONE);
        // The cancel progress button is shown only when queryAuditDetailFlag is "1".
        tvOrderCancelProgress.setVisibility(isMyOrder && "1".equals(item.getQueryAuditDetailFlag()) ? View.VISIBLE : View.GONE);
        // 提醒发货 1：可用；2：灰色不可用；其他：隐藏
        if (isMyOrder && "1".equals(item.getShowDeliveryBtn())) {
            tvOrderNotice.setEnabled(true);
            tvOrderNotice.setBackgroundResource(R.drawable.bg_white_rectangle_2);
            tvOrderNotice.setVisibility(View.VISIBLE);
        } else if (isMyOrder && "2".equals(item.getShowDeliveryBtn())) {
            tvOrderNotice.setEnabled(false);
            tvOrderNotice.setBackgroundResource(R.drawable.bg_light_gray_rectangle_2);
            tvOrderNotice.setVisibility(View.VISIBLE);
        } else {
            tvOrderNotice.setVisibility(View.GONE);
        }
        // The tag is matched with contains, so a tag string holding "100013" among other values
        // still qualifies, but only with flag "1" and the TO_PACK status.
        tvGotoPublic.setVisibility("1".equals(myListingDeliverFlag) && os == OrderStatus.TO_PACK
                && ValueUtils.isStrNotEmpty(item.getOrderTag()) && item.getOrderTag().contains("100013") ? View.VISIBLE : View.GONE);

        // Every action button must appear in this check; a button left out would be hidden
        // whenever it was the only one showing.
        boolean hasButton = tvOrderExpress.getVisibility() == View.VISIBLE
                || tvOrderGroup.getVisibility() == View.VISIBLE
                || tvGoComment.getVisibility() == View.VISIBLE
                || tvOrderDelete.getVisibility() == View.VISIBLE
                || tvOrderCancel.getVisibility() == View.VISIBLE
                || tvConfirmReceipt.getVisibility() == View.VISIBLE
                || tvGoPay.getVisibility() == View.VISIBLE
                || tvOrderCancelProgress.getVisibility() == View.VISIBLE
                || tvOrderNotice.getVisibility() == View.VISIBLE
                || tvGotoPublic.getVisibility() == View.VISIBLE;
        llHandleOrder.setVisibility(hasButton ? View.VISIBLE : View.GONE);
        // The bottom bar follows the same rule as the button row.
        llWaybillDetailBottom.setVisibility(hasButton ? View.VISIBLE : View.GONE);
    }

    /**
     * 每个包裹的每个商品一行：图片、名称、规格、价格和数量
     */
    @SuppressLint("SetTextI18n")
    private void addGoodsViews(OrderModel.OrderInfo.OrderDetailInfo item) {
        // Orders without packages get no rows, and getProductNum then also counts 0.
        if (ValueUtils.isListEmpty(item.getDelevery())) {
            return;
        }
        // Sizes are converted from dp once and shared by every row.
        int imageSize = ViewUtils.dp2px(this, 70);
        int padding = ViewUtils.dp2px(this, 8);
        // Packages with no product list are skipped; each product of each remaining package gets
        // one row, in order.
        for (OrderModel.OrderInfo.OrderPackageInfo packageInfo : item.getDelevery()) {
            if (ValueUtils.isListEmpty(packageInfo.getPrd())) {
                continue;
            }
            for (OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo goods : packageInfo.getPrd()) {
                LinearLayout row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(padding, padding, padding, padding);
                row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                UleImageView ivPic = new UleImageView(this);
                LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                ivParams.setMargins(0, 0, padding, 0);
                ivPic.setLayoutParams(ivParams);
                // 多张图片以 |*| 分隔时取第一张
                String picUrl = goods.getProduct_pic();
                // Only the first address is loaded, so "a.jpg|*|b.jpg" loads "a.jpg".
                if (ValueUtils.isStrNotEmpty(picUrl) && picUrl.contains("|*|")) {
                    picUrl = picUrl.split("\\|\\*\\|")[0];
                }
                // The placeholder drawable is used while loading and for an empty address.
                ivPic.load(picUrl, R.drawable.image_place);
                row.addView(ivPic);

                LinearLayout info = new LinearLayout(this);
                info.setOrientation(LinearLayout.VERTICAL);
                // Zero width with weight 1 lets the text column take all the width left beside the
                // 70dp image.
                info.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView tvName = newText(13, "#333333");
                tvName.setMaxLines(2);
                tvName.setEllipsize(TextUtils.TruncateAt.END);
                tvName.setText(ValueUtils.isStrNotEmptyAndNull(goods.getProduct_name()) ? goods.getProduct_name() : "");
                info.addView(tvName);
                TextView tvSpec = newText(12, "#999999");
                tvSpec.setMaxLines(1);
                // 规格以 |.| 分隔
                tvSpec.setText(ValueUtils.isStrNotEmptyAndNull(goods.getAttributes()) ? goods.getAttributes().replace("|.|", "  ") : "");
                info.addView(tvSpec);
                LinearLayout priceRow = new LinearLayout(this);
                priceRow.setOrientation(LinearLayout.HORIZONTAL);
                TextView tvPrice = newText(13, "#333333");
                // The weighted price fills the row and pushes the quantity to its right edge.
                tvPrice.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                tvPrice.setText(ValueUtils.isStrNotEmptyAndNull(goods.getSal_price()) ? "¥" + ValueUtils.format2Percentile(goods.getSal_price()) : "");
                priceRow.addView(tvPrice);
                TextView tvNum = newText(12, "#999999");
                tvNum.setGravity(Gravity.END);
                tvNum.setText(ValueUtils.isStrNotEmptyAndNull(goods.getProduct_num()) ? "x" + goods.getProduct_num() : "");
                priceRow.addView(tvNum);
                info.addView(priceRow);
                row.addView(info);
                llOrderList.addView(row);
            }
        }
    }

    private TextView newText(int sizeSp, String color) {
        // setTextSize with one argument takes sp units, and Color.parseColor needs a #RRGGBB style
        // string like the ones passed here.
        TextView textView = new TextView(this);
        textView.setTextSize(sizeSp);
        textView.setTextColor(Color.parseColor(color));
        return textView;
    }

    /**
     * 所有包裹中商品数量之和
     */
    private int getProductNum(OrderModel.OrderInfo.OrderDetailInfo item) {
        // Empty quantities are skipped, so quantities "2", "" and "3" give 5.
        int count = 0;
        if (ValueUtils.isListEmpty(item.getDelevery())) {
            return count;
        }
        for (OrderModel.OrderInfo.OrderPackageInfo packageInfo : item.getDelevery()) {
            if (ValueUtils.isListEmpty(packageInfo.getPrd())) {
                continue;
            }
            for (OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo goods : packageInfo.getPrd()) {
                if (ValueUtils.isStrNotEmpty(goods.getProduct_num())) {
                    count += ValueUtils.parseInt(goods.getProduct_num());
                }
            }
        }
        return count;
    }

    /**
     * 拼接非空的文字
     */
    private static String joinText(String... parts) {
        // Empty parts are dropped and the result is trimmed, so a name "A" with an empty mobile
        // gives "A" rather than "A" followed by two spaces.
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (ValueUtils.isStrNotEmptyAndNull(part)) {
                builder.append(part);
            }
        }
        return builder.toString().trim();
    }

    private boolean isGroupPurchaseType(String type) {
        return BUSINESS_TYPE_1101.equals(type) || BUSINESS_TYPE_1102.equals(type) || BUSINESS_TYPE_1103.equals(type);
    }

    @OnClick({R.id.tv_order_group, R.id.tv_order_cancel_progress, R.id.tv_order_express, R.id.tv_order_cancel,
            R.id.tv_order_delete, R.id.tv_go_pay, R.id.tv_confirm_receipt, R.id.tv_go_comment, R.id.ll_order_transportation,
            R.id.tv_order_connect_buyer, R.id.tv_order_connect_seller, R.id.tv_copy_order_no, R.id.tv_order_notice,
            R.id.tv_goto_public})
    public void onViewClicked(View view) {
        // Fast repeat taps and taps before any order is loaded return here, before anything is
        // logged.
        if (UtilTools.isFastClick() || ValueUtils.isEmpty(mOrderInfo)) {
            return;
        }
        // Stays empty for ids without a case, and the log call at the end runs for every handled
        // click.
        String label = "";
        switch (view.getId()) {
            case R.id.tv_go_pay:
                label = "去支付";
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onClickLog("ToBuy", mOrderInfo.getEsc_orderid());
                }
                getPresenter().getPayUrl(mOrderInfo, mPosition);
                break;
            case R.id.tv_confirm_receipt:
                label = "确认签收";
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onClickLog("ConfirmOrder", mOrderInfo.getEsc_orderid());
                }
                showConfirmOrderDialog();
                break;
            case R.id.tv_order_delete:
                label = "订单删除";
                showDeleteDialog();
                break;
            case R.id.tv_order_cancel:
                label = "取消订单";
                // 已打包待发货且订单标签含 100019 的订单要联系商家取消
                if (OrderStatus.value(mOrderInfo.getOrder_status()) == OrderStatus.TO_PACK
                        && ValueUtils.isStrNotEmpty(mOrderInfo.getOrderTag()) && mOrderInfo.getOrderTag().contains("100019")) {
                    // Orders at TO_PACK whose tag contains "100019" are not cancelled here; the
                    // presenter fetches the seller's details and answers through showSellerDialog.
                    getPresenter().getConnectSellerInfo(mOrderInfo);
                } else {
                    // Every other order gets the reason dialog, and the reason picked there
                    // arrives in cancelOrder.
                    showCancelOrderDialog();
                }
                break;
            case R.id.tv_order_cancel_progress:
                label = "取消进度";
                // The page address is the order's toHtml5URL with escOrderId appended as its
                // query, opened without a title bar.
                Router.newIntent(context)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", mOrderInfo.getToHtml5URL() + "?escOrderId=" + mOrderInfo.getEsc_orderid())
                        .putString("needTitle", "false")
                        .launch();
                break;
            case R.id.tv_order_notice:
                label = "发货提醒";
                if (uleAnalyticsAgent != null) {
                    uleAnalyticsAgent.onClickLog("RemindShip", mOrderInfo.getEsc_orderid());
                }
                // The toast appears as soon as the button is tapped; the button only turns grey
                // once orderNoticeOk is called back.
                ToastUtil.showShort("提醒卖家发货发送消息成功！");
                getPresenter().orderNotice(mOrderInfo);
                break;
            case R.id.tv_order_express:
            case R.id.ll_order_transportation:
                label = "查看运单详情";
                // 一个包裹直接看物流，多个包裹先选包裹
                if (ValueUtils.isListNotEmpty(mOrderInfo.getDelevery()) && mOrderInfo.getDelevery().size() == 1) {
                    // Exactly one package opens its tracking directly; zero or several packages,
                    // including a null list, go to ExpressMoreActivity with the whole order.
                    Router.newIntent(this)
                            .to(ExpressActivity.class)
                            .putSerializable(OrderConstant.ORDER_PACKAGE_INFO, mOrderInfo.getDelevery().get(0))
                            .launch();
                } else {
                    Router.newIntent(this)
                            .to(ExpressMoreActivity.class)
                            .putSerializable(OrderConstant.ORDER_DETAIL_INFO, mOrderInfo)
                            .launch();
                }
                break;
            case R.id.tv_goto_public:
                label = "订单发货";
                // resolveActivity returns null when no installed app can handle the intent, and
                // the download page opens instead.
                Intent intent2Seller = UtilTools.getSellerOrderDetailIntent(mOrderInfo.getEsc_orderid());
                // 装了卖家 app 时打开订单，否则去下载
                if (ValueUtils.isNotEmpty(getPackageManager().resolveActivity(intent2Seller, 0))) {
                    startActivity(intent2Seller);
                } else {
                    Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
                    downloadIntent.setData(Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.norvavel.ule.seller"));
                    startActivity(downloadIntent);
                }
                break;
            case R.id.tv_go_comment:
                label = "去评论";
                // The request code makes onActivityResult query the order again whatever the
                // comment page returns.
                Router.newIntent(this)
                        .to(CommentActivity.class)
                        .putSerializable(OrderConstant.ORDER_DETAIL_INFO, mOrderInfo)
                        .requestCode(REQUEST_CODE_COMMENT)
                        .launch();
                break;
            case R.id.tv_order_group:
                label = "拼团详情";
                Router.newIntent(this)
                        .to(MyBusinessWebView.class)
                        .putString("load_url", mOrderInfo.getGroupBuyingUrl())
                        .putString("needTitle", "true")
                        .putString("title", "拼团详情")
                        .launch();
                break;
            case R.id.tv_order_connect_buyer:
                label = "联系买家";
                // Dials the receiver's mobile, the same number whose presence decided whether this
                // button is shown.
                UtilTools.callSomeOne(context, mOrderInfo.getTransMobile());
                break;
            case R.id.tv_order_connect_seller:
                label = "联系商家";
                getPresenter().getMerchantInfo(mOrderInfo);
                break;
            case R.id.tv_copy_order_no:
                label = "复制订单号";
                // The toast is shown right after the copy call, without checking its outcome.
                UtilTools.copyTokenToClip(context, "orderNo", mOrderInfo.getEsc_orderid());
                ToastUtil.showShort("订单号已复制");
                break;
            default:
                break;
        }
        // Runs after the switch, so each handled click is logged with its label, the order number
        // and the user id.
        UleMobileLog.onClick(context, "", label, mOrderInfo.getEsc_orderid(), mUserInfo.getUsrOnlyid());
    }

    private void showConfirmOrderDialog() {
        // Only the confirm button triggers confirmOrder; success is reported through
        // refreshAfterConfirmOrder, which redraws the order.
        UnPaymentDialog dialog = new UnPaymentDialog(context, "温馨提示", "请确认实物商品是否已收到，如未收到及时联系商家了解商品情况哦。", "确认签收", "取消");
        dialog.setUnPaymentClickListener(v -> getPresenter().confirmOrder(mOrderInfo, mPosition));
        dialog.show();
    }

    private void showDeleteDialog() {
        UnPaymentDialog dialog = new UnPaymentDialog(context, "您确认删除该条订单吗", "确认删除", "暂不删除");
        // Deleting passes the list position so that finish can tell the list which row to drop.
        dialog.setUnPaymentClickListener(v -> getPresenter().deleteOrder(mUserInfo, mOrderInfo, mPosition));
        dialog.show();
    }

    private void showCancelOrderDialog() {
        // A new dialog is built from the current reason list on each tap, and the field keeps it
        // so cancelOrder can dismiss it.
        mCancelOrderDownDialog = new CancelOrderDownDialog(context, mCancelReason);
        mCancelOrderDownDialog.setCancelOrderConfirmLisenter(this);
        mCancelOrderDownDialog.show();
    }

    /**
     * 取消原因弹框确认
     */
    @Override
    public void cancelOrder(String cancelReason) {
        // The cancel request starts before the dialog is closed; the result comes back through
        // refreshAfterCancelOrder.
        getPresenter().cancelOrder(mOrderInfo, cancelReason, mPosition);
        if (ValueUtils.isNotEmpty(mCancelOrderDownDialog) && mCancelOrderDownDialog.isShowing()) {
            mCancelOrderDownDialog.dismiss();
        }
    }

    /**
     * 取消原因，没有时用本地的
     */
    public void setCancelReason(List<String> cancelReason) {
        // A null or empty list from the server falls back to the local order_cancel_reason string
        // array.
        if (ValueUtils.isListEmpty(cancelReason)) {
            mCancelReason = Arrays.asList(getResources().getStringArray(R.array.order_cancel_reason));
        } else {
            mCancelReason = cancelReason;
        }
    }

    /**
     * 确认签收成功，Present 已改好订单字段
     */
    public void refreshAfterConfirmOrder(int position) {
        // Redraws with loadExtra false, so the tracking text and contact seller state stay as they
        // were.
        mHasChanged = true;
        showOrderInfo(false);
    }

    /**
     * 取消成功，Present 已改好订单字段
     */
    public void refreshAfterCancelOrder(int position) {
        mHasChanged = true;
        showOrderInfo(false);
    }

    /**
     * 删除成功，关闭页面
     */
    public void deleteOrder(int position) {
        // finish checks this flag before mHasChanged, so a deleted order sends back only its row
        // position.
        mIsDeleted = true;
        finish();
    }

    /**
     * 提醒发货成功，按钮置灰
     */
    public void orderNoticeOk() {
        // Setting the flag to "2" makes setHandleButtons disable and grey the reminder button, and
        // the changed order goes back to the list.
        mHasChanged = true;
        mOrderInfo.setShowDeliveryBtn("2");
        setHandleButtons(mOrderInfo, OrderStatus.value(mOrderInfo.getOrder_status()));
    }

    /**
     * 最新一条物流信息
     */
    public void setExpressData(ExpressDetailModel model) {
        // Any missing level, from data down to an empty list, keeps the text set in showOrderInfo.
        if (ValueUtils.isEmpty(model.getData()) || ValueUtils.isEmpty(model.getData().getMap())
                || ValueUtils.isEmpty(model.getData().getMap().getExpressData())
                || ValueUtils.isListEmpty(model.getData().getMap().getExpressData().getMyArrayList())) {
            return;
        }
        // The first entry is treated as the newest one, and both its content and its time are
        // shown.
        ExpressDetailModel.ExpressDetailItem latest = model.getData().getMap().getExpressData().getMyArrayList().get(0);
        if (ValueUtils.isNotEmpty(latest) && ValueUtils.isNotEmpty(latest.getMap())) {
            tvTransportationCurrentAddress.setText(ValueUtils.isStrNotEmpty(latest.getMap().getContent()) ? latest.getMap().getContent() : "");
            tvTransportationTime.setText(ValueUtils.isStrNotEmpty(latest.getMap().getDealTime()) ? latest.getMap().getDealTime() : "");
        }
    }

    /**
     * 商家在线客服可用，显示联系商家
     */
    public void setLiveChatStatus(LiveChatStatusModel model) {
        // Any call shows the button; the contents of the model are not read.
        tvOrderConnectSeller.setVisibility(View.VISIBLE);
    }

    /**
     * 商家电话
     */
    public void showPhoneCallDialog(String phone) {
        // An empty number shows a toast instead of opening the dialog.
        if (ValueUtils.isStrEmpty(phone)) {
            ToastUtil.showShort("暂无商家联系电话");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("联系商家")
                .setMessage(phone)
                .setPositiveButton("拨打电话", (dialog, which) -> UtilTools.callSomeOne(context, phone))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * 需要联系商家取消的订单：提示文字和商家电话
     */
    public void showSellerDialog(final ConnectSellerModel.DataBean connectSellerModel) {
        // Calls the returned register phone and shows the refund tip as the message.
        new AlertDialog.Builder(context)
                .setPositiveButton("拨打电话", (dialog, which) -> UtilTools.callSomeOne(context, connectSellerModel.getRegistPhone()))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setTitle("联系商家")
                .setMessage(connectSellerModel.getRefundTip())
                .create()
                .show();
    }

    /**
     * 车贷订单二维码
     */
    public void setCarOrderQr(CarOrderDetailQrModel model) {
        // A missing value or an empty value keeps the QR block hidden.
        if (ValueUtils.isEmpty(model.getData()) || ValueUtils.isStrEmpty(model.getData().getV())) {
            llOrderDetailQrCode.setVisibility(View.GONE);
            return;
        }
        // The QR bitmap is drawn at 160dp, converted to pixels for this screen.
        Bitmap qrCode = UtilTools.createQRCode(model.getData().getV(), ViewUtils.dp2px(this, 160));
        if (qrCode == null) {
            llOrderDetailQrCode.setVisibility(View.GONE);
            return;
        }
        ivOrderDetailQrCode.setImageBitmap(qrCode);
        llOrderDetailQrCode.setVisibility(View.VISIBLE);
    }

    /**
     * 4S 店：名称、地址和标志，查到时显示 4S 店一栏
     */
    public void setFourSAddress(FourSAddressModel model) {
        // Only the code "0000" with data present shows the shop; any other answer hides the block.
        if (ValueUtils.isEmpty(model) || !"0000".equals(model.getCode()) || ValueUtils.isEmpty(model.getData())) {
            rlFours.setVisibility(View.GONE);
            return;
        }
        tvCarShopName.setText(model.getData().getShopName());
        tvCarShopAddress.setText(model.getData().getShopAddress());
        ivCarLogo.load(model.getData().getLogoUrl());
        rlFours.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The pay page counts only with the pay-ok code, while the comment page triggers a query
        // on any result, cancel included.
        super.onActivityResult(requestCode, resultCode, data);
        // 支付成功或评价回来后重新查询订单
        if ((requestCode == REQUEST_CODE_PAY && resultCode == RESULT_CODE_PAY_OK) || requestCode == REQUEST_CODE_COMMENT) {
            refreshAllOrder();
        }
    }

    @Override
    public void finish() {
        // Sets the result just before the activity closes; when neither flag is set, no result is
        // set here.
        if (mIsDeleted) {
            Intent intent = new Intent();
            intent.putExtra(OrderConstant.ORDER_POSITION, mPosition);
            setResult(Constant.JumpResultCode.OrderDetailCode, intent);
        } else if (mHasChanged && ValueUtils.isNotEmpty(mOrderInfo)) {
            Intent intent = new Intent();
            intent.putExtra(OrderConstant.ORDER_POSITION, mPosition);
            // Sends the current order object so the list can replace its row at mPosition.
            intent.putExtra(OrderConstant.ORDER_DETAIL_INFO, mOrderInfo);
            setResult(Constant.JumpResultCode.OrderDetailCode, intent);
        }
        super.finish();
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_ORDERDETAIL;
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_ORDERDETAIL;
    }
}
