/*
 * Response wrapping a nested DataBean whose status string reports whether a payment password is
 * set; data is null until filled.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 支付密码设置状态。
 */
public class PayPasswordStatusModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String status; // "1" 已设置支付密码

        public String getStatus() {
            return status;
        }
    }
}
