/*
 * Holds a total string and a list of IndexInfoBean entries on top of BaseModel. Each entry carries
 * text, image, link and action fields for one item and reports its view type from groupid through
 * MultiItemEntity, so a multi-type adapter from the BaseRecyclerViewAdapterHelper library can pick
 * a layout per entry. No field is checked or converted here except groupid in getItemType; every
 * other value is returned exactly as it was set.
 */
package com.selrevio.storecommunity.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvavel.ule.basenet.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

public class WalletDataModel extends BaseModel {

    /**
     * Plain int values 1 through 4; being ints, they can be compared directly with the value
     * getItemType returns.
     */
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int STYLE_THREE = 3;
    public static final int STYLE_FOUR = 4;

    /**
     * Kept as text and returned exactly as set, with no number parsing or formatting here.
     */
    private String total;
    /**
     * Null until setIndexInfo is called; the list is stored by reference, so later changes to the
     * passed list show through getIndexInfo.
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
     * One entry of indexInfo. Serializable lets an entry be written by Java serialization on its
     * own, and MultiItemEntity lets adapters of that library ask each entry for its view type.
     */
    public static class IndexInfoBean implements Serializable,MultiItemEntity {

        /**
         * Every field but addBottom and isRealName is a String, including numeric-looking ones
         * such as priority, groupsort and itemCount; comparing them as strings puts "10" before
         * "9", so convert them before any numeric sort.
         */
        private String maxversion;
        private String statistics_flag;
        private String link;
        private String minversion;
        private String title;
        private String log_title;
        private String devicetype;
        private String showProvince;
        private String functionId;
        private String android_action;
        private String id;
        private String api;
        private String key;
        private String wh_rate;
        private String sub_title;
        private String needrefresh;
        private String newfunction;
        private String groupid;
        private String showbadge;
        private String sectionId;
        private String priority;
        private String imgUrl;
        /**
         * Starts false; the model itself never reads it, it is only exposed through isAddBottom
         * and setAddBottom.
         */
        private boolean addBottom=false;   //是否添加底部内边距
        private String groupsort;
        private String imgurl2;
        private String itemCount;

        /**
         * Its accessors are isRealName and setRealName; with nothing set it reads false.
         */
        private boolean isRealName;//是否需要实名认证

        public String getMaxversion() {
            return maxversion;
        }

        public void setMaxversion(String maxversion) {
            this.maxversion = maxversion;
        }

        public String getStatistics_flag() {
            return statistics_flag;
        }

        public void setStatistics_flag(String statistics_flag) {
            this.statistics_flag = statistics_flag;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getMinversion() {
            return minversion;
        }

        public void setMinversion(String minversion) {
            this.minversion = minversion;
        }

        public String getTitle() {
            return title;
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

        public String getShowProvince() {
            return showProvince;
        }

        public void setShowProvince(String showProvince) {
            this.showProvince = showProvince;
        }

        public String getFunctionId() {
            return functionId;
        }

        public void setFunctionId(String functionId) {
            this.functionId = functionId;
        }

        public String getAndroid_action() {
            return android_action;
        }

        public void setAndroid_action(String android_action) {
            this.android_action = android_action;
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

        public String getWh_rate() {
            return wh_rate;
        }

        public void setWh_rate(String wh_rate) {
            this.wh_rate = wh_rate;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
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

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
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

        public String getItemCount() {
            return itemCount;
        }

        public void setItemCount(String itemCount) {
            this.itemCount = itemCount;
        }

        public boolean isRealName() {
            return isRealName;
        }

        public void setRealName(boolean isRealName) {
            this.isRealName = isRealName;
        }

        public boolean isAddBottom() {
            return addBottom;
        }

        public void setAddBottom(boolean addBottom) {
            this.addBottom = addBottom;
        }

        /**
         * Returns groupid converted to int by ValueUtils.parseInt. The adapter uses this number to
         * find the layout registered for that type, so entries whose groupid text matches get the
         * same type and the same layout.
         */
        @Override
        public int getItemType() {
            return ValueUtils.parseInt(groupid);
        }

    }
}
