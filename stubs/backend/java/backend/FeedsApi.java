package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: feeds (fresh, same city, followed tags and users, a user's dynamics), tag pages,
 * hot tags and banners, all built from what was published; the latest notices; share texts and banned words.
 */
final class FeedsApi {

    private FeedsApi() {
    }

    static void routes(Http.Router r) {
        // 首页: the catalogue's venue lists by category and city, then its venues, as one strip on top, then everything published, newest first, then the products as ads
        r.on("GET", "/v6/feed/fresh", q -> {
            List<JsonObject> list = new ArrayList<>();
            JsonArray ads = VenuesApi.categoryAds(q.s);
            for (com.google.gson.JsonElement e : q.s.cat("fields")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject ad = new JsonObject();
                ad.add("title", f.get("name"));
                ad.addProperty("subTitle", q.s.areaName(f.get("areaId").getAsString()) + " " + f.get("address").getAsString());
                ad.add("thumbnail", f.getAsJsonArray("showPics").get(0));
                ad.addProperty("link", "yipai://link/field/" + f.get("id").getAsString());
                ad.addProperty("status", "on");
                ads.add(ad);
            }
            if (ads.size() > 0) {
                JsonObject content = new JsonObject();
                content.addProperty("id", "fields");
                content.add("fieldAds", ads);
                JsonObject section = new JsonObject();
                section.addProperty("type", "FIELD");
                section.add("content", content);
                list.add(section);
            }
            for (Object item : q.s.published()) {
                list.add(q.s.section(item, q.meOrNull(), null, null));
            }
            // the catalogue's products as ads after the feed, each linking to its purchase (E2)
            for (com.google.gson.JsonElement e : q.s.cat("products")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject ad = new JsonObject();
                ad.add("tag", p.get("name"));
                ad.add("subhead", p.get("description"));
                ad.addProperty("link_url", "yipai://link/product/" + p.get("id").getAsString());
                ad.add("image_url", p.get("thumbnail"));
                JsonObject section = new JsonObject();
                section.addProperty("type", "AD");
                section.add("content", ad);
                list.add(section);
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        // 同城: what was published in the caller's area
        r.on("GET", "/v6/feed/location", q -> {
            Store.User me = q.me();
            List<Object> items = new ArrayList<>();
            for (Object item : q.s.published()) {
                String area = item instanceof Store.Demand ? ((Store.Demand) item).areaId : ((Store.Group) item).areaId;
                if (area != null && area.equals(me.areaId)) {
                    items.add(item);
                }
            }
            return feed(q, items, null);
        });
        // 关注: items with a followed tag, then by followed users
        r.on("GET", "/v4/feed/tags", q -> {
            Store.User me = q.me();
            List<JsonObject> list = new ArrayList<>();
            for (Object item : q.s.published()) {
                String tag = null;
                for (String t : Store.tagsOf(item).keySet()) {
                    if (me.followTags.contains(t)) {
                        tag = t;
                        break;
                    }
                }
                if (tag != null) {
                    list.add(q.s.section(item, me, "TAG", tag));
                } else if (me.follows.contains(Store.owner(item))) {
                    list.add(q.s.section(item, me, "FOLLOWER", null));
                }
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        r.on("GET", "/v1/feed", q -> {
            Store.User me = q.me();
            List<Object> items = new ArrayList<>();
            for (Object item : q.s.published()) {
                if (me.follows.contains(Store.owner(item))) {
                    items.add(item);
                }
            }
            return feed(q, items, "FOLLOWER");
        });
        // 最新动态: the caller's notices not yet fetched (msg_content, extras)
        r.on("GET", "/v1/feed/latest", q -> {
            Store.User me = q.meOrNull();
            JsonArray a = new JsonArray();
            if (me != null && q.s.notices.containsKey(me.userId)) {
                for (JsonObject n : q.s.notices.remove(me.userId)) {
                    a.add(n);
                }
            }
            return a;
        });
        r.on("GET", "/v1/user/{userId}/dynamic", q -> feed(q, byUser(q, null), null));
        r.on("GET", "/v1/user/{userId}/dynamic/samples", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (Object item : byUser(q, Store.Group.class)) {
                list.add(q.s.sample((Store.Group) item, q.meOrNull()));
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        r.on("GET", "/v1/user/{userId}/dynamic/demands", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (Object item : byUser(q, Store.Demand.class)) {
                list.add(q.s.demand((Store.Demand) item, q.meOrNull()));
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        // 热门标签: the tags carried by the most demands and works
        r.on("GET", "/v1/tag/hot", q -> {
            JsonArray a = new JsonArray();
            for (String tag : hotTags(q.s, 10)) {
                JsonObject t = q.s.tag(tag, null);
                JsonObject photo = UsersApi.attentionTag(q.s, tag).getAsJsonObject("photo");
                t.addProperty("image_url", photo == null ? null : photo.get("url").getAsString());
                a.add(t);
            }
            return a;
        });
        // 轮播图: the catalogue's activities (web pages), the newest order show, then the three hottest tags, each
        // linking to its page
        r.on("GET", "/v1/activities/banner", q -> {
            JsonArray a = new JsonArray();
            a.addAll(q.s.cat("banners"));
            Store.Order show = null;
            for (Store.Order o : q.s.orders.values()) {
                show = o.show ? o : show;
            }
            if (show != null) {
                JsonObject b = new JsonObject();
                b.addProperty("activitiesName", "晒单");
                b.addProperty("activitiesImage", show.photos.get(0).url);
                b.addProperty("activitiesLink", "yipai://link/show/" + show.orderNo);
                a.add(b);
            }
            for (String tag : hotTags(q.s, 3)) {
                JsonObject photo = UsersApi.attentionTag(q.s, tag).getAsJsonObject("photo");
                JsonObject b = new JsonObject();
                b.addProperty("activitiesName", "#" + tag);
                b.addProperty("activitiesImage", photo == null ? null : photo.get("url").getAsString());
                b.addProperty("activitiesLink", "yipai://link/tag/" + URLEncoder.encode(tag, "UTF-8"));
                a.add(b);
            }
            return a;
        });
        r.on("GET", "/v2/tag/all", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (String tag : hotTags(q.s, Integer.MAX_VALUE)) {
                list.add(UsersApi.attentionTag(q.s, tag));
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        // 搜索标签
        r.on("GET", "/v2/tag", q -> {
            String text = q.q("tag") == null ? "" : q.q("tag");
            JsonArray a = new JsonArray();
            for (String tag : allTags(q.s).keySet()) {
                if (tag.contains(text)) {
                    a.add(q.s.tag(tag, null));
                }
            }
            return a;
        });
        r.on("GET", "/v2/tag/{tag}", q -> Store.page0(taggedPhotos(q.s, q.p("tag")), q.qi("go", 1), q.qi("pageSize", 10)));
        r.on("GET", "/v1/tag/{tag}/sample", q -> Store.page0(taggedPhotos(q.s, q.p("tag")), q.qi("go", 1), q.qi("pageSize", 10)));
        // 标签页头部
        r.on("GET", "/v2/tag/{tag}/top", q -> {
            String tag = q.p("tag");
            Store.User me = q.meOrNull();
            JsonObject o = q.s.tag(tag, allTags(q.s).get(tag));
            int followNum = 0;
            for (Store.User u : q.s.users.values()) {
                followNum += u.followTags.contains(tag) ? 1 : 0;
            }
            o.addProperty("followNum", followNum);
            o.addProperty("hasFollow", me != null && me.followTags.contains(tag));
            o.add("photo", UsersApi.attentionTag(q.s, tag).get("photo"));
            return o;
        });
        // 标签页的动态: type "demand" or "sample" keeps one kind
        r.on("GET", "/v2/tag/{tag}/tail", q -> {
            String type = q.q("type");
            List<Object> items = new ArrayList<>();
            for (Object item : q.s.published()) {
                boolean kind = type == null || type.isEmpty() || type.equals(item instanceof Store.Demand ? "demand" : "sample");
                if (kind && Store.tagsOf(item).containsKey(q.p("tag"))) {
                    items.add(item);
                }
            }
            return feed(q, items, null);
        });
        // 标签的照片: {identifier, type, photo} of every photo of an item with the tag
        r.on("GET", "/v1/tag/{tag}", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (Object item : q.s.published()) {
                if (Store.tagsOf(item).containsKey(q.p("tag"))) {
                    boolean demand = item instanceof Store.Demand;
                    for (Store.Photo p : demand ? ((Store.Demand) item).photos : ((Store.Group) item).photos) {
                        JsonObject o = new JsonObject();
                        o.addProperty("identifier", demand ? ((Store.Demand) item).demandId : ((Store.Group) item).seqGroup);
                        o.addProperty("type", demand ? "demand" : "sample");
                        o.add("photo", q.s.photo(p));
                        list.add(o);
                    }
                }
            }
            return Store.page0(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        r.on("GET", "/v1/shareContent", q -> q.s.catalogue.get("shareContent"));
        r.on("GET", "/v1/bannedWords", q -> {
            JsonObject o = new JsonObject();
            long updated = q.s.catalogue.get("bannedWordsUpdated").getAsLong();
            String last = q.q("lastUpdate");
            o.add("words", last == null || last.isEmpty() || updated > Long.parseLong(last) ? q.s.cat("bannedWords") : new JsonArray());
            o.addProperty("updateDate", updated);
            return o;
        });
    }

    /** A page of feed sections of the given items. */
    private static JsonObject feed(Http.Req q, List<Object> items, String source) {
        List<JsonObject> list = new ArrayList<>();
        for (Object item : items) {
            list.add(q.s.section(item, q.meOrNull(), source, null));
        }
        return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
    }

    private static List<Object> byUser(Http.Req q, Class<?> kind) {
        Store.found(q.s.users.get(q.p("userId")), "用户");
        List<Object> items = new ArrayList<>();
        for (Object item : q.s.published()) {
            if (Store.owner(item).equals(q.p("userId")) && (kind == null || kind.isInstance(item))) {
                items.add(item);
            }
        }
        return items;
    }

    /** Every tag in use (on demands, works and work photos) and who first added it. */
    static Map<String, String> allTags(Store s) {
        Map<String, String> all = new LinkedHashMap<>();
        for (Object item : s.published()) {
            for (Map.Entry<String, String> t : Store.tagsOf(item).entrySet()) {
                all.putIfAbsent(t.getKey(), t.getValue());
            }
            if (item instanceof Store.Group) {
                for (Map<String, Set<String>> photoTags : ((Store.Group) item).photoTags.values()) {
                    for (Map.Entry<String, Set<String>> t : photoTags.entrySet()) {
                        all.putIfAbsent(t.getKey(), t.getValue().iterator().next());
                    }
                }
            }
        }
        return all;
    }

    /** The tags of demands and works, most used first. */
    static List<String> hotTags(Store s, int max) {
        List<String> tags = new ArrayList<>(allTags(s).keySet());
        Map<String, Integer> count = new LinkedHashMap<>();
        for (String t : tags) {
            JsonObject o = s.tag(t, null);
            count.put(t, o.get("demandCount").getAsInt() + o.get("sampleCount").getAsInt());
        }
        tags.removeIf(t -> count.get(t) == 0);
        tags.sort((a, b) -> count.get(b) - count.get(a));
        return tags.subList(0, Math.min(max, tags.size()));
    }

    /** entity.PhotoOfTag {tag, photo}: work photos that carry the tag (their own or their group's). */
    static List<JsonObject> taggedPhotos(Store s, String tag) {
        List<JsonObject> list = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Store.Group g : s.groups.values()) {
            for (Store.Photo p : g.photos) {
                Map<String, Set<String>> own = g.photoTags.get(p.id);
                if ((g.tags.containsKey(tag) || own != null && own.containsKey(tag)) && seen.add(p.id)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("tag", tag);
                    o.add("photo", s.photo(p));
                    list.add(o);
                }
            }
        }
        return list;
    }
}
