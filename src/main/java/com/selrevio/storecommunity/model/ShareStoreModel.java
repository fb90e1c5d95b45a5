/*
 * Carries the data payload of a store-sharing response. The outer model extends BaseModel and
 * holds one DataBean, which groups share links, an image, names, share options and an untyped
 * section list. DataBean also holds a nested MiniWxShareInfoBean with an id and a path. Every
 * member is a plain getter or setter with no checks, so object fields read back as null and
 * shareId as 0 until set.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

public class ShareStoreModel extends BaseModel {

    /**
     * Null until setData is called, so callers must check it before reading any share field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created and serialized without a ShareStoreModel instance. It
     * declares no serialVersionUID, so the JVM computes one from the class shape, and changing its
     * members changes that id.
     */
    public static class DataBean implements Serializable{

        private MiniWxShareInfoBean miniWxShareInfo;
        /**
         * shareOptions, shareOptionsIndex and isFavsListing are held as strings, so callers
         * compare or parse text rather than numbers or booleans.
         */
        private String shareOptions;
        private String isFavsListing;
        private int shareId;
        private String url;
        private String shareUrl4;
        private String shareOptionsIndex;
        private String shareUrl3;
        private String imageUrl;
        private String stationName;
        private String storeNameDescribe;
        private String usrName;
        /**
         * The element type is unconstrained. When the bean is Java-serialized, every element must
         * itself be serializable or writing fails with NotSerializableException.
         */
        private List<?> sectionList;

        public MiniWxShareInfoBean getMiniWxShareInfo() {
            return miniWxShareInfo;
        }

        public void setMiniWxShareInfo(MiniWxShareInfoBean miniWxShareInfo) {
            this.miniWxShareInfo = miniWxShareInfo;
        }

        public String getShareOptions() {
            return shareOptions;
        }

        public void setShareOptions(String shareOptions) {
            this.shareOptions = shareOptions;
        }

        public String getIsFavsListing() {
            return isFavsListing;
        }

        public void setIsFavsListing(String isFavsListing) {
            this.isFavsListing = isFavsListing;
        }

        public int getShareId() {
            return shareId;
        }

        public void setShareId(int shareId) {
            this.shareId = shareId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShareUrl4() {
            return shareUrl4;
        }

        public void setShareUrl4(String shareUrl4) {
            this.shareUrl4 = shareUrl4;
        }

        public String getShareOptionsIndex() {
            return shareOptionsIndex;
        }

        public void setShareOptionsIndex(String shareOptionsIndex) {
            this.shareOptionsIndex = shareOptionsIndex;
        }

        public String getShareUrl3() {
            return shareUrl3;
        }

        public void setShareUrl3(String shareUrl3) {
            this.shareUrl3 = shareUrl3;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getStoreNameDescribe() {
            return storeNameDescribe;
        }

        public void setStoreNameDescribe(String storeNameDescribe) {
            this.storeNameDescribe = storeNameDescribe;
        }

        public String getUsrName() {
            return usrName;
        }

        public void setUsrName(String usrName) {
            this.usrName = usrName;
        }

        public List<?> getSectionList() {
            return sectionList;
        }

        public void setSectionList(List<?> sectionList) {
            this.sectionList = sectionList;
        }

        /**
         * Holds only two strings. It is reached through getMiniWxShareInfo, which returns null
         * until a value is set.
         */
        public static class MiniWxShareInfoBean implements Serializable{

            private String originalId;
            private String path;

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
    }



}
