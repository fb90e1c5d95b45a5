/*
 * Wraps a RewardValueInfo that holds goldNum, pointTotal and rewardTime as Strings with no
 * defaults, so each one reads null until it is set.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

public class RewardModel extends BaseModel {


   /**
    * This is null until setData is called, so check getData() before reading its fields.
    */
   private RewardValueInfo data;
    public RewardValueInfo getData() {
        return data;
    }

    public void setData(RewardValueInfo data) {
        this.data = data;
    }

    public static class RewardValueInfo implements Serializable{

        /**
         * This is the fixed Java serialization version for the nested class. Changing it makes
         * instances written earlier unreadable.
         */
        private static final long serialVersionUID = 1L;
        private String goldNum;
        private String pointTotal;

        public String getGoldNum() {
            return goldNum;
        }

        public void setGoldNum(String goldNum) {
            this.goldNum = goldNum;
        }

        public String getRewardTime() {
            return rewardTime;
        }

        public void setRewardTime(String rewardTime) {
            this.rewardTime = rewardTime;
        }

        private String rewardTime;

        public String getPointTotal() {
            return pointTotal;
        }

        public void setPointTotal(String pointTotal) {
            this.pointTotal = pointTotal;
        }
    }
}
