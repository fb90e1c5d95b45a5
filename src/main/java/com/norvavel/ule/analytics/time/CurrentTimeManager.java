/*
 * Keeps a server timestamp paired with the elapsedRealtime at which it was recorded, so later
 * calls can estimate current server time without relying on the device wall clock.
 * getCurrentNetTime(String) parses the timestamp and stores both values at once; the no-argument
 * form adds the time elapsed since then.
 */
package com.norvavel.ule.analytics.time;

import android.os.SystemClock;

/**
 * Description: 当前时间管理类
 */
public class CurrentTimeManager {

  private static volatile CurrentTimeManager sInstance = null;

  // 网络获取的时间戳
  private long mNetTime = 0;
  // 开机时间
  private long mElapsedTime = 0;

  public static CurrentTimeManager getsInstance() {
    if (sInstance == null) {
      synchronized (CurrentTimeManager.class) {
        if (sInstance == null) {
          sInstance = new CurrentTimeManager();
        }
      }
    }

    return sInstance;
  }

  public long getNetTime() {
    return mNetTime;
  }

  public void setNetTime(long netTime) {
    this.mNetTime = netTime;
  }

  public long getElapsedTime() {
    return mElapsedTime;
  }

  public void setElapsedTime(long elapsedTime) {
    this.mElapsedTime = elapsedTime;
  }

  /**
   * Returns 0 until both values are set; e.g. net 1000, stored elapsed 500 and current elapsed 800
   * give 1300.
   */
  public long getCurrentNetTime() {
    if (mNetTime != 0 && mElapsedTime != 0) {
      // 获取当前时间戳
      return mNetTime + SystemClock.elapsedRealtime() - mElapsedTime;
    } else {
      return 0;
    }
  }

  public long getCurrentNetTime(String netTimeText) {

    try {
      long netTime = Long.parseLong(netTimeText);
      mNetTime = netTime;
      mElapsedTime = SystemClock.elapsedRealtime();
      return netTime;
    } catch (NumberFormatException e) {
      // Leaves the stored pair unchanged when the text is not a number.
      return 0;
    }
  }
}
