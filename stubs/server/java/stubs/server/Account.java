package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 一个账号：登录手机号、密码、usrOnlyid 和登录后给 app 的用户信息（UserInfo 的 JSON），
 * 以及推荐人、H5 自动登录口令和注销/禁用状态。改动都在这个对象的锁里做
 */
public final class Account {

    private final String phone;
    private final String usrOnlyid;
    private final JsonObject user;
    private final String referrer;
    private final Set<String> copyTokens = new LinkedHashSet<>();
    private String password;
    private boolean closed;
    private boolean disabled;

    Account(String phone, String password, String usrOnlyid, JsonObject user, String referrer) {
        this.phone = phone;
        this.password = password;
        this.usrOnlyid = usrOnlyid;
        this.user = user;
        this.referrer = referrer;
    }

    public String phone() {
        return phone;
    }

    /** 登录密码；注册后还没设过密码时为 null */
    public synchronized String password() {
        return password;
    }

    synchronized void setPassword(String password) {
        this.password = password;
    }

    public String usrOnlyid() {
        return usrOnlyid;
    }

    /** 用户信息的副本 */
    public synchronized JsonObject user() {
        return user.deepCopy();
    }

    /** 用户信息的一个字段，没有时为 "" */
    public synchronized String userField(String name) {
        JsonElement value = user.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    synchronized void setUserField(String name, String value) {
        user.addProperty(name, value);
    }

    /** 发给 app 的用户信息 JSON */
    synchronized String userJson() {
        return Response.GSON.toJson(user);
    }

    /** 推荐人的 usrOnlyid，没有时为 null */
    public String referrer() {
        return referrer;
    }

    /** 还没用过的 H5 自动登录口令（"ylxd_h5_auto_register_…"） */
    public synchronized Set<String> copyTokens() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(copyTokens));
    }

    synchronized void addCopyToken(String token) {
        copyTokens.add(token);
    }

    /** 口令只能用一次：有则去掉并返回 true */
    synchronized boolean useCopyToken(String token) {
        return copyTokens.remove(token);
    }

    /** 用户自己注销了账号，不能再登录 */
    public synchronized boolean closed() {
        return closed;
    }

    synchronized void close() {
        closed = true;
        copyTokens.clear();
    }

    /** 后台禁用：带它会话的请求都回 0023 */
    public synchronized boolean disabled() {
        return disabled;
    }

    synchronized void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
