/*
 * Merchant-info response for an order; the nested DataBean holds just the registered phone, and
 * data stays null until filled.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 订单商家信息，目前只用到商家电话。
 */
public class OrderMerchantInfo extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String registPhone; // 商家电话

        public String getRegistPhone() {
            return registPhone;
        }
    }
}
