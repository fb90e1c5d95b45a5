/*
 * Wraps one page of a store's collected goods. The data object holds this page's result list and
 * the total count across all pages. Each item carries server text fields (prices, stock, state,
 * tags) and three local booleans that the UI flips for batch management, category assignment and
 * the invalid-goods dialog. The server fields have only getters. The result list and the three
 * flags have setters, so the list can be replaced and the selection state changed in place.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 小店收藏商品（全部、分类、失效、搜索）的分页列表。
 */
public class CollectionGoodsListModel extends BaseModel {

    private StoreItemInfoData data;

    public StoreItemInfoData getData() {
        return data;
    }

    public static class StoreItemInfoData implements Serializable {

        /**
         * setResult replaces only the list reference and does not touch totalRecords, so after a
         * replace the two values can disagree.
         */
        private List<CollectGoodsInfo> result;
        /**
         * Counts every record, not just this page. For example, 45 records with pages of 20 give a
         * first page whose result.size() is 20 while this value stays 45.
         */
        private int totalRecords; // 总条数

        public List<CollectGoodsInfo> getResult() {
            return result;
        }

        public void setResult(List<CollectGoodsInfo> result) {
            this.result = result;
        }

        public int getTotalRecords() {
            return totalRecords;
        }

        public static class CollectGoodsInfo implements Serializable {

            private String listId; // 商品id
            private String listName; // 商品名称
            private String imgUrl;
            private String defImgUrl;
            /**
             * Prices, commission and sales are kept as strings, so any arithmetic or comparison
             * needs parsing first and must allow for null or non-numeric text.
             */
            private String salePrice;
            private String marketPrice;
            private String commission; // 收益
            private String createTime; // 加入小店时间 yyyy-MM-dd HH:mm:ss
            private String totalSold; // 销量
            /**
             * These code fields are strings that may be null when omitted, so test them with
             * equals against the literal value rather than by parsing.
             */
            private String groupFlag; // "1" 团购商品
            private String instock; // 库存，"0" 售罄
            private String listingState; // 商品状态，"2" 下架
            private String listingType; // "103" 自营
            private String listingTag; // 含 1666 为特殊商品
            private String limitWay; // 限购方式
            private String merchantFreightPay; // 免运费信息
            private String promotionIds; // 空格分隔，13 为地区限购
            /**
             * Defaults to false, so a freshly loaded page starts with nothing checked in batch
             * management.
             */
            private boolean itemChecked; // 批量管理中是否勾选
            private boolean itemCollectedChecked; // 是否已在当前分类中
            /**
             * Initialized to true, unlike the two flags above, so a new instance starts out
             * selected.
             */
            private boolean itemSelected = true; // 失效商品弹窗中默认选中

            public String getListId() {
                return listId;
            }

            public String getListName() {
                return listName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getDefImgUrl() {
                return defImgUrl;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public String getCommission() {
                return commission;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTotalSold() {
                return totalSold;
            }

            public String getGroupFlag() {
                return groupFlag;
            }

            public String getInstock() {
                return instock;
            }

            public String getListingState() {
                return listingState;
            }

            public String getListingType() {
                return listingType;
            }

            public String getListingTag() {
                return listingTag;
            }

            public String getLimitWay() {
                return limitWay;
            }

            public String getMerchantFreightPay() {
                return merchantFreightPay;
            }

            public String getPromotionIds() {
                return promotionIds;
            }

            public boolean isItemChecked() {
                return itemChecked;
            }

            public void setItemChecked(boolean itemChecked) {
                this.itemChecked = itemChecked;
            }

            public boolean isItemCollectedChecked() {
                return itemCollectedChecked;
            }

            public void setItemCollectedChecked(boolean itemCollectedChecked) {
                this.itemCollectedChecked = itemCollectedChecked;
            }

            public boolean isItemSelected() {
                return itemSelected;
            }

            public void setItemSelected(boolean itemSelected) {
                this.itemSelected = itemSelected;
            }
        }
    }
}
