/*
 * Registers goods routes on a Router and answers them from one Goods object taken from State.
 * Every API handler except topBanners runs Session.check first; detailPage and the CDN handlers
 * skip it. List handlers filter catalogue listings or the caller's store items, shape rows with
 * recommendInfo, collectGoodsInfo or inline copies, and cut one page with page. A 1-based
 * pageIndex becomes start index (pageIndex - 1) * pageSize, so page 2 of size 10 starts at 10,
 * while startIndex, and pageIndex in categoryItems, is a 0-based index. Several config-driven
 * lists run their Goods.config copies through fill, which adds missing listing fields.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * 商品和我的商品：api.mall.example 的货源搜索、加入小店、小店商品（筛选、搜索、置顶、删除、失效商品）、
 * 分类（新建、删除、加入和移出商品）、商城收藏、扶贫和首页商品、分享、多图、预览地址；
 * ustatic.mallcdn.example 的首页（顶部、底部、内容、推荐、附近订单）、附近好货和自提商品列表。
 * 列表都从 Goods 的商品库和小店状态算出，按请求分页、排序、筛选
 */
final class GoodsEndpoints {

    private static final String API = AccountEndpoints.HOST;
    private static final String CDN = StaticEndpoints.HOST;
    private static final String H5_HOST = "m.mall.example";
    private static final String H5 = "https://" + H5_HOST + "/";
    private static final String INDEX_TOP = "/yxdcdn/freshRecommend/indexTop/app/";
    private static final String INDEX_BOTTOM = "/yxdcdn/freshRecommend/indexBottom/app/";
    private static final String CONTENT = "/yxdcdn/v2/recommend/ylxdRecommends4/app/";
    private static final String AREA_ORDERS = "/yxdcdn/v2/item/homePageScrolling/app/";
    private static final String GOODS_AROUND = "/yxdcdn/v2/recommend/findRecListingAround/app/";
    private static final String PICK_UP = "/yxdcdn/v2/recommend/ylxdSelfServiceListing/app/";
    private static final String NULL = "null";
    /** 商品分享可选的渠道：微信好友、朋友圈、多图、海报、小程序、复制链接（ShareMedia 的值） */
    private static final String SHARE_OPTIONS = "0##1##2##3##4##5";

    private GoodsEndpoints() {
    }

    static void register(Router router, State state) {
        Goods goods = state.goods();
        router.post(API, "/ylxditem/item/findingFreshListing.do", req -> goodsSource(req, state, goods));
        router.post(API, "/ylxditem/fresh/item/saveFavsListing.do", req -> addToStore(req, state, goods));
        router.post(API, "/ylxditem/fresh/item/findStoreItems.do", req -> storeItems(req, state, goods));
        router.post(API, "/ylxditem/fresh/item/findCategoryListing.do", req -> categoryItems(req, state, goods, true));
        router.post(API, "/ylxditem/fresh/item/findNotCategoryListing.do", req -> categoryItems(req, state, goods, false));
        router.post(API, "/ylxditem/fresh/item/batchDeleteFavsListing", req -> deleteGoods(req, state, goods));
        router.post(API, "/ylxditem/item/batchListingStick.do", req -> pin(req, state, goods));
        router.post(API, "/ylxditem/fresh/item/removeListingCategory.do", req -> removeFromCategory(req, state, goods));
        router.post(API, "/ylxditem/fresh/item/saveListingCategory.do", req -> saveCategory(req, state, goods));
        router.post(API, "/ylxditem/fresh/item/getItemClassify.do", req -> categories(req, state, goods));
        router.post(API, "/ylxditem/fresh/item/getItemClassifyCache.do", req -> categories(req, state, goods));
        router.post(API, "/ylxditem/fresh/item/createCategory.do", req -> createCategory(req, state, goods));
        router.post(API, "/ylxditem/fresh/item/deleteCategory.do", req -> deleteCategory(req, state, goods));
        router.post(API, "/ylxditem/item/getFavoriteListings.do", req -> favourites(req, state, goods));
        router.post(API, "/ylxditem/item/findingUleStoreListing.do", req -> storeListings(req, state, goods));
        router.post(API, "/ylxditem/item/getIndexRecommendItem.do", req -> loveHelp(req, state, goods));
        router.post(API, "/ylxditem/item/findIndexListings.do", req -> indexListings(req, state, goods));
        router.post(API, "/ylxdact/fresh/act/getIndexTopBanner.do", req -> topBanners(req, goods));
        router.post(API, "/ylxditem/fresh/item/shareListingURL", req -> share(req, state, goods, "item"));
        router.post(API, "/ylxditem/item/shareMicroInsuranceURL.do", req -> share(req, state, goods, "insurance"));
        router.post(API, "/ylxditem/item/getJsonItem.do", req -> images(req, state, goods));
        router.post(API, "/ylxditem/item/getPreviewUrl.do", req -> previewUrl(req, state, goods));
        router.get(H5_HOST, "/item/detail.html", req -> detailPage(req, goods));
        router.prefix(CDN, "GET", INDEX_TOP, req -> indexTop(req, goods));
        router.prefix(CDN, "GET", INDEX_BOTTOM, req -> indexBottom(req, goods));
        router.prefix(CDN, "GET", CONTENT, req -> content(req, goods));
        router.get(CDN, "/yxdcdn/v2/recommend/qryIndexBottomRecommend/app/poststore_index_bottom_recommend",
                req -> dataList(goods.config("bottomRecommend"), goods));
        router.prefix(CDN, "GET", AREA_ORDERS, req -> areaOrders(req, goods));
        router.prefix(CDN, "GET", GOODS_AROUND, req -> goodsAround(req, goods));
        router.prefix(CDN, "GET", PICK_UP, req -> pickUp(req, goods));
    }

    // ---- 货源和加入小店

    /**
     * 货源搜索 findingFreshListing.do：pageIndex, pageSize, keyword（签名 PAGESIZE, PAGEINDEX, KEYWORD）,
     * sortType 1 销量 2 收益 3 价格 + sortOrder 1 升 2 降, cityFlag + cateId, provinceNameOrId。
     * 在售、在这个省卖、名字含关键词的商品，data{Listings[], totalCount, currentPage}
     */
    private static Response goodsSource(Request req, State state, Goods goods) {
        Map<String, String> extras = new HashMap<>();
        extras.put("PAGESIZE", String.valueOf(req.param("pageSize")));
        extras.put("PAGEINDEX", String.valueOf(req.param("pageIndex")));
        extras.put("KEYWORD", req.param("keyword") == null ? "" : req.param("keyword"));
        Session session = Session.check(req, state, extras);
        if (session.failed()) {
            return session.error();
        }
        int pageIndex = positive(req.param("pageIndex"));
        int pageSize = positive(req.param("pageSize"));
        if (pageIndex <= 0 || pageSize <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        String keyword = trim(req.param("keyword"));
        String cateId = trim(req.param("cateId"));
        String province = trim(req.param("provinceNameOrId"));
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject listing : goods.listings()) {
            if (Goods.onSale(listing) && (province.isEmpty() || Goods.soldIn(listing, province))
                    && Goods.text(listing, "listName").contains(keyword)
                    && (cateId.isEmpty() || cateId.equals(Goods.text(listing, "cateId")))) {
                matched.add(listing);
            }
        }
        sort(matched, req.param("sortType"), req.param("sortOrder"));
        JsonObject data = new JsonObject();
        data.add("Listings", map(page(matched, (pageIndex - 1) * pageSize, pageSize), GoodsEndpoints::recommendInfo));
        data.addProperty("totalCount", matched.size());
        data.addProperty("currentPage", pageIndex);
        return data(data);
    }

    /**
     * 加入小店 saveFavsListing.do：listingId。不存在或已下架、已在小店里时拒绝
     */
    private static Response addToStore(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String listId = trim(req.param("listingId"));
        if (listId.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        JsonObject listing = goods.listing(listId);
        if (listing == null || !Goods.onSale(listing)) {
            return Response.result(Code.NO_SUCH_LISTING);
        }
        String usrOnlyid = session.account().usrOnlyid();
        if (goods.storeItem(usrOnlyid, listId) != null) {
            return Response.result(Code.ALREADY_IN_STORE);
        }
        goods.addToStore(usrOnlyid, listId, state.now());
        return Response.result(Code.ADDED_TO_STORE);
    }

    // ---- 我的商品

    /**
     * 小店商品 findStoreItems.do：pageSize, startIndex（下标）, yxdListingType ""/1 自录/2 代理,
     * flag "1" 只要失效商品（下架或售罄）, keyword 搜索。data{result[], totalRecords}
     */
    private static Response storeItems(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        int pageSize = positive(req.param("pageSize"));
        int startIndex = nonNegative(req.param("startIndex"));
        if (pageSize <= 0 || startIndex < 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        String type = trim(req.param("yxdListingType"));
        boolean disabled = "1".equals(req.param("flag"));
        String keyword = trim(req.param("keyword"));
        List<JsonObject> matched = new ArrayList<>();
        for (Goods.StoreItem item : goods.storeItems(session.account().usrOnlyid())) {
            JsonObject listing = goods.listing(item.listId());
            if (listing != null && (type.isEmpty() || type.equals(item.type())) && Goods.onSale(listing) != disabled
                    && Goods.text(listing, "listName").contains(keyword)) {
                matched.add(collectGoodsInfo(listing, item));
            }
        }
        return collectionPage(matched, startIndex, pageSize);
    }

    /**
     * 分类的商品 findCategoryListing.do（pageSize, categoryId, pageIndex 是下标）或不在任何分类里的商品
     * findNotCategoryListing.do（pageSize, pageIndex 是下标）。data{result[], totalRecords}
     */
    private static Response categoryItems(Request req, State state, Goods goods, boolean inCategory) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        int pageSize = positive(req.param("pageSize"));
        int startIndex = nonNegative(req.param("pageIndex"));
        String categoryId = trim(req.param("categoryId"));
        String usrOnlyid = session.account().usrOnlyid();
        if (pageSize <= 0 || startIndex < 0 || (inCategory && categoryId.isEmpty())) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (inCategory && goods.category(usrOnlyid, categoryId) == null) {
            return Response.result(Code.NO_SUCH_CATEGORY);
        }
        List<JsonObject> matched = new ArrayList<>();
        for (Goods.StoreItem item : goods.storeItems(usrOnlyid)) {
            JsonObject listing = goods.listing(item.listId());
            boolean wanted = inCategory ? item.categoryIds().contains(categoryId) : item.categoryIds().isEmpty();
            if (listing != null && wanted && Goods.onSale(listing)) {
                matched.add(collectGoodsInfo(listing, item));
            }
        }
        return collectionPage(matched, startIndex, pageSize);
    }

    /** 从小店删除 batchDeleteFavsListing：listIds 逗号分隔 */
    private static Response deleteGoods(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Set<String> ids = ids(req.param("listIds"));
        if (ids.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        goods.removeFromStore(session.account().usrOnlyid(), ids);
        return Response.result(Code.GOODS_DELETED);
    }

    /** 置顶 batchListingStick.do：listingId 逗号分隔，第一件在最前 */
    private static Response pin(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Set<String> ids = ids(req.param("listingId"));
        if (ids.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        goods.pin(session.account().usrOnlyid(), new ArrayList<>(ids));
        return Response.result(Code.GOODS_PINNED);
    }

    /** 移出分类 removeListingCategory.do：listingIds 逗号分隔, categoryId；商品留在小店里 */
    private static Response removeFromCategory(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        Set<String> ids = ids(req.param("listingIds"));
        String categoryId = trim(req.param("categoryId"));
        if (ids.isEmpty() || categoryId.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (goods.category(session.account().usrOnlyid(), categoryId) == null) {
            return Response.result(Code.NO_SUCH_CATEGORY);
        }
        goods.removeFromCategory(session.account().usrOnlyid(), categoryId, ids);
        return Response.result(Code.REMOVED_FROM_CATEGORY);
    }

    /** 把商品加进分类 saveListingCategory.do：categoryId, listingIds（逗号分隔，新加的商品） */
    private static Response saveCategory(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String categoryId = trim(req.param("categoryId"));
        Set<String> ids = ids(req.param("listingIds"));
        if (categoryId.isEmpty() || ids.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (goods.category(session.account().usrOnlyid(), categoryId) == null) {
            return Response.result(Code.NO_SUCH_CATEGORY);
        }
        goods.addToCategory(session.account().usrOnlyid(), categoryId, ids);
        return Response.result(Code.CATEGORY_SAVED);
    }

    /** 分类 getItemClassify.do / getItemClassifyCache.do：data{categoryItems[]{idForCate, categoryName, totalRecords}} */
    private static Response categories(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String usrOnlyid = session.account().usrOnlyid();
        JsonArray items = new JsonArray();
        for (JsonObject category : goods.categories(usrOnlyid)) {
            String id = Goods.text(category, "id");
            int count = 0;
            for (Goods.StoreItem item : goods.storeItems(usrOnlyid)) {
                JsonObject listing = goods.listing(item.listId());
                if (item.categoryIds().contains(id) && listing != null && Goods.onSale(listing)) {
                    count++;
                }
            }
            JsonObject json = new JsonObject();
            json.addProperty("idForCate", id);
            json.addProperty("categoryName", Goods.text(category, "name"));
            json.addProperty("totalRecords", count);
            items.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("categoryItems", items);
        return data(data);
    }

    /** 新建分类 createCategory.do：categoryName，不能为空、不超过 10 个字、不能重名 */
    private static Response createCategory(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String name = trim(req.param("categoryName"));
        if (name.isEmpty()) {
            return Response.result(Code.CATEGORY_NAME_EMPTY);
        }
        if (name.length() > 10) {
            return Response.result(Code.CATEGORY_NAME_TOO_LONG);
        }
        if (goods.createCategory(session.account().usrOnlyid(), name) == null) {
            return Response.result(Code.CATEGORY_EXISTS);
        }
        return Response.result(Code.CATEGORY_CREATED);
    }

    /** 删除分类 deleteCategory.do：categoryId；分类里的商品留在小店里 */
    private static Response deleteCategory(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String categoryId = trim(req.param("categoryId"));
        if (categoryId.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (!goods.deleteCategory(session.account().usrOnlyid(), categoryId)) {
            return Response.result(Code.NO_SUCH_CATEGORY);
        }
        return Response.result(Code.CATEGORY_DELETED);
    }

    /**
     * 商城收藏 getFavoriteListings.do：pageSize, pageIndex（页码）。data{total, favsListingListInfo[]}，
     * ylxdIsSave "0" 表示已在小店里，"1" 表示还可以加入
     */
    private static Response favourites(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        int pageIndex = positive(req.param("pageIndex"));
        int pageSize = positive(req.param("pageSize"));
        if (pageIndex <= 0 || pageSize <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        String usrOnlyid = session.account().usrOnlyid();
        List<JsonObject> items = new ArrayList<>();
        for (String listId : goods.favourites(usrOnlyid)) {
            JsonObject listing = goods.listing(listId);
            if (listing != null) {
                JsonObject json = new JsonObject();
                json.addProperty("listingId", listId);
                json.addProperty("listingName", Goods.text(listing, "listName"));
                json.addProperty("listName", Goods.text(listing, "listName"));
                json.addProperty("defImgUrl", Goods.text(listing, "imgUrl"));
                json.addProperty("listingImage", Goods.text(listing, "imgUrl"));
                json.addProperty("listingPrice", Goods.text(listing, "salePrice"));
                json.addProperty("sharePrice", Goods.text(listing, "salePrice"));
                json.addProperty("marketPrice", Goods.text(listing, "marketPrice"));
                json.addProperty("commission", Goods.text(listing, "commission"));
                json.addProperty("totalSold", Goods.text(listing, "totalSold"));
                json.addProperty("groupFlag", Goods.text(listing, "groupFlag"));
                json.addProperty("listingState", Goods.onSale(listing) ? "1" : "2");
                json.addProperty("instock", Goods.text(listing, "instock").isEmpty() ? "1" : Goods.text(listing, "instock"));
                json.addProperty("ylxdIsSave", goods.storeItem(usrOnlyid, listId) != null ? "0" : "1");
                items.add(json);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(items.size()));
        data.add("favsListingListInfo", page(items, (pageIndex - 1) * pageSize, pageSize));
        return data(data);
    }

    /**
     * 某个小店的在售商品 findingUleStoreListing.do：pageSize, pageIndex, uleStoreIds（签名 PAGESIZE,
     * PAGEINDEX, ULESTOREIDS）, sortType/sortOrder, keyword。data{storeInfo, Listings[], totalCount}
     */
    private static Response storeListings(Request req, State state, Goods goods) {
        Map<String, String> extras = new HashMap<>();
        extras.put("PAGESIZE", String.valueOf(req.param("pageSize")));
        extras.put("PAGEINDEX", String.valueOf(req.param("pageIndex")));
        extras.put("ULESTOREIDS", String.valueOf(req.param("uleStoreIds")));
        Session session = Session.check(req, state, extras);
        if (session.failed()) {
            return session.error();
        }
        int pageIndex = positive(req.param("pageIndex"));
        int pageSize = positive(req.param("pageSize"));
        String storeId = trim(req.param("uleStoreIds"));
        if (pageIndex <= 0 || pageSize <= 0 || storeId.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        String keyword = trim(req.param("keyword"));
        List<JsonObject> matched = new ArrayList<>();
        for (Goods.StoreItem item : goods.storeItems(storeId)) {
            JsonObject listing = goods.listing(item.listId());
            if (listing != null && Goods.onSale(listing) && Goods.text(listing, "listName").contains(keyword)) {
                JsonObject json = listing.deepCopy(); // 按商品库的字段排序，翻页时再转成 app 的格式
                json.addProperty("createTime", item.addedAt);
                matched.add(json);
            }
        }
        if (req.param("sortType") != null) {
            sort(matched, req.param("sortType"), req.param("sortOrder"));
        }
        JsonObject store = state.store(storeId);
        JsonObject storeInfo = new JsonObject();
        storeInfo.addProperty("storeState", store == null ? "0" : "1");
        storeInfo.addProperty("storeLogo", "");
        storeInfo.addProperty("storeUrl", H5 + "store/index.html?storeId=" + storeId);
        JsonObject data = new JsonObject();
        data.add("storeInfo", storeInfo);
        data.add("Listings", map(page(matched, (pageIndex - 1) * pageSize, pageSize), listing -> {
            JsonObject json = recommendInfo(listing);
            json.addProperty("createTime", Goods.text(listing, "createTime"));
            return json;
        }));
        data.addProperty("totalCount", matched.size());
        data.addProperty("currentPage", pageIndex);
        return data(data);
    }

    // ---- 推荐列表

    /**
     * 扶贫商品 getIndexRecommendItem.do：pageSize, startIndex, orgProvince, moduleKeys
     * "event_ulestorepoor_dt"。这个省卖的扶贫商品（tags 含 poor），data{event_ulestorepoor_dt[]}
     */
    private static Response loveHelp(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        int pageSize = positive(req.param("pageSize"));
        int startIndex = nonNegative(req.param("startIndex"));
        String moduleKeys = trim(req.param("moduleKeys"));
        if (pageSize <= 0 || startIndex < 0 || moduleKeys.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        String province = trim(req.param("orgProvince"));
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject listing : goods.listings()) {
            if (Goods.tagged(listing, "poor") && Goods.onSale(listing) && (province.isEmpty() || Goods.soldIn(listing, province))) {
                JsonObject json = new JsonObject();
                json.addProperty("listingId", Goods.text(listing, "listId"));
                json.addProperty("itemId", Goods.text(listing, "listId"));
                json.addProperty("listingName", Goods.text(listing, "listName"));
                json.addProperty("imgUrl", Goods.text(listing, "imgUrl"));
                json.addProperty("minPrice", minPrice(listing));
                json.addProperty("maxPrice", maxPrice(listing));
                json.addProperty("sellTotal", Goods.text(listing, "totalSold"));
                json.addProperty("dgTotalCommission", Goods.text(listing, "commission"));
                json.addProperty("inStock", 1);
                json.addProperty("storage", 100);
                json.addProperty("groupFlag", Goods.text(listing, "groupFlag"));
                json.addProperty("listingUrl", H5 + "item/detail.html?listingId=" + Goods.text(listing, "listId"));
                matched.add(json);
            }
        }
        JsonObject data = new JsonObject();
        for (String key : moduleKeys.split(",")) {
            data.add(key.trim(), page(matched, startIndex, pageSize));
        }
        return data(data);
    }

    /** 首页商品 findIndexListings.do：配置的 indexListings，商品字段从商品库填上，data[] */
    private static Response indexListings(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        return dataList(goods.config("indexListings"), goods);
    }

    /**
     * 首页腰部轮播 getIndexTopBanner.do（不签名）：orgCode, sectionKey。配置的 topBanners 里
     * sectionKey 相同、orgCodes 为空或含 orgCode 的条目，data[]
     */
    private static Response topBanners(Request req, Goods goods) {
        String sectionKey = trim(req.param("sectionKey"));
        if (sectionKey.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        String orgCode = trim(req.param("orgCode"));
        JsonArray items = new JsonArray();
        for (JsonObject entry : goods.config("topBanners")) {
            if (sectionKey.equals(Goods.text(entry, "sectionKey")) && (listEmpty(entry, "orgCodes") || listHas(entry, "orgCodes", orgCode))) {
                items.add(entry.getAsJsonObject("item"));
            }
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", items);
        return Response.json(json);
    }

    // ---- 分享和预览

    /**
     * 商品分享 shareListingURL / 保险分享 shareMicroInsuranceURL.do：data = {shareChannel, shareFrom,
     * content, listInfo[{listId, ...}]}。记下分享口令，回 data{shareId, shareUrl3, shareUrl4, shareOptions,
     * additionalShareInfo（带口令的可复制文案）, shareCommissionLongText, sectionList[]}
     */
    private static Response share(Request req, State state, Goods goods, String kind) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        JsonObject data = req.jsonParam("data");
        JsonElement listInfo = data == null ? null : data.get("listInfo");
        if (listInfo == null || !listInfo.isJsonArray() || listInfo.getAsJsonArray().size() == 0
                || !listInfo.getAsJsonArray().get(0).isJsonObject()) {
            return Response.result(Code.MISSING_PARAM);
        }
        String listId = Goods.text(listInfo.getAsJsonArray().get(0).getAsJsonObject(), "listId");
        JsonObject listing = goods.listing(listId);
        if ("item".equals(kind) && (listing == null || !Goods.onSale(listing))) {
            return Response.result(Code.NO_SUCH_LISTING);
        }
        if (listId.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        Account sharer = session.account();
        String name = listing != null ? Goods.text(listing, "listName") : Goods.text(listInfo.getAsJsonArray().get(0).getAsJsonObject(), "listName");
        int shareId = state.newShareId();
        String token = "￥" + State.randomToken(10, false) + "￥";
        String target = H5 + "item/detail.html?listingId=" + listId + "&storeId=" + sharer.usrOnlyid();
        state.addShareToken(new ShareToken(token, sharer.usrOnlyid(), "1", "listing_share",
                Goods.text(data, "content") + "给你分享了一个好物", "ui.MyBusinessWebView&&&&load_url::" + target + "##needTitle::true",
                "立即查看", name, listing == null ? "" : Goods.text(listing, "salePrice")));
        JsonObject result = new JsonObject();
        result.addProperty("shareId", String.valueOf(shareId));
        result.addProperty("shareUrl3", H5 + "share/index.html?shareId=" + shareId + "&storeId=" + sharer.usrOnlyid());
        result.addProperty("shareUrl4", target + "&shareId=" + shareId);
        result.addProperty("shareOptions", SHARE_OPTIONS);
        result.addProperty("shareOptionsIndex", SHARE_OPTIONS);
        result.addProperty("additionalShareInfo", name + "，复制这段话打开小店：ξ" + token + "ξ");
        String commission = listing == null ? "" : Goods.text(listing, "commission");
        result.addProperty("shareCommissionLongText", commission.isEmpty() ? "" : "分享后好友下单，预计可赚 ¥" + commission);
        // 小程序分享：小程序原始 id 和商品页路径
        JsonObject mini = new JsonObject();
        mini.addProperty("originalId", "gh_ylxdsq_mini");
        mini.addProperty("path", "pages/goods/detail?listingId=" + listId + "&storeId=" + sharer.usrOnlyid());
        result.add("miniWxShareInfo", mini);
        JsonArray sections = new JsonArray();
        JsonObject section = new JsonObject();
        section.addProperty("attribute1", "insurance".equals(kind) ? name : "#listName# 只要 #salePrice# 元");
        section.addProperty("attribute2", Goods.text(data, "content"));
        sections.add(section);
        result.add("sectionList", sections);
        return data(result);
    }

    /** 多图分享 getJsonItem.do：listingId。data{totalFound, resultList[{listingId, imageList[]}]} */
    private static Response images(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        JsonObject listing = goods.listing(trim(req.param("listingId")));
        if (listing == null) {
            return Response.result(Code.NO_SUCH_LISTING);
        }
        JsonArray images = listing.has("images") ? listing.getAsJsonArray("images") : new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("listingId", Goods.text(listing, "listId"));
        item.add("imageList", images);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject data = new JsonObject();
        data.addProperty("totalFound", images.size());
        data.add("resultList", list);
        return data(data);
    }

    /**
     * 预览地址 getPreviewUrl.do：previewType（1 商品, 2 小店, 4 企业）, listingId。
     * data{previewUrl}，指向带小店 id 的商品页
     */
    private static Response previewUrl(Request req, State state, Goods goods) {
        Session session = Session.check(req, state, null);
        if (session.failed()) {
            return session.error();
        }
        String type = trim(req.param("previewType"));
        String listId = trim(req.param("listingId"));
        if (type.isEmpty() || listId.isEmpty()) {
            return Response.result(Code.MISSING_PARAM);
        }
        if (goods.listing(listId) == null) {
            return Response.result(Code.NO_SUCH_LISTING);
        }
        JsonObject data = new JsonObject();
        data.addProperty("previewUrl", H5 + "item/detail.html?listingId=" + listId + "&storeId="
                + session.account().usrOnlyid() + "&previewType=" + type);
        return data(data);
    }

    /** 商品页 m.mall.example/item/detail.html?listingId=…：商品名、价格和描述 */
    private static Response detailPage(Request req, Goods goods) {
        Map<String, String> query = req.params();
        JsonObject listing = goods.listing(String.valueOf(query.get("listingId")));
        if (listing == null) {
            return Response.status(404, "no listing " + query.get("listingId"));
        }
        String name = escape(Goods.text(listing, "listName"));
        String html = "<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n<title>" + name
                + "</title>\n</head>\n<body>\n<h1>" + name + "</h1>\n<p>¥" + escape(Goods.text(listing, "salePrice"))
                + "</p>\n<p>已售 " + escape(Goods.text(listing, "totalSold")) + "</p>\n</body>\n</html>\n";
        return Response.bytes(200, "text/html; charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- CDN：首页、附近好货、自提

    /**
     * 首页顶部 indexTop/app/{area}：配置 indexTop 里 areas 为空或含 area 的第一条，{code, msg, banner[], category[]}，
     * banner 里的商品从商品库填上
     */
    private static Response indexTop(Request req, Goods goods) {
        JsonObject entry = forArea(goods.config("indexTop"), req.path().substring(INDEX_TOP.length()));
        JsonObject json = cdnResult();
        json.add("banner", entry == null ? new JsonArray() : fill(entry.getAsJsonArray("banner"), goods));
        json.add("category", entry == null ? new JsonArray() : entry.getAsJsonArray("category"));
        return Response.json(json);
    }

    /** 首页底部 indexBottom/app/{area}：{code, msg, today_best_product[]} */
    private static Response indexBottom(Request req, Goods goods) {
        JsonObject entry = forArea(goods.config("indexBottom"), req.path().substring(INDEX_BOTTOM.length()));
        JsonObject json = cdnResult();
        json.add("today_best_product", entry == null ? new JsonArray() : fill(entry.getAsJsonArray("today_best_product"), goods));
        return Response.json(json);
    }

    /**
     * 首页内容 ylxdRecommends4/app/{orgType}/{pageIndex}/{pageSize}/{province}/{city}/{county}/{town}/{provinceNameOrId}/{versionFlag}：
     * 配置 content 里适用这个省（areas）的条目的一页，data[]
     */
    private static Response content(Request req, Goods goods) {
        String[] p = req.path().substring(CONTENT.length()).split("/", -1);
        if (p.length != 9) {
            return Response.status(404, "no endpoint " + req.path());
        }
        int pageIndex = positive(p[1]);
        int pageSize = positive(p[2]);
        if (pageIndex <= 0 || pageSize <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject entry : goods.config("content")) {
            if (listEmpty(entry, "areas") || listHas(entry, "areas", p[3]) || listHas(entry, "areas", p[4])) {
                entry.remove("areas");
                matched.add(entry);
            }
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", fill(page(matched, (pageIndex - 1) * pageSize, pageSize), goods));
        return Response.json(json);
    }

    /** 附近订单滚动条 homePageScrolling/app/{province}：配置 areaOrders 里这个省的，data[{context, listingId, defImgUrl}] */
    private static Response areaOrders(Request req, Goods goods) {
        String province = req.path().substring(AREA_ORDERS.length());
        JsonArray items = new JsonArray();
        for (JsonObject order : goods.config("areaOrders")) {
            if (province.equals(Goods.text(order, "province"))) {
                JsonObject listing = goods.listing(Goods.text(order, "listingId"));
                JsonObject json = new JsonObject();
                json.addProperty("context", Goods.text(order, "context"));
                json.addProperty("listingId", Goods.text(order, "listingId"));
                json.addProperty("defImgUrl", listing == null ? "" : Goods.text(listing, "imgUrl"));
                items.add(json);
            }
        }
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", items);
        return Response.json(json);
    }

    /**
     * 附近好货/分类商品 findRecListingAround/app/{pageIndex}/{pageSize}/{provinceId}/{categoryId}：
     * 这个省卖的在售商品（categoryId 为 "null" 时不限分类），销量从高到低，data{result[]}
     */
    private static Response goodsAround(Request req, Goods goods) {
        String[] p = req.path().substring(GOODS_AROUND.length()).split("/", -1);
        if (p.length != 4) {
            return Response.status(404, "no endpoint " + req.path());
        }
        int pageIndex = positive(p[0]);
        int pageSize = positive(p[1]);
        if (pageIndex <= 0 || pageSize <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject listing : goods.listings()) {
            if (Goods.onSale(listing) && (NULL.equals(p[2]) || Goods.soldIn(listing, p[2]))
                    && (NULL.equals(p[3]) || p[3].equals(Goods.text(listing, "cateId")))) {
                matched.add(listing);
            }
        }
        sort(matched, "1", "2");
        JsonArray result = new JsonArray();
        for (JsonElement e : page(matched, (pageIndex - 1) * pageSize, pageSize)) {
            JsonObject listing = e.getAsJsonObject();
            JsonObject json = new JsonObject();
            json.addProperty("listingId", Goods.text(listing, "listId"));
            json.addProperty("listingName", Goods.text(listing, "listName"));
            json.addProperty("imgUrl", Goods.text(listing, "imgUrl"));
            json.addProperty("minPrice", minPrice(listing));
            json.addProperty("maxPrice", maxPrice(listing));
            json.addProperty("salePrice", Goods.text(listing, "salePrice"));
            json.addProperty("commission", Goods.text(listing, "commission"));
            json.addProperty("totalSold", Goods.text(listing, "totalSold"));
            json.addProperty("groupFlag", Goods.text(listing, "groupFlag"));
            result.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    /**
     * 自提商品 ylxdSelfServiceListing/app/{orgType}/{pageIndex}/{pageSize}/{province}/{city}/{county}/{town}：
     * 这个省卖的自提商品（tags 含 pickup），data{result[], totalRecords}
     */
    private static Response pickUp(Request req, Goods goods) {
        String[] p = req.path().substring(PICK_UP.length()).split("/", -1);
        if (p.length != 7) {
            return Response.status(404, "no endpoint " + req.path());
        }
        int pageIndex = positive(p[1]);
        int pageSize = positive(p[2]);
        if (pageIndex <= 0 || pageSize <= 0) {
            return Response.result(Code.MISSING_PARAM);
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject listing : goods.listings()) {
            if (Goods.tagged(listing, "pickup") && Goods.onSale(listing) && (NULL.equals(p[3]) || Goods.soldIn(listing, p[3]))) {
                JsonObject json = new JsonObject();
                json.addProperty("id", Goods.text(listing, "listId"));
                json.addProperty("listingId", Goods.text(listing, "listId"));
                json.addProperty("customTitle", Goods.text(listing, "listName"));
                json.addProperty("customDesc", Goods.text(listing, "desc"));
                json.addProperty("customImgUrl", Goods.text(listing, "imgUrl"));
                json.addProperty("salePrice", Goods.text(listing, "salePrice"));
                json.addProperty("commission", Goods.text(listing, "commission"));
                json.addProperty("totalSold", Goods.text(listing, "totalSold"));
                json.addProperty("groupFlag", Goods.text(listing, "groupFlag"));
                json.add("imageList", listing.has("images") ? listing.getAsJsonArray("images") : new JsonArray());
                matched.add(json);
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", page(matched, (pageIndex - 1) * pageSize, pageSize));
        data.addProperty("totalRecords", matched.size());
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    // ---- 形状和工具

    /** 货源、小店、优惠券商品列表的一行（CouponGoodsModel.RecommendInfo） */
    static JsonObject recommendInfo(JsonObject listing) {
        JsonObject json = new JsonObject();
        json.addProperty("listId", Goods.text(listing, "listId"));
        json.addProperty("id", Goods.text(listing, "listId"));
        json.addProperty("listName", Goods.text(listing, "listName"));
        json.addProperty("defImgUrl", Goods.text(listing, "imgUrl"));
        json.addProperty("minPrice", minPrice(listing));
        json.addProperty("maxPrice", maxPrice(listing));
        json.addProperty("price", Goods.text(listing, "salePrice"));
        json.addProperty("sharePrice", Goods.text(listing, "salePrice"));
        json.addProperty("marketPrice", Goods.text(listing, "marketPrice"));
        json.addProperty("commission", Goods.text(listing, "commission"));
        json.addProperty("totalSold", Goods.text(listing, "totalSold"));
        json.addProperty("groupFlag", Goods.text(listing, "groupFlag"));
        json.addProperty("limitWay", "");
        json.addProperty("listingTag", "");
        json.add("services", new JsonArray());
        json.add("promotionList", new JsonArray());
        return json;
    }

    /** 我的商品的一行（CollectionGoodsListModel.CollectGoodsInfo） */
    private static JsonObject collectGoodsInfo(JsonObject listing, Goods.StoreItem item) {
        JsonObject json = new JsonObject();
        json.addProperty("listId", item.listId());
        json.addProperty("listName", Goods.text(listing, "listName"));
        json.addProperty("imgUrl", Goods.text(listing, "imgUrl"));
        json.addProperty("defImgUrl", Goods.text(listing, "imgUrl"));
        json.addProperty("salePrice", Goods.text(listing, "salePrice"));
        json.addProperty("marketPrice", Goods.text(listing, "marketPrice"));
        json.addProperty("commission", Goods.text(listing, "commission"));
        json.addProperty("createTime", item.addedAt);
        json.addProperty("totalSold", Goods.text(listing, "totalSold"));
        json.addProperty("groupFlag", Goods.text(listing, "groupFlag"));
        json.addProperty("instock", Goods.text(listing, "instock").isEmpty() ? "1" : Goods.text(listing, "instock"));
        json.addProperty("listingState", Goods.onSale(listing) ? "1" : "2");
        json.addProperty("listingType", Goods.SELF.equals(item.type()) ? "103" : "");
        json.addProperty("listingTag", "");
        // 不限购、包邮（商品库里没写时）
        json.addProperty("limitWay", Goods.text(listing, "limitWay").isEmpty() ? "0" : Goods.text(listing, "limitWay"));
        json.addProperty("merchantFreightPay", Goods.text(listing, "freight").isEmpty() ? "0" : Goods.text(listing, "freight"));
        json.addProperty("promotionIds", "");
        return json;
    }

    /** 配置里引用商品（listingId）的条目：标题、图片、价格、收益、销量没写时从商品库填上 */
    private static JsonArray fill(JsonArray items, Goods goods) {
        JsonArray out = new JsonArray();
        if (items == null) {
            return out;
        }
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject listing = goods.listing(Goods.text(item, "listingId"));
            if (listing != null) {
                putIfAbsent(item, "customTitle", Goods.text(listing, "listName"));
                putIfAbsent(item, "title", Goods.text(listing, "listName"));
                putIfAbsent(item, "customImgUrl", Goods.text(listing, "imgUrl"));
                putIfAbsent(item, "salePrice", Goods.text(listing, "salePrice"));
                putIfAbsent(item, "commission", Goods.text(listing, "commission"));
                putIfAbsent(item, "totalSold", Goods.text(listing, "totalSold"));
                if (!item.has("imageList")) {
                    item.add("imageList", listing.has("images") ? listing.getAsJsonArray("images") : new JsonArray());
                }
            }
            out.add(item);
        }
        return out;
    }

    private static Response dataList(List<JsonObject> items, Goods goods) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", fill(array, goods));
        return Response.json(json);
    }

    private static void putIfAbsent(JsonObject json, String name, String value) {
        if (!json.has(name)) {
            json.addProperty(name, value);
        }
    }

    /** areas 为空（全部地区）或含 area 的第一条 */
    private static JsonObject forArea(List<JsonObject> entries, String area) {
        for (JsonObject entry : entries) {
            if (listEmpty(entry, "areas") || listHas(entry, "areas", area)) {
                return entry;
            }
        }
        return null;
    }

    private static boolean listEmpty(JsonObject json, String name) {
        return !json.has(name) || json.getAsJsonArray(name).size() == 0;
    }

    private static boolean listHas(JsonObject json, String name, String value) {
        if (json.has(name)) {
            for (JsonElement e : json.getAsJsonArray(name)) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** CDN 首页接口用 code/msg 而不是 returnCode/returnMessage */
    private static JsonObject cdnResult() {
        JsonObject json = new JsonObject();
        json.addProperty("code", Code.SUCCESS.code);
        json.addProperty("msg", Code.SUCCESS.message);
        return json;
    }

    private static Response data(JsonElement data) {
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.add("data", data);
        return Response.json(json);
    }

    private static Response collectionPage(List<JsonObject> items, int startIndex, int pageSize) {
        JsonObject data = new JsonObject();
        data.add("result", page(items, startIndex, pageSize));
        data.addProperty("totalRecords", items.size());
        return data(data);
    }

    /**
     * 排序：sortType 1 销量、2 收益、3 价格，sortOrder "1" 升序、其余降序；其他 sortType 保持原顺序
     */
    private static void sort(List<JsonObject> items, String sortType, String sortOrder) {
        String field = "1".equals(sortType) ? "totalSold" : "2".equals(sortType) ? "commission" : "3".equals(sortType) ? "salePrice" : null;
        if (field == null) {
            return;
        }
        Comparator<JsonObject> by = Comparator.comparingDouble(listing -> number(Goods.text(listing, field)));
        items.sort("1".equals(sortOrder) ? by : by.reversed());
    }

    private static String minPrice(JsonObject listing) {
        return listing.has("minPrice") ? Goods.text(listing, "minPrice") : Goods.text(listing, "salePrice");
    }

    private static String maxPrice(JsonObject listing) {
        return listing.has("maxPrice") ? Goods.text(listing, "maxPrice") : Goods.text(listing, "salePrice");
    }

    /** 从下标 from 起的至多 size 条 */
    private static JsonArray page(List<JsonObject> items, int from, int size) {
        JsonArray page = new JsonArray();
        for (int i = from; i < items.size() && i < from + size; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static JsonArray map(JsonArray items, Function<JsonObject, JsonObject> f) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            out.add(f.apply(e.getAsJsonObject()));
        }
        return out;
    }

    /** 逗号分隔的 id，去掉空的，保持顺序 */
    private static Set<String> ids(String joined) {
        Set<String> ids = new LinkedHashSet<>();
        if (joined != null) {
            for (String id : Arrays.asList(joined.split(","))) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 正整数，不是时为 0 */
    private static int positive(String s) {
        try {
            return Math.max(0, Integer.parseInt(s.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 非负整数，不是时为 -1 */
    private static int nonNegative(String s) {
        try {
            int n = Integer.parseInt(s.trim());
            return n < 0 ? -1 : n;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
