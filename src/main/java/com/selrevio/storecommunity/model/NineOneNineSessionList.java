/*
 * Holds a locally built, flat form of the red-envelope-rain data. It has top-level code, message,
 * success and page addresses, one NineOneNineContent per session with its activity and theme
 * codes, id and times, and a single TomorrowContent. Callers fill it through setters in any order.
 * Nothing here sorts or validates, so content keeps whatever order the list passed to setContent
 * has.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 把 NineOneNineSession 的活动展开成按开始时间排序的场次列表，本地生成。
 */
public class NineOneNineSessionList implements Serializable {

    private String code;
    private String message;
    private boolean success;
    private String activityUrl;
    private String defaultUrl;
    private List<NineOneNineContent> content; // 按开始时间排好序的场次
    private TomorrowContent tomorrowContent; // 明天的第一个场次

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public List<NineOneNineContent> getContent() {
        return content;
    }

    /**
     * Stores the caller's list reference as given, and getContent returns it unchanged. The caller
     * must therefore sort the list by start time before setting it.
     */
    public void setContent(List<NineOneNineContent> content) {
        this.content = content;
    }

    public void setTomorrowContent(TomorrowContent tomorrowContent) {
        this.tomorrowContent = tomorrowContent;
    }

    public static class NineOneNineContent implements Serializable {

        private String activityCode;
        /**
         * Has a setter but no getter, so once set, themeCode is reachable only reflectively, as
         * when serialized.
         */
        private String themeCode;
        private String fieldId;
        private String startTime;
        private String endTime;

        public String getActivityCode() {
            return activityCode;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public void setThemeCode(String themeCode) {
            this.themeCode = themeCode;
        }

        public String getFieldId() {
            return fieldId;
        }

        public void setFieldId(String fieldId) {
            this.fieldId = fieldId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    public static class TomorrowContent implements Serializable {

        private String activityCode;
        private String startTime;
        private String endTime;
        private String fieldId;
        private String themeCode;

        /**
         * All five values are fixed here. The class has no setters or getters, so this constructor
         * is the only shown way to give it data.
         */
        public TomorrowContent(String activityCode, String startTime, String endTime, String fieldId, String themeCode) {
            this.activityCode = activityCode;
            this.startTime = startTime;
            this.endTime = endTime;
            this.fieldId = fieldId;
            this.themeCode = themeCode;
        }
    }
}
