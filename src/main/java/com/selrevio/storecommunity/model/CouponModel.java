/*
 * Holds a coupon-list response: the outer model carries a DataBean whose couponTotal and
 * couponInfo list describe the coupons, and each CouponInfo holds one coupon's fields as strings.
 * Every CouponInfo getter turns a null field into an empty string, so code reading a coupon never
 * gets null from it. The setters store whatever they are given, null included. DataBean's list
 * starts empty, but its setter may replace it with any list or with null. Both nested classes
 * implement Serializable with fixed serialVersionUID values.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//优惠券列表Model

public class CouponModel extends BaseModel
{
    /**
     * Public, and also reachable through getData/setData. It stays null until something assigns
     * it, so callers must check it before reading couponTotal or couponInfo.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created and deserialized without an outer CouponModel
     * instance.
     */
    public static class DataBean implements Serializable {
        /**
         * Java serialization compares this number on reading, so changing it makes previously
         * serialized DataBean objects fail to load.
         */
        private static final long serialVersionUID = 1201905311750001L;

        /**
         * Kept as a string and returned as stored, so unlike the CouponInfo getters this one can
         * return null.
         */
        private String couponTotal;
        /**
         * Starts as an empty list so a response with no coupons can be iterated at once. The field
         * is public, though, and setCouponInfo can still set it to null.
         */
        public List<CouponInfo> couponInfo = new ArrayList<CouponInfo>();

        public String getCouponTotal() {
            return couponTotal;
        }

        public void setCouponTotal(String couponTotal) {
            this.couponTotal = couponTotal;
        }

        public List<CouponInfo> getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(List<CouponInfo> couponInfo) {
            this.couponInfo = couponInfo;
        }
    }

    /**
     * One coupon. Every field is a string, including amounts, dates and flags, so any numeric or
     * date comparison must parse them first.
     */
    public static class CouponInfo implements Serializable {
        /**
         * Its own fixed version number, separate from DataBean's. Changing it has the same effect
         * on stored objects.
         */
        private static final long serialVersionUID = 1201905311750002L;

        private String activeDate;
        private String amount;
        private String code;
        private String expiredDate;
        private String status;
        private String usedTime;
        private String versionCode;
        private String currentTime;
        private String remark;
        private String relativePageLink;

        private String userId;
        private String typeId;
        private String usedUserId;
        private String orderId;
        private String listName;
        private String storeName;
        private String batchId;
        private String showTitle;
        private String couponType;
        private String listId;
        private String couponName;
        private String couponColour;
        private String desc;
        private String forthcomingCoupon;
        private String isTodayCoupon;

        /**
         * A null field comes back as "", e.g. a coupon with no currentTime gives "". This means
         * equals or isEmpty can be called on the result without a null check, and every other
         * getter in this class follows the same pattern.
         */
        public String getCurrentTime() {
            return currentTime == null ? "" : currentTime;
        }

        /**
         * Stores the argument unchanged. A null passed here reads back as "" through the getter,
         * so from outside an unset value and an empty one cannot be told apart.
         */
        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public String getExpiredDate() {
            return expiredDate == null ? "" : expiredDate;
        }

        public void setExpiredDate(String expiredDate) {
            this.expiredDate = expiredDate;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRemark() {
            return remark == null ? "" : remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRelativePageLink() {
            return relativePageLink == null ? "" : relativePageLink;
        }

        public void setRelativePageLink(String relativePageLink) {
            this.relativePageLink = relativePageLink;
        }

        public String getActiveDate() {
            return activeDate == null ? "" : activeDate;
        }

        public void setActiveDate(String activeDate) {
            this.activeDate = activeDate;
        }

        public String getVersionCode() {
            return versionCode == null ? "" : versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getCode()
        {
            return code == null ? "" : code;
        }

        public void setCode(String code)
        {
            this.code = code;
        }

        public String getUsedTime() {
            return usedTime == null ? "" : usedTime;
        }

        public void setUsedTime(String usedTime) {
            this.usedTime = usedTime;
        }

        public String getAmount() {
            return amount == null ? "" : amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getUserId() {
            return userId == null ? "" : userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTypeId() {
            return typeId == null ? "" : typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getUsedUserId() {
            return usedUserId == null ? "" : usedUserId;
        }

        public void setUsedUserId(String usedUserId) {
            this.usedUserId = usedUserId;
        }

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getListName() {
            return listName == null ? "" : listName;
        }

        public void setListName(String listName) {
            this.listName = listName;
        }

        public String getStoreName() {
            return storeName == null ? "" : storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getBatchId() {
            return batchId == null ? "" : batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getShowTitle() {
            return showTitle == null ? "" : showTitle;
        }

        public void setShowTitle(String showTitle) {
            this.showTitle = showTitle;
        }

        public String getCouponType() {
            return couponType == null ? "" : couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getListId() {
            return listId == null ? "" : listId;
        }

        public void setListId(String listId) {
            this.listId = listId;
        }

        public String getCouponName() {
            return couponName == null ? "" : couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponColour() {
            return couponColour == null ? "" : couponColour;
        }

        public void setCouponColour(String couponColour) {
            this.couponColour = couponColour;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getForthcomingCoupon() {
            return forthcomingCoupon == null ? "" : forthcomingCoupon;
        }

        public void setForthcomingCoupon(String forthcomingCoupon) {
            this.forthcomingCoupon = forthcomingCoupon;
        }

        /**
         * Same null-to-empty rule: a flag left unset reads as "" rather than any particular value.
         * Checks on it must therefore treat "" as a case of its own.
         */
        public String getIsTodayCoupon() {
            return isTodayCoupon == null ? "" : isTodayCoupon;
        }

        public void setIsTodayCoupon(String isTodayCoupon) {
            this.isTodayCoupon = isTodayCoupon;
        }
    }
}
