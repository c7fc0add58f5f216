package love.yipai.yp.orders;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import love.yipai.yp.AppTest;
import love.yipai.yp.application.MyApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * The order tests' other party: a second user who acts through the backend's API (as the other phone's app would),
 * publishing demands, taking them, paying (its payment reported by the Ping++ webhook) and moving orders on.
 */
abstract class OrdersAppTest extends AppTest {

    /** Leaves unopened a screen the app just started beside the one a test follows (e.g. a chat). */
    void skipStarted(Class<? extends Activity> cls) {
        idle();
        if (startedNext(cls)) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /** Registers an account (sex "1" man, "2" woman) over the API and logs it in: {token, userId, ...}. */
    JsonObject user(String phone, String nickName, String sex) {
        call("POST", "/v1/captcha", "{\"mobile\":\"" + phone + "\",\"code\":\"86\"}", null);
        call("GET", "/v1/captcha?mobile=" + phone + "&verifyCode=" + captcha(phone), null, null);
        return data(call("POST", "/v1/user/signIn", "{\"userName\":\"" + phone + "\",\"nickName\":\"" + nickName + "\",\"sex\":\""
                + sex + "\",\"ypAreaId\":\"110100\"}", null)).getAsJsonObject();
    }

    /** The user logged in to the app, for the API. */
    JsonObject appUser() {
        JsonObject me = new JsonObject();
        me.addProperty("token", MyApplication.getToken());
        me.addProperty("userId", MyApplication.getUserId());
        return me;
    }

    /** Publishes a demand (type m: for a model, s: for a photographer; payType sq: the taker pays, zf: the publisher pays). */
    String publish(JsonObject publisher, String type, String payType, int price, String detail) {
        return data(call("POST", "/v1/demand", "{\"type\":\"" + type + "\",\"payType\":\"" + payType + "\",\"price\":" + price
                + ",\"areaId\":\"110100\",\"detail\":\"" + detail + "\",\"photos\":[{\"url\":\"k1\",\"width\":10,\"height\":10}]}",
                publisher)).getAsJsonObject().get("demandId").getAsString();
    }

    /** Takes the demand ("yue"): the order it opens. */
    String yue(JsonObject taker, String demandId) {
        return data(call("POST", "/v4/demand/" + demandId + "/yue", "", taker)).getAsJsonObject().get("orderNo").getAsString();
    }

    /** Pays the order over the API; the Ping++ webhook reports the charge paid. */
    void pay(JsonObject payer, String orderNo) {
        JsonObject charge = data(call("POST", "/v1/payment/" + orderNo, "{\"orderNo\":\"" + orderNo + "\",\"count\":1}", payer)).getAsJsonObject();
        call("POST", "/pingpp/webhook", "{\"type\":\"charge.succeeded\",\"data\":{\"object\":" + charge + "}}", null);
    }

    /** An order move over the API (confirmed, uploaded, ...): the answer envelope. */
    JsonObject put(JsonObject user, String path, String json) {
        return call("PUT", path, json, user);
    }

    static com.google.gson.JsonElement data(JsonObject answer) {
        if (!answer.get("success").getAsBoolean()) {
            throw new AssertionError("backend refused: " + answer);
        }
        return answer.get("data");
    }

    JsonObject call(String method, String path, String json, JsonObject user) {
        try {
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
                String body = s.useDelimiter("\\A").next();
                return body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
