package com.norvavel.ule.log;

import android.content.Context;

import java.util.List;

/**
 * 日志模块的全局参数，由 UleMobileLog.init 及各 set 方法写入，各任务读取。
 */
public class MobileLogConsts {

    // init 传入的 Application
    public static Context context;

    public static String appkey;
    public static String appSercet;
    public static String deviceId;
    public static String marketId;
    public static String version;
    public static String clientType;
    public static String deviceType;
    public static String packageName;

    // 日志服务器和取时间的服务器（只有域名，协议和路径由 HttpsEntity 拼）
    public static String server;
    public static String timeserver;

    // HTTP 连接和读取超时，HttpsEntity 把不大于 0 的值换成 10000
    public static int HTTP_TIME_OUT = 10000;

    // 批量上传连续失败的次数，UploadLogTask 满 3 次后丢弃本批日志
    public static int UPLOAD_FAILURE_TIMES = 0;

    // 需要统计耗时的接口列表和耗时基准
    public static List<String> LOG_CONSUMETIME_API_LIST;
    public static long BASE_CONSUME_TIME = 0;
}
