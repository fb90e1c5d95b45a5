/*
 * Returns the seller contact details under data: a phone number and the refund tip text for the
 * popup. Both are getter-only and null when the server omits them.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 联系商家：商家电话和退款提示文案。
 */
public class ConnectSellerModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String registPhone; // 商家电话
        private String refundTip; // 弹窗提示文案

        public String getRegistPhone() {
            return registPhone;
        }

        public String getRefundTip() {
            return refundTip;
        }
    }
}
