/*
 * Invite-to-open-store poster config: a list of entries, each with a poster image URL and
 * minversion and maxversion strings; nothing here compares versions, so any range check falls to
 * the caller.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请开店海报配置。
 */
public class StoreInvitedConfigModel extends BaseModel {

    private List<IndexInfoBean> indexInfo;

    public List<IndexInfoBean> getIndexInfo() {
        return indexInfo;
    }

    public static class IndexInfoBean implements Serializable {

        private String imgUrl; // 海报图
        private String minversion;
        private String maxversion;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMinversion() {
            return minversion;
        }

        public String getMaxversion() {
            return maxversion;
        }
    }
}
