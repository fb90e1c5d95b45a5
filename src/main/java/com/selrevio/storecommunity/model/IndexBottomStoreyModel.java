/*
 * Holds a total string and a list of floor entries. Each IndexInfoBean describes a titled block
 * with image and background URLs, colours, version bounds, an action and bubble settings. groupid
 * and groupsort are stored as strings but handled as ints: the getters parse them, and the setters
 * turn ints back into text with Integer.toString. The bubble fields are read-only.
 */
package com.selrevio.storecommunity.model;

import com.norvavel.ule.basenet.util.ValueUtils;

import java.util.List;

public class IndexBottomStoreyModel extends BaseModel {

    /**
     * total : 70
     */

    private String total;
    /**
     * Starts null, since no constructor here creates an empty list, so getIndexInfo returns null
     * until it is set.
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
     * Unlike the banner entry of the same name, this class implements no marquee interface, and it
     * does have setters for groupid and groupsort.
     */
    public static class IndexInfoBean {
        /**
         * max_version : 100000
         * groupid : 2
         * wh_rate : 1
         * title : 美丽癸心
         * id : 140
         * min_version : 1
         * log_title : 默认的首页分类
         * key : ax0BL7lspCZs
         * groupsort : 0
         * titlecolor : 82,91,106
         */

        private String max_version;
        private String groupid;
        private String imgUrl;
        private String background_url_new;
        private String wh_rate;
        private String title;
        private String id;
        private String min_version;
        private String background_url;
        private String log_title;
        private String android_action;
        private String key;
        private String groupsort;
        /**
         * Kept as the raw string; the sample value is three comma-separated numbers that a caller
         * must split.
         */
        private String titlecolor;

        private String bubble_titleColor;
        private String bubble_title;
        private String bubble_backImg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBackground_url() {
            return background_url;
        }

        public void setBackground_url(String background_url) {
            this.background_url = background_url;
        }

        public String getTitlecolor() {
            return titlecolor;
        }

        public void setTitlecolor(String titlecolor) {
            this.titlecolor = titlecolor;
        }

        /**
         * Parses the stored text on each call; for example, "2" gives 2.
         */
        public int getGroupid() {
            return ValueUtils.parseInt(groupid);
        }

        /**
         * Stores the decimal text of the int, so 12 becomes "12", which getGroupid then parses
         * back.
         */
        public void setGroupid(int groupid) {
            this.groupid = Integer.toString(groupid);
        }

        public String getMin_version() {
            return min_version;
        }

        public void setMin_version(String min_version) {
            this.min_version = min_version;
        }

        public String getWh_rate() {
            return wh_rate;
        }

        public void setWh_rate(String wh_rate) {
            this.wh_rate = wh_rate;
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

        public String getAndroid_action() {
            return android_action;
        }

        public void setAndroid_action(String android_action) {
            this.android_action = android_action;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Parses groupsort the same way; the sample value "0" gives 0.
         */
        public int getGroupsort() {
            return ValueUtils.parseInt(groupsort);
        }

        /**
         * Stores the decimal text, so -1 becomes "-1" and 5 becomes "5".
         */
        public void setGroupsort(int groupsort) {
            this.groupsort = Integer.toString(groupsort);
        }

        public String getBackground_url_new() {
            return background_url_new;
        }

        public void setBackground_url_new(String background_url_new) {
            this.background_url_new = background_url_new;
        }

        /**
         * The three bubble fields have getters only, so this class offers no way to change them.
         */
        public String getBubble_titleColor() {
            return bubble_titleColor;
        }

        public String getBubble_title() {
            return bubble_title;
        }

        public String getBubble_backImg() {
            return bubble_backImg;
        }
    }
}
