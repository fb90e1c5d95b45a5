package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * app 的 WebView 打开的 H5 页面（Config 里的协议、有料、红包规则、小店、商家版下载页、活动页）：
 * seed.json 的 pages 给出 host、path、标题、段落，可选的图片（images: src）和链接
 * （links: text、href，可以是 ULEMOBILE://、tel:、weixin:// 等 app 拦下的地址），这里拼成一页 HTML；
 * 每次访问记在 State.web()（带着的 cookie 和 User-Agent）
 */
final class PageEndpoints {

    private PageEndpoints() {
    }

    static void register(Router router, State state) {
        for (JsonObject page : state.pages()) {
            router.get(page.get("host").getAsString(), page.get("path").getAsString(), req -> html(page, state.web().visit(req)));
        }
    }

    private static Response html(JsonObject page, Web.Visit visit) {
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
        if (page.has("images")) {
            for (JsonElement src : page.getAsJsonArray("images")) {
                html.append("<img src=\"").append(escape(src.getAsString())).append("\">\n");
            }
        }
        if (page.has("links")) {
            for (JsonElement e : page.getAsJsonArray("links")) {
                JsonObject link = e.getAsJsonObject();
                html.append("<p><a href=\"").append(escape(link.get("href").getAsString())).append("\">")
                        .append(escape(link.get("text").getAsString())).append("</a></p>\n");
            }
        }
        if (visit.user() != null) {
            // 带着商城 cookie 来的：认出的用户
            html.append("<footer data-user=\"").append(visit.user()).append("\"></footer>\n");
        }
        html.append("</body>\n</html>\n");
        return Response.bytes(200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
