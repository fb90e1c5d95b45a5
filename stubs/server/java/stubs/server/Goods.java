/*
 * Holds the goods state in memory, built from a seed JSON object: a listing catalogue keyed by
 * listId in seed order, per-user store items with a pin rank and category ids, per-user categories
 * and favourites, and named config arrays read from the seed. listing, listings, categories and
 * config return deep copies, but storeItem and storeItems hand out the live StoreItem objects,
 * which pin and the category methods change. pin draws from a rising counter, so the item pinned
 * last sorts first, and createCategory numbers ids C501, C502 and onward. Every instance method is
 * synchronized on this object.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 商品的状态（seed.json 的 goods）：商城的商品库，每个用户小店里的商品（代理或自有、置顶、所属分类）、
 * 小店的分类和商城收藏，以及首页、附近好货等列表的配置。小店商品的增删改都在这里，读取返回副本
 */
public final class Goods {

    /** 小店商品的类型（findStoreItems 的 yxdListingType）：自录的商品、代理商城的商品 */
    public static final String SELF = "1";
    public static final String AGENT = "2";

    private final Map<String, JsonObject> listings = new LinkedHashMap<>();
    private final Map<String, List<StoreItem>> stores = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> categories = new LinkedHashMap<>();
    private final Map<String, List<String>> favourites = new LinkedHashMap<>();
    private final JsonObject config;
    private int nextCategoryId = 500;
    private long pinCounter;

    /** 小店里的一件商品 */
    public static final class StoreItem {
        final String listId;
        final String type;
        final String addedAt;
        /** 置顶的先后，越大越靠前；0 为未置顶 */
        long pinned;
        final Set<String> categoryIds = new LinkedHashSet<>();

        StoreItem(String listId, String type, String addedAt) {
            this.listId = listId;
            this.type = type;
            this.addedAt = addedAt;
        }

        public String listId() {
            return listId;
        }

        public String type() {
            return type;
        }

        public boolean pinned() {
            return pinned > 0;
        }

        public Set<String> categoryIds() {
            return Collections.unmodifiableSet(categoryIds);
        }
    }

    Goods(JsonObject seed) {
        for (JsonElement e : array(seed, "listings")) {
            JsonObject listing = e.getAsJsonObject();
            listings.put(listing.get("listId").getAsString(), listing);
        }
        if (seed.has("stores")) {
            for (Map.Entry<String, JsonElement> store : seed.getAsJsonObject("stores").entrySet()) {
                List<StoreItem> items = new ArrayList<>();
                for (JsonElement e : store.getValue().getAsJsonArray()) {
                    JsonObject s = e.getAsJsonObject();
                    StoreItem item = new StoreItem(s.get("listId").getAsString(),
                            s.has("type") ? s.get("type").getAsString() : AGENT, s.get("addedAt").getAsString());
                    for (JsonElement c : array(s, "categories")) {
                        item.categoryIds.add(c.getAsString());
                    }
                    items.add(item);
                }
                stores.put(store.getKey(), items);
            }
        }
        if (seed.has("categories")) {
            for (Map.Entry<String, JsonElement> user : seed.getAsJsonObject("categories").entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : user.getValue().getAsJsonArray()) {
                    list.add(e.getAsJsonObject());
                }
                categories.put(user.getKey(), list);
            }
        }
        if (seed.has("favourites")) {
            for (Map.Entry<String, JsonElement> user : seed.getAsJsonObject("favourites").entrySet()) {
                List<String> ids = new ArrayList<>();
                for (JsonElement e : user.getValue().getAsJsonArray()) {
                    ids.add(e.getAsString());
                }
                favourites.put(user.getKey(), ids);
            }
        }
        config = seed;
    }

    private static JsonArray array(JsonObject json, String name) {
        return json != null && json.has(name) ? json.getAsJsonArray(name) : new JsonArray();
    }

    static String text(JsonObject json, String name) {
        return json != null && json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    /** 配置表（首页、附近订单、推荐等）：seed 的 goods 下的一个数组，没有时为空 */
    synchronized List<JsonObject> config(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(config, name)) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    // ---- 商品库

    /** 商品库里的商品（副本），没有时为 null */
    public synchronized JsonObject listing(String listId) {
        JsonObject listing = listings.get(listId);
        return listing == null ? null : listing.deepCopy();
    }

    /** 商品库的全部商品（副本），按 seed 的顺序 */
    public synchronized List<JsonObject> listings() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject listing : listings.values()) {
            list.add(listing.deepCopy());
        }
        return list;
    }

    /** 在售：商品状态不是 "2"（下架）且有库存 */
    static boolean onSale(JsonObject listing) {
        return !"2".equals(text(listing, "state")) && !"0".equals(text(listing, "instock"));
    }

    /** 商品带某个标记（poor 扶贫、pickup 自提、insurance 保险） */
    static boolean tagged(JsonObject listing, String tag) {
        for (JsonElement t : array(listing, "tags")) {
            if (tag.equals(t.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** 商品在这个省份卖：provinces 为空（全国）或含这个省 */
    static boolean soldIn(JsonObject listing, String province) {
        JsonArray provinces = array(listing, "provinces");
        if (provinces.size() == 0) {
            return true;
        }
        for (JsonElement p : provinces) {
            if (p.getAsString().equals(province)) {
                return true;
            }
        }
        return false;
    }

    /** 后台下架商品（"2"）或重新上架（"1"）：下架的商品在小店里成为失效商品 */
    public synchronized void setListingState(String listId, boolean onSale) {
        JsonObject listing = listings.get(listId);
        if (listing == null) {
            throw new IllegalArgumentException("no listing " + listId);
        }
        listing.addProperty("state", onSale ? "1" : "2");
    }

    // ---- 小店商品

    /** 用户小店里的商品，置顶的在前（后置顶的更前），其余按加入时间从新到旧 */
    public synchronized List<StoreItem> storeItems(String usrOnlyid) {
        List<StoreItem> items = new ArrayList<>(stores.getOrDefault(usrOnlyid, Collections.<StoreItem>emptyList()));
        items.sort((a, b) -> a.pinned != b.pinned ? Long.compare(b.pinned, a.pinned) : b.addedAt.compareTo(a.addedAt));
        return items;
    }

    public synchronized StoreItem storeItem(String usrOnlyid, String listId) {
        for (StoreItem item : stores.getOrDefault(usrOnlyid, Collections.<StoreItem>emptyList())) {
            if (item.listId.equals(listId)) {
                return item;
            }
        }
        return null;
    }

    /** 加入小店（代理），时间是服务器时钟 */
    public synchronized void addToStore(String usrOnlyid, String listId, long now) {
        stores.computeIfAbsent(usrOnlyid, u -> new ArrayList<>()).add(new StoreItem(listId, AGENT, time(now)));
    }

    /** 从小店删除，回删掉的件数 */
    public synchronized int removeFromStore(String usrOnlyid, Set<String> listIds) {
        List<StoreItem> items = stores.getOrDefault(usrOnlyid, new ArrayList<StoreItem>());
        int before = items.size();
        items.removeIf(item -> listIds.contains(item.listId));
        return before - items.size();
    }

    /** 置顶：按给出的顺序，第一件在最前 */
    synchronized void pin(String usrOnlyid, List<String> listIds) {
        for (int i = listIds.size() - 1; i >= 0; i--) {
            StoreItem item = storeItem(usrOnlyid, listIds.get(i));
            if (item != null) {
                item.pinned = ++pinCounter;
            }
        }
    }

    // ---- 分类

    /** 用户的分类（副本）：id, name */
    public synchronized List<JsonObject> categories(String usrOnlyid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject category : categories.getOrDefault(usrOnlyid, Collections.<JsonObject>emptyList())) {
            list.add(category.deepCopy());
        }
        return list;
    }

    synchronized JsonObject category(String usrOnlyid, String categoryId) {
        for (JsonObject category : categories.getOrDefault(usrOnlyid, Collections.<JsonObject>emptyList())) {
            if (text(category, "id").equals(categoryId)) {
                return category;
            }
        }
        return null;
    }

    /** 新分类，回它的 id；同名的已有时为 null */
    synchronized String createCategory(String usrOnlyid, String name) {
        List<JsonObject> list = categories.computeIfAbsent(usrOnlyid, u -> new ArrayList<>());
        for (JsonObject category : list) {
            if (text(category, "name").equals(name)) {
                return null;
            }
        }
        JsonObject category = new JsonObject();
        String id = "C" + (++nextCategoryId);
        category.addProperty("id", id);
        category.addProperty("name", name);
        list.add(category);
        return id;
    }

    /** 删除分类，商品留在小店里 */
    synchronized boolean deleteCategory(String usrOnlyid, String categoryId) {
        JsonObject category = category(usrOnlyid, categoryId);
        if (category == null) {
            return false;
        }
        categories.get(usrOnlyid).remove(category);
        for (StoreItem item : stores.getOrDefault(usrOnlyid, Collections.<StoreItem>emptyList())) {
            item.categoryIds.remove(categoryId);
        }
        return true;
    }

    /** 把小店里的商品加进分类（不在小店里的不算） */
    synchronized void addToCategory(String usrOnlyid, String categoryId, Set<String> listIds) {
        for (StoreItem item : stores.getOrDefault(usrOnlyid, Collections.<StoreItem>emptyList())) {
            if (listIds.contains(item.listId)) {
                item.categoryIds.add(categoryId);
            }
        }
    }

    /** 把商品移出分类（商品留在小店里） */
    synchronized void removeFromCategory(String usrOnlyid, String categoryId, Set<String> listIds) {
        for (StoreItem item : stores.getOrDefault(usrOnlyid, Collections.<StoreItem>emptyList())) {
            if (listIds.contains(item.listId)) {
                item.categoryIds.remove(categoryId);
            }
        }
    }

    // ---- 商城收藏

    /** 用户在商城收藏的商品 id，新收藏的在前 */
    public synchronized List<String> favourites(String usrOnlyid) {
        List<String> ids = new ArrayList<>(favourites.getOrDefault(usrOnlyid, Collections.<String>emptyList()));
        Collections.reverse(ids);
        return ids;
    }

    static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date(millis));
    }
}
