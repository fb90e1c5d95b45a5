package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * app 的 WebView 打开的 H5 页面（Config 里的协议、有料、红包规则、小店、商家版下载页）：
 * seed.json 的 pages 给出 host、path、标题、段落和链接，这里拼成一页 HTML
 */
final class PageEndpoints {

    private PageEndpoints() {
    }

    static void register(Router router, State state) {
        for (JsonObject page : state.pages()) {
            router.get(page.get("host").getAsString(), page.get("path").getAsString(), req -> html(page));
        }
    }

    private static Response html(JsonObject page) {
        String title = escape(page.get("title").getAsString());
        StringBuilder html = new StringBuilder()
                .append("<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n")
                .append("<title>").append(title).append("</title>\n</head>\n<body>\n")
                .append("<h1>").append(title).append("</h1>\n");
        if (page.has("paragraphs")) {
            for (JsonElement paragraph : page.getAsJsonArray("paragraphs")) {
                html.append("<p>").append(escape(paragraph.getAsString())).append("</p>\n");
            }
        }
        // 页面里的链接（如 ULEMOBILE:// 协议），点了由 app 的 WebViewClient 处理
        if (page.has("links")) {
            for (JsonElement link : page.getAsJsonArray("links")) {
                JsonObject a = link.getAsJsonObject();
                html.append("<p><a href=\"").append(escape(a.get("href").getAsString())).append("\">")
                        .append(escape(a.get("text").getAsString())).append("</a></p>\n");
            }
        }
        html.append("</body>\n</html>\n");
        return Response.bytes(200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
