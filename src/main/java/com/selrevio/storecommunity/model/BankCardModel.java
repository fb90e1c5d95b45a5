/*
 * Wraps a list of bank card records in a response that also carries BaseModel's code and message.
 * DataBean owns the list and BankCardInfo holds each card's fields. Every BankCardInfo getter
 * turns null into an empty string, so display code can use the values without null checks.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankCardModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The parameter is named bankCardList but takes the whole DataBean, not the list.
     */
    public void setData(DataBean bankCardList) {
        this.data = bankCardList;
    }

    public static class DataBean {
        private List<BankCardInfo> bankCardList;

        /**
         * Starting with an empty list means getBankCardList is non-null for a new DataBean. The
         * setter can still store null.
         */
        public DataBean() {
            bankCardList = new ArrayList<>();
        }

        public List<BankCardInfo> getBankCardList() {
            return bankCardList;
        }

        public void setBankCardList(List<BankCardInfo> bankCardList) {
            this.bankCardList = bankCardList;
        }
    }

    public static class BankCardInfo implements Serializable{

        /**
         * An explicit serialVersionUID keeps the serialized form's identity fixed when the class
         * is recompiled. Stored or passed instances stay readable as long as field changes remain
         * compatible.
         */
        private static final long serialVersionUID = 12019061011510L;

        /**
         * Each value has a plain field and a matching cipher field. The two are set independently,
         * and nothing here derives one from the other or checks them against each other.
         */
        private String cardNo;//卡号
        private String cardNoCipher;//加密的卡号
        private String mobileNumber;//手机号
        private String mobileNumberCipher;//加密的手机号
        private String usrName;//姓名
        private String usrNameCipher;//加密的姓名
        private String certNo;//身份证号
        private String certNoCipher;//加密的身份证号
        private String cardType;//银行卡种


        /**
         * Returns "" when unset, so a null card number and an empty one look the same to callers.
         */
        public String getCardNo() {
            return cardNo == null ? "" : cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getMobileNumber() {
            return mobileNumber == null ? "" : mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getUsrName() {
            return usrName == null ? "" : usrName;
        }

        public void setUsrName(String usrName) {
            this.usrName = usrName;
        }

        public String getCertNo() {
            return certNo == null ? "" : certNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public String getCardType() {
            return cardType == null ? "" : cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }



        public String getCardNoCipher() {
            return cardNoCipher == null ? "" : cardNoCipher;
        }

        public void setCardNoCipher(String cardNoCipher) {
            this.cardNoCipher = cardNoCipher;
        }

        public String getMobileNumberCipher() {
            return mobileNumberCipher == null ? "" : mobileNumberCipher;
        }

        public void setMobileNumberCipher(String mobileNumberCipher) {
            this.mobileNumberCipher = mobileNumberCipher;
        }

        public String getUsrNameCipher() {
            return usrNameCipher == null ? "" : usrNameCipher;
        }

        public void setUsrNameCipher(String usrNameCipher) {
            this.usrNameCipher = usrNameCipher;
        }

        public String getCertNoCipher() {
            return certNoCipher == null ? "" : certNoCipher;
        }

        public void setCertNoCipher(String certNoCipher) {
            this.certNoCipher = certNoCipher;
        }
    }

}
