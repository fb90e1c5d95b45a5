/*
 * Analytics event types, each holding the code getValue returns: jump "0", stay "1".
 */
package com.selrevio.storecommunity.analytics;

/**
 * 统计事件类型
 */

public enum ConstUleTe {
    /** 跳页*/
    TE_JUMP("0"),
    /** 停留 */
    TE_STAY("1");
    private String value;
    ConstUleTe(String value){
        this.value = value;
    }
    public String getValue(){
        return this.value;
    }
}
