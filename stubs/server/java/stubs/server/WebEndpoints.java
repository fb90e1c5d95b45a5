package stubs.server;

import com.google.gson.JsonObject;

/**
 * H5 站：service.mall.example 的 cookiehelper.do（不签名）给 app 当前用户的商城 cookie，
 * app 把它作为 mall_cookie 写进 WebView，H5 页面按它认出用户（PageEndpoints 记下访问）
 */
final class WebEndpoints {

    private WebEndpoints() {
    }

    static void register(Router router, State state) {
        router.post(ShareEndpoints.SERVICE_HOST, "/api/user/cookiehelper.do", req -> mallCookie(req, state));
    }

    /**
     * userId = usrOnlyid → value = 这个用户的商城 cookie（同一用户每次相同）。
     * 没有 userId 或没有这个用户 0002，已注销 0114，被禁用 0023
     */
    private static Response mallCookie(Request req, State state) {
        String userId = req.param("userId");
        Account account = userId == null || userId.isEmpty() ? null : state.accountByUsrOnlyid(userId);
        if (account == null) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (account.closed()) {
            return Response.result(Code.ACCOUNT_CLOSED);
        }
        if (account.disabled()) {
            return Response.result(Code.ACCOUNT_DISABLED);
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("value", state.web().mallCookie(account.usrOnlyid()));
        return Response.json(json);
    }
}
