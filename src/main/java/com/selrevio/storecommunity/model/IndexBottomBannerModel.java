/*
 * Holds a total string and a list of bottom carousel entries. Each IndexInfoBean implements
 * IMarqueeItem so a marquee widget can show it, supplying its title as the message and no image.
 * Entries carry version bounds, colours, background URLs, a listing id and bubble settings as
 * strings. groupid and groupsort are exposed only through int-parsing getters, and the listing,
 * bubble and drag_position fields have getters but no setters.
 */
package com.selrevio.storecommunity.model;

import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.storecommunity.widget.slide_textview.IMarqueeItem;

import java.util.List;

/**
 * 底部轮播
 */

public class IndexBottomBannerModel extends BaseModel{


    /**
     * total : 70
     */

    private String total;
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

    public static class IndexInfoBean implements IMarqueeItem {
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
        /**
         * groupid and groupsort stay strings as received, but code reads them only as parsed ints,
         * and neither has a setter in this class.
         */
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
         * Kept as the raw string. In the sample above it is three comma-separated numbers, which a
         * caller must split before it can use them as colour parts.
         */
        private String titlecolor;
        private String listingId;// 商品ID

        private String bubble_titleColor;
        private String bubble_title;
        private String bubble_backImg;
        /**
         * Returned as an unparsed string; the note above defines the values "0" and "1".
         */
        private String drag_position;// 0:图片在上，1：图片在下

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
         * Parses on each call; for example, the sample groupid "2" gives 2. The result for absent
         * or non-numeric text is whatever ValueUtils.parseInt returns.
         */
        public int getGroupid() {
            return ValueUtils.parseInt(groupid);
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
         * Uses the same parsing for groupsort: the sample value "0" gives 0.
         */
        public int getGroupsort() {
            return ValueUtils.parseInt(groupsort);
        }

        public String getBackground_url_new() {
            return background_url_new;
        }

        public void setBackground_url_new(String background_url_new) {
            this.background_url_new = background_url_new;
        }

        /**
         * Returns the title field itself, so a null title reaches the marquee as a null message.
         */
        @Override
        public CharSequence marqueeMessage() {
            return title;
        }

        /**
         * Returns null, so the marquee gets no image for these entries.
         */
        @Override
        public String imageUrl() {
            return null;
        }

        /**
         * From here on, the listing id, bubble fields and drag_position are read-only; this class
         * offers no way to change them.
         */
        public String getListingId() {
            return listingId;
        }

        public String getBubble_titleColor() {
            return bubble_titleColor;
        }

        public String getBubble_title() {
            return bubble_title;
        }

        public String getBubble_backImg() {
            return bubble_backImg;
        }

        public String getDrag_position(){
            return drag_position;
        }
    }
}
