/*
 * Holds the home-page headline list, where each entry carries a key, title, description, image and
 * link. Because only one entry is used, guard against a null or empty indexInfo before reading
 * get(0).
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页头条，只取第一条。
 */
public class HeadLineModel extends BaseModel {

    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable {

        private String key;
        private String title;
        private String attribute1; // 描述
        private String imgUrl;
        private String link; // 跳转

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getAttribute1() {
            return attribute1;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLink() {
            return link;
        }
    }
}
