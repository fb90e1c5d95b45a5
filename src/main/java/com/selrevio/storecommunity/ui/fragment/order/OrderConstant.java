/*
 * Shared constants for the order screens: values that say which list an order belongs to, status
 * codes used to filter order list requests, keys for Bundle arguments and screen extras, and the
 * address of the return-goods page.
 */
package com.selrevio.storecommunity.ui.fragment.order;

import com.selrevio.storecommunity.utils.manager.AppManager;

public class OrderConstant {

    /**
     * 自定义订单
     */
    public static final String CUSTOM_ORDER = "3";
    /**
     * 我的订单
     */
    public static final String MY_ORDER_ONLY = "2";

    /**
     * An empty status means no status filter, so a list built with it asks for orders in every
     * status.
     */
    public static final String ALL_ORDER_STATUS = "";

    /**
     * 待支付
     */
    public static final String WAIT_PAY_ORDER_STATUS = "3";

    /**
     * 待发货
     */
    public static final String WAIT_DELIVER_ORDER_STATUS = "4";

    /**
     * 待收货
     */
    public static final String WAIT_RECEIPT_ORDER_STATUS = "5";

    /**
     * OrderFragment.newInstance stores the status filter under this key, and OrderFragment
     * forwards it to the detail screen.
     */
    public static final String ORDER_STATUS = "order_status";

    public static final String ORDER_POSITION = "order_position";

    /**
     * 从哪个列表过来
     */
    public static final String ORDER_BELONG = "order_belong";

    public static final String FRAGMENT_FLAG = "flag";
    public static final String FRAGMENT_POSITION = "fragment";

    public static final String ORDER_DETAIL_INFO = "orderDetailInfo";
    public static final String ORDER_DETAIL_POSITION = "order_detail_position";
    public static final String ORDER_PACKAGE_INFO = "orderPackageInfo";
    public static final String SHOW_MY_LISTING = "showMyListing";
    public static final String DELIVER_FLAG = "myListingDeliverFlag";

    /**
     * 积分订单类型3108
     */
    public static final String ORDER_TYPE_3108 = "3108";

    /**
     * Reads AppManager.sIsPrd on every call, so the production or beta address follows that flag
     * as it is when this runs.
     */
    public static String getReturnedGdoodsUrl(){
        if (AppManager.sIsPrd) {
            return "https://my.shop.example/myReturnOrderWapWeb/mobileSelectReturn.do";
        } else {
            return "https://my.beta.shop.example/myReturnOrderWapWeb/mobileSelectReturn.do";
        }
    }

}
