/*
 * Serves as one shape for many static config lists. indexInfo holds items, each with a title, two
 * image fields, an action, spare attributes, a log title, a version range and a province filter.
 * imgUrl and imageUrl are independent fields, so a reader must know which one its config fills.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通用的静态配置列表（banner、取消原因、订单分类、首页 tab 等）。
 */
public class IndexFeatureModel extends BaseModel {

    /**
     * Declared as ArrayList rather than List, and the getter returns the field itself, so callers
     * get the same mutable list.
     */
    private ArrayList<IndexItemInfo> indexInfo;

    public ArrayList<IndexItemInfo> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexItemInfo implements Serializable {

        private String title;
        private String imgUrl;
        private String imageUrl;
        private String android_action; // 跳转
        private String attribute1;
        private String attribute3;
        private String log_title; // 统计用标题
        /**
         * Version bounds are strings, so compare them by their parsed parts: as text, "1.10" sorts
         * before "1.9".
         */
        private String min_version;
        private String max_version;
        private String showProvince; // 展示的省份，空为全部

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getAndroid_action() {
            return android_action;
        }

        public String getAttribute1() {
            return attribute1;
        }

        public String getAttribute3() {
            return attribute3;
        }

        public String getLog_title() {
            return log_title;
        }

        public String getMin_version() {
            return min_version;
        }

        public String getMax_version() {
            return max_version;
        }

        public String getShowProvince() {
            return showProvince;
        }
    }
}
