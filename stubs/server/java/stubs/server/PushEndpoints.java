package stubs.server;

/**
 * 推送（UPushInterface）的 track.example：设备信息和消息的收到/点击打点
 */
final class PushEndpoints {

    static final String HOST = "track.example";

    private PushEndpoints() {
    }

    static void register(Router router, State state) {
        router.post(HOST, "/pushmsg-api/app/saveAppDeviceInfo.do", req -> saveAppDeviceInfo(req, state));
        router.post(HOST, "/pushmsg-api/pushmsg/pushmsgReceive.do", req -> pushLog("receive", req, state));
        router.post(HOST, "/pushmsg-api/pushmsg/pushmsgClick.do", req -> pushLog("click", req, state));
    }

    /**
     * 设备信息（deviceToken, userId, pushFlag, province ...），按 deviceToken 保存，新的覆盖旧的
     */
    private static Response saveAppDeviceInfo(Request req, State state) {
        String deviceToken = req.param("deviceToken");
        if (LogEndpoints.isEmpty(deviceToken)) {
            return Response.result(Code.MISSING_PARAM);
        }
        state.putPushDevice(deviceToken, new Report("device", req));
        return Response.result(Code.SUCCESS);
    }

    /**
     * 消息打点（batchId[, userID, mobileType]），要有 batchId
     */
    private static Response pushLog(String kind, Request req, State state) {
        if (LogEndpoints.isEmpty(req.param("batchId"))) {
            return Response.result(Code.MISSING_PARAM);
        }
        state.addPushLog(new Report(kind, req));
        return Response.result(Code.SUCCESS);
    }
}
