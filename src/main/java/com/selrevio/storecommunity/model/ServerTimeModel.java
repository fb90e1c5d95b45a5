/*
 * Holds the server's system time as a formatted string; nothing here parses it.
 */
package com.selrevio.storecommunity.model;

/**
 * 服务器系统时间。
 */
public class ServerTimeModel extends BaseModel {

    private String sysTime; // yyyy-MM-dd HH:mm:ss

    public String getSysTime() {
        return sysTime;
    }
}
