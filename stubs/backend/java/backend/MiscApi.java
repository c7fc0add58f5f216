package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend: version checks against the catalogue's version, the splash photo, areas, message
 * feedback, the chat monitor and the Qiniu upload token.
 */
final class MiscApi {

    private MiscApi() {
    }

    static void routes(Http.Router r) {
        r.on("GET", "/v1/version", q -> q.s.catalogue.getAsJsonObject("version"));
        // 版本与数据更新时间: app is given only when the catalogue's version is newer than ver
        r.on("GET", "/v2/version", q -> {
            JsonObject version = q.s.catalogue.getAsJsonObject("version");
            JsonObject o = new JsonObject();
            if (newer(version.get("version").getAsString(), q.q("ver"))) {
                o.add("app", version);
            }
            long updated = q.s.catalogue.get("bannedWordsUpdated").getAsLong();
            o.addProperty("bannedWords", updated);
            o.addProperty("shareContent", updated);
            o.addProperty("footer", updated);
            o.addProperty("loadingImage", q.s.published().isEmpty() ? 0 : Store.created(q.s.published().get(0)));
            return o;
        });
        // 闪屏: the first photo of the newest publication
        r.on("GET", "/v1/loadingImage", q -> {
            for (Object item : q.s.published()) {
                java.util.List<Store.Photo> photos = item instanceof Store.Demand ? ((Store.Demand) item).photos : ((Store.Group) item).photos;
                if (!photos.isEmpty()) {
                    JsonObject o = q.s.photo(photos.get(0));
                    o.addProperty("createDate", Store.created(item));
                    return o;
                }
            }
            return null;
        });
        r.on("GET", "/v1/area", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : q.s.cat("areas")) {
                JsonObject c = new JsonObject();
                c.add("id", e.getAsJsonObject().get("id"));
                c.add("name", e.getAsJsonObject().get("name"));
                a.add(c);
            }
            return a;
        });
        r.on("GET", "/v2/area", q -> areasByLetter(q.s, null));
        // 聊天监控: the chats live in the IM service, so there is nothing to answer but success
        r.on("GET", "/monitor/chat", q -> null);
        r.on("POST", "/v1/message/feedback", q -> {
            JsonObject f = q.json();
            f.addProperty("userId", q.me().userId);
            f.addProperty("createDate", q.s.now());
            q.s.reports.add(f);
            return f;
        });
        // 七牛上传凭证: "<ak>:<sign>:<urlsafe base64 of the put policy>", accepted by POST / for an hour
        r.on("GET", "/v1/qiniu/token", q -> {
            q.me();
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "yipai");
            policy.addProperty("deadline", q.s.now() / 1000 + 3600);
            String token = "yipai-ak:" + q.s.newId() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            q.s.uploadTokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("qnToken", token);
            return o;
        });
    }

    /** entity.Area list: the given cities (all when null) grouped by the first letter of their pinyin. */
    static JsonArray areasByLetter(Store s, Collection<String> ids) {
        Map<String, JsonArray> byLetter = new TreeMap<>();
        for (JsonElement e : s.cat("areas")) {
            JsonObject city = e.getAsJsonObject();
            if (ids == null || ids.contains(city.get("id").getAsString())) {
                JsonObject c = new JsonObject();
                c.add("id", city.get("id"));
                c.add("name", city.get("name"));
                byLetter.computeIfAbsent(city.get("pinyin").getAsString().substring(0, 1).toUpperCase(), k -> new JsonArray()).add(c);
            }
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonArray> g : byLetter.entrySet()) {
            JsonObject area = new JsonObject();
            area.addProperty("phoneticize", g.getKey());
            area.add("areas", g.getValue());
            a.add(area);
        }
        return a;
    }

    /** Whether dotted version a is newer than b (a missing b counts as older). */
    static boolean newer(String a, String b) {
        if (b == null || b.isEmpty()) {
            return true;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? number(x[i]) : 0;
            int v = i < y.length ? number(y[i]) : 0;
            if (u != v) {
                return u > v;
            }
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
