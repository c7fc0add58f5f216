package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's backend: photographer verification (certified sets of the catalogue, cameras and lenses,
 * applications and re-applications, which stay in review) and Zhima credit (an authorization page on this server
 * whose redirect carries the params; the score is computed from the name and ID number given).
 */
final class VerifyApi {

    private VerifyApi() {
    }

    static void routes(Http.Router r) {
        r.on("GET", "/v1/certifiedSet", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : q.s.cat("certifiedSets")) {
                JsonObject set = e.getAsJsonObject();
                String area = q.q("areaId");
                if (area == null || area.isEmpty() || area.equals(set.getAsJsonObject("area").get("cityId").getAsString())) {
                    list.add(set);
                }
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        // 认证地区: the cities that have certified sets
        r.on("GET", "/v1/certifiedSet/areas", q -> {
            Set<String> cities = new LinkedHashSet<>();
            for (JsonElement e : q.s.cat("certifiedSets")) {
                cities.add(e.getAsJsonObject().getAsJsonObject("area").get("cityId").getAsString());
            }
            return MiscApi.areasByLetter(q.s, cities);
        });
        r.on("GET", "/v1/certifiedSet/hotCameras", q -> hot(q.s, "camera"));
        r.on("GET", "/v1/certifiedSet/hotLenses", q -> hot(q.s, "lens"));
        r.on("GET", "/v1/certifiedSet/photographyEquipments", q -> {
            String search = q.q("search") == null ? "" : q.q("search").toLowerCase();
            JsonArray a = new JsonArray();
            for (JsonElement e : q.s.cat("devices")) {
                JsonObject d = e.getAsJsonObject();
                boolean hit = false;
                for (String k : new String[]{"brand", "brandAlias1", "brandAlias2", "brandAlias3", "model", "modelAlias1", "modelAlias2", "modelAlias3"}) {
                    String v = UsersApi.str(d, k);
                    hit |= v != null && v.toLowerCase().contains(search);
                }
                hit |= (UsersApi.str(d, "brand") + " " + UsersApi.str(d, "model")).toLowerCase().contains(search);
                if (hit && (q.q("type") == null || q.q("type").equals(UsersApi.str(d, "type")))) {
                    a.add(d);
                }
            }
            return a;
        });
        // 已绑定的信息: the caller's latest application, Alipay account and Zhima score
        r.on("GET", "/v1/certifiedSet/myBoundInfo", q -> {
            Store.User me = q.me();
            Store.Application latest = null;
            for (Store.Application a : q.s.applications.values()) {
                if (a.userId.equals(me.userId)) {
                    latest = a;
                }
            }
            return bindInfo(q.s, me, latest);
        });
        r.on("GET", "/v1/certifiedSet/my", q -> {
            Store.User me = q.me();
            List<JsonObject> list = new ArrayList<>();
            for (Store.Application a : q.s.applications.values()) {
                if (a.userId.equals(me.userId)) {
                    JsonObject set = q.s.catItem("certifiedSets", a.certifiedSetId);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", a.id);
                    o.addProperty("certifiedSetId", a.certifiedSetId);
                    o.add("certifiedSetName", set.get("name"));
                    o.addProperty("status", a.status);
                    o.addProperty("remarks", a.remarks);
                    o.addProperty("uploadPhotoSize", a.photos.size());
                    o.addProperty("createDate", a.createDate);
                    o.add("images", q.s.photos(a.photos));
                    list.add(0, o);
                }
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        r.on("GET", "/v1/certifiedSet/my/{id}", q -> bindInfo(q.s, q.me(), mine(q)));
        // 申请认证套系 (JSON VerifyParameter, or the form variant)
        r.on("POST", "/v1/certifiedSet/{certifiedSetId}/apply", q -> {
            Store.User me = q.me();
            JsonObject set = Store.found(q.s.catItem("certifiedSets", q.p("certifiedSetId")), "套系");
            for (Store.Application a : q.s.applications.values()) {
                if (a.userId.equals(me.userId) && a.certifiedSetId.equals(q.p("certifiedSetId")) && !"refuse".equals(a.status)) {
                    throw Http.fail(409, "已申请该套系");
                }
            }
            Store.Application a = new Store.Application();
            a.id = q.s.applications.size() + 1;
            a.certifiedSetId = q.p("certifiedSetId");
            a.userId = me.userId;
            fill(q, a, set);
            q.s.applications.put(a.id, a);
            return null;
        });
        // 重新申请: the caller's own application goes back to review with the new data
        r.on("PUT", "/v1/certifiedSet/my/{id}", q -> {
            Store.Application a = mine(q);
            fill(q, a, q.s.catItem("certifiedSets", a.certifiedSetId));
            return null;
        });
        // 芝麻信用授权: answers the URL of the authorization page
        r.on("POST", "/v1/zmxy/auth", q -> {
            Store.User me = q.me();
            String name = UsersApi.required(q.f("name"), "姓名");
            String certNo = q.f("certNo");
            if (certNo == null || !certNo.matches("\\d{17}[\\dXx]")) {
                throw Http.fail(400, "身份证号码不正确");
            }
            String params = q.s.newId();
            q.s.zmxyAuths.put(params, new String[]{me.userId, name, certNo.toUpperCase()});
            JsonObject o = new JsonObject();
            o.addProperty("url", q.base() + "/zmxy/authorize?params=" + params);
            return o;
        });
        r.on("GET", "/zmxy/authorize", q -> {
            String next = "/v1/zmxy/zmscore?params=" + q.q("params");
            String page = "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head>"
                    + "<body><a href=\"" + next + "\">芝麻信用授权</a></body></html>";
            return new Http.Raw(200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
        // 芝麻分: for the caller's pending authorization; 350..950 from the name and ID number
        r.on("GET", "/v1/zmxy/zmscore", q -> {
            Store.User me = q.me();
            String[] auth = q.s.zmxyAuths.get(q.q("params"));
            if (auth == null || !auth[0].equals(me.userId)) {
                throw Http.fail(400, "授权无效");
            }
            q.s.zmxyAuths.remove(q.q("params"));
            // Unlike the Zhima credit service, which scores a person from Alipay's own credit
            // data, this stub derives the score only from the name followed by the upper-cased ID
            // number, so the same pair always gets the same score; floorMod keeps a negative hash
            // code within 0..600, giving 350..950.
            me.zmScore = String.valueOf(350 + Math.floorMod((auth[1] + auth[2]).hashCode(), 601));
            JsonObject o = new JsonObject();
            o.addProperty("zmScore", me.zmScore);
            return o;
        });
    }

    private static JsonArray hot(Store s, String type) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.cat("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (type.equals(UsersApi.str(d, "type")) && d.has("hot") && d.get("hot").getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.add("id", d.get("id"));
                o.addProperty("name", UsersApi.str(d, "brand") + " " + UsersApi.str(d, "model"));
                a.add(o);
            }
        }
        return a;
    }

    /** Checks and stores what an application carries; it goes (back) to review. */
    private static void fill(Http.Req q, Store.Application a, JsonObject set) {
        Store.User me = q.me();
        JsonObject p = q.contentType.startsWith("application/json") ? q.json() : new JsonObject();
        String introduce = p.has("introduce") ? UsersApi.str(p, "introduce") : q.f("introduce");
        List<Store.Photo> photos = q.s.photos(p.get("photos"), false);
        if (photos.size() < set.get("auditPhotos").getAsInt()) {
            throw Http.fail(400, "请至少上传" + set.get("auditPhotos").getAsInt() + "张照片");
        }
        if (me.alipay == null) {
            throw Http.fail(400, "请绑定支付宝");
        }
        if (me.zmScore == null) {
            throw Http.fail(400, "请绑定芝麻信用");
        }
        List<String> equipments = new ArrayList<>();
        if (p.has("equipments") && p.get("equipments").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("equipments")) {
                equipments.add(Store.found(q.s.catItem("devices", e.getAsString()), "器材").get("id").getAsString());
            }
        }
        if (equipments.isEmpty()) {
            throw Http.fail(400, "请绑定摄影器材");
        }
        a.introduce = UsersApi.required(introduce, "介绍");
        a.area = p.has("area") && p.get("area").isJsonObject() ? p.getAsJsonObject("area") : set.getAsJsonObject("area");
        a.equipments = equipments;
        a.photos = photos;
        a.status = "in_review";
        a.remarks = null;
        a.createDate = q.s.now();
    }

    private static Store.Application mine(Http.Req q) {
        Store.Application a = Store.found(q.s.applications.get(Integer.valueOf(q.p("id"))), "申请");
        if (!a.userId.equals(q.me().userId)) {
            throw Http.fail(404, "申请不存在");
        }
        return a;
    }

    /** entity.VerifyBindInfo */
    private static JsonObject bindInfo(Store s, Store.User me, Store.Application a) {
        JsonObject o = new JsonObject();
        o.addProperty("zmscore", me.zmScore);
        o.add("alipay", me.alipay);
        JsonArray cameras = new JsonArray();
        JsonArray lenses = new JsonArray();
        if (a != null) {
            o.addProperty("introduce", a.introduce);
            for (String id : a.equipments) {
                JsonObject d = s.catItem("devices", id);
                JsonObject e = new JsonObject();
                e.addProperty("id", id);
                e.addProperty("name", UsersApi.str(d, "brand") + " " + UsersApi.str(d, "model"));
                ("camera".equals(UsersApi.str(d, "type")) ? cameras : lenses).add(e);
            }
            o.add("images", s.photos(a.photos));
        }
        o.add("cameras", cameras);
        o.add("lenses", lenses);
        return o;
    }
}
