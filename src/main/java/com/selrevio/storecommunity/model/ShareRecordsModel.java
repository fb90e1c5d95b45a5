/*
 * Paged share-record response: data wraps ShareRecordsInfo, which holds the page items in result
 * and the full count in totalRecords; each item gives a listing id and a share type as strings.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的分享记录分页列表。
 */
public class ShareRecordsModel extends BaseModel {

    private ShareRecordsInfo data;

    public ShareRecordsInfo getData() {
        return data;
    }

    public static class ShareRecordsInfo implements Serializable {

        private List<ShareRecordItem> result;
        /**
         * An int, so it reads 0 when no value is set.
         */
        private int totalRecords; // 总条数

        public List<ShareRecordItem> getResult() {
            return result;
        }

        public int getTotalRecords() {
            return totalRecords;
        }

        public static class ShareRecordItem implements Serializable {

            private String listingId; // 商品id
            private String shareType; // 分享类型

            public String getListingId() {
                return listingId;
            }

            public String getShareType() {
                return shareType;
            }
        }
    }
}
