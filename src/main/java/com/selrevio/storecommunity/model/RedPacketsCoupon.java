/*
 * Models a prize response. The top level holds the result fields code, message, success and
 * shareFlag, plus a ContentBean with a prize code, a prize name and a list of PrizeInfosBean
 * entries. This class declares its own code and message and overrides getCode() and getMessage(),
 * so callers using the BaseModel type read these fields. String fields start as empty strings and
 * the list starts empty, so reads return a value rather than null until a setter passes null in.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RedPacketsCoupon extends BaseModel{


    /**
     * Starts as "" rather than null, though a setter can still store null here.
     */
    private String code = "";
    /**
     * Unlike the other fields, content has no default and stays null until setContent is called.
     */
    private ContentBean content;
    private String message = "";
    /**
     * Defaults to false, so a response that never sets it reads as unsuccessful.
     */
    private boolean success;
    /**
     * Defaults to "1" when it is never set. The model itself never tests this value.
     */
    private String shareFlag = "1";

    /**
     * Returns this class's own code field, which defaults to "", in place of whatever the
     * supertype would supply.
     */
    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public static class ContentBean implements Serializable{

        private String prizeCode = "";
        private String prizeName = "";
        /**
         * Starts as a new empty ArrayList so callers can iterate before any set. getPrizeInfos
         * hands out this same list, so any change a caller makes to it shows up in the model.
         */
        private List<PrizeInfosBean> prizeInfos = new ArrayList<>();

        public String getPrizeCode() {
            return prizeCode;
        }

        public void setPrizeCode(String prizeCode) {
            this.prizeCode = prizeCode;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public List<PrizeInfosBean> getPrizeInfos() {
            return prizeInfos;
        }

        /**
         * Replaces the list outright, so passing null makes later getPrizeInfos calls return null.
         */
        public void setPrizeInfos(List<PrizeInfosBean> prizeInfos) {
            this.prizeInfos = prizeInfos;
        }

        public static class PrizeInfosBean implements Serializable{

            /**
             * Every prize field starts as "". Dates and amounts such as prizeMoney and
             * fullcutAmountLimit are held as text, so the caller must parse them.
             */
            private String expiredEndDate = "";
            private String expiredStartDate = "";
            private String prizeDesc = "";
            private String pcBatchId = "";
            private String prizeMoney = "";
            private String prizeType = "";
            private String prizeTypeDesc_v2 = "";

            private String fullcutAmountLimit = "";
            private String text_url = "";

            private String collectionName = "";


            public String getExpiredEndDate() {
                return expiredEndDate;
            }

            public void setExpiredEndDate(String expiredEndDate) {
                this.expiredEndDate = expiredEndDate;
            }

            public String getExpiredStartDate() {
                return expiredStartDate;
            }

            public void setExpiredStartDate(String expiredStartDate) {
                this.expiredStartDate = expiredStartDate;
            }

            public String getPrizeDesc() {
                return prizeDesc;
            }

            public void setPrizeDesc(String prizeDesc) {
                this.prizeDesc = prizeDesc;
            }

            public String getPrizeMoney() {
                return prizeMoney;
            }

            public void setPrizeMoney(String prizeMoney) {
                this.prizeMoney = prizeMoney;
            }

            public String getPcBatchId() {
                return pcBatchId;
            }

            public void setPcBatchId(String pcBatchId) {
                this.pcBatchId = pcBatchId;
            }

            public String getPrizeType() {
                return prizeType;
            }

            public void setPrizeType(String prizeType) {
                this.prizeType = prizeType;
            }

            public String getPrizeTypeDesc_v2() {
                return prizeTypeDesc_v2;
            }

            public void setPrizeTypeDesc_v2(String prizeTypeDesc_v2) {
                this.prizeTypeDesc_v2 = prizeTypeDesc_v2;
            }

            public String getFullcutAmountLimit() {
                return fullcutAmountLimit;
            }

            public void setFullcutAmountLimit(String fullcutAmountLimit) {
                this.fullcutAmountLimit = fullcutAmountLimit;
            }

            public String getText_url() {
                return text_url;
            }

            public void setText_url(String text_url) {
                this.text_url = text_url;
            }

            public String getCollectionName() {
                return collectionName;
            }

            public void setCollectionName(String collectionName) {
                this.collectionName = collectionName;
            }
        }
    }
}
