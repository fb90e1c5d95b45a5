package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按 (host, method, path) 找处理方法；路径带参数的接口（如 openAndDevice/{clientType}.do）按前缀注册。
 * 找处理方法之前先过一遍过滤器（如禁用账号的会话一律回 0023）
 */
final class Router implements HttpHandler {

    interface Handler {
        Response handle(Request req) throws Exception;
    }

    private final List<Handler> filters = new ArrayList<>();
    private final Map<String, Handler> exact = new HashMap<>();
    private final List<String[]> prefixes = new ArrayList<>();
    private final List<Handler> prefixHandlers = new ArrayList<>();

    void post(String host, String path, Handler handler) {
        exact.put(key(host, "POST", path), handler);
    }

    void get(String host, String path, Handler handler) {
        exact.put(key(host, "GET", path), handler);
    }

    /**
     * 每个请求都先经过的过滤器：回 null 时接着找处理方法，否则直接用它的回答
     */
    void before(Handler filter) {
        filters.add(filter);
    }

    /**
     * 以 prefix 开头的所有路径，处理方法自己取出路径的其余部分
     */
    void prefix(String host, String method, String prefix, Handler handler) {
        prefixes.add(new String[]{host, method, prefix});
        prefixHandlers.add(handler);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request req = Request.read(exchange);
            response = null;
            for (Handler filter : filters) {
                response = filter.handle(req);
                if (response != null) {
                    break;
                }
            }
            if (response == null) {
                Handler handler = find(req);
                response = handler == null
                        ? Response.status(404, "no endpoint " + req.method() + " " + req.host() + req.path())
                        : handler.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.status(500, String.valueOf(e));
        }
        send(exchange, response);
    }

    private Handler find(Request req) {
        Handler handler = exact.get(key(req.host(), req.method(), req.path()));
        if (handler != null) {
            return handler;
        }
        for (int i = 0; i < prefixes.size(); i++) {
            String[] p = prefixes.get(i);
            if (p[0].equals(req.host()) && p[1].equals(req.method()) && req.path().startsWith(p[2])) {
                return prefixHandlers.get(i);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, Response response) throws IOException {
        try {
            for (Map.Entry<String, String> header : response.headers().entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.getResponseHeaders().set("Content-Type", response.contentType());
            byte[] body = response.body();
            // 长度 0 时 sendResponseHeaders 要传 -1
            exchange.sendResponseHeaders(response.status(), body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * 路径里 prefix 和 suffix 之间的一段（如 openAndDevice/{clientType}.do 的 clientType），
     * 不匹配、为空或含 '/' 时为 null
     */
    static String between(String path, String prefix, String suffix) {
        if (!path.startsWith(prefix) || !path.endsWith(suffix)
                || path.length() <= prefix.length() + suffix.length()) {
            return null;
        }
        String value = path.substring(prefix.length(), path.length() - suffix.length());
        return value.contains("/") ? null : value;
    }

    private static String key(String host, String method, String path) {
        return host + " " + method + " " + path;
    }
}
