/*
 * Response wrapping a nested DataBean with one previewUrl string, read as
 * getData().getPreviewUrl() once data is non-null.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 商品预览地址。
 */
public class PreviewUrlModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String previewUrl; // 预览地址

        public String getPreviewUrl() {
            return previewUrl;
        }
    }
}
