package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend: venues (场地) and their categories from the catalogue, venue bookings (priced
 * from the venue's price list; the member price only for members), their refund requests, and membership
 * products and orders (a membership starts only when its order is paid).
 */
final class VenuesApi {

    private VenuesApi() {
    }

    static void routes(Http.Router r) {
        r.on("GET", "/v1/field", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : q.s.cat("fields")) {
                JsonObject f = e.getAsJsonObject();
                if (match(f, "categoryId", q.q("categoryId")) && match(f, "areaId", q.q("areaId")) && match(f, "subAreaId", q.q("subAreaId"))) {
                    list.add(field(q.s, f));
                }
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        r.on("GET", "/v1/field/{id}", q -> field(q.s, Store.found(q.s.catItem("fields", q.p("id")), "场地")));
        r.on("GET", "/v1/field/category/{id}", q -> Store.found(q.s.catItem("fieldCategories", q.p("id")), "场地类型"));
        // 场地下单: price must be one of the venue's prices (its member price only for members); answers the Order
        r.on("POST", "/v1/order/field/buy/{id}", q -> {
            Store.User me = q.me();
            JsonObject f = Store.found(q.s.catItem("fields", q.p("id")), "场地");
            int price = q.fi("price", 0);
            int duration = q.fi("duration", 0);
            JsonObject item = null;
            for (JsonElement e : f.getAsJsonArray("priceList")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("price").getAsInt() == price || me.vip() && p.get("vipPrice").getAsInt() == price) {
                    item = p;
                }
            }
            if (item == null) {
                throw Http.fail(400, "价格不正确");
            }
            if (duration < item.get("floorHours").getAsInt() || duration % item.get("unit").getAsInt() != 0) {
                throw Http.fail(400, "预订时长不正确");
            }
            Store.Order o = OrdersApi.newOrder(q.s, "field", me.userId, null);
            o.fieldId = q.p("id");
            o.state = "unpaid";
            o.price = price;
            o.duration = duration;
            o.units = item.get("unit").getAsInt();
            o.amount = duration / o.units;
            o.turnover = price * o.amount;
            o.dateStart = q.fl("dateStart", 0);
            o.dateEnd = o.dateStart + duration * 3600 * 1000L;
            o.message = q.f("message");
            return OrdersApi.order(q.s, o);
        });
        r.on("GET", "/v1/field/order/{orderNo}", q -> fieldOrder(q.s, mine(q)));
        // 场地退款: a paid or confirmed booking goes to "cancelling"
        r.on("PUT", "/v1/order/field/{orderNo}/refund", q -> {
            Store.Order o = mine(q);
            if (!"paid".equals(o.state) && !"confirmed".equals(o.state)) {
                throw Http.fail(409, "订单状态不允许退款");
            }
            o.state = "cancelling";
            o.refund = true;
            return null;
        });
        r.on("GET", "/v1/member/products", q -> q.s.cat("memberProducts"));
        // 会员下单: answers the Order to pay
        r.on("POST", "/v1/member/product/{id}", q -> {
            Store.User me = q.me();
            JsonObject p = Store.found(q.s.catItem("memberProducts", q.p("id")), "会员产品");
            Store.Order o = OrdersApi.newOrder(q.s, "member", me.userId, null);
            o.memberProductId = q.p("id");
            o.months = p.get("months").getAsInt();
            o.price = p.get("price").getAsInt();
            o.amount = 1;
            o.turnover = o.price;
            return OrdersApi.order(q.s, o);
        });
    }

    /** entity.FieldAd cards for the home venue strip: one per venue category and city, linking to that list. */
    static JsonArray categoryAds(Store s) {
        JsonArray ads = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : s.cat("fields")) {
            JsonObject f = e.getAsJsonObject();
            String key = "categoryId=" + UsersApi.str(f, "categoryId") + "&areaId=" + UsersApi.str(f, "areaId");
            if (!seen.contains(key)) {
                seen.add(key);
                JsonObject category = s.catItem("fieldCategories", UsersApi.str(f, "categoryId"));
                JsonObject ad = new JsonObject();
                ad.addProperty("title", s.areaName(UsersApi.str(f, "areaId")) + "·" + category.get("name").getAsString());
                ad.addProperty("subTitle", "全部" + category.get("name").getAsString());
                ad.add("thumbnail", category.get("thumbnail"));
                ad.addProperty("link", "yipai://link/field?" + key);
                ad.addProperty("status", "on");
                ads.add(ad);
            }
        }
        return ads;
    }

    /** entity.FieldOrder */
    static JsonObject fieldOrder(Store s, Store.Order o) {
        JsonObject f = s.catItem("fields", o.fieldId);
        JsonObject j = new JsonObject();
        j.addProperty("orderNo", o.orderNo);
        j.addProperty("dealNo", o.dealNo);
        j.addProperty("fieldId", o.fieldId);
        j.add("fieldName", f.get("name"));
        j.add("thumbnail", f.getAsJsonArray("showPics").get(0));
        if (o.paid) {
            j.addProperty("orderState", o.state);
        }
        j.addProperty("dateStart", String.valueOf(o.dateStart));
        j.addProperty("dateEnd", String.valueOf(o.dateEnd));
        j.addProperty("units", o.units);
        j.addProperty("price", o.price);
        j.addProperty("amount", o.amount);
        j.addProperty("turnover", o.turnover);
        j.addProperty("message", o.message);
        j.addProperty("createDate", o.createDate);
        return j;
    }

    /** entity.Field: the catalogue venue with its area names. */
    private static JsonObject field(Store s, JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("areaName", s.areaName(UsersApi.str(f, "areaId")));
        o.addProperty("subAreaName", s.areaName(UsersApi.str(f, "subAreaId")));
        return o;
    }

    private static boolean match(JsonObject f, String key, String want) {
        return want == null || want.isEmpty() || want.equals(UsersApi.str(f, key));
    }

    private static Store.Order mine(Http.Req q) {
        Store.Order o = Store.found(q.s.orders.get(q.p("orderNo")), "订单");
        if (!"field".equals(o.kind) || !q.me().userId.equals(o.userIdA)) {
            throw Http.fail(404, "订单不存在");
        }
        return o;
    }
}
