package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: works (小样, a group of photos keyed by seq) published, read, searched, tagged
 * (the group or one photo), liked, commented, deleted, and answered ("yue").
 */
final class WorksApi {

    private WorksApi() {
    }

    static void routes(Http.Router r) {
        // 发布作品: answers {"seq": <group id>}
        r.on("POST", "/v1/sample", q -> {
            Store.User me = q.me();
            JsonObject p = q.json();
            Store.Group g = new Store.Group();
            g.seqGroup = q.s.newId();
            g.userId = me.userId;
            g.publisherRole = UsersApi.str(p, "publisherRole");
            if (!"s".equals(g.publisherRole) && !"m".equals(g.publisherRole)) {
                throw Http.fail(400, "请选择身份");
            }
            String area = UsersApi.str(p, "areaId");
            g.areaId = q.s.areaName(area) != null ? area : me.areaId;
            g.photos = q.s.photos(p.get("photos"), false);
            if (g.photos.isEmpty()) {
                throw Http.fail(400, "请添加照片");
            }
            g.createDate = q.s.now();
            q.s.groups.put(g.seqGroup, g);
            MiscApi.newContent(q.s, me, g.seqGroup, false);
            JsonObject o = new JsonObject();
            o.addProperty("seq", g.seqGroup);
            return o;
        });
        r.on("GET", "/v2/sample/{seq}", q -> q.s.sample(group(q), q.meOrNull()));
        r.on("DELETE", "/v2/sample/{seq}", q -> {
            Store.Group g = own(q, group(q));
            q.s.groups.remove(g.seqGroup);
            q.s.likes.remove(g.seqGroup);
            return null;
        });
        r.on("GET", "/v1/sample/search2", q -> {
            String sex = q.q("sex");
            String area = q.q("areaId");
            String role = q.q("publisherRole");
            List<JsonObject> list = new ArrayList<>();
            for (Object item : q.s.published()) {
                if (item instanceof Store.Group) {
                    Store.Group g = (Store.Group) item;
                    if ((sex == null || sex.equals(q.s.users.get(g.userId).sex)) && (area == null || area.equals(g.areaId))
                            && (role == null || role.equals(g.publisherRole))) {
                        list.add(q.s.sample(g, q.meOrNull()));
                    }
                }
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        // 单张作品照片 (entity.SamplePhoto) with the tags users put on it
        r.on("GET", "/v1/sample/{id}", q -> {
            Store.User me = q.meOrNull();
            Store.Group g = groupOfPhoto(q.s, q.p("id"));
            Store.Photo p = photo(g, q.p("id"));
            JsonObject o = new JsonObject();
            o.addProperty("samplePhotoId", p.id);
            o.addProperty("seqGroup", g.seqGroup);
            o.add("photo", q.s.photo(p));
            o.addProperty("createDate", g.createDate);
            o.addProperty("likeNum", q.s.likeNum(p.id));
            o.addProperty("collect", q.s.liked(p.id, me));
            o.add("publisher", q.s.publisher(g.userId));
            o.add("follow", q.s.follow(q.s.users.get(g.userId), me));
            JsonArray tags = new JsonArray();
            Map<String, Set<String>> own = g.photoTags.get(p.id);
            if (own != null) {
                for (Map.Entry<String, Set<String>> t : own.entrySet()) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("tag", t.getKey());
                    tag.addProperty("count", t.getValue().size());
                    tag.addProperty("hasMark", me != null && t.getValue().contains(me.userId));
                    JsonArray users = new JsonArray();
                    for (String u : t.getValue()) {
                        JsonObject tu = new JsonObject();
                        tu.addProperty("userId", u);
                        users.add(tu);
                    }
                    tag.add("tagUser", users);
                    tags.add(tag);
                }
            }
            o.add("tags", tags);
            return o;
        });
        // 删除一张作品照片 (the group goes when its last photo goes)
        r.on("DELETE", "/v1/sample/{id}", q -> {
            Store.Group g = own(q, groupOfPhoto(q.s, q.p("id")));
            g.photos.remove(photo(g, q.p("id")));
            g.photoTags.remove(q.p("id"));
            if (g.photos.isEmpty()) {
                q.s.groups.remove(g.seqGroup);
            }
            return null;
        });
        r.on("GET", "/v1/sample/{group}/list", q -> q.s.photos(Store.found(q.s.groups.get(q.p("group")), "作品").photos));
        // 给照片打标签: any logged-in user; the same tag by several users counts them
        r.on("POST", "/v1/sample/{id}/tag", q -> {
            Store.User me = q.me();
            Store.Group g = groupOfPhoto(q.s, q.p("id"));
            String tag = UsersApi.required(q.f("tag"), "标签").trim();
            g.photoTags.computeIfAbsent(q.p("id"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(tag, k -> new LinkedHashSet<>()).add(me.userId);
            if (!g.userId.equals(me.userId)) {
                q.s.notice(g.userId, me.nickName + " 给你的照片打了标签", "label", q.p("id"));
            }
            return null;
        });
        r.on("POST", "/v2/sample/{seq}/tag", q -> {
            Store.User me = q.me();
            Store.Group g = group(q);
            g.tags.putIfAbsent(UsersApi.required(q.f("tag"), "标签").trim(), me.userId);
            return q.s.tags(g.tags);
        });
        r.on("DELETE", "/v2/sample/{seq}/tag/{tag}", q -> {
            Store.User me = q.me();
            Store.Group g = group(q);
            String by = Store.found(g.tags.get(q.p("tag")), "标签");
            if (!me.userId.equals(g.userId) && !me.userId.equals(by)) {
                throw Http.fail(403, "无权删除该标签");
            }
            g.tags.remove(q.p("tag"));
            return q.s.tags(g.tags);
        });
        r.on("POST", "/v2/sample/{seq}/tags", q -> {
            Store.Group g = own(q, group(q));
            DemandsApi.editTags(g.tags, q.f("addedTags"), q.f("deletedTags"), g.userId);
            return null;
        });
        r.on("POST", "/v2/sample/{seq}/praise", q -> {
            UsersApi.like(q.s, q.me(), group(q).seqGroup, "sample");
            return null;
        });
        r.on("DELETE", "/v2/sample/{seq}/praise", q -> {
            UsersApi.unlike(q.s, q.me(), group(q).seqGroup);
            return null;
        });
        r.on("GET", "/v2/sample/{seq}/comment", q -> {
            Store.Group g = group(q);
            JsonArray a = new JsonArray();
            for (Store.Comment c : q.s.comments) {
                if (c.targetId.equals(g.seqGroup)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", c.id);
                    o.addProperty("content", c.content);
                    o.addProperty("createDate", c.createDate);
                    o.add("publisher", q.s.publisher(c.userId));
                    if (c.replyToUserId != null) {
                        o.add("atUser", q.s.publisher(c.replyToUserId));
                    }
                    a.add(o);
                }
            }
            return a;
        });
        r.on("POST", "/v2/sample/{seq}/comment", q -> {
            Store.User me = q.me();
            Store.Group g = group(q);
            JsonObject p = q.json();
            Store.Comment c = DemandsApi.comment(q.s, me, g.seqGroup, UsersApi.str(p, "content"), UsersApi.str(p, "atUserId"));
            q.s.notice(c.replyToUserId != null ? c.replyToUserId : g.userId, me.nickName + " 评论了你的作品", "comment", g.seqGroup);
            return null;
        });
        r.on("DELETE", "/v2/sample/comment/{commentId}", q -> {
            DemandsApi.deleteComment(q.s, q.me(), q.p("commentId"));
            return null;
        });
        r.on("POST", "/v3/sample/{group}/yue", q -> {
            Store.User me = q.me();
            Store.Group g = Store.found(q.s.groups.get(q.p("group")), "作品");
            if (g.userId.equals(me.userId)) {
                throw Http.fail(400, "不能约自己");
            }
            UsersApi.useChance(me, false);
            g.yue.add(me.userId);
            q.s.notice(g.userId, me.nickName + " 约了你", "yue", g.seqGroup);
            return null;
        });
    }

    private static Store.Group group(Http.Req q) {
        return Store.found(q.s.groups.get(q.p("seq")), "作品");
    }

    private static Store.Group own(Http.Req q, Store.Group g) {
        if (!g.userId.equals(q.me().userId)) {
            throw Http.fail(403, "只能修改自己的作品");
        }
        return g;
    }

    private static Store.Group groupOfPhoto(Store s, String photoId) {
        for (Store.Group g : s.groups.values()) {
            for (Store.Photo p : g.photos) {
                if (p.id.equals(photoId)) {
                    return g;
                }
            }
        }
        throw Http.fail(404, "照片不存在");
    }

    private static Store.Photo photo(Store.Group g, String photoId) {
        for (Store.Photo p : g.photos) {
            if (p.id.equals(photoId)) {
                return p;
            }
        }
        throw Http.fail(404, "照片不存在");
    }
}
