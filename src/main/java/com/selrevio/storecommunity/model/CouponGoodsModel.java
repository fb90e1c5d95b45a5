/*
 * Carries a listing payload under BaseModel's code and message. DataBean holds paging numbers and
 * a list of RecommendInfo items. Each item carries prices, counts, text and nested promotion and
 * service lists. Most string getters turn null into an empty string, but the list getters and
 * getListingTag do not, so they can return null.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponGoodsModel extends BaseModel {

    /**
     * Public and also reachable through getData and setData. It is null until set.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Each nested class sets its own explicit serialVersionUID, so serialized instances stay
         * readable after recompiling as long as the fields change compatibly.
         */
        private static final long serialVersionUID = 1201906041750001L;

        /**
         * totalCount and currentPage are plain ints that default to 0 when never set. Nothing here
         * checks them against each other or against the size of Listings.
         */
        private int totalCount;
        private int currentPage;
        private List<RecommendInfo> Listings;

        public DataBean() {
            // Listings starts as an empty list, so getListings is non-null for a new DataBean
            // unless the setter stores null. The field name keeps its leading capital, so binding
            // by field name needs that exact spelling.
            Listings = new ArrayList<>();
        }

        public List<RecommendInfo> getListings() {
            return Listings;
        }

        public void setListings(List<RecommendInfo> listings) {
            Listings = listings;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public static class RecommendInfo implements Serializable {

            private static final long serialVersionUID = 1201906041750002L;

            private String listId;
            private String listName;
            /**
             * Prices and totals are strings and are never parsed here. No ordering between
             * minPrice, maxPrice, price and marketPrice is enforced, and any arithmetic needs
             * parsing by the caller.
             */
            private String maxPrice;
            private String minPrice;
            private String marketPrice;//市场价
            private String price;//销售价
            private String totalSold;//已售
            private String id;
            private String createTime;
            private String commission;
            private String sharePrice;
            private String defImgUrl;
            private List<PromotionInfo> promotionList;
            private List<String> services;
            private String remark;
            private String limitWay;
            private String groupFlag;

            private String listingTag;

            /**
             * Unlike the other string getters in this class, this one returns the raw value, so it
             * can be null.
             */
            public String getListingTag() {
                return listingTag;
            }

            public void setListingTag(String listingTag) {
                this.listingTag = listingTag;
            }

            /**
             * Null becomes "", so callers cannot tell an unset commission from an empty one.
             */
            public String getCommission() {
                return commission == null ? "" : commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getCreateTime() {
                return createTime == null ? "" : createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDefImgUrl() {
                return defImgUrl == null ? "" : defImgUrl;
            }

            public void setDefImgUrl(String defImgUrl) {
                this.defImgUrl = defImgUrl;
            }

            public String getListId() {
                return listId == null ? "" : listId;
            }

            public void setListId(String listId) {
                this.listId = listId;
            }

            public String getListName() {
                return listName == null ? "" : listName;
            }

            public void setListName(String listName) {
                this.listName = listName;
            }

            public String getMaxPrice() {
                return maxPrice == null ? "" : maxPrice;
            }

            public void setMaxPrice(String maxPrice) {
                this.maxPrice = maxPrice;
            }

            public String getMinPrice() {
                return minPrice == null ? "" : minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public String getRemark() {
                return remark == null ? "" : remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getMarketPrice() {
                return marketPrice == null ? "" : marketPrice;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getPrice() {
                return price == null ? "" : price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSharePrice() {
                return sharePrice == null ? "" : sharePrice;
            }

            public void setSharePrice(String sharePrice) {
                this.sharePrice = sharePrice;
            }

            public String getId() {
                return id == null ? "" : id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTotalSold() {
                return totalSold == null ? "" : totalSold;
            }

            public void setTotalSold(String totalSold) {
                this.totalSold = totalSold;
            }

            /**
             * Returns the stored list as is. It has no default here, so it is null until set.
             */
            public List<PromotionInfo> getPromotionList() {
                return promotionList;
            }

            public void setPromotionList(List<PromotionInfo> promotionList) {
                this.promotionList = promotionList;
            }

            /**
             * Like promotionList, services has no default list, so callers must allow for null.
             */
            public List<String> getServices() {
                return services;
            }

            public void setServices(List<String> services) {
                this.services = services;
            }

            public String getLimitWay() {
                return limitWay == null ? "" : limitWay;
            }

            public void setLimitWay(String limitWay) {
                this.limitWay = limitWay;
            }

            public String getGroupFlag() {
                return groupFlag == null ? "" : groupFlag;
            }

            public void setGroupFlag(String groupFlag) {
                this.groupFlag = groupFlag;
            }

            /**
             * Each promotion entry has only a name and an id. Both are returned as "" when unset.
             */
            public static class PromotionInfo implements Serializable {
                private static final long serialVersionUID = 1201906041750003L;

                private String name;
                private String id;

                public String getId() {
                    return id == null ? "" : id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name == null ? "" : name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
