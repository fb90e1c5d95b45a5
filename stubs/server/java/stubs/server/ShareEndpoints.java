package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 分享和口令：api.mall.example 的首页活动弹框分享（shareActListingURL.do，生成分享链接和口令），
 * service.mall.example 的口令解析（appact/watchword/analysis，不签名）
 */
final class ShareEndpoints {

    static final String SERVICE_HOST = "service.mall.example";
    /** 分享链接和商品页所在的 H5 站 */
    private static final String H5 = "https://m.mall.example/";

    private ShareEndpoints() {
    }

    static void register(Router router, State state) {
        router.post(AccountEndpoints.HOST, "/ylxditem/item/shareActListingURL.do", req -> shareByDialog(req, state));
        router.post(SERVICE_HOST, "/appact/watchword/analysis", req -> analyzeShareToken(req, state));
    }

    /**
     * 活动弹框的分享：data = {shareChannel, shareFrom, content（店名）, listInfo[{listId 或 shareUrl, ...}]}。
     * 记下一条口令（分享人是会话的用户），回 data{shareId, shareUrl3, shareUrl4, additionalShareInfo}，
     * additionalShareInfo 是带口令的可复制文案
     */
    private static Response shareByDialog(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        JsonObject data = req.jsonParam("data");
        JsonElement listInfo = data == null ? null : data.get("listInfo");
        JsonObject first = listInfo != null && listInfo.isJsonArray() && ((JsonArray) listInfo).size() > 0
                && ((JsonArray) listInfo).get(0).isJsonObject() ? ((JsonArray) listInfo).get(0).getAsJsonObject() : null;
        String listId = text(first, "listId");
        String shareUrl = text(first, "shareUrl");
        if (listId.isEmpty() && shareUrl.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        Account sharer = session.account();
        String content = text(data, "content");
        int shareId = state.newShareId();
        String token = "￥" + State.randomToken(10, false) + "￥";
        // 有活动链接的口令直接打开链接；只有商品的先弹框再打开商品页
        boolean direct = !shareUrl.isEmpty();
        String target = direct ? shareUrl : H5 + "item/detail.html?listingId=" + listId;
        state.addShareToken(new ShareToken(token, sharer.usrOnlyid(), direct ? "2" : "1", "activity_dialog",
                content + "给你分享了一个好物", "ui.MyBusinessWebView&&&&load_url::" + target + "##needTitle::true",
                "立即查看", "", ""));
        JsonObject result = new JsonObject();
        result.addProperty("shareId", String.valueOf(shareId));
        result.addProperty("shareUrl3", H5 + "share/index.html?shareId=" + shareId + "&storeId=" + sharer.usrOnlyid());
        result.addProperty("shareUrl4", H5 + "s/" + shareId);
        // 应用只读剪贴板里两个 ξ 之间的口令
        result.addProperty("additionalShareInfo", content + "邀你一起来逛，复制这段话打开小店：ξ" + token + "ξ");
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", result);
        return Response.json(json);
    }

    /**
     * 解析剪贴板里的口令（watchword 是整段文字，找出其中的已知口令）：
     * {returnCode, type, sceneCode, text, buttonInfo, listInfo, shareInfo}
     */
    private static Response analyzeShareToken(Request req, State state) {
        String watchword = req.param("watchword");
        if (watchword == null || watchword.trim().isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        ShareToken token = state.shareTokenIn(watchword);
        if (token == null) {
            return Response.result(Code.UNKNOWN_SHARE_TOKEN);
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("type", token.type());
        json.addProperty("sceneCode", token.sceneCode());
        json.addProperty("text", token.text());
        JsonObject buttonInfo = new JsonObject();
        buttonInfo.addProperty("androidAction", token.androidAction());
        buttonInfo.addProperty("buttonText", token.buttonText());
        buttonInfo.addProperty("buttonImgUrl", "");
        json.add("buttonInfo", buttonInfo);
        if (!token.listName().isEmpty()) {
            JsonObject listInfo = new JsonObject();
            listInfo.addProperty("listName", token.listName());
            listInfo.addProperty("price", token.price());
            json.add("listInfo", listInfo);
        }
        Account sharer = state.accountByUsrOnlyid(token.sharer());
        if (sharer != null) {
            JsonObject shareInfo = new JsonObject();
            String station = sharer.userField("stationName");
            shareInfo.addProperty("name", station.isEmpty() ? sharer.userField("usrName") : station);
            shareInfo.addProperty("icon", sharer.userField("imageUrl"));
            shareInfo.addProperty("desc", "给你分享了");
            json.add("shareInfo", shareInfo);
        }
        return Response.json(json);
    }

    private static String text(JsonObject json, String name) {
        if (json == null || !json.has(name) || !json.get(name).isJsonPrimitive()) {
            return "";
        }
        return json.get(name).getAsString();
    }
}
