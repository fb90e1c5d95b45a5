package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.norvavel.ule.basenet.util.HMAC1Util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 优惠券、消息中心和红包活动：我的优惠券和优惠券可用商品（api，会话签名），是否有新消息、
 * 系统消息（api）和分类消息（service），红包主题和活动场次（CDN，不签名），红包打点（track，
 * 请求头 sign）。列表按页返回；读到的消息记为已读，下次问是否有新消息时就不算了
 */
final class CampaignEndpoints {

    private static final String TRACK_HOST = "track.mall.example";
    private static final String CHANNEL = "600000";
    private static final String ACTIVITIES = "/yxdcdn/v2/act/redenvelopes/getActivityInfos/app/" + CHANNEL + "/";
    /** app 里红包打点的签名 key 就是这个占位串，这里照样用它核对 */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private CampaignEndpoints() {
    }

    static void register(Router router, State state) {
        String api = AccountEndpoints.HOST;
        router.post(api, "/ylxditem/store/listingCoupon.do", req -> coupons(req, state));
        router.post(api, "/ylxditem/coupon/serchUsableListing.do", req -> couponGoods(req, state));
        router.post(api, "/yzgApiWAR/ylxd/msg/hasNewPushMsg.do", req -> hasNewMessage(req, state));
        router.post(api, "/yzgApiWAR/ylxd/msg/broadcast.do", req -> systemMessages(req, state));
        router.post(ShareEndpoints.SERVICE_HOST, "/appxiaodian/msg/list.do", req -> messages(req, state));
        router.get(StaticEndpoints.HOST, "/yxdcdn/v2/act/redenvelopes/getTheme/app/" + CHANNEL, req -> themes(state));
        router.prefix(StaticEndpoints.HOST, "GET", ACTIVITIES, req -> activities(req, state));
        router.post(TRACK_HOST, "/apiLog/log/act.do", req -> redPacketLog(req, state));
    }

    /**
     * 我的优惠券：status "1" 可用、"2" 已用，按页 {couponTotal, couponInfo[]}。可用的券算出
     * isTodayCoupon（今天生效）和 forthcomingCoupon（3 天内过期）
     */
    private static Response coupons(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String status = req.param("status");
        int pageIndex = positive(req.param("pageIndex"));
        int pageSize = positive(req.param("pageSize"));
        if (!"1".equals(status) && !"2".equals(status) || pageIndex <= 0 || pageSize <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        List<JsonObject> all = state.campaigns().coupons(session.account().usrOnlyid(), status);
        long now = state.now();
        String today = Campaigns.format(now).substring(0, 10);
        JsonArray page = new JsonArray();
        for (JsonObject coupon : page(all, pageIndex, pageSize)) {
            JsonObject info = coupon.deepCopy();
            info.addProperty("currentTime", Campaigns.format(now));
            if ("1".equals(status)) {
                long expires = Campaigns.parse(Campaigns.text(coupon, "expiredDate"));
                info.addProperty("isTodayCoupon", Campaigns.text(coupon, "activeDate").startsWith(today) ? "1" : "0");
                info.addProperty("forthcomingCoupon", expires > now && expires - now < 3 * 24 * 3600_000L ? "1" : "0");
            }
            page.add(info);
        }
        JsonObject data = new JsonObject();
        data.addProperty("couponTotal", String.valueOf(all.size()));
        data.add("couponInfo", page);
        return success(data);
    }

    /**
     * 优惠券可用商品：用户要有这个批次的可用券（签 PAGESIZE、PAGEINDEX、COUPONBATCHID）。批次的商品是商品库里在售的商品，行同货源列表。
     * sortType "1" 销量、"2" 佣金、"3" 价格，sortOrder "1" 升序、其他降序，没有 sortType 时按上架顺序；
     * 按页 {Listings[], totalCount, currentPage}
     */
    private static Response couponGoods(Request req, State state) {
        String batchId = req.param("couponBatchId");
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("PAGESIZE", req.param("pageSize"));
        extras.put("PAGEINDEX", req.param("pageIndex"));
        if (!LogEndpoints.isEmpty(batchId)) {
            extras.put("COUPONBATCHID", batchId);
        }
        Session session = Session.check(req, state, extras);
        if (session.failed()) {
            return session.error();
        }
        int pageIndex = positive(req.param("pageIndex"));
        int pageSize = positive(req.param("pageSize"));
        if (LogEndpoints.isEmpty(batchId) || pageIndex <= 0 || pageSize <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        List<String> ids = state.campaigns().couponGoods(batchId);
        boolean usable = false;
        for (JsonObject coupon : state.campaigns().coupons(session.account().usrOnlyid(), "1")) {
            usable |= batchId.equals(Campaigns.text(coupon, "batchId"));
        }
        if (ids == null || !usable) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("returnCode", "0251");
            refusal.addProperty("returnMessage", "优惠券不存在或已使用");
            return Response.json(refusal);
        }
        List<JsonObject> sorted = new ArrayList<>();
        for (String id : ids) {
            JsonObject listing = state.goods().listing(id);
            if (listing != null && Goods.onSale(listing)) {
                sorted.add(GoodsEndpoints.recommendInfo(listing));
            }
        }
        String field = sortField(req.param("sortType"));
        if (field != null) {
            Comparator<JsonObject> by = Comparator.comparingDouble(g -> number(Campaigns.text(g, field)));
            sorted.sort("1".equals(req.param("sortOrder")) ? by : by.reversed());
        }
        JsonArray listings = new JsonArray();
        for (JsonObject g : page(sorted, pageIndex, pageSize)) {
            listings.add(g);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", sorted.size());
        data.addProperty("currentPage", pageIndex);
        data.add("Listings", listings);
        return success(data);
    }

    private static String sortField(String sortType) {
        if ("1".equals(sortType)) {
            return "totalSold";
        } else if ("2".equals(sortType)) {
            return "commission";
        } else if ("3".equals(sortType)) {
            return "sharePrice";
        }
        return null;
    }

    /**
     * 是否有新消息：会话用户自己的各类消息和本省的系统消息里还有没读过的，data "true"/"false"
     */
    private static Response hasNewMessage(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Account account = session.account();
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("data", String.valueOf(
                state.campaigns().unreadCount(account.usrOnlyid(), account.userField("orgProvince")) > 0));
        return Response.json(json);
    }

    /**
     * 系统消息：发给 provinceCode 省（或所有人）的，新的在前，按页 data{data[], total}；这一页记为已读
     */
    private static Response systemMessages(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        int pageIndex = positive(req.param("pageIndex"));
        int pageSize = positive(req.param("pageSize"));
        if (pageIndex <= 0 || pageSize <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        List<Campaigns.Message> all = state.campaigns().messages(null, req.param("provinceCode"), null);
        JsonObject data = new JsonObject();
        data.add("data", read(page(all, pageIndex, pageSize), session.account()));
        data.addProperty("total", String.valueOf(all.size()));
        return success(data);
    }

    /**
     * 分类消息：category 是逗号分开的分类（成单 1011，退单 1096、1097，物流 1029，钱包 1081，
     * 活动 1089），会话用户的这些分类，新的在前，按页 {data[], total}；这一页记为已读
     */
    private static Response messages(Request req, State state) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        int pageIndex = positive(req.param("pageIndex"));
        int pageSize = positive(req.param("pageSize"));
        String category = req.param("category");
        if (LogEndpoints.isEmpty(category) || pageIndex <= 0 || pageSize <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        Set<String> categories = new HashSet<>(Arrays.asList(category.split(",")));
        List<Campaigns.Message> all = state.campaigns().messages(session.account().usrOnlyid(), null, categories);
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", read(page(all, pageIndex, pageSize), session.account()));
        json.addProperty("total", all.size());
        return Response.json(json);
    }

    /**
     * 这些消息记为 account 读过；返回 app 要的样子：时间是毫秒数的文本，分类消息的时间字段叫 create_time
     */
    private static JsonArray read(List<Campaigns.Message> page, Account account) {
        JsonArray out = new JsonArray();
        for (Campaigns.Message m : page) {
            m.readBy.add(account.usrOnlyid());
            JsonObject item = m.item.deepCopy();
            item.remove("createTime");
            item.addProperty(m.userId.isEmpty() ? "createTime" : "create_time", String.valueOf(Campaigns.parse(m.createTime())));
            out.add(item);
        }
        return out;
    }

    /** 红包活动的主题 {returnCode, flag, themes[]} */
    private static Response themes(State state) {
        JsonArray themes = new JsonArray();
        state.campaigns().themes().forEach(themes::add);
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("flag", themes.size() > 0 ? "1" : "0");
        json.add("themes", themes);
        return Response.json(json);
    }

    /**
     * 主题（路径最后一段，可以逗号分开几个）下的活动：content 是各活动今天的场次，
     * tomorrowContent 是第一个明天有场次的活动的明天场次；时间按服务器时钟
     */
    private static Response activities(Request req, State state) {
        String codes = URLDecoder.decode(req.path().substring(ACTIVITIES.length()), StandardCharsets.UTF_8);
        if (codes.isEmpty() || codes.contains("/")) {
            return Response.status(404, "no endpoint " + req.path());
        }
        Set<String> themeCodes = new HashSet<>(Arrays.asList(codes.split(",")));
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(state.now());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        long tomorrow = day.getTimeInMillis();
        JsonArray content = new JsonArray();
        JsonObject tomorrowContent = null;
        Campaigns campaigns = state.campaigns();
        for (JsonObject activity : campaigns.activities()) {
            if (!themeCodes.contains(Campaigns.text(activity, "themeCode"))) {
                continue;
            }
            content.add(activityOn(activity, campaigns.fields(activity, today)));
            List<JsonObject> next = campaigns.fields(activity, tomorrow);
            if (tomorrowContent == null && !next.isEmpty()) {
                tomorrowContent = activityOn(activity, next);
            }
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("success", true);
        json.addProperty("activityUrl", campaigns.activityUrl());
        json.addProperty("defaultUrl", campaigns.defaultUrl());
        json.add("content", content);
        if (tomorrowContent != null) {
            json.add("tomorrowContent", tomorrowContent);
        }
        return Response.json(json);
    }

    private static JsonObject activityOn(JsonObject activity, List<JsonObject> fields) {
        JsonObject out = new JsonObject();
        out.addProperty("activityCode", Campaigns.text(activity, "activityCode"));
        out.addProperty("themeCode", Campaigns.text(activity, "themeCode"));
        JsonArray fieldInfos = new JsonArray();
        fields.forEach(fieldInfos::add);
        out.add("fieldInfos", fieldInfos);
        return out;
    }

    /**
     * 红包打点：要有 eventName，请求头 sign = HMAC(签名 key, eventName + deviceId + channel)
     */
    private static Response redPacketLog(Request req, State state) {
        String eventName = req.param("eventName");
        if (LogEndpoints.isEmpty(eventName) || !CHANNEL.equals(req.param("channel"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        String sign = HMAC1Util.doHMACSha1(SIGN_KEY, eventName + req.param("deviceId") + CHANNEL);
        if (!sign.equals(req.header("sign"))) {
            return Response.result(Code.BAD_SIGNATURE);
        }
        state.campaigns().addRedPacketLog(new Report(eventName, req));
        return Response.result(Code.SUCCESS);
    }

    private static Response success(JsonObject data) {
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    private static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        long from = (long) (pageIndex - 1) * pageSize;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + pageSize));
    }

    private static int positive(String s) {
        try {
            return Math.max(0, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
