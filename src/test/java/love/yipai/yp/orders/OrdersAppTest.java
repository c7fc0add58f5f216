/*
 * The order tests' shared helpers, split between the app side and the API side. The app helpers
 * open the order list from the Me tab and read its rows, each one adapter position past its index.
 * The API helpers build JSON or form bodies by hand, send them through call with a user's
 * JsonObject and unwrap the answer's data member. The tests run them in the order publish, yue,
 * pay, move, upload.
 */
package love.yipai.yp.orders;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.order.MyOrderActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The order tests' other party: a second user who acts through the backend's API (as the other phone's app would),
 * publishing demands, taking them, paying (its payment reported by the Ping++ webhook) and moving orders on.
 */
abstract class OrdersAppTest extends AppTest {

    /** Leaves unopened a screen the app just started beside the one a test follows (e.g. a chat). */
    void skipStarted(Class<? extends Activity> cls) {
        // Idling first lets any start the last action caused be recorded; taking it off the
        // started queue lets the next next() call see the screen after it.
        idle();
        if (startedNext(cls)) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /** From the Me tab (where the login leaves the app), the order list with this many orders shown. */
    MyOrderActivity myOrders(MainActivity main, int count) {
        click(main.getMeTabButton());
        click(main, R.id.me_order);
        MyOrderActivity orders = next(MyOrderActivity.class);
        // Waiting on row count minus one means every row up to it is bound; count 2 waits for row
        // 1, adapter position 2.
        idleUntil(count + " orders", () -> row(orders, count - 1) != null);
        return orders;
    }

    /** The row of the order list at this index (newest first; the income header comes before), or null. */
    View row(MyOrderActivity orders, int index) {
        // Index plus one skips the header: row 0 is adapter position 1.
        RecyclerView.ViewHolder holder = ((RecyclerView) orders.findViewById(R.id.swipe_target)).findViewHolderForAdapterPosition(index + 1);
        return holder == null ? null : holder.itemView;
    }

    /** The state text of the row at this index. */
    String rowState(MyOrderActivity orders, int index) {
        return ((TextView) row(orders, index).findViewById(R.id.order_state_right)).getText().toString();
    }

    /** Whether the payment dialog is showing. */
    boolean paymentShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be another one, e.g. an alert, so it counts only while showing and
        // holding the payment confirm view.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.payment_confirm) != null;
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
        // The charge the payment call returns is wrapped whole into a charge.succeeded event, so
        // the backend marks the order paid as on a real Ping++ report; the webhook call carries no
        // user.
        JsonObject charge = data(call("POST", "/v1/payment/" + orderNo, "{\"orderNo\":\"" + orderNo + "\",\"count\":1}", payer)).getAsJsonObject();
        call("POST", "/pingpp/webhook", "{\"type\":\"charge.succeeded\",\"data\":{\"object\":" + charge + "}}", null);
    }

    /** An order move over the API (confirmed, refuse, ...) by this party. */
    void move(JsonObject user, String orderNo, String move) {
        data(call("PUT", "/v1/order/" + orderNo + "/" + move, null, user));
    }

    /** The photographer uploads this many photos for the order. */
    void upload(JsonObject grapher, String orderNo, int count) {
        StringBuilder photos = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // A comma goes before every photo but the first; count 3 gives urls shot0, shot1 and
            // shot2 in one array.
            photos.append(i == 0 ? "" : ",").append("{\"url\":\"shot").append(i).append("\",\"width\":10,\"height\":10}");
        }
        data(call("PUT", "/v1/order/" + orderNo + "/uploaded", "[" + photos + "]", grapher));
    }

    /** The model picks the first of the order's photos (within what the order includes). */
    void pickFirstPhoto(JsonObject model, String orderNo) {
        // Takes the id from the first entry's nested photo object and sends it as a form body,
        // with show set to false.
        String id = data(call("GET", "/v1/order/" + orderNo + "/selectOrderPhoto", null, model)).getAsJsonArray()
                .get(0).getAsJsonObject().getAsJsonObject("photo").get("id").getAsString();
        call("PUT", "/v1/order/" + orderNo + "/received", "photos=" + id + "&show=false", model);
    }

    /** How many of the order's photos have been picked. */
    int picked(JsonObject user, String orderNo) {
        int n = 0;
        for (com.google.gson.JsonElement p : data(call("GET", "/v1/order/" + orderNo + "/selectOrderPhoto", null, user)).getAsJsonArray()) {
            // Each entry adds one when its checked flag is true.
            n += p.getAsJsonObject().get("checked").getAsBoolean() ? 1 : 0;
        }
        return n;
    }

    /** Binds a payout bank card over the API. */
    void bindCard(JsonObject user) {
        data(call("POST", "/v1/user/bankCard", "{\"cardHolder\":\"张三\",\"cardNo\":\"6222020000000000\",\"bankName\":\"中国工商银行\","
                + "\"bankOfDeposit\":\"北京分行\"}", user));
    }

    /** The state of the order, as its parties see it. */
    String state(String orderNo) {
        // Read straight from the backend's store rather than over the API, so no user is needed.
        return backend.store().orderState(orderNo);
    }

    static com.google.gson.JsonElement data(JsonObject answer) {
        return answer.get("data");
    }
}
