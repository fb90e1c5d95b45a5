/*
 * Update and global-switch config as a list of IndexInfoBean entries, one per channel, with
 * attribute3 naming the channel. Every value, flags and version numbers included, is a string, so
 * flags such as attribute4 are compared as text and versions must be parsed before any numeric
 * comparison.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 版本更新及几个全局开关的配置，每个渠道一条。
 */
public class UpdateModel extends BaseModel {

    /**
     * Null until filled; a null or empty list leaves a caller with no entry for its channel.
     */
    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable {

        private String attribute1; // 最新版本号
        private String attribute2; // 更新说明
        private String attribute3; // 渠道号
        private String attribute4; // "1" 强制更新
        private String attribute5; // 安装包地址
        /**
         * A version threshold kept apart from the attribute4 flag, so either one alone can call
         * for a forced update.
         */
        private String attribute6; // 低于此版本强制更新
        private String attribute10; // 是否请求商品预览地址
        private String attribute13; // 扫码地址的域名
        private String commission_title; // 收益标题
        private String index_listings_flag; // 首页标题展示
        private String poststore_my_update; // 我的列表展示版本
        private String download_by_browser; // 需要用浏览器下载的版本

        public String getAttribute1() {
            return attribute1;
        }

        public String getAttribute2() {
            return attribute2;
        }

        public String getAttribute3() {
            return attribute3;
        }

        public String getAttribute4() {
            return attribute4;
        }

        public String getAttribute5() {
            return attribute5;
        }

        public String getAttribute6() {
            return attribute6;
        }

        public String getAttribute10() {
            return attribute10;
        }

        public String getAttribute13() {
            return attribute13;
        }

        public String getCommission_title() {
            return commission_title;
        }

        public String getIndex_listings_flag() {
            return index_listings_flag;
        }

        public String getPoststore_my_update() {
            return poststore_my_update;
        }

        public String getDownload_by_browser() {
            return download_by_browser;
        }
    }
}
