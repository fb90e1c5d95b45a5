/*
 * Plain public fields for a push API's return code and message.
 */
package com.norvavel.ule.push.obj;

/**
 * 推送接口的通用返回，returnCode 为 "0000" 表示成功。
 */
public class ResultModel {

    public String returnCode;
    public String returnMessage;
}
