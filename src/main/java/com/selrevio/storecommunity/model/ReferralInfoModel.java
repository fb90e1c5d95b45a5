/*
 * Holds one nested DataBean with four String fields about a user, the recommending user and a
 * province. Those fields start as "", so reading them on an existing DataBean never yields null
 * unless null is set. The data field itself stays null until setData runs.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class ReferralInfoModel extends BaseModel{


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        /**
         * The empty-string defaults let callers test with isEmpty() without a null check, as long
         * as no setter stores null.
         */
        private String usrOnlyid = "";
        private String recommendUsrOnlyid = "";
        private String recommendProvinceId = "";
        private String recommendProvinceName = "";

        public String getUsrOnlyid() {
            return usrOnlyid;
        }

        public void setUsrOnlyid(String usrOnlyid) {
            this.usrOnlyid = usrOnlyid;
        }

        public String getRecommendUsrOnlyid() {
            return recommendUsrOnlyid;
        }

        public void setRecommendUsrOnlyid(String recommendUsrOnlyid) {
            this.recommendUsrOnlyid = recommendUsrOnlyid;
        }

        public String getRecommendProvinceId() {
            return recommendProvinceId;
        }

        public void setRecommendProvinceId(String recommendProvinceId) {
            this.recommendProvinceId = recommendProvinceId;
        }

        public String getRecommendProvinceName() {
            return recommendProvinceName;
        }

        public void setRecommendProvinceName(String recommendProvinceName) {
            this.recommendProvinceName = recommendProvinceName;
        }
    }
}
