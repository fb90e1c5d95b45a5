package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * CDN 上的静态配置 ustatic.mallcdn.example（GET，不签名）：indexFeaturedGet/app/0/{key}.html 的配置表
 * （seed.json 的 static），和按路径里的机构类型、地区、页码筛选分页的企业页顶部图、企业推荐商品。
 * 路径里空的值客户端写成 "null"
 */
final class StaticEndpoints {

    static final String HOST = "ustatic.mallcdn.example";
    private static final String FEATURED = "/mobilead/v2/recommend/indexFeaturedGet/app/0/";
    private static final String ENTERPRISE_BANNERS = "/yxdcdn/v2/recommend/ylxdRecommends/app/";
    private static final String ENTERPRISE_GOODS = "/mobilead/v2/recommend/dgRecommend/app/";
    private static final String NULL = "null";

    private StaticEndpoints() {
    }

    static void register(Router router, State state) {
        router.prefix(HOST, "GET", FEATURED, req -> featured(req, state));
        router.prefix(HOST, "GET", ENTERPRISE_BANNERS, req -> enterpriseBanners(req, state));
        router.prefix(HOST, "GET", ENTERPRISE_GOODS, req -> enterpriseGoods(req, state));
    }

    /**
     * 配置表 {returnCode, returnMessage, total, indexInfo[]}；版本、省份、时间等由 app 按条目里的字段过滤。
     * 没有这张表时 404
     */
    private static Response featured(Request req, State state) {
        String key = Router.between(req.path(), FEATURED, ".html");
        JsonArray items = key == null ? null : state.staticConfig(key);
        if (items == null) {
            return Response.status(404, "no config " + req.path());
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("total", String.valueOf(items.size()));
        json.add("indexInfo", items);
        return Response.json(json);
    }

    /**
     * 企业页顶部图 ylxdRecommends/app/{orgType}/{pageIndex}/{pageSize}/{province}/{city}/{county}/{recommends}：
     * 模块 recommends 里适用这个机构类型和地区的条目的一页，{returnCode, data[]}
     */
    private static Response enterpriseBanners(Request req, State state) {
        String[] p = req.path().substring(ENTERPRISE_BANNERS.length()).split("/", -1);
        if (p.length != 7) {
            return Response.status(404, "no endpoint " + req.path());
        }
        int pageIndex = positive(p[1]);
        int pageSize = positive(p[2]);
        if (pageIndex <= 0 || pageSize <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject entry : state.enterpriseBanners()) {
            JsonObject item = entry.getAsJsonObject("item");
            if (item.has("moduleKey") && p[6].equals(item.get("moduleKey").getAsString())
                    && applies(entry, p[0], p[3], p[4], p[5])) {
                matched.add(item);
            }
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", page(matched, pageIndex, pageSize));
        return Response.json(json);
    }

    /**
     * 企业推荐商品 dgRecommend/app/{orgCity}/{orgArea}/{orgProvince}/{orgType}/{pageIndex}/{pageSize}.html：
     * {returnCode, data{recommendDaily[] 一页, totalCount}}
     */
    private static Response enterpriseGoods(Request req, State state) {
        String rest = req.path().substring(ENTERPRISE_GOODS.length());
        if (!rest.endsWith(".html")) {
            return Response.status(404, "no endpoint " + req.path());
        }
        String[] p = rest.substring(0, rest.length() - ".html".length()).split("/", -1);
        if (p.length != 6) {
            return Response.status(404, "no endpoint " + req.path());
        }
        int pageIndex = positive(p[4]);
        int pageSize = positive(p[5]);
        if (pageIndex <= 0 || pageSize <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject entry : state.enterpriseGoods()) {
            if (applies(entry, p[3], p[2], p[0], p[1])) {
                matched.add(entry.getAsJsonObject("item"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("recommendDaily", page(matched, pageIndex, pageSize));
        data.addProperty("totalCount", matched.size());
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    /**
     * 条目 {orgTypes[], areas[], item} 是否适用：orgTypes 为空或含这个机构类型，
     * areas 为空或含省、市、县中的一个（"null" 不算）
     */
    private static boolean applies(JsonObject entry, String orgType, String province, String city, String county) {
        JsonArray orgTypes = entry.getAsJsonArray("orgTypes");
        JsonArray areas = entry.getAsJsonArray("areas");
        boolean typeOk = orgTypes == null || orgTypes.size() == 0
                || (!NULL.equals(orgType) && orgTypes.contains(new JsonPrimitive(orgType)));
        if (!typeOk) {
            return false;
        }
        if (areas == null || areas.size() == 0) {
            return true;
        }
        for (String area : new String[]{province, city, county}) {
            if (!NULL.equals(area) && !area.isEmpty() && areas.contains(new JsonPrimitive(area))) {
                return true;
            }
        }
        return false;
    }

    /** 第 pageIndex 页（从 1 起）的条目 */
    private static JsonArray page(List<JsonObject> items, int pageIndex, int pageSize) {
        JsonArray page = new JsonArray();
        long from = (long) (pageIndex - 1) * pageSize;
        for (long i = from; i < items.size() && i < from + pageSize; i++) {
            JsonElement item = items.get((int) i).deepCopy();
            page.add(item);
        }
        return page;
    }

    /** 正整数，不是时为 0 */
    private static int positive(String s) {
        try {
            return Math.max(0, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
