/*
 * Holds one page of daily-recommended enterprise goods, with data wrapping the recommendDaily list
 * and the overall totalCount. Each GoodsInfo carries the price range, share price, commission and
 * sales as strings. Restriction markers sit in groupFlag, limitWay, listingTag, services and
 * promotionList. sharePrice is the only field with a setter, so it is the one value a caller can
 * overwrite after loading.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 企业推荐（天天推荐）商品分页列表。
 */
public class EnterpriseListModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        /**
         * May be null or shorter than totalCount, because the total spans all pages.
         */
        private List<GoodsInfo> recommendDaily;
        private int totalCount; // 总条数

        public List<GoodsInfo> getRecommendDaily() {
            return recommendDaily;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public static class GoodsInfo implements Serializable {

            private String listId; // 商品id
            private String listName;
            private String defImgUrl;
            /**
             * minPrice and maxPrice are separate strings, so compare them after parsing: as text,
             * "9.9" sorts after "10".
             */
            private String minPrice;
            private String maxPrice;
            private String sharePrice;
            private String commission;
            private String totalSold;
            private String groupFlag; // "1" 团购商品
            private String limitWay; // 限购方式
            private String listingTag; // 含 1666 为特殊商品
            /**
             * Checked by list membership rather than as a single flag, so one item can carry
             * several service codes at once.
             */
            private List<String> services; // 含 "7" 为运费限制
            private List<PromotionInfo> promotionList;

            public String getListId() {
                return listId;
            }

            public String getListName() {
                return listName;
            }

            public String getDefImgUrl() {
                return defImgUrl;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public String getSharePrice() {
                return sharePrice;
            }

            public void setSharePrice(String sharePrice) {
                this.sharePrice = sharePrice;
            }

            public String getCommission() {
                return commission;
            }

            public String getTotalSold() {
                return totalSold;
            }

            public String getGroupFlag() {
                return groupFlag;
            }

            public String getLimitWay() {
                return limitWay;
            }

            public String getListingTag() {
                return listingTag;
            }

            public List<String> getServices() {
                return services;
            }

            public List<PromotionInfo> getPromotionList() {
                return promotionList;
            }

            /**
             * Only the id is held for each promotion entry.
             */
            public static class PromotionInfo implements Serializable {

                private String id; // 含 13 为地区限购

                public String getId() {
                    return id;
                }
            }
        }
    }
}
