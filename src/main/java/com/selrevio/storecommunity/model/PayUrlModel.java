/*
 * Response wrapping a nested DataBean with one payUrl string; data and payUrl both stay null until
 * something fills them.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 订单去支付时获取的支付页地址。
 */
public class PayUrlModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String payUrl; // 支付地址

        public String getPayUrl() {
            return payUrl;
        }
    }
}
