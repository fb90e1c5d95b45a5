/*
 * Carries one invited person's summary in a single DataBean, not a list, together with a list of
 * StoreDetailBean rows for that person's orders. All counts, prices and commissions are strings,
 * so any arithmetic needs parsing by the caller, and fields read null until set. Setters keep the
 * given references, so a list passed to setStoreDetail stays shared with the caller.
 */
package com.selrevio.storecommunity.model;

import java.util.List;

public class InvitedPersonGoodsModel extends BaseModel {

    /**
     * Null until setData is called, so callers must check it before reading nested fields or they
     * get a NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String uv;
        private String top; //被邀请人排名
        /**
         * Separate from StoreDetailBean.orderCount; setting one never changes the other.
         */
        private String orderCount; //被邀请人有效订单数
        private String storeLogo; //被邀请人店铺logo
        /**
         * Stored as text with no link to the per-row prdCommission values; this class never sums
         * the rows into it.
         */
        private String prdCommissionCount;
        private String storeName; //被邀请人店铺名称
        private String usrTrueName; //被邀请人姓名
        /**
         * Null when never set rather than empty, so iteration needs a null check.
         */
        private List<StoreDetailBean> storeDetail;

        public String getUv() {
            return uv;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }


        public void setUv(String uv) {
            this.uv = uv;
        }

        public String getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(String orderCount) {
            this.orderCount = orderCount;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public String getPrdCommissionCount() {
            return prdCommissionCount;
        }

        public void setPrdCommissionCount(String prdCommissionCount) {
            this.prdCommissionCount = prdCommissionCount;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getUsrTrueName() {
            return usrTrueName;
        }

        public void setUsrTrueName(String usrTrueName) {
            this.usrTrueName = usrTrueName;
        }

        public List<StoreDetailBean> getStoreDetail() {
            return storeDetail;
        }

        /**
         * Keeps the passed list itself, so later edits by the caller show up in getStoreDetail.
         */
        public void setStoreDetail(List<StoreDetailBean> storeDetail) {
            this.storeDetail = storeDetail;
        }

        /**
         * Static, so rows can be built without a DataBean instance.
         */
        public static class StoreDetailBean {

            /**
             * Kept beside recordId below; the two are independent fields and neither is derived
             * from the other.
             */
            private String escOrderId; //订单号
            private String listingId; //商品ID
            private String productPic; //商品图片
            private String listingName; //商品名称
            /**
             * Price, commission and count are text; summing commission across rows such as "1.50"
             * and "2.00" means parsing each one to get 3.50.
             */
            private String salePrice; //商品原价
            private String prdCommission; //佣金
            /**
             * Per-row count, distinct from the summary orderCount in DataBean.
             */
            private String orderCount; //购买数量
            private String recordId; //订单id

            public String getListingId() {
                return listingId;
            }

            public void setListingId(String listingId) {
                this.listingId = listingId;
            }

            public String getProductPic() {
                return productPic;
            }

            public void setProductPic(String productPic) {
                this.productPic = productPic;
            }

            public String getListingName() {
                return listingName;
            }

            public void setListingName(String listingName) {
                this.listingName = listingName;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public String getPrdCommission() {
                return prdCommission;
            }

            public void setPrdCommission(String prdCommission) {
                this.prdCommission = prdCommission;
            }

            public String getOrderCount() {
                return orderCount;
            }

            public void setOrderCount(String orderCount) {
                this.orderCount = orderCount;
            }

            public String getEscOrderId() {
                return escOrderId;
            }

            public void setEscOrderId(String escOrderId) {
                this.escOrderId = escOrderId;
            }

            public String getRecordId() {
                return recordId;
            }

            public void setRecordId(String recordId) {
                this.recordId = recordId;
            }
        }
    }
}
