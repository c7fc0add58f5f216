package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: accounts and login (captcha, phone login, registration, third-party login and
 * binding, token login), profiles and their edits, follows of users and tags, fans, likes, reports, "约Ta".
 */
final class UsersApi {

    private UsersApi() {
    }

    static void routes(Http.Router r) {
        // 发送验证码: a random code per phone, printed to the log for the tester
        r.on("POST", "/v1/captcha", q -> {
            String phone = str(q.json(), "mobile");
            if (phone == null || phone.isEmpty()) {
                throw Http.fail(400, "请输入手机号");
            }
            String code = String.format("%06d", q.s.random.nextInt(1000000));
            q.s.captchas.put(phone, code);
            System.out.println("captcha for " + phone + ": " + code);
            return null;
        });
        // 校验验证码 (new account): spends the code and marks the phone as verified
        r.on("GET", "/v1/captcha", q -> {
            spendCaptcha(q.s, q.q("mobile"), q.q("verifyCode"));
            q.s.verifiedPhones.add(q.q("mobile"));
            return null;
        });
        r.on("GET", "/v1/user/userName/{userName}", q -> {
            JsonObject o = new JsonObject();
            o.addProperty("isExist", byPhone(q.s, q.p("userName")) != null);
            return o;
        });
        r.on("GET", "/v1/user/login", q -> {
            Store.User u = Store.found(byPhone(q.s, q.q("userName")), "用户");
            spendCaptcha(q.s, q.q("userName"), q.q("verifyCode"));
            return login(q.s, u);
        });
        // 注册: only for a phone whose code was checked (the mark stays for a third-party binding that follows)
        r.on("POST", "/v1/user/signIn", q -> {
            JsonObject p = q.json();
            String phone = str(p, "userName");
            if (phone == null || !q.s.verifiedPhones.contains(phone)) {
                throw Http.fail(403, "请先验证手机号");
            }
            if (byPhone(q.s, phone) != null) {
                throw Http.fail(409, "该手机号已注册");
            }
            Store.User u = new Store.User();
            u.userId = q.s.newId();
            u.userName = phone;
            u.nickName = str(p, "nickName");
            u.sex = str(p, "sex");
            u.areaId = q.s.areaName(str(p, "ypAreaId")) != null ? str(p, "ypAreaId") : null;
            u.createDate = q.s.now();
            u.freeChatTimes4model = q.s.catalogue.get("freeChatTimes4model").getAsInt();
            u.freeChatTimes4others = q.s.catalogue.get("freeChatTimes4others").getAsInt();
            q.s.users.put(u.userId, u);
            return login(q.s, u);
        });
        r.on("GET", "/v1/3dparty/login", q -> {
            String userId = q.s.thirdParty.get(q.q("originType") + ":" + q.q("originUserId"));
            if (userId == null) {
                throw Http.fail(404, "该账号未绑定手机号");
            }
            return login(q.s, q.s.users.get(userId));
        });
        // 第三方绑定: binds the third-party id to the account of a phone whose code was checked
        r.on("POST", "/v1/3dparty/bindTPL", q -> {
            JsonObject p = q.json();
            String phone = str(p, "userName");
            if (phone == null || !q.s.verifiedPhones.remove(phone)) {
                throw Http.fail(403, "请先验证手机号");
            }
            Store.User u = Store.found(byPhone(q.s, phone), "用户");
            q.s.thirdParty.put(str(p, "originType") + ":" + str(p, "originUserId"), u.userId);
            return login(q.s, u);
        });
        // 自动登录: the token and id headers must name a logged-in account
        r.on("GET", "/v1/token", q -> q.s.userInfo(q.me(), q.me()));
        r.on("GET", "/v3/user/{id}", q -> q.s.userInfo(Store.found(q.s.users.get(q.p("id")), "用户"), q.meOrNull()));
        r.on("GET", "/v2/user", q -> {
            JsonArray a = new JsonArray();
            String name = q.q("nickName") == null ? "" : q.q("nickName");
            for (Store.User u : q.s.users.values()) {
                if (u.nickName != null && u.nickName.contains(name)) {
                    a.add(q.s.userInfo(u, q.meOrNull()));
                }
            }
            return a;
        });
        // 推荐的大咖: users with the most fans
        r.on("GET", "/v1/user/recommended", q -> {
            List<Store.User> all = Store.list(q.s.users.values());
            all.sort((a, b) -> q.s.fansOf(b.userId).size() - q.s.fansOf(a.userId).size());
            JsonArray a = new JsonArray();
            for (Store.User u : all.subList(0, Math.min(10, all.size()))) {
                a.add(q.s.userInfo(u, q.meOrNull()));
            }
            return a;
        });
        r.on("POST", "/v1/follow/{userId}", q -> {
            Store.User me = q.me();
            Store.User u = Store.found(q.s.users.get(q.p("userId")), "用户");
            if (u == me) {
                throw Http.fail(400, "不能关注自己");
            }
            me.follows.add(u.userId);
            q.s.notice(u.userId, me.nickName + " 关注了你", "follow", me.userId);
            return null;
        });
        r.on("POST", "/v1/follow/tag", q -> {
            String tag = q.f("tag");
            if (tag == null || tag.isEmpty()) {
                throw Http.fail(400, "标签不能为空");
            }
            q.me().followTags.add(tag);
            return null;
        });
        // 取消关注: a user id, or a followed tag
        r.on("DELETE", "/v1/follow/{obj}", q -> {
            Store.User me = q.me();
            if (!me.follows.remove(q.p("obj")) && !me.followTags.remove(q.p("obj"))) {
                throw Http.fail(404, "未关注");
            }
            return null;
        });
        r.on("GET", "/v1/user/follows", q -> {
            JsonObject o = new JsonObject();
            o.add("userIds", Http.GSON.toJsonTree(q.me().follows));
            return o;
        });
        r.on("GET", "/v1/user/{userId}/follow", q -> people(q, Store.found(q.s.users.get(q.p("userId")), "用户").follows));
        r.on("GET", "/v1/user/{userId}/fans", q -> people(q, q.s.fansOf(Store.found(q.s.users.get(q.p("userId")), "用户").userId)));
        r.on("GET", "/v2/user/{userId}/follow/tags", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (String tag : Store.found(q.s.users.get(q.p("userId")), "用户").followTags) {
                list.add(attentionTag(q.s, tag));
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        r.on("PUT", "/v1/user/nickName", q -> {
            Store.User me = q.me();
            me.nickName = required(q.f("nickName"), "昵称");
            if (me.imToken != null) {
                registerIm(me);
            }
            return null;
        });
        r.on("PUT", "/v1/user/introduce", q -> {
            q.me().introduce = required(q.f("introduce"), "简介");
            return null;
        });
        r.on("PUT", "/v1/user/sex", q -> {
            String sex = q.f("sex");
            if (!"1".equals(sex) && !"2".equals(sex)) {
                throw Http.fail(400, "性别不正确");
            }
            q.me().sex = sex;
            return null;
        });
        r.on("PUT", "/v1/user/area", q -> {
            String area = q.f("areaId");
            Store.found(q.s.areaName(area), "地区");
            q.me().areaId = area;
            return null;
        });
        r.on("PUT", "/v1/user/portraitUrl", q -> {
            q.me().portraitUrl = required(q.f("portraitUrl"), "头像");
            return null;
        });
        r.on("POST", "/v1/report", q -> {
            JsonObject report = q.json();
            report.addProperty("reporter", q.me().userId);
            report.addProperty("createDate", q.s.now());
            q.s.reports.add(report);
            return null;
        });
        r.on("POST", "/v2/user/{userId}/yue", q -> {
            Store.User me = q.me();
            Store.User u = Store.found(q.s.users.get(q.p("userId")), "用户");
            useChance(me, false);
            q.s.notice(u.userId, me.nickName + " 约了你", "yue", me.userId);
            return null;
        });
        r.on("GET", "/v1/sys/footer", q -> q.s.cat("vipAds"));
        // 点赞 (JSON ThumbsParameter), or with ?collectedId and no body: who liked it
        r.on("POST", "/v1/collect/praise", q -> {
            if (q.q("collectedId") != null && q.body.length == 0) {
                String id = q.q("collectedId");
                JsonArray a = new JsonArray();
                Map<String, Long> l = q.s.likes.get(id);
                if (l != null) {
                    for (Map.Entry<String, Long> e : l.entrySet()) {
                        JsonObject c = new JsonObject();
                        c.addProperty("collectedId", id);
                        c.addProperty("collectObjectType", q.s.likeTypes.get(id));
                        c.addProperty("createDate", e.getValue());
                        c.add("publisher", q.s.publisher(e.getKey()));
                        a.add(c);
                    }
                }
                return a;
            }
            JsonObject p = q.json();
            like(q.s, q.me(), str(p, "collectedId"), str(p, "collectObjectType"));
            return null;
        });
        r.on("DELETE", "/v1/collect/{collectedId}/type/{collectObjectType}/praise", q -> {
            unlike(q.s, q.me(), q.p("collectedId"));
            return null;
        });
    }

    // ---------------------------------------------------------------- shared by the other areas

    /** Likes a demand, work, photo or person (the id must exist). */
    static void like(Store s, Store.User me, String id, String type) {
        String owner = ownerOf(s, id);
        if (owner == null) {
            throw Http.fail(404, "内容不存在");
        }
        s.likes.computeIfAbsent(id, k -> new java.util.LinkedHashMap<>()).putIfAbsent(me.userId, s.now());
        s.likeTypes.put(id, type);
        if (!owner.equals(me.userId)) {
            s.notice(owner, me.nickName + " 赞了你", "praise", id);
        }
    }

    static void unlike(Store s, Store.User me, String id) {
        Map<String, Long> l = s.likes.get(id);
        if (l == null || l.remove(me.userId) == null) {
            throw Http.fail(404, "未点赞");
        }
    }

    /** Who owns a demand, work group, work photo or user id (null when none). */
    static String ownerOf(Store s, String id) {
        if (s.demands.containsKey(id)) {
            return s.demands.get(id).userId;
        }
        if (s.groups.containsKey(id)) {
            return s.groups.get(id).userId;
        }
        if (s.users.containsKey(id)) {
            return id;
        }
        for (Store.Group g : s.groups.values()) {
            for (Store.Photo p : g.photos) {
                if (p.id.equals(id)) {
                    return g.userId;
                }
            }
        }
        return null;
    }

    /** 约拍 chances: members always; others spend a free chance (model demands have their own count). */
    static void useChance(Store.User me, boolean modelDemand) {
        if (me.vip()) {
            return;
        }
        if (modelDemand ? me.freeChatTimes4model <= 0 : me.freeChatTimes4others <= 0) {
            throw Http.fail(403, "免费次数已用完，请开通会员");
        }
        if (modelDemand) {
            me.freeChatTimes4model--;
        } else {
            me.freeChatTimes4others--;
        }
    }

    /** entity.AttentionTag: the tag and the newest photo published with it. */
    static JsonObject attentionTag(Store s, String tag) {
        JsonObject o = new JsonObject();
        o.add("tag", s.tag(tag, null));
        for (Object item : s.published()) {
            if (Store.tagsOf(item).containsKey(tag)) {
                List<Store.Photo> photos = item instanceof Store.Demand ? ((Store.Demand) item).photos : ((Store.Group) item).photos;
                if (!photos.isEmpty()) {
                    o.add("photo", s.photo(photos.get(0)));
                    break;
                }
            }
        }
        return o;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The IM account of a user (accid = user id): registered with the IM stand-in
     * (com.netease.nimlib.sdk.NimServer.registerAccount(accid, token, name)) so that the app's IM login with
     * these credentials is accepted. Called by name, as the IM stand-in is compiled with the app, not here;
     * where it is absent (the backend started alone) there is nothing to register with.
     */
    static void registerIm(Store.User u) {
        try {
            Class.forName("com.netease.nimlib.sdk.NimServer")
                    .getMethod("registerAccount", String.class, String.class, String.class)
                    .invoke(null, u.userId, u.imToken, u.nickName);
        } catch (ClassNotFoundException absent) {
            // no IM stand-in in this process
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** entity.UserInfoEntity data: the profile, a new token and the IM account. */
    private static JsonObject login(Store s, Store.User u) {
        u.token = s.newId();
        if (u.imToken == null) {
            u.imToken = s.newId();
        }
        registerIm(u);
        JsonObject o = s.userInfo(u, u);
        o.addProperty("userName", u.userName);
        o.addProperty("token", u.token);
        o.addProperty("userType", "user");
        o.addProperty("freeChatTimes", u.freeChatTimes4others);
        o.addProperty("freeChatTimes4model", u.freeChatTimes4model);
        o.addProperty("freeChatTimes4others", u.freeChatTimes4others);
        JsonObject info = new JsonObject();
        info.addProperty("accid", u.userId);
        info.addProperty("name", u.nickName);
        info.addProperty("token", u.imToken);
        JsonObject netease = new JsonObject();
        netease.addProperty("code", 200);
        netease.add("info", info);
        o.add("netease", netease);
        return o;
    }

    /** Checks the code issued to the phone and spends it. */
    private static void spendCaptcha(Store s, String phone, String code) {
        String issued = phone == null ? null : s.captchas.get(phone);
        if (issued == null || !issued.equals(code)) {
            throw Http.fail(400, "验证码错误");
        }
        s.captchas.remove(phone);
    }

    private static Store.User byPhone(Store s, String phone) {
        for (Store.User u : s.users.values()) {
            if (u.userName.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** entity.Attention page of the given users. */
    private static JsonObject people(Http.Req q, Iterable<String> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            Store.User u = q.s.users.get(id);
            JsonObject o = q.s.publisher(u);
            o.addProperty("sex", u.sex == null ? null : Integer.valueOf(u.sex));
            o.add("follow", q.s.follow(u, q.meOrNull()));
            list.add(o);
        }
        return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String required(String value, String what) {
        if (value == null || value.trim().isEmpty()) {
            throw Http.fail(400, what + "不能为空");
        }
        return value;
    }
}
