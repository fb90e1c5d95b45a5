package com.selrevio.storecommunity.model;

/**
 * 登录、注册及用户信息接口的返回。data 是 AES 加密后的用户信息 (Base64)，
 * 调用方用请求时的 key/iv 解密后再转成 UserInfo 或 UpdateUserInfo。
 */
public class LoginModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
