/*
 * Serializable holder of action settings with plain getters and setters: a per-platform action,
 * version bounds, a login flag, titles, an image URL, a function name and a download URL. Unlike
 * the other models here, it does not extend BaseModel.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class JsNativeModel implements Serializable{

    private String type;
    private String ios_action;//IOS跳转类型
    private String android_action;//Android跳转类型
    /**
     * Version bounds are strings with no parsing here; comparing them as text orders "10" before
     * "9".
     */
    private String maxversion;
    private  String minversion;
    /**
     * Text rather than boolean, so callers compare its string value and must handle null.
     */
    private String needlogin;
    private String logTitle;
    private String iconTitle;
    private String imgUrl;
    /**
     * Public and also wrapped by a getter and a setter, so it can be read or written either way
     * with the same effect.
     */
    public String jsFuntion;
    /**
     * Public like jsFuntion; a direct write skips the setter, which does nothing extra anyway.
     */
    public String downloadUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIos_action() {
        return ios_action;
    }

    public void setIos_action(String ios_action) {
        this.ios_action = ios_action;
    }

    public String getAndroid_action() {
        return android_action;
    }

    public void setAndroid_action(String android_action) {
        this.android_action = android_action;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public void setMaxversion(String maxversion) {
        this.maxversion = maxversion;
    }

    public String getMinversion() {
        return minversion;
    }

    public void setMinversion(String minversion) {
        this.minversion = minversion;
    }

    public String getNeedlogin() {
        return needlogin;
    }

    public void setNeedlogin(String needlogin) {
        this.needlogin = needlogin;
    }

    public String getLogTitle() {
        return logTitle;
    }

    public void setLogTitle(String logTitle) {
        this.logTitle = logTitle;
    }

    public String getIconTitle() {
        return iconTitle;
    }

    public void setIconTitle(String iconTitle) {
        this.iconTitle = iconTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJsFuntion() {
        return jsFuntion;
    }

    public void setJsFuntion(String jsFuntion) {
        this.jsFuntion = jsFuntion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
