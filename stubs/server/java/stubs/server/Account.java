package stubs.server;

import com.google.gson.JsonObject;

/**
 * 一个账号：登录手机号、密码、usrOnlyid 和登录后给 app 的用户信息（UserInfo 的 JSON）
 */
public final class Account {

    private final String phone;
    private final String password;
    private final String usrOnlyid;
    private final JsonObject user;

    Account(String phone, String password, String usrOnlyid, JsonObject user) {
        this.phone = phone;
        this.password = password;
        this.usrOnlyid = usrOnlyid;
        this.user = user;
    }

    public String phone() {
        return phone;
    }

    public String password() {
        return password;
    }

    public String usrOnlyid() {
        return usrOnlyid;
    }

    public JsonObject user() {
        return user;
    }
}
