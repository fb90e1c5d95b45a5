/*
 * Holds a list of a user's collected goods. UleCollectionModel wraps an UleCollectionDataInfo,
 * whose favsListingListInfo list holds UleCollectGoodsInfo items and whose total is a string. Each
 * item combines listing data held as strings (ids, names, prices, images, stock and purchase-limit
 * details) with boolean and int state fields that have their own defaults and change only through
 * setters. UleCollectGoodsInfo is an inner class, not a static one, so every item is tied to an
 * enclosing UleCollectionModel instance.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

public class UleCollectionModel extends BaseModel {

    /**
     * Null until setData runs. The list inside is also null until set, since it has no
     * initializer.
     */
    private UleCollectionDataInfo data;

    public UleCollectionDataInfo getData() {
        return data;
    }

    public void setData(UleCollectionDataInfo data) {
        this.data = data;
    }

    public static class UleCollectionDataInfo implements Serializable{

        private List<UleCollectGoodsInfo> favsListingListInfo;
        /**
         * A string rather than a number, so callers parse it before any arithmetic; nothing in the
         * class ties it to the size of favsListingListInfo.
         */
        private String total;

        public List<UleCollectGoodsInfo> getFavsListingListInfo() {
            return favsListingListInfo;
        }

        public void setFavsListingListInfo(List<UleCollectGoodsInfo> favsListingListInfo) {
            this.favsListingListInfo = favsListingListInfo;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * As an inner class, an instance can only be created as outerModel.new UleCollectGoodsInfo(),
     * and it keeps a hidden reference to that UleCollectionModel. Java-serializing an item
     * therefore also serializes the enclosing model, which must itself be serializable or writing
     * fails.
     */
    public class UleCollectGoodsInfo implements Serializable{

        private static final long serialVersionUID = 1L;
        /**
         * commission and commistion are separate fields with separate accessors; setting one
         * leaves the other unchanged.
         */
        private String commission;
        private String commistion;
        private String createTime;
        /**
         * defImgUrl and listingImage are independent image fields, and the class prefers neither
         * over the other.
         */
        private String defImgUrl;
        private String listingImage;

        private String listingId;
        private String listingName;
        /**
         * listName is distinct from listingName; each has its own accessor pair, and neither falls
         * back to the other.
         */
        private String listName;
        private String listingPrice;
        private String remark;
        private String marketPrice;

        private String sharePrice;
        private String id;
        private String totalSold;

        private String promotionIds;
        /**
         * Null until setServices runs, and the setter keeps the caller's list reference.
         */
        private List<String> services;
        private String categoryIds;

        private String merchantFreightPay; //免运费信息
        private String limitNum; //限购数量
        private String limitWay; //限购方式


        /**
         * Defaults to false while itemSelected starts true, so a fresh item reads as selected but
         * not checked.
         */
        private boolean itemChecked;

        private boolean itemSelected = true;
        private boolean itemCollectedChecked = false;
        /**
         * Starts at -1, below any valid list index, until setWorkablePosition assigns a position.
         */
        private int workablePosition = -1;



        private String listingState; //商品状态
        /**
         * instock and ylxdIsSave are strings like listingState, so availability tests compare
         * text, and null means no value was set.
         */
        private String instock;
        private String ylxdIsSave;
        private String groupFlag; //团购标识


        public int getWorkablePosition() {
            return workablePosition;
        }

        public void setWorkablePosition(int workablePosition) {
            this.workablePosition = workablePosition;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getCommistion() {
            return commistion;
        }

        public void setCommistion(String commistion) {
            this.commistion = commistion;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDefImgUrl() {
            return defImgUrl;
        }

        public void setDefImgUrl(String defImgUrl) {
            this.defImgUrl = defImgUrl;
        }

        public String getListingImage() {
            return listingImage;
        }

        public void setListingImage(String listingImage) {
            this.listingImage = listingImage;
        }

        public String getListingId() {
            return listingId;
        }

        public void setListingId(String listingId) {
            this.listingId = listingId;
        }

        public String getListingName() {
            return listingName;
        }

        public void setListingName(String listingName) {
            this.listingName = listingName;
        }

        public String getListName() {
            return listName;
        }

        public void setListName(String listName) {
            this.listName = listName;
        }

        public String getListingPrice() {
            return listingPrice;
        }

        public void setListingPrice(String listingPrice) {
            this.listingPrice = listingPrice;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(String sharePrice) {
            this.sharePrice = sharePrice;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTotalSold() {
            return totalSold;
        }

        public void setTotalSold(String totalSold) {
            this.totalSold = totalSold;
        }

        public String getPromotionIds() {
            return promotionIds;
        }

        public void setPromotionIds(String promotionIds) {
            this.promotionIds = promotionIds;
        }

        public List<String> getServices() {
            return services;
        }

        public void setServices(List<String> services) {
            this.services = services;
        }

        public String getCategoryIds() {
            return categoryIds;
        }

        public void setCategoryIds(String categoryIds) {
            this.categoryIds = categoryIds;
        }

        public String getMerchantFreightPay() {
            return merchantFreightPay;
        }

        public void setMerchantFreightPay(String merchantFreightPay) {
            this.merchantFreightPay = merchantFreightPay;
        }

        public String getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(String limitNum) {
            this.limitNum = limitNum;
        }

        public String getLimitWay() {
            return limitWay;
        }

        public void setLimitWay(String limitWay) {
            this.limitWay = limitWay;
        }

        public boolean isItemChecked() {
            return itemChecked;
        }

        public void setItemChecked(boolean itemChecked) {
            this.itemChecked = itemChecked;
        }

        public boolean isItemSelected() {
            return itemSelected;
        }

        public void setItemSelected(boolean itemSelected) {
            this.itemSelected = itemSelected;
        }

        public boolean isItemCollectedChecked() {
            return itemCollectedChecked;
        }

        public void setItemCollectedChecked(boolean itemCollectedChecked) {
            this.itemCollectedChecked = itemCollectedChecked;
        }

        public String getListingState() {
            return listingState;
        }

        public void setListingState(String listingState) {
            this.listingState = listingState;
        }

        public String getInstock() {
            return instock;
        }

        public void setInstock(String instock) {
            this.instock = instock;
        }

        public String getYlxdIsSave() {
            return ylxdIsSave;
        }

        public void setYlxdIsSave(String ylxdIsSave) {
            this.ylxdIsSave = ylxdIsSave;
        }

        public String getGroupFlag() {
            return groupFlag;
        }

        public void setGroupFlag(String groupFlag) {
            this.groupFlag = groupFlag;
        }
    }
}
