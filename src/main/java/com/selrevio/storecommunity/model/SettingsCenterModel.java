/*
 * Describes a list of configurable entries: a total plus indexInfo, which is a list of
 * IndexInfoBean items. Each IndexInfoBean is a flat set of String settings, two boolean flags and
 * an optional walletList of further IndexInfoBean items, so entries can nest. IndexInfoBean
 * implements the adapter library's MultiItemEntity, whose getItemType() a multi-type list adapter
 * calls to pick the layout for each item; here that type comes from groupid converted to an int.
 * All String fields start null, and only getTitle() substitutes a value for null.
 */
package com.selrevio.storecommunity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvavel.ule.basenet.util.ValueUtils;

import java.util.List;

public class SettingsCenterModel extends BaseModel {


    /**
     * Kept as a String, and nothing here compares it with the size of indexInfo.
     */
    private String total;
    /**
     * This is null until setIndexInfo is called; there is no empty-list default.
     */
    private List<IndexInfoBean> indexInfo;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public void setIndexInfo(List<IndexInfoBean> indexInfo) {
        this.indexInfo = indexInfo;
    }

    /**
     * The item type the adapter sees follows groupid, so changing groupid on an item changes which
     * layout type it reports.
     */
    public static class IndexInfoBean implements MultiItemEntity {

        /**
         * Every setting here is a String, including numeric-looking ones such as priority,
         * minversion, maxversion, amount and couponCount. Any ordering or comparison must parse
         * them first, because string comparison puts "10" before "9".
         */
        private String showProvince;
        private String android_action;
        private String ios_action;
        private String id;
        private String key;
        private String title;
        private String api;
        private String groupid;
        private String link;
        private String showbadge;
        private String sectionId;
        private String priority;
        private String devicetype;
        private String minversion;
        private String maxversion;
        private String amount;
        private String commission;
        private String bonus;
        private String bindCardCount;
        private String couponCount;
        private String needrefresh;
        private String newfunction;
        private String log_title;
        private String imgUrl;
        private String functionId;
        private String C_CONF_imgurl2;
        private String groupsort;
        private String imgurl2;

        /**
         * Both flags start false and are never derived from other fields here, so the code that
         * builds the list must set them on the right items.
         */
        private boolean isFist = false;
        private boolean isBottom = false;

        /**
         * Holds items of this same type, so an entry can carry a nested list. It stays null unless
         * setWalletList is called.
         */
        private List<IndexInfoBean> walletList;

        public String getMaxversion() {
            return maxversion;
        }

        public void setMaxversion(String maxversion) {
            this.maxversion = maxversion;
        }

        public String getNeedrefresh() {
            return needrefresh;
        }

        public void setNeedrefresh(String needrefresh) {
            this.needrefresh = needrefresh;
        }

        public String getNewfunction() {
            return newfunction;
        }

        public void setNewfunction(String newfunction) {
            this.newfunction = newfunction;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getShowbadge() {
            return showbadge;
        }

        public void setShowbadge(String showbadge) {
            this.showbadge = showbadge;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getMinversion() {
            return minversion;
        }

        public void setMinversion(String minversion) {
            this.minversion = minversion;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }
        /**
         * Returns "" in place of a null title, so callers can show or measure it without a null
         * check. The field itself still holds null.
         */
        public String getTitle() {
            return null == title ? "" : title;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public String getLog_title() {
            return log_title;
        }

        public void setLog_title(String log_title) {
            this.log_title = log_title;
        }
        public String getDevicetype() {
            return devicetype;
        }

        public void setDevicetype(String devicetype) {
            this.devicetype = devicetype;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getFunctionId() {
            return functionId;
        }

        public void setFunctionId(String functionId) {
            this.functionId = functionId;
        }

        public String getC_CONF_imgurl2() {
            return C_CONF_imgurl2;
        }

        public void setC_CONF_imgurl2(String c_CONF_imgurl2) {
            C_CONF_imgurl2 = c_CONF_imgurl2;
        }

        public String getGroupsort() {
            return groupsort;
        }

        public void setGroupsort(String groupsort) {
            this.groupsort = groupsort;
        }

        public String getImgurl2() {
            return imgurl2;
        }

        public void setImgurl2(String imgurl2) {
            this.imgurl2 = imgurl2;
        }
        public String getAndroid_action() {
            return android_action;
        }

        public void setAndroid_action(String android_action) {
            this.android_action = android_action;
        }

        public String getIos_action() {
            return ios_action;
        }

        public void setIos_action(String ios_action) {
            this.ios_action = ios_action;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getShowProvince() {
            return showProvince;
        }

        public void setShowProvince(String showProvince) {
            this.showProvince = showProvince;
        }

        /**
         * Hands the conversion of groupid to ValueUtils.parseInt, so what comes back for null or
         * non-numeric text is decided there, not here. Items that share a groupid share an item
         * type.
         */
        @Override
        public int getItemType() {
            return ValueUtils.parseInt(groupid);
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public String getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(String couponCount) {
            this.couponCount = couponCount;
        }

        public boolean isFist() {
            return isFist;
        }

        /**
         * The field is isFist and the setter is setFist, and this pairing matches the boolean
         * accessor isFist().
         */
        public void setFist(boolean fist) {
            isFist = fist;
        }

        public boolean isBottom() {
            return isBottom;
        }

        public void setBottom(boolean bottom) {
            isBottom = bottom;
        }

        public String getBindCardCount() {
            return bindCardCount;
        }

        public void setBindCardCount(String bindCardCount) {
            this.bindCardCount = bindCardCount;
        }

        public List<IndexInfoBean> getWalletList() {
            return walletList;
        }

        public void setWalletList(List<IndexInfoBean> walletList) {
            this.walletList = walletList;
        }

    }
}
