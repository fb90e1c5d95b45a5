/*
 * Holds a trading-commission response. TradingCommissionModel wraps a Data object with three hint
 * strings and a Result. Result holds unIssueCms, a Total count and the orderDetail list of
 * TradingCommissionInfo rows, one per order. Every value in a row, including quantities, amounts
 * and times, is a string, so formatting and arithmetic fall to whoever reads the model. The nested
 * classes are static and Serializable, so a Data or a single row can be handed on alone.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TradingCommissionModel extends BaseModel {

    /**
     * Null until setData runs. Data.getResult is likewise null until set, so readers must check
     * both levels before reaching the order list.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable{

        /**
         * The three hint fields are independent strings with no defaults, and read back as null
         * when never set.
         */
        private String incomeTransactionswenanHint;
        private Result result;
        private String virutalTransactionswenanHint;
        private String multipleComissionHint;

        public String getIncomeTransactionswenanHint() {
            return incomeTransactionswenanHint;
        }

        public void setIncomeTransactionswenanHint(String incomeTransactionswenanHint) {
            this.incomeTransactionswenanHint = incomeTransactionswenanHint;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        public String getVirutalTransactionswenanHint() {
            return virutalTransactionswenanHint;
        }

        public void setVirutalTransactionswenanHint(String virutalTransactionswenanHint) {
            this.virutalTransactionswenanHint = virutalTransactionswenanHint;
        }

        public String getMultipleComissionHint() {
            return multipleComissionHint;
        }

        public void setMultipleComissionHint(String multipleComissionHint) {
            this.multipleComissionHint = multipleComissionHint;
        }

        /**
         * Declared inside Data but static, so it keeps no reference to a Data instance.
         */
        public static class Result implements Serializable {

            private String unIssueCms;
            /**
             * Starts empty, so getOrderDetail is non-null until setOrderDetail receives null. The
             * setter keeps the passed reference rather than a copy.
             */
            private List<TradingCommissionInfo> orderDetail =  new ArrayList<>();
            /**
             * Capitalised field behind the total property exposed by getTotal and setTotal. It
             * defaults to 0, which cannot be told apart from an explicit zero.
             */
            private int Total;

            public List<TradingCommissionInfo> getOrderDetail() {
                return orderDetail;
            }

            public int getTotal() {
                return Total;
            }

            public void setTotal(int total) {
                Total = total;
            }

            public void setOrderDetail( List<TradingCommissionInfo> orderDetail) {
                this.orderDetail = orderDetail;
            }

            public String getUnIssueCms() {
                return unIssueCms;
            }

            public void setUnIssueCms(String unIssueCms) {
                this.unIssueCms = unIssueCms;
            }

            /**
             * One order row. orderAmount and paymentCommission are strings, so summing amounts,
             * for example, means parsing each value, and the caller must handle a null or
             * non-numeric one.
             */
            public static class TradingCommissionInfo implements Serializable{

                private String orderQty;
                private String payTime;
                private String completeTime;
                private String orderStatus;
                private String paymentCommission;
                private String orderCreateTime;
                private String issueStatus;
                private String orderAmount;
                private String escOrderId;
                private String commissionTypeDescribe;
                /**
                 * Held as raw text alongside commissionTypeDescribe; the model neither validates
                 * nor parses it.
                 */
                private String commissionTypeColor;

                public String getIssueStatus() {
                    return issueStatus;
                }

                public void setIssueStatus(String issueStatus) {
                    this.issueStatus = issueStatus;
                }

                public String getPayTime() {
                    return payTime;
                }

                public void setPayTime(String payTime) {
                    this.payTime = payTime;
                }

                public void setCompleteTime(String completeTime) {
                    this.completeTime = completeTime;
                }

                public void setOrderQty(String orderQty) {
                    this.orderQty = orderQty;
                }

                public void setOrderStatus(String orderStatus) {
                    this.orderStatus = orderStatus;
                }

                public void setPaymentCommission(String paymentCommission) {
                    this.paymentCommission = paymentCommission;
                }

                public String getOrderQty() {
                    return orderQty;
                }

                public String getOrderStatus() {
                    return orderStatus;
                }

                public String getPaymentCommission() {
                    return paymentCommission;
                }

                public String getOrderCreateTime() {
                    return orderCreateTime;
                }

                public void setOrderCreateTime(String orderCreateTime) {
                    this.orderCreateTime = orderCreateTime;
                }

                public String getCompleteTime() {
                    return completeTime;
                }

                public String getEscOrderId() {
                    return escOrderId;
                }

                public void setEscOrderId(String escOrderId) {
                    this.escOrderId = escOrderId;
                }

                public String getOrderAmount() {
                    return orderAmount;
                }

                public void setOrderAmount(String orderAmount) {
                    this.orderAmount = orderAmount;
                }

                public String getCommissionTypeDescribe() {
                    return commissionTypeDescribe;
                }

                public void setCommissionTypeDescribe(String commissionTypeDescribe) {
                    this.commissionTypeDescribe = commissionTypeDescribe;
                }

                public String getCommissionTypeColor() {
                    return commissionTypeColor;
                }

                public void setCommissionTypeColor(String commissionTypeColor) {
                    this.commissionTypeColor = commissionTypeColor;
                }
            }
        }
    }
}
