/*
 * Carries a list of home-page entries, each a DataBean of plain fields with a getter and a setter
 * apiece and no logic between them. IndexTopModel in this document reuses DataBean as its banner
 * element type, so changes here reach that model too. Object fields start as null and primitives
 * as zero or false. Nothing here validates or converts them, so prices, times and versions stay as
 * text for callers to parse. Setters store the given references as they are, so a list passed in
 * stays shared with the caller.
 */
package com.selrevio.storecommunity.model;

import java.util.List;

public class IndexModel extends BaseModel {

    /**
     * Null until setData is called; getData hands back the same list, so edits through it change
     * this model.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the list. Unlike the DataBean in IndexTopBannerModel it does not implement
     * Serializable, so it cannot go where a Serializable value is required.
     */
    public static class DataBean {
        private String android_action;
        private String commission;
        private String customDesc;
        private String customImgUrl;
        private String customTitle;
        /**
         * Typed only as Object, so callers must check its runtime type before casting; a wrong
         * cast throws ClassCastException.
         */
        private Object data;
        private String groupid;
        private String groupsort;
        private String iconImage;
        private String id;
        private String jiFenCahsPrice;
        /**
         * Primitive, so an entry that never sets it reads false; its getter uses the is-prefix
         * convention for booleans.
         */
        private boolean jiFenListing;
        /**
         * This price, salePrice and jiFenCahsPrice are text; Double.parseDouble throws on null or
         * non-numeric values, so callers need to check before converting.
         */
        private String jiFenPrice;
        private String jiFenTitle;
        private String link;
        private String link_title;
        private String log_title;
        private String listingId;
        /**
         * Backed by two accessor pairs, getMInsuranceListingId/setMInsuranceListingId and
         * getmInsuranceListingId/setmInsuranceListingId, which read and write this same field, so
         * a value set through either pair shows through both.
         */
        private String mInsuranceListingId;
        /**
         * Version bounds are plain strings with no comparison here; comparing them as text orders
         * "10" before "9", so a numeric check needs each part parsed.
         */
        private String max_version;
        private String min_version;
        private String moduleKey;
        private String moduleName;
        /**
         * moduleType, orgType, orgunitId and priority are ints, so an unset value reads 0 and
         * cannot be told apart from a real 0.
         */
        private int moduleType;
        private int orgType;
        private int orgunitId;
        /**
         * Held as an int here, while the banner model keeps priority as a string, so sorting code
         * written for one does not fit the other unchanged.
         */
        private int priority;
        private String promotionDesc;
        private String salePrice;
        private String sales_volume;
        private String startTime;
        private String title;
        private String titlecolor;
        private String totalSold;
        private String updateTime;
        private String wh_rate;
        private String more_title;
        private String more_url;
        /**
         * Null until set, with no empty default, so callers iterating it must check for null
         * first.
         */
        private List<String> imageList;
        public String getAndroid_action() {
            return android_action;
        }

        public void setAndroid_action(String android_action) {
            this.android_action = android_action;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getCustomDesc() {
            return customDesc;
        }

        public void setCustomDesc(String customDesc) {
            this.customDesc = customDesc;
        }

        public String getCustomImgUrl() {
            return customImgUrl;
        }

        public void setCustomImgUrl(String customImgUrl) {
            this.customImgUrl = customImgUrl;
        }

        public String getCustomTitle() {
            return customTitle;
        }

        public void setCustomTitle(String customTitle) {
            this.customTitle = customTitle;
        }

        /**
         * Returns whatever object was stored, with no cast or copy.
         */
        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getGroupsort() {
            return groupsort;
        }

        public void setGroupsort(String groupsort) {
            this.groupsort = groupsort;
        }

        public String getIconImage() {
            return iconImage;
        }

        public void setIconImage(String iconImage) {
            this.iconImage = iconImage;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJiFenCahsPrice() {
            return jiFenCahsPrice;
        }

        public void setJiFenCahsPrice(String jiFenCahsPrice) {
            this.jiFenCahsPrice = jiFenCahsPrice;
        }

        public boolean isJiFenListing() {
            return jiFenListing;
        }

        public void setJiFenListing(boolean jiFenListing) {
            this.jiFenListing = jiFenListing;
        }

        public String getJiFenPrice() {
            return jiFenPrice;
        }

        public void setJiFenPrice(String jiFenPrice) {
            this.jiFenPrice = jiFenPrice;
        }

        public String getJiFenTitle() {
            return jiFenTitle;
        }

        public void setJiFenTitle(String jiFenTitle) {
            this.jiFenTitle = jiFenTitle;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink_title() {
            return link_title;
        }

        public void setLink_title(String link_title) {
            this.link_title = link_title;
        }

        public String getLog_title() {
            return log_title;
        }

        public void setLog_title(String log_title) {
            this.log_title = log_title;
        }

        /**
         * Reads the same field as getmInsuranceListingId below, so both getters return the same
         * value.
         */
        public String getMInsuranceListingId() {
            return mInsuranceListingId;
        }

        public void setMInsuranceListingId(String mInsuranceListingId) {
            this.mInsuranceListingId = mInsuranceListingId;
        }

        public String getMax_version() {
            return max_version;
        }

        public void setMax_version(String max_version) {
            this.max_version = max_version;
        }

        public String getMin_version() {
            return min_version;
        }

        public void setMin_version(String min_version) {
            this.min_version = min_version;
        }

        public String getModuleKey() {
            return moduleKey;
        }

        public void setModuleKey(String moduleKey) {
            this.moduleKey = moduleKey;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public int getModuleType() {
            return moduleType;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }

        public int getOrgType() {
            return orgType;
        }

        public void setOrgType(int orgType) {
            this.orgType = orgType;
        }

        public int getOrgunitId() {
            return orgunitId;
        }

        public void setOrgunitId(int orgunitId) {
            this.orgunitId = orgunitId;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getPromotionDesc() {
            return promotionDesc;
        }

        public void setPromotionDesc(String promotionDesc) {
            this.promotionDesc = promotionDesc;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(String sales_volume) {
            this.sales_volume = sales_volume;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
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

        public String getListingId() {
            return listingId;
        }

        public void setListingId(String listingId) {
            this.listingId = listingId;
        }

        /**
         * Lower-case-m variant of the accessor pair above; it shares the mInsuranceListingId field
         * with getMInsuranceListingId.
         */
        public String getmInsuranceListingId() {
            return mInsuranceListingId;
        }

        public void setmInsuranceListingId(String mInsuranceListingId) {
            this.mInsuranceListingId = mInsuranceListingId;
        }

        public String getTotalSold() {
            return totalSold;
        }

        public void setTotalSold(String totalSold) {
            this.totalSold = totalSold;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getWh_rate() {
            return wh_rate;
        }

        public void setWh_rate(String wh_rate) {
            this.wh_rate = wh_rate;
        }

        public String getMore_title() {
            return more_title;
        }

        public void setMore_title(String more_title) {
            this.more_title = more_title;
        }

        public String getMore_url() {
            return more_url;
        }

        public void setMore_url(String more_url) {
            this.more_url = more_url;
        }

        /**
         * Returns the stored list itself, not a copy, so changes through it alter this entry.
         */
        public List<String> getImageList() {
            return imageList;
        }

        /**
         * Keeps the caller's list reference, so later changes by the caller show through
         * getImageList.
         */
        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }
    }
}
