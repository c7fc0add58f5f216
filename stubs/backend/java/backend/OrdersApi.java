/*
 * Registers the offer, order, payment, product, order-show and payout routes on one router; each
 * handler works on the Store reached through the request, so orders, offers and charges made by
 * one route are found by the others through their number or id.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's backend: offers, orders and payment. A service order is opened by "yue" on a demand or
 * by an accepted offer (userIdA pays, userIdB is paid) and moves INTENTIONAL -> (paid) CREATE -> CONFIRMED ->
 * UPLOAD_PHOTO -> RECEIVED_PHOTO / COMPLETE, or SCAN_QR_CODE by QR, with refuse, cancel and ask-for-refund on the
 * way; moves out of order are refused. POST /v1/payment/{orderNo} issues a Ping++-style charge whose order_no is
 * the order (or extra-photos sub-order) number; only the webhook POST /pingpp/webhook
 * {"type":"charge.succeeded","data":{"object":<that charge>}} marks it paid. Also products, order shows, income,
 * bank card and Alipay account.
 */
final class OrdersApi {

    private OrdersApi() {
    }

    static void routes(Http.Router r) {
        // 发出邀约
        r.on("POST", "/v2/demand/{id}/yue", q -> {
            Store.User me = q.me();
            Store.Demand d = Store.found(q.s.demands.get(q.p("id")), "需求");
            if (d.userId.equals(me.userId)) {
                throw Http.fail(400, "不能约自己的需求");
            }
            Store.Offer f = new Store.Offer();
            f.id = q.s.newId();
            f.offerSN = q.s.newNo();
            f.demandId = d.demandId;
            f.sender = me.userId;
            f.receiver = d.userId;
            f.status = "wait";
            f.areaId = Store.found(q.s.areaName(q.f("areaId")), "地区") != null ? q.f("areaId") : null;
            f.dateStart = q.fl("dateStart", 0);
            f.dateEnd = q.fl("dateEnd", 0);
            f.createDate = q.s.now();
            q.s.offers.put(f.id, f);
            q.s.notice(d.userId, me.nickName + " 向你发出了约拍邀请", "offer", f.id);
            return null;
        });
        r.on("GET", "/v2/user/offers/send", q -> offers(q, true));
        r.on("GET", "/v2/user/offers/received", q -> offers(q, false));
        r.on("PUT", "/v1/offer/{id}/accept", q -> {
            Store.Offer f = waitingOffer(q);
            f.status = "accepted";
            Store.Demand d = Store.found(q.s.demands.get(f.demandId), "需求");
            boolean publisherPays = "zf".equals(d.payType);
            Store.Order o = newServiceOrder(q.s, d, publisherPays ? f.receiver : f.sender, publisherPays ? f.sender : f.receiver);
            o.dateStart = f.dateStart;
            o.dateEnd = f.dateEnd;
            f.orderNo = o.orderNo;
            q.s.notice(f.sender, "你的约拍邀请已被接受", "offer", f.id);
            JsonObject out = order(q.s, o);
            out.addProperty("offerSN", f.offerSN);
            return out;
        });
        r.on("PUT", "/v1/offer/{id}/refuse", q -> {
            Store.Offer f = waitingOffer(q);
            f.status = "refused";
            q.s.notice(f.sender, "你的约拍邀请被拒绝了", "offer", f.id);
            return null;
        });
        // 邀约支付: the accepted offer's order, for its payer
        r.on("GET", "/v1/offer/{offerSN}/initPay", q -> {
            Store.User me = q.me();
            for (Store.Offer f : q.s.offers.values()) {
                if (f.offerSN.equals(q.p("offerSN"))) {
                    Store.Order o = Store.found(f.orderNo == null ? null : q.s.orders.get(f.orderNo), "订单");
                    if (!me.userId.equals(o.userIdA)) {
                        throw Http.fail(403, "该订单不由你支付");
                    }
                    return order(q.s, o);
                }
            }
            throw Http.fail(404, "邀约不存在");
        });
        r.on("GET", "/v1/order", q -> {
            Store.User me = q.me();
            List<JsonObject> list = new ArrayList<>();
            for (Store.Order o : listed(q.s, me)) {
                if ("service".equals(o.kind)) {
                    list.add(order(q.s, o));
                }
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        // 我的订单: {type: service|product|field, data: <the order>}
        r.on("GET", "/v2/order", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (Store.Order o : listed(q.s, q.me())) {
                JsonObject item = new JsonObject();
                item.addProperty("type", o.kind);
                item.add("data", "service".equals(o.kind) ? order(q.s, o) : "product".equals(o.kind) ? productOrder(q.s, o) : VenuesApi.fieldOrder(q.s, o));
                item.addProperty("orderNo", o.orderNo);
                list.add(item);
            }
            return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
        });
        r.on("GET", "/v1/order/latest", q -> {
            Store.User me = q.me();
            String other = q.q("oppositeUserId");
            Store.Order latest = null;
            for (Store.Order o : q.s.orders.values()) {
                if ("service".equals(o.kind) && (me.userId.equals(o.userIdA) && other.equals(o.userIdB) || me.userId.equals(o.userIdB) && other.equals(o.userIdA))) {
                    latest = o;
                }
            }
            return latest == null ? null : order(q.s, latest);
        });
        // 我的收入: what the caller was paid for finished service orders and their extra photos
        r.on("GET", "/v1/order/myIncome", q -> {
            Store.User me = q.me();
            int income = 0;
            for (Store.Order o : q.s.orders.values()) {
                if ("service".equals(o.kind) && me.userId.equals(o.userIdB)
                        && Arrays.asList("RECEIVED_PHOTO", "SCAN_QR_CODE", "COMPLETE").contains(o.state)) {
                    income += o.turnover;
                    for (JsonObject sub : o.subOrders) {
                        income += sub.get("paid").getAsBoolean() ? sub.get("turnover").getAsInt() : 0;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("income", income);
            return o;
        });
        r.on("GET", "/v1/order/{orderNo}", q -> order(q.s, party(q, service(q))));
        r.on("GET", "/v2/order/{orderNo}", q -> {
            Store.Order o = party(q, Store.found(q.s.orders.get(q.p("orderNo")), "订单"));
            return "product".equals(o.kind) ? productOrder(q.s, o) : order(q.s, o);
        });
        // 确认 / 拒绝: the payee, on a paid order not yet confirmed
        r.on("PUT", "/v1/order/{orderNo}/confirmed", q -> move(q, false, "CONFIRMED", "CREATE"));
        r.on("PUT", "/v1/order/{orderNo}/refuse", q -> move(q, false, "CANCEL_AND_REFUND", "CREATE"));
        // 取消: the payer, before the payee confirmed (a paid order is refunded)
        r.on("PUT", "/v1/order/{orderNo}/cancel", q -> move(q, true, "CANCEL_AND_REFUND", "INTENTIONAL", "CREATE"));
        r.on("PUT", "/v1/order/{orderNo}/askForRefund", q -> move(q, true, "ASK_FOR_REFUND", "CONFIRMED", "UPLOAD_PHOTO"));
        // 扫码完成: the payer scans the payee's code after the shoot
        r.on("PUT", "/v1/order/{orderNo}/scanQRCode", q -> move(q, true, "SCAN_QR_CODE", "CONFIRMED"));
        // 上传照片: the photographer of the order; answers ConfirmInfo
        r.on("PUT", "/v1/order/{orderNo}/uploaded", q -> {
            Store.Order o = service(q);
            Store.User me = q.me();
            if (!me.userId.equals(photographer(q.s, o))) {
                throw Http.fail(403, "只有摄影师可以上传照片");
            }
            need(o, "CONFIRMED", "UPLOAD_PHOTO");
            JsonElement body = q.jsonElement();
            List<Store.Photo> photos = q.s.photos(body.isJsonArray() ? body : body.getAsJsonObject().get("photos"), false);
            if (photos.isEmpty()) {
                throw Http.fail(400, "请上传照片");
            }
            o.photos.addAll(photos);
            o.state = "UPLOAD_PHOTO";
            q.s.notice(other(o, me), "对方已上传照片", "order", o.orderNo);
            JsonObject info = new JsonObject();
            info.addProperty("confirmed", true);
            info.addProperty("minCount", included(q.s, o));
            info.addProperty("maxCount", o.photos.size());
            info.addProperty("uploadPhotoAmount", o.photos.size());
            return info;
        });
        r.on("GET", "/v1/order/{orderNo}/selectOrderPhoto", q -> {
            Store.Order o = party(q, service(q));
            JsonArray a = new JsonArray();
            for (Store.Photo p : o.photos) {
                JsonObject sp = new JsonObject();
                sp.add("photo", q.s.photo(p));
                sp.addProperty("createDate", p.createDate);
                sp.addProperty("checked", o.selected.contains(p.id));
                sp.addProperty("flag", o.selected.contains(p.id));
                a.add(sp);
            }
            return a;
        });
        // 选片: the other party (not the photographer) picks photos "id1;id2"; picks past what the order
        // includes become an extra-photos sub-order, answered as the PaymentRequest to pay it (else no data)
        r.on("PUT", "/v1/order/{orderNo}/received", q -> {
            Store.Order o = service(q);
            Store.User me = q.me();
            if (!me.userId.equals(other(o, q.s.users.get(photographer(q.s, o))))) {
                throw Http.fail(403, "只有订单的另一方可以选片");
            }
            need(o, "UPLOAD_PHOTO", "RECEIVED_PHOTO");
            List<String> picked = new ArrayList<>();
            for (String id : (q.f("photos") == null ? "" : q.f("photos")).split(";")) {
                boolean exists = false;
                for (Store.Photo p : o.photos) {
                    exists |= p.id.equals(id);
                }
                if (exists && !o.selected.contains(id)) {
                    picked.add(id);
                }
            }
            if (picked.isEmpty()) {
                throw Http.fail(400, "请选择照片");
            }
            o.show |= "true".equals(q.f("show"));
            int free = Math.max(0, included(q.s, o) - o.selected.size());
            o.selected.addAll(picked.subList(0, Math.min(free, picked.size())));
            o.state = "RECEIVED_PHOTO";
            q.s.notice(o.userIdB, "对方已选片", "order", o.orderNo);
            if (picked.size() <= free) {
                return null;
            }
            List<String> extra = picked.subList(free, picked.size());
            JsonObject sub = new JsonObject();
            sub.addProperty("subOrderNo", q.s.newNo());
            sub.addProperty("turnover", o.price * extra.size());
            sub.addProperty("createDate", String.valueOf(q.s.now()));
            sub.addProperty("paid", false);
            sub.add("photos", Http.GSON.toJsonTree(extra));
            o.subOrders.add(sub);
            JsonObject pay = new JsonObject();
            pay.addProperty("orderNo", sub.get("subOrderNo").getAsString());
            pay.addProperty("price", o.price);
            pay.addProperty("count", extra.size());
            pay.addProperty("amount", o.price * extra.size());
            return pay;
        });
        // 支付: a charge for what the order (or sub-order) costs; paid only through the webhook
        r.on("POST", "/v1/payment/{orderNo}", q -> {
            Store.User me = q.me();
            JsonObject req = q.json();
            String no = q.p("orderNo");
            Store.Order o = q.s.orders.get(no);
            JsonObject sub = null;
            if (o == null) {
                for (Store.Order x : q.s.orders.values()) {
                    for (JsonObject so : x.subOrders) {
                        if (so.get("subOrderNo").getAsString().equals(no)) {
                            o = x;
                            sub = so;
                        }
                    }
                }
            }
            Store.found(o, "订单");
            if (!me.userId.equals(o.userIdA)) {
                throw Http.fail(403, "该订单不由你支付");
            }
            int amount;
            int count = req.has("count") ? Math.max(1, req.get("count").getAsInt()) : 1;
            if (sub != null) {
                if (sub.get("paid").getAsBoolean()) {
                    throw Http.fail(409, "订单已支付");
                }
                amount = sub.get("turnover").getAsInt();
            } else {
                if (o.paid) {
                    throw Http.fail(409, "订单已支付");
                }
                if ("service".equals(o.kind)) {
                    need(o, "INTENTIONAL");
                    Store.Demand d = Store.found(q.s.demands.get(o.demandId), "需求");
                    amount = d.set ? d.turnover : d.price * count;
                } else {
                    amount = o.turnover;
                }
            }
            if (amount <= 0) {
                throw Http.fail(400, "该订单无需支付");
            }
            Store.Charge c = new Store.Charge();
            c.id = "ch_" + q.s.newId().substring(0, 24);
            c.orderNo = o.orderNo;
            c.subOrderNo = sub == null ? null : no;
            c.amount = amount;
            c.count = count;
            String channel = req.has("channel") ? req.get("channel").getAsString() : "alipay";
            long created = q.s.now() / 1000;
            JsonObject ch = new JsonObject();
            ch.addProperty("id", c.id);
            ch.addProperty("object", "charge");
            ch.addProperty("created", created);
            // livemode is always false here; a real Ping++ charge reports true when it was created
            // with a live key.
            ch.addProperty("livemode", false);
            ch.addProperty("paid", false);
            ch.addProperty("refunded", false);
            ch.addProperty("app", "app_yipai");
            ch.addProperty("channel", channel);
            ch.addProperty("order_no", no);
            // client_ip is always the loopback address here, whatever the caller sent; a real
            // Ping++ charge carries the client IP given when the charge was created.
            ch.addProperty("client_ip", "127.0.0.1");
            ch.addProperty("amount", amount);
            ch.addProperty("amount_settle", amount);
            ch.addProperty("currency", "cny");
            ch.addProperty("subject", req.has("subject") ? req.get("subject").getAsString() : o.orderNo);
            ch.addProperty("body", req.has("body") ? req.get("body").getAsString() : o.orderNo);
            ch.addProperty("time_expire", created + 3600);
            JsonObject credential = new JsonObject();
            credential.addProperty("object", "credential");
            // The credential holds only an empty object under the channel name, whereas a real
            // Ping++ charge puts there the channel's payment parameters that the client SDK needs
            // to start the payment.
            credential.add(channel, new JsonObject());
            ch.add("credential", credential);
            JsonObject meta = new JsonObject();
            meta.addProperty("orderNo", o.orderNo);
            ch.add("metadata", meta);
            c.json = ch;
            q.s.charges.put(c.id, c);
            if (req.has("message") && sub == null) {
                o.message = req.get("message").getAsString();
            }
            return ch;
        });
        // Ping++ webhook: charge.succeeded for a charge issued here (same order_no and amount) pays its order
        r.on("POST", "/pingpp/webhook", q -> {
            JsonObject event = q.json();
            if ("charge.succeeded".equals(UsersApi.str(event, "type"))) {
                JsonObject object = event.getAsJsonObject("data").getAsJsonObject("object");
                Store.Charge c = Store.found(q.s.charges.get(UsersApi.str(object, "id")), "charge");
                if (!c.json.get("order_no").getAsString().equals(UsersApi.str(object, "order_no"))
                        || c.amount != object.get("amount").getAsInt()) {
                    throw Http.fail(400, "charge mismatch");
                }
                if (!c.paid) {
                    c.paid = true;
                    c.json.addProperty("paid", true);
                    c.json.addProperty("time_paid", q.s.now() / 1000);
                    paid(q.s, c);
                }
            }
            return new Http.Raw(200, "text/plain;charset=utf-8", "success".getBytes(StandardCharsets.UTF_8));
        });
        r.on("GET", "/v1/product/{id}", q -> Store.found(q.s.catItem("products", q.p("id")), "商品"));
        // 商品下单: answers {orderNo}
        r.on("POST", "/v1/product/{id}", q -> {
            Store.User me = q.me();
            JsonObject p = Store.found(q.s.catItem("products", q.p("id")), "商品");
            int amount = q.fi("amount", 1);
            if (amount < 1 || amount > p.get("stockQty").getAsInt()) {
                throw Http.fail(400, "库存不足");
            }
            Store.Order o = newOrder(q.s, "product", me.userId, null);
            o.productId = q.p("id");
            o.price = p.get("price").getAsInt();
            o.amount = amount;
            o.turnover = o.price * amount;
            o.message = q.f("message");
            JsonObject out = new JsonObject();
            out.addProperty("orderNo", o.orderNo);
            return out;
        });
        r.on("GET", "/v1/order/show", q -> shows(q, null));
        r.on("GET", "/v1/order/{userId}/show", q -> shows(q, q.p("userId")));
        r.on("GET", "/v1/order/show/{orderNo}", q -> {
            Store.Order o = Store.found(q.s.orders.get(q.p("orderNo")), "订单");
            if (!o.show) {
                throw Http.fail(404, "晒单不存在");
            }
            return show(q.s, o, q.meOrNull());
        });
        // 删除晒单: the model of the order
        r.on("DELETE", "/v1/order/show/{orderNo}", q -> {
            Store.Order o = Store.found(q.s.orders.get(q.p("orderNo")), "订单");
            String photographer = photographer(q.s, o);
            if (!o.show || !q.me().userId.equals(other(o, q.s.users.get(photographer)))) {
                throw Http.fail(403, "无权删除该晒单");
            }
            o.show = false;
            return null;
        });
        r.on("GET", "/v1/user/bankCard", q -> q.me().bankCard);
        r.on("POST", "/v1/user/bankCard", q -> card(q));
        r.on("PUT", "/v1/user/bankCard", q -> card(q));
        r.on("DELETE", "/v1/user/bankCard/{cardId}", q -> {
            Store.User me = q.me();
            if (me.bankCard == null) {
                throw Http.fail(404, "未绑定银行卡");
            }
            me.bankCard = null;
            return new JsonObject();
        });
        r.on("GET", "/v1/user/alipayAccount", q -> q.me().alipay);
        r.on("POST", "/v1/user/alipayAccount", q -> {
            Store.User me = q.me();
            JsonObject a = new JsonObject();
            a.addProperty("alipayAccount", UsersApi.required(q.f("alipayAccount"), "支付宝账号"));
            a.addProperty("realname", UsersApi.required(q.f("realname"), "姓名"));
            me.alipay = a;
            return null;
        });
    }

    // ---------------------------------------------------------------- shared

    /** The open (unpaid) service order of this demand between payer and payee, or a new one. */
    static Store.Order serviceOrder(Store s, Store.Demand d, String payer, String payee) {
        for (Store.Order o : s.orders.values()) {
            if (d.demandId.equals(o.demandId) && payer.equals(o.userIdA) && payee.equals(o.userIdB) && "INTENTIONAL".equals(o.state)) {
                return o;
            }
        }
        return newServiceOrder(s, d, payer, payee);
    }

    static Store.Order newServiceOrder(Store s, Store.Demand d, String payer, String payee) {
        Store.Order o = newOrder(s, "service", payer, payee);
        o.demandId = d.demandId;
        o.state = "INTENTIONAL";
        o.price = d.price;
        o.amount = Math.max(d.amount, 1);
        o.turnover = "hm".equals(d.payType) ? 0 : d.set ? d.turnover : d.price * o.amount;
        return o;
    }

    static Store.Order newOrder(Store s, String kind, String buyer, String seller) {
        Store.Order o = new Store.Order();
        o.orderNo = s.newNo();
        o.kind = kind;
        o.userIdA = buyer;
        o.userIdB = seller;
        o.createDate = s.now();
        s.orders.put(o.orderNo, o);
        return o;
    }

    /** entity.Order */
    static JsonObject order(Store s, Store.Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("orderNo", o.orderNo);
        j.addProperty("dealNo", o.dealNo);
        j.addProperty("userIdA", o.userIdA);
        j.addProperty("userIdB", o.userIdB);
        j.addProperty("createDate", o.createDate);
        if ("CREATE".equals(o.state)) {
            j.addProperty("countDownDate", o.createDate + 24 * 3600 * 1000L);
        }
        j.addProperty("orderState", o.state);
        j.addProperty("turnover", o.turnover);
        j.addProperty("refund", o.refund);
        Store.Demand d = s.demands.get(o.demandId);
        if (d != null) {
            j.add("demand", s.demand(d, s.users.get(o.userIdA)));
        }
        JsonArray subs = new JsonArray();
        for (JsonObject sub : o.subOrders) {
            if (sub.get("paid").getAsBoolean()) {
                JsonObject v = new JsonObject();
                for (String k : new String[]{"subOrderNo", "dealNo", "turnover", "createDate"}) {
                    v.add(k, sub.get(k));
                }
                subs.add(v);
            }
        }
        j.add("subOrders", subs);
        j.addProperty("payment", o.paid);
        // locked: held by customer service (nothing here does that); a refund request is shown by its own state
        j.addProperty("locked", false);
        j.addProperty("closed", "CANCEL_AND_REFUND".equals(o.state));
        j.addProperty("message", o.message);
        j.addProperty("uploadPhotoAmount", o.photos.size());
        j.addProperty("amount", o.amount);
        j.addProperty("price", o.price);
        return j;
    }

    // ---------------------------------------------------------------- helpers

    /** Applies a paid charge to its order: only here does an order become paid. */
    private static void paid(Store s, Store.Charge c) {
        Store.Order o = s.orders.get(c.orderNo);
        if (c.subOrderNo != null) {
            for (JsonObject sub : o.subOrders) {
                if (sub.get("subOrderNo").getAsString().equals(c.subOrderNo)) {
                    sub.addProperty("paid", true);
                    sub.addProperty("dealNo", c.id);
                    for (JsonElement id : sub.getAsJsonArray("photos")) {
                        o.selected.add(id.getAsString());
                    }
                }
            }
            s.notice(o.userIdB, "对方已支付加片费用", "order", o.orderNo);
            return;
        }
        o.paid = true;
        o.dealNo = c.id;
        if ("service".equals(o.kind)) {
            Store.Demand d = s.demands.get(o.demandId);
            if (d != null && !d.set) {
                o.amount = c.count;
                o.turnover = c.amount;
            }
            o.state = "CREATE";
            for (Store.Offer f : s.offers.values()) {
                if (o.orderNo.equals(f.orderNo)) {
                    f.status = "paid";
                }
            }
            s.notice(o.userIdB, "你有一个新订单", "order", o.orderNo);
        } else if ("product".equals(o.kind)) {
            JsonObject p = s.catItem("products", o.productId);
            p.addProperty("stockQty", p.get("stockQty").getAsInt() - o.amount);
        } else if ("field".equals(o.kind)) {
            o.state = "paid";
        } else if ("member".equals(o.kind)) {
            Store.User u = s.users.get(o.userIdA);
            u.vipExpireDay = Math.max(u.vipExpireDay, s.now()) + o.months * 30L * 24 * 3600 * 1000;
        }
    }

    /** A state move by the payer (byPayer) or the payee, allowed only from the given states. */
    private static Object move(Http.Req q, boolean byPayer, String to, String... from) {
        Store.Order o = service(q);
        Store.User me = q.me();
        if (!me.userId.equals(byPayer ? o.userIdA : o.userIdB)) {
            throw Http.fail(403, "无权操作该订单");
        }
        need(o, from);
        if ("CANCEL_AND_REFUND".equals(to) || "ASK_FOR_REFUND".equals(to)) {
            o.refund = o.paid;
        }
        o.state = to;
        q.s.notice(other(o, me), "订单状态已更新", "order", o.orderNo);
        return null;
    }

    private static void need(Store.Order o, String... states) {
        if (!Arrays.asList(states).contains(o.state)) {
            throw Http.fail(409, "订单状态不允许此操作");
        }
    }

    private static Store.Order service(Http.Req q) {
        Store.Order o = Store.found(q.s.orders.get(q.p("orderNo")), "订单");
        if (!"service".equals(o.kind)) {
            throw Http.fail(404, "订单不存在");
        }
        return o;
    }

    private static Store.Order party(Http.Req q, Store.Order o) {
        String me = q.me().userId;
        if (!me.equals(o.userIdA) && !me.equals(o.userIdB)) {
            throw Http.fail(403, "无权查看该订单");
        }
        return o;
    }

    private static String other(Store.Order o, Store.User me) {
        return me.userId.equals(o.userIdA) ? o.userIdB : o.userIdA;
    }

    /** The photographer of a service order: the publisher of a demand for a model, else the taker. */
    private static String photographer(Store s, Store.Order o) {
        Store.Demand d = Store.found(s.demands.get(o.demandId), "需求");
        String taker = d.userId.equals(o.userIdA) ? o.userIdB : o.userIdA;
        return "m".equals(d.type) ? d.userId : taker;
    }

    /** How many photos the order includes: a set demand's amount (all when none), else the count paid. */
    private static int included(Store s, Store.Order o) {
        Store.Demand d = s.demands.get(o.demandId);
        if (d != null && d.set) {
            return d.amount > 0 ? d.amount : Integer.MAX_VALUE / 2;
        }
        return o.amount;
    }

    /** The caller's orders that were paid (unpaid intentions are not listed), newest first. */
    private static List<Store.Order> listed(Store s, Store.User me) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : s.orders.values()) {
            if (o.paid && !"member".equals(o.kind) && (me.userId.equals(o.userIdA) || me.userId.equals(o.userIdB))) {
                list.add(0, o);
            }
        }
        return list;
    }

    /** entity.ProductOrder */
    private static JsonObject productOrder(Store s, Store.Order o) {
        JsonObject p = s.catItem("products", o.productId);
        JsonObject item = new JsonObject();
        item.addProperty("productId", o.productId);
        item.add("name", p.get("name"));
        item.add("thumbnail", p.get("thumbnail"));
        item.addProperty("price", o.price);
        item.addProperty("amount", o.amount);
        item.addProperty("turnover", o.turnover);
        JsonObject j = new JsonObject();
        j.addProperty("orderNo", o.orderNo);
        j.addProperty("dealNo", o.dealNo);
        j.addProperty("createDate", o.createDate);
        j.addProperty("turnover", o.turnover);
        j.addProperty("message", o.message);
        j.addProperty("payment", o.paid);
        JsonArray items = new JsonArray();
        items.add(item);
        j.add("productItems", items);
        return j;
    }

    private static JsonObject offers(Http.Req q, boolean sent) {
        Store.User me = q.me();
        List<JsonObject> list = new ArrayList<>();
        for (Store.Offer f : q.s.offers.values()) {
            if (me.userId.equals(sent ? f.sender : f.receiver)) {
                Store.Demand d = q.s.demands.get(f.demandId);
                JsonObject o = new JsonObject();
                o.addProperty("id", f.id);
                o.addProperty("offerSN", f.offerSN);
                o.addProperty("demandId", f.demandId);
                o.addProperty("sender", f.sender);
                o.addProperty("receiver", f.receiver);
                o.add("publisher", q.s.publisher(sent ? f.receiver : f.sender));
                if (d != null) {
                    o.add("photo", q.s.photo(d.photos.get(0)));
                    o.addProperty("payType", d.payType);
                }
                o.addProperty("status", f.status);
                o.addProperty("areaId", f.areaId);
                o.addProperty("areaName", q.s.areaName(f.areaId));
                o.addProperty("dateStart", f.dateStart);
                o.addProperty("dateEnd", f.dateEnd);
                o.addProperty("createDate", f.createDate);
                o.addProperty("orderNo", f.orderNo);
                list.add(0, o);
            }
        }
        return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
    }

    private static Store.Offer waitingOffer(Http.Req q) {
        Store.Offer f = Store.found(q.s.offers.get(q.p("id")), "邀约");
        if (!q.me().userId.equals(f.receiver)) {
            throw Http.fail(403, "无权处理该邀约");
        }
        if (!"wait".equals(f.status)) {
            throw Http.fail(409, "邀约已处理");
        }
        return f;
    }

    private static JsonObject shows(Http.Req q, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.Order o : q.s.orders.values()) {
            if (o.show && (userId == null || userId.equals(o.userIdA) || userId.equals(o.userIdB))) {
                list.add(0, show(q.s, o, q.meOrNull()));
            }
        }
        return Store.page1(list, q.qi("go", 1), q.qi("pageSize", 10));
    }

    /** entity.OrderShow: the two parties and the photos picked. */
    private static JsonObject show(Store s, Store.Order o, Store.User me) {
        String grapher = photographer(s, o);
        String model = grapher.equals(o.userIdA) ? o.userIdB : o.userIdA;
        JsonObject j = new JsonObject();
        j.addProperty("orderNo", o.orderNo);
        j.add("model", s.publisher(model));
        j.add("photographer", s.publisher(grapher));
        j.addProperty("createDate", o.createDate);
        JsonArray photos = new JsonArray();
        for (Store.Photo p : o.photos) {
            if (o.selected.contains(p.id)) {
                JsonObject op = new JsonObject();
                op.addProperty("orderNo", o.orderNo);
                op.add("photo", s.photo(p));
                photos.add(op);
            }
        }
        j.add("orderPhotos", photos);
        j.addProperty("followModel", me != null && me.follows.contains(model));
        j.addProperty("followGrapher", me != null && me.follows.contains(grapher));
        return j;
    }

    /** 绑定 / 修改银行卡 (JSON BankCard). */
    private static JsonObject card(Http.Req q) {
        Store.User me = q.me();
        JsonObject p = q.json();
        JsonObject c = new JsonObject();
        for (String k : new String[]{"cardHolder", "cardNo", "bankName", "bankOfDeposit"}) {
            c.addProperty(k, UsersApi.required(UsersApi.str(p, k), k));
        }
        if ("PUT".equals(q.method) && me.bankCard == null) {
            throw Http.fail(404, "未绑定银行卡");
        }
        me.bankCard = c;
        return c;
    }
}
