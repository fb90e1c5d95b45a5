/*
 * Holds shared settings for the analytics code: the SharedPreferences file name, the production
 * and logging switches, the upload interval, API path fragments, unique work names and storage
 * keys. The two boolean switches and the interval are non-final statics, so any caller can change
 * them at runtime and every later reader sees the new value.
 */
package com.norvavel.ule.analytics.entity;

/**
 * Description: 数据埋点常量
 */
public class UleAnalyticsConsts {

  // SharedPreferences 名称
  public static final String SHARED_PREFERENCE_NAME = "ule_analytics_preference";

  // 正式参数
  public static boolean isPrd = true;
  // 是否打印日志
  public static boolean isPrintLog = false;

  // 每隔？分钟上传一次
  public static int PERIODIC_TIME = 30;
  // 当前版本号
  public static final String v = "1.0.0";

  // To get time url
  public static final String API_GET_TIME = "clock/datetime";
  // To log analytics url
  public static final String API_ANALYTICS_LOG = "track2/batchv2";
  // 用户打开app 和 设备注册的请求地址
  public static final String API_OPENANDDEVICE = "apiLog/app/openAndDevice/";

  // 定时上传任务
  public static final String UNIQUE_PERIODIC_WORK_NAME = "unique_periodic_work_name";
  // 插入通用数据任务
  public static final String UNIQUE_INSERT_COMMON_DB_WORK_NAME =
      "unique_insert_common_db_work_name";
  // 插入数据任务
  public static final String UNIQUE_INSERT_DB_WORK_NAME = "unique_insert_db_work_name";
  // 上传设备信息任务
  public static final String UNIQUE_UPLOAD_DEVICE_WORK_NAME = "unique_analytics_work_name";
  // 上传访客信息任务
  public static final String UNIQUE_UPLOAD_ANALYTICS_WORK_NAME = "unique_upload_analytics_work_name";

  /**
   * Pattern letters follow java.text.SimpleDateFormat: a 24-hour clock (HH) and second precision.
   */
  public static final String TIME_FORMATE = "yyyy-MM-dd HH:mm:ss";

  /**
   * Keys for stored analytics data, kept apart from the preference keys below.
   */
  public class DataKey {
    // 访客信息存储key
    public static final String KEY_ANALYTICS_LOG = "key_analytics_log";
    // 保存时间戳的 key
    public static final String KEY_ANALYTICS_TIME = "key_analytics_time";
  }

  public class Preferences {

    //首次打开时间戳
    public static final String PREFERENCES_OPEN_TIME = "preferences_open_time";

    //拿到经纬度设置标志
    public static final String PREFERENCES_DEVICE_LATLON = "preferences_device_latlon";
  }
}
