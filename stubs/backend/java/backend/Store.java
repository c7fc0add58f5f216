package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's backend: the in-memory store. Holds the catalogue read from backend-catalogue.json
 * (areas, banners, member products, products, venues, certified sets, cameras and lenses, version, banned words, texts)
 * and everything created through the API (accounts, demands, works, comments, likes, orders, charges, offers,
 * applications, uploaded images). Nothing else is seeded. Also builds the JSON views the app's entities read.
 */
public final class Store {

    final JsonObject catalogue;
    final SecureRandom random = new SecureRandom();
    private final AtomicLong seq = new AtomicLong();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> captchas = new HashMap<>();        // phone -> code issued, until checked
    final Set<String> verifiedPhones = new LinkedHashSet<>();   // phones whose code was checked
    final Map<String, String> thirdParty = new HashMap<>();     // "wx:openid" -> userId
    final Map<String, Demand> demands = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, LinkedHashMap<String, Long>> likes = new HashMap<>(); // collected id -> user -> date
    final Map<String, String> likeTypes = new HashMap<>();       // collected id -> demand|sample|person
    final List<Comment> comments = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Charge> charges = new LinkedHashMap<>();
    final Map<String, Offer> offers = new LinkedHashMap<>();
    final Map<Integer, Application> applications = new LinkedHashMap<>();
    final Map<String, String[]> zmxyAuths = new HashMap<>();     // params -> {userId, name, certNo}
    final Map<String, byte[]> images = new LinkedHashMap<>();    // uploaded key -> bytes
    final Set<String> uploadTokens = new LinkedHashSet<>();
    int uploadTokenSeconds = 3600;                               // how long an issued upload token is valid
    int refusedUploads;
    final Map<String, List<JsonObject>> notices = new HashMap<>(); // userId -> messages not yet fetched

    Store(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    /** Reads the catalogue from the class path (tests) or from stubs/backend/data (the start command). */
    static JsonObject loadCatalogue() {
        try {
            InputStream in = Store.class.getResourceAsStream("/backend-catalogue.json");
            if (in == null) {
                in = Files.newInputStream(Paths.get("stubs/backend/data/backend-catalogue.json"));
            }
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend catalogue not found", e);
        }
    }

    // ---------------------------------------------------------------- test hooks

    /** Test hook: the captcha code issued to this phone and not yet spent (null when none). */
    public synchronized String captchaFor(String phone) {
        return captchas.get(phone);
    }

    /** Test hook: the app version the server answers (GET /v1/version and /v2/version), "1" = update required. */
    public synchronized void setAppVersion(String version, String isForceUpdate) {
        JsonObject v = catalogue.getAsJsonObject("version");
        v.addProperty("version", version);
        v.addProperty("isForceUpdate", isForceUpdate);
    }

    /** Test hook: an account for this phone and nickname, as registered through the app (a man, the app's default, with its IM account); returns its user id. */
    public synchronized String addUser(String phone, String nickName) {
        User u = new User();
        u.userId = newId();
        u.userName = phone;
        u.nickName = nickName;
        u.sex = "1";
        u.createDate = now();
        u.freeChatTimes4model = catalogue.get("freeChatTimes4model").getAsInt();
        u.freeChatTimes4others = catalogue.get("freeChatTimes4others").getAsInt();
        u.imToken = newId();
        UsersApi.registerIm(u);
        users.put(u.userId, u);
        return u.userId;
    }

    /** Test hook: a third-party account (originType wx|qq|wb and its openid/uid) bound to this user, as through the app. */
    public synchronized void bindThirdParty(String originType, String originUserId, String userId) {
        thirdParty.put(originType + ":" + originUserId, userId);
    }

    /** Test hook: the user follows another user, or a tag, as through the app. */
    public synchronized void follow(String userId, String followedUserId) {
        users.get(userId).follows.add(followedUserId);
    }

    public synchronized void followTag(String userId, String tag) {
        users.get(userId).followTags.add(tag);
    }

    /** Test hook: the user's profile as GET /v3/user/{id} answers it to a visitor (entity.UserInfo). */
    public synchronized JsonObject profile(String userId) {
        return userInfo(users.get(userId), null);
    }

    /** Test hook: the state of an order ("INTENTIONAL", "CREATE", ... or a venue order's "paid", ...). */
    public synchronized String orderState(String orderNo) {
        Order o = orders.get(orderNo);
        return o == null ? null : o.state;
    }

    /** Test hook: whether an order has been paid (only the payment webhook sets it). */
    public synchronized boolean orderPaid(String orderNo) {
        Order o = orders.get(orderNo);
        return o != null && o.paid;
    }

    /** Test hook: an Alipay account (with its real name) and a Zhima score bound to this user, as through the app (null: left as is). */
    public synchronized void bindAlipayAndZhima(String userId, String alipayAccount, String realname, String zmScore) {
        User u = users.get(userId);
        if (alipayAccount != null) {
            u.alipay = new JsonObject();
            u.alipay.addProperty("alipayAccount", alipayAccount);
            u.alipay.addProperty("realname", realname);
        }
        if (zmScore != null) {
            u.zmScore = zmScore;
        }
    }

    /** Test hook: the free 约拍 chances this user has left (for model demands, for the others), as after using some: never more than now. */
    public synchronized void setFreeChances(String userId, int forModel, int forOthers) {
        users.get(userId).freeChatTimes4model = Math.min(forModel, users.get(userId).freeChatTimes4model);
        users.get(userId).freeChatTimes4others = Math.min(forOthers, users.get(userId).freeChatTimes4others);
    }

    /** Test hook: how long the upload tokens issued from now on are valid, in seconds (negative: already expired). */
    public synchronized void setUploadTokenLifetime(int seconds) {
        uploadTokenSeconds = seconds;
    }

    /** Test hook: how many uploads the upload host has refused. */
    public synchronized int refusedUploads() {
        return refusedUploads;
    }

    /** Test hook: the reviewer's decision ("pass" or "refuse", with remarks) on the newest application. */
    public synchronized void reviewLatestApplication(String status, String remarks) {
        Application latest = null;
        for (Application a : applications.values()) {
            latest = a;
        }
        latest.status = status;
        latest.remarks = remarks;
    }

    /** Test hook: the message feedback posted (POST /v1/message/feedback: msgId, action, userId), oldest first. */
    public synchronized List<JsonObject> messageFeedback() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : reports) {
            if (r.has("action")) {
                out.add(r);
            }
        }
        return out;
    }

    /** Test hook: a set of works by this user (role s|m) with n photos, as published through the app; returns its seq. */
    public synchronized String addWork(String userId, String publisherRole, int n) {
        Group g = new Group();
        g.seqGroup = newId();
        g.userId = userId;
        g.publisherRole = publisherRole;
        g.areaId = users.get(userId).areaId;
        for (int i = 0; i < n; i++) {
            Photo p = new Photo();
            p.id = newId();
            p.url = p.id + ".jpg";
            p.width = 800;
            p.height = 600;
            p.createDate = now();
            g.photos.add(p);
        }
        g.createDate = now();
        groups.put(g.seqGroup, g);
        return g.seqGroup;
    }

    /** Test hook: the seqs of this user's works, oldest first. */
    public synchronized List<String> works(String userId) {
        List<String> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.userId.equals(userId)) {
                out.add(g.seqGroup);
            }
        }
        return out;
    }

    /** Test hook: a work as GET /v2/sample/{seq} answers it to a visitor (null when there is none). */
    public synchronized JsonObject work(String seq) {
        Group g = groups.get(seq);
        return g == null ? null : sample(g, null);
    }

    /** Test hook: who put each tag on this photo of a work (tag -> user ids). */
    public synchronized Map<String, Set<String>> photoTags(String photoId) {
        for (Group g : groups.values()) {
            if (g.photoTags.containsKey(photoId)) {
                return g.photoTags.get(photoId);
            }
        }
        return new HashMap<>();
    }

    /** Test hook: how many like this demand, work, photo or person. */
    public synchronized int likes(String id) {
        return likeNum(id);
    }

    /** Test hook: the comments on a demand or work (their texts, oldest first). */
    public synchronized List<String> comments(String targetId) {
        List<String> out = new ArrayList<>();
        for (Comment c : comments) {
            if (c.targetId.equals(targetId)) {
                out.add(c.content);
            }
        }
        return out;
    }

    /** Test hook: whether an image was uploaded under this key. */
    public synchronized boolean hasImage(String key) {
        return images.containsKey(key);
    }

    /** Test hook: an image stored under this key, as the app's Qiniu upload stores it. */
    public synchronized void addImage(String key, byte[] bytes) {
        images.put(key, bytes);
    }

    // ---------------------------------------------------------------- state

    static final class User {
        String userId, userName, nickName, portraitUrl, sex, introduce, areaId, token, imToken, zmScore;
        long createDate, vipExpireDay;
        int freeChatTimes4model, freeChatTimes4others;
        final Set<String> follows = new LinkedHashSet<>();
        final Set<String> followTags = new LinkedHashSet<>();
        JsonObject bankCard, alipay;

        boolean vip() {
            return vipExpireDay > System.currentTimeMillis();
        }
    }

    static final class Photo {
        String id, url;
        int width, height;
        long createDate;
    }

    /** A shooting request (约拍需求). */
    static final class Demand {
        String demandId, userId, type, payType, detail, areaId;
        int price, amount, turnover, views;
        boolean set;
        long createDate;
        List<Photo> photos = new ArrayList<>();
        final LinkedHashMap<String, String> tags = new LinkedHashMap<>(); // tag -> who added it
        final Set<String> yue = new LinkedHashSet<>();
    }

    /** A set of works (小样组): seqGroup is its id; each photo has its own id. */
    static final class Group {
        String seqGroup, userId, publisherRole, areaId;
        long createDate;
        List<Photo> photos = new ArrayList<>();
        final LinkedHashMap<String, String> tags = new LinkedHashMap<>();
        final Map<String, LinkedHashMap<String, Set<String>>> photoTags = new HashMap<>(); // photo -> tag -> users
        final Set<String> yue = new LinkedHashSet<>();
    }

    static final class Comment {
        String id, targetId, userId, content, replyToUserId, parentId;
        long createDate;
    }

    static final class Order {
        String orderNo, kind, userIdA, userIdB, demandId, productId, fieldId, memberProductId, state, message, dealNo;
        boolean paid, refund, closed, show;
        int price, amount, turnover, units, duration, months;
        long createDate, dateStart, dateEnd;
        final List<Photo> photos = new ArrayList<>();
        final Set<String> selected = new LinkedHashSet<>();
        final List<JsonObject> subOrders = new ArrayList<>();
    }

    static final class Charge {
        String id, orderNo, subOrderNo;
        int amount, count;
        boolean paid;
        JsonObject json;
    }

    static final class Offer {
        String id, offerSN, demandId, sender, receiver, status, areaId, orderNo;
        long dateStart, dateEnd, createDate;
    }

    static final class Application {
        int id;
        String certifiedSetId, userId, status, remarks, introduce;
        JsonObject area;
        List<String> equipments = new ArrayList<>();
        List<Photo> photos = new ArrayList<>();
        long createDate;
    }

    // ---------------------------------------------------------------- helpers

    String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** An order or serial number: the time and a counter, digits only. */
    String newNo() {
        return System.currentTimeMillis() + String.format("%04d", seq.incrementAndGet() % 10000);
    }

    long now() {
        return System.currentTimeMillis();
    }

    static <T> T found(T x, String what) {
        if (x == null) {
            throw Http.fail(404, what + "不存在");
        }
        return x;
    }

    void notice(String userId, String text, String type, String id) {
        JsonObject extras = new JsonObject();
        extras.addProperty("type", type);
        extras.addProperty("id", id);
        JsonObject n = new JsonObject();
        n.addProperty("msg_content", text);
        n.addProperty("extras", extras.toString());
        notices.computeIfAbsent(userId, k -> new ArrayList<>()).add(n);
        MiscApi.imNotice(this, userId, text, type, id);
    }

    JsonArray cat(String name) {
        return catalogue.getAsJsonArray(name);
    }

    /** A catalogue entry of the named list by its id (null when none). */
    JsonObject catItem(String list, String id) {
        for (JsonElement e : cat(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The name of a city or district id of the catalogue's areas. */
    String areaName(String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : cat("areas")) {
            JsonObject city = e.getAsJsonObject();
            if (city.get("id").getAsString().equals(id)) {
                return city.get("name").getAsString();
            }
            for (JsonElement d : city.getAsJsonArray("districts")) {
                if (d.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return d.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return null;
    }

    Set<String> fansOf(String userId) {
        Set<String> fans = new LinkedHashSet<>();
        for (User u : users.values()) {
            if (u.follows.contains(userId)) {
                fans.add(u.userId);
            }
        }
        return fans;
    }

    int likeNum(String id) {
        Map<String, Long> l = likes.get(id);
        return l == null ? 0 : l.size();
    }

    boolean liked(String id, User me) {
        Map<String, Long> l = likes.get(id);
        return me != null && l != null && l.containsKey(me.userId);
    }

    List<Photo> photos(JsonElement list, boolean keepIds) {
        List<Photo> out = new ArrayList<>();
        if (list == null || !list.isJsonArray()) {
            return out;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Photo p = new Photo();
            p.id = keepIds && o.has("id") ? o.get("id").getAsString() : newId();
            p.url = o.has("url") ? o.get("url").getAsString() : null;
            p.width = o.has("width") ? o.get("width").getAsInt() : 0;
            p.height = o.has("height") ? o.get("height").getAsInt() : 0;
            p.createDate = now();
            out.add(p);
        }
        return out;
    }

    // ---------------------------------------------------------------- views (field names of the app's entities)

    /** entity.Publisher */
    JsonObject publisher(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("nickName", u.nickName);
        o.addProperty("portraitUrl", u.portraitUrl);
        o.addProperty("sex", u.sex);
        o.addProperty("areaName", areaName(u.areaId));
        o.addProperty("vip", u.vip());
        return o;
    }

    JsonObject publisher(String userId) {
        User u = users.get(userId);
        return u == null ? null : publisher(u);
    }

    /** entity.Follow: the user's counts and whether the caller follows them. */
    JsonObject follow(User u, User me) {
        JsonObject o = new JsonObject();
        o.addProperty("fansNum", fansOf(u.userId).size());
        o.addProperty("followsNum", u.follows.size());
        o.addProperty("hasFollow", me != null && me.follows.contains(u.userId));
        return o;
    }

    /** entity.UserInfo (also read as UserEntity / UserInfoEntity data). */
    JsonObject userInfo(User u, User me) {
        JsonObject o = publisher(u);
        o.addProperty("userName", me == u ? u.userName : null);
        o.addProperty("introduce", u.introduce);
        o.addProperty("areaId", u.areaId);
        o.addProperty("vipExpireDay", u.vipExpireDay);
        int offerNum = 0;
        for (Offer f : offers.values()) {
            if (f.receiver.equals(u.userId) && "wait".equals(f.status)) {
                offerNum++;
            }
        }
        o.addProperty("offerNum", offerNum);
        boolean hasSet = false;
        for (Application a : applications.values()) {
            hasSet |= a.userId.equals(u.userId);
        }
        o.addProperty("hasCertifiedSet", hasSet);
        int photoCount = 0;
        for (Group g : groups.values()) {
            if (g.userId.equals(u.userId)) {
                photoCount += g.photos.size();
            }
        }
        o.addProperty("samplePhotoCNT", photoCount);
        o.add("follow", follow(u, me));
        return o;
    }

    /** entity.PhotoInfo */
    JsonObject photo(Photo p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("url", p.url);
        o.addProperty("width", p.width);
        o.addProperty("height", p.height);
        return o;
    }

    JsonArray photos(List<Photo> list) {
        JsonArray a = new JsonArray();
        for (Photo p : list) {
            a.add(photo(p));
        }
        return a;
    }

    /** entity.Tag: the tag with the counts of demands and works that carry it. */
    JsonObject tag(String tag, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("tag", tag);
        o.addProperty("userId", userId);
        int demandCount = 0;
        int sampleCount = 0;
        for (Demand d : demands.values()) {
            if (d.tags.containsKey(tag)) {
                demandCount++;
            }
        }
        for (Group g : groups.values()) {
            if (g.tags.containsKey(tag)) {
                sampleCount++;
            }
        }
        o.addProperty("demandCount", demandCount);
        o.addProperty("sampleCount", sampleCount);
        return o;
    }

    JsonArray tags(Map<String, String> tags) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, String> t : tags.entrySet()) {
            a.add(tag(t.getKey(), t.getValue()));
        }
        return a;
    }

    /** entity.Demand */
    JsonObject demand(Demand d, User me) {
        User u = users.get(d.userId);
        JsonObject o = new JsonObject();
        o.addProperty("demandId", d.demandId);
        o.addProperty("type", d.type);
        o.addProperty("payType", d.payType);
        o.addProperty("price", d.price);
        o.addProperty("amount", d.amount);
        o.addProperty("turnover", d.turnover);
        o.addProperty("detail", d.detail);
        o.addProperty("areaName", areaName(d.areaId));
        o.addProperty("createDate", d.createDate);
        o.addProperty("set", d.set);
        o.addProperty("likeNum", likeNum(d.demandId));
        o.addProperty("yueNum", d.yue.size());
        o.addProperty("collect", liked(d.demandId, me));
        o.addProperty("isCollect", liked(d.demandId, me));
        o.addProperty("browseNum", d.views);
        int commentCounts = 0;
        for (Comment c : comments) {
            commentCounts += c.targetId.equals(d.demandId) ? 1 : 0;
        }
        o.addProperty("commentCounts", commentCounts);
        o.add("publisher", publisher(u));
        o.add("photos", photos(d.photos));
        o.add("tags", tags(d.tags));
        o.add("follow", follow(u, me));
        return o;
    }

    /** entity.Sample */
    JsonObject sample(Group g, User me) {
        User u = users.get(g.userId);
        JsonObject o = new JsonObject();
        o.addProperty("seqGroup", g.seqGroup);
        o.addProperty("publisherRole", g.publisherRole);
        o.addProperty("count", g.photos.size());
        o.addProperty("createDate", g.createDate);
        o.addProperty("likeNum", likeNum(g.seqGroup));
        o.addProperty("yueNum", g.yue.size());
        o.addProperty("collect", liked(g.seqGroup, me));
        o.add("publisher", publisher(u));
        o.add("photos", photos(g.photos));
        o.add("tags", tags(g.tags));
        o.add("follow", follow(u, me));
        return o;
    }

    /** entity.FeedsSection: {type, content, source, tag, tagPhoto}. */
    JsonObject section(Object item, User me, String source, String tag) {
        JsonObject o = new JsonObject();
        if (item instanceof Demand) {
            o.addProperty("type", "DEMAND");
            o.add("content", demand((Demand) item, me));
        } else {
            o.addProperty("type", "SAMPLE");
            o.add("content", sample((Group) item, me));
        }
        if (source != null) {
            o.addProperty("source", source);
        }
        if (tag != null) {
            o.addProperty("tag", tag);
        }
        return o;
    }

    /** Demands and works together, newest first. */
    List<Object> published() {
        List<Object> all = new ArrayList<>();
        all.addAll(demands.values());
        all.addAll(groups.values());
        all.sort((a, b) -> Long.compare(created(b), created(a)));
        return all;
    }

    static long created(Object item) {
        return item instanceof Demand ? ((Demand) item).createDate : ((Group) item).createDate;
    }

    static String owner(Object item) {
        return item instanceof Demand ? ((Demand) item).userId : ((Group) item).userId;
    }

    static Map<String, String> tagsOf(Object item) {
        return item instanceof Demand ? ((Demand) item).tags : ((Group) item).tags;
    }

    /** entity.Page1: {datas, page:{countPage, totalSize}}; go counts from 1. */
    static JsonObject page1(List<?> all, int go, int pageSize) {
        JsonObject o = new JsonObject();
        JsonArray datas = new JsonArray();
        int size = pageSize <= 0 ? 10 : pageSize;
        int from = Math.max(go - 1, 0) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            Object x = all.get(i);
            datas.add(x instanceof JsonElement ? (JsonElement) x : Http.GSON.toJsonTree(x));
        }
        o.add("datas", datas);
        JsonObject page = new JsonObject();
        page.addProperty("countPage", (all.size() + size - 1) / size);
        page.addProperty("totalSize", all.size());
        o.add("page", page);
        return o;
    }

    /** entity.Page0: a Spring-style page {content, totalElements, totalPages, number, size}. */
    static JsonObject page0(List<JsonObject> all, int go, int pageSize) {
        JsonObject p1 = page1(all, go, pageSize);
        JsonObject o = new JsonObject();
        o.add("content", p1.get("datas"));
        o.addProperty("totalElements", all.size());
        o.addProperty("totalPages", p1.getAsJsonObject("page").get("countPage").getAsInt());
        o.addProperty("number", go);
        o.addProperty("size", pageSize);
        return o;
    }

    static <T> List<T> list(Collection<T> c) {
        return new ArrayList<>(c);
    }
}
