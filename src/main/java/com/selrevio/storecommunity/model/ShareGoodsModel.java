/*
 * Carries share content for goods. getData() yields a ShareCreateInfo with a banner image, text,
 * template options, several URLs, a list of ShareCreateDetail entries and a mini-program share
 * block. Each nested type is a Serializable holder of String fields, and ShareCreateInfo links to
 * the others by reference. No field has a default, so anything not set reads null. Nothing here
 * checks that shareOptionsIndex agrees with shareOptions.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

public class ShareGoodsModel extends BaseModel {


    private static final long serialVersionUID = 1L;
    private ShareCreateInfo data;

    public ShareCreateInfo getData() {
        return data;
    }

    public void setData(ShareCreateInfo data) {
        this.data = data;
    }

    public static class ShareCreateInfo implements Serializable {

        /**
         * ShareMiniWxShareInfo and ShareCreateDetail use this same number. The value is matched
         * per class during deserialization, so the classes do not conflict.
         */
        private static final long serialVersionUID = 20170508L;

        /**
         * 分享的banner图片
         */
        private String imageBanner;

        /**
         * 分享的title下面的文案
         */
        private String additionalShareInfo;

        /**
         * 模板选择，配置项
         */
        private String shareOptions;


        /**
         * 需要命中的模板索引
         */
        private String shareOptionsIndex;

        /**
         * shareId, shareUrl3, shareUrl4 and the commission text are plain Strings with no
         * defaults.
         */
        private String shareId;
        private String shareUrl3;

        private String shareUrl4;

        private String shareCommissionLongText;

        /**
         * This is null until setSectionList is called. Each entry is a ShareCreateDetail holding
         * attribute1 and attribute2.
         */
        private List<ShareCreateDetail> sectionList;

        /**
         * 微信小程序分享信息
         */
        private ShareMiniWxShareInfo miniWxShareInfo;

        /**
         * Its setter is declared first and its getter last in the class; both only store and
         * return the String.
         */
        private String favsListingStr;

        public void setFavsListingStr(String favsListingStr) {
            this.favsListingStr = favsListingStr;
        }

        public String getImageBanner() {
            return imageBanner;
        }

        public void setImageBanner(String imageBanner) {
            this.imageBanner = imageBanner;
        }

        public String getAdditionalShareInfo() {
            return additionalShareInfo;
        }

        public void setAdditionalShareInfo(String additionalShareInfo) {
            this.additionalShareInfo = additionalShareInfo;
        }

        public String getShareCommissionLongText() {
            return shareCommissionLongText;
        }

        public void setShareCommissionLongText(String shareCommissionLongText) {
            this.shareCommissionLongText = shareCommissionLongText;
        }

        public String getShareUrl4() {
            return shareUrl4;
        }

        public void setShareUrl4(String shareUrl4) {
            this.shareUrl4 = shareUrl4;
        }

        public List<ShareCreateDetail> getSectionList() {
            return sectionList;
        }

        public void setSectionList(List<ShareCreateDetail> sectionList) {
            this.sectionList = sectionList;
        }

        public String getShareId() {
            return shareId;
        }

        public void setShareId(String shareId) {
            this.shareId = shareId;
        }

        public String getShareUrl3() {
            return shareUrl3;
        }

        public void setShareUrl3(String shareUrl3) {
            this.shareUrl3 = shareUrl3;
        }

        public String getShareOptions() {
            return shareOptions;
        }

        public void setShareOptions(String shareOptions) {
            this.shareOptions = shareOptions;
        }

        public ShareMiniWxShareInfo getMiniWxShareInfo() {
            return miniWxShareInfo;
        }

        public void setMiniWxShareInfo(ShareMiniWxShareInfo miniWxShareInfo) {
            this.miniWxShareInfo = miniWxShareInfo;
        }

        public String getShareOptionsIndex() {
            return shareOptionsIndex;
        }

        public void setShareOptionsIndex(String shareOptionsIndex) {
            this.shareOptionsIndex = shareOptionsIndex;
        }

        public String getFavsListingStr(){
            return favsListingStr;
        }

        /**
         * path and originalId are independent Strings, and nothing here requires both to be set.
         */
        public static class ShareMiniWxShareInfo implements Serializable {
            private static final long serialVersionUID = 20170508L;
            /**
             * 微信小程序路径
             */
            private String path;
            /**
             * 微信小程序原始ID
             */
            private String originalId;

            public String getOriginalId() {
                return originalId;
            }

            public void setOriginalId(String originalId) {
                this.originalId = originalId;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }

        /**
         * Holds two untyped String attributes. Their meaning comes from whoever fills them, not
         * from this class.
         */
        public static class ShareCreateDetail implements Serializable {
            private static final long serialVersionUID = 20170508L;

            private String attribute1;
            private String attribute2;

            public String getAttribute1() {
                return attribute1;
            }

            public void setAttribute1(String attribute1) {
                this.attribute1 = attribute1;
            }

            public String getAttribute2() {
                return attribute2;
            }

            public void setAttribute2(String attribute2) {
                this.attribute2 = attribute2;
            }
        }
    }
}
