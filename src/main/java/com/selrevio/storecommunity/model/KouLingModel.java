/*
 * Holds the parsed clipboard code. It has a type that chooses between a goods card and a direct
 * jump, a scene code, display text, and optional button, goods and sharer beans. ButtonInfoBean
 * and ShareInfoBean each offer isAllParamsEmpty, which tells whether every one of their fields is
 * null or empty.
 */
package com.selrevio.storecommunity.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 剪贴板口令解析结果。
 */
public class KouLingModel extends BaseModel {

    private String type; // "1" 商品，"2" 直接跳转
    private String sceneCode; // 场景编码
    /**
     * Stored raw; nothing in this class substitutes the placeholder.
     */
    private String text; // 展示文案，<P_LISTNAME> 会替换为商品名
    private ButtonInfoBean buttonInfo;
    private ListInfoBean listInfo;
    private ShareInfoBean shareInfo;

    public String getType() {
        return type;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public String getText() {
        return text;
    }

    public ButtonInfoBean getButtonInfo() {
        return buttonInfo;
    }

    public ListInfoBean getListInfo() {
        return listInfo;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public static class ButtonInfoBean implements Serializable {

        private String androidAction; // 按钮跳转
        private String buttonText;
        private String buttonImgUrl; // 按钮背景图

        /**
         * TextUtils.isEmpty treats null and "" alike, so this is true only when all three are
         * unset. A button whose text is only whitespace still counts as non-empty.
         */
        public boolean isAllParamsEmpty() {
            return TextUtils.isEmpty(androidAction) && TextUtils.isEmpty(buttonText) && TextUtils.isEmpty(buttonImgUrl);
        }

        public String getAndroidAction() {
            return androidAction;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getButtonImgUrl() {
            return buttonImgUrl;
        }
    }

    public static class ListInfoBean implements Serializable {

        private String listName; // 商品名称
        /**
         * Price is kept as the server's string, with no parsing or formatting here.
         */
        private String price;

        public String getListName() {
            return listName;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class ShareInfoBean implements Serializable {

        private String name; // 分享人
        private String icon; // 分享人头像
        private String desc;

        /**
         * Follows the same rule as ButtonInfoBean: true only when name, icon and desc are all null
         * or "", and any one set field makes it false.
         */
        public boolean isAllParamsEmpty() {
            return TextUtils.isEmpty(name) && TextUtils.isEmpty(icon) && TextUtils.isEmpty(desc);
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getDesc() {
            return desc;
        }
    }
}
