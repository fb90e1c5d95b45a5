/*
 * Response whose whole payload is one string, the shared link.
 */
package com.selrevio.storecommunity.model;

/**
 * 推广开店链接。data 就是分享出去的链接地址。
 */
public class PopularizePostStoreModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
