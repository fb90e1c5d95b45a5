/*
 * Holds static visitor-log context (user id, parent page and module ids, request id) shared across
 * the process with no synchronization.
 */
package com.norvavel.ule.analytics.entity;

import android.text.TextUtils;

/**
 * Description: 访客信息共有参数
 */
public class UleAnalyticsLogCommon {

  private static String u_uid;
  // 父页面id
  private static String rpv;
  // 父模块id
  private static String ref;
  // 唯一请求标识
  private static String srcid;

  public static String getU_uid() {
    return u_uid;
  }

  public static void setU_uid(String uid) {
    u_uid = uid;
  }

  public static String getRpv() {
    return rpv;
  }

  public static String getRef() {
    return ref;
  }

  /**
   * Updates rpv and ref together only when rpv is empty or differs; setRef("p1","a") then
   * setRef("p1","b") keeps ref "a".
   */
  public static void setRef(String rpv, String ref) {
    if (TextUtils.isEmpty(rpv) || !TextUtils.equals(UleAnalyticsLogCommon.rpv, rpv)) {
      UleAnalyticsLogCommon.rpv = rpv;
      UleAnalyticsLogCommon.ref = ref;
    }
  }

  public static String getSrcid() {
    return srcid;
  }

  public static void setSrcid(String srcid) {
    UleAnalyticsLogCommon.srcid = srcid;
  }
}
