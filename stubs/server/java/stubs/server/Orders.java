package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 订单（seed.json 的 orders）：每个订单有买家 buyer 和下单所在小店的店主 storeOwner（都是 usrOnlyid），
 * 按包裹 delevery[] 分的商品 prd[]，包裹的物流轨迹 traces[]；还有商家（电话、在线客服）、4S 店、
 * 可以自己发货的店主，以及收到的评价和评价图片。
 * 订单状态：3 待付款、4 待发货、5 待签收、7 已完成、1 已取消。按钮标志（能否取消、删除、确认签收、
 * 评价、提醒发货）每次读取时按状态算出来，付款、取消、签收、删除、提醒、评价都改这里的状态
 */
public final class Orders {

    public static final String CANCELLED = "1";
    public static final String TO_PAY = "3";
    public static final String TO_SHIP = "4";
    public static final String TO_SIGN = "5";
    public static final String DONE = "7";
    /** 我的订单（买家是自己）和客户订单（在自己小店下的单），getOrder 的 yxdOrderFlag */
    static final String MY_ORDERS = "2";
    static final String CUSTOMER_ORDERS = "3";
    /** 取消已付款的订单要等商家审核 */
    static final String AUDIT_PENDING = "等待商家审核";

    /** 只在服务器里用、不给 app 看的字段 */
    private static final String[] INTERNAL = {"buyer", "storeOwner", "deleted", "reminded", "cancelReason", "auditPending", "myListing"};

    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, JsonObject> merchants = new LinkedHashMap<>();
    private final Map<String, JsonObject> fourSShops = new LinkedHashMap<>();
    private final Set<String> deliverers = new LinkedHashSet<>();
    private final List<JsonObject> comments = new ArrayList<>();
    /** 评价图片：文件名 → [上传的用户, 图片字节] */
    private final Map<String, Object[]> images = new LinkedHashMap<>();

    private Orders() {
    }

    static Orders from(JsonObject seed) {
        Orders result = new Orders();
        if (seed == null) {
            return result;
        }
        for (JsonElement e : array(seed, "list")) {
            result.orders.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : array(seed, "merchants")) {
            result.merchants.put(e.getAsJsonObject().get("merchantId").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : array(seed, "fourSShops")) {
            result.fourSShops.put(e.getAsJsonObject().get("merchantUsrEmail").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : array(seed, "deliverers")) {
            result.deliverers.add(e.getAsString());
        }
        return result;
    }

    private static JsonArray array(JsonObject json, String name) {
        return json.has(name) ? json.getAsJsonArray(name) : new JsonArray();
    }

    static String text(JsonObject json, String name) {
        return json != null && json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    // ---------------- 测试读取 ----------------

    /** 订单（服务器里存的样子，含买家、店主、取消原因等），没有时为 null */
    public synchronized JsonObject order(String escOrderId) {
        JsonObject order = find(escOrderId);
        return order == null ? null : order.deepCopy();
    }

    /** 收到的评价：escOrderId, usrId, productId, content, productQuality, serviceQuality, logisticsQuality, images[] */
    public synchronized List<JsonObject> comments() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject comment : comments) {
            copy.add(comment.deepCopy());
        }
        return Collections.unmodifiableList(copy);
    }

    /** 上传的评价图片，按文件名 */
    public synchronized Map<String, byte[]> images() {
        Map<String, byte[]> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object[]> e : images.entrySet()) {
            copy.put(e.getKey(), (byte[]) e.getValue()[1]);
        }
        return Collections.unmodifiableMap(copy);
    }

    // ---------------- 查询 ----------------

    /**
     * 用户的订单，新下的在前：flag 2 是自己买的，3 是在自己小店下的；给了 escOrderId 时只找这一单
     * （不看状态），否则按状态（空为全部）和关键字（订单号、商品名、收货人、电话）筛选；myListing 时只要
     * 店主自己的商品（myListing）的订单。删除的不算
     */
    synchronized List<JsonObject> list(String usrOnlyid, String flag, String status, String keywords, String escOrderId,
                                       boolean myListing) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject order : orders) {
            if (order.has("deleted") || !usrOnlyid.equals(text(order, MY_ORDERS.equals(flag) ? "buyer" : "storeOwner"))
                    || (myListing && !order.has("myListing"))) {
                continue;
            }
            if (!escOrderId.isEmpty()) {
                if (escOrderId.equals(text(order, "esc_orderid"))) {
                    result.add(view(order));
                }
                continue;
            }
            if ((status.isEmpty() || status.equals(text(order, "order_status"))) && matches(order, keywords)) {
                result.add(view(order));
            }
        }
        result.sort((a, b) -> text(b, "create_time").compareTo(text(a, "create_time")));
        return result;
    }

    private static boolean matches(JsonObject order, String keywords) {
        if (keywords.isEmpty()) {
            return true;
        }
        if (text(order, "esc_orderid").contains(keywords) || text(order, "transName").contains(keywords)
                || text(order, "transMobile").contains(keywords)) {
            return true;
        }
        for (JsonElement pkg : array(order, "delevery")) {
            for (JsonElement prd : array(pkg.getAsJsonObject(), "prd")) {
                if (text(prd.getAsJsonObject(), "product_name").contains(keywords)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 店主能不能自己发货（客户订单列表的 myListingDeliverFlag） */
    synchronized boolean deliverer(String usrOnlyid) {
        return deliverers.contains(usrOnlyid);
    }

    /** 客户订单各状态的数量：待付款、待发货、待签收、已取消 */
    synchronized int[] customerCounts(String usrOnlyid) {
        int[] counts = new int[4];
        for (JsonObject order : orders) {
            if (order.has("deleted") || !usrOnlyid.equals(text(order, "storeOwner"))) {
                continue;
            }
            int i = Arrays.asList(TO_PAY, TO_SHIP, TO_SIGN, CANCELLED).indexOf(text(order, "order_status"));
            if (i >= 0) {
                counts[i]++;
            }
        }
        return counts;
    }

    /**
     * app 看到的订单：去掉内部字段，包裹带上状态文字和最新一条物流，按状态算出各个按钮的标志
     */
    private JsonObject view(JsonObject order) {
        JsonObject v = order.deepCopy();
        for (String name : INTERNAL) {
            v.remove(name);
        }
        String status = text(order, "order_status");
        boolean pending = order.has("auditPending");
        boolean uncommented = false;
        for (JsonElement e : array(v, "delevery")) {
            JsonObject pkg = e.getAsJsonObject();
            JsonArray traces = array(pkg, "traces");
            pkg.remove("traces");
            pkg.addProperty("order_status", CANCELLED.equals(status) ? "9" : status);
            pkg.addProperty("order_status_text", statusText(status));
            pkg.addProperty("content", traces.size() == 0 ? "" : text(newest(traces), "content"));
            for (JsonElement prd : array(pkg, "prd")) {
                JsonObject p = prd.getAsJsonObject();
                if (!p.has("is_comment")) {
                    p.addProperty("is_comment", "false");
                }
                uncommented |= "false".equals(text(p, "is_comment"));
            }
        }
        v.addProperty("isCanCancel", TO_PAY.equals(status) || TO_SHIP.equals(status) ? "1" : "0");
        v.addProperty("isCanDelete", (DONE.equals(status) || CANCELLED.equals(status)) && !pending ? "1" : "0");
        v.addProperty("isConfirmOrder", TO_SIGN.equals(status) ? "true" : "false");
        v.addProperty("isOrderComment", DONE.equals(status) && uncommented ? "true" : "false");
        v.addProperty("showDeliveryBtn", TO_SHIP.equals(status) ? (order.has("reminded") ? "2" : "1") : "0");
        v.addProperty("queryAuditDetailFlag", pending ? "1" : "0");
        v.addProperty("merchantAuditStatusDes", pending ? AUDIT_PENDING : "");
        v.addProperty("toHtml5URL", OrderEndpoints.CANCEL_PROGRESS_URL);
        return v;
    }

    static String statusText(String status) {
        switch (status) {
            case TO_PAY:
                return "等待买家付款";
            case TO_SHIP:
                return "等待卖家发货";
            case TO_SIGN:
                return "卖家已发货";
            case DONE:
                return "已签收";
            case CANCELLED:
                return "已取消";
            default:
                return "";
        }
    }

    /** 时间最晚的一条物流 */
    private static JsonObject newest(JsonArray traces) {
        JsonObject newest = null;
        for (JsonElement e : traces) {
            if (newest == null || text(e.getAsJsonObject(), "time").compareTo(text(newest, "time")) > 0) {
                newest = e.getAsJsonObject();
            }
        }
        return newest;
    }

    // ---------------- 买家的操作 ----------------

    private JsonObject find(String escOrderId) {
        for (JsonObject order : orders) {
            if (!order.has("deleted") && text(order, "esc_orderid").equals(escOrderId)) {
                return order;
            }
        }
        return null;
    }

    /** 自己买的这一单，没有时为 null */
    private JsonObject bought(String usrOnlyid, String escOrderId) {
        JsonObject order = find(escOrderId);
        return order != null && usrOnlyid.equals(text(order, "buyer")) ? order : null;
    }

    /** 自己买的或在自己小店下的这一单，没有时为 null */
    private JsonObject visible(String usrOnlyid, String escOrderId) {
        JsonObject order = find(escOrderId);
        return order != null && (usrOnlyid.equals(text(order, "buyer")) || usrOnlyid.equals(text(order, "storeOwner")))
                ? order : null;
    }

    /** 去付款：待付款的订单，回 null 表示可以付；否则是拒绝的原因 */
    synchronized Code payable(String usrOnlyid, String escOrderId) {
        JsonObject order = bought(usrOnlyid, escOrderId);
        if (order == null) {
            return Code.NO_SUCH_ORDER;
        }
        return TO_PAY.equals(text(order, "order_status")) ? null : Code.ORDER_STATE_CHANGED;
    }

    /** 待支付金额（订单金额 - 已付金额），收银台页面用；没有这一单时为 null */
    synchronized String amountDue(String escOrderId) {
        JsonObject order = find(escOrderId);
        if (order == null) {
            return null;
        }
        double due = Double.parseDouble(text(order, "order_amount")) - Double.parseDouble(text(order, "pay_amount"));
        return String.format("%.2f", due);
    }

    /** 确认签收：待签收 → 已完成，商品可以评价 */
    synchronized Code confirm(String usrOnlyid, String escOrderId) {
        JsonObject order = bought(usrOnlyid, escOrderId);
        if (order == null) {
            return Code.NO_SUCH_ORDER;
        }
        if (!TO_SIGN.equals(text(order, "order_status"))) {
            return Code.ORDER_STATE_CHANGED;
        }
        order.addProperty("order_status", DONE);
        return Code.SUCCESS;
    }

    /**
     * 取消：待付款的直接取消；已付款待发货的也取消，但要等商家审核，回 AUDIT_PENDING。
     * 回 Code 表示拒绝
     */
    synchronized Object cancel(String usrOnlyid, String escOrderId, String reason) {
        JsonObject order = bought(usrOnlyid, escOrderId);
        if (order == null) {
            return Code.NO_SUCH_ORDER;
        }
        String status = text(order, "order_status");
        if (!TO_PAY.equals(status) && !TO_SHIP.equals(status)) {
            return Code.ORDER_STATE_CHANGED;
        }
        order.addProperty("order_status", CANCELLED);
        order.addProperty("cancelReason", reason);
        if (TO_SHIP.equals(status)) {
            order.addProperty("auditPending", true);
            return AUDIT_PENDING;
        }
        return "";
    }

    /** 删除：已完成或已取消（不在审核中）的订单 */
    synchronized Code delete(String usrOnlyid, String escOrderId) {
        JsonObject order = bought(usrOnlyid, escOrderId);
        if (order == null) {
            return Code.NO_SUCH_ORDER;
        }
        String status = text(order, "order_status");
        if (!(DONE.equals(status) || CANCELLED.equals(status)) || order.has("auditPending")) {
            return Code.ORDER_STATE_CHANGED;
        }
        order.addProperty("deleted", true);
        return Code.SUCCESS;
    }

    /** 提醒发货：待发货的订单只能提醒一次 */
    synchronized Code remind(String usrOnlyid, String escOrderId) {
        JsonObject order = bought(usrOnlyid, escOrderId);
        if (order == null) {
            return Code.NO_SUCH_ORDER;
        }
        if (!TO_SHIP.equals(text(order, "order_status"))) {
            return Code.ORDER_STATE_CHANGED;
        }
        if (order.has("reminded")) {
            return Code.ALREADY_REMINDED;
        }
        order.addProperty("reminded", true);
        return Code.REMINDER_SENT;
    }

    /** 车贷订单（有 carLoanInsure）：自己的这一单，没有时为 null */
    synchronized JsonObject carOrder(String usrOnlyid, String escOrderId) {
        JsonObject order = visible(usrOnlyid, escOrderId);
        return order != null && !text(order, "carLoanInsure").isEmpty() ? order.deepCopy() : null;
    }

    /** 取消进度页用：订单的取消原因和审核状态，没有这一单或没取消时为 null */
    synchronized String[] cancelProgress(String escOrderId) {
        JsonObject order = find(escOrderId);
        if (order == null || !CANCELLED.equals(text(order, "order_status"))) {
            return null;
        }
        return new String[]{text(order, "cancelReason"), order.has("auditPending") ? AUDIT_PENDING : "已取消"};
    }

    // ---------------- 物流 ----------------

    /**
     * 自己能看的订单里运单号、快递公司编码和包裹号都对得上的包裹：{package, traces 按时间排好}，
     * newestFirst 为 false 时最早的在前；没有时为 null
     */
    synchronized JsonObject express(String usrOnlyid, String expressId, String expressCode, String packageNum, boolean newestFirst) {
        for (JsonObject order : orders) {
            if (order.has("deleted") || visible(usrOnlyid, text(order, "esc_orderid")) == null) {
                continue;
            }
            for (JsonElement e : array(order, "delevery")) {
                JsonObject pkg = e.getAsJsonObject();
                if (expressId.equals(text(pkg, "logisticsId")) && expressCode.equals(text(pkg, "logisticsCode"))
                        && packageNum.equals(text(pkg, "package_id"))) {
                    List<JsonObject> traces = new ArrayList<>();
                    for (JsonElement t : array(pkg, "traces")) {
                        traces.add(t.getAsJsonObject());
                    }
                    traces.sort((a, b) -> newestFirst ? text(b, "time").compareTo(text(a, "time"))
                            : text(a, "time").compareTo(text(b, "time")));
                    JsonObject result = pkg.deepCopy();
                    JsonArray sorted = new JsonArray();
                    for (JsonObject t : traces) {
                        sorted.add(t.deepCopy());
                    }
                    result.add("traces", sorted);
                    return result;
                }
            }
        }
        return null;
    }

    // ---------------- 商家 ----------------

    /** 商家：merchantId, name, registPhone, liveChat，没有时为 null */
    synchronized JsonObject merchant(String merchantId) {
        JsonObject merchant = merchants.get(merchantId);
        return merchant == null ? null : merchant.deepCopy();
    }

    /** 4S 店：merchantUsrEmail, shopName, shopAddress, logoUrl，没有时为 null */
    synchronized JsonObject fourSShop(String merchantUsrEmail) {
        JsonObject shop = fourSShops.get(merchantUsrEmail);
        return shop == null ? null : shop.deepCopy();
    }

    // ---------------- 评价 ----------------

    /** 存下一张评价图片，回它的文件名：按用户和内容取名，同一张图再传一次还是同一个地址 */
    synchronized String addImage(String usrOnlyid, byte[] jpeg) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(jpeg);
            StringBuilder hex = new StringBuilder(usrOnlyid).append('_');
            for (int i = 0; i < 10; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            name = hex.append(".jpg").toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        images.put(name, new Object[]{usrOnlyid, jpeg});
        return name;
    }

    /** 评价图片的字节，没有时为 null */
    synchronized byte[] image(String name) {
        Object[] image = images.get(name);
        return image == null ? null : (byte[]) image[1];
    }

    /**
     * 评价已完成订单里的一件商品（productId = item_id），每件只能评一次。imageNames 要是这个用户上传过的图片
     */
    synchronized Code comment(String usrOnlyid, String escOrderId, String productId, JsonObject comment, List<String> imageNames) {
        JsonObject order = bought(usrOnlyid, escOrderId);
        if (order == null) {
            return Code.NO_SUCH_ORDER;
        }
        if (!DONE.equals(text(order, "order_status"))) {
            return Code.ORDER_STATE_CHANGED;
        }
        for (String name : imageNames) {
            Object[] image = images.get(name);
            if (image == null || !usrOnlyid.equals(image[0])) {
                return Code.MISSING_PARAM;
            }
        }
        for (JsonElement pkg : array(order, "delevery")) {
            for (JsonElement prd : array(pkg.getAsJsonObject(), "prd")) {
                JsonObject p = prd.getAsJsonObject();
                if (productId.equals(text(p, "item_id"))) {
                    if ("true".equals(text(p, "is_comment"))) {
                        return Code.ALREADY_COMMENTED;
                    }
                    p.addProperty("is_comment", "true");
                    comments.add(comment);
                    return Code.COMMENT_DONE;
                }
            }
        }
        return Code.NO_SUCH_ORDER;
    }
}
