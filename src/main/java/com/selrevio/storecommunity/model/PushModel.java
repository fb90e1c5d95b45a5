/*
 * System notice list response with two levels of wrapping: data holds a PushData, which holds the
 * page of PushMsg items and the total count. Here the total arrives as a string, unlike the int
 * total in PushNewModel, so it must be parsed before it can drive paging.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 系统通知消息列表。
 */
public class PushModel extends BaseModel {

    private PushData data;

    public PushData getData() {
        return data;
    }

    public static class PushData implements Serializable {

        private List<PushMsg> data;
        /**
         * Kept as a string, so it stays null when absent and needs parsing before any comparison.
         */
        private String total; // 总条数

        public List<PushMsg> getData() {
            return data;
        }

        public String getTotal() {
            return total;
        }

        public static class PushMsg implements Serializable {

            private String title;
            private String content;
            private String createTime; // 毫秒时间戳（列表按它格式化）
            private String pic; // 图片
            private String msgparam; // 跳转参数，空则打开消息详情

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPic() {
                return pic;
            }

            public String getMsgparam() {
                return msgparam;
            }
        }
    }
}
