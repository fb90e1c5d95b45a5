/*
 * List of organizations (province, city, county, outlet) or companies whose entries are
 * Serializable, so the model can be put into an Intent; in each entry only id and name have
 * setters, while code and firstLetter are read-only.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 机构（省市县网点）或所属企业列表，也会放进 Intent 在页面间传递。
 */
public class RegisterLocationModel extends BaseModel {

    /**
     * A concrete ArrayList, which is itself Serializable, so the whole list can travel in an
     * Intent extra.
     */
    private ArrayList<RegisterLocationInfo> data;

    public ArrayList<RegisterLocationInfo> getData() {
        return data;
    }

    public static class RegisterLocationInfo implements Serializable {

        private String id; // 机构id
        private String name; // 机构名称
        private String code; // 机构编码
        private String firstLetter; // 名称首字母，列表分组用

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getFirstLetter() {
            return firstLetter;
        }
    }
}
