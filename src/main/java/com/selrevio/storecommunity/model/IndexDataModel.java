/*
 * Holds a data list of product entries. Each DataBean carries a custom title and image, an image
 * list, a points price, a cash price and a points title, a points-listing flag, a listing id,
 * version bounds, a commission, a module key, a sales volume, a sold count, per-platform actions
 * and a sale price. Values are stored and returned exactly as given, with no parsing. The one
 * exception is iconImage, which starts as "" so its getter returns non-null until it is set to
 * null.
 */
package com.selrevio.storecommunity.model;

import java.util.List;

public class IndexDataModel extends BaseModel {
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

    public static class DataBean {

        /**
         * customTitle : 好友+商家（ 下单赠送微信或微信红包）
         * jiFenCahsPrice : 10元
         * jiFenPrice : 1000
         * jiFenTitle : 礼品卡
         * jiFenListing : false
         * listingId : 1179207
         * min_version : 390000
         * commission : 1.9
         * moduleKey : gm
         * sales_volume : 1856
         * totalSold : 200
         * ios_action :
         * android_action :
         * max_version : 100000
         * wh_rate :
         */

        private String customImgUrl;
        private String customTitle;
        /**
         * This is the only field with an initializer; every other reference field here starts
         * null.
         */
        private String iconImage = "";
        /**
         * The sample value carries a unit suffix, so it is display text rather than a number that
         * can be parsed as is.
         */
        private String jiFenCahsPrice;
        /**
         * In the sample this is a bare number, but it is still kept as a string.
         */
        private String jiFenPrice;
        private String jiFenTitle;
        /**
         * A primitive boolean, so it reads false until setJiFenListing is called.
         */
        private boolean jiFenListing;
        private String listingId;
        private String min_version;
        private String commission;//佣金
        private String moduleKey;
        /**
         * sales_volume and totalSold are separate fields; the sample gives 1856 and 200, so they
         * hold different counts and cannot stand in for each other.
         */
        private String sales_volume;
        private String totalSold;//已售
        private String ios_action;
        private String android_action;
        private String max_version;
        private String salePrice;
        /**
         * Starts null; setImageList stores the caller's list object itself, so later changes to
         * that list show through getImageList.
         */
        private List<String> imageList;


        public String getCustomImgUrl() {
            return customImgUrl;
        }

        public void setCustomImgUrl(String customImgUrl) {
            this.customImgUrl = customImgUrl;
        }

        public String getListingId() {
            return listingId;
        }

        public void setListingId(String listingId) {
            this.listingId = listingId;
        }

        public String getCustomTitle() {
            return customTitle;
        }

        public void setCustomTitle(String customTitle) {
            this.customTitle = customTitle;
        }

        public String getMin_version() {
            return min_version;
        }

        public void setMin_version(String min_version) {
            this.min_version = min_version;
        }

        public String getMax_version() {
            return max_version;
        }

        public void setMax_version(String max_version) {
            this.max_version = max_version;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getTotalSold() {
            return totalSold;
        }

        public void setTotalSold(String totalSold) {
            this.totalSold = totalSold;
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

        public String getModuleKey() {
            return moduleKey;
        }

        public void setModuleKey(String moduleKey) {
            this.moduleKey = moduleKey;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public boolean isJiFenListing() {
            return jiFenListing;
        }

        public void setJiFenListing(boolean jiFenListing) {
            this.jiFenListing = jiFenListing;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public String getIconImage() {
            return iconImage;
        }

        public void setIconImage(String iconImage) {
            this.iconImage = iconImage;
        }

        public String getJiFenPrice() {
            return jiFenPrice;
        }

        public void setJiFenPrice(String jiFenPrice) {
            this.jiFenPrice = jiFenPrice;
        }

        /**
         * Returns the stored text unchanged, unit suffix included, so a caller formatting a price
         * must not parse it as a number.
         */
        public String getJiFenCahsPrice() {
            return jiFenCahsPrice;
        }

        public void setJiFenCahsPrice(String jiFenCahsPrice) {
            this.jiFenCahsPrice = jiFenCahsPrice;
        }

        public String getJiFenTitle() {
            return jiFenTitle;
        }

        public void setJiFenTitle(String jiFenTitle) {
            this.jiFenTitle = jiFenTitle;
        }

        /**
         * Returns sales_volume as the raw string; a missing value comes back as null, with no
         * fallback.
         */
        public String getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(String sales_volume) {
            this.sales_volume = sales_volume;
        }
    }
}
