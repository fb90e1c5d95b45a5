package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * “我的”和设置页的接口：意见反馈（api.mall.example，会话签名，签 CONTENT）和商城购物车的件数
 * （m.mall.example，不签名，yxdId 为 usrOnlyid），以及商城的购物车页（H5，m.selrevio.com，按 mall_cookie 认出用户）。“我的”的菜单是静态配置表
 * post_community_usercenter（StaticEndpoints），版本更新配置是 post_community_android_update
 */
final class SettingsEndpoints {

    static final String MSTATION_HOST = "m.mall.example";
    /** H5CookieManager 只给 selrevio.com 和 ule.hk 写 cookie，购物车页要在它们下面才认得出用户 */
    static final String CART_HOST = "m.selrevio.com";

    private SettingsEndpoints() {
    }

    static void register(Router router, State state) {
        router.post(AccountEndpoints.HOST, "/yzgApiWAR/feedback/addFeedback.do", req -> feedback(req, state));
        router.get(MSTATION_HOST, "/mxiaodian/cart/getCartCount.html", req -> cartCount(req, state));
        router.get(CART_HOST, "/mxiaodian/cart/index.html", req -> cartPage(state, state.web().visit(req)));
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

    /**
     * 购物车页：带着商城 cookie 来的用户购物车里的商品（商品库有的给出名称和单价）、件数和合计；
     * 认不出用户时请他先登录
     */
    private static Response cartPage(State state, Web.Visit visit) {
        StringBuilder html = new StringBuilder()
                .append("<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n")
                .append("<title>购物车</title>\n</head>\n<body>\n<h1>购物车</h1>\n");
        if (visit.user() == null) {
            html.append("<p>请先登录</p>\n");
        } else {
            Map<String, Integer> cart = state.settings().cart(visit.user());
            BigDecimal total = BigDecimal.ZERO;
            for (Map.Entry<String, Integer> item : cart.entrySet()) {
                JsonObject listing = state.goods().listing(item.getKey());
                String name = listing == null ? "商品" + item.getKey() : listing.get("listName").getAsString();
                BigDecimal price = listing == null ? BigDecimal.ZERO : listing.get("salePrice").getAsBigDecimal();
                total = total.add(price.multiply(BigDecimal.valueOf(item.getValue())));
                html.append("<p>").append(name.replace("&", "&amp;").replace("<", "&lt;"))
                        .append(" ¥").append(price.toPlainString()).append(" ×").append(item.getValue()).append("</p>\n");
            }
            html.append(cart.isEmpty() ? "<p>购物车是空的</p>\n" : "<p>共" + state.settings().cartCount(visit.user())
                    + "件，合计：¥" + total.setScale(2).toPlainString() + "</p>\n");
        }
        html.append("</body>\n</html>\n");
        return Response.bytes(200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
