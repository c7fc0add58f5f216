package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the app's backend: demands (约拍需求) published, read, listed and filtered, tagged, commented,
 * deleted, and answered ("yue", which opens a service order between payer and payee).
 */
final class DemandsApi {

    private DemandsApi() {
    }

    static void routes(Http.Router r) {
        r.on("GET", "/v1/demand", q -> {
            String sex = q.q("sex");
            String area = q.q("areaId");
            String payType = q.q("payType");
            String type = q.q("type");
            List<JsonObject> list = new ArrayList<>();
            for (Object item : q.s.published()) {
                if (!(item instanceof Store.Demand)) {
                    continue;
                }
                Store.Demand d = (Store.Demand) item;
                Store.User u = q.s.users.get(d.userId);
                if ((sex == null || sex.equals(u.sex)) && (area == null || area.equals(d.areaId))
                        && (payType == null || payType.equals(d.payType)) && (type == null || type.equals(d.type))) {
                    list.add(q.s.demand(d, q.meOrNull()));
                }
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        r.on("GET", "/v1/demand/{id}", q -> {
            Store.Demand d = get(q);
            d.views++;
            return q.s.demand(d, q.meOrNull());
        });
        r.on("POST", "/v2/demand/byFree", q -> recommend(q, publish(q, "hm")));
        r.on("POST", "/v2/demand/byM", q -> recommend(q, publish(q, null)));
        r.on("POST", "/v2/demand/byS", q -> recommend(q, publish(q, null)));
        r.on("POST", "/v1/demand", q -> q.s.demand(publish(q, null), q.me()));
        r.on("DELETE", "/v1/demand/{id}", q -> {
            Store.Demand d = own(q);
            q.s.demands.remove(d.demandId);
            q.s.likes.remove(d.demandId);
            return null;
        });
        // 打标签: any logged-in user may add a tag to a demand
        r.on("POST", "/v1/demand/{demandId}/tag", q -> {
            Store.User me = q.me();
            Store.Demand d = Store.found(q.s.demands.get(q.p("demandId")), "需求");
            d.tags.putIfAbsent(UsersApi.required(q.f("tag"), "标签").trim(), me.userId);
            return q.s.tags(d.tags);
        });
        // 删除标签: the demand's owner or whoever added the tag
        r.on("DELETE", "/v1/demand/{demandId}/tag/{tag}", q -> {
            Store.User me = q.me();
            Store.Demand d = Store.found(q.s.demands.get(q.p("demandId")), "需求");
            String by = Store.found(d.tags.get(q.p("tag")), "标签");
            if (!me.userId.equals(d.userId) && !me.userId.equals(by)) {
                throw Http.fail(403, "无权删除该标签");
            }
            d.tags.remove(q.p("tag"));
            return q.s.tags(d.tags);
        });
        r.on("POST", "/v1/demand/{id}/tags", q -> {
            Store.Demand d = own(q);
            editTags(d.tags, q.f("addedTags"), q.f("deletedTags"), d.userId);
            return null;
        });
        r.on("GET", "/v1/demand/{demandId}/comment", q -> {
            Store.Demand d = Store.found(q.s.demands.get(q.p("demandId")), "需求");
            JsonArray a = new JsonArray();
            for (Store.Comment c : q.s.comments) {
                if (c.targetId.equals(d.demandId)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("demandId", d.demandId);
                    o.addProperty("demandCommentId", c.id);
                    o.add("publisher", q.s.publisher(c.userId));
                    o.addProperty("content", c.content);
                    if (c.replyToUserId != null) {
                        o.add("replyToUser", q.s.publisher(c.replyToUserId));
                    }
                    o.addProperty("createDate", c.createDate);
                    a.add(o);
                }
            }
            return a;
        });
        r.on("POST", "/v1/demand/{demandId}/comment", q -> {
            Store.User me = q.me();
            Store.Demand d = Store.found(q.s.demands.get(q.p("demandId")), "需求");
            JsonObject p = q.json();
            Store.Comment c = comment(q.s, me, d.demandId, UsersApi.str(p, "content"), UsersApi.str(p, "replyToUserId"));
            c.parentId = UsersApi.str(p, "parentId");
            q.s.notice(c.replyToUserId != null ? c.replyToUserId : d.userId, me.nickName + " 评论了你", "comment", d.demandId);
            return null;
        });
        r.on("DELETE", "/v1/demand/comment/{id}", q -> {
            deleteComment(q.s, q.me(), q.p("id"));
            return null;
        });
        // 约: spends a free chance (members need none) and opens the service order between payer and payee
        r.on("POST", "/v4/demand/{id}/yue", q -> {
            Store.User me = q.me();
            Store.Demand d = get(q);
            if (d.userId.equals(me.userId)) {
                throw Http.fail(400, "不能约自己的需求");
            }
            UsersApi.useChance(me, "m".equals(d.type));
            d.yue.add(me.userId);
            boolean publisherPays = "zf".equals(d.payType);
            Store.Order o = OrdersApi.serviceOrder(q.s, d, publisherPays ? d.userId : me.userId, publisherPays ? me.userId : d.userId);
            q.s.notice(d.userId, me.nickName + " 约了你的需求", "yue", d.demandId);
            return OrdersApi.order(q.s, o);
        });
    }

    // ---------------------------------------------------------------- shared with the works

    /** Adds and removes comma-joined tags. */
    static void editTags(java.util.Map<String, String> tags, String added, String deleted, String by) {
        if (deleted != null) {
            for (String t : deleted.split(",")) {
                tags.remove(t.trim());
            }
        }
        if (added != null) {
            for (String t : added.split(",")) {
                if (!t.trim().isEmpty()) {
                    tags.putIfAbsent(t.trim(), by);
                }
            }
        }
    }

    static Store.Comment comment(Store s, Store.User me, String targetId, String content, String replyTo) {
        if (content == null || content.trim().isEmpty()) {
            throw Http.fail(400, "评论不能为空");
        }
        Store.Comment c = new Store.Comment();
        c.id = s.newId();
        c.targetId = targetId;
        c.userId = me.userId;
        c.content = content;
        c.replyToUserId = replyTo == null || replyTo.isEmpty() ? null : Store.found(s.users.get(replyTo), "用户").userId;
        c.createDate = s.now();
        s.comments.add(c);
        return c;
    }

    /** Deletes a comment: its author or the owner of what it comments on. */
    static void deleteComment(Store s, Store.User me, String id) {
        for (Iterator<Store.Comment> it = s.comments.iterator(); it.hasNext(); ) {
            Store.Comment c = it.next();
            if (c.id.equals(id)) {
                if (!me.userId.equals(c.userId) && !me.userId.equals(UsersApi.ownerOf(s, c.targetId))) {
                    throw Http.fail(403, "无权删除该评论");
                }
                it.remove();
                return;
            }
        }
        throw Http.fail(404, "评论不存在");
    }

    // ---------------------------------------------------------------- helpers

    private static Store.Demand get(Http.Req q) {
        return Store.found(q.s.demands.get(q.p("id")), "需求");
    }

    private static Store.Demand own(Http.Req q) {
        Store.User me = q.me();
        Store.Demand d = get(q);
        if (!d.userId.equals(me.userId)) {
            throw Http.fail(403, "只能修改自己的需求");
        }
        return d;
    }

    /** 发布需求 from a DemandParameter; byFree forces the free pay type, byS is the set (turnover) mode. */
    private static Store.Demand publish(Http.Req q, String payType) {
        Store.User me = q.me();
        JsonObject p = q.json();
        Store.Demand d = new Store.Demand();
        d.demandId = q.s.newId();
        d.userId = me.userId;
        d.type = UsersApi.str(p, "type");
        d.payType = payType != null ? payType : UsersApi.str(p, "payType");
        if (!"m".equals(d.type) && !"s".equals(d.type) || !"hm".equals(d.payType) && !"sq".equals(d.payType) && !"zf".equals(d.payType)) {
            throw Http.fail(400, "需求类型不正确");
        }
        d.price = p.has("price") ? p.get("price").getAsInt() : 0;
        d.amount = p.has("amount") ? p.get("amount").getAsInt() : 0;
        d.turnover = p.has("turnover") ? p.get("turnover").getAsInt() : 0;
        d.set = q.path.endsWith("byS") || d.turnover > 0;
        if (!"hm".equals(d.payType) && (d.set ? d.turnover : d.price) <= 0) {
            throw Http.fail(400, "请输入价格");
        }
        d.detail = UsersApi.required(UsersApi.str(p, "detail"), "内容");
        d.areaId = Store.found(q.s.areaName(UsersApi.str(p, "areaId")), "地区") != null ? UsersApi.str(p, "areaId") : null;
        d.photos = q.s.photos(p.get("photos"), false);
        if (d.photos.isEmpty()) {
            throw Http.fail(400, "请添加照片");
        }
        JsonElement tags = p.get("addedTags");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement t : tags.getAsJsonArray()) {
                d.tags.putIfAbsent(t.getAsString(), me.userId);
            }
        }
        d.createDate = q.s.now();
        q.s.demands.put(d.demandId, d);
        MiscApi.newContent(q.s, me, d.demandId, true);
        return d;
    }

    /** The answer to a publication: other users' demands in the same area, newest first. */
    private static JsonArray recommend(Http.Req q, Store.Demand mine) {
        JsonArray a = new JsonArray();
        for (Object item : q.s.published()) {
            if (item instanceof Store.Demand && a.size() < 6) {
                Store.Demand d = (Store.Demand) item;
                if (!d.userId.equals(mine.userId) && d.areaId.equals(mine.areaId)) {
                    a.add(q.s.demand(d, q.me()));
                }
            }
        }
        return a;
    }
}
