/*
 * Carries a list of insurance entries, each a serializable holder of sixteen text fields with
 * plain getters and setters and no logic. Every field of an entry starts as an empty string, so
 * its getters return "" rather than null unless a setter was given null. The outer indexInfo list
 * has no default and is null until it is set.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

public class MedicalInsuranceModel extends BaseModel {

    /**
     * setIndexInfo stores the caller's list itself, and getIndexInfo hands back that same list, so
     * changes made through either reference are shared.
     */
    private List<MedicalInsuranceInfo> indexInfo;

    public List<MedicalInsuranceInfo> getIndexInfo() {
        return indexInfo;
    }

    public void setIndexInfo(List<MedicalInsuranceInfo> indexInfo) {
        this.indexInfo = indexInfo;
    }

    /**
     * Prices, commissions, versions and ids are all kept as text; this class does no parsing or
     * comparison of them.
     */
    public static class MedicalInsuranceInfo implements Serializable {
        /**
         * min_version :
         * max_version :
         * insurance_unit :
         * groupid :
         * link :
         * insurance_commission :
         * sectionId :
         * title :
         * imgUrl :
         * showProvince :
         * android_action :
         * insurance_type :
         * insurance_price :
         * insurance_income :
         * insurance_content :
         * wh_rate :
         */

        private String min_version = "";
        /**
         * Even the version bounds and groupid are Strings here, whereas IconsModel in
         * MainPageModel holds groupid as an int.
         */
        private String max_version = "";
        private String insurance_unit = "";
        private String groupid = "";
        private String link = "";
        private String insurance_commission = "";
        private String sectionId = "";
        private String title = "";
        private String imgUrl = "";
        private String showProvince = "";
        private String insurance_type = "";
        private String insurance_price = "";
        private String insurance_income = "";
        private String insurance_content = "";
        private String android_action = "";
        private String wh_rate = "";

        public String getMin_version() {
            return min_version;
        }

        /**
         * Each setter stores its argument as given, including null, and so replaces the
         * empty-string default. Code that expects non-null values should not pass null to any of
         * these setters.
         */
        public void setMin_version(String min_version) {
            this.min_version = min_version;
        }

        public String getMax_version() {
            return max_version;
        }

        public void setMax_version(String max_version) {
            this.max_version = max_version;
        }

        public String getInsurance_unit() {
            return insurance_unit;
        }

        public void setInsurance_unit(String insurance_unit) {
            this.insurance_unit = insurance_unit;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getInsurance_commission() {
            return insurance_commission;
        }

        public void setInsurance_commission(String insurance_commission) {
            this.insurance_commission = insurance_commission;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getShowProvince() {
            return showProvince;
        }

        public void setShowProvince(String showProvince) {
            this.showProvince = showProvince;
        }

        public String getInsurance_type() {
            return insurance_type;
        }

        public void setInsurance_type(String insurance_type) {
            this.insurance_type = insurance_type;
        }

        public String getInsurance_price() {
            return insurance_price;
        }

        public void setInsurance_price(String insurance_price) {
            this.insurance_price = insurance_price;
        }

        public String getInsurance_income() {
            return insurance_income;
        }

        public void setInsurance_income(String insurance_income) {
            this.insurance_income = insurance_income;
        }

        public String getInsurance_content() {
            return insurance_content;
        }

        public void setInsurance_content(String insurance_content) {
            this.insurance_content = insurance_content;
        }

        public String getAndroid_action() {
            return android_action;
        }

        public void setAndroid_action(String android_action) {
            this.android_action = android_action;
        }

        public String getWh_rate() {
            return wh_rate;
        }

        public void setWh_rate(String wh_rate) {
            this.wh_rate = wh_rate;
        }
    }
}
