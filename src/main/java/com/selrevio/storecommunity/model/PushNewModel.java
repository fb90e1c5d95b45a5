/*
 * Flat message list of DataBean items plus an int total; each item matches PushModel's message
 * item but uses snake_case create_time and has no extra wrapper object.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单、物流、钱包、活动消息列表。
 */
public class PushNewModel extends BaseModel {

    private List<DataBean> data;
    /**
     * Defaults to 0 when not set, so an absent total reads as no items.
     */
    private int total; // 总条数

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public static class DataBean implements Serializable {

        private String title;
        private String content;
        private String create_time; // 毫秒时间戳（列表按它格式化）
        private String pic; // 图片
        private String msgparam; // 跳转参数，空则打开消息详情

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPic() {
            return pic;
        }

        public String getMsgparam() {
            return msgparam;
        }
    }
}
