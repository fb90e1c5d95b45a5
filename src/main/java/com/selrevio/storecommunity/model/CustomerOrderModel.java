/*
 * Holds an order summary: a total string beside a DataBean with four per-state order counts for
 * cancelled, delivered, not delivered and unpaid orders. All counts are strings, and every getter
 * returns its field as stored. A value never set is therefore null and must be checked before
 * parsing.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class CustomerOrderModel extends BaseModel {

    private String total;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Static nested class, so it can be created or deserialized without a CustomerOrderModel
     * instance.
     */
    public static class DataBean implements Serializable{

        private String cancelNum;
        private String deliveredNum;
        private String noDeliverNum;
        private String nonPaymentNum;

        public String getNonPaymentNum() {
            return nonPaymentNum;
        }

        public void setNonPaymentNum(String nonPaymentNum) {
            this.nonPaymentNum = nonPaymentNum;
        }

        public void setCancelNum(String cancelNum) {
            this.cancelNum = cancelNum;
        }

        public String getDeliveredNum() {
            return deliveredNum;
        }

        public void setDeliveredNum(String deliveredNum) {
            this.deliveredNum = deliveredNum;
        }

        public String getNoDeliverNum() {
            return noDeliverNum;
        }

        public void setNoDeliverNum(String noDeliverNum) {
            this.noDeliverNum = noDeliverNum;
        }

        public String getCancelNum() {
            return cancelNum;
        }
    }
}
