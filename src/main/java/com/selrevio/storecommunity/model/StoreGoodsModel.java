/*
 * Holds one page of a store's goods listing. StoreGoodsModel wraps a Data object carrying the
 * store's header details (StoreInfo), the current page number, a total count and the listing
 * items. The item type is reused from CouponGoodsModel.DataBean.RecommendInfo. StoreInfo is a
 * sibling static class that Data refers to, not one nested inside it. All accessors are plain
 * getters and setters without checks.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreGoodsModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable{

        private StoreInfo storeInfo;
        /**
         * Starts as an empty list, so getListings is non-null until setListings is passed null.
         * The capitalised field name differs from the listings property that bean introspection
         * derives from the getter and setter.
         */
        private List<CouponGoodsModel.DataBean.RecommendInfo> Listings =  new ArrayList<>();
        /**
         * Both default to 0 until set, so a zero totalCount also results when no value was
         * supplied.
         */
        private int currentPage;
        private int totalCount;

        public StoreInfo getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreInfo storeInfo) {
            this.storeInfo = storeInfo;
        }

        public List<CouponGoodsModel.DataBean.RecommendInfo> getListings() {
            return Listings;
        }

        /**
         * Keeps the given list reference itself rather than a copy, so later changes made through
         * the caller's list show through getListings.
         */
        public void setListings( List<CouponGoodsModel.DataBean.RecommendInfo> list) {
            Listings = list;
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

    }
    public static class StoreInfo implements Serializable{

        /**
         * Ratings, state and outTime are held as strings that default to null, so any numeric use
         * needs null checks and parsing by the caller.
         */
        private String productRate;
        private String logisticsRate;
        private String serviceRate;
        private String totalRate;
        private String storeLogo;
        private String storeState;
        private String outTime;
        private String storeTip;
        private String storeUrl;

        public String getProductRate() {
            return productRate;
        }

        public void setProductRate(String productRate) {
            this.productRate = productRate;
        }

        public String getLogisticsRate() {
            return logisticsRate;
        }

        public void setLogisticsRate(String logisticsRate) {
            this.logisticsRate = logisticsRate;
        }

        public String getServiceRate() {
            return serviceRate;
        }

        public void setServiceRate(String serviceRate) {
            this.serviceRate = serviceRate;
        }

        public String getTotalRate() {
            return totalRate;
        }

        public void setTotalRate(String totalRate) {
            this.totalRate = totalRate;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public String getStoreState() {
            return storeState;
        }

        public void setStoreState(String storeState) {
            this.storeState = storeState;
        }

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        public String getStoreTip() {
            return storeTip;
        }

        public void setStoreTip(String storeTip) {
            this.storeTip = storeTip;
        }

        public String getStoreUrl() {
            return storeUrl;
        }

        public void setStoreUrl(String storeUrl) {
            this.storeUrl = storeUrl;
        }
    }
}
