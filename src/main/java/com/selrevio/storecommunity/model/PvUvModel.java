/*
 * Holds a response that carries share statistics for two periods, yesterday and today, as one
 * nested object reached through getData(). The outer class adds only the data slot to BaseModel.
 * PageViewUniqueVisitorInfo pairs a yesterday record with a today record, and each record is a
 * flat set of String fields with plain accessors. No method here computes or checks anything, so
 * every value comes back exactly as it was set, and a field that was never set stays null. Both
 * record types carry the same nine fields under the same names.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class PvUvModel extends BaseModel {

    /**
     * This is the fixed stream version for Java serialization. If instances are serialized,
     * changing this number makes data written under the old value fail to read back.
     */
    private static final long serialVersionUID = 20170222151401L;
    public PageViewUniqueVisitorInfo getData() {
        return data;
    }

    public void setData(PageViewUniqueVisitorInfo data) {
        this.data = data;
    }

    /**
     * This stays null until setData is called, so callers must check it before reaching yesterday
     * or today.
     */
    private PageViewUniqueVisitorInfo data;

    /**
     * Groups the two period records. Either one may be null on its own, so a missing yesterday
     * does not imply a missing today.
     */
    public static class PageViewUniqueVisitorInfo implements Serializable {

        private PvUvYesterdayInfo yesterday;

        public PvUvYesterdayInfo getYesterday() {
            return yesterday;
        }

        public void setYesterday(PvUvYesterdayInfo yesterday) {
            this.yesterday = yesterday;
        }

        public PvUvTodayInfo getToday() {
            return today;
        }

        public void setToday(PvUvTodayInfo today) {
            this.today = today;
        }

        private PvUvTodayInfo today;
    }

    /**
     * Its nine String fields mirror PvUvTodayInfo one for one. A field added here and not there
     * gives the two periods different shapes.
     */
    public static class PvUvYesterdayInfo implements Serializable {

        /**
         * Every count and date part is kept as a String with no default, so it stays null if
         * unset. Callers must parse shareUV or sharePV before doing arithmetic on them.
         */
        private String shareOQ;
        private String id;
        private String shareUV;
        private String sharePV;
        private String shareDay;
        private String storepName;
        private String storeName;
        private String shareMonth;
        private String shareYear;

        public String getShareOQ() {
            return shareOQ;
        }

        public void setShareOQ(String shareOQ) {
            this.shareOQ = shareOQ;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShareUV() {
            return shareUV;
        }

        public void setShareUV(String shareUV) {
            this.shareUV = shareUV;
        }

        public String getSharePV() {
            return sharePV;
        }

        public void setSharePV(String sharePV) {
            this.sharePV = sharePV;
        }

        public String getShareDay() {
            return shareDay;
        }

        public void setShareDay(String shareDay) {
            this.shareDay = shareDay;
        }

        public String getStorepName() {
            return storepName;
        }

        public void setStorepName(String storepName) {
            this.storepName = storepName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getShareMonth() {
            return shareMonth;
        }

        public void setShareMonth(String shareMonth) {
            this.shareMonth = shareMonth;
        }

        public String getShareYear() {
            return shareYear;
        }

        public void setShareYear(String shareYear) {
            this.shareYear = shareYear;
        }
    }

    /**
     * Has the same field set as PvUvYesterdayInfo but is a separate type, and the two are not
     * related by inheritance, so code that handles both must handle each type on its own.
     */
    public static class PvUvTodayInfo implements Serializable {

        /**
         * As in the yesterday record, all values are Strings with no defaults. Nothing here checks
         * that shareDay, shareMonth and shareYear form a valid date.
         */
        private String shareOQ;
        private String id;
        private String shareUV;
        private String sharePV;
        private String shareDay;
        private String storepName;
        private String storeName;
        private String shareMonth;
        private String shareYear;

        public String getShareOQ() {
            return shareOQ;
        }

        public void setShareOQ(String shareOQ) {
            this.shareOQ = shareOQ;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShareUV() {
            return shareUV;
        }

        public void setShareUV(String shareUV) {
            this.shareUV = shareUV;
        }

        public String getSharePV() {
            return sharePV;
        }

        public void setSharePV(String sharePV) {
            this.sharePV = sharePV;
        }

        public String getShareDay() {
            return shareDay;
        }

        public void setShareDay(String shareDay) {
            this.shareDay = shareDay;
        }

        public String getStorepName() {
            return storepName;
        }

        public void setStorepName(String storepName) {
            this.storepName = storepName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getShareMonth() {
            return shareMonth;
        }

        public void setShareMonth(String shareMonth) {
            this.shareMonth = shareMonth;
        }

        public String getShareYear() {
            return shareYear;
        }

        public void setShareYear(String shareYear) {
            this.shareYear = shareYear;
        }
    }
}
