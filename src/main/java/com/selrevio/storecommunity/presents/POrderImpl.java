/*
 * Presenter for the order-list fragment. It sends signed order requests and passes the results
 * back to the view. Each network method builds three signing headers from the logged-in user's
 * token, a millisecond timestamp and the user id, then calls one endpoint through the shared
 * transformers. Results reach the view only while currentPageFinished() is false. A "0000" code
 * takes the success path and any other code shows the server's message. Confirm and cancel rewrite
 * the passed order detail in place and then ask the view to refresh that one index, so the list
 * model and the screen stay in step without a reload. onCreate and onDestroy pair the view's
 * WithdrawClaim bus subscription.
 */
package com.selrevio.storecommunity.presents;

import com.norvavel.ule.baseframe.mvp.BaseMvpPresent;
import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.OrderCancelModel;
import com.selrevio.storecommunity.model.OrderModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.PayUrlModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.fragment.order.OrderFragment;
import com.selrevio.storecommunity.utils.RxBusManager;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Bound to an OrderFragment view through getV(). Callbacks that change the view first check
 * currentPageFinished(), because responses can arrive after the page has gone away.
 */
public class POrderImpl extends BaseMvpPresent<OrderFragment> {
    /**
     * 获取订单列表
     *
     * @param showMyListing     为空时不传该参数
     */
    public void getOrderList(PageModel pageModel, UserInfo userInfo, String yxdOrderFlag, String isYxdOrderStatus, String showMyListing) {
        // A TreeMap keeps keys sorted, so the order of the signed values depends only on their
        // names. If signing throws, the stack trace is printed and no request goes out; the view
        // gets the same result as after a network failure.
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            // One timestamp string is both signed and sent as a header. Reading the clock a second
            // time could make the header and the signature disagree.
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key depends on the token and this timestamp, so every request is signed with a
            // fresh key.
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            // The signed map has three entries, including the user id. Only the token, signature
            // and timestamp go out as headers, under mixed-case names that differ from the signed
            // keys.
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, map);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(R.string.net_error_please_try_again_later);
            // A signing failure ends the same way as a network error: a toast plus
            // setOrderInfo(null). The view therefore has a single failure path to handle.
            if (!currentPageFinished()) {
                getV().setOrderInfo(null);
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Both paging values are sent as strings. PageIndex travels as startIndex unchanged, so
        // its meaning is whatever the PageModel holds.
        params.put("pageSize", String.valueOf(pageModel.PageSize));
        params.put("startIndex", String.valueOf(pageModel.PageIndex));
        params.put("userID", userInfo.getUsrOnlyid());
        params.put("yxdOrderFlag", yxdOrderFlag);
        params.put("isYxdOrderStatus", isYxdOrderStatus);
        // A null or empty showMyListing leaves the key out of the request entirely, instead of
        // sending it as an empty value.
        if(ValueUtils.isStrNotEmpty(showMyListing)){
            params.put("showMyListing", showMyListing);
        }
        // defaultTransformer is bound to the view and the progress dialog to its activity, so the
        // dialog is shown while this request runs.
        Api.getYlxdServiceServer().getOrder(headers, params)
                .compose(RxApiUtil.<OrderModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<OrderModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<OrderModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        // The null model is delivered only while the page is alive. The toast
                        // above is shown in every case.
                        if (!currentPageFinished()) {
                            getV().setOrderInfo(null);
                        }
                    }

                    @Override
                    public void onNext(OrderModel orderModel) {
                        if (!currentPageFinished()) {
                            // A non-"0000" reply only shows the server message. setOrderInfo is
                            // not called here, unlike in the error paths.
                            if ("0000".equals(orderModel.getCode())) {
                                getV().setOrderInfo(orderModel);
                            } else {
                                ToastUtil.showShort(orderModel.getMessage());
                            }
                        }
                    }
                });
    }

    /***获取取消订单原因*/
    public void getCancelReason() {
        // This call sends no signed headers and uses no progress dialog. It goes to the static
        // server, not the service server.
        Api.getYlxdStaticServer().getCancelReason().compose(RxApiUtil.<IndexFeatureModel>defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        // A network failure falls back to the cancel reasons bundled with the app,
                        // so the view always gets a list while the page lives.
                        if (!currentPageFinished()) {
                            getLocalCancelReason();
                        }
                    }

                    @Override
                    public void onNext(IndexFeatureModel indexFeatureModel) {
                        if (!currentPageFinished()) {
                            // The remote list is used only when the code is "0000" and indexInfo
                            // is non-empty. Anything else uses the local defaults.
                            if ("0000".equals(indexFeatureModel.getCode()) && ValueUtils.isListNotEmpty(indexFeatureModel.getIndexInfo())) {
                                List<String> cancelReasonList = new ArrayList<>();
                                for (IndexFeatureModel.IndexItemInfo cancelReasonItem : indexFeatureModel.getIndexInfo()) {
                                    // Items with an empty attribute1 are skipped. Items "A", "",
                                    // "B" yield ["A","B"]. If every item is empty, the view gets
                                    // an empty list rather than the defaults.
                                    if (ValueUtils.isStrNotEmpty(cancelReasonItem.getAttribute1())) {
                                        cancelReasonList.add(cancelReasonItem.getAttribute1());
                                    }
                                }
                                getV().setCancelReason(cancelReasonList);
                            } else {
                                getLocalCancelReason();
                            }
                        }
                    }
                });
    }

    //本地获取默认取消原因
    private void getLocalCancelReason(){
        // Arrays.asList returns a fixed-size list backed by the array, so the view receives a list
        // that cannot grow or shrink.
        String[] defaultCancelReason = getV().getResources().getStringArray(R.array.order_cancel_reason);
        List<String> list = Arrays.asList(defaultCancelReason);
        getV().setCancelReason(list);
    }

    /**
     * 确认服务完成
     */
    public void confirmOrder(final OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, final int itemIndex) {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, map);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // Unlike getOrderList, a signing failure here only prints the trace. The request below
            // is still sent with whatever headers were put before the exception.
            e.printStackTrace();
        }
        // Only the order id is sent. The detail object is kept by the callback so it can be
        // changed in place on success.
        Api.getYlxdServiceServer().confirmOrder(headers, orderDetailInfo.getEsc_orderid())
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        // This path only shows a toast and touches no view, so it does not check
                        // whether the page has finished.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel responseModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(responseModel.getCode())) {
                                // Success rewrites the local detail: status "7", cancel off,
                                // delete on, confirm button hidden and comments allowed. The list
                                // shows the new state without fetching it again.
                                orderDetailInfo.setOrder_status("7");
                                orderDetailInfo.setIsCanCancel("0");
                                orderDetailInfo.setIsCanDelete("1");
                                orderDetailInfo.setIsConfirmOrder("false");//已完成后不再显示确认服务按钮
                                orderDetailInfo.setIsOrderComment("true");
                                //订单状态修改的同时，单品的是否可退货也相应改变
                                if (ValueUtils.isListNotEmpty(orderDetailInfo.getDelevery())) {
                                    for (OrderModel.OrderInfo.OrderPackageInfo packageInfo : orderDetailInfo.getDelevery()) {
                                        packageInfo.setOrder_status("7");
                                        packageInfo.setOrder_status_text("已签收");
                                        if (ValueUtils.isListNotEmpty(packageInfo.getPrd())) {
                                            // Every product in every package becomes replaceable
                                            // and not yet commented, matching the order-level
                                            // comment flag set above.
                                            for (OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo expressSingleInfo : packageInfo.getPrd()) {
                                                expressSingleInfo.setIsCanReplace("1");
                                                expressSingleInfo.setIs_comment("false");
                                            }
                                        }
                                    }
                                }
                                // Only the row at itemIndex is refreshed. It is drawn from the
                                // detail object mutated above, which must be the same instance the
                                // list holds.
                                getV().refreshAfterConfirmOrder(itemIndex);
                            } else {
                                ToastUtil.showShort(responseModel.getMessage());
                            }
                        }
                    }
                });
    }

    //取消订单
    public void cancelOrder(final OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, String cancelReason, final int itemIndex) {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, map);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            // Same as in confirmOrder: the trace is printed and the cancel request is still sent.
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderDetailInfo.getEsc_orderid());
        params.put("cancelReason", cancelReason);
        Api.getYlxdServiceServer().cancelOrder(headers, params)
                .compose(RxApiUtil.<OrderCancelModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<OrderCancelModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<OrderCancelModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(OrderCancelModel orderCancelModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(orderCancelModel.getCode())) {
                                // The detail's own status becomes "1", while each package below
                                // becomes "9". The two levels use different status values.
                                orderDetailInfo.setOrder_status("1");
                                orderDetailInfo.setIsCanCancel("0");
                                orderDetailInfo.setIsCanDelete("1");
                                // When data is non-empty, deletion is turned back off and the
                                // audit flag and message are set. With data "x", isCanDelete ends
                                // as "0". With empty data it stays "1".
                                if(ValueUtils.isStrNotEmpty(orderCancelModel.getData())){
                                    orderDetailInfo.setIsCanDelete("0");
                                    orderDetailInfo.setQueryAuditDetailFlag("1");
                                    orderDetailInfo.setMerchantAuditStatusDes("等待商家审核");
                                }
                                //订单状态修改的同时，单品的订单状态也相应改变
                                if (ValueUtils.isListNotEmpty(orderDetailInfo.getDelevery())) {
                                    for (OrderModel.OrderInfo.OrderPackageInfo packageInfo : orderDetailInfo.getDelevery()) {
                                        packageInfo.setOrder_status("9");
                                        packageInfo.setOrder_status_text("已取消");
                                    }
                                }
                                // The view redraws only itemIndex from the mutated detail, as in
                                // confirmOrder.
                                getV().refreshAfterCancelOrder(itemIndex);
                            } else {
                                ToastUtil.showShort(orderCancelModel.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 删除订单
     */
    public void deleteOrder(UserInfo userInfo, final OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, final int itemIndex) {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, map);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        // The userID parameter comes from the passed UserInfo. The signing headers use the user
        // held by AppManager.
        params.put("userID", userInfo.getUsrOnlyid());
        params.put("escOrderId", orderDetailInfo.getEsc_orderid());
        Api.getYlxdServiceServer().deleteOrder(headers, params)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel responseModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(responseModel.getCode())) {
                                // On success nothing is changed locally; the view itself removes
                                // the row at itemIndex.
                                getV().deleteOrder(itemIndex);
                            } else {
                                ToastUtil.showShort(responseModel.getMessage());
                            }
                        }
                    }
                });
    }

    //获取支付链接
    public void getPayUrl(OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, final int position) {
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, map);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        // The plural key escOrderIds carries a single order id.
        params.put("escOrderIds", orderDetailInfo.getEsc_orderid());
        params.put("businessType", orderDetailInfo.getBusinessType());
        // The listing id is taken from the first product of the first package. The order needs at
        // least one of each, or get(0) throws before the request is built.
        params.put("listingId", orderDetailInfo.getDelevery().get(0).getPrd().get(0).getListing_id());
        // Payment links come from the API server, not the service server used by the order calls.
        Api.getYlxdApiServer().getPayUrl(headers, params)
                .compose(RxApiUtil.<PayUrlModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<PayUrlModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<PayUrlModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(PayUrlModel payUrlModel) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(payUrlModel.getCode())) {
                                String payUrl = payUrlModel.getData().getPayUrl();
                                // An empty payUrl on a "0000" reply does nothing: no page opens
                                // and no toast appears.
                                if (ValueUtils.isStrNotEmpty(payUrl)) {
                                    // The web view is opened for a result with request code 4108.
                                    // It carries the list position as handle_order_position, so
                                    // the handler of that result can tell which order the page was
                                    // opened for.
                                    Router.newIntent(getV().getActivity())
                                            .to(MyBusinessWebView.class)
                                            .putString("load_url", payUrl)
                                            .putString("needTitle", "true")
                                            .putString("title", "支付")
                                            .putInt("handle_order_position",position)
                                            .requestCode(4108)
                                            .launch();
                                }
                            } else {
                                ToastUtil.showShort(payUrlModel.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Subscribing only while the page is alive avoids registering a view that is already
     * finishing.
     */
    public void onCreate() {
        //订阅 WithdrawClaim 事件
        if (!currentPageFinished()) {
            RxBusManager.subscribeWithdrawClaim(getV());
        }
    }

    public void onDestroy() {
        // Unsubscribing runs without the page check, so a subscription made in onCreate is always
        // released.
        RxBusManager.unsubscribeWithdrawClaim(getV());
    }

    //再次提醒发单
    public void orderNotice(OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, final int position){
        SortedMap<String, String> headers = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> map = new TreeMap<>();
            map.put("X-EMP-TIMESTAMP", timestamp);
            map.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            map.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, map);

            headers.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headers.put("X-Emp-Signature", sign);
            headers.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map2 = new HashMap<>();
        // Only the main order id is sent; no paging or user fields are included.
        map2.put("escOrderId", orderDetailInfo.getEsc_orderid());//主订单单号
        Api.getYlxdApiServer().orderNotice(headers,map2)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV().getActivity()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                    }

                    @Override
                    public void onNext(BaseModel responseModel) {
                        if (!currentPageFinished()) {
                            // "0000" lets the view mark this position as notified. Any non-empty
                            // message is then shown as a toast, whether the call succeeded or not.
                            if("0000".equals(responseModel.getCode())){
                                getV().orderNoticeOk(position);
                            }
                            if(ValueUtils.isStrNotEmpty(responseModel.getMessage())){
                                ToastUtil.showShort(responseModel.getMessage());
                            }
                        }
                    }
                });
    }
}
