package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 服务器的内存状态：启动时从 seed.json 读入账号、店铺、机构、静态配置、app key 和文件，之后记下
 * 收到的上报、发出的短信验证码、登录会话和分享口令。读取方法给测试用，返回只读的视图；
 * 公开的设置方法（禁用账号、发布新版本、拨时钟等）是服务器自己的后台操作。
 */
public final class State {

    /** 会话 token、验证码和口令用的随机数 */
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final char[] TOKEN_CHARS =
            "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789".toCharArray();

    private final String appKey;
    private final String appSecret;
    /** 用户协议的地址（seed.json 的 protocolUrl），每个账号的用户信息都带着它 */
    private final String protocolUrl;
    private final Map<String, Account> accounts = new ConcurrentSkipListMap<>();
    private final List<JsonObject> stores = new CopyOnWriteArrayList<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final List<JsonObject> enterprises = new ArrayList<>();
    private final List<JsonObject> orgUnits = new ArrayList<>();
    private final Map<String, JsonArray> staticConfig = new LinkedHashMap<>();
    private final List<JsonObject> enterpriseBanners = new ArrayList<>();
    private final List<JsonObject> enterpriseGoods = new ArrayList<>();
    private final Map<String, JsonObject> pages = new LinkedHashMap<>();
    private final Settings settings;
    private final Orders orders;
    private final Wallets wallets;
    private final StoreData storeData;
    private final Campaigns campaigns;
    private final Goods goods;
    private final Places places;

    /** 服务器时钟相对本机时钟的偏移（毫秒），测试拨动它让验证码过期等 */
    private final AtomicLong clockOffset = new AtomicLong();
    private final List<SmsCode> smsCodes = new CopyOnWriteArrayList<>();
    /** 会话 token → usrOnlyid，登录成功时发给 app（响应头 X-Emp-Token） */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, ShareToken> shareTokens = new ConcurrentHashMap<>();
    private final AtomicInteger shareIds = new AtomicInteger(1000);

    private final List<AnalyticsEvent> analyticsEvents = new CopyOnWriteArrayList<>();
    private final List<Report> deviceReports = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsonObject>> mobileLogs = new ConcurrentHashMap<>();
    private final List<Report> openReports = new CopyOnWriteArrayList<>();
    private final Map<String, Report> pushDevices = new ConcurrentHashMap<>();
    private final List<Report> pushLogs = new CopyOnWriteArrayList<>();
    private final List<byte[]> locationUploads = new CopyOnWriteArrayList<>();
    private final Web web = new Web();

    private State(JsonObject seed) {
        appKey = seed.get("appKey").getAsString();
        appSecret = seed.get("appSecret").getAsString();
        protocolUrl = seed.get("protocolUrl").getAsString();
        for (JsonElement e : array(seed, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account account = new Account(a.get("phone").getAsString(), a.get("password").getAsString(),
                    a.get("usrOnlyid").getAsString(), a.getAsJsonObject("user"),
                    a.has("referrer") ? a.get("referrer").getAsString() : null);
            for (JsonElement token : array(a, "copyTokens")) {
                account.addCopyToken(token.getAsString());
            }
            account.setUserField("protocolUrl", protocolUrl);
            accounts.put(account.phone(), account);
        }
        for (JsonElement e : array(seed, "enterprises")) {
            enterprises.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(seed, "orgUnits")) {
            orgUnits.add(e.getAsJsonObject());
        }
        if (seed.has("static")) {
            for (Map.Entry<String, JsonElement> section : seed.getAsJsonObject("static").entrySet()) {
                staticConfig.put(section.getKey(), section.getValue().getAsJsonArray());
            }
        }
        for (JsonElement e : array(seed, "enterpriseBanners")) {
            enterpriseBanners.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(seed, "enterpriseGoods")) {
            enterpriseGoods.add(e.getAsJsonObject());
        }
        for (JsonElement e : array(seed, "shareTokens")) {
            JsonObject t = e.getAsJsonObject();
            addShareToken(new ShareToken(t.get("token").getAsString(), t.get("sharer").getAsString(),
                    t.get("type").getAsString(), t.get("sceneCode").getAsString(), text(t, "text"),
                    text(t, "androidAction"), text(t, "buttonText"), text(t, "listName"), text(t, "price")));
        }
        for (JsonElement e : array(seed, "pages")) {
            JsonObject page = e.getAsJsonObject();
            pages.put(page.get("host").getAsString() + page.get("path").getAsString(), page);
        }
        settings = new Settings(seed.getAsJsonObject("settings"));
        wallets = new Wallets(array(seed, "wallets"), this);
        campaigns = new Campaigns(seed.getAsJsonObject("campaigns"));
        goods = new Goods(seed.has("goods") ? seed.getAsJsonObject("goods") : new JsonObject());
        places = new Places(seed.get("places"));
        for (JsonElement e : array(seed, "stores")) {
            stores.add(e.getAsJsonObject());
        }
        orders = Orders.from(seed.getAsJsonObject("orders"));
        storeData = new StoreData(seed.getAsJsonObject("storeData"), now());
        for (JsonElement e : array(seed, "files")) {
            JsonObject f = e.getAsJsonObject();
            String host = f.get("host").getAsString();
            String path = f.get("path").getAsString();
            byte[] bytes;
            if (f.has("text")) {
                bytes = f.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
            } else {
                // 只给了大小：按路径生成固定的内容，每次启动都一样
                bytes = new byte[f.get("size").getAsInt()];
                new Random(path.hashCode()).nextBytes(bytes);
            }
            files.put(host + path, new StoredFile(host, path, bytes));
        }
    }

    static State load(File seedFile) {
        try (Reader reader = Files.newBufferedReader(seedFile.toPath(), StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seedFile.getAbsolutePath(), e);
        }
    }

    private static JsonArray array(JsonObject seed, String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    /** 随机串：会话 token 用 32 位十六进制，口令用易读的字母数字 */
    static String randomToken(int length, boolean hex) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(hex ? Character.forDigit(RANDOM.nextInt(16), 16) : TOKEN_CHARS[RANDOM.nextInt(TOKEN_CHARS.length)]);
        }
        return sb.toString();
    }

    /** 优惠券、消息和红包活动 */
    public Campaigns campaigns() {
        return campaigns;
    }

    /** 服务器时钟（毫秒）：本机时钟加上 advanceClock 拨过的时间 */
    public long now() {
        return System.currentTimeMillis() + clockOffset.get();
    }

    /** 把服务器时钟往后拨（毫秒），比如让验证码过期 */
    public void advanceClock(long millis) {
        clockOffset.addAndGet(millis);
    }

    /** app 的 appkey（Config.getAppKey()），日志等请求头里要带同样的值 */
    public String appKey() {
        return appKey;
    }

    public String appSecret() {
        return appSecret;
    }

    /** 账号，按手机号 */
    public Map<String, Account> accounts() {
        return Collections.unmodifiableMap(accounts);
    }

    public Account account(String phone) {
        return accounts.get(phone);
    }

    public Account accountByUsrOnlyid(String usrOnlyid) {
        for (Account account : accounts.values()) {
            if (account.usrOnlyid().equals(usrOnlyid)) {
                return account;
            }
        }
        return null;
    }

    /**
     * 注册新账号（验证码注册）：新的 usrOnlyid，还没有密码、店铺和机构，未签协议。手机号已有账号时为 null
     */
    synchronized Account register(String phone) {
        if (accounts.containsKey(phone)) {
            return null;
        }
        long max = 100000000L;
        for (Account account : accounts.values()) {
            try {
                max = Math.max(max, Long.parseLong(account.usrOnlyid()));
            } catch (NumberFormatException e) {
                // 不是数字的 id 不参与编号
            }
        }
        String usrOnlyid = String.valueOf(max + 1);
        JsonObject user = new JsonObject();
        user.addProperty("usrOnlyid", usrOnlyid);
        user.addProperty("mobileNumber", phone);
        for (String name : new String[]{"usrName", "stationName", "orgType", "orgCode", "orgProvince",
                "orgProvinceName", "orgCity", "orgCityName", "orgArea", "orgAreaName", "orgTown", "lastOrgId",
                "lastOrgName", "enterpriseName", "storeDesc", "imageUrl"}) {
            user.addProperty(name, "");
        }
        user.addProperty("websiteType", "1");
        user.addProperty("isUserProtocol", "0");
        user.addProperty("protocolUrl", protocolUrl);
        user.addProperty("identified", "0");
        user.addProperty("qualificationFlag", "0");
        user.addProperty("donateFlag", "0");
        user.addProperty("enterpriseOrgFlag", "0");
        user.addProperty("yzgFlag", "0");
        user.addProperty("lockFlag", "0");
        JsonObject authMap = new JsonObject();
        authMap.addProperty("carInsurance", 0);
        user.add("AuthMap", authMap);
        Account account = new Account(phone, null, usrOnlyid, user, null);
        accounts.put(phone, account);
        return account;
    }

    /** 后台禁用/解禁账号：禁用后带它会话的任何请求都回 0023，登录也回 0023 */
    public void setAccountDisabled(String phone, boolean disabled) {
        requireAccount(phone).setDisabled(disabled);
    }

    /**
     * 给账号发一个 H5 自动登录口令（H5 注册页复制到剪贴板的 "ylxd_h5_auto_register_…"），用一次作废
     */
    public String addCopyToken(String phone) {
        String token = "ylxd_h5_auto_register_" + randomToken(24, false);
        requireAccount(phone).addCopyToken(token);
        return token;
    }

    /** 持有这个自动登录口令的账号，没有时为 null */
    Account accountByCopyToken(String token) {
        for (Account account : accounts.values()) {
            if (account.copyTokens().contains(token)) {
                return account;
            }
        }
        return null;
    }

    private Account requireAccount(String phone) {
        Account account = accounts.get(phone);
        if (account == null) {
            throw new IllegalArgumentException("no account " + phone);
        }
        return account;
    }

    /** 登录成功：新的会话 token，对应这个账号 */
    String newSession(Account account) {
        String token = randomToken(32, true);
        sessions.put(token, account.usrOnlyid());
        return token;
    }

    /** 会话 token 对应的账号，不是有效会话时为 null */
    public Account sessionAccount(String token) {
        if (token == null) {
            return null;
        }
        String usrOnlyid = sessions.get(token);
        return usrOnlyid == null ? null : accountByUsrOnlyid(usrOnlyid);
    }

    /** 某账号当前有效的会话 token */
    public Set<String> sessionTokens(String phone) {
        String usrOnlyid = requireAccount(phone).usrOnlyid();
        Set<String> tokens = new LinkedHashSet<>();
        for (Map.Entry<String, String> session : sessions.entrySet()) {
            if (session.getValue().equals(usrOnlyid)) {
                tokens.add(session.getKey());
            }
        }
        return Collections.unmodifiableSet(tokens);
    }

    /** 结束账号的所有会话（改密码、注销后） */
    void endSessions(Account account) {
        sessions.values().removeIf(account.usrOnlyid()::equals);
    }

    /** 短信网关：给手机号发一条 6 位验证码（同一用途只认最后一条，见 useSmsCode） */
    synchronized SmsCode sendSmsCode(String phone, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SmsCode sms = new SmsCode(phone, purpose, code, now());
        smsCodes.add(sms);
        return sms;
    }

    /**
     * 核对验证码：要是最近发给这个手机号、这个用途的那条，没过期也没用过；对了就用掉
     */
    synchronized Code useSmsCode(String phone, String purpose, String code) {
        SmsCode last = null;
        for (SmsCode sms : smsCodes) {
            if (sms.phone().equals(phone) && sms.purpose().equals(purpose)) {
                last = sms;
            }
        }
        if (last == null || last.used()) {
            return Code.NO_SMS_CODE;
        }
        if (last.expiredAt(now())) {
            return Code.SMS_CODE_EXPIRED;
        }
        if (!last.code().equals(code)) {
            return Code.WRONG_SMS_CODE;
        }
        last.markUsed();
        return Code.SUCCESS;
    }

    /** 发给某手机号的最后一条验证码，没发过时为 null */
    public String lastSmsCode(String phone) {
        String code = null;
        for (SmsCode sms : smsCodes) {
            if (sms.phone().equals(phone)) {
                code = sms.code();
            }
        }
        return code;
    }

    /** 发出的所有验证码，按发送顺序 */
    public List<SmsCode> smsCodes() {
        return Collections.unmodifiableList(smsCodes);
    }

    public List<JsonObject> stores() {
        return Collections.unmodifiableList(stores);
    }

    /** 新建或修改用户的店铺名 */
    synchronized void putStore(String usrOnlyid, String storeName) {
        JsonObject store = store(usrOnlyid);
        if (store == null) {
            store = new JsonObject();
            store.addProperty("usrOnlyid", usrOnlyid);
            store.addProperty("storeDescription", "");
            stores.add(store);
        }
        store.addProperty("storeName", storeName);
    }

    /** 小店的访问、分享记录、客户、成交订单和上传的图片 */
    public StoreData storeData() {
        return storeData;
    }

    /** 企业（getAllEnterpriseOrgunit.do）：id, name, firstLetter */
    public List<JsonObject> enterprises() {
        return Collections.unmodifiableList(enterprises);
    }

    public JsonObject enterprise(String id) {
        for (JsonObject enterprise : enterprises) {
            if (enterprise.get("id").getAsString().equals(id)) {
                return enterprise;
            }
        }
        return null;
    }

    /** 机构树的一个节点（省、市、县、支局）：id, name, code, firstLetter, level, parentIds */
    public JsonObject orgUnit(String id) {
        for (JsonObject unit : orgUnits) {
            if (unit.get("id").getAsString().equals(id)) {
                return unit;
            }
        }
        return null;
    }

    /** parentId 下某一级（"省"、"市"、"县"、"支局"）的机构；省的上级是企业 */
    public List<JsonObject> orgUnits(String parentId, String level) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject unit : orgUnits) {
            if (unit.get("level").getAsString().equals(level)
                    && array(unit, "parentIds").contains(new JsonPrimitive(parentId))) {
                result.add(unit);
            }
        }
        return result;
    }

    /** CDN 上的静态配置（indexFeaturedGet/app/0/{key}.html 的 indexInfo），没有这个 key 时为 null */
    public synchronized JsonArray staticConfig(String key) {
        JsonArray items = staticConfig.get(key);
        return items == null ? null : items.deepCopy();
    }

    /** 后台改一张配置表（indexInfo 的条目），之后的读取回新的内容 */
    public synchronized void setStaticConfig(String key, JsonArray items) {
        staticConfig.put(key, items.deepCopy());
    }

    /**
     * 发布新版本：改写升级配置（post_community_android_update）每个渠道条目的版本号、说明、安装包地址和是否强制
     */
    public synchronized void publishUpdate(String versionName, String description, String apkUrl, boolean force) {
        JsonArray items = staticConfig.get("post_community_android_update");
        if (items == null) {
            throw new IllegalStateException("seed.json has no static post_community_android_update");
        }
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("attribute1", versionName);
            item.addProperty("attribute2", description);
            item.addProperty("attribute5", apkUrl);
            item.addProperty("attribute4", force ? "1" : "0");
        }
    }

    /**
     * 运营发布新版的“我的”菜单（静态表 post_community_usercenter）：更新配置里的 poststore_my_update
     * 换成新的版本号（服务器时钟的毫秒数）并返回，app 下次检查更新时发现版本变了，就重新取菜单
     */
    public synchronized String publishUserCenter() {
        String version = String.valueOf(now());
        for (JsonElement e : staticConfig.get("post_community_android_update")) {
            e.getAsJsonObject().addProperty("poststore_my_update", version);
        }
        return version;
    }

    /** 企业页顶部图（ylxdRecommends）：{orgTypes, areas, item} */
    List<JsonObject> enterpriseBanners() {
        return enterpriseBanners;
    }

    /** 企业推荐商品（dgRecommend）：{orgTypes, areas, item} */
    List<JsonObject> enterpriseGoods() {
        return enterpriseGoods;
    }

    /** 分享口令，按口令 */
    public Map<String, ShareToken> shareTokens() {
        return Collections.unmodifiableMap(shareTokens);
    }

    void addShareToken(ShareToken token) {
        shareTokens.put(token.token(), token);
    }

    /** 文字里含着的第一个已知口令（剪贴板里是整段分享文案），没有时为 null */
    ShareToken shareTokenIn(String text) {
        for (ShareToken token : shareTokens.values()) {
            if (text.contains(token.token())) {
                return token;
            }
        }
        return null;
    }

    /** 新分享的编号 */
    int newShareId() {
        return shareIds.incrementAndGet();
    }

    /** H5 页面：host, path, title, paragraphs */
    List<JsonObject> pages() {
        return new ArrayList<>(pages.values());
    }

    /** 订单、商家、4S 店和收到的评价（seed.json 的 orders） */
    public Orders orders() {
        return orders;
    }

    /** H5 站：商城 cookie 和页面访问 */
    public Web web() {
        return web;
    }

    /** 某个用户的店铺，没有时为 null */
    public JsonObject store(String usrOnlyid) {
        for (JsonObject store : stores) {
            if (usrOnlyid.equals(store.get("usrOnlyid").getAsString())) {
                return store;
            }
        }
        return null;
    }

    /** “我的”和设置页：购物车和意见反馈 */
    public Settings settings() {
        return settings;
    }

    /** 每个用户的钱包 */
    public Wallets wallets() {
        return wallets;
    }

    /** 地图的地点库（地点提示接口） */
    Places places() {
        return places;
    }

    /** 商品库、小店商品、分类和商城收藏 */
    public Goods goods() {
        return goods;
    }

    /** 可下载的文件，按 host + path */
    public Map<String, StoredFile> files() {
        return Collections.unmodifiableMap(files);
    }

    public StoredFile file(String host, String path) {
        return files.get(host + path);
    }

    Set<String> fileHosts() {
        Set<String> hosts = new LinkedHashSet<>();
        for (StoredFile file : files.values()) {
            hosts.add(file.host());
        }
        return hosts;
    }

    /** 统计 SDK 上报的事件（track2/batchv2），按收到的顺序 */
    public List<AnalyticsEvent> analyticsEvents() {
        return Collections.unmodifiableList(analyticsEvents);
    }

    void addAnalyticsEvent(AnalyticsEvent event) {
        analyticsEvents.add(event);
    }

    /** 设备上报（apiLog/app/openAndDevice/{clientType}.do），kind 是 clientType */
    public List<Report> deviceReports() {
        return Collections.unmodifiableList(deviceReports);
    }

    void addDeviceReport(Report report) {
        deviceReports.add(report);
    }

    /** 日志 SDK 上传的某张表（MB_LOG_LAUNCH、MB_LOG_CLICK ...）的行 */
    public List<JsonObject> mobileLogs(String table) {
        List<JsonObject> rows = mobileLogs.get(table);
        return rows == null ? Collections.<JsonObject>emptyList() : Collections.unmodifiableList(rows);
    }

    public Set<String> mobileLogTables() {
        return Collections.unmodifiableSet(mobileLogs.keySet());
    }

    void addMobileLog(String table, JsonObject row) {
        mobileLogs.computeIfAbsent(table, t -> new CopyOnWriteArrayList<>()).add(row);
    }

    /** 打开记录（日志 SDK 的 apiLog/app/open/{type}.do），kind 是 type */
    public List<Report> openReports() {
        return Collections.unmodifiableList(openReports);
    }

    void addOpenReport(Report report) {
        openReports.add(report);
    }

    /** 推送设备信息，按 deviceToken（同一个 token 后来的覆盖先前的） */
    public Map<String, Report> pushDevices() {
        return Collections.unmodifiableMap(pushDevices);
    }

    void putPushDevice(String deviceToken, Report report) {
        pushDevices.put(deviceToken, report);
    }

    /** 推送消息的收到/点击打点，kind 是 "receive" 或 "click" */
    public List<Report> pushLogs() {
        return Collections.unmodifiableList(pushLogs);
    }

    void addPushLog(Report report) {
        pushLogs.add(report);
    }

    /** 定位 SDK 上传的数据（analytics.map.qq.com/tr），原样保存 */
    public List<byte[]> locationUploads() {
        return Collections.unmodifiableList(locationUploads);
    }

    void addLocationUpload(byte[] body) {
        locationUploads.add(body);
    }
}
