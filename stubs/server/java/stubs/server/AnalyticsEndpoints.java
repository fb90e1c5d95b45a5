package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 统计 SDK（com.norvavel.ule.analytics）的 pub/track.selrevio.com，和定位 SDK 的上传 analytics.map.qq.com
 */
final class AnalyticsEndpoints {

    static final String PUB = "pub.selrevio.com";
    static final String TRACK = "track.selrevio.com";
    static final String LOCATION = "analytics.map.qq.com";
    private static final String OPEN_AND_DEVICE = "/apiLog/app/openAndDevice/";

    private AnalyticsEndpoints() {
    }

    static void register(Router router, State state) {
        router.post(PUB, "/clock/datetime", req -> Response.text(String.valueOf(state.now())));
        router.post(TRACK, "/track2/batchv2", req -> batch(req, state));
        router.prefix(TRACK, "POST", OPEN_AND_DEVICE, req -> openAndDevice(req, state));
        router.post(LOCATION, "/tr", req -> locationUpload(req, state));
    }

    /**
     * {"common":{...},"data":[{...}, ...]}：每个事件连同 common 记下；格式不对回 400，一个都不收
     */
    private static Response batch(Request req, State state) {
        JsonElement json = req.json();
        if (json == null || !json.isJsonObject()) {
            return Response.status(400, "body is not a JSON object");
        }
        JsonObject body = json.getAsJsonObject();
        if (!body.has("common") || !body.get("common").isJsonObject()
                || !body.has("data") || !body.get("data").isJsonArray()) {
            return Response.status(400, "common or data missing");
        }
        for (JsonElement event : body.getAsJsonArray("data")) {
            if (!event.isJsonObject()) {
                return Response.status(400, "data holds a non-object");
            }
        }
        JsonObject common = body.getAsJsonObject("common");
        for (JsonElement event : body.getAsJsonArray("data")) {
            state.addAnalyticsEvent(new AnalyticsEvent(common, event.getAsJsonObject(), req.receivedAt()));
        }
        return Response.result(Code.SUCCESS);
    }

    /**
     * apiLog/app/openAndDevice/{clientType}.do（表单：userID, deviceId, mobileBrand ...），要有 deviceId
     */
    private static Response openAndDevice(Request req, State state) {
        String clientType = Router.between(req.path(), OPEN_AND_DEVICE, ".do");
        if (clientType == null) {
            return Response.status(404, "no endpoint " + req.path());
        }
        if (LogEndpoints.isEmpty(req.param("deviceId"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        state.addDeviceReport(new Report(clientType, req));
        return Response.result(Code.SUCCESS);
    }

    /**
     * 定位 SDK 的加密日志 (tr?mllc)，原样保存；空的请求体回 400
     */
    private static Response locationUpload(Request req, State state) {
        if (req.body().length == 0) {
            return Response.status(400, "empty body");
        }
        state.addLocationUpload(req.body());
        JsonObject json = new JsonObject();
        json.addProperty("status", 0);
        return Response.json(json);
    }
}
