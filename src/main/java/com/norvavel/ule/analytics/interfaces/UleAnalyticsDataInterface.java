/*
 * Declares a visitor-log data source that returns logPv, logPage, logCti and logCur values.
 */
package com.norvavel.ule.analytics.interfaces;

import java.util.Map;

/**
 * Description: 访客信息接口
 */
public interface UleAnalyticsDataInterface {

  String logPv();

  Map<String, Object> logPage();

  String logCti();

  String logCur();
}
