/*
 * Presenter for the order detail screen: each public method sends one request through an `Api`
 * server, composes `RxApiUtil` transformers bound to the view, and passes the parsed model back to
 * the `OrderDetailActivity` returned by `getV()`. Most methods first build a signed header map
 * from the current user's token, user id and a millisecond timestamp, repeating the same block
 * inline. Successful responses either update the order model objects in place and ask the view to
 * refresh, or hand the model straight to a view setter. The `phone` field carries the merchant
 * phone from one `getMerchantInfo` call to the next, and `onCreate` and `onDestroy` pair an RxBus
 * subscription.
 */
package com.selrevio.storecommunity.presents;

import android.content.Context;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.basenet.ApiSubscriber;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.util.CalcKeyIvUtils;
import com.norvavel.ule.basenet.util.EncryptUtils;
import com.norvavel.ule.basenet.util.RxApiUtil;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.R;
import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.CarOrderDetailQrModel;
import com.selrevio.storecommunity.model.ConnectSellerModel;
import com.selrevio.storecommunity.model.ExpressDetailModel;
import com.selrevio.storecommunity.model.FourSAddressModel;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.LiveChatModel;
import com.selrevio.storecommunity.model.LiveChatStatusModel;
import com.selrevio.storecommunity.model.OrderCancelModel;
import com.selrevio.storecommunity.model.OrderMerchantInfo;
import com.selrevio.storecommunity.model.OrderModel;
import com.selrevio.storecommunity.model.PayUrlModel;
import com.selrevio.storecommunity.model.ShareInfo;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.presents.base.BasePresent;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.OrderDetailActivity;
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
 * Tied to `OrderDetailActivity` through `BasePresent`. `getV()` returns that activity: view
 * methods are called on it, its resources are read, and `getPayUrl` casts it to `Context` to start
 * a new screen.
 */
public class POrderDetailImpl extends BasePresent<OrderDetailActivity> {

    /**
     * Registered merchant phone from the first `getMerchantInfo` response that had data. Once it
     * is non-empty, later calls show the dialog without a request. Nothing in this class resets
     * it, so it lasts as long as the presenter.
     */
    private String phone;

    /**
     * Loads cancel reasons from the static server, with no signed headers. It falls back to the
     * bundled string array on a network error, on any code other than "0000", or on an empty index
     * list. Either way the view gets exactly one `setCancelReason` call, unless the page has
     * finished.
     */
    public void getCancelReason() {
        Api.getYlxdStaticServer().getCancelReason()
                .compose(RxApiUtil.defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onError(ResponseThrowable error) {
                        // A finished page skips the fallback too, because `getLocalCancelReason`
                        // reads resources from and calls into the view.
                        if (!currentPageFinished()) {
                            getLocalCancelReason();
                        }
                    }

                    @Override
                    public void onNext(IndexFeatureModel model) {
                        if (!currentPageFinished()) {
                            // Only `attribute1` values that are not empty are kept. For items with
                            // `attribute1` "A", "" and "B" the view gets ["A", "B"]. If every
                            // item's `attribute1` is empty, the view gets an empty list and no
                            // fallback happens, since the emptiness test was on `indexInfo`, not
                            // on the filtered result.
                            if ("0000".equals(model.getCode()) && ValueUtils.isListNotEmpty(model.getIndexInfo())) {
                                List<String> cancelReasons = new ArrayList<>();
                                for (IndexFeatureModel.IndexItemInfo info : model.getIndexInfo()) {
                                    if (ValueUtils.isStrNotEmpty(info.getAttribute1())) {
                                        cancelReasons.add(info.getAttribute1());
                                    }
                                }

                                getV().setCancelReason(cancelReasons);
                            } else {
                                getLocalCancelReason();
                            }
                        }
                    }
                });
    }

    /**
     * Called directly by the error paths of `getCancelReason`. `Arrays.asList` wraps the resource
     * array in a fixed-size list, so the view cannot add or remove entries.
     */
    public void getLocalCancelReason() {
        String[] cancelReasons = getV().getResources().getStringArray(R.array.order_cancel_reason);
        getV().setCancelReason(Arrays.asList(cancelReasons));
    }

    /**
     * Confirms receipt of one order. On success it rewrites the status and action flags of the
     * passed order, its packages and their products in place, then asks the view to refresh the
     * row at `position`. `position` is only passed through, never checked here.
     */
    public void confirmOrder(final OrderModel.OrderInfo.OrderDetailInfo orderInfo, final int position) {
        // A `TreeMap` keeps the header names in sorted order for the `Api` call. The same shape is
        // repeated in each signed method below.
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        // One timestamp string is used for key derivation, inside the signed map and as a header,
        // so all three carry the same value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // If any step throws, for example when `AppManager` has no user info, the stack trace is
        // printed and the request is still sent. Headers are only put after the signature
        // succeeds, so a failure there leaves the header map empty.
        try {
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            // The signature covers the three upper-case "X-EMP-" entries in sorted key order. The
            // header names below use different casing ("X-Emp-...") and leave out the user id.
            String sign = EncryptUtils.getFeedbackSign(key, feedbackMap);

            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The body is only the order id. The request passes through the view-bound default
        // transformer and then the progress-dialog transformer, both given the view.
        Api.getYlxdServiceServer().confirmOrder(requestHeadMap, orderInfo.getEsc_orderid())
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable error) {
                        // Network errors only raise a toast, with no page check, because nothing
                        // here touches the view.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                // The model is updated locally instead of fetched again. Status
                                // becomes "7", cancel is turned off ("0"), delete is turned on
                                // ("1"), confirm becomes "false" and comment becomes "true". All
                                // flags are strings, so the view must compare them as strings.
                                orderInfo.setOrder_status("7");
                                orderInfo.setIsCanCancel("0");
                                orderInfo.setIsCanDelete("1");
                                orderInfo.setIsConfirmOrder("false");
                                orderInfo.setIsOrderComment("true");
                                if (ValueUtils.isListNotEmpty(orderInfo.getDelevery())) {
                                    // Every package gets status "7" and the signed-for text, and
                                    // every product in it gets replace "1" and comment "false". A
                                    // null or empty package or product list is skipped without
                                    // error.
                                    for (OrderModel.OrderInfo.OrderPackageInfo packageInfo : orderInfo.getDelevery()) {
                                        packageInfo.setOrder_status("7");
                                        packageInfo.setOrder_status_text("已签收");

                                        if (ValueUtils.isListNotEmpty(packageInfo.getPrd())) {
                                            for (OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo singleInfo : packageInfo.getPrd()) {
                                                singleInfo.setIsCanReplace("1");
                                                singleInfo.setIs_comment("false");
                                            }
                                        }
                                    }
                                }

                                // Called only after all changes are made, so the refresh sees the
                                // final values.
                                getV().refreshAfterConfirmOrder(position);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Asks the live-chat server for chat status for the order's seller. The merchant id is the
     * seller id, the platform is "APP", the source is "item", and the store id comes from the
     * order. The view is told only on code "0000"; other codes and network errors leave it
     * unchanged without a message.
     */
    public void getLiveChatStatus(final OrderModel.OrderInfo.OrderDetailInfo orderInfo) {
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, feedbackMap);

            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LiveChatModel model = new LiveChatModel();
        model.setMerchantId(orderInfo.getSellerOnlyid());
        model.setPlatform("APP");
        model.setSource("item");
        model.setStoreId(orderInfo.getStoreId());
        Api.getLiveChatServer().getLiveChatStatus(requestHeadMap, model)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<LiveChatStatusModel>() {
                    @Override
                    public void onNext(LiveChatStatusModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                getV().setLiveChatStatus(model);
                            }
                        }
                    }

                    // Errors are left unhandled on purpose: no toast and no view call.
                    @Override
                    public void onError(ResponseThrowable error) {

                    }
                });
    }

    /**
     * Cancels one order with the reason the user picked, sent as `orderId` and `cancelReason`. On
     * success it updates the order and its packages in place and asks the view to refresh
     * `position`. Failures show either the server message or the generic network toast.
     */
    public void cancelOrder(final OrderModel.OrderInfo.OrderDetailInfo orderInfo, String cancelReason, final int position) {
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, feedbackMap);

            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> requestParameterMap = new HashMap<>();
        requestParameterMap.put("orderId", orderInfo.getEsc_orderid());
        requestParameterMap.put("cancelReason", cancelReason);
        Api.getYlxdServiceServer().cancelOrder(requestHeadMap, requestParameterMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<OrderCancelModel>() {
                    @Override
                    public void onError(ResponseThrowable error) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(OrderCancelModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                // Base state after a cancel: status "1", cancel off ("0"), delete
                                // on ("1").
                                orderInfo.setOrder_status("1");
                                orderInfo.setIsCanCancel("0");
                                orderInfo.setIsCanDelete("1");

                                // Non-empty response data switches to the
                                // waiting-for-merchant-review state: delete is turned off again,
                                // the audit detail flag is set to "1", and the status text is set.
                                // With empty data, delete stays "1" and no audit fields change.
                                if (ValueUtils.isStrNotEmpty(model.getData())) {
                                    orderInfo.setIsCanDelete("0");
                                    orderInfo.setQueryAuditDetailFlag("1");
                                    orderInfo.setMerchantAuditStatusDes("等待商家审核");
                                }

                                if (ValueUtils.isListNotEmpty(orderInfo.getDelevery())) {
                                    for (OrderModel.OrderInfo.OrderPackageInfo packageInfo : orderInfo.getDelevery()) {
                                        // Packages get status "9" and the cancelled text in both
                                        // branches above. Unlike `confirmOrder`, product entries
                                        // are not touched.
                                        packageInfo.setOrder_status("9");
                                        packageInfo.setOrder_status_text("已取消");
                                    }
                                }

                                getV().refreshAfterCancelOrder(position);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Deletes an order on the server. The body's `userID` comes from the `userInfo` argument,
     * while the signed headers use the `AppManager` user. Nothing in the order model is changed
     * here; on success the view removes the entry at `position` itself.
     */
    public void deleteOrder(UserInfo userInfo, OrderModel.OrderInfo.OrderDetailInfo orderInfo, final int position) {
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, feedbackMap);

            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> requestParameterMap = new HashMap<>();
        requestParameterMap.put("userID", userInfo.getUsrOnlyid());
        requestParameterMap.put("escOrderId", orderInfo.getEsc_orderid());
        Api.getYlxdServiceServer().deleteOrder(requestHeadMap, requestParameterMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable error) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                getV().deleteOrder(position);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Requests a payment URL and opens it in the web view. `listingId` is read from the first
     * product of the first package. That requires at least one package holding at least one
     * product; otherwise `get(0)` throws here, before any request is sent.
     */
    public void getPayUrl(OrderModel.OrderInfo.OrderDetailInfo orderInfo, final int position) {
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, feedbackMap);

            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> requestParameterMap = new HashMap<>();
        // `escOrderIds` holds a single order id, not a list.
        requestParameterMap.put("escOrderIds", orderInfo.getEsc_orderid());
        requestParameterMap.put("businessType", orderInfo.getBusinessType());
        requestParameterMap.put("listingId", orderInfo.getDelevery().get(0).getPrd().get(0).getListing_id());
        Api.getYlxdApiServer().getPayUrl(requestHeadMap, requestParameterMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<PayUrlModel>() {
                    @Override
                    public void onError(ResponseThrowable error) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(PayUrlModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                String payUrl = model.getData().getPayUrl();
                                // A success with an empty URL does nothing at all: no screen and
                                // no message.
                                if (ValueUtils.isStrNotEmpty(payUrl)) {
                                    // The web view is started for a result with request code 4108.
                                    // It also carries `order_detail_position`, so the result can
                                    // be tied back to the order row.
                                    Router.newIntent((Context) getV())
                                            .to(MyBusinessWebView.class)
                                            .putString("load_url", payUrl)
                                            .putString("needTitle", "true")
                                            .putString("title", "支付")
                                            .putInt("order_detail_position", position)
                                            .requestCode(4108)
                                            .launch();
                                }
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Fetches tracking data for one package using its logistics id, logistics code and package id.
     * `orderBy` is fixed at "0". Success passes the whole model to the view; otherwise the server
     * message is toasted.
     */
    public void getExpressData(final OrderModel.OrderInfo.OrderPackageInfo packageInfo) {
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, feedbackMap);

            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("expressId", packageInfo.getLogisticsId());
        map.put("expressCode", packageInfo.getLogisticsCode());
        map.put("packageNum", packageInfo.getPackage_id());
        map.put("orderBy", "0");
        Api.getYlxdServiceServer().getExpressData(requestHeadMap, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ExpressDetailModel>() {
                    @Override
                    public void onError(ResponseThrowable error) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(ExpressDetailModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                getV().setExpressData(model);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Left empty, so share info delivered to this presenter has no effect on the detail screen.
     */
    @Override
    protected void showShareDialog(ShareInfo shareInfo) {

    }

    /**
     * Forwards a preview URL from the base presenter to the view, unless the page has finished.
     */
    @Override
    protected void showGoodsPreviewUrl(String previewUrl) {
        if (!currentPageFinished()) {
            getV().setPreviewUrl(previewUrl);
        }
    }

    /**
     * Loads a single order through the order-list endpoint by fixing `pageSize` and `startIndex`
     * at "1" and filtering on `escOrderId`. `showMyListing` is added only when it is not null or
     * empty, so those cases leave the key out entirely instead of sending an empty value.
     */
    public void getOrderDetail(UserInfo userInfo, String yxdOrderFlag, String isYxdOrderStatus, String escOrderId, String showMyListing) {
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, feedbackMap);

            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("userID", userInfo.getUsrOnlyid());
        map.put("yxdOrderFlag", yxdOrderFlag);
        map.put("pageSize", "1");
        map.put("startIndex", "1");
        map.put("isYxdOrderStatus", isYxdOrderStatus);
        map.put("escOrderId", escOrderId);
        if (ValueUtils.isStrNotEmpty(showMyListing)) {
            map.put("showMyListing", showMyListing);
        }

        Api.getYlxdServiceServer().getOrder(requestHeadMap, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<OrderModel>() {
                    @Override
                    public void onError(ResponseThrowable error) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }

                    @Override
                    public void onNext(OrderModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                getV().setOrderInfo(model);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Requests the car-order QR data for `orderId` with `sceneCode` "0002". A non-"0000" code
     * toasts the server message, while network errors are ignored silently.
     */
    public void getCarOrderDetailQr(String orderId) {
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, feedbackMap);

            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("sceneCode", "0002");
        Api.getYlxdApiServer().getCarOrderDetailQr(requestHeadMap, map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<CarOrderDetailQrModel>() {
                    @Override
                    public void onNext(CarOrderDetailQrModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                getV().setCarOrderQr(model);
                            } else {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable error) {

                    }
                });
    }

    /**
     * Must be paired with `onDestroy`. The subscription is skipped if the page is already
     * finishing, and the view is the subscriber.
     */
    public void onCreate() {
        if (!currentPageFinished()) {
            RxBusManager.subscribeDetailWithdrawClaim(getV());
        }
    }

    /**
     * Unsubscribes unconditionally, even if `onCreate` skipped subscribing, so repeated or
     * unpaired calls go straight to `RxBusManager`.
     */
    public void onDestroy() {
        RxBusManager.unsubscribeDetailWithdrawClaim(getV());
    }

    /**
     * Sends a notice request for the order id. On "0000" the view is told first; then any
     * non-empty server message is toasted, whatever the code. A success can therefore show both
     * the view's reaction and a toast.
     */
    public void orderNotice(final OrderModel.OrderInfo.OrderDetailInfo orderInfo) {
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, feedbackMap);

            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> requestParameterMap = new HashMap<>();
        requestParameterMap.put("escOrderId", orderInfo.getEsc_orderid());
        Api.getYlxdApiServer().orderNotice(requestHeadMap, requestParameterMap)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel model) {
                        if (!currentPageFinished()) {
                            if ("0000".equals(model.getCode())) {
                                getV().orderNoticeOk();
                            }
                            // This check is outside the code test, so failure messages are shown
                            // here as well as success messages.
                            if (ValueUtils.isStrNotEmpty(model.getMessage())) {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable error) {

                    }
                });
    }

    /**
     * Unlike the other requests, this one sends no signed headers, uses the transformer without
     * the view lifecycle, and shows no progress dialog. The model reaches the view without a code
     * check; only a finished page stops it.
     */
    public void getFourSAddressInfo(String fourSAddressId) {
        Api.getYlxdStaticServer().getFourSAddressInfo(fourSAddressId)
                .compose(RxApiUtil.defaultTransformerWithoutLife())
                .subscribe(new ApiSubscriber<FourSAddressModel>() {
                    @Override
                    public void onNext(FourSAddressModel model) {
                        if (!currentPageFinished()) {
                            getV().setFourSAddress(model);
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable error) {

                    }
                });
    }

    /**
     * Shows a call dialog for the order's merchant. A cached `phone` short-circuits before any
     * header building or network call. Otherwise it fetches the merchant info once and caches the
     * registered phone.
     */
    public void getMerchantInfo(OrderModel.OrderInfo.OrderDetailInfo orderInfo) {
        if (ValueUtils.isStrNotEmpty(phone)) {
            getV().showPhoneCallDialog(phone);
            return;
        }

        String sellerOnlyid = orderInfo.getSellerOnlyid();
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, feedbackMap);

            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdApiServer().getMerchantInfo(requestHeadMap, sellerOnlyid)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<OrderMerchantInfo>() {
                    @Override
                    public void onNext(OrderMerchantInfo model) {
                        if ("0000".equals(model.getCode()) && model.getData() != null) {
                            // The cache is set before the dialog is shown. If `registPhone` is
                            // null or empty, the cache stays empty, so the next call fetches
                            // again; the dialog is still called with that value.
                            phone = model.getData().getRegistPhone();
                            getV().showPhoneCallDialog(model.getData().getRegistPhone());
                        } else {
                            if (ValueUtils.isStrNotEmpty(model.getMessage())) {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseThrowable error) {

                    }
                });

    }

    /**
     * Fetches seller contact details, sending the seller id as `merchantId` together with the
     * order's `orderTag`. The result goes to the seller dialog through the checks described inside
     * `onNext`.
     */
    public void getConnectSellerInfo(OrderModel.OrderInfo.OrderDetailInfo orderInfo){
        SortedMap<String, String> requestHeadMap = new TreeMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            byte[] key = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            SortedMap<String, Object> feedbackMap = new TreeMap<>();
            feedbackMap.put("X-EMP-TIMESTAMP", timestamp);
            feedbackMap.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            feedbackMap.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String sign = EncryptUtils.getFeedbackSign(key, feedbackMap);

            requestHeadMap.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            requestHeadMap.put("X-Emp-Signature", sign);
            requestHeadMap.put("X-Emp-Timestamp", timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sellerOnlyid = orderInfo.getSellerOnlyid();
        HashMap<String, Object> map = new HashMap<>();
        map.put("merchantId",sellerOnlyid);
        map.put("orderTag",orderInfo.getOrderTag());
        Api.getYlxdServiceServer().getConnectSellerInfo(requestHeadMap,map)
                .compose(RxApiUtil.defaultTransformer(getV()))
                .compose(RxApiUtil.progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ConnectSellerModel>() {

                    @Override
                    public void onError(ResponseThrowable error) {

                    }

                    @Override
                    public void onNext(ConnectSellerModel model) {
                        // The dialog needs both code "0000" and non-empty data. Otherwise a
                        // non-empty server message is shown, and network errors are ignored.
                        if (currentPageFinished()) return;
                        if ("0000".equals(model.getCode()) && ValueUtils.isNotEmpty(model.getData())) {
                            getV().showSellerDialog(model.getData());
                        } else {
                            if (ValueUtils.isStrNotEmpty(model.getMessage())) {
                                ToastUtil.showShort(model.getMessage());
                            }
                        }
                    }
                });
    }

}
