/*
 * Holds a parsed response as a plain object tree: the class extends BaseModel and adds one
 * DataBean, which holds a list of EventUlestorepoorDtBean listing records. Data moves only through
 * getters and setters, with no validation, defaulting or conversion. A caller reads getData(),
 * then getEvent_ulestorepoor_dt(), then iterates the records, and must guard each step against
 * null. No state is shared between instances, and no call order is needed beyond setting a value
 * before reading it.
 */
package com.selrevio.storecommunity.model;

import java.util.List;

public class LoveHelpGoodsModel extends BaseModel {

    /**
     * Stays null until setData is called, so getData() on a fresh instance returns null rather
     * than an empty DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The list reference is stored and returned as given, so changing the returned list
         * changes what this bean holds, and a missing list stays null rather than empty.
         */
        private List<EventUlestorepoorDtBean> event_ulestorepoor_dt;

        public List<EventUlestorepoorDtBean> getEvent_ulestorepoor_dt() {
            return event_ulestorepoor_dt;
        }

        public void setEvent_ulestorepoor_dt(List<EventUlestorepoorDtBean> event_ulestorepoor_dt) {
            this.event_ulestorepoor_dt = event_ulestorepoor_dt;
        }

        public static class EventUlestorepoorDtBean {

            /**
             * Each record keeps its values as received; only inStock and storage are numeric, and
             * everything else, identifiers included, is a String.
             */
            private String listingName;
            private String listingUrl;
            private String imgUrl;
            /**
             * Prices are Strings, so callers must parse them before doing arithmetic or ordering;
             * compared as text, "10.00" sorts before "9.90" because '1' precedes '9'.
             */
            private String minPrice;
            private String maxPrice;
            /**
             * inStock and storage default to 0 when never set, so an unset value cannot be told
             * apart from a real zero.
             */
            private int inStock;
            private int storage;
            /**
             * Sales counts are Strings too and may need parsing; a null or non-numeric value is
             * not rejected here.
             */
            private String sellTotal;
            private String lastDaySold;
            private String storeId;
            private String listingId;
            private String itemId;
            private String dgTotalCommission;
            private String promotionDesc;
            private String customAttribute;
            private String groupFlag;

            public String getListingName() {
                return listingName;
            }

            public void setListingName(String listingName) {
                this.listingName = listingName;
            }

            public String getListingUrl() {
                return listingUrl;
            }

            public void setListingUrl(String listingUrl) {
                this.listingUrl = listingUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(String maxPrice) {
                this.maxPrice = maxPrice;
            }

            public int getInStock() {
                return inStock;
            }

            public void setInStock(int inStock) {
                this.inStock = inStock;
            }

            public int getStorage() {
                return storage;
            }

            public void setStorage(int storage) {
                this.storage = storage;
            }

            public String getSellTotal() {
                return sellTotal;
            }

            public void setSellTotal(String sellTotal) {
                this.sellTotal = sellTotal;
            }

            public String getLastDaySold() {
                return lastDaySold;
            }

            public void setLastDaySold(String lastDaySold) {
                this.lastDaySold = lastDaySold;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getListingId() {
                return listingId;
            }

            public void setListingId(String listingId) {
                this.listingId = listingId;
            }

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public String getDgTotalCommission() {
                return dgTotalCommission;
            }

            public void setDgTotalCommission(String dgTotalCommission) {
                this.dgTotalCommission = dgTotalCommission;
            }

            public String getPromotionDesc() {
                return promotionDesc;
            }

            public void setPromotionDesc(String promotionDesc) {
                this.promotionDesc = promotionDesc;
            }

            public String getCustomAttribute() {
                return customAttribute;
            }

            public void setCustomAttribute(String customAttribute) {
                this.customAttribute = customAttribute;
            }

            public String getGroupFlag() {
                return groupFlag;
            }

            public void setGroupFlag(String groupFlag) {
                this.groupFlag = groupFlag;
            }
        }
    }
}
