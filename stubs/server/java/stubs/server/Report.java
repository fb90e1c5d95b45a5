package stubs.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 收到的一条上报（设备信息、打开记录、推送设备、推送打点）：参数和通用请求头
 */
public final class Report {

    private final String kind;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final long receivedAt;

    Report(String kind, Request req) {
        this.kind = kind;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(req.params()));
        this.headers = Collections.unmodifiableMap(req.commonHeaders());
        this.receivedAt = req.receivedAt();
    }

    /**
     * 上报的种类：clientType / 打开的 type / "receive"、"click" 等
     */
    public String kind() {
        return kind;
    }

    public Map<String, String> params() {
        return params;
    }

    public String param(String name) {
        return params.get(name);
    }

    public Map<String, String> headers() {
        return headers;
    }

    public long receivedAt() {
        return receivedAt;
    }
}
