package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个回答：状态码、Content-Type、响应体和额外的响应头
 */
final class Response {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int status;
    private final String contentType;
    private final byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Response json(Object body) {
        return new Response(200, "application/json; charset=UTF-8",
                GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Response text(String body) {
        return new Response(200, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static Response bytes(int status, String contentType, byte[] body) {
        return new Response(status, contentType, body);
    }

    /**
     * {"returnCode":..., "returnMessage":...}
     */
    static Response result(Code code) {
        return json(resultJson(code));
    }

    static JsonObject resultJson(Code code) {
        JsonObject json = new JsonObject();
        json.addProperty("returnCode", code.code);
        json.addProperty("returnMessage", code.message);
        return json;
    }

    /**
     * HTTP 错误（没有这个接口、请求体不对等）
     */
    static Response status(int status, String message) {
        return new Response(status, "text/plain; charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
    }

    Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    int status() {
        return status;
    }

    String contentType() {
        return contentType;
    }

    byte[] body() {
        return body;
    }

    Map<String, String> headers() {
        return headers;
    }
}
