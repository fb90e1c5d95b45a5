/*
 * Carries a store's profile as four mutable strings, filled by the only constructor and changed
 * through setters. It is Serializable with no declared version id, so the id is computed from the
 * class shape and changes when a field is added or renamed.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class NativeUserInfo implements Serializable {


    private String headImage;//店铺头像
    private String storeName;//店铺名称
    private String userid;//店铺id
    private String mobileNumber;

    /**
     * Being the only constructor, it removes the implicit no-arg one; any argument may be null and
     * is stored as given.
     */
    public NativeUserInfo(String headImage, String storeName, String userid, String mobileNumber) {
        this.headImage = headImage;
        this.storeName = storeName;
        this.userid = userid;
        this.mobileNumber = mobileNumber;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }


    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
