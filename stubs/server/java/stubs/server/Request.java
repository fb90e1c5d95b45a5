package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 一个请求：Host 头、方法、路径、查询串、请求头和请求体（Content-Encoding: gzip 时已解压）
 */
public final class Request {

    /** 通用请求头（server.md §5.1，日志 SDK 和统计 SDK 的请求头），记录里保存这些 */
    private static final String[] COMMON_HEADERS = {
            "appkey", "session_id", "market_id", "version_no", "version-no", "version", "app_version",
            "client_type", "type", "uuid", "webp", "user_token"};

    private final String method;
    private final String host;
    private final String path;
    private final String query;
    private final Headers headers;
    private final byte[] body;
    private final long receivedAt = System.currentTimeMillis();
    private Map<String, String> params;

    private Request(String method, String host, String path, String query, Headers headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    static Request read(HttpExchange exchange) throws IOException {
        Headers headers = exchange.getRequestHeaders();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if ("gzip".equalsIgnoreCase(headers.getFirst("Content-Encoding")) && body.length > 0) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        String host = headers.getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        return new Request(exchange.getRequestMethod().toUpperCase(Locale.ROOT), host,
                exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(), headers, body);
    }

    public String method() {
        return method;
    }

    public String host() {
        return host;
    }

    public String path() {
        return path;
    }

    public long receivedAt() {
        return receivedAt;
    }

    /**
     * 请求头（名字不分大小写），没有时为 null
     */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /**
     * 请求里带着的通用请求头，名字小写
     */
    public Map<String, String> commonHeaders() {
        Map<String, String> result = new LinkedHashMap<>();
        for (String name : COMMON_HEADERS) {
            String value = headers.getFirst(name);
            if (value != null) {
                result.put(name, value);
            }
        }
        return result;
    }

    public byte[] body() {
        return body;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * 请求体解析成 JSON，不是 JSON 时为 null
     */
    public JsonElement json() {
        try {
            return JsonParser.parseString(text());
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 查询串和请求体的参数。请求体是 JSON 对象时取它的字段，否则按表单解析
     * （Content-Type 不可靠：全局拦截器给表单请求也加了 application/json）
     */
    public synchronized Map<String, String> params() {
        if (params == null) {
            Map<String, String> map = new LinkedHashMap<>();
            parseForm(query, map);
            String text = text().trim();
            if (text.startsWith("{")) {
                JsonElement json = json();
                if (json != null && json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        map.put(e.getKey(), v.isJsonNull() ? null
                                : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else {
                parseForm(text, map);
            }
            params = Collections.unmodifiableMap(map);
        }
        return params;
    }

    /**
     * 一个参数，没有时为 null
     */
    public String param(String name) {
        return params().get(name);
    }

    /**
     * 一个参数解析成 JSON 对象，没有或不是 JSON 对象时为 null
     */
    public JsonObject jsonParam(String name) {
        String value = param(name);
        if (value == null) {
            return null;
        }
        try {
            JsonElement json = JsonParser.parseString(value);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // 编码不合法的一对不算参数
            }
        }
    }
}
