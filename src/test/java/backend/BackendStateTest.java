package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The backend stand-in's state rules that the app's jobs rest on: a captcha is checked and spent, an order's state
 * moves out of order are refused, and an order stays unpaid (and a member a non-member) until the payment webhook.
 */
public class BackendStateTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void captchaIsCheckedAndSpent() throws Exception {
        call("POST", "/v1/captcha", "{\"mobile\":\"13800000001\",\"code\":\"86\"}", null);
        String code = backend.store().captchaFor("13800000001");
        assertNotNull(code);
        String wrong = code.equals("000000") ? "111111" : "000000";

        assertFalse(ok(call("GET", "/v1/captcha?mobile=13800000001&verifyCode=" + wrong, null, null)));
        assertTrue(ok(call("GET", "/v1/captcha?mobile=13800000001&verifyCode=" + code, null, null)));
        assertFalse("a code is good once", ok(call("GET", "/v1/captcha?mobile=13800000001&verifyCode=" + code, null, null)));
        assertEquals(null, backend.store().captchaFor("13800000001"));
    }

    @Test
    public void orderStateMovesOutOfOrderAreRefused() throws Exception {
        JsonObject model = register("13800000002", "1");
        JsonObject grapher = register("13800000003", "2");
        String demandId = publishDemand(model);
        String orderNo = yue(grapher, demandId);

        assertFalse("unpaid order cannot be confirmed", ok(call("PUT", "/v1/order/" + orderNo + "/confirmed", null, model)));
        pay(grapher, orderNo, true);
        assertEquals("CREATE", backend.store().orderState(orderNo));
        assertFalse("no QR completion before confirmation", ok(call("PUT", "/v1/order/" + orderNo + "/scanQRCode", null, grapher)));
        assertFalse("the payer does not confirm", ok(call("PUT", "/v1/order/" + orderNo + "/confirmed", null, grapher)));
        assertTrue(ok(call("PUT", "/v1/order/" + orderNo + "/confirmed", null, model)));
        assertFalse("confirmed once", ok(call("PUT", "/v1/order/" + orderNo + "/confirmed", null, model)));
        assertFalse("no refusal after confirmation", ok(call("PUT", "/v1/order/" + orderNo + "/refuse", null, model)));
        assertTrue(ok(call("PUT", "/v1/order/" + orderNo + "/scanQRCode", null, grapher)));
        assertEquals("SCAN_QR_CODE", backend.store().orderState(orderNo));
    }

    @Test
    public void unpaidStaysUnpaid() throws Exception {
        JsonObject model = register("13800000004", "1");
        JsonObject grapher = register("13800000005", "2");
        String orderNo = yue(grapher, publishDemand(model));
        JsonObject charge = pay(grapher, orderNo, false);
        assertFalse(backend.store().orderPaid(orderNo));
        assertEquals("INTENTIONAL", backend.store().orderState(orderNo));

        charge.addProperty("amount", charge.get("amount").getAsInt() - 1);
        call("POST", "/pingpp/webhook", "{\"type\":\"charge.succeeded\",\"data\":{\"object\":" + charge + "}}", null);
        assertFalse("a charge that is not the one issued pays nothing", backend.store().orderPaid(orderNo));

        String memberOrder = call("POST", "/v1/member/product/m1", null, model).getAsJsonObject("data").get("orderNo").getAsString();
        pay(model, memberOrder, false);
        assertFalse(call("GET", "/v3/user/" + model.get("userId").getAsString(), null, null).getAsJsonObject("data").get("vip").getAsBoolean());
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject register(String phone, String sex) throws Exception {
        call("POST", "/v1/captcha", "{\"mobile\":\"" + phone + "\",\"code\":\"86\"}", null);
        call("GET", "/v1/captcha?mobile=" + phone + "&verifyCode=" + backend.store().captchaFor(phone), null, null);
        return call("POST", "/v1/user/signIn", "{\"userName\":\"" + phone + "\",\"nickName\":\"u" + phone + "\",\"sex\":\"" + sex
                + "\",\"ypAreaId\":\"110100\"}", null).getAsJsonObject("data");
    }

    /** A model's demand for a photographer, charged per hour (the taker pays). */
    private String publishDemand(JsonObject model) throws Exception {
        call("POST", "/v2/demand/byM", "{\"type\":\"s\",\"payType\":\"sq\",\"price\":10000,\"areaId\":\"110100\",\"detail\":\"街拍\","
                + "\"photos\":[{\"url\":\"k1\",\"width\":10,\"height\":10}]}", model);
        return call("GET", "/v1/demand?go=1&pageSize=10", null, null).getAsJsonObject("data").getAsJsonArray("datas")
                .get(0).getAsJsonObject().get("demandId").getAsString();
    }

    private String yue(JsonObject taker, String demandId) throws Exception {
        return call("POST", "/v4/demand/" + demandId + "/yue", "", taker).getAsJsonObject("data").get("orderNo").getAsString();
    }

    /** Asks for a charge; with succeed, the Ping++ webhook reports it paid. */
    private JsonObject pay(JsonObject payer, String orderNo, boolean succeed) throws Exception {
        JsonObject charge = call("POST", "/v1/payment/" + orderNo, "{\"orderNo\":\"" + orderNo + "\",\"count\":1}", payer).getAsJsonObject("data");
        if (succeed) {
            call("POST", "/pingpp/webhook", "{\"type\":\"charge.succeeded\",\"data\":{\"object\":" + charge + "}}", null);
        }
        return charge;
    }

    private static boolean ok(JsonObject answer) {
        return answer.get("success").getAsBoolean();
    }

    private JsonObject call(String method, String path, String json, JsonObject user) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (user != null) {
            c.setRequestProperty("token", user.get("token").getAsString());
            c.setRequestProperty("id", user.get("userId").getAsString());
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            String body = s.useDelimiter("\\A").hasNext() ? s.next() : "";
            return body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        }
    }
}
