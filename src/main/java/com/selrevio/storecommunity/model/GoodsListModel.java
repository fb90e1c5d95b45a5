/*
 * Holds one page of home-page goods under data.result. Each ResultBean keeps the id, name, image,
 * price range, sale price, commission, sales and group-buy flag as strings. Unlike the other list
 * models it has no total-count field, so the end of the list cannot be read from this model.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页商品分页列表。
 */
public class GoodsListModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {

            private String listingId; // 商品id
            private String listingName;
            private String imgUrl;
            /**
             * Prices are text, so parse them before comparing: as strings, "9.9" and "10" compare
             * the wrong way round.
             */
            private String minPrice;
            private String maxPrice;
            private String salePrice;
            private String commission;
            private String totalSold;
            private String groupFlag; // "1" 团购商品

            public String getListingId() {
                return listingId;
            }

            public String getListingName() {
                return listingName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public String getMaxPrice() {
                return maxPrice;
            }

            public String getSalePrice() {
                return salePrice;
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
        }
    }
}
