/*
 * Carries a function name and an optional parameter string passed between H5 pages. It is
 * getter-only, so both values come in with the parsed request.
 */
package com.selrevio.storecommunity.model;

import java.io.Serializable;

/**
 * H5 之间互相通知的事件：一个页面登记方法名，另一个页面发送通知。
 */
public class JsNotifyEvent implements Serializable {

    private String functionName; // 要通知的 js 方法名
    private String functionParams; // 参数，可为空

    public String getFunctionName() {
        return functionName;
    }

    public String getFunctionParams() {
        return functionParams;
    }
}
