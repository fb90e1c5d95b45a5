/*
 * Exposes the app's push-receive permission name as one string constant.
 */
package com.selrevio.storecommunity;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.selrevio.storecommunity.permission.MIPUSH_RECEIVE";
  }
}
