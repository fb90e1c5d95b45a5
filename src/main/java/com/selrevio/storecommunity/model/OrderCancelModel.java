/*
 * Cancel-order response carrying one string payload, read through getData.
 */
package com.selrevio.storecommunity.model;

/**
 * 取消订单的返回。data 非空表示取消申请正在等待商家审核。
 */
public class OrderCancelModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
