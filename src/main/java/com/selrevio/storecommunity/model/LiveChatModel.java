/*
 * Builds the request body for the live-chat status query, with the caller setting the merchant,
 * platform, source and store ids through setters. There are no getters, so these fields are
 * reachable only reflectively, as when the body is serialized.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 查询在线客服状态的请求体。
 */
public class LiveChatModel implements Serializable {

    private String merchantId; // 商家id
    private String platform;
    private String source;
    private String storeId; // 店铺id

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
