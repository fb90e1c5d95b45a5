/*
 * Response for the change-organization page: a nested DataBean with three prompt texts and a
 * canEdit flag.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * 修改机构页顶部的提示文案和是否可修改机构。
 */
public class StoreChangeUserModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String auditText; // 认证员工修改机构的审核提示
        private String context; // 选择机构弹窗的提示
        private String context2; // 认证员工的特别提示，## 为换行
        /**
         * A primitive boolean, so it is false when no value is set, which reads the same as
         * editing being blocked.
         */
        private boolean canEdit; // false 时需先退出战队

        public String getAuditText() {
            return auditText;
        }

        public String getContext() {
            return context;
        }

        public String getContext2() {
            return context2;
        }

        public boolean isCanEdit() {
            return canEdit;
        }
    }
}
