package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 日志 SDK（com.norvavel.ule.log）：track.shop.example 收日志和打开记录，api.shop.example 给系统时间
 */
final class LogEndpoints {

    static final String SERVER = "track.shop.example";
    static final String TIME_SERVER = "api.shop.example";
    private static final String OPEN = "/apiLog/app/open/";

    private LogEndpoints() {
    }

    static void register(Router router, State state) {
        router.post(SERVER, "/apiLog/log/mobileLog.do", req -> mobileLog(req, state));
        router.prefix(SERVER, "POST", OPEN, req -> open(req, state));
        router.post(TIME_SERVER, "/api/mobile/getSysTime.do", req -> sysTime(req, state));
        router.post(TIME_SERVER, "/yzgApiWAR/ylxd/system/getSysTime.do", req -> sysTime(req, state));
    }

    /**
     * logData = {"MB_LOG_LAUNCH":[{...}], "MB_LOG_CLICK":[...], ...}：每张表的行都记下；
     * 请求头 appkey 要是 app 的 appkey，logData 有一处不对就一行都不收
     */
    private static Response mobileLog(Request req, State state) {
        if (!state.appKey().equals(req.header("appkey"))) {
            return Response.result(Code.BAD_APPKEY);
        }
        JsonObject logData = req.jsonParam("logData");
        if (logData == null) {
            return Response.result(Code.MISSING_PARAM);
        }
        for (Map.Entry<String, JsonElement> table : logData.entrySet()) {
            if (!table.getKey().startsWith("MB_LOG_") || !table.getValue().isJsonArray()) {
                return Response.result(Code.MISSING_PARAM);
            }
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                if (!row.isJsonObject()) {
                    return Response.result(Code.MISSING_PARAM);
                }
            }
        }
        for (Map.Entry<String, JsonElement> table : logData.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                state.addMobileLog(table.getKey(), row.getAsJsonObject());
            }
        }
        return Response.result(Code.SUCCESS);
    }

    /**
     * 打开记录 apiLog/app/open/{type}.do（表单：userID, deviceId, appVersion ...），要有 deviceId
     */
    private static Response open(Request req, State state) {
        String type = Router.between(req.path(), OPEN, ".do");
        if (type == null) {
            return Response.status(404, "no endpoint " + req.path());
        }
        if (!state.appKey().equals(req.header("appkey"))) {
            return Response.result(Code.BAD_APPKEY);
        }
        if (isEmpty(req.param("deviceId"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        state.addOpenReport(new Report(type, req));
        return Response.result(Code.SUCCESS);
    }

    /**
     * 服务器当前时间 {"sysTime":"yyyy-MM-dd HH:mm:ss"}（服务器时钟 State.now()）；
     * api.mall.example 的 getSysTime.do（ServerTimeUtil）也用这个
     */
    static Response sysTime(Request req, State state) {
        JsonObject json = Response.resultJson(Code.SUCCESS);
        json.addProperty("sysTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(state.now())));
        return Response.json(json);
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
