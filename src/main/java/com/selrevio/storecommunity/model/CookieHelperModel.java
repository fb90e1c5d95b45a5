package com.selrevio.storecommunity.model;

/**
 * H5 页面使用的用户 cookie。
 */
public class CookieHelperModel extends BaseModel {

    private String value; // H5 用户 cookie

    public String getValue() {
        return value;
    }
}
