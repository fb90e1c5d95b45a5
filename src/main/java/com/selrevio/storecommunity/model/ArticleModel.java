/*
 * Response model extending BaseModel, with a nested serializable item that holds only an article
 * title.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 滚动公告的文章。
 */
public class ArticleModel extends BaseModel {

    public static class ArticleInfo implements Serializable {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
