package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * “我的”和设置页的状态：每个用户在商城购物车里的商品（seed.json 的 settings.carts：
 * usrOnlyid → [{listingId, quantity}]）和用户提交的意见反馈
 */
public final class Settings {

    /** usrOnlyid → (listingId → 数量) */
    private final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();
    /** usrOnlyid → 反馈内容，按提交的顺序 */
    private final Map<String, List<String>> feedbacks = new ConcurrentHashMap<>();

    Settings(JsonObject seed) {
        if (seed == null || !seed.has("carts")) {
            return;
        }
        for (Map.Entry<String, JsonElement> cart : seed.getAsJsonObject("carts").entrySet()) {
            for (JsonElement e : cart.getValue().getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                addToCart(cart.getKey(), item.get("listingId").getAsString(), item.get("quantity").getAsInt());
            }
        }
    }

    /** 购物车里的商品件数（各商品数量之和），没有购物车时为 0 */
    public int cartCount(String usrOnlyid) {
        Map<String, Integer> cart = carts.get(usrOnlyid);
        int count = 0;
        if (cart != null) {
            synchronized (cart) {
                for (int quantity : cart.values()) {
                    count += quantity;
                }
            }
        }
        return count;
    }

    /** 购物车里的商品：listingId → 数量，按加购的顺序（副本） */
    public Map<String, Integer> cart(String usrOnlyid) {
        Map<String, Integer> cart = carts.get(usrOnlyid);
        if (cart == null) {
            return Collections.emptyMap();
        }
        synchronized (cart) {
            return new LinkedHashMap<>(cart);
        }
    }

    /** 商城（H5）把商品加进这个用户的购物车，同一商品数量累加；本 app 自己不加购 */
    public void addToCart(String usrOnlyid, String listingId, int quantity) {
        Map<String, Integer> cart = carts.computeIfAbsent(usrOnlyid, id -> new LinkedHashMap<>());
        synchronized (cart) {
            cart.merge(listingId, quantity, Integer::sum);
        }
    }

    /** 这个用户提交过的意见反馈 */
    public List<String> feedbacks(String usrOnlyid) {
        List<String> list = feedbacks.get(usrOnlyid);
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }

    void addFeedback(String usrOnlyid, String content) {
        feedbacks.computeIfAbsent(usrOnlyid, id -> new CopyOnWriteArrayList<>()).add(content);
    }
}
