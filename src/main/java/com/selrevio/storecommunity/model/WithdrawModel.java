/*
 * Withdraw request response; the nested DataBean holds one hint text for the result, and both
 * levels may be null.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 申请提现的返回。
 */
public class WithdrawModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String presentRecordHint; // 提现结果提示文案

        public String getPresentRecordHint() {
            return presentRecordHint;
        }
    }
}
