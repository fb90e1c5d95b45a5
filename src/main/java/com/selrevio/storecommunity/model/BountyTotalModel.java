/*
 * Holds three amount strings and a tip under BaseModel's code and message. The getters return
 * stored values unchanged, so unset ones are null.
 */
package com.selrevio.storecommunity.model;

public class BountyTotalModel extends BaseModel{


    private BountyInfoTotalInfo data;

    public BountyInfoTotalInfo getData() {
        return data;
    }

    public void setData(BountyInfoTotalInfo data) {
        this.data = data;
    }

    /**
     * Declared without static, so each BountyInfoTotalInfo belongs to an enclosing
     * BountyTotalModel. Building one in code takes the form outer.new BountyInfoTotalInfo().
     */
    public class BountyInfoTotalInfo{
        private String rewardTotal;
        private String delayBalance;
        private String balance;
        private String tip;

        public String getRewardTotal() {
            return rewardTotal;
        }

        public void setRewardTotal(String rewardTotal) {
            this.rewardTotal = rewardTotal;
        }

        public String getDelayBalance() {
            return delayBalance;
        }

        public void setDelayBalance(String delayBalance) {
            this.delayBalance = delayBalance;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }


}
