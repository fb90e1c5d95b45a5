/*
 * Holds the running app's version name and code, client type, session and key identifiers; every
 * string field starts empty rather than null.
 */
package com.selrevio.storecommunity.entities;

public class AppInfo {

    /**
     * 当前版本号
     */
    public String versionName = "";
    /**
     * 当前应用版本
     */
    public int versionCode;
    //客户端类型
    public String clientType = "";
    public String sessionID = "";
    //应用标识
    public String appKey = "";
    //入驻商标识
    public String marketId = "";

}
