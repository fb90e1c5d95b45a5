/*
 * A flat serializable record of display and action strings for one item. It has a fixed
 * serialVersionUID and plain accessors that return stored values unchanged.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class CommonItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String android_action;
    private String log_title;
    /**
     * log_title and logtitle are two separate fields with their own accessors. Setting one does
     * not affect the other.
     */
    private String logtitle;
    private String imgUrl;
    private String title;
    private String titlecolor;
    private String functionId;
    private String wh_rate;//宽高比

    public String getAndroid_action() {
        return android_action;
    }

    public void setAndroid_action(String android_action) {
        this.android_action = android_action;
    }

    public String getLog_title() {
        return log_title;
    }

    public void setLog_title(String log_title) {
        this.log_title = log_title;
    }

    public String getLogtitle() {
        return logtitle;
    }

    public void setLogtitle(String logtitle) {
        this.logtitle = logtitle;
    }

    /**
     * The constructor sets six fields to empty strings but leaves imgUrl and title null. On a
     * fresh instance, only those two getters can return null.
     */
    public CommonItemInfo(){
        android_action = "";
        log_title = "";
        titlecolor = "";
        wh_rate = "";
        functionId = "";
        logtitle = "";
    }
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlecolor() {
        return titlecolor;
    }

    public void setTitlecolor(String titlecolor) {
        this.titlecolor = titlecolor;
    }

    public String getWh_rate() {
        return wh_rate;
    }

    public void setWh_rate(String wh_rate) {
        this.wh_rate = wh_rate;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }
}
