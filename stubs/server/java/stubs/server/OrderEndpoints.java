package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * 订单（Orders）：订单列表、搜索和详情，付款链接和收银台页，取消（及取消进度页）、确认签收、删除、
 * 提醒发货，物流，联系商家和在线客服，车贷订单二维码和 4S 店，评价标签、评价图片和评价，小店的客户订单数。
 * 除 4S 店和两个 H5 页外都要会话签名（Session.check）。取消原因和订单分类是 static 里的配置表
 * （ule_cancel_reason_new、post_community_order_list），由 StaticEndpoints 回答
 */
final class OrderEndpoints {

    private static final String SERVICE = ShareEndpoints.SERVICE_HOST;
    private static final String API = AccountEndpoints.HOST;
    private static final String LIVE_CHAT = "livechat.mall.example";
    private static final String PAGES = "m.mall.example";
    private static final String PAY_PAGE = "/pay/cashier.html";
    private static final String CANCEL_PROGRESS_PAGE = "/order/cancelProgress.html";
    private static final String IMAGE_PATH = "/appxiaodian/order/commentImg/";
    private static final String FOUR_S = "/yxdcdn/v2/address/get4SAddress/app/";
    static final String CANCEL_PROGRESS_URL = "https://" + PAGES + CANCEL_PROGRESS_PAGE;
    /** 评价图片最大 2M（PCommentImpl 上传前也这样检查） */
    private static final int MAX_IMAGE = 2 * 1024 * 1024;

    private OrderEndpoints() {
    }

    static void register(Router router, State state) {
        Orders orders = state.orders();
        router.post(SERVICE, "/appxiaodian/order/list", req -> list(req, state, orders));
        router.post(SERVICE, "/appxiaodian/order/confirmWaitSignOrder", req -> act(req, state, s -> orders.confirm(s, req.param("escOrderId"))));
        router.post(SERVICE, "/appxiaodian/order/cancelOrder", req -> cancel(req, state, orders));
        router.post(SERVICE, "/appxiaodian/order/deleteOrder", req -> act(req, state, s -> orders.delete(s, req.param("escOrderId"))));
        router.post(API, "/appxiaodian/order/deliverReminder", req -> act(req, state, s -> orders.remind(s, req.param("escOrderId"))));
        router.post(API, "/yzgApiWAR/ylxd/pay/orderPay.do", req -> payUrl(req, state, orders));
        router.get(PAGES, PAY_PAGE, req -> payPage(req, orders));
        router.get(PAGES, CANCEL_PROGRESS_PAGE, req -> cancelProgressPage(req, orders));
        router.post(SERVICE, "/appxiaodian/order/expressSearch", req -> express(req, state, orders));
        router.post(SERVICE, "/appxiaodian/order/getRefundTip.do", req -> refundTip(req, state, orders));
        router.post(API, "/ylxduser/user/queryMerchantInfo.do", req -> merchantInfo(req, state, orders));
        router.post(LIVE_CHAT, "/uleImService/imService/custServOnlineStatu", req -> liveChat(req, state, orders));
        router.post(API, "/appxiaodian/qr/generateCar", req -> carQr(req, state, orders));
        router.prefix(StaticEndpoints.HOST, "GET", FOUR_S, req -> fourSShop(req, orders));
        router.post(SERVICE, "/api/mobile/indexFeaturedGet.do", req -> labels(req, state));
        router.post(SERVICE, "/appxiaodian/order/updOrdCommentImg", req -> uploadImage(req, state, orders));
        router.prefix(SERVICE, "GET", IMAGE_PATH, req -> image(req, orders));
        router.post(SERVICE, "/appxiaodian/order/addComment", req -> comment(req, state, orders));
        router.post(SERVICE, "/appxiaodian/order/getCustomerOrderCount.do", req -> customerCounts(req, state, orders));
    }

    private interface Action {
        Code run(String usrOnlyid);
    }

    /** 会话用户对一单的操作（签收、删除、提醒），回操作的结果 */
    private static Response act(Request req, State state, Action action) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        if (isEmpty(req.param("escOrderId"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        return Response.result(action.run(session.account().usrOnlyid()));
    }

    /**
     * 订单列表、搜索和详情：userID 要是会话用户，yxdOrderFlag 2 我的订单、3 客户订单，
     * isYxdOrderStatus 状态（空为全部），keywords 搜索，escOrderId 一单，showMyListing "1" 只要店主自己商品的订单；
     * startIndex 是从 1 起的页码。
     * {orderInfo{order[], order_count}, myListingDeliverFlag}
     */
    private static Response list(Request req, State state, Orders orders) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String usrOnlyid = session.account().usrOnlyid();
        String flag = req.param("yxdOrderFlag");
        int pageSize = positive(req.param("pageSize"));
        int page = positive(req.param("startIndex"));
        if (!usrOnlyid.equals(req.param("userID")) || !(Orders.MY_ORDERS.equals(flag) || Orders.CUSTOMER_ORDERS.equals(flag))
                || pageSize == 0 || page == 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        List<JsonObject> matched = orders.list(usrOnlyid, flag, trim(req.param("isYxdOrderStatus")),
                trim(req.param("keywords")), trim(req.param("escOrderId")), "1".equals(req.param("showMyListing")));
        JsonArray pageItems = new JsonArray();
        for (long i = (long) (page - 1) * pageSize; i < matched.size() && i < (long) page * pageSize; i++) {
            pageItems.add(matched.get((int) i));
        }
        JsonObject orderInfo = new JsonObject();
        orderInfo.add("order", pageItems);
        orderInfo.addProperty("order_count", String.valueOf(matched.size()));
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("orderInfo", orderInfo);
        json.addProperty("myListingDeliverFlag", Orders.CUSTOMER_ORDERS.equals(flag) && orders.deliverer(usrOnlyid) ? "1" : "0");
        return Response.json(json);
    }

    /**
     * 取消订单（orderId、cancelReason 必填）：data 为空是已取消，"等待商家审核" 是已付款的订单在等商家审核
     */
    private static Response cancel(Request req, State state, Orders orders) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        if (isEmpty(req.param("orderId")) || isEmpty(trim(req.param("cancelReason")))) {
            return Response.result(Code.MISSING_PARAM);
        }
        Object result = orders.cancel(session.account().usrOnlyid(), req.param("orderId"), req.param("cancelReason").trim());
        if (result instanceof Code) {
            return Response.result((Code) result);
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("data", (String) result);
        return Response.json(json);
    }

    /** 付款链接：待付款的订单给收银台地址 data.payUrl */
    private static Response payUrl(Request req, State state, Orders orders) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String escOrderId = req.param("escOrderIds");
        if (isEmpty(escOrderId) || isEmpty(req.param("listingId"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        Code refused = orders.payable(session.account().usrOnlyid(), escOrderId);
        if (refused != null) {
            return Response.result(refused);
        }
        JsonObject data = new JsonObject();
        data.addProperty("payUrl", payUrl(escOrderId));
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    /** 收银台地址 */
    static String payUrl(String escOrderId) {
        return "https://" + PAGES + PAY_PAGE + "?escOrderId=" + escOrderId;
    }

    /** 收银台页：订单号和待支付金额 */
    private static Response payPage(Request req, Orders orders) {
        String escOrderId = trim(req.param("escOrderId"));
        String due = orders.amountDue(escOrderId);
        if (due == null) {
            return Response.status(404, "no order " + escOrderId);
        }
        return html("收银台", "订单号：" + escOrderId, "待支付金额：¥" + due);
    }

    /** 取消进度页：取消原因和商家审核状态 */
    private static Response cancelProgressPage(Request req, Orders orders) {
        String escOrderId = trim(req.param("escOrderId"));
        String[] progress = orders.cancelProgress(escOrderId);
        if (progress == null) {
            return Response.status(404, "no cancelled order " + escOrderId);
        }
        return html("取消进度", "订单号：" + escOrderId, "取消原因：" + progress[0], "进度：" + progress[1]);
    }

    private static Response html(String title, String... paragraphs) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n<title>")
                .append(escape(title)).append("</title>\n</head>\n<body>\n<h1>").append(escape(title)).append("</h1>\n");
        for (String paragraph : paragraphs) {
            html.append("<p>").append(escape(paragraph)).append("</p>\n");
        }
        html.append("</body>\n</html>\n");
        return Response.bytes(200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 物流：expressId（运单号）、expressCode（快递公司编码）、packageNum（包裹号）对得上的包裹，
     * orderBy "0" 最新的在前、"1" 最早的在前。data.map{expressName, packageNo, expressData.myArrayList[]{map{content, dealTime}}}
     */
    private static Response express(Request req, State state, Orders orders) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String orderBy = req.param("orderBy");
        if (isEmpty(req.param("expressId")) || isEmpty(req.param("expressCode")) || isEmpty(req.param("packageNum"))
                || !("0".equals(orderBy) || "1".equals(orderBy))) {
            return Response.result(Code.MISSING_PARAM);
        }
        JsonObject pkg = orders.express(session.account().usrOnlyid(), req.param("expressId"), req.param("expressCode"),
                req.param("packageNum"), "0".equals(orderBy));
        if (pkg == null || pkg.getAsJsonArray("traces").size() == 0) {
            return Response.result(Code.NO_EXPRESS);
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : pkg.getAsJsonArray("traces")) {
            JsonObject trace = new JsonObject();
            trace.addProperty("content", Orders.text(e.getAsJsonObject(), "content"));
            trace.addProperty("dealTime", Orders.text(e.getAsJsonObject(), "time"));
            JsonObject item = new JsonObject();
            item.add("map", trace);
            items.add(item);
        }
        JsonObject expressData = new JsonObject();
        expressData.add("myArrayList", items);
        JsonObject map = new JsonObject();
        map.addProperty("expressName", Orders.text(pkg, "logisticsName"));
        map.addProperty("packageNo", Orders.text(pkg, "logisticsId"));
        map.add("expressData", expressData);
        JsonObject data = new JsonObject();
        data.add("map", map);
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    /** 要联系商家才能取消的订单（orderTag 含 100019，商家已备货）：data{refundTip, registPhone} */
    private static Response refundTip(Request req, State state, Orders orders) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        JsonObject merchant = orders.merchant(trim(req.param("merchantId")));
        if (merchant == null) {
            return Response.result(Code.NO_SUCH_MERCHANT);
        }
        String tag = trim(req.param("orderTag"));
        JsonObject data = new JsonObject();
        data.addProperty("refundTip", tag.contains("100019")
                ? "商家「" + Orders.text(merchant, "name") + "」已为该订单备货，请致电商家协商取消"
                : "如需退款，请联系商家「" + Orders.text(merchant, "name") + "」");
        data.addProperty("registPhone", Orders.text(merchant, "registPhone"));
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    /** 商家电话 data.registPhone */
    private static Response merchantInfo(Request req, State state, Orders orders) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        JsonObject merchant = orders.merchant(trim(req.param("merchantId")));
        if (merchant == null) {
            return Response.result(Code.NO_SUCH_MERCHANT);
        }
        JsonObject data = new JsonObject();
        data.addProperty("registPhone", Orders.text(merchant, "registPhone"));
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    /** 商家在线客服（JSON {merchantId, platform "APP", source, storeId}）：在线时 0000 */
    private static Response liveChat(Request req, State state, Orders orders) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        if (!"APP".equals(req.param("platform")) || isEmpty(req.param("source"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        JsonObject merchant = orders.merchant(trim(req.param("merchantId")));
        if (merchant == null) {
            return Response.result(Code.NO_SUCH_MERCHANT);
        }
        return Response.result(merchant.has("liveChat") && merchant.get("liveChat").getAsBoolean()
                ? Code.SUCCESS : Code.LIVE_CHAT_OFFLINE);
    }

    /** 车贷订单的核销二维码（sceneCode 0002）：data{v 二维码内容, sceneCode} */
    private static Response carQr(Request req, State state, Orders orders) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String orderId = req.param("orderId");
        if (isEmpty(orderId) || !"0002".equals(req.param("sceneCode"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        JsonObject order = orders.carOrder(session.account().usrOnlyid(), orderId);
        if (order == null) {
            return Response.result(Code.NO_SUCH_ORDER);
        }
        JsonObject data = new JsonObject();
        data.addProperty("v", "https://" + PAGES + "/car/verify.html?orderId=" + orderId + "&merchant="
                + Orders.text(order, "sellerOnlyid"));
        data.addProperty("sceneCode", "0002");
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    /** 4S 店（GET，不签名，路径里是商家邮箱）：data{shopName, shopAddress, logoUrl} */
    private static Response fourSShop(Request req, Orders orders) {
        String email = req.path().substring(FOUR_S.length());
        JsonObject shop = orders.fourSShop(email);
        if (shop == null) {
            return Response.result(Code.NO_FOUR_S_SHOP);
        }
        shop.remove("merchantUsrEmail");
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", shop);
        return Response.json(json);
    }

    /** 评价标签等配置（sectionKeys 逗号分隔）：各表的条目合在一起 {indexInfo[]}；没有这张表时 0002 */
    private static Response labels(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        if (isEmpty(req.param("sectionKeys"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        JsonArray items = new JsonArray();
        for (String key : req.param("sectionKeys").split(",")) {
            JsonArray table = state.staticConfig(key.trim());
            if (table == null) {
                return Response.result(Code.MISSING_PARAM);
            }
            items.addAll(table);
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("indexInfo", items);
        return Response.json(json);
    }

    /** 评价图片：imageName（签 IMAGENAME）、imageBase64（JPEG，不超过 2M）。data.imageUrl，同一张图地址不变 */
    private static Response uploadImage(Request req, State state, Orders orders) {
        String imageName = req.param("imageName");
        if (isEmpty(imageName) || isEmpty(req.param("imageBase64"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        Session session = Session.check(req, state, Collections.singletonMap("IMAGENAME", imageName));
        if (session.failed()) {
            return session.error();
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(req.param("imageBase64"));
        } catch (IllegalArgumentException e) {
            return Response.result(Code.BAD_IMAGE);
        }
        if (bytes.length < 3 || (bytes[0] & 0xff) != 0xFF || (bytes[1] & 0xff) != 0xD8 || (bytes[2] & 0xff) != 0xFF) {
            return Response.result(Code.BAD_IMAGE);
        }
        if (bytes.length > MAX_IMAGE) {
            return Response.result(Code.IMAGE_TOO_LARGE);
        }
        String name = orders.addImage(session.account().usrOnlyid(), bytes);
        JsonObject data = new JsonObject();
        data.addProperty("imageUrl", imageUrl(name));
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    private static String imageUrl(String name) {
        return "https://" + SERVICE + IMAGE_PATH + name;
    }

    private static Response image(Request req, Orders orders) {
        byte[] bytes = orders.image(req.path().substring(IMAGE_PATH.length()));
        return bytes == null ? Response.status(404, "no image " + req.path()) : Response.bytes(200, "image/jpeg", bytes);
    }

    /**
     * 评价一件商品：escOrderId、usrId（会话用户）、productId、content 必填，三个评分 1–5，
     * commentImgsStr 是逗号分隔的、这个用户上传过的评价图片地址
     */
    private static Response comment(Request req, State state, Orders orders) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String usrOnlyid = session.account().usrOnlyid();
        String content = trim(req.param("content"));
        if (!usrOnlyid.equals(req.param("usrId")) || isEmpty(req.param("escOrderId")) || isEmpty(req.param("productId"))
                || content.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (!rating(req.param("productQuality")) || !rating(req.param("serviceQuality")) || !rating(req.param("logisticsQuality"))) {
            return Response.result(Code.NO_RATING);
        }
        List<String> imageNames = new ArrayList<>();
        JsonArray imageUrls = new JsonArray();
        for (String url : trim(req.param("commentImgsStr")).split(",")) {
            if (url.trim().isEmpty()) {
                continue;
            }
            if (!url.trim().startsWith(imageUrl(""))) {
                return Response.result(Code.MISSING_PARAM);
            }
            imageNames.add(url.trim().substring(imageUrl("").length()));
            imageUrls.add(url.trim());
        }
        JsonObject record = new JsonObject();
        for (String name : new String[]{"escOrderId", "usrId", "usrName", "productId", "productQuality", "serviceQuality",
                "logisticsQuality", "commentSource"}) {
            record.addProperty(name, trim(req.param(name)));
        }
        record.addProperty("content", content);
        record.add("images", imageUrls);
        return Response.result(orders.comment(usrOnlyid, req.param("escOrderId"), req.param("productId"), record, imageNames));
    }

    /** 小店的客户订单数（yxdOrderFlag 3）：data{nonPaymentNum, noDeliverNum, deliveredNum, cancelNum} */
    private static Response customerCounts(Request req, State state, Orders orders) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        if (!Orders.CUSTOMER_ORDERS.equals(req.param("yxdOrderFlag"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        int[] counts = orders.customerCounts(session.account().usrOnlyid());
        JsonObject data = new JsonObject();
        data.addProperty("nonPaymentNum", String.valueOf(counts[0]));
        data.addProperty("noDeliverNum", String.valueOf(counts[1]));
        data.addProperty("deliveredNum", String.valueOf(counts[2]));
        data.addProperty("cancelNum", String.valueOf(counts[3]));
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("total", String.valueOf(counts[0] + counts[1] + counts[2] + counts[3]));
        json.add("data", data);
        return Response.json(json);
    }

    /** 评分：1 到 5 的数（app 发 "5" 或 "5.0"） */
    private static boolean rating(String value) {
        try {
            double d = Double.parseDouble(value);
            return d >= 1 && d <= 5;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    private static int positive(String s) {
        try {
            return Math.max(0, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
