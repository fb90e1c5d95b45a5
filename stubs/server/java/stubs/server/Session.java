package stubs.server;

import java.util.Map;

/**
 * 会话请求的检查（server.md §5.2）：X-Emp-Token 要是登录时发出的会话，再按这个会话的用户
 * (X-EMP-U = usrOnlyid) 和 extras 用 Signature.checkSession 验签。
 * 禁用账号的会话在找处理方法之前就回了 0023（AccountEndpoints 注册的过滤器）。
 */
final class Session {

    private final Account account;
    private final Code error;

    private Session(Account account, Code error) {
        this.account = account;
        this.error = error;
    }

    /**
     * @param extras 额外参与签名的参数（大写键，如 "PAGESIZE"），没有时为 null
     */
    static Session check(Request req, State state, Map<String, String> extras) {
        Account account = state.sessionAccount(req.header(Signature.TOKEN));
        if (account == null) {
            return new Session(null, Code.SESSION_INVALID);
        }
        if (account.disabled()) {
            return new Session(null, Code.ACCOUNT_DISABLED);
        }
        if (!Signature.checkSession(req, account.usrOnlyid(), extras)) {
            return new Session(null, Code.BAD_SIGNATURE);
        }
        return new Session(account, null);
    }

    boolean failed() {
        return error != null;
    }

    /** 验证通过时会话的账号 */
    Account account() {
        return account;
    }

    /** 验证不过时的回答 */
    Response error() {
        return Response.result(error);
    }
}
