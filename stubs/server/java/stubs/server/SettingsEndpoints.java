package stubs.server;

import com.google.gson.JsonObject;

import java.util.Collections;

/**
 * “我的”和设置页的接口：意见反馈（api.mall.example，会话签名，签 CONTENT）和商城购物车的件数
 * （m.mall.example，不签名，yxdId 为 usrOnlyid）。“我的”的菜单是静态配置表
 * post_community_usercenter（StaticEndpoints），版本更新配置是 post_community_android_update
 */
final class SettingsEndpoints {

    static final String MSTATION_HOST = "m.mall.example";

    private SettingsEndpoints() {
    }

    static void register(Router router, State state) {
        router.post(AccountEndpoints.HOST, "/yzgApiWAR/feedback/addFeedback.do", req -> feedback(req, state));
        router.get(MSTATION_HOST, "/mxiaodian/cart/getCartCount.html", req -> cartCount(req, state));
    }

    /**
     * 意见反馈 content：空白内容回 0002，收下后按会话的用户保存
     */
    private static Response feedback(Request req, State state) {
        String content = req.param("content");
        Session session = Session.check(req, state, Collections.singletonMap("CONTENT", content == null ? "" : content));
        if (session.failed()) {
            return session.error();
        }
        if (content == null || content.trim().isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        state.settings().addFeedback(session.account().usrOnlyid(), content);
        return Response.result(Code.SUCCESS);
    }

    /**
     * 购物车件数 ?yxdId=usrOnlyid：data 为件数的字符串；没有 yxdId 回 0002
     */
    private static Response cartCount(Request req, State state) {
        String yxdId = req.param("yxdId");
        if (yxdId == null || yxdId.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("data", String.valueOf(state.settings().cartCount(yxdId)));
        return Response.json(json);
    }
}
