package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地图的地点库（seed.json 的 places：{title, address, province, city, district, adcode,
 * location{lat, lng}}），地点提示接口按关键字在里面找
 */
final class Places {

    private final List<JsonObject> places = new ArrayList<>();

    Places(JsonElement seed) {
        if (seed != null && seed.isJsonArray()) {
            for (JsonElement e : seed.getAsJsonArray()) {
                places.add(e.getAsJsonObject());
            }
        }
    }

    /**
     * 名称或地址含关键字的地点（不分大小写）。region 为城市名时，onlyRegion 只要这个城市的，
     * 否则这个城市的排前面；最多 limit 个
     */
    List<JsonObject> suggest(String keyword, String region, boolean onlyRegion, int limit) {
        String key = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> inRegion = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject place : places) {
            if (!text(place, "title").toLowerCase(Locale.ROOT).contains(key)
                    && !text(place, "address").toLowerCase(Locale.ROOT).contains(key)) {
                continue;
            }
            if (region.isEmpty() || text(place, "city").equals(region)) {
                inRegion.add(place);
            } else if (!onlyRegion) {
                others.add(place);
            }
        }
        inRegion.addAll(others);
        return new ArrayList<>(inRegion.subList(0, Math.min(limit, inRegion.size())));
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }
}
