/*
 * Static constants and getters for the app key, app secret, DES IV and H5 page addresses; most
 * addresses are built by appending a path to one mobile-site host.
 */
package com.selrevio.storecommunity.config;

/**
 * 应用配置：应用标识、密钥和 H5 页面地址
 */
public class Config {

    /** DES 加密向量（8 位） */
    public static final String DES_IV = "12345678";

    private static final String APP_KEY = "ylxdsq_android_appkey";
    private static final String APP_SECRET = "ylxdsq_android_appsecret";

    /**
     * The host prefix ends with a slash, so each getter appends a relative path directly.
     */
    private static final String M_HOST = "https://m.mall.example/";

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getAppSecret() {
        return APP_SECRET;
    }

    /** 用户服务协议 */
    public static String getUserProtocol() {
        return M_HOST + "agreement/userProtocol.html";
    }

    /** 商家版下载页 */
    public static String getSellerUriStr() {
        return M_HOST + "seller/download.html";
    }

    /** 默认头像 */
    public static String getUserDefIcon() {
        // The default avatar is a fixed absolute address on a separate static host and is not
        // built from M_HOST.
        return "https://ustatic.mallcdn.example/images/user_def_icon.png";
    }

    /** 有料（头条）页 */
    public static String getHeadLineUrl() {
        return M_HOST + "headline/index.html";
    }

    /** 红包活动规则 */
    public static String getRedRuleUrl() {
        return M_HOST + "redpacket/rule.html";
    }

    /** 小店分享链接 */
    public static String getStoreLinkUrl() {
        return M_HOST + "store/index.html";
    }
}
