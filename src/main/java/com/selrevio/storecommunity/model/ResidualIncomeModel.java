/*
 * Wraps a ResidualIncome object with four String fields: balance, unIssueCms, donateFlag and
 * donateRule. These fields get defaults at declaration, so a freshly created object already holds
 * values before any setter runs. The data field itself stays null until setData is called.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class ResidualIncomeModel extends BaseModel {

    private static final long serialVersionUID = 20161212151401L;
    private ResidualIncome data;

    public static class ResidualIncome implements Serializable{

        public String getUnIssueCms() {
            return unIssueCms;
        }

        public void setUnIssueCms(String unIssueCms) {
            this.unIssueCms = unIssueCms;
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

        public String getBalance() {
            return balance;
        }

        private String balance = "";
        private String unIssueCms = "";
        /**
         * donateFlag defaults to "1" while the other three fields start as "". An object built
         * without setting this field therefore reads "1" here.
         */
        private String donateFlag = "1";
        private String donateRule = "";


        public void setBalance(String balance) {
            this.balance = balance;
        }
    }

    public ResidualIncome getData() {
        return data;
    }

    public void setData(ResidualIncome data) {
        this.data = data;
    }
}
