package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 小店的数据（seed.json 的 storeData）：店铺被访问的记录（访客、订单数）、店主的分享记录、
 * 各网点的客户、店铺里成交的商品订单，以及上传的店铺 LOGO。seed 里的时间写成 daysAgo（几天前），
 * 读入时按服务器时钟换成毫秒
 */
public final class StoreData {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final List<JsonObject> visits = new CopyOnWriteArrayList<>();
    private final List<JsonObject> shareRecords = new CopyOnWriteArrayList<>();
    private final List<JsonObject> customers = new ArrayList<>();
    private final List<JsonObject> storeOrders = new ArrayList<>();
    /** 上传的图片：路径 → 字节 */
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    StoreData(JsonObject seed, long now) {
        if (seed == null) {
            return;
        }
        for (JsonObject visit : objects(seed, "visits")) {
            visits.add(timed(visit, now));
        }
        for (JsonObject record : objects(seed, "shareRecords")) {
            shareRecords.add(timed(record, now));
        }
        customers.addAll(objects(seed, "customers"));
        storeOrders.addAll(objects(seed, "storeOrders"));
    }

    private static List<JsonObject> objects(JsonObject seed, String name) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(name)) {
            for (JsonElement e : seed.getAsJsonArray(name)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** daysAgo 换成 time（毫秒） */
    private static JsonObject timed(JsonObject item, long now) {
        JsonObject copy = item.deepCopy();
        long daysAgo = copy.has("daysAgo") ? copy.remove("daysAgo").getAsLong() : 0;
        copy.addProperty("time", now - daysAgo * DAY);
        return copy;
    }

    /** 某一时刻在服务器所在时区的日期 */
    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** 某个店铺某一天的访问记录：{store, visitor, time, orders} */
    public List<JsonObject> visits(String store, LocalDate date) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject visit : visits) {
            if (store.equals(visit.get("store").getAsString()) && day(visit.get("time").getAsLong()).equals(date)) {
                result.add(visit);
            }
        }
        return result;
    }

    /** 某个店铺所有的访问记录 */
    public List<JsonObject> visits(String store) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject visit : visits) {
            if (store.equals(visit.get("store").getAsString())) {
                result.add(visit);
            }
        }
        return result;
    }

    /** 店主的分享记录，新的在前：{usrOnlyid, listingId, listingName, shareType, time} */
    public List<JsonObject> shareRecords(String usrOnlyid) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : shareRecords) {
            if (usrOnlyid.equals(record.get("usrOnlyid").getAsString())) {
                result.add(record);
            }
        }
        result.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return Collections.unmodifiableList(result);
    }

    void addShareRecord(String usrOnlyid, String listingId, String listingName, String shareType, long time) {
        JsonObject record = new JsonObject();
        record.addProperty("usrOnlyid", usrOnlyid);
        record.addProperty("listingId", listingId);
        record.addProperty("listingName", listingName);
        record.addProperty("shareType", shareType);
        record.addProperty("time", time);
        shareRecords.add(record);
    }

    /** 网点（villageNo）的客户：{villageNo, customerName, mobile, addr, integral, scanBuy, ...} */
    public List<JsonObject> customers(String villageNo) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject customer : customers) {
            if (villageNo.equals(customer.get("villageNo").getAsString())) {
                result.add(customer);
            }
        }
        return result;
    }

    /** 在某人店铺里成交的订单：{owner, escOrderId, recordId, listingId, listingName, productPic, salePrice, prdCommission, orderCount} */
    public List<JsonObject> storeOrders(String owner) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : storeOrders) {
            if (owner.equals(order.get("owner").getAsString())) {
                result.add(order);
            }
        }
        return result;
    }

    /** 上传的图片，没有时为 null */
    public byte[] image(String path) {
        return images.get(path);
    }

    void putImage(String path, byte[] bytes) {
        images.put(path, bytes);
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item.deepCopy());
        }
        return array;
    }
}
