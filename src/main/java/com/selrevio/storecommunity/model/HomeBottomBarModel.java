/*
 * Holds a bottom bar configuration: a total string and a list of HomeBottomInfo entries. Each
 * entry describes one bar item through its link, titles, icons, text colours, per-platform
 * actions, version bounds and background colour. The no-argument constructor starts total as ""
 * and the list as empty, so a fresh instance can be read before any data arrives. All values stay
 * strings exactly as given; nothing here parses colours or versions.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeBottomBarModel extends BaseModel {
    /**
     * A fixed serialVersionUID pins the stream class id to this number instead of a computed hash,
     * so adding or removing fields does not by itself change the id that deserialization checks.
     */
    private static final long serialVersionUID = 201710231017L;
    private String total;
    private ArrayList<HomeBottomInfo> indexInfo;//底部栏信息

    /**
     * Defaults are set here instead of being left null, so getTotal and getIndexInfo return
     * non-null values until a setter is given null.
     */
    public HomeBottomBarModel() {
        total = "";
        indexInfo = new ArrayList<HomeBottomInfo>();
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<HomeBottomInfo> getIndexInfo() {
        return indexInfo;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show through
     * getIndexInfo.
     */
    public void setIndexInfo(ArrayList<HomeBottomInfo> indexInfo) {
        this.indexInfo = indexInfo;
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * HomeBottomBarModel and can only be created through one. Java serialization of an entry
     * therefore also writes that enclosing object.
     */
    public class HomeBottomInfo implements Serializable{
        private static final long serialVersionUID = 201710231018L;
        /**
         * Both version bounds are kept as raw strings; no code in this class compares or parses
         * them.
         */
        private String maxversion;  //maxversion显示此菜单的最大版本号
        private String link;//跳转链接
        private String normal_text_color;//普通文本字体颜色
        private String select_text_color;//选中文本字体颜色
        private String minversion;//最小版本
        private String title;//标题
        private String select_icon;//选中图标
        private String android_action;//按钮跳转
        private String ios_action;//按钮跳转
        private String normal_icon;//普通图标
        private String logtitle;//标题中文
        private String bottom_background;//底部栏背景色

        public String getBottom_background() {
            return bottom_background;
        }

        public void setBottom_background(String bottom_background) {
            this.bottom_background = bottom_background;
        }

        public String getMaxversion() {
            return maxversion;
        }

        public void setMaxversion(String maxversion) {
            this.maxversion = maxversion;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getNormal_text_color() {
            return normal_text_color;
        }

        public void setNormal_text_color(String normal_text_color) {
            this.normal_text_color = normal_text_color;
        }

        public String getSelect_text_color() {
            return select_text_color;
        }

        public void setSelect_text_color(String select_text_color) {
            this.select_text_color = select_text_color;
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

        public String getSelect_icon() {
            return select_icon;
        }

        public void setSelect_icon(String select_icon) {
            this.select_icon = select_icon;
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

        public String getNormal_icon() {
            return normal_icon;
        }

        public void setNormal_icon(String normal_icon) {
            this.normal_icon = normal_icon;
        }

        public String getLogtitle() {
            return logtitle;
        }

        public void setLogtitle(String logtitle) {
            this.logtitle = logtitle;
        }

        @Override
        public String toString() {
            // Lists all twelve fields in declaration order, each wrapped in single quotes; a null
            // field prints as the word null.
            return "HomeBottomInfo{" +
                    "maxversion='" + maxversion + '\'' +
                    ", link='" + link + '\'' +
                    ", normal_text_color='" + normal_text_color + '\'' +
                    ", select_text_color='" + select_text_color + '\'' +
                    ", minversion='" + minversion + '\'' +
                    ", title='" + title + '\'' +
                    ", select_icon='" + select_icon + '\'' +
                    ", android_action='" + android_action + '\'' +
                    ", ios_action='" + ios_action + '\'' +
                    ", normal_icon='" + normal_icon + '\'' +
                    ", logtitle='" + logtitle + '\'' +
                    ", bottom_background='" + bottom_background + '\'' +
                    '}';
        }
    }
}
