/*
 * Read-only result contract with two string fields: a status code and a message.
 */
package com.norvavel.ule.basenet.interfaces;

public interface IModel {

    /**
     * 请求返回的状态码
     * */
    String getCode();

    /**
     * 请求返回的信息
     * */
    String getMessage();
}
