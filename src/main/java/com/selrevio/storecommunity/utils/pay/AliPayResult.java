/*
 * Wraps a raw payment result map by copying three known keys into fields once, at construction;
 * the getters then return those fields unchanged.
 */
package com.selrevio.storecommunity.utils.pay;

import java.util.Map;

/**
 * 支付宝支付结果：PayTask.payV2 返回的 Map 中取 resultStatus、result、memo
 * resultStatus 9000 支付成功，8000 结果确认中，6001 用户取消，其余为失败
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null, keys other than the three are ignored, and any
     * missing key keeps its field null.
     */
    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if ("resultStatus".equals(key)) {
                resultStatus = entry.getValue();
            } else if ("result".equals(key)) {
                result = entry.getValue();
            } else if ("memo".equals(key)) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
