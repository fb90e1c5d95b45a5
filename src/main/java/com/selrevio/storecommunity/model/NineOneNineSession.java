/*
 * Holds the red-envelope-rain activity for a theme: a success flag, the activity and default page
 * addresses, today's activities each with their session list, and tomorrow's activity preview.
 * ContentBean and TomorrowContentBean have identical fields but are separate types. Code that
 * reads sessions from both must therefore handle each type on its own.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 红包雨活动及场次（按主题查询）。
 */
public class NineOneNineSession extends BaseModel {

    private boolean success;
    private String activityUrl; // 活动页地址
    private String defaultUrl; // 没有进行中的场次时打开的页面
    /**
     * A list, so several activities can run today, each with its own sessions, while tomorrow is a
     * single object.
     */
    private List<ContentBean> content; // 今天的活动
    private TomorrowContentBean tomorrowContent; // 明天的活动预告

    public boolean isSuccess() {
        return success;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public TomorrowContentBean getTomorrowContent() {
        return tomorrowContent;
    }

    public static class ContentBean implements Serializable {

        private String activityCode;
        private String themeCode;
        private List<FieldInfosBean> fieldInfos; // 场次

        public String getActivityCode() {
            return activityCode;
        }

        public String getThemeCode() {
            return themeCode;
        }

        public List<FieldInfosBean> getFieldInfos() {
            return fieldInfos;
        }
    }

    public static class TomorrowContentBean implements Serializable {

        private String activityCode;
        private String themeCode;
        private List<FieldInfosBean> fieldInfos; // 场次

        public String getActivityCode() {
            return activityCode;
        }

        public String getThemeCode() {
            return themeCode;
        }

        public List<FieldInfosBean> getFieldInfos() {
            return fieldInfos;
        }
    }

    public static class FieldInfosBean implements Serializable {

        private String fieldId; // 场次id
        /**
         * Kept as strings, so sorting sessions needs parsing unless the format already compares
         * correctly as text.
         */
        private String startTime; // 开始时间
        private String endTime; // 结束时间

        public String getFieldId() {
            return fieldId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
