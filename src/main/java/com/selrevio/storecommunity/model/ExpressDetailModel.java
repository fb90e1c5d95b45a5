/*
 * Maps the logistics detail response. data.map holds the courier name, waybill number and
 * expressData, and expressData.myArrayList holds entries whose map gives each step's content and
 * time. To reach one step a caller walks
 * getData().getMap().getExpressData().getMyArrayList().get(i).getMap(), and any link in that chain
 * may be null.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 物流详情。服务端直接序列化了 JSONObject/JSONArray，所以多了 map 和 myArrayList 两层。
 */
public class ExpressDetailModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private MapBean map;

        public MapBean getMap() {
            return map;
        }
    }

    public static class MapBean implements Serializable {

        private String expressName; // 快递公司
        private String packageNo; // 运单号
        private ExpressDataBean expressData;

        public String getExpressName() {
            return expressName;
        }

        public String getPackageNo() {
            return packageNo;
        }

        public ExpressDataBean getExpressData() {
            return expressData;
        }
    }

    public static class ExpressDataBean implements Serializable {

        /**
         * Entries keep the order in which they were received; nothing here sorts them by dealTime.
         */
        private List<ExpressDetailItem> myArrayList;

        public List<ExpressDetailItem> getMyArrayList() {
            return myArrayList;
        }
    }

    public static class ExpressDetailItem implements Serializable {

        private ItemMapBean map;

        public ItemMapBean getMap() {
            return map;
        }
    }

    public static class ItemMapBean implements Serializable {

        private String content; // 物流信息
        private String dealTime; // 时间

        public String getContent() {
            return content;
        }

        public String getDealTime() {
            return dealTime;
        }
    }
}
