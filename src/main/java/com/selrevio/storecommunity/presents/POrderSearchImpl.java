/*
 * Presenter for the order search screen. Each public method sends one network request about orders
 * and passes the result back to the attached OrderSearchActivity through getV(). Every request
 * first builds fresh signed headers from the current user's token, user id and a millisecond
 * timestamp; these come from AppManager, not from the method arguments. Each onNext handler acts
 * only while currentPageFinished() returns false, and treats a response code of "0000" as success.
 * Confirm and cancel change the passed order object in place before asking the view to redraw that
 * row.
 */
package com.selrevio.storecommunity.presents;

import android.content.Context;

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
import com.selrevio.storecommunity.model.ConnectSellerModel;
import com.selrevio.storecommunity.model.IndexFeatureModel;
import com.selrevio.storecommunity.model.OrderCancelModel;
import com.selrevio.storecommunity.model.OrderModel;
import com.selrevio.storecommunity.model.PageModel;
import com.selrevio.storecommunity.model.PayUrlModel;
import com.selrevio.storecommunity.model.UserInfo;
import com.selrevio.storecommunity.net.Api;
import com.selrevio.storecommunity.ui.MyBusinessWebView;
import com.selrevio.storecommunity.ui.OrderSearchActivity;
import com.selrevio.storecommunity.utils.ToastUtil;
import com.selrevio.storecommunity.utils.manager.AppManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 搜索订单列表
 */
public class POrderSearchImpl extends BaseMvpPresent<OrderSearchActivity> {
    /**
     * 根据关键字，搜索订单信息
     * @param pageModel 分页参数
     * @param userInfo 用户信息
     * @param orderFlag 订单标识
     * @param keywords 要查询的关键字
     */
    public void getSearchOrderList(PageModel pageModel, UserInfo userInfo, String orderFlag, String keywords){

        // The headers go into a sorted map. The same timestamp string is used to derive the key,
        // inside the signed values and in the X-Emp-Timestamp header, so all three come from one
        // clock reading.
        SortedMap<String, String> headParam = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The key depends on both the token and this call's timestamp, so it is computed anew
            // on every request and never reused.
            byte[] calcKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //排序，根据key
            SortedMap<String, Object> signParams = new TreeMap<>();
            // signParams is a TreeMap, so getFeedbackSign receives the three entries ordered by
            // key name, whatever order they are put in here.
            signParams.put("X-EMP-TIMESTAMP", timestamp);
            signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signStr = EncryptUtils.getFeedbackSign(calcKey, signParams);//加入签名
            // The header names use different letter case from the signed keys. Only token,
            // signature and timestamp are sent; the user id is signed but not sent as a header.
            headParam.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headParam.put("X-Emp-Signature", signStr);
            headParam.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            // A failure while signing is only printed. The request still goes out with whatever
            // headers were added before the exception, which may be none.
            e.printStackTrace();
        }

        // Paging values from PageModel are sent as strings. isYxdOrderStatus is always sent as an
        // empty string, and the user id comes from the userInfo argument.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("pageSize",String.valueOf(pageModel.PageSize));
        paramsMap.put("startIndex",String.valueOf(pageModel.PageIndex));
        paramsMap.put("userID", userInfo.getUsrOnlyid());
        paramsMap.put("yxdOrderFlag", orderFlag);
        paramsMap.put("isYxdOrderStatus", "");
        paramsMap.put("keywords", keywords);
        // The default transformer and then the progress-dialog transformer are applied, both bound
        // to the view returned by getV().
        Api.getYlxdServiceServer().getOrder(headParam,paramsMap)
                .compose(RxApiUtil.<OrderModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<OrderModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<OrderModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        // On failure the view receives null, so setSearchOrders must handle a null
                        // model as well as a result.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                        getV().setSearchOrders(null);
                    }
                    @Override
                    public void onNext(OrderModel orderModel) {
                        if(!currentPageFinished()) {
                            // Only a "0000" code hands the model to the view. Any other code shows
                            // the server message as a toast and leaves the list as it was.
                            if ("0000".equals(orderModel.getCode())) {
                                getV().setSearchOrders(orderModel);
                            } else {
                                ToastUtil.showShort(orderModel.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * Loads cancel reasons from the static server. A failure, a non-"0000" code or an empty index
     * list all fall back to the local string array, so the view gets setCancelReason in every case
     * while the page is open. No progress dialog is composed for this call.
     */
    public void getCancelReason(){
        Api.getYlxdStaticServer().getCancelReason()
                .compose(RxApiUtil.<IndexFeatureModel>defaultTransformer(getV()))
                .subscribe(new ApiSubscriber<IndexFeatureModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        // The fallback on error also runs only while the page is still open.
                        if(!currentPageFinished()) {
                            getLocalCancelReason();
                        }
                    }
                    @Override
                    public void onNext(IndexFeatureModel indexFeatureModel) {
                        if(!currentPageFinished()) {
                            // Both conditions are required. For example, a "0000" reply with an
                            // empty index list still uses the local reasons.
                            if ("0000".equals(indexFeatureModel.getCode()) && ValueUtils.isListNotEmpty(indexFeatureModel.getIndexInfo())) {
                                List<String> cancelReason = new ArrayList<>();
                                for (IndexFeatureModel.IndexItemInfo itemInfo : indexFeatureModel.getIndexInfo()) {
                                    // Items without attribute1 text are skipped. If no item has
                                    // one, an empty list is sent to the view, and that case does
                                    // not reach the fallback.
                                    if(ValueUtils.isStrNotEmpty(itemInfo.getAttribute1())){
                                        cancelReason.add(itemInfo.getAttribute1());
                                    }
                                }
                                getV().setCancelReason(cancelReason);
                            } else {
                                getLocalCancelReason();
                            }
                        }
                    }
                });
    }

    /**
     * Fallback source: the order_cancel_reason array from the app resources, wrapped by
     * Arrays.asList into a fixed-size list.
     */
    private void getLocalCancelReason(){
        String[] arr = getV().getResources().getStringArray(R.array.order_cancel_reason);
        getV().setCancelReason(Arrays.asList(arr));
    }

    /**
     * Asks the service server to confirm receipt of the order identified by its esc_orderid. On
     * success it rewrites the local order and its packages, so the row at position can be redrawn
     * without repeating the search.
     */
    public void confirmOrder(OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, int position){

        SortedMap<String, String> headParam = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] calcKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //排序，根据key
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TIMESTAMP", timestamp);
            signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signStr = EncryptUtils.getFeedbackSign(calcKey, signParams);//加入签名
            headParam.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headParam.put("X-Emp-Signature", signStr);
            headParam.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Api.getYlxdServiceServer().confirmOrder(headParam, orderDetailInfo.getEsc_orderid())
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                            public void onError(ResponseThrowable e) {
                        // Failures only show a toast. The order object is not changed and the view
                        // is not called.
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                    @Override
                            public void onNext(BaseModel confirmModel) {
                        if(!currentPageFinished()) {
                            if ("0000".equals(confirmModel.getCode())) {
                                // On success the order gets the same status code as each package
                                // below. Cancel is turned off, delete is turned on, confirm is set
                                // to "false" and comment to "true"; these flags are stored as
                                // strings.
                                orderDetailInfo.setOrder_status("7");
                                orderDetailInfo.setIsCanCancel("0");
                                orderDetailInfo.setIsCanDelete("1");
                                orderDetailInfo.setIsConfirmOrder("false");
                                orderDetailInfo.setIsOrderComment("true");
                                // Packages and their products are updated only when their lists
                                // are non-empty. An order with no delivery list still has its
                                // top-level fields changed.
                                if(ValueUtils.isListNotEmpty(orderDetailInfo.getDelevery())){
                                    for(OrderModel.OrderInfo.OrderPackageInfo packageInfo : orderDetailInfo.getDelevery()){
                                        packageInfo.setOrder_status("7");
                                        packageInfo.setOrder_status_text("已签收");
                                        if(ValueUtils.isListNotEmpty(packageInfo.getPrd())){
                                            for (OrderModel.OrderInfo.OrderPackageInfo.ExpressSingleInfo singleInfo : packageInfo.getPrd()){
                                                singleInfo.setIsCanReplace("1");
                                                singleInfo.setIs_comment("false");
                                            }
                                        }
                                    }
                                }
                                // The view refreshes only the given position, so position must
                                // still point at this order when the reply arrives.
                                getV().refreshAfterConfirmOrder(position);
                            } else {
                                ToastUtil.showShort(confirmModel.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * 取消订单
     * @param orderDetailInfo 要取消的订单
     * @param cancelReason 取消的原因
     * @param position 要刷新的条目位置
     */
    public void cancelOrder(OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, String cancelReason, int position){

        // Signed headers are built exactly as in getSearchOrderList.
        SortedMap<String, String> headParam = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] calcKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //排序，根据key
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TIMESTAMP", timestamp);
            signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signStr = EncryptUtils.getFeedbackSign(calcKey, signParams);//加入签名
            headParam.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headParam.put("X-Emp-Signature", signStr);
            headParam.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cancel reason is passed through as given, without any check.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderDetailInfo.getEsc_orderid());
        paramsMap.put("cancelReason", cancelReason);
        Api.getYlxdServiceServer().cancelOrder(headParam,paramsMap)
                .compose(RxApiUtil.<OrderCancelModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<OrderCancelModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<OrderCancelModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                    @Override
                    public void onNext(OrderCancelModel cancelModel) {
                        if(!currentPageFinished()) {
                            if ("0000".equals(cancelModel.getCode())) {
                                // Success sets the order status and turns off another cancel.
                                // Delete is allowed unless the reply carries data.
                                orderDetailInfo.setOrder_status("1");
                                orderDetailInfo.setIsCanCancel("0");
                                orderDetailInfo.setIsCanDelete("1");
                                // Non-empty data undoes the delete flag set just above and records
                                // the audit-detail flag and the waiting message. With empty data
                                // the order stays deletable.
                                if(ValueUtils.isStrNotEmpty(cancelModel.getData())){
                                    orderDetailInfo.setIsCanDelete("0");//订单是待审状态
                                    orderDetailInfo.setQueryAuditDetailFlag("1");
                                    orderDetailInfo.setMerchantAuditStatusDes("等待商家审核");
                                }
                                // Every package is marked with the cancelled status and text,
                                // including when merchant review is still pending.
                                if(ValueUtils.isListNotEmpty(orderDetailInfo.getDelevery())){
                                    for(OrderModel.OrderInfo.OrderPackageInfo packageInfo : orderDetailInfo.getDelevery()){
                                        packageInfo.setOrder_status("9");
                                        packageInfo.setOrder_status_text("已取消");
                                    }
                                }
                                // The row at position is redrawn only after all the local edits
                                // above are done, so it shows the new status.
                                getV().refreshAfterCancelOrder(position);
                            } else {
                                ToastUtil.showShort(cancelModel.getMessage());
                            }
                        }
                    }
                });

    }

    /**
     * 删除订单
     * @param userInfo 用户信息
     * @param deleteOrderInfo 要删除的订单
     */
    public void deleteOrder(UserInfo userInfo, OrderModel.OrderInfo.OrderDetailInfo deleteOrderInfo, int position){

        SortedMap<String, String> headParam = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] calcKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //排序，根据key
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TIMESTAMP", timestamp);
            signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signStr = EncryptUtils.getFeedbackSign(calcKey, signParams);//加入签名
            headParam.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headParam.put("X-Emp-Signature", signStr);
            headParam.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The user id sent in the body comes from the userInfo argument, while the signature uses
        // the user held by AppManager.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userID", userInfo.getUsrOnlyid());
        paramsMap.put("escOrderId", deleteOrderInfo.getEsc_orderid());
        Api.getYlxdServiceServer().deleteOrder(headParam,paramsMap)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);
                    }
                    @Override
                    public void onNext(BaseModel deleteModel) {
                        if(!currentPageFinished()) {
                            if ("0000".equals(deleteModel.getCode())) {
                                // After success only the row at position is removed by the view;
                                // the search is not reloaded.
                                getV().deleteOrder(position);
                            } else {
                                ToastUtil.showShort(deleteModel.getMessage());
                            }
                        }
                    }
                });

    }
    /**
     * 获取支付地址
     * @param orderInfo 订单详细信息
     * @param position 要刷新的子条目位置
     */
    public void getPayUrl(OrderModel.OrderInfo.OrderDetailInfo orderInfo, int position){
        SortedMap<String, String> headParam = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] calcKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //排序，根据key
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TIMESTAMP", timestamp);
            signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signStr = EncryptUtils.getFeedbackSign(calcKey, signParams);//加入签名
            headParam.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headParam.put("X-Emp-Signature", signStr);
            headParam.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String,Object> params = new HashMap<>();
        params.put("escOrderIds", orderInfo.getEsc_orderid());
        params.put("businessType", orderInfo.getBusinessType());
        // Precondition: the order has at least one delivery package with at least one product. The
        // listing id is read from the first product of the first package, so otherwise get(0)
        // throws before any request is sent.
        params.put("listingId", orderInfo.getDelevery().get(0).getPrd().get(0).getListing_id());
        // This call goes to the API server, while search, confirm, cancel and delete use the
        // service server.
        Api.getYlxdApiServer().getPayUrl(headParam,params)
                .compose(RxApiUtil.<PayUrlModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<PayUrlModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<PayUrlModel>() {
                    @Override
                    public void onError(ResponseThrowable e) {
                        ToastUtil.showShort(R.string.net_error_please_try_again_later);

                    }
                    @Override
                    public void onNext(PayUrlModel payModel) {
                        if(!currentPageFinished()) {
                            if ("0000".equals(payModel.getCode())) {
                                // A "0000" reply with an empty pay URL does nothing and shows no
                                // toast.
                                String payUrl = payModel.getData().getPayUrl();
                                if (ValueUtils.isStrNotEmpty(payUrl)) {//支付地址不为空，跳转到支付页面
                                    // The web view is started for a result with request code 4108.
                                    // It carries the URL, a title flag and text, and the row
                                    // position as handle_order_position.
                                    Router.newIntent((Context)getV()).to(MyBusinessWebView.class)
                                            .putString("load_url", payUrl)
                                            .putString("needTitle", "true")
                                            .putString("title", "支付")
                                            .putInt("handle_order_position", position)
                                            .requestCode(4108)
                                            .launch();
                                }
                            } else {
                                ToastUtil.showShort(payModel.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Sends a notice request for one order. The view is told at mHandlePosition only on "0000",
     * while any non-empty server message is shown whatever the code.
     */
    public void orderNotice(final OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo, final int mHandlePosition){
        SortedMap<String, String> headParam = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] calcKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //排序，根据key
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TIMESTAMP", timestamp);
            signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signStr = EncryptUtils.getFeedbackSign(calcKey, signParams);//加入签名
            headParam.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headParam.put("X-Emp-Signature", signStr);
            headParam.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("escOrderId", orderDetailInfo.getEsc_orderid());
        Api.getYlxdApiServer().orderNotice(headParam,paramsMap)
                .compose(RxApiUtil.<BaseModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<BaseModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if(!currentPageFinished()) {
                            if ("0000".equals(baseModel.getCode())) {
                                getV().orderNoticeOk(mHandlePosition);
                            }
                            if(ValueUtils.isStrNotEmpty(baseModel.getMessage())) {
                                ToastUtil.showShort(baseModel.getMessage());
                            }
                        }
                    }
                    // Errors are ignored here: no toast and no view update.
                    @Override
                    public void onError(ResponseThrowable e) {}
                });
    }

    /**
     * Requests contact details for the order's seller, using the seller id and order tag, and
     * shows them in a dialog through the view.
     */
    public void getConnectSellerInfo(OrderModel.OrderInfo.OrderDetailInfo orderDetailInfo) {
        SortedMap<String, String> headParam = new TreeMap<>();
        try {
            String timestamp = String.valueOf(System.currentTimeMillis());
            byte[] calcKey = CalcKeyIvUtils.getKey(AppManager.getAppManager().getUserInfo().getToken(), timestamp);
            //排序，根据key
            SortedMap<String, Object> signParams = new TreeMap<>();
            signParams.put("X-EMP-TIMESTAMP", timestamp);
            signParams.put("X-EMP-TOKEN", AppManager.getAppManager().getUserInfo().getToken());
            signParams.put("X-EMP-U", AppManager.getAppManager().getUserInfo().getUsrOnlyid());
            String signStr = EncryptUtils.getFeedbackSign(calcKey, signParams);//加入签名
            headParam.put("X-Emp-Token", AppManager.getAppManager().getUserInfo().getToken());
            headParam.put("X-Emp-Signature", signStr);
            headParam.put("X-Emp-Timestamp", timestamp);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String merchantId = orderDetailInfo.getSellerOnlyid();
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("merchantId", merchantId);
        paramsMap.put("orderTag", orderDetailInfo.getOrderTag());
        Api.getYlxdServiceServer().getConnectSellerInfo(headParam,paramsMap)
                .compose(RxApiUtil.<ConnectSellerModel>defaultTransformer(getV()))
                .compose(RxApiUtil.<ConnectSellerModel>progressDialogTransformer(getV()))
                .subscribe(new ApiSubscriber<ConnectSellerModel>() {

                    @Override
                    public void onNext(ConnectSellerModel connectSellerModel) {
                        // Returns early when currentPageFinished() is true, so nothing below
                        // touches the view.
                        if(currentPageFinished()) { return; }
                        // The dialog opens only if the code is "0000" and the data passes
                        // ValueUtils.isNotEmpty. Otherwise a toast appears only when the server
                        // sent a message.
                        if ("0000".equals(connectSellerModel.getCode()) && ValueUtils.isNotEmpty(connectSellerModel.getData())) {
                            getV().showSellerDialog(connectSellerModel.getData());
                        } else {
                            if(ValueUtils.isStrNotEmpty(connectSellerModel.getMessage())){
                                ToastUtil.showShort(connectSellerModel.getMessage());
                            }
                        }
                    }
                    // As in orderNotice, failures are silent.
                    @Override
                    public void onError(ResponseThrowable e) {}
                });
    }

}
