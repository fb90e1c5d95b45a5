package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 优惠券、消息和红包活动的状态（seed.json 的 campaigns）：每个用户的优惠券和各批次可用的商品，
 * 每个用户的分类消息和按省份下发的系统消息（各记着谁读过），红包活动的主题、活动和场次，
 * 以及收到的红包打点。场次在 seed 里是每天的时刻，后台可以再加某一天的场次
 */
public final class Campaigns {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final List<JsonObject> coupons = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> couponGoods = new LinkedHashMap<>();
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private final List<JsonObject> themes = new ArrayList<>();
    private final List<JsonObject> activities = new ArrayList<>();
    /** 后台加的场次：activityCode → {fieldId, startTime, endTime} */
    private final Map<String, List<JsonObject>> extraFields = new ConcurrentHashMap<>();
    private final String activityUrl;
    private final String defaultUrl;
    private final List<Report> redPacketLogs = new CopyOnWriteArrayList<>();
    private int nextMessageId;

    /** 一条消息：userId 为空的是系统消息，只发给 provinceCode 的用户（为空时发给所有人） */
    static final class Message {
        final int id;
        final String userId;
        final String category;
        final String provinceCode;
        final JsonObject item;
        final Set<String> readBy = ConcurrentHashMap.newKeySet();

        Message(int id, String userId, String category, String provinceCode, JsonObject item) {
            this.id = id;
            this.userId = userId;
            this.category = category;
            this.provinceCode = provinceCode;
            this.item = item;
        }

        String createTime() {
            return item.has("createTime") ? item.get("createTime").getAsString() : "";
        }
    }

    Campaigns(JsonObject seed) {
        JsonObject c = seed == null ? new JsonObject() : seed;
        for (JsonElement e : array(c, "coupons")) {
            coupons.add(e.getAsJsonObject());
        }
        if (c.has("couponGoods")) {
            for (Map.Entry<String, JsonElement> batch : c.getAsJsonObject("couponGoods").entrySet()) {
                List<String> goods = new ArrayList<>();
                for (JsonElement e : batch.getValue().getAsJsonArray()) {
                    goods.add(e.getAsString());
                }
                couponGoods.put(batch.getKey(), goods);
            }
        }
        for (JsonElement e : array(c, "messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            addMessage(text(m, "userId"), text(m, "category"), text(m, "provinceCode"), m);
        }
        for (JsonElement e : array(c, "themes")) {
            themes.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(c, "activities")) {
            activities.add(e.getAsJsonObject());
        }
        activityUrl = text(c, "activityUrl");
        defaultUrl = text(c, "defaultUrl");
    }

    private static JsonArray array(JsonObject json, String name) {
        return json.has(name) ? json.getAsJsonArray(name) : new JsonArray();
    }

    static String text(JsonObject json, String name) {
        return json != null && json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    static String format(long millis) {
        return new SimpleDateFormat(TIME).format(new Date(millis));
    }

    static long parse(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private synchronized Message addMessage(String userId, String category, String provinceCode, JsonObject item) {
        item.remove("userId");
        item.remove("category");
        item.remove("provinceCode");
        Message message = new Message(++nextMessageId, userId, category, provinceCode, item);
        messages.add(message);
        return message;
    }

    // ---- 优惠券

    /** 用户某个状态（"1" 可用，"2" 已用）的优惠券，按发券顺序 */
    public List<JsonObject> coupons(String usrOnlyid, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject coupon : coupons) {
            if (text(coupon, "userId").equals(usrOnlyid) && text(coupon, "status").equals(status)) {
                out.add(coupon);
            }
        }
        return out;
    }

    /** 批次可用的商品：商品库的商品 id（没有这个批次时为 null） */
    List<String> couponGoods(String batchId) {
        return couponGoods.get(batchId);
    }

    // ---- 消息

    /** 用户能看到的消息：自己的某些分类，或 categories 为 null 时系统消息，新的在前 */
    List<Message> messages(String usrOnlyid, String province, Set<String> categories) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            boolean visible = categories == null
                    ? m.userId.isEmpty() && (m.provinceCode.isEmpty() || m.provinceCode.equals(province))
                    : m.userId.equals(usrOnlyid) && categories.contains(m.category);
            if (visible) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparing(Message::createTime).thenComparingInt(m -> m.id).reversed());
        return out;
    }

    /** 用户还没读过的消息条数（自己的各分类和本省的系统消息） */
    public int unreadCount(String usrOnlyid, String province) {
        int count = 0;
        for (Message m : messages) {
            boolean mine = m.userId.isEmpty()
                    ? m.provinceCode.isEmpty() || m.provinceCode.equals(province)
                    : m.userId.equals(usrOnlyid);
            if (mine && !m.readBy.contains(usrOnlyid)) {
                count++;
            }
        }
        return count;
    }

    /** 后台给用户发一条消息（createTime 为服务器现在），返回消息的内容 */
    public JsonObject sendMessage(String usrOnlyid, String category, String title, String content, String msgparam, long now) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("content", content);
        item.addProperty("createTime", format(now));
        item.addProperty("pic", "");
        item.addProperty("msgparam", msgparam == null ? "" : msgparam);
        return addMessage(usrOnlyid, category, "", item).item;
    }

    // ---- 红包活动

    List<JsonObject> themes() {
        return Collections.unmodifiableList(themes);
    }

    List<JsonObject> activities() {
        return Collections.unmodifiableList(activities);
    }

    String activityUrl() {
        return activityUrl;
    }

    String defaultUrl() {
        return defaultUrl;
    }

    /** 某天（那天 0 点的毫秒）按每天的时刻排出的场次，加上后台加在那天的场次，按开始时间排；时间是毫秒数的字符串 */
    List<JsonObject> fields(JsonObject activity, long dayStart) {
        String day = format(dayStart).substring(0, 10);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(activity, "sessions")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject field = new JsonObject();
            field.addProperty("fieldId", text(s, "fieldId") + "-" + day.replace("-", ""));
            field.addProperty("startTime", String.valueOf(parse(day + " " + text(s, "start"))));
            field.addProperty("endTime", String.valueOf(parse(day + " " + text(s, "end"))));
            out.add(field);
        }
        for (JsonObject field : extraFields.getOrDefault(text(activity, "activityCode"), Collections.emptyList())) {
            if (format(field.get("startTime").getAsLong()).startsWith(day)) {
                out.add(field);
            }
        }
        out.sort(Comparator.comparingLong(f -> f.get("startTime").getAsLong()));
        return out;
    }

    /** 后台给活动加一个场次 */
    public void addField(String activityCode, String fieldId, long start, long end) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldId", fieldId);
        field.addProperty("startTime", String.valueOf(start));
        field.addProperty("endTime", String.valueOf(end));
        extraFields.computeIfAbsent(activityCode, k -> new CopyOnWriteArrayList<>()).add(field);
    }

    /** 收到的红包打点（apiLog/log/act.do） */
    public List<Report> redPacketLogs() {
        return Collections.unmodifiableList(redPacketLogs);
    }

    void addRedPacketLog(Report report) {
        redPacketLogs.add(report);
    }
}
