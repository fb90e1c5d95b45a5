/*
 * Gives the shop owners invited by the user, with data exposing totalRecords as a string. The
 * nested InvitedInfoDataResultBean describes one invited store: its name, logo, mobile number,
 * province, order count and last share date.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 我邀请的店主。
 */
public class InvitedModel extends BaseModel {

    private InvitedInfoDataBean data;

    public InvitedInfoDataBean getData() {
        return data;
    }

    public static class InvitedInfoDataBean implements Serializable {

        /**
         * A string rather than an int, so parse it before any arithmetic and allow for null.
         */
        private String totalRecords; // 邀请人数

        public String getTotalRecords() {
            return totalRecords;
        }

        public static class InvitedInfoDataResultBean implements Serializable {

            private String storeName;
            private String storeLogo;
            private String mobile;
            private String provinceName;
            private String orderCount; // 订单数
            private String lastShareTime; // 最近分享时间 yyyy-MM-dd

            public String getStoreName() {
                return storeName;
            }

            public String getStoreLogo() {
                return storeLogo;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getOrderCount() {
                return orderCount;
            }

            public String getLastShareTime() {
                return lastShareTime;
            }
        }
    }
}
