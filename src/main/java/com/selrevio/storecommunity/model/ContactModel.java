/*
 * Builds the contact list sent back to H5. The caller sets a return code and a list of name and
 * phone pairs. The class exposes no getters, so its fields are reachable only reflectively, as
 * when the object is serialized.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 回传给 H5 的通讯录，整个对象转成 json 后作为参数调用页面的方法。
 */
public class ContactModel implements Serializable {

    private String returnCode; // "0000" 读取成功，"0001" 失败
    private List<ContactInfo> data;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setData(List<ContactInfo> data) {
        this.data = data;
    }

    public static class ContactInfo implements Serializable {

        private String name;
        private String phone;

        public ContactInfo(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }
}
