/*
 * Holds the close-account page content under data: a top image and title, middle and bottom blocks
 * of title plus content, a closing tip and a failure message. Every class here has only getters,
 * so the shown code never assigns these fields, and a caller must split the multi-item text
 * itself.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 注销账号页的展示内容。content 和 tip 里的多条文案用 ## 隔开。
 */
public class CloseAccountModel extends BaseModel {

    /**
     * Stays null when the response has no data object, so check it before reading any section.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each section is its own bean, so top, middle and bottom can each be null independently of
     * the others.
     */
    public static class DataBean implements Serializable {

        private TopBean top;
        private MiddleBean middle;
        private BottomBean bottom;
        private String tip; // 尾部提示语
        private String failMsg; // 不能注销时的原因

        public TopBean getTop() {
            return top;
        }

        public MiddleBean getMiddle() {
            return middle;
        }

        public BottomBean getBottom() {
            return bottom;
        }

        public String getTip() {
            return tip;
        }

        public String getFailMsg() {
            return failMsg;
        }

        public static class TopBean implements Serializable {

            private String imageUrl;
            private String title;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class MiddleBean implements Serializable {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        public static class BottomBean implements Serializable {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
