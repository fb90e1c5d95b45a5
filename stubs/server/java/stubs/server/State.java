package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 服务器的内存状态：启动时从 seed.json 读入账号、店铺、app key 和文件，之后记下收到的上报。
 * 读取方法给测试用，返回只读的视图。
 */
public final class State {

    private final String appKey;
    private final String appSecret;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<JsonObject> stores = new ArrayList<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();

    private final List<AnalyticsEvent> analyticsEvents = new CopyOnWriteArrayList<>();
    private final List<Report> deviceReports = new CopyOnWriteArrayList<>();
    private final Map<String, List<JsonObject>> mobileLogs = new ConcurrentHashMap<>();
    private final List<Report> openReports = new CopyOnWriteArrayList<>();
    private final Map<String, Report> pushDevices = new ConcurrentHashMap<>();
    private final List<Report> pushLogs = new CopyOnWriteArrayList<>();
    private final List<byte[]> locationUploads = new CopyOnWriteArrayList<>();

    private State(JsonObject seed) {
        appKey = seed.get("appKey").getAsString();
        appSecret = seed.get("appSecret").getAsString();
        for (JsonElement e : array(seed, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account account = new Account(a.get("phone").getAsString(), a.get("password").getAsString(),
                    a.get("usrOnlyid").getAsString(), a.getAsJsonObject("user"));
            accounts.put(account.phone(), account);
        }
        for (JsonElement e : array(seed, "stores")) {
            stores.add(e.getAsJsonObject());
        }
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

    public List<JsonObject> stores() {
        return Collections.unmodifiableList(stores);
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
