/*
 * Carries a certification record nested two levels deep: getData() yields Data, whose
 * getCertificationInfo() yields RealNameData. RealNameData keeps a set of String fields, several
 * of which come in pairs of a plain value and a matching Cipher value. The class only stores these
 * values and never derives one from the other. All fields start null, and the accessors return
 * them unchanged.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class RealNameModel extends BaseModel {

    /**
     * This is null until setData runs, so a caller must check both it and certificationInfo before
     * reading any field.
     */
    private Data data;

    public static class Data implements Serializable {

        public RealNameData getCertificationInfo() {
            return certificationInfo;
        }

        public void setCertificationInfo(RealNameData certificationInfo) {
            this.certificationInfo = certificationInfo;
        }

        private RealNameData certificationInfo;

    }

    /**
     * Each plain field and its Cipher counterpart are set on their own, so nothing here keeps them
     * in agreement. A caller that updates one must update the other itself.
     */
    public static class RealNameData implements Serializable {
        /**
         * Declared apart from the other fields below but handled the same way: it is a String and
         * stays null until set.
         */
        private String idcardNo ;

        /**
         * getCardNo and getIdcardNo read two different fields, cardNo and idcardNo, and nothing
         * links them.
         */
        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardNoCipher() {
            return cardNoCipher;
        }

        public void setCardNoCipher(String cardNoCipher) {
            this.cardNoCipher = cardNoCipher;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getIdcardNo() {
            return idcardNo;
        }

        public void setIdcardNo(String idcardNo) {
            this.idcardNo = idcardNo;
        }

        public String getIdcardNoCipher() {
            return idcardNoCipher;
        }

        public void setIdcardNoCipher(String idcardNoCipher) {
            this.idcardNoCipher = idcardNoCipher;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getMobileNumberCipher() {
            return mobileNumberCipher;
        }

        public void setMobileNumberCipher(String mobileNumberCipher) {
            this.mobileNumberCipher = mobileNumberCipher;
        }

        public String getUsrName() {
            return usrName;
        }

        public void setUsrName(String usrName) {
            this.usrName = usrName;
        }

        public String getUsrNameCipher() {
            return usrNameCipher;
        }

        public void setUsrNameCipher(String usrNameCipher) {
            this.usrNameCipher = usrNameCipher;
        }

        private String cardNo ;
        private String cardNoCipher;
        private String createTime;
        private String createUser;
        private String idcardNoCipher;
        private String mobileNumber ;
        private String mobileNumberCipher;
        private String usrName;
        private String usrNameCipher;

    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
