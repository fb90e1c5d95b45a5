package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 分享和定位用到的接口：CDN 上的商品图片（ustatic.mallcdn.example/images/…，多图分享和海报下载它们）
 * 和地图的地点提示（apis.map.qq.com，GET，不签名，只认 key 参数：附近地址页按关键字搜地址）
 */
final class ShareLocationEndpoints {

    static final String MAP_HOST = "apis.map.qq.com";
    static final String IMAGES = "/images/";
    /** 图片边长（像素） */
    private static final int IMAGE_SIZE = 200;
    /** 不传 page_size 时一页的条数，最多 20 */
    private static final int PAGE_SIZE = 10;
    private static final int MAX_PAGE_SIZE = 20;

    private ShareLocationEndpoints() {
    }

    static void register(Router router, State state) {
        router.prefix(StaticEndpoints.HOST, "GET", IMAGES, ShareLocationEndpoints::image);
        router.get(MAP_HOST, "/ws/place/v1/suggestion/", req -> suggestion(req, state));
    }

    /**
     * 商品图片 /images/{名字}.jpg|.png：按名字生成的占位图（浅底上一个色块，颜色由名字定，同名同图），
     * 其他扩展名 404
     */
    static Response image(Request req) throws IOException {
        String name = req.path().substring(IMAGES.length());
        String format = name.endsWith(".png") ? "png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "jpeg" : null;
        if (format == null || name.contains("/")) {
            return Response.status(404, "no image " + req.path());
        }
        return Response.bytes(200, "image/" + format, imageBytes(name, format));
    }

    static byte[] imageBytes(String name, String format) throws IOException {
        BufferedImage image = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, IMAGE_SIZE, IMAGE_SIZE);
        g.setColor(Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.8f));
        g.fillRect(IMAGE_SIZE / 4, IMAGE_SIZE / 4, IMAGE_SIZE / 2, IMAGE_SIZE / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /**
     * 地点提示 ?keyword=&region=城市名&region_fix=0/1&key=&page_size=：名称或地址含关键字的地点，
     * region_fix 为 1 时只要 region 这个城市的，为 0 时这个城市的排前面。
     * {status, message, count, data[{title, address, province, city, district, adcode, location{lat, lng}}]}；
     * 没有 key 回 311，没有关键字回 310
     */
    private static Response suggestion(Request req, State state) {
        String key = trim(req.param("key"));
        String keyword = trim(req.param("keyword"));
        // Any non-empty key passes here, unlike the Tencent Map place suggestion service, which
        // rejects keys that are not registered with it.
        if (key.isEmpty()) {
            return status(311, "key格式错误");
        }
        if (keyword.isEmpty()) {
            return status(310, "请求参数信息有误");
        }
        int pageSize = PAGE_SIZE;
        try {
            if (!trim(req.param("page_size")).isEmpty()) {
                pageSize = Math.max(1, Math.min(MAX_PAGE_SIZE, Integer.parseInt(trim(req.param("page_size")))));
            }
        } catch (NumberFormatException e) {
            return status(310, "请求参数信息有误");
        }
        JsonArray data = new JsonArray();
        for (JsonObject place : state.places().suggest(keyword, trim(req.param("region")), "1".equals(trim(req.param("region_fix"))), pageSize)) {
            data.add(place.deepCopy());
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", 0);
        json.addProperty("message", "query ok");
        json.addProperty("count", data.size());
        json.add("data", data);
        return Response.json(json);
    }

    private static Response status(int status, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("message", message);
        return Response.json(json);
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
