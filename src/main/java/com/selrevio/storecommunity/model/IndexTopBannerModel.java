/*
 * Carries the top banner list. Each DataBean holds images, titles, colours, per-platform actions,
 * version bounds, times and ordering keys, all as strings with plain getters and setters. Each
 * image field and its C_CONF_ counterpart are separate fields, and no getter falls back from one
 * to the other, so the caller picks which one to use. Nothing here checks versions, times or
 * expiry; that is left to the code that reads the beans. Setters keep the given references and
 * nothing is copied.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

public class IndexTopBannerModel extends BaseModel {

    /**
     * Null until setData is called; the getter returns this same list, so edits through it change
     * the model.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so it can be passed where a Serializable value is needed. No serialVersionUID
     * is declared, so the JVM derives one from the class shape, and adding or removing a field
     * makes older serialized forms fail with InvalidClassException when read.
     */
    public static class DataBean implements Serializable {

        /**
         * Stored apart from background_url_new; setting one leaves the other null.
         */
        private String C_CONF_background_url_new;
        private String C_CONF_background_url;
        /**
         * Separate from C_CONF_background_url; a caller that wants a fallback between them must
         * apply it itself.
         */
        private String background_url;
        /**
         * Independent of bubble_backImg below; each keeps its own value.
         */
        private String C_CONF_bubble_backImg;
        private String link;
        private String titlecolor;
        private String sales_volume;
        private String publishTime;
        private String device_type;
        private String title;
        private String batchId;
        private String log_title;
        private String background_url_new;
        private String android_action;
        private String id;
        private String createTime;
        private String bubble_backImg;
        private String imgUrl;
        /**
         * Version bounds are text; a plain string compare puts "10" before "9", so numeric
         * ordering needs the string split and parsed.
         */
        private String max_version;
        /**
         * Kept as text apart from priority; neither value is derived from the other.
         */
        private String drag_position;
        /**
         * The expiry, publish and create times are unparsed strings, and this class never compares
         * them with the current time.
         */
        private String expiry_time;
        private String ios_action;

        /**
         * Declared ahead of its field, which Java allows because fields are visible to every
         * method of the class regardless of order.
         */
        public String getMin_version() {
            return min_version;
        }

        public void setMin_version(String min_version) {
            this.min_version = min_version;
        }

        private String min_version;
        private String groupid;//分组ID
        private String sectionId; //所属的功能ID
        private String listingId;//所属的商品ID
        /**
         * Held as a string, unlike the int priority in IndexModel.DataBean; sorting these strings
         * directly puts "10" before "9", so parse them before ordering.
         */
        private String priority;//拖拽的优先级
        private String bubble_titleColor;//气泡字体的颜色
        private String wh_rate;
        /**
         * Also text, so the same parsing applies before ordering entries within a group.
         */
        private String groupsort;//分组中轮播的优先级
        private String bubble_title;
        public String getC_CONF_background_url_new() {
            return C_CONF_background_url_new;
        }

        public void setC_CONF_background_url_new(String C_CONF_background_url_new) {
            this.C_CONF_background_url_new = C_CONF_background_url_new;
        }

        public String getC_CONF_background_url() {
            return C_CONF_background_url;
        }

        public void setC_CONF_background_url(String C_CONF_background_url) {
            this.C_CONF_background_url = C_CONF_background_url;
        }

        /**
         * Returns only the plain field, never the C_CONF_ variant.
         */
        public String getBackground_url() {
            return background_url;
        }

        public void setBackground_url(String background_url) {
            this.background_url = background_url;
        }

        public String getBubble_backImg() {
            return bubble_backImg;
        }

        public void setBubble_backImg(String bubble_backImg) {
            this.bubble_backImg = bubble_backImg;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitlecolor() {
            return titlecolor;
        }

        public void setTitlecolor(String titlecolor) {
            this.titlecolor = titlecolor;
        }

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getLog_title() {
            return log_title;
        }

        public void setLog_title(String log_title) {
            this.log_title = log_title;
        }

        public String getBackground_url_new() {
            return background_url_new;
        }

        public void setBackground_url_new(String background_url_new) {
            this.background_url_new = background_url_new;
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

        /**
         * Returns only the prefixed field and does not fall back to bubble_backImg when it is
         * empty.
         */
        public String getC_CONF_bubble_backImg() {
            return C_CONF_bubble_backImg;
        }

        public void setC_CONF_bubble_backImg(String C_CONF_bubble_backImg) {
            this.C_CONF_bubble_backImg = C_CONF_bubble_backImg;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(String sales_volume) {
            this.sales_volume = sales_volume;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getDrag_position() {
            return drag_position;
        }

        public void setDrag_position(String drag_position) {
            this.drag_position = drag_position;
        }

        public String getWh_rate() {
            return wh_rate;
        }

        public void setWh_rate(String wh_rate) {
            this.wh_rate = wh_rate;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getListingId() {
            return listingId;
        }

        public void setListingId(String listingId) {
            this.listingId = listingId;
        }

        /**
         * Returns the raw string, possibly null, so parse it with a null check before comparing.
         */
        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getBubble_titleColor() {
            return bubble_titleColor;
        }

        public void setBubble_titleColor(String bubble_titleColor) {
            this.bubble_titleColor = bubble_titleColor;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getMax_version() {
            return max_version;
        }

        public void setMax_version(String max_version) {
            this.max_version = max_version;
        }

        public String getGroupsort() {
            return groupsort;
        }

        public void setGroupsort(String groupsort) {
            this.groupsort = groupsort;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getIos_action() {
            return ios_action;
        }

        public void setIos_action(String ios_action) {
            this.ios_action = ios_action;
        }

        /**
         * Returns the raw text, so a banner past its expiry is still returned here.
         */
        public String getExpiry_time() {
            return expiry_time;
        }

        public void setExpiry_time(String expiry_time) {
            this.expiry_time = expiry_time;
        }

        public String getBubble_title() {
            return bubble_title;
        }

        public void setBubble_title(String bubble_title) {
            this.bubble_title = bubble_title;
        }
    }
}
