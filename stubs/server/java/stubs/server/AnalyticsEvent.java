package stubs.server;

import com.google.gson.JsonObject;

/**
 * 统计 SDK 上报的一个事件（track2/batchv2 的 data[] 一项）和同批的 common 字段
 */
public final class AnalyticsEvent {

    private final JsonObject common;
    private final JsonObject data;
    private final long receivedAt;

    AnalyticsEvent(JsonObject common, JsonObject data, long receivedAt) {
        this.common = common;
        this.data = data;
        this.receivedAt = receivedAt;
    }

    public JsonObject common() {
        return common;
    }

    public JsonObject data() {
        return data;
    }

    public long receivedAt() {
        return receivedAt;
    }
}
