/*
 * Holds a list of bottom product entries in data. Each DataBean describes one listing:
 * per-platform actions, a custom image URL, group id and sort, a points-listing flag, version
 * bounds, module id, title, width-height rate, commission and sale price. Every field except
 * jiFenListing is a String stored as received, with plain getters and setters and no parsing.
 * IndexBottomModel reuses DataBean for its today_best_product list.
 */
package com.selrevio.storecommunity.model;

import java.util.List;

public class IndexBottomGoodsModel extends BaseModel{
    /**
     * Starts null, so getData returns null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * It is static nested, so instances need no enclosing IndexBottomGoodsModel, which lets
     * IndexBottomModel hold lists of them directly.
     */
    public static class DataBean {
        /**
         * android_action :
         * groupid : 3
         * groupsort : 1
         * ios_action :
         * jiFenListing : false
         * listingId : 1640288
         * log_title : 每日爆款
         * max_version : 400000
         * min_version : 1
         * moduleId : 672
         * title : 社交电商产品经理——ModouCloud
         * wh_rate : 1
         * commission:佣金;没有传商品日结
         */

        private String android_action;
        private String customImgUrl;
        private String groupid;
        /**
         * groupid and groupsort are plain strings here, unlike IndexBottomStoreyModel, which reads
         * them as parsed ints. Comparing them directly compares text, so "10" orders before "9".
         */
        private String groupsort;
        private String ios_action;
        /**
         * A primitive boolean, so it reads false until it is set.
         */
        private boolean jiFenListing;
        private String listingId;
        private String log_title;
        private String max_version;
        private String min_version;
        private String moduleId;
        private String title;
        private String wh_rate;
        /**
         * The note above covers the case where commission is not sent; the getter then returns
         * null, with no fallback value.
         */
        private String commission;
        private String salePrice;

        public String getAndroid_action() {
            return android_action;
        }

        public void setAndroid_action(String android_action) {
            this.android_action = android_action;
        }

        public String getCustomImgUrl() {
            return customImgUrl;
        }

        public void setCustomImgUrl(String customImgUrl) {
            this.customImgUrl = customImgUrl;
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

        public String getIos_action() {
            return ios_action;
        }

        public void setIos_action(String ios_action) {
            this.ios_action = ios_action;
        }

        public boolean isJiFenListing() {
            return jiFenListing;
        }

        public void setJiFenListing(boolean jiFenListing) {
            this.jiFenListing = jiFenListing;
        }

        public String getListingId() {
            return listingId;
        }

        public void setListingId(String listingId) {
            this.listingId = listingId;
        }

        public String getLog_title() {
            return log_title;
        }

        public void setLog_title(String log_title) {
            this.log_title = log_title;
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

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWh_rate() {
            return wh_rate;
        }

        public void setWh_rate(String wh_rate) {
            this.wh_rate = wh_rate;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }
    }
}
