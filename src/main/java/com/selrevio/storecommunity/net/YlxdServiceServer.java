/*
 * Declares Retrofit calls for orders, comments, express tracking, red packets, messages, QR scans,
 * cookies and share tokens, and every one is a form-encoded POST. Each method returns an RxJava
 * Flowable that sends its request only when subscribed, so nothing goes out until a caller
 * subscribes. Most calls take a header map and a field map built by the caller. The last three
 * take fields only.
 */
package com.selrevio.storecommunity.net;

import com.selrevio.storecommunity.model.BaseModel;
import com.selrevio.storecommunity.model.CommentUploadImageModel;
import com.selrevio.storecommunity.model.ConnectSellerModel;
import com.selrevio.storecommunity.model.CookieHelperModel;
import com.selrevio.storecommunity.model.CustomerOrderModel;
import com.selrevio.storecommunity.model.EvaluateLabelModel;
import com.selrevio.storecommunity.model.ExpressDetailModel;
import com.selrevio.storecommunity.model.KouLingModel;
import com.selrevio.storecommunity.model.OrderCancelModel;
import com.selrevio.storecommunity.model.OrderModel;
import com.selrevio.storecommunity.model.PushNewModel;
import com.selrevio.storecommunity.model.QrScanViewModel;
import com.selrevio.storecommunity.model.RedPacketsCoupon;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface YlxdServiceServer {

    /**
     * Paging and filter keys go into the field map unchanged, and Retrofit turns each value into
     * text with toString. A null key or value in the map makes the call fail with an exception.
     */
    @FormUrlEncoded
    @POST("appxiaodian/order/list")
    Flowable<OrderModel> getOrder(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, Object> params);

    /**
     * Sends one escOrderId field. If the id is null, Retrofit leaves the field out instead of
     * failing.
     */
    @FormUrlEncoded
    @POST("appxiaodian/order/confirmWaitSignOrder")
    Flowable<BaseModel> confirmOrder(@HeaderMap Map<String, String> headMap, @Field("escOrderId") String escOrderId);


    @FormUrlEncoded
    @POST("appxiaodian/order/cancelOrder")
    Flowable<OrderCancelModel> cancelOrder(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, Object> cancelParam);

    @FormUrlEncoded
    @POST("appxiaodian/order/addComment")
    Flowable<BaseModel> commitSingleGoodsComment(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("appxiaodian/order/expressSearch")
    Flowable<ExpressDetailModel> getExpressData(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("appxiaodian/order/getRefundTip.do")
    Flowable<ConnectSellerModel> getConnectSellerInfo(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, Object> params);

    /**
     * Posts sectionKeys as a form field. By contrast, getBannerList in the static interface puts
     * its key into the URL path.
     */
    @FormUrlEncoded
    @POST("api/mobile/indexFeaturedGet.do")
    Flowable<EvaluateLabelModel> getEvaluateLabels(@HeaderMap Map<String, String> headMap, @Field("sectionKeys") String sectionKeys);

    @FormUrlEncoded
    @POST("appxiaodian/order/updOrdCommentImg")
    Flowable<CommentUploadImageModel> startUploadImage(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("appxiaodian/order/deleteOrder")
    Flowable<BaseModel> deleteOrder(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, Object> params);

    /**
     * This field map is typed String to String, so the caller must turn values into text first,
     * unlike the Object maps elsewhere in this interface.
     */
    @FormUrlEncoded
    @POST("appact/redenvelopes/lottry")
    Flowable<RedPacketsCoupon> getRedPackets(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appxiaodian/order/getCustomerOrderCount.do")
    Flowable<CustomerOrderModel> getCustomerOrderData(@HeaderMap Map<String, String> headMap, @Field("yxdOrderFlag") String yxdOrderFlag);

    @FormUrlEncoded
    @POST("appxiaodian/msg/list.do")
    Flowable<PushNewModel> getPushMessages(@HeaderMap Map<String, String> headMap, @FieldMap Map<String, Object> params);

    /**
     * Takes no header map, so only headers added outside this interface are sent with the request.
     */
    @FormUrlEncoded
    @POST("appcommon/qr/scanQr")
    Flowable<QrScanViewModel> getJumpActionData(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/user/cookiehelper.do")
    Flowable<CookieHelperModel> getCookie(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("appact/watchword/analysis")
    Flowable<KouLingModel> analyzeShareToken(@FieldMap Map<String, Object> params);
}
