/*
 * Holds the user's card list under data.uleCardList, each card giving its number, balance and face
 * value as strings. Parse balance and face value before comparing them: as text, "50.00" sorts
 * after "100".
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的卡券列表。
 */
public class MyUleCardModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<UleCardInfo> uleCardList;

        public List<UleCardInfo> getUleCardList() {
            return uleCardList;
        }
    }

    public static class UleCardInfo implements Serializable {

        private String cardNo; // 卡号
        private String balance; // 余额
        private String parValue; // 面值

        public String getCardNo() {
            return cardNo;
        }

        public String getBalance() {
            return balance;
        }

        public String getParValue() {
            return parValue;
        }
    }
}
