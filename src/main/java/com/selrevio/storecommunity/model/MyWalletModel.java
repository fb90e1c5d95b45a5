/*
 * Holds wallet figures in one data object whose thirteen fields are all Strings, counts and
 * balances included, with plain accessors and no arithmetic. Only donateFlag and donateRule have
 * defaults; the other eleven fields start null until their setters run. getData returns null until
 * setData is called.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class MyWalletModel extends BaseModel {

    private static final long serialVersionUID = 1L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable with its own serialVersionUID. Because every amount is text, callers must parse
     * values such as commissionBalance or pointTotal if they need numbers, and must handle null
     * for any field that was never set.
     */
    public class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String count;
        private String commissionBalance;
        private String rewardTime;
        /**
         * redPackageBalance919 and redPackageBalance are separate fields with separate accessors;
         * setting one never changes the other.
         */
        private String redPackageBalance919;
        private String bindingCardCount;
        private String pointTotal;
        private String useableCouponCount;
        /**
         * donateFlag defaults to "1" and donateRule to "", so both read as non-null before any
         * setter runs, unlike every other field here.
         */
        private String donateFlag = "1";
        private String donateRule = "";
        private String goldNum;
        private String uleCardBalance;
        private String redPackageBalance;// 红包
        private String myListingBalance;

        public String getRedPackageBalance919() {
            return redPackageBalance919;
        }

        public void setRedPackageBalance919(String redPackageBalance919) {
            this.redPackageBalance919 = redPackageBalance919;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getCommissionBalance() {
            return commissionBalance;
        }

        public void setCommissionBalance(String commissionBalance) {
            this.commissionBalance = commissionBalance;
        }

        public String getRewardTime() {
            return rewardTime;
        }

        public void setRewardTime(String rewardTime) {
            this.rewardTime = rewardTime;
        }

        public String getBindingCardCount() {
            return bindingCardCount;
        }

        public void setBindingCardCount(String bindingCardCount) {
            this.bindingCardCount = bindingCardCount;
        }

        public String getPointTotal() {
            return pointTotal;
        }

        public void setPointTotal(String pointTotal) {
            this.pointTotal = pointTotal;
        }

        public String getUseableCouponCount() {
            return useableCouponCount;
        }

        public void setUseableCouponCount(String useableCouponCount) {
            this.useableCouponCount = useableCouponCount;
        }

        public String getDonateFlag() {
            return donateFlag;
        }

        public void setDonateFlag(String donateFlag) {
            this.donateFlag = donateFlag;
        }

        public String getDonateRule() {
            return donateRule;
        }

        public void setDonateRule(String donateRule) {
            this.donateRule = donateRule;
        }

        public String getGoldNum() {
            return goldNum;
        }

        public void setGoldNum(String goldNum) {
            this.goldNum = goldNum;
        }

        public String getUleCardBalance() {
            return uleCardBalance;
        }

        /**
         * The parameter is spelled UleCardBalance but is written to uleCardBalance, the field that
         * getUleCardBalance returns.
         */
        public void setUleCardBalance(String UleCardBalance) {
            this.uleCardBalance = UleCardBalance;
        }

        public String getRedPackageBalance() {
            return redPackageBalance;
        }

        public void setRedPackageBalance(String redPackageBalance) {
            this.redPackageBalance = redPackageBalance;
        }

        public String getMyListingBalance() {
            return myListingBalance;
        }

        public void setMyListingBalance(String myListingBalance) {
            this.myListingBalance = myListingBalance;
        }
    }
}
