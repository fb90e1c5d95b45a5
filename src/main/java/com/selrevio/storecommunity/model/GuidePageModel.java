/*
 * Describes the home-page guide adverts, where indexInfo lists each ad with its code, show limit,
 * time window, version range, provinces, click action and up to ten image slots. The server fields
 * are getter-only. Four further fields hold local state that the caller fills in: the image picked
 * by screen ratio goes into resolutionImage, and the rest track whether and how often the ad was
 * shown. Only resolutionImage and hasShowed can be read back, because hasLastShowed and
 * hasShowedCount have setters only.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页广告引导页配置。
 */
public class GuidePageModel extends BaseModel {

    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable {

        private String guide_code; // 广告编号
        /**
         * Kept as a string, so parse it before comparing it with hasShowedCount. For example, "3"
         * allows at most three shows.
         */
        private String guide_count; // 最多展示次数
        /**
         * Splitting on # gives the start and end. A value without # yields only one part, so check
         * the length before reading the end.
         */
        private String guide_time; // 展示时间段 开始#结束
        private String min_version;
        private String max_version;
        private String showProvince; // 展示的省份，空为全部
        private String android_action; // 点击跳转
        /**
         * The n-th &-separated size pairs with imageN, so "720x1280&1080x1920" maps the first size
         * to image0 and the second to image1.
         */
        private String resolution; // 图片尺寸 宽x高，多个用 & 隔开，与 image0~image9 对应
        private String image0;
        private String image1;
        private String image2;
        private String image3;
        private String image4;
        private String image5;
        private String image6;
        private String image7;
        private String image8;
        private String image9;
        /**
         * Null until setResolutionImage is called.
         */
        private String resolutionImage; // 按屏幕比例选出的图片，本地使用
        private boolean hasShowed; // 本轮是否已展示，本地使用
        private boolean hasLastShowed; // 上一轮是否展示过，本地使用
        private int hasShowedCount; // 已展示次数，本地使用

        public String getGuide_code() {
            return guide_code;
        }

        public String getGuide_count() {
            return guide_count;
        }

        public String getGuide_time() {
            return guide_time;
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

        public String getAndroid_action() {
            return android_action;
        }

        public String getResolution() {
            return resolution;
        }

        public String getImage0() {
            return image0;
        }

        public String getImage1() {
            return image1;
        }

        public String getImage2() {
            return image2;
        }

        public String getImage3() {
            return image3;
        }

        public String getImage4() {
            return image4;
        }

        public String getImage5() {
            return image5;
        }

        public String getImage6() {
            return image6;
        }

        public String getImage7() {
            return image7;
        }

        public String getImage8() {
            return image8;
        }

        public String getImage9() {
            return image9;
        }

        public String getResolutionImage() {
            return resolutionImage;
        }

        public void setResolutionImage(String resolutionImage) {
            this.resolutionImage = resolutionImage;
        }

        public boolean isHasShowed() {
            return hasShowed;
        }

        public void setHasShowed(boolean hasShowed) {
            this.hasShowed = hasShowed;
        }

        public void setHasLastShowed(boolean hasLastShowed) {
            this.hasLastShowed = hasLastShowed;
        }

        public void setHasShowedCount(int hasShowedCount) {
            this.hasShowedCount = hasShowedCount;
        }
    }
}
