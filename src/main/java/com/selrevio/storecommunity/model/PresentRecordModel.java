/*
 * Models a withdrawal-record response: Data carries the available and in-review amounts, a hint
 * text, the total count and a list of PresentRecordInfo rows, each with times, status, amount and
 * bank fields as strings. The types only hold values through getters and setters; no amount, time
 * or status is parsed or checked here.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PresentRecordModel extends BaseModel {

    /**
     * Null until setData runs, so callers must check it before reading amounts or the list.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable{

        // 可用余额
        private String approvalAmount;

        // 审核中金额
        private String auditingAmount;

        /**
         * Free text with no default, so it is null when never set.
         */
        private String presentRecordHint;

        // 总条数
        private int totalCount;

        public String getPresentRecordHint() {
            return presentRecordHint;
        }

        public void setPresentRecordHint(String presentRecordHint) {
            this.presentRecordHint = presentRecordHint;
        }

        /**
         * Returns 0 when never set, since the field is a primitive int; it is independent of
         * list.size().
         */
        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getApprovalAmount() {
            return approvalAmount;
        }

        public String getAuditingAmount() {
            return auditingAmount;
        }

        public void setApprovalAmount(String approvalAmount) {
            this.approvalAmount = approvalAmount;
        }

        public void setAuditingAmount(String auditingAmount) {
            this.auditingAmount = auditingAmount;
        }

        /**
         * Starts as an empty ArrayList and has package access, so getList is non-null unless
         * setList(null) is called, and classes in this package can reach the field directly.
         */
        List<PresentRecordInfo> list= new ArrayList<>();

        public List<PresentRecordInfo> getList() {
            return list;
        }

        /**
         * Replaces the reference wholesale, so passing null undoes the empty default.
         */
        public void setList(List<PresentRecordInfo> list) {
            this.list = list;
        }


        /**
         * A non-static inner class: each instance keeps a reference to its enclosing Data and
         * needs one to be created, and Java serialization of a row also writes that Data.
         */
        public class PresentRecordInfo implements Serializable{
            // 提现入账时间
            private String payTime;

            // 申请提现时间
            private String applyTime;

            public String getStatusText() {
                return statusText;
            }

            public void setStatusText(String statusText) {
                this.statusText = statusText;
            }

            public String getTimeText() {
                return timeText;
            }

            public void setTimeText(String timeText) {
                this.timeText = timeText;
            }

            // 预计到账时间或者完成时间
            private String timeText;

            /**
             * Kept as text; turning it into a colour value is left to the caller.
             */
            public String getColorText() {
                return colorText;
            }

            public void setColorText(String colorText) {
                this.colorText = colorText;
            }

            // 显示颜色
            private String colorText;

            // 状态文本 已审核 审核中 已入账
            private String statusText;
            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(String applyTime) {
                this.applyTime = applyTime;
            }

            // 提现不同状态标识 0 已申请 1已审核 2打款中 3已入账 4已失败（已驳回 已退票 已撤销） 5无审核结果提现
            private String status;

            /**
             * The status is stored as the code string itself, so checks against the codes listed
             * above must compare strings, such as "3" rather than 3.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus() {
                return status;
            }

            // 身份标志
            private String orderType;

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getOrderType() {
                return orderType;
            }


            // 提现到账金额
            private String orderMoney;

            /**
             * The amount stays a string, so summing or formatting it requires explicit parsing.
             */
            public void setOrderMoney(String orderMoney) {
                this.orderMoney = orderMoney;
            }

            public String getOrderMoney() {
                return orderMoney;
            }


            private String orderId;

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOrderId() {
                return orderId;
            }

            // 操作时间
            private String operateTime;

            public void setOperateTime(String operateTime) {
                this.operateTime = operateTime;
            }

            public String getOperateTime() {
                return operateTime;
            }

            private String channel;

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getChannel() {
                return channel;
            }

            // 银行机构
            private String bankOrgan;

            public void setBankOrgan(String bankOrgan) {
                this.bankOrgan = bankOrgan;
            }

            public String getBankOrgan() {
                return bankOrgan;
            }

            /**
             * The bank code and account type id have no defaults and are passed through unchanged.
             */
            private String bankCode;
            private String accTypeId;

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }

            public String getAccTypeId() {
                return accTypeId;
            }

            public void setAccTypeId(String accTypeId) {
                this.accTypeId = accTypeId;
            }
        }
    }



}
