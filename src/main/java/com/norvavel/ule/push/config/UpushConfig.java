/*
 * Holds the push module's server settings as mutable statics, so a change applies to any code that
 * reads them afterwards.
 */
package com.norvavel.ule.push.config;

/**
 * 推送模块的服务器地址，UPushInterface.setPrdOrBeta 按环境改写；初始值为正式环境。
 */
public class UpushConfig {

    // 协议前缀，如 "https://"
    public static String HTTP_EX = "https://";

    // 打点接口（saveAppDeviceInfo、消息收到/点击）的域名
    public static String LOG_PUSH_API_URL = "track.example";

    // MQTT 服务器及其接口域名
    public static String MQTT_BROKER = "push.example";
    /**
     * Kept apart from MQTT_BROKER, which holds only the host.
     */
    public static int MQTT_PORT = 80;
    public static String MQTT_API_URL = "push-api.example";
}
