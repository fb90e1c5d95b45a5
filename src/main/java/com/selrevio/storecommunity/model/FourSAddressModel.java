/*
 * Reads the 4S store name, address and logo for a car-loan order from data. All three strings are
 * getter-only and stay null if the server omits them.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 4S 店地址接口的返回：车贷订单的 4S 店名称、地址和标志。
 */
public class FourSAddressModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String shopName; // 4S 店名称
        private String shopAddress; // 4S 店地址
        private String logoUrl; // 4S 店标志

        public String getShopName() {
            return shopName;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }
}
