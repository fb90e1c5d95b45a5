/*
 * Carries the result of a review-photo upload, where data holds the single stored image address
 * read through getImageUrl.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 评价晒图上传的返回，data 里是上传后的图片地址。
 */
public class CommentUploadImageModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String imageUrl; // 图片地址

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
