/*
 * Carries a count and a list of BountyInfo records on top of BaseModel's code and message. Every
 * BountyInfo getter maps null to an empty string, so callers can format fields directly. The list
 * itself has no such guard.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

public class BountyInfoModel extends BaseModel{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int count;
        /**
         * Unlike AccountTransModel.Data, this list is not initialized, so getAccountTransList
         * returns null until the setter runs. count is stored separately and is not checked
         * against the list size. The field name keeps its leading capital.
         */
        private List<BountyInfo> AccountTransList;

        public List<BountyInfo> getAccountTransList() {
            return AccountTransList;
        }

        public void setAccountTransList(List<BountyInfo> AccountTransList) {
            this.AccountTransList = AccountTransList;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }


    }

    /**
     * Its fields share their names with part of AccountTransInfo, but it is a separate class, so
     * an instance of one cannot be used where the other is expected.
     */
    public static class BountyInfo implements Serializable {
        private String transTypeId;
        private String transTime;
        private String remark;
        private String transId;
        private String transMoney;
        private String transFlag;
        private String statusText;
        private String timeType;
        public String getTimeType() {
            return timeType == null ? "" : timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getStatusText() {
            return statusText == null ? "" : statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getIconUrl() {
            return iconUrl == null ? "" : iconUrl;
        }

        /**
         * iconUrl is declared here among the methods. The accessors above still refer to it,
         * because field order inside a class does not matter to Java.
         */
        private String iconUrl;
        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTransFlag() {
            return transFlag == null ? "" : transFlag;
        }

        public void setTransFlag(String transFlag) {
            this.transFlag = transFlag;
        }

        public String getTransId() {
            return transId == null ? "" : transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }

        /**
         * The amount is kept as text and is never parsed here. An unset amount comes back as ""
         * rather than "0".
         */
        public String getTransMoney() {
            return transMoney == null ? "" : transMoney;
        }

        public void setTransMoney(String transMoney) {
            this.transMoney = transMoney;
        }

        public String getTransTime() {
            return transTime == null ? "" : transTime;
        }

        public void setTransTime(String transTime) {
            this.transTime = transTime;
        }

        public String getTransTypeId() {
            return transTypeId == null ? "" : transTypeId;
        }

        public void setTransTypeId(String transTypeId) {
            this.transTypeId = transTypeId;
        }

    }
}
