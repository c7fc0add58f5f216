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
 * feedback, the chat monitor and the Qiniu upload token; the IM system accounts and the notices they send.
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
            policy.addProperty("deadline", q.s.now() / 1000 + q.s.uploadTokenSeconds);
            String token = "yipai-ak:" + q.s.newId() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            q.s.uploadTokens.add(token);
            JsonObject o = new JsonObject();
            o.addProperty("qnToken", token);
            return o;
        });
        registerImAccounts();
    }

    // ---------------------------------------------------------------- IM system accounts and notices

    /** The app's IM system accounts (config/Constants) with the names they show. */
    private static final String[][] IM_ACCOUNTS = {
            {"35513d942ed74a85b9edbbfb8d7df1eb", "一拍客服"},   // SYS_YIPAI_SERVICE_ACCOUNT: orders
            {"58657e80b4e34b12adf88c8331641ebc", "一拍团队"},   // APP_NETEASE_ACCOUNT: feedback
            {"21f51260ab5f42af9508b10aed4e5eab", "约拍邀请"},   // SYS_USER_CUSTOMER_OFFER_NOTIFY: offers received
            {"8a73f230852f48f599bf23114ec853ec", "邀请回复"},   // SYS_USER_CUSTOMER_OFFER: answers to offers sent
            {"f6b8e066a49f44f78b3b6ba6cb6b8b67", "互动通知"},   // SYS_USER_CUSTOMER_PRAISE_NOTIFY: likes, comments, tags
    };

    /**
     * New content, for the tabs' badges (push messages the app fetches with GET /v1/feed/latest): "attention" to the
     * publisher's fans, and for a demand "discover" to every other user. They have no IM message.
     */
    static void newContent(Store s, Store.User publisher, String id, boolean demand) {
        java.util.Set<String> fans = s.fansOf(publisher.userId);
        for (Store.User u : s.users.values()) {
            if (fans.contains(u.userId)) {
                s.notice(u.userId, publisher.nickName + " 发布了新内容", "attention", id);
            }
            if (demand && u != publisher) {
                s.notice(u.userId, "有新的约拍", "discover", id);
            }
        }
    }

    /** Registers the system accounts with the IM stand-in, so that the app can open their chats. */
    static void registerImAccounts() {
        for (String[] a : IM_ACCOUNTS) {
            im("registerAccount", a[0], java.util.UUID.randomUUID().toString(), a[1]);
        }
    }

    /**
     * The IM side of a notice (Store.notice): a message from the system account that tells of it, carrying the card
     * the app's CustomAttachParser reads ({"type":..,"data":{"remarks":..,"content":"<json>"}}): 9 order and 8 offer
     * (a demand card) as DefaultCustomAttachment, 3 comment / 4 reply / 6 like on a demand, 5 like / 7 tag on a photo;
     * new-content notices (newContent) have none; other notices are plain text.
     */
    static void imNotice(Store s, String userId, String text, String type, String id) {
        if ("attention".equals(type) || "discover".equals(type)) {
            return;
        }
        String from = IM_ACCOUNTS[4][0];
        int card = 0;
        JsonObject content = new JsonObject();
        Store.Demand d = null;
        Store.Photo photo = null;
        if ("order".equals(type)) {
            from = IM_ACCOUNTS[0][0];
            card = 9;
            content.addProperty("detail", text);
        } else if ("offer".equals(type) && s.offers.containsKey(id)) {
            Store.Offer f = s.offers.get(id);
            from = userId.equals(f.sender) ? IM_ACCOUNTS[3][0] : IM_ACCOUNTS[2][0];
            card = 8;
            d = s.demands.get(f.demandId);
        } else if ("comment".equals(type) || "praise".equals(type)) {
            d = s.demands.get(id);
            card = d == null ? 0 : "praise".equals(type) ? 6 : userId.equals(d.userId) ? 3 : 4;
            if (d == null && "praise".equals(type)) {
                photo = photoOf(s, id);
                card = photo == null ? 0 : 5;
            }
        } else if ("label".equals(type)) {
            photo = photoOf(s, id);
            card = photo == null ? 0 : 7;
        }
        if (d != null) {
            content.addProperty("detail", d.detail);
            content.addProperty("demandId", d.demandId);
            content.add("photos", s.photos(d.photos));
        } else if (photo != null) {
            content.addProperty("samplePhotoId", photo.id);
            content.add("photo", s.photo(photo));
        }
        String attachment = null;
        if (card != 0 && (card != 8 || d != null)) {
            JsonObject data = new JsonObject();
            data.addProperty("msgId", s.newId());
            data.addProperty("businessId", id);
            data.addProperty("remarks", text);
            data.addProperty("content", content.toString());
            JsonObject o = new JsonObject();
            o.addProperty("type", card);
            o.add("data", data);
            attachment = o.toString();
        }
        im("deliver", from, userId, text, attachment);
    }

    /** A photo by its id, or the first photo of a set of works by its seqGroup. */
    private static Store.Photo photoOf(Store s, String id) {
        for (Store.Group g : s.groups.values()) {
            for (Store.Photo p : g.photos) {
                if (p.id.equals(id) || g.seqGroup.equals(id)) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Calls the IM stand-in (com.netease.nimlib.sdk.NimServer) by name, as UsersApi.registerIm does: it is compiled
     * with the app, not here; where it is absent (the backend started alone) there is nothing to tell.
     */
    private static void im(String method, String... args) {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        try {
            Class.forName("com.netease.nimlib.sdk.NimServer").getMethod(method, types).invoke(null, (Object[]) args);
        } catch (ClassNotFoundException absent) {
            // no IM stand-in in this process
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
