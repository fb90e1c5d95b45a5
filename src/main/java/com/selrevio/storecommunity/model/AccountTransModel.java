/*
 * Holds a list of transaction records next to the code and message inherited from BaseModel. Data
 * pairs a list of AccountTransInfo entries with a separate count, and each entry is a flat set of
 * string fields. No method computes anything. Every getter returns the stored value as is, so an
 * unset field stays null.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountTransModel extends BaseModel{
    /**
     * The field is public and also has accessors, so callers may read or replace it directly. It
     * is null until set.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Serializable, so the list of entries can be stored or passed on with the payload. count is
     * stored on its own and is never derived from or checked against the list size.
     */
    public static class Data implements Serializable {
        /**
         * Starts as an empty list, so getAccountTransList returns non-null on a fresh object, but
         * setAccountTransList accepts any value, including null. The field name keeps its leading
         * capital, so anything binding by field name rather than through the accessors must use
         * that exact spelling.
         */
        private List<AccountTransInfo> AccountTransList = new ArrayList<>();
        private int count;

        public List<AccountTransInfo> getAccountTransList() {
            return AccountTransList;
        }

        public void setAccountTransList(List<AccountTransInfo> accountTransList) {
            AccountTransList = accountTransList;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Every value is a string, money and time included, and nothing here parses or validates
         * them. Unlike BountyInfo, these getters return null for unset fields rather than an empty
         * string.
         */
        public static class AccountTransInfo implements Serializable {
            private String transFlag;   //收支标识
            private String transId;     //收支记录Id
            private String transMoney;  //收支金额
            private String transTime;
            private String transTypeId;  //收支方式Id
            private String timeType;    //收支日期类型
            private String remark;
            private String transTypeName;
            private String statusText;

            private String iconUrl;

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }
            /**
             * payId's accessors appear before its declaration further down. Java allows this, so
             * the order has no effect.
             */
            public String getPayId() {
                return payId;
            }

            public void setPayId(String payId) {
                this.payId = payId;
            }

            private String lastPayId;   //账户流水Id
            private String userOnlyId; //客户的唯一标识
            private String payId;

            public String getTimeType() {
                return timeType;
            }

            public String getStatusText() {
                return statusText;
            }

            public void setStatusText(String statusText) {
                this.statusText = statusText;
            }

            public void setTimeType(String timeType) {
                this.timeType = timeType;
            }

            public String getTransTypeId() {
                return transTypeId;
            }

            public void setTransTypeId(String transTypeId) {
                this.transTypeId = transTypeId;
            }

            public void setTransTypeName(String transTypeName) {
                this.transTypeName = transTypeName;
            }


            public String getTransTypeName() {
                return transTypeName;
            }

            public String getUserOnlyId() {
                return userOnlyId;
            }

            public void setUserOnlyId(String userOnlyId) {
                this.userOnlyId = userOnlyId;
            }

            public String getTransTime() {
                return transTime;
            }

            public void setTransTime(String transTime) {
                this.transTime = transTime;
            }

            public String getTransMoney() {
                return transMoney;
            }

            public void setTransMoney(String transMoney) {
                this.transMoney = transMoney;
            }

            public String getTransId() {
                return transId;
            }

            public void setTransId(String transId) {
                this.transId = transId;
            }

            public String getTransFlag() {
                return transFlag;
            }

            public void setTransFlag(String transFlag) {
                this.transFlag = transFlag;
            }

            public String getLastPayId() {
                return lastPayId;
            }

            public void setLastPayId(String lastPayId) {
                this.lastPayId = lastPayId;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
