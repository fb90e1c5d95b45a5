/*
 * Carries an H5 request to schedule an activity reminder: theme code, app version range, click
 * action, and the notification's title and text. The class has getters only, so its values come in
 * with the parsed request and cannot be changed through this class.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * H5 设置活动提醒时传入的参数。
 */
public class H5AlarmsModel implements Serializable {

    private String themeCode; // 活动主题编码
    private String minversion;
    private String maxversion;
    private String android_action; // 点击通知的跳转
    private String title; // 通知标题
    private String content; // 通知内容

    public String getThemeCode() {
        return themeCode;
    }

    public String getMinversion() {
        return minversion;
    }

    public String getMaxversion() {
        return maxversion;
    }

    public String getAndroid_action() {
        return android_action;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
