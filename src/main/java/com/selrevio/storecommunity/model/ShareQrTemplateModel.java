/*
 * Share QR poster templates as a list of entries, each pairing a template number with a background
 * image; both are strings, so matching modelNo is a text comparison.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分享二维码海报模板。
 */
public class ShareQrTemplateModel extends BaseModel {

    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable {

        private String modelNo; // 模板编号，"1" 默认模板，"2" 图片模板
        private String shareImagelFirst; // 模板背景图

        public String getModelNo() {
            return modelNo;
        }

        public String getShareImagelFirst() {
            return shareImagelFirst;
        }
    }
}
