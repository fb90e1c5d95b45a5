/*
 * Maps order_status codes from the order list to enum constants and their display text, falling
 * back to UNKNOWN.
 */
package com.selrevio.storecommunity.utils;

import android.text.TextUtils;

/**
 * 订单状态（订单列表 order_status 的取值）
 */
public enum OrderStatus {
    /**
     * 已取消
     */
    CANCELED("1", "已取消"),
    /**
     * 待付款
     */
    TO_PAY("3", "待付款"),
    /**
     * 待发货
     */
    TO_PACK("4", "待发货"),
    /**
     * 待收货
     */
    DELIVERY("5", "待收货"),
    /**
     * 已完成（确认收货后）
     */
    COMPLETED("7", "已完成"),
    /**
     * 未知状态
     */
    UNKNOWN("", "");

    private final String code;
    private final String text;

    OrderStatus(String code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * 按 order_status 取状态，空或不认识的取值为 UNKNOWN
     */
    public static OrderStatus value(String code) {
        if (!TextUtils.isEmpty(code)) {
            for (OrderStatus status : values()) {
                // The input is trimmed before comparing, so " 3 " yields TO_PAY. UNKNOWN's empty
                // code can never match, because empty input is rejected above.
                if (status.code.equals(code.trim())) {
                    return status;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * 状态的显示文字，UNKNOWN 或 null 为空串
     */
    public static String toString(OrderStatus status) {
        // This is a static toString(status) overload, not an override of Enum.toString, so
        // status.toString() still returns the constant name.
        return status == null ? "" : status.text;
    }
}
